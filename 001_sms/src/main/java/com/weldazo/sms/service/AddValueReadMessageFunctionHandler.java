/*
 * Reads newly indicated messages from the modem and returns them as Message objects. For each
 * NewMessageData it selects the message's memory with AT+CPMS, reads its index with a fresh
 * AT+CMGR command built for the current SMS mode, fills in details for delivery reports from
 * OutboxList, and records the sender in the network log. Each message is inserted at the front, so
 * inputs A then B come back as [B, A].
 */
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
 * This class is to read a particular message from the SIM or ME Storage, so that
 * it can be displayed correctly in the Message Content Screen.
 * 
 *  
 */
public class AddValueReadMessageFunctionHandler implements FunctionHandler {

	private CMGRCommand m_cmgr;
	private CPMSCommand m_cpms;

	private UTResponse m_utResponse;
	
	private LogController m_logController = null;
	
	public AddValueReadMessageFunctionHandler() {
		m_cpms = new CPMSCommand();
		// If the log controller can't be fetched, the error is shown to the user and
		// m_logController stays null, which turns off network logging in recordInNetworkLog.
		this.getLogController();
	}

	public UTResponse processRequest(Object objParams) throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException{

		String strErrorCode = "";

		// Create a temporary list to hold the messages.

		List lstNewMessages = new ArrayList();

		NewMessageData newMsgData = null;

		Message newMessage = null;

		
		// Expects an ArrayList of NewMessageData; an empty list gives a success response with an
		// empty message list.
		ArrayList arlUnreadMsgs = (ArrayList)objParams;

		for (int i = 0; i < arlUnreadMsgs.size(); i++) {
			
			newMsgData = (NewMessageData) arlUnreadMsgs.get(i);

			// Select the Memory from which message is to be read.

			String strResponse = 
				new FunctionHandlerHelper().sendCommand(
						m_cpms,"set",
						"\"" + newMsgData.getMemory() + "\"", "CPMS");
			
			Response cmdResponse = m_cpms.processResponse(
					strResponse);
					
			if (cmdResponse.hasErrors()) {
				 
				strErrorCode = (String) cmdResponse.getError();
				 
				// The first command error ends the loop; messages already read are dropped and
				// only the error code is returned.
				break;

			} else {

				List lstResponseList = (List)cmdResponse.getResponse();
				 
				lstResponseList.clear();
			}

			// Create the CMGR Command
			m_cmgr = new CMGRCommand(SMSManager.getSMSMode());
			// Set the Storage.
			m_cmgr.setStorage(newMsgData.getMemory());
			strResponse = 
				new FunctionHandlerHelper().sendCommand(
						m_cmgr,"set",
						String.valueOf(newMsgData.getIndex()),
						"CMGR");

			cmdResponse = m_cmgr.processResponse(
					strResponse);
			

			if (cmdResponse.hasErrors()) {

				strErrorCode = (String) cmdResponse.getError();

				break;

			} else {

				List lstResponseList = (List)cmdResponse.getResponse();

				newMessage = (Message) lstResponseList.get(0);

				// Fetch SCA and Address in case of delivery reports.

				if (newMessage.getAddress().equals("")) {

					// A message with no address is treated as a delivery report and matched to the
					// sent message by its reference; if no sent message matches, it is kept as
					// read.
					Message sentMessage = OutboxList.getInstance().getMessage(
							newMessage
									.getReference());

					if (sentMessage != null) {

						String strAddress = sentMessage
								.getAddress();

						newMessage.setAddress(strAddress);
						
						if (newMessage.getName().equals(
								"")) {
							newMessage
									.setName(SettingsServiceHandler.getDefaultSCA());
						}

						if (newMessage.getText().equals(
								"")) {
							String strResponseText = "Delivered to "
									+ newMessage.getAddress();
							
							newMessage
									.setText(strResponseText);
						}
					}
				}

				// Newest message is put first in the list.

				lstNewMessages
						.add(0, newMessage);

				// This is the same object as newMessage, so the logged address includes any
				// address filled in from the outbox.
				recordInNetworkLog((Message) lstResponseList.get(0));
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
	
	private void getLogController(){
		try {
			m_logController = LogController.getLogController();
		} catch (Exception ioe) {
			MessageHandler.displayMessage(ioe
					.getMessage());
		}
	}
	
	private void recordInNetworkLog(Message newMessage){
		String strMsg = "";
		if(m_logController != null){
			try{
				// The log line is the SMS_0025 message text, or a fixed English fallback if the
				// lookup throws, followed by the sender address.
				strMsg = MessageController.getMessage("SMS_0025");
			}catch(Exception e){
				strMsg = "Received an SMS from ";
			}
			LogController.addLogMsg("network", "info", strMsg + newMessage.getAddress());
		}
	}
	
}
