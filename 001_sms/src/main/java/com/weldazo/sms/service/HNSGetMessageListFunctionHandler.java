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
 * 
 * This class implements the FunctionHandler interface. This class is
 * initialized by an object of FunctionController class in case of Hughes
 * Network System. This class processes CSMS, CMGF, CNMI, CPMS and CMGL
 * responses from the CSMSCommand, CMGFCommand, CNMICommand, CPMSCommand and
 * CMGLCommand respectively and sends the processed response as a UTResponse
 * object to FunctionController.
 *  
 */
class HNSGetMessageListFunctionHandler implements FunctionHandler
{
	private CSMSCommand m_csms;
	private CMGFCommand m_cmgf;
	private CNMICommand m_cnmi;
	private CPMSCommand m_cpms;
	private CMGLCommand m_cmgl;
	private CSDHCommand m_csdh;
	private CGSMSCommand m_cgsms;
	private String response;
	private UTResponse utResponse;
	/**
	 * Not reset in processRequest, so a second call on the same instance would append to earlier
	 * results.
	 */
	private ArrayList messageList;
	private boolean bmSupport;
	private String[] memories;
	private boolean m_bText;
	/**
	 * Once set, later successful steps do not clear this code, so it can be reported together with
	 * a list.
	 */
	private String m_strErrorCode = "";
	private List m_responseList;

	public HNSGetMessageListFunctionHandler()
	{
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
	 * This method retrieves the list of messages stored in the UT. The input
	 * parameter is not required for this operation. The output parameter is a
	 * UTResponse object that provides the CNMI value and the List of Messages
	 * retrieved in case of successfull operation.
	 * The steps involved in the process are
	 * 1. Setting the Message Service. 
	 *    - The method setMessageService() helps in achieving this.
	 * 2. Setting the SMS Service, if available.
	 *    - The method setSMSService() helps in achieving this.
	 * 3. Getting the SMS Mode (and setting the show mode in text mode). 
	 *    - The methods getSMSMode() and setShowMode() help in achieving this.
	 * 4. Setting the New Message Indication MT value.
	 *    - The method getNewMsgIndication() helps in achieving this.
	 * 5. Getting the contents of the messages.
	 *    - The method getMessageList() helps in achieving this.
	 * 
	 * If any error occurs during these stages, then the corresponding error
	 * code is passed in the UTResponse.
	 * @return UTResponse
	 */
	public UTResponse processRequest(Object param) throws UTStateErrorException, UTStateFatalException, 
																TimeOutException, ConnectionException
	{
		boolean bListReturned = false;
		boolean ret = setMessageService();
		if (ret)
		{
			// The result is not checked; a failure only leaves its error code.
			setSMSService();
			ret = getSMSMode();
			if (ret)
			{
				// The mode is published before the show mode is set.
				SMSManager.setSMSMode(m_bText);
				if(m_bText)
					ret = setShowMode();
				// Overwrites the setShowMode result, so a CSDH failure only shows up as the error
				// code.
				ret = getNewMsgIndication();
				if (ret)
				{
					bListReturned = getMessageList();
					// Reduces to: a successful last listing, or any messages collected.
					// m_responseList then holds the CNMI value at 0 and the message list at 1.
					if(bListReturned || (!bListReturned && messageList.size() != 0))
						m_responseList.add(messageList);
				}
			}
		}
		// Three outcomes: error only, list with error, or list without error.
		if(!m_strErrorCode.equals("") && m_responseList.size() == 0)
		{
			utResponse = new UTResponse(null, m_strErrorCode);
		}
		else if (!m_strErrorCode.equals("") && m_responseList.size() != 0)
		{
			utResponse = new UTResponse(m_responseList, m_strErrorCode);
		}
		else
			utResponse = new UTResponse(m_responseList, null);
		return utResponse;
	}


	/**
	 * This command controls the presentation of an unsolicited result code +CSDI or
	 * +CMT when <mt> equals to 2 and 3 and the TE is in text mode and <mode> = 1 in +CNMI
	 * When <show>=1 the text mode parameters are included in the presentation.
	 *
	 * @return boolean, true if operation was successfull
	 */

	private boolean setShowMode() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException
	{
		boolean bRet = true;
		String response = new FunctionHandlerHelper().sendCommand(m_csdh,"set","1","CSDH");
		Response cmdResponse = m_csdh.processResponse(response);
		if (cmdResponse.hasErrors())
		{
			m_strErrorCode = (String) cmdResponse.getError();
			bRet = false;
		}
		return bRet;
	}

	/**
	 * This method sets the message service that the UT needs to follow. This
	 * command is used as a prerequisite for the SMS commands to work.
	 * 
	 * If the last value of the command response is 1, then broadcast
	 * messages are supported. The out parameter is a boolean value, which
	 * is true if operation was successfull.
	 * @return boolean
	 */
	private boolean setMessageService() throws UTStateErrorException, UTStateFatalException, TimeOutException, 
																					ConnectionException
	{
		boolean ret = true;
		// Message service 0 is set. A last response value of Integer 1 marks broadcast support.
		String response = new FunctionHandlerHelper().sendCommand(m_csms,"set","0","CSMS");
		Response cmdResponse = m_csms.processResponse(response);
		if (cmdResponse.hasErrors())
		{
			m_strErrorCode = (String) cmdResponse.getError();
			ret = false;
		}
		else
		{
			List responseList = (List) cmdResponse.getResponse();
			int index = responseList.size() - 1;
			if (((Integer)responseList.get(index)).intValue() == 1)
				bmSupport = true;
		}
		return ret;
	}
	
	/**
	 * This method sets the SMS service if InterfaceManager returns a UTGeneral instance
	 */
	private void setSMSService() throws UTStateErrorException, UTStateFatalException, TimeOutException, 
																					ConnectionException
	{
		String parameter = "";
		// The test form runs first, and the set form only when a UTGeneral instance exists. Only a
		// test error is logged.
		String response = new FunctionHandlerHelper().sendCommand(m_cgsms,"test",null,"CGSMS");
		Response cmdResponse = m_cgsms.processResponse(response);
		if (cmdResponse.hasErrors())
		{
			m_strErrorCode = (String) cmdResponse.getError();
			logError(m_strErrorCode);
		}
		else
		{
			if(InterfaceManager.getInstance().getUTGeneral()!=null)
			{
				parameter = InterfaceManager.getInstance().getUTGeneral().getSMSService();
				response = new FunctionHandlerHelper().sendCommand(m_cgsms,"set",parameter,"CGSMS");
				cmdResponse = m_cgsms.processResponse(response);
				if (cmdResponse.hasErrors())
					m_strErrorCode = (String) cmdResponse.getError();
			}
		}
	}

	/**
	 * This method reads the mode of operation that the TE (UTS) follows
	 * while exchanging messages i.e. text mode or pdu mode.
	 * 
	 * m_bText is set to true if the UT works in text mode. The out parameter
	 * is a boolean value, which is true if operation was successfull.
	 * @return boolean
	 */
	private boolean getSMSMode() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException
	{
		boolean ret = true;
		String response = new FunctionHandlerHelper().sendCommand(m_cmgf,"read",null,"CMGF");

		Response cmdResponse = m_cmgf.processResponse(response);
		if (cmdResponse.hasErrors())
		{
			m_strErrorCode = (String) cmdResponse.getError();
			ret = false;
		}
		else
		{
			List responseList = (List) cmdResponse.getResponse();
			String strSMSMode = (String)responseList.get(0);
			// "1" is text mode; any other value is treated as PDU mode.
			if( strSMSMode.equals("1"))
			{
				m_bText = true;
			}
			else
			{
				m_bText = false;
			}
		}
		return ret;
	}

	/**
	 * This method reads the new message indication setting and, if needed,
	 * sets it to the value returned by modifyCNMIValue(). The CNMI value in
	 * use is added to the response list (empty on failure).
	 * 
	 * The out parameter is a boolean value, which is true if operation was
	 * successfull.
	 * @return boolean
	 */
	private boolean getNewMsgIndication() throws UTStateErrorException, UTStateFatalException, TimeOutException, 
																				ConnectionException
	{
		boolean ret = true;
		List cnmiResponse;
		String response = new FunctionHandlerHelper().sendCommand(m_cnmi,"read",null,"CNMI");
		Response cmdResponse = m_cnmi.processResponse(response);
		if (cmdResponse.hasErrors())
		{
			m_strErrorCode = (String) cmdResponse.getError();
			ret = false;
			// The empty entry keeps the CNMI value at index 0 of the response list.
			m_responseList.add("");
		}
		else
		{
			cnmiResponse = (List)cmdResponse.getResponse();
			String cnmiValue = (String)cnmiResponse.get(0);
			String newCNMIValue = modifyCNMIValue(cnmiValue);
			if (!newCNMIValue.equals(""))
			{
				response = new FunctionHandlerHelper().sendCommand(m_cnmi,"set",newCNMIValue,"CNMI");
				cmdResponse = m_cnmi.processResponse(response);
				if (cmdResponse.hasErrors())
				{
					m_strErrorCode = (String) cmdResponse.getError();
					ret = false;
					m_responseList.add("");
				}
				else
				{
					m_responseList.add(newCNMIValue);
				}
			}
			else
			{
				// No change needed, keep the current value
				m_responseList.add(cnmiValue);
			}
		}
		return ret;
	}

	/**
	 * This method gets the contents of the messages stored in the memory.
	 * 
	 * Every memory except broadcast memories is selected and listed. The out
	 * parameter is a boolean value, which is true if the last listing was
	 * successfull. The messages retrieved are collected in messageList.
	 * @return boolean
	 */
	private boolean getMessageList() throws UTStateErrorException, UTStateFatalException, TimeOutException, 
																					ConnectionException
	{
		boolean ret = true;
		List responseList;
		// Rebuilt on each listing so that it uses the mode just read.
		m_cmgl = new CMGLCommand(this.m_bText);
		String response = new FunctionHandlerHelper().sendCommand(m_cpms,"test",null,"CPMS");
		Response cmdResponse = m_cpms.processResponse(response);
		if (cmdResponse.hasErrors())
		{
			m_strErrorCode = (String) cmdResponse.getError();
			ret = false;
		}
		else
		{
			responseList = (List) cmdResponse.getResponse();
			// The first entry is the array of memory names. Example: {"SM","ME","BM"} lists SM and
			// ME only, and any name containing "BM" is skipped.
			memories = (String[]) responseList.get(0);

			for (int i = 0; i < memories.length; i++)
			{
				if (memories[i].indexOf("BM") == -1)
				{
					// A failed memory selection ends the listing at once. Messages from earlier
					// memories stay in messageList.
					response = new FunctionHandlerHelper().sendCommand(m_cpms,"set","\""+memories[i]+"\"","CPMS");
					cmdResponse = m_cpms.processResponse(response);
					if (cmdResponse.hasErrors())
					{
						m_strErrorCode = (String) cmdResponse.getError();
						ret = false;
						return ret;
					}
					
					response = new FunctionHandlerHelper().sendCommand(m_cmgl,"set",memories[i],"CMGL");
					cmdResponse = m_cmgl.processResponse(response);
					if (cmdResponse.hasErrors())
					{
						m_strErrorCode = (String) cmdResponse.getError();
						// A listing error does not stop the loop, so the return value reflects
						// only the last memory listed.
						ret = false;
					}
					else
					{
						responseList = (List) cmdResponse.getResponse();
						messageList.addAll(responseList);
						ret = true;
					}
					// The entries were already copied by addAll, so clearing the command's list
					// leaves messageList intact.
					responseList.clear();
				}
			}
		}
		return ret;
	}

	/**
	 * This method takes the error code thrown due to an error condition,
	 * converts it into the user defined message mapped to the error code
	 * and logs it.
	 * @param strErrorCode
	 * @see MessageController#getMessage(String)
	 */
	private void logError(String strErrorCode)
	{
		String strMsg = "";
		try
		{
			// If the message lookup or logging fails, the exception text is logged instead; if
			// that also fails, it is displayed.
			strMsg = (String)MessageController.getMessage(strErrorCode);
			LogController.getLogController().addLogMsg("event", "error", strMsg);
		}
		catch (Exception ec)
		{
			try
			{
				LogController.getLogController().addLogMsg("event", "error", ec.getMessage());
			} 
			catch(Exception ioe)
			{
				strErrorCode = ioe.getMessage();
				MessageHandler.displayMessage(strErrorCode);
			}
		}
	}


	/**
	 * This method modifies the CNMI <mt> value: if it is 0, it is changed to 1
	 * and the new CNMI parameter string is returned. Otherwise an empty string
	 * is returned.
	 * @return String
	 */
	private String modifyCNMIValue(String currentCNMIResponse)
	{
		String newCNMI = "";
		// Example: "2,0,0,0,0" has <mt> "0" at index 1 and becomes "2,1,0,0,0". Fewer than two
		// values return "", so no set is sent.
		Vector parsedValues = StringUtilities.getGroupedList(currentCNMIResponse);
		if (parsedValues.size() > 1)
		{
			String mt = (String)parsedValues.get(1);
			if(mt.trim().equals("0"))
			{
				parsedValues.set(1, "1");
				newCNMI = new String();
				for (int i=0; i<parsedValues.size(); i++)
				{
					// Values are joined with commas and no spaces; the other values are kept as
					// parsed.
					newCNMI = newCNMI + (String)parsedValues.get(i);
					if(i != parsedValues.size()-1)
						newCNMI = newCNMI + ",";
				}
			}
		}
		return newCNMI;
	}

}
