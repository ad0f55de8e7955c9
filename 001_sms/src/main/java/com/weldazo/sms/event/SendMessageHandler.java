/*
 * Handles the send action from the SMS compose area. With no connection it shows an error. With a
 * connection, it either hands the address and body fields to a started SendSMS or, when
 * MapHandler's exit-pointing flag is set, sends directly through MessageServiceHandler. A direct
 * send puts each returned message at the top of the outbox unless the session's UT name is TT, and
 * shows a confirmation in the body that ClearConfirmationThread wipes a second later. It then logs
 * each recipient to the network log and, after a transfer from Draft, deletes the draft box list.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.gps.service.MapHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.ui.FrameBean;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.InmarsatSMSOutbox;
import com.weldazo.sms.ui.SendSMS;
import com.weldazo.sms.ui.UIObjectHolder;
import com.weldazo.startup.service.StartupManager;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SendMessageHandler implements ActionListener {

	private JTextField m_addressTextArea = null;
	private JTextArea m_bodyTextArea = null;
	
	private LogController m_logController = null;
	/**
	 * This is read in the constructor, so the session must exist when the handler is built; the
	 * value TT keeps sent messages out of the outbox list.
	 */
	private String m_strUtName = null;
	
	String errorIconPath = "";
	ImageIcon iconError = null;
	String alertIconPath = "";
	ImageIcon iconAlert = null;
	private HashMap m_hmScreenLabels;
	private String m_strScreenFile = "InmarsatSMS";

	public SendMessageHandler(JTextField addressTextArea,
			JTextArea bodyTextArea) {
		m_addressTextArea = addressTextArea;
		m_bodyTextArea = bodyTextArea;
		m_strUtName = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo()
				.getUTName();
		// If this fails, the log controller stays null and network logging is skipped.
		getLogController();
		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ClassLoader.getSystemClassLoader()
				.getResource(errorIconPath));
		
		alertIconPath = "com/weldazo/startup/resource/images/Alert.gif";
		iconAlert = new ImageIcon(ClassLoader.getSystemClassLoader()
				.getResource(alertIconPath));
		
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);

	}

	public void actionPerformed(ActionEvent e) {
		Message newMessage = null;

		String SMS_0020 = "SMS_0020";
		String SMS_0033 = "SMS_0033";
		
		if(StartupManager.isConnectionAvailable())
		{
			// When the flag is clear, the whole send, including address validation, is left to
			// SendSMS.
			if(!(MapHandler.getIsExitPointingFlag()))
			{
				SendSMS sendSMS = new SendSMS(m_addressTextArea,m_bodyTextArea);
				sendSMS.start();			
			}
			else
			{
				//Change the mouse cursor to busy while sending in queue
				InmarsatSMS.getContainer().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// An empty address stops the send with an error dialog and returns focus to the
				// address field; the cursor is still reset further down.
				if (m_addressTextArea.getText().equals("")) {
					String strErrorMessage;
					try{
						strErrorMessage = MessageController.getMessage(SMS_0020);
					}catch(Exception ec){
						strErrorMessage = "Address field is empty!";
					}
					JOptionPane.showMessageDialog(FrameBean.getFrame(), strErrorMessage, 
							(String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError);
					m_addressTextArea.requestFocus();
					
				}else{
					Vector newMessages = new MessageServiceHandler().sendMessage(
							m_addressTextArea.getText(), m_bodyTextArea.getText());

					JList outboxList = InmarsatSMSOutbox.getJList();
					DefaultListModel dlm = ((DefaultListModel) outboxList.getModel());


					// One confirmation and one clear thread are started for each non-null message,
					// so with several recipients the body is rewritten once per message.
					for (int i = 0; i < newMessages.size(); i++) {
						newMessage = (Message) newMessages.get(i);

						if (newMessage != null) 
						{
							//we are not showing the messages sent by TT
							if (!m_strUtName.equalsIgnoreCase("TT")) 
							{
								// Inserting at 0 keeps the newest message on top, which is why
								// index 0 is selected next.
								dlm.add(0, newMessage);
							}
							//make it selected when a new message is added.

							if (dlm.getSize() > 0) 
							{
								// This also runs for TT and selects whichever row already heads
								// the outbox.
								outboxList.setSelectedIndex(0);
							}
							showConfirmationMessage(newMessage);
							
							
							ClearConfirmationThread myThrd = new ClearConfirmationThread(m_bodyTextArea);
							myThrd.start();
							
							
						}
					}
					//recording message in network log
					if(newMessages.size()!=0)
					{
					// Only a non-empty result is logged and ends the compose session.
					recordInNetworkLog(newMessages);
					
					new UIObjectHolder().getUI().getWordCountLabel().setText("0/"+String.valueOf(InmarsatSMS.nMaxCount));
					
					m_addressTextArea.setRequestFocusEnabled(false);
					m_bodyTextArea.setRequestFocusEnabled(false);
					// The transfer flag is cleared before its source is checked, so the draft list
					// is deleted at most once per transfer; transferFrom must be non-null here.
					if (InmarsatSMS.is_m_transferBtn1) 
					{
						InmarsatSMS.is_m_transferBtn1 = false;
						if (InmarsatSMS.transferFrom.equalsIgnoreCase("Draft")) 
						{
							InmarsatSMSDraft.deleteDraftBoxList();
						}
					}//if
					}
					else
					{
						// An empty result re-enables focus on both fields and focuses the address
						// so the user can retry.
						m_addressTextArea.setRequestFocusEnabled(true);
						m_addressTextArea.requestFocus();
						m_bodyTextArea.setRequestFocusEnabled(true);
						
					}
				}
				// Reached after both the empty-address path and the send path, undoing the wait
				// cursor set above.
				InmarsatSMS.getContainer().setCursor(Cursor.getDefaultCursor());
			}
		}
		else
		{
			String strErrorMessage;
			try{
				strErrorMessage = MessageController.getMessage(SMS_0033);
			}catch(Exception ec){
				strErrorMessage = "Cannot send message";
			}
			JOptionPane.showMessageDialog(FrameBean.getFrame(), strErrorMessage, 
					(String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError);
		
		}
	}

	/**
	 * Stores the shared LogController; an exception is shown to the user through MessageHandler
	 * instead of being thrown.
	 */
	private void getLogController() {
		try {
			m_logController = LogController.getLogController();
		} catch (Exception ioe) {
			MessageHandler.displayMessage(ioe.getMessage());
		}
	}

	/**
	 * Looks up the SMS_0024 prefix once and writes one network info entry for each non-null
	 * message; for example, address 12345 is logged as the prefix followed by 12345.
	 */
	private void recordInNetworkLog(Vector newMessages) {
		String strMsg = "";
		if (m_logController != null) {
			try {
				strMsg = MessageController.getMessage("SMS_0024");

			} catch (Exception e) {
				strMsg = "Sent an SMS to ";
			}
			for (int i = 0; i < newMessages.size(); i++) {
				if ((Message) newMessages.get(i) != null) {
					m_logController
					.addLogMsg("network", "info", strMsg + ((Message) newMessages.get(i)).getAddress());
				}
			}
		}
	}

	/**
	 * Single-message form of the same network log entry.
	 */
	private void recordInNetworkLog(Message sentMessage)
	{
		String strMsg = "";
		if(m_logController != null)
		{
			try
			{
				strMsg = MessageController.getMessage("SMS_0024");

			}catch(Exception e){ 
				strMsg = "Sent an SMS to ";
			}
			m_logController.addLogMsg("network", "info", strMsg + sentMessage.getAddress());
		}
	}

	/**
	 * Clears the create zone and shows the confirmation text in the message area.
	 * @param sentMessage
	 */
	private void showConfirmationMessage(Message sentMessage)
	{
    	String strConfMessage = "";
    	String strReceipient = "";
    	String SMS_0024 = "SMS_0024";

        try{
            // Fixed text is used when the SMS_0024 lookup throws.
            strConfMessage = MessageController.getMessage(SMS_0024);
        }catch(Exception ec){
        	strConfMessage = "Message Sent !";
        }

        InmarsatSMS.clearCreateZone();
        m_bodyTextArea.setText(strConfMessage);
  	}

	/**
	 * Waits one second, then empties the given text area so the confirmation shows only briefly;
	 * any exception, such as an interrupt during the sleep, is swallowed and leaves the text in
	 * place.
	 */
	class ClearConfirmationThread extends Thread
	{
		JTextArea m_textArea;
		
		ClearConfirmationThread(JTextArea textArea)
		{
			m_textArea = textArea; 
		}

		public void run() 
		{
			try{
				sleep(1000);
				m_textArea.setText("");
			}catch(Exception exc)
			{}
		}
	}


}
