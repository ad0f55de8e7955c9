/*
 * Reads each newly reported message, described by its storage name and index, with CPMS followed
 * by CMGR. It fills in missing sender details from the outbox, logs each message to the network
 * log, and returns the messages in reverse input order. Any command error stops the loop and
 * discards the messages already read.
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

public class NeraReadMessageFunctionHandler implements FunctionHandler {

	private CMGRCommand m_cmgr;
    private CPMSCommand m_cpms;
    private UTResponse m_utResponse;
    /**
     * Stays null when the log controller cannot be obtained, and recordInNetworkLog then logs
     * nothing.
     */
    private LogController m_logController = null;
	
    public NeraReadMessageFunctionHandler() {
        m_cpms = new CPMSCommand();
        getLogController();
    }
	
    /*
     * (non-Javadoc)
     * 
     * @see com.weldazo.commonlib.FunctionHandler#processRequest(java.lang.Object)
     */
    public UTResponse processRequest(Object objParams) throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {
    	
    	String strErrorCode = "";
    	List lstNewMessages = new ArrayList();

        NewMessageData newMsgData;
        // objParams must be an ArrayList of NewMessageData.
        ArrayList arlUnreadMsgs = (ArrayList) objParams;

        for (int i = 0; i < arlUnreadMsgs.size(); i++) {

            newMsgData = (NewMessageData) arlUnreadMsgs.get(i);

			// CMGR reads by index within the selected storage, so CPMS must pick the message's
			// storage first.
			String strResponse = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
					m_cpms, "set", "\"" + newMsgData.getMemory() + "\"", "CPMS");

			Response cmdResponse = m_cpms.processResponse(strResponse);
			if (cmdResponse.hasErrors()) {
				strErrorCode = (String) cmdResponse.getError();
				break;
			} else {
				List lstResponseList = (List) cmdResponse.getResponse();
				lstResponseList.clear();
			}

            // Rebuilt per message using the text/PDU mode stored in SMSManager, so it matches the
            // mode read during the list step.
            m_cmgr = new CMGRCommand(SMSManager.getSMSMode());
            m_cmgr.setStorage(newMsgData.getMemory());

			strResponse = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
					m_cmgr, "set", String.valueOf(newMsgData.getIndex()),
					"CMGR");

			cmdResponse = m_cmgr.processResponse(strResponse);
			if (cmdResponse.hasErrors()) {
				strErrorCode = (String) cmdResponse.getError();
				break;
			} else {
				List lstResponseList = (List) cmdResponse.getResponse();

				Message newMessage = (Message) lstResponseList.get(0);

                // add the address of that on which the SMS was sent
                if (newMessage.getAddress().equals("")) {

                    Message sentMessage = OutboxList.getInstance().getMessage(newMessage.getReference());

                    if (sentMessage != null) {

                        String strAddress = sentMessage.getAddress();
                        newMessage.setAddress(strAddress);
                        if (newMessage.getName().equals("")) {
                            newMessage.setName(SettingsServiceHandler.getDefaultSCA());
                        }
                        if (newMessage.getText().equals("")) {
                            String strResponseText = "Delivered to " + newMessage.getAddress();
                            newMessage.setText(strResponseText);
                        }
                    }
                }
                // Inserting at index 0 reverses the order, so the last message read comes first.
                lstNewMessages.add(0,newMessage);

                recordInNetworkLog((Message) lstResponseList.get(0));

				lstResponseList.clear();
			}
            
        }

        // Any error drops every message read so far, and only the error code is returned.
        if (!strErrorCode.equals(""))
        	m_utResponse = new UTResponse(null, strErrorCode);
        else
            m_utResponse = new UTResponse(lstNewMessages, null);

        return m_utResponse;
    }

    /**
     * A failure here is shown to the user through MessageHandler rather than thrown, so the
     * handler can still be constructed.
     */
    private void getLogController() {
              
        try {
            m_logController = LogController.getLogController();
        } catch (Exception ioe) {
            MessageHandler.displayMessage(ioe.getMessage());
        }
    }

    /**
     * The log text is the SMS_0025 message, or a fixed English fallback when the lookup throws,
     * followed by the message's address.
     */
    private void recordInNetworkLog(Message newMessage) {
        String strMsg = "";
        if (m_logController != null) {
            try {
                strMsg = MessageController.getMessage("SMS_0025");
            } catch (Exception e) {
                strMsg = "Received an SMS from ";
            }
            m_logController.addLogMsg("network", "info", strMsg + newMessage.getAddress());
        }
    }
}
