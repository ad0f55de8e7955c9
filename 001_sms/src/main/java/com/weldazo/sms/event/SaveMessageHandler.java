/*
 * Handles a save action from the SMS compose area. When the startup manager reports a connection,
 * it passes the address, body and box type to MessageServiceHandler.saveMessage and adds each
 * returned non-null Message to the draft list model, unless the session's UT name is TT. It then
 * clears the compose fields, closes an attached send dialog and resets the character counter.
 * Without a connection it only shows an error dialog.
 */
package com.weldazo.sms.event;

import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.service.DraftList;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.ui.FrameBean;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSDraft;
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
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SaveMessageHandler implements ActionListener {

	private JTextField m_strSendAddressField = null;
	private JTextArea m_strSendMessageText = null;
	private String m_strBoxType = "";
	private SendSMS m_sendSMSDialog=null;
	/**
	 * This is read once when the handler is built, so a session must already exist; it decides
	 * whether saved messages are shown in the draft list.
	 */
	private String m_strUtName = com.weldazo.security.service.SecurityManager.getSecurityManager()
	.getSessionInfo().getUTName();
	
	String errorIconPath = "";
	String infoIconPath = "";
	ImageIcon iconError = null;
	ImageIcon iconInfo = null;
	private HashMap m_hmScreenLabels;
	private String m_strScreenFile = "InmarsatSMS";

	/**
	 * Builds a handler with no send dialog, so nothing is closed after saving; icons come from the
	 * system class loader and labels from the InmarsatSMS screen file.
	 */
	public SaveMessageHandler(JTextField strSendAddressField,
			JTextArea strSendMessageText, String strBoxType) {
		m_strSendAddressField = strSendAddressField;
		m_strSendMessageText = strSendMessageText;
		m_strBoxType = strBoxType;
		infoIconPath = "com/weldazo/startup/resource/images/Info.gif";
		iconInfo = new ImageIcon(ClassLoader.getSystemClassLoader()
				.getResource(infoIconPath));
		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ClassLoader.getSystemClassLoader()
				.getResource(errorIconPath));
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);
		LogController.getLogController().addLogMsg("debug", "info", getClass().getName()+":" +
                "screen label handler is " + m_hmScreenLabels);

	}

	/**
	 * Same setup as the other constructor, but it keeps the SendSMS dialog so a successful save
	 * closes it.
	 */
	public SaveMessageHandler(JTextField strSendAddressField,
			JTextArea strSendMessageText, String strBoxType, SendSMS sendSMSDlg) {
		m_strSendAddressField = strSendAddressField;
		m_strSendMessageText = strSendMessageText;
		m_strBoxType = strBoxType;
		m_sendSMSDialog=sendSMSDlg;
		infoIconPath = "com/weldazo/startup/resource/images/Info.gif";
		iconInfo = new ImageIcon(ClassLoader.getSystemClassLoader()
				.getResource(infoIconPath));
		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ClassLoader.getSystemClassLoader()
				.getResource(errorIconPath));
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);
		LogController.getLogController().addLogMsg("debug", "info", getClass().getName()+":" +
        "screen label handler is " + m_hmScreenLabels);
		
	}

	public void actionPerformed(ActionEvent e) 
	{
		String SMS_0020 = "SMS_0020";
		String SMS_0034 = "SMS_0034";
		Message savedMessage = null;
		int index = -1;
		
		if(StartupManager.isConnectionAvailable())
		{
			// Both fields empty means there is nothing to save, so an info dialog is shown and no
			// save call is made.
			if(m_strSendAddressField.getText().equals("") && m_strSendMessageText.getText().equals(""))
			{
				JOptionPane.showMessageDialog(FrameBean.getFrame(), (String)m_hmScreenLabels.get("Message1"),
						(String)m_hmScreenLabels.get("Info"), JOptionPane.INFORMATION_MESSAGE,iconInfo);
				return;
			}
			if(m_strSendAddressField.getText().equals(""))
			{
				// A body without an address is still saved, with the placeholder NoNumber as its
				// address.
				m_strSendAddressField.setText("NoNumber");
			}
			if(m_strBoxType.equals(""))
			{
				// An empty box type is filled from the clicked button's action command and kept in
				// the field, so later clicks reuse the first value; the event source must be a
				// JButton or the cast throws.
				JButton buttonSource = (JButton)e.getSource();             
				m_strBoxType = buttonSource.getActionCommand();
			}

			Vector savedMessages = new MessageServiceHandler().saveMessage(
					m_strSendAddressField.getText(),
					m_strSendMessageText.getText(), m_strBoxType);
			
			JList draftList = InmarsatSMSDraft.getJList();
			DefaultListModel dlm = ((DefaultListModel) draftList.getModel());

			//we are not showing the messages saved by TT
			if (!m_strUtName.equalsIgnoreCase("TT")) 
			{
				// Each returned entry is appended to the end of the draft model, and null entries
				// are skipped.
				for (int i = 0; i < savedMessages.size(); i++) 
				{
					savedMessage = (Message) savedMessages.get(i);
					if (savedMessage != null) {
						index = DraftList.getInstance().getList().indexOf(
								savedMessage);
						dlm.addElement(savedMessage);
						
					}
					
				}
				// Selection goes to the first row, not to the rows just appended.
				draftList.setSelectedIndex(0);
			}
			
			//for TT selecting the last saved message

			else
			{
				// For TT nothing is added, so this selects the last row already in the model.
				draftList.setSelectedIndex(dlm.getSize() - 1);
			}

			//Clearing the address and message fields

			m_strSendAddressField.setText("");
			m_strSendMessageText.setText("");
			//We need to close the send sms screen 
			
			if(m_sendSMSDialog!=null){
     			m_sendSMSDialog.close();
     		}
			
    		//Clearing the message zone
    		InmarsatSMS.clearCreateZone();
    		
    		// Resets the counter to 0 out of InmarsatSMS.nMaxCount once the body has been cleared.
    		new UIObjectHolder().getUI().getWordCountLabel().setText(
					"0/"+String.valueOf(InmarsatSMS.nMaxCount));
			
			// Both fields stop taking focus on mouse clicks once the message is saved.
			m_strSendAddressField.setRequestFocusEnabled(false);
			m_strSendMessageText.setRequestFocusEnabled(false);
			InmarsatSMS.getContainer().setCursor(Cursor.getDefaultCursor());
		}
		else
		{
			String strErrorMessage;
			try{
				// Fixed text is used when the SMS_0034 lookup throws.
				strErrorMessage = MessageController.getMessage(SMS_0034);
			}catch(Exception ec){
				strErrorMessage = "Cannot save message";
			}
			JOptionPane.showMessageDialog(FrameBean.getFrame(), strErrorMessage, 
					(String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError);
		}
	}
}
