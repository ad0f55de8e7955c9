/*
 * Saves the address and text from the fields given at construction as a message of the chosen box
 * type, through MessageServiceHandler.saveMessage. The results are shown in the draft list, the
 * fields and create zone are cleared, the SendSMS dialog is closed if one was supplied, and sent
 * messages are re-read. Nothing happens without a terminal connection except the SMS_0034 message.
 * If the box type is empty at construction, it is taken from the clicked button's action command
 * on the first click and kept for later clicks.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.ui.FrameBean;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.SendSMS;
import com.weldazo.sms.ui.UIObjectHolder;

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

/**
 * This class is used to Save the Draft Messages to the Draft Folder.
 * This Class implements MenuItem Save In Draft & Save
 */
public class SaveMessageHandler implements ActionListener
{
	/**
	 * Each handler reads and clears the fields it was built with.
	 */
	private JTextField m_sendAddressField;
	private JTextArea m_sendMessageText; 
	/**
	 * An empty string means the value is read from the event source on the first action and
	 * stored; later clicks then reuse that stored value.
	 */
	private String m_strBoxType;
        /**
         * Set only by the four-argument constructor; that dialog is closed after a save.
         */
        private SendSMS m_sendSMSDialog = null;

	/**
	 * The session's terminal name, read once at construction; it decides whether saved messages
	 * are added to the draft model here.
	 */
	private String m_strUtName = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName();
	String errorIconPath = "";
	ImageIcon iconError = null;
	private HashMap m_hmScreenLabels;
	private String m_strScreenFile = "InmarsatSMS";
	
	/**
	 * With this constructor m_sendSMSDialog stays null, so no dialog is closed after a save.
	 */
	public SaveMessageHandler(JTextField sendAddressField, JTextArea sendMessageText, String strBoxType)
    {
		m_sendAddressField = sendAddressField;
		m_sendMessageText = sendMessageText;
		m_strBoxType = strBoxType;
		
		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ResourceManager.
                getResourceManager().getResourceURL(errorIconPath));
		
		 m_hmScreenLabels = ScreenLabelHandler
        .getScreenLabels(m_strScreenFile);
		 System.out.println("screen label handler is "+m_hmScreenLabels);
	}
	/**
	 * Same setup as the three-argument constructor, plus the dialog that is closed after each
	 * successful save.
	 */
	public SaveMessageHandler(JTextField sendAddressField, JTextArea sendMessageText, String strBoxType,
                              SendSMS sendSMSDlg)
        {
		m_sendAddressField = sendAddressField;
		m_sendMessageText = sendMessageText;
		m_strBoxType = strBoxType;
                m_sendSMSDialog = sendSMSDlg;
		
		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ResourceManager.
                getResourceManager().getResourceURL(errorIconPath));
		
		 m_hmScreenLabels = ScreenLabelHandler
        .getScreenLabels(m_strScreenFile);
		 System.out.println("screen label handler is "+m_hmScreenLabels);
	}
	 
	
	public void actionPerformed(ActionEvent e)
	{
            String SMS_0034 = "SMS_0034";   
            Message savedMessage = null;
            // Saving stores the message on the terminal, so it requires the terminal connection;
            // otherwise SMS_0034 is shown.
            if (LaunchPadModel.getLaunchPadModel().isConnectedToUT())
            {
                // When both fields are empty, an info dialog is shown and nothing is saved; if
                // only the address is empty, the placeholder "Nonumber" is written into the field
                // and saved.
                if(m_sendAddressField.getText().equals("") && 
                   m_sendMessageText.getText().equals(""))
                {
                    JOptionDialog.showMessageDialog(
                            FrameBean.getFrame(), (String)m_hmScreenLabels
                            .get("Message1"), 
                            (String)m_hmScreenLabels.get("Info"), 
                            JOptionPane.INFORMATION_MESSAGE,
                            new ImageIcon(ResourceManager
                            .getResourceManager().getResourceURL(
                            "com/weldazo/startup/resource/images/Info.gif")));
                    return;

                }
                else
                {
                    if(m_sendAddressField.getText().equals(""))
                        m_sendAddressField.setText(
                                "Nonumber");
                    if(m_strBoxType.equals(""))
                    {
                        // Requires the event source to be a JButton whose action command names the
                        // box type.
                        JButton buttonSource = (JButton)e.getSource();
                        m_strBoxType = buttonSource.getActionCommand();
                    }
                        // The address field's text is read after the placeholder may have been
                        // set, so an empty address is saved as "Nonumber".
                        Vector savedMessages = 
                                new MessageServiceHandler().saveMessage(
                                m_sendAddressField.getText(), 
                                m_sendMessageText.getText(), m_strBoxType);
                    
                        // The results always go into the draft list model, whatever the box type.
                        JList draftList = InmarsatSMSDraft.getJList();
                        System.out.println("SaveMessageHandler.actionPerformed() " + draftList.getModel().getClass().toString());
                        DefaultListModel dlm = (DefaultListModel)draftList.getModel();
                            
                            // For any other terminal name, non-null saved messages are appended
                            // and the first row is selected; for the name compared here, nothing
                            // is added and the last row is selected, e.g. index 4 with 5 rows, or
                            // -1, which clears the selection, when the list is empty.
                            if(!m_strUtName.equalsIgnoreCase("Thrane & Thrane"))
                            {
								for(int i = 0; i < savedMessages.size(); i++)
								{                                    
									savedMessage = (Message)savedMessages.get(i);                            

									// Null entries in the returned Vector are skipped rather than
									// added.
									if(savedMessage != null)                           
									{
										dlm.addElement(savedMessage);              
									}            
								} 
								
								draftList.setSelectedIndex(0);
                               
                            }
                            else
                            {
                                draftList.setSelectedIndex(dlm.getSize()-1);  
                            }
                                              
                        // The fields are cleared only after the save, so a failed save that throws
                        // leaves the user's input in place.
                        m_sendAddressField.setText("");
                        m_sendMessageText.setText("");
                        if(m_sendSMSDialog != null) {
                          m_sendSMSDialog.close();
                        }
                        InmarsatSMS.clearCreateZone();
                        // Resets the word-count label to zero over the maximum, e.g. "0/160" when
                        // nMaxCount is 160.
                        new UIObjectHolder().getUI().getWordCountLabel().setText("0/"+String.valueOf(InmarsatSMS.nMaxCount));
                        m_sendAddressField.setRequestFocusEnabled(true);  
                        m_sendMessageText.setRequestFocusEnabled(true); 
                        // Focus returns to the address field, ready for the next message.
                        m_sendAddressField.requestFocus();
                        // Re-reading sent messages and refreshing the list bring in what the
                        // terminal holds, including, for the name compared above, the messages
                        // that were not added locally.
                        SMSManager.getObj().reReadSentSMS("4");
						InmarsatSMS.refreshList();
                }
            }
            else
                MessageHandler.displayMessage(SMS_0034);   
    	}
	
}
