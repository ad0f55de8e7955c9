package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CMGRCommand;
import com.weldazo.command.at3gpp.CPMSCommand;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.bo.NewMessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the given messages one by one, switching storage with CPMS and reading by index with CMGR.
 */
public class TTReadMessageFunctionHandler implements FunctionHandler {
	private CMGRCommand m_cmgr;
	private CPMSCommand m_cpms;
	private UTResponse m_utResponse;
	private LogController m_logController = null;

	public TTReadMessageFunctionHandler() {
		m_cpms = new CPMSCommand();
		getLogController();
	}

	public UTResponse processRequest(Object objParams)
			throws UTStateErrorException, UTStateFatalException,
			TimeOutException, ConnectionException {
		/*
		 * Implicit GET Message Sequence AT+CPMS=<storage address>
		 * AT+CMGR=<index>
		 */
		String strErrorCode = "";
		List lstNewMessages = new ArrayList();
		// The parameter must be an ArrayList of NewMessageData.
		ArrayList arlUnreadMsgs = (ArrayList) objParams;
		for (int i = 0; i < arlUnreadMsgs.size(); i++) {
			NewMessageData newMsgData = (NewMessageData) arlUnreadMsgs.get(i);
			String strResponse = new FunctionHandlerHelper().sendCommand(
					m_cpms, "set", "\"" + newMsgData.getMemory() + "\"",
					"CPMS");
			Response cmdResponse = m_cpms.processResponse(strResponse);
			if (cmdResponse.hasErrors()) {
				strErrorCode = (String) cmdResponse.getError();
				// The first failure ends the loop. The response then carries a null list, so
				// messages already read are not returned.
				break;
			} else {
				//extract the updated memory info
				List lstResponseList = (List) cmdResponse.getResponse();
				// delete the response after retrieving the data
				lstResponseList.clear();
				// Uses the mode stored in SMSManager, and a new CMGR command is built for each
				// message.
				m_cmgr = new CMGRCommand(SMSManager.getSMSMode());
				m_cmgr.setStorage(newMsgData.getMemory());
				strResponse = new FunctionHandlerHelper().sendCommand(m_cmgr,
						"set", String.valueOf(newMsgData.getIndex()), "CMGR");
				cmdResponse = m_cmgr.processResponse(strResponse);
				if (cmdResponse.hasErrors()) {
					strErrorCode = (String) cmdResponse.getError();
					break;
				} else {
					lstResponseList = (List) cmdResponse.getResponse();
					Message newMessage = (Message) lstResponseList.get(0);
					// A message with an empty address is matched to an outbox message by
					// reference. If there is no match, it keeps the empty address.
					if (newMessage.getAddress().equals("")) {
						// search message in outbox using reference
						Message sentMessage = OutboxList.getInstance().getMessage(
								newMessage.getReference());

						if (sentMessage != null) {
							// Get the message information from Sent Items
							String strAddress = sentMessage.getAddress();

							// the message has no address, so take the one
							// of the sent message
							newMessage.setAddress(strAddress);
							if (newMessage.getName().equals("")) {
								// use the default SCA as name
								newMessage.setName(new SettingsServiceHandler()
										.getDefaultSCA());
							}

							if (newMessage.getText().equals("")) {
								// an empty text is reported as delivered
								String strResponseText = "Delivered to "
										+ newMessage.getAddress();
								newMessage.setText(strResponseText);
							}
						}
					}
					// add the message at the head of the list
					lstNewMessages.add(0,newMessage);

					//record the newly fetched message info in the 
					//Network log
					recordInNetworkLog((Message) lstResponseList.get(0));
				}
				lstResponseList.clear();
			}
		}
		if (!strErrorCode.equals("")) {
			m_utResponse = new UTResponse(null, strErrorCode);
		} else {
			m_utResponse = new UTResponse(lstNewMessages, null);

		}
		return m_utResponse;
	}

	/**
	 * To get the reference of the log controller, this should ideally be 
	 * initialized only once. Subsequently the controller would be reused
	 * from this class!
	 *
	 */
	private void getLogController()
	{
		try {
			m_logController = LogController.getLogController();
		} catch (Exception ioe) {
			MessageHandler.displayMessage(ioe.getMessage());
		}		
	}
	
	/** This method records the passed message information into 
	 * the network log using the centralized Message Controller
	 * with externalized message retrieval.
	 * @param newMessage
	 */
	private void recordInNetworkLog(Message newMessage) {
		String strMsg = "";
		
		// Nothing is logged if the controller lookup failed in the constructor.
		if (this.m_logController != null) {
			try {
				strMsg = MessageController.getMessage("SMS_0025");
			} catch (Exception e) {
				strMsg = "Received an SMS from ";
			}
			LogController.addLogMsg("network", "info", strMsg + newMessage.getAddress());
		}
	}
}
