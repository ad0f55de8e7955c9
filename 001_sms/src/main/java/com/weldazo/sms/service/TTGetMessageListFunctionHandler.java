package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CGSMSCommand;
import com.weldazo.command.at3gpp.CMGFCommand;
import com.weldazo.command.at3gpp.CMGLCommand;
import com.weldazo.command.at3gpp.CNMICommand;
import com.weldazo.command.at3gpp.CPMSCommand;
import com.weldazo.command.at3gpp.CSDHCommand;
import com.weldazo.command.at3gpp.CSMSCommand;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Runs the setup chain CSMS, CGSMS, CMGF, CSDH (text mode only) and CNMI, then lists every
 * non-broadcast storage. Each step except CGSMS and CSDH must succeed before the next one runs.
 */
class TTGetMessageListFunctionHandler implements FunctionHandler {
	private CSMSCommand m_csms;
	private CMGFCommand m_cmgf;
	private CNMICommand m_cnmi;
	private CPMSCommand m_cpms;
	private CMGLCommand m_cmgl;
	private CSDHCommand m_csdh;
	private CGSMSCommand m_cgsms;
	private String response;
	private UTResponse utResponse;
	private ArrayList messageList;
	private boolean bmSupport;
	private String[] memories;
	private boolean m_bText;
	private String m_strErrorCode = "";
	private List m_responseList;

	public TTGetMessageListFunctionHandler() {
		m_csms = new CSMSCommand();
		m_cmgf = new CMGFCommand();
		m_cnmi = new CNMICommand();
		m_cpms = new CPMSCommand();
		m_csdh = new CSDHCommand();
		m_cgsms = new CGSMSCommand();
		response = new String();
		bmSupport = false;
		messageList = new ArrayList();
		m_responseList = new ArrayList();
	}

	/**
	 * The response list holds the CNMI value (or "") first and the message list second. The error
	 * code is the one from the last failing command, and it can be returned together with partial
	 * results.
	 */
	public UTResponse processRequest(Object param)
			throws UTStateErrorException, UTStateFatalException,
			TimeOutException, ConnectionException {

		// messageList, m_responseList and m_strErrorCode are never reset in this class, so a
		// second call on the same instance keeps earlier entries.
		boolean bListReturned = false;
		// set message service
		if (setMessageService()) {
			// set sms service type if supported
			setSMSService();
			// The mode must be known before listing, because CMGLCommand is built with m_bText.
			if (getSMSMode()) {
				// set the sms mode in SMSManager
				SMSManager.setSMSMode(m_bText);
				// set the display mode as verbose if text mode
				if (m_bText) {
					setShowMode();
				}
				// get the new message indication settings
				if (getNewMsgIndication()) {
					// get message list from mobile
					bListReturned = getMessageList();
					// The list is added when listing succeeded, even if empty, or when some
					// storage returned messages before a failure.
					if (bListReturned
							|| ((!bListReturned) && (messageList.size() != 0))) {
						m_responseList.add(messageList);
					}
				}
			}
		}
		// A CGSMS failure is only logged, since the command is optional.
		if (!m_strErrorCode.equals("") && m_responseList.size() == 0) {
			utResponse = new UTResponse(null, m_strErrorCode);
		} else if (!m_strErrorCode.equals("") && m_responseList.size() != 0){
			utResponse = new UTResponse(m_responseList, m_strErrorCode);

		} else {
			utResponse = new UTResponse(m_responseList, null);
		}
		return utResponse;
	}

	private boolean setShowMode() throws UTStateErrorException,
			UTStateFatalException, TimeOutException, ConnectionException {
		boolean bRet = true;
		// set the display mode
		String response = new FunctionHandlerHelper().sendCommand(m_csdh,
				"set", "1", "CSDH");
		Response cmdResponse = m_csdh.processResponse(response);
		if (cmdResponse.hasErrors()) {
			m_strErrorCode = (String) cmdResponse.getError();
			bRet = false;
		}
		return bRet;
	}

	private boolean setMessageService() throws UTStateErrorException,
			UTStateFatalException, TimeOutException, ConnectionException {
		boolean ret = true;
		// set the message service
		String response = new FunctionHandlerHelper().sendCommand(m_csms,
				"set", "0", "CSMS");
		Response cmdResponse = m_csms.processResponse(response);
		if (cmdResponse.hasErrors()) {
			m_strErrorCode = (String) cmdResponse.getError();
			ret = false;
		} else {
			List responseList = (List) cmdResponse.getResponse();
			
			// the last value tells whether broadcast messages are supported
			int index = responseList.size()-1;
			// An empty list gives index -1 and throws, and the last element must be an Integer or
			// the cast fails.
			if (((Integer) responseList.get(index)).intValue() == 1)
				bmSupport = true;
		}
		return ret;
	}

	/** Sets the SMS service if the device supports the command.
	 * 
	 * @throws UTStateErrorException
	 * @throws UTStateFatalException
	 * @throws TimeOutException
	 * @throws ConnectionException
	 */
	private void setSMSService() throws UTStateErrorException,
			UTStateFatalException, TimeOutException, ConnectionException {
		// CGSMS is only tested here. It is set only if the test passes and a UTGeneral is
		// configured. Only a failed test is logged.
		String response = new FunctionHandlerHelper().sendCommand(m_cgsms,
				"test", null, "CGSMS");
		Response cmdResponse = m_cgsms.processResponse(response);
		if (cmdResponse.hasErrors()) {
			logError((String) cmdResponse.getError());
		} else {
			if (InterfaceManager.getInstance().getUTGeneral() != null) {
				String parameter = InterfaceManager.getInstance()
						.getUTGeneral().getSMSService();
				response = new FunctionHandlerHelper().sendCommand(m_cgsms,
						"set", parameter, "CGSMS");
				cmdResponse = m_cgsms.processResponse(response);
				if (cmdResponse.hasErrors()) {
					m_strErrorCode = (String) cmdResponse.getError();
				}
			}
		}
	}

	private boolean getSMSMode() throws UTStateErrorException,
			UTStateFatalException, TimeOutException, ConnectionException {
		boolean ret = true;
		// get the sms mode
		String response = new FunctionHandlerHelper().sendCommand(m_cmgf,
				"read", null, "CMGF");
		Response cmdResponse = m_cmgf.processResponse(response);
		if (cmdResponse.hasErrors()) {
			m_strErrorCode = (String) cmdResponse.getError();
			ret = false;
		} else {
			List l = (List) cmdResponse.getResponse();

			// The first value "1" means text mode, and any other value means PDU mode.
			String strSMSMode = (String) l.get(0);
			if (strSMSMode.equals("1")) {
				m_bText = true;
			} else {
				m_bText = false;
			}
		}
		return ret;
	}

	/**
	 * Adds exactly one entry to m_responseList: "" on failure, the new value if one was sent, or
	 * the unchanged value.
	 */
	private boolean getNewMsgIndication() throws UTStateErrorException,
			UTStateFatalException, TimeOutException, ConnectionException {
		boolean ret = true;
		// read the new message indication settings
		String response = new FunctionHandlerHelper().sendCommand(m_cnmi,
				"read", null, "CNMI");
		// parse the response
		Response cmdResponse = m_cnmi.processResponse(response);
		if (cmdResponse.hasErrors()) {
			m_strErrorCode = (String) cmdResponse.getError();
			ret = false;

			m_responseList.add("");
		} else {
			List cnmiResponse = (List) cmdResponse.getResponse();
			String cnmiValue = (String) cnmiResponse.get(0);

			// Change <mt> from 0 (default) to 1.
			// The <mt> param configures how SM-DELIVER messages arriving from network are preceded 
			// to the serial port.
			String newCNMIValue = modifyCNMIValue(cnmiValue);
			// An empty result means nothing is sent. This happens when mt is not 0 or there are
			// fewer than two values.
			if (! newCNMIValue.equals(""))	 {
				response = new FunctionHandlerHelper().sendCommand(m_cnmi,
						"set", newCNMIValue, "CNMI");
				// parse the response
				cmdResponse = m_cnmi.processResponse(response);
				if (cmdResponse.hasErrors()) {
					m_strErrorCode = (String) cmdResponse.getError();
					ret = false;

					m_responseList.add("");
				} else {
					m_responseList.add(newCNMIValue);
				}	
			} else {
				m_responseList.add(cnmiValue);
			}			
		}

		return ret;
	}

	/**
	 * Reads the messages of every storage except broadcast storage.
	 * @return false if a command failed, true otherwise
	 * @throws UTStateErrorException
	 * @throws UTStateFatalException
	 * @throws TimeOutException
	 * @throws ConnectionException
	 */
	private boolean getMessageList() throws UTStateErrorException,
			UTStateFatalException, TimeOutException, ConnectionException {
		boolean ret = true;
		// get the message list command object
		m_cmgl = new CMGLCommand(m_bText);
		// get the address where the message are stored
		String response = new FunctionHandlerHelper().sendCommand(m_cpms,
				"test", null, "CPMS");

		// parse the response
		Response cmdResponse = m_cpms.processResponse(response);
		if (cmdResponse.hasErrors()) {
			m_strErrorCode = (String) cmdResponse.getError();
			ret = false;
		} else {
			List responseList = (List) cmdResponse.getResponse();
			// The first element of the CPMS test response is the array of storage names.
			memories = (String[]) responseList.get(0);
			// set the storage address
			for (int i = 0; i < memories.length; i++) {
				// Storages whose name contains "BM" are skipped.
				if (memories[i].indexOf("BM") == -1) {
					response = new FunctionHandlerHelper().sendCommand(m_cpms,
							"set", "\"" + memories[i] + "\"", "CPMS");
					// parse the response
					cmdResponse = m_cpms.processResponse(response);
					if (cmdResponse.hasErrors()) {
						m_strErrorCode = (String) cmdResponse.getError();
						ret = false;

						// A failed storage switch ends the loop, and messages collected from
						// earlier storages are kept.
						break;
					}
				} else {
					continue;
				}

				response = new FunctionHandlerHelper().sendCommand(m_cmgl,
						"set", memories[i], "CMGL");

				// parse the response
				cmdResponse = m_cmgl.processResponse(response);
				// A CMGL failure does not stop the loop. A later successful storage sets ret back
				// to true, while m_strErrorCode keeps the failing code.
				if (cmdResponse.hasErrors()) {
					m_strErrorCode = (String) cmdResponse.getError();
					ret = false;
				} else {
					responseList = (List) cmdResponse.getResponse();
					messageList.addAll(responseList);

					ret = true;
				}
				// The messages were already copied into messageList, and memories is a separate
				// array, so clearing this list does not affect the loop.
				responseList.clear();
			}
		}
		return ret;
	}

	/** Logs the error messages from exceptions to the event log, using the
	 * centralized Message Controller for externalized error messaging.
	 * @param strErrorCode
	 */
	private void logError(String strErrorCode) {
		String strMsg = "";

		// If the message lookup or the logging throws, the exception text is logged instead. If
		// that also fails, it is shown through MessageHandler.
		try {
			strMsg = MessageController.getMessage(strErrorCode);
			LogController.getLogController().addLogMsg("event", "error", strMsg);
		} catch (Exception ec) {
			try {
				LogController.getLogController().addLogMsg("event", "error", ec.getMessage());
			} catch (Exception ioe) {
				MessageHandler.displayMessage(ioe.getMessage());
			}
		}
	}
	
	/**
	 * The <mt> param configures how SM-DELIVER messages arriving from network 
	 * are preceded to the serial port. We need to configure it to 1
	 */
	private String modifyCNMIValue(String currentCNMIResponse) {
			// Forces the first value to "1" and mt (the second value) from "0" to "1", then joins
			// the values with commas. For example, values [2,0,0,0,0] give "1,1,0,0,0", while
			// [2,1,0,0,0] give "" because a mode change alone is never sent.
			String newCNMI = "";
			Vector parsedValues = StringUtilities.getGroupedList(currentCNMIResponse);
			
			if( parsedValues.size() > 1 )
			{
				String mode = (String)parsedValues.get(0);
				if( !mode.trim().equals("1") )
				{
					parsedValues.set(0, "1");
				}
				
				String mt = (String)parsedValues.get(1);			
				if(mt.trim().equals("0")){
					
					parsedValues.set(1,"1");
					
					newCNMI = new String();
					for (int i = 0; i < parsedValues.size(); i++) {
						newCNMI += parsedValues.get(i);
						if( i != parsedValues.size()-1 ) newCNMI += ",";
					}
				}
			}
			return newCNMI;
	}
}
