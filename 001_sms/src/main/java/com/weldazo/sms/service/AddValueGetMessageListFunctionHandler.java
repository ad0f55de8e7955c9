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
 * Runs CSMS, CGSMS, CMGF, CSDH in text mode only, and CNMI, then lists messages from every storage
 * memory whose name has no BM. messageList and m_responseList are created once and are appended to
 * on every call.
 */
class AddValueGetMessageListFunctionHandler implements FunctionHandler{

	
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
	
	// Boolean variable to store the text mode.
	private boolean m_bText;

	// String variable to store the error message.
	private String m_strErrorCode = "";

	/**
	 * First entry is the CNMI value, or "" if CNMI failed. The second entry, when present, is the
	 * message list.
	 */
	private List m_responseList;  

	public AddValueGetMessageListFunctionHandler(){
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
	 * Retrieves the new message indication setting and the list of stored
	 * messages.
	 */
	public UTResponse processRequest(Object param) throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {
		
		// boolean variable to store whether the message list is returned by the modem.
		boolean bListReturned = false;
		// Retreives the Message Service and SMS Mode. 
		if (setMessageService()){
			// The result is not checked. A CGSMS failure only records the error code and logs it,
			// and the remaining steps still run.
			setSMSService();
			// The mode read here is passed to SMSManager and later chooses the CMGL form.
			if (getSMSMode()

			) {
				// Store the SMS mode.

				SMSManager.setSMSMode(m_bText);

				if (m_bText) {

					// If set, text mode parameters are shown.

					setShowMode();
				}

				// getNewMsgIndication always adds one entry to m_responseList, even on failure.
				// That is why an error after this point produces a partial response instead of a
				// plain error.
				if (getNewMsgIndication()) {
 					// Read the messages from the storage memories.

					bListReturned = getMessageList();

					// bListReturned is true if the message List has
					// been returned.
					if (bListReturned || 
							(!bListReturned && messageList.size() != 0)

					) {
						// The list is also added when a later memory failed after earlier memories
						// had already produced messages.
						m_responseList.add(messageList);

					}
				}
			}
		}

		// An error code stays set even if later steps succeed. So a CGSMS failure turns an
		// otherwise complete result into a partial one.
		if (
				!m_strErrorCode
				.equals("")
				&& m_responseList
				.size() == 0) {
			// Prepare the Response in case of error.

			utResponse = new UTResponse(					

					null,
					m_strErrorCode);

		} else if (
				!m_strErrorCode
				.equals("")
				&& m_responseList
				.size() != 0) {
			// Prepare the Response in case of Partial Delevery along with the
			// error message.

			utResponse = new UTResponse(					

					m_responseList,
					m_strErrorCode);

		} else {

			// Prepare the Response in case of Success.

			utResponse = new UTResponse(					

					m_responseList,
					null);

		}
		return utResponse;
	}

	private boolean setShowMode() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {
		// Enables the display of text mode parameters (AT+CSDH=1).
		boolean bRet = true;

		// This local variable shadows the response field.
		String response = 
			new FunctionHandlerHelper().sendCommand(
					m_csdh,"set","1", "CSDH");

		Response cmdResponse = m_csdh.processResponse(
				response);

		if (cmdResponse.hasErrors()) {

			m_strErrorCode = (String) cmdResponse.getError();
			bRet = false;

		}		
		return bRet;
	}
		/**
	 * Sets the message service with AT+CSMS and records whether broadcast
	 * messages are supported.
	 * 
	 */
	
	private boolean setMessageService() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException
	{
		 
		 // Selects message service 0. The last element of the response is read as the
		 // broadcast-support flag, where 1 sets bmSupport.
		 boolean ret = true;
	  	 
	   	String response = new FunctionHandlerHelper().sendCommand(
	    			m_csms,"set","0","CSMS");
	    				
	    	Response cmdResponse = m_csms.processResponse(
	    			response);
	  
	      if (cmdResponse.hasErrors()) {
	    	  
	    	  m_strErrorCode = (String) cmdResponse.getError();
	          ret = false;
	         
	      } else { 

	    	 	  List responseList = (List)cmdResponse.getResponse(); 
	  
		    	  int index = responseList.size() - 1;
		    	  
		    	  if (((Integer)
		    			  responseList.get(index)).intValue() == 1) {
		    		  
		    		  bmSupport = true;
		    	  }
		       
	      }	
	      return ret;
	}
	

	/**
	 * Tests the AT+CGSMS command and, if it is supported, sets the configured
	 * SMS service.
	 * 
	 */
	private void setSMSService() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {

			// The test form is sent first. The set form is sent only when the test succeeds and a
			// UTGeneral is configured.
			String response = new FunctionHandlerHelper().sendCommand(
					m_cgsms,"test",null,"CGSMS");

					Response cmdResponse = m_cgsms.processResponse(
							response);

			 
			if (cmdResponse.hasErrors()) {

				m_strErrorCode = (String) cmdResponse.getError();

				 
				logError(m_strErrorCode);

			} else {

				String parameter;
				if (InterfaceManager.getInstance().getUTGeneral()!=null) 
				{
					parameter = InterfaceManager.getInstance().getUTGeneral().getSMSService();
								response = new FunctionHandlerHelper().sendCommand(
										m_cgsms,"set",							
										parameter,"CGSMS");

								 cmdResponse = m_cgsms.processResponse(
										response);

								if (cmdResponse.hasErrors()){
									m_strErrorCode = (String) cmdResponse.getError();
								}  
						
				}
			}
	 
	}

	/**
	 * Reads the SMS mode with AT+CMGF; a value of 1 means text mode.
	 * 
	 */
	private boolean getSMSMode() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {

		boolean ret = true;
		
		String response = new FunctionHandlerHelper().sendCommand(
				m_cmgf,"read",null,"CMGF");

		Response cmdResponse = m_cmgf.processResponse(
				response);

		
		// If it has errors set the flag appropriately.
		if (cmdResponse.hasErrors()) {

			m_strErrorCode = (String) cmdResponse.getError();

			ret = false;

		} else {

			List l = (List) cmdResponse.getResponse();

			// Only "1" counts as text mode; any other value sets m_bText to false.
			String strSMSMode = (String) l.get(0);

			if (strSMSMode.equals("1")) {

				m_bText = true;
			} else {

				m_bText = false;

			}
		}

		return ret;

	}
 

	private boolean getNewMsgIndication() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {

		boolean ret = true;
		String response = new FunctionHandlerHelper().sendCommand(
				m_cnmi,"read",null,"CNMI");
		
		Response cmdResponse = m_cnmi.processResponse(
				response);

		// If it has errors set the flag appropriately.
		if (cmdResponse.hasErrors()) {

			m_strErrorCode = (String) cmdResponse.getError();
			ret = false;
			// Placeholder that keeps the CNMI slot filled when the read fails.
			m_responseList.add("");

		} else {

			// Pushes the current CNMI value in to responseList.

			List cnmiResponse = (List) cmdResponse.getResponse();

			String cnmiValue = (String) cnmiResponse.get(0);

			// Modify the current CNMI value (mode 2, mt 1) so that new
			// message indication is shown.

			String newCNMIValue = modifyCNMIValue(cnmiValue);

			// If the newCNMIValue is not balnk then change the current
			// CNMI value to the new CNMI Value.

			if (!newCNMIValue.equals("")) {

				// The set form is sent only when modifyCNMIValue asked for a change. Otherwise the
				// unchanged value is reported.
				response = new FunctionHandlerHelper().sendCommand(
						m_cnmi,"set",newCNMIValue,"CNMI");

				cmdResponse = m_cnmi.processResponse(
						response);

				// If it has errors set the flag appropriately.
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

	private boolean getMessageList() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {
		
		boolean ret = true;
		// Rebuilt on each call so the listing uses the mode just read by getSMSMode.
		m_cmgl = new CMGLCommand(m_bText);
	 
		String response = new FunctionHandlerHelper().sendCommand(
				m_cpms,"test",null,"CPMS");

		Response cmdResponse = m_cpms.processResponse(
				response);
		 
		if (cmdResponse.hasErrors()) {
			m_strErrorCode = (String) cmdResponse.getError();
			ret = false;
			 
		} else {

			List responseList = (List)cmdResponse.getResponse();
				// Read the messages from every memory except the
				// broadcast (BM) ones.
			memories = (String[]) responseList.get(0);
			 
			for (int i = 0; i < memories.length; i++) {

				// Any name containing BM is skipped.
				if (memories[i].indexOf("BM") == -1) {
					
					// Select the Memory first.
					response = new FunctionHandlerHelper().sendCommand(
							m_cpms,"set",
							"\"" + memories[i] + "\"", "CPMS");

				
					cmdResponse = m_cpms.processResponse(
							response);

					// A failure to select a memory ends the listing at once. Messages from earlier
					// memories stay in messageList.
					if (cmdResponse.hasErrors()) {

						m_strErrorCode = (String) cmdResponse.getError();
						ret = false;
						return ret;  
					}

					// Get the list from the selected memory.
					response = new FunctionHandlerHelper().sendCommand(
							m_cmgl,"set",
							memories[i], "CMGL");

					cmdResponse = m_cmgl.processResponse(
							response);

					// A CMGL failure only records the error, and the loop moves on. A later
					// successful memory sets ret back to true while the error code stays set.
					if (cmdResponse.hasErrors()) {

						m_strErrorCode =
								(String) cmdResponse.getError();
						ret = false;

					} else {
						responseList = (List) cmdResponse.getResponse();
						messageList.addAll(responseList);
						ret = true;
					}
					// addAll has already copied the elements, so clearing this list does not empty
					// messageList.
					responseList.clear();
				}
			}
		}
		return ret;
	}
	
	/**
	 * Logs the message text for the code. If that fails, logs the exception text instead, and if
	 * logging also fails, shows the text to the user.
	 */
	private void logError(String strErrorCode) {

		String strMsg = "";

		try {

			// Fetch the Message for the Error Code and parameters.

			strMsg = MessageController.getMessage(
					strErrorCode);

			// Log it into the log files.

			LogController.getLogController().addLogMsg("event", "error", strMsg);

		} catch (Exception ec) {

			try {
				LogController.getLogController().addLogMsg(
						"event", "error", ec.getMessage());
			} catch (Exception ioe) {

				MessageHandler.displayMessage(ioe.getMessage());

			}
		}

	}

	/**
	 * Forces mode 2 and mt 1 only when mt is 0. For example, "0,0,0,0,0" becomes "2,1,0,0,0",
	 * while "1,2,0,0,0" returns "" and the mode change is dropped.
	 */
	private String modifyCNMIValue(String currentCNMIResponse) {

		// Returns the modified CNMI value, or "" if no change is needed.

		String newCNMI = "";

		Vector parsedValues = StringUtilities.getGroupedList(currentCNMIResponse);
		 
		// A value with fewer than two parts is left alone and returns "".
		if (parsedValues.size() > 1) {
			String mode = (String) parsedValues.get(0);

			if (!mode.trim().equals("2")) {
				parsedValues.set(0, "2");

			}

			String mt = (String) parsedValues.get(1);

			if (mt.trim().equals("0")) {
				parsedValues.set(1, "1");

				newCNMI = new String();				
				for (int i = 0; i < parsedValues.size(); i++) {

					newCNMI = newCNMI + parsedValues.get(i);
					if (i != parsedValues.size() - 1) {

						newCNMI = newCNMI + ",";

					}
				}
			}
		}

		return newCNMI;
	}
	
}
