/*
 * Sends the message selected in the outbox or draft list again, the list being chosen by the
 * constructor argument, using the text currently shown in that screen's body area. It needs GPS
 * registration, a selected row and a non-empty address. On success, the returned message goes into
 * the outbox list model unless the terminal name is "TT"; the send is then logged, a confirmation
 * is shown in the create zone, sent messages are re-read, and a thread is started that clears the
 * confirmation later. With no address, the body is moved to the create zone and the static
 * fromDraft flag is set.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.ui.FrameBean;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.InmarsatSMSOutbox;
import com.weldazo.sms.ui.SMSConstants;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JTextArea;

/**
 * this class is used to SendMessage the Messages which are in the Outbox or Draft List.
 */
public class ResendMessageHandler implements ActionListener
{ 
	/**
	 * Key of the localized text used for both the network-log entry and the confirmation shown in
	 * the create zone.
	 */
	private final String SMS_0024 = "SMS_0024";
    
    /**
     * Either "outbox" or "draft"; it selects the source list and body area and decides whether the
     * sent message replaces the entry or is moved to the outbox.
     */
    private String m_strSentFrom;  
    /**
     * Stays null if the lookup throws an IOException, in which case recordInNetworkLog writes
     * nothing.
     */
    private LogController 	m_logController = null;
    /**
     * Read once from the session when the handler is constructed; it is compared with "TT" to
     * decide whether the list models are updated locally after a send.
     */
    private String m_strUtName = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName();
    private HashMap m_hmScreenLabels;
    private String m_strScreenFile = "InmarsatSMS";
	String errorIconPath = "";
	ImageIcon iconError = null;
    /**
     * Static, so it is shared by every instance; it is set to true only in the no-address branch
     * and is never reset in this class.
     */
    public static boolean fromDraft = false;

    public ResendMessageHandler(String strSentFrom)
    {        
        m_strSentFrom = strSentFrom;
        getLogController();
        errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
        iconError = new ImageIcon(ResourceManager.
                getResourceManager().getResourceURL(errorIconPath));
        m_hmScreenLabels = ScreenLabelHandler
        .getScreenLabels(m_strScreenFile);
    }
    
    public void actionPerformed(ActionEvent e)
    {
       
        JList list = null;
        DefaultListModel dlm = null;
        
        Message sentMessage = null;
        String SMS_0020 = "SMS_0020";
        String SMS_0033 = "SMS_0033";
        boolean bSent = false;
        String msgtext = "";
        
        // Without GPS registration, only SMS_0033 is shown and nothing else happens.
        if (GPSManager.getManager().getRegistrationStatus())
        {
            if(m_strSentFrom.equals("outbox"))
            {
                list = InmarsatSMSOutbox.getJList();
                // The text is taken from the screen's body area rather than from the stored
                // message, so any edits there are what gets sent.
                msgtext =  InmarsatSMSOutbox.m_msgBody.getText();
            }
            else if(m_strSentFrom.equals("draft"))
            {            
                list = InmarsatSMSDraft.getJList();
                msgtext = InmarsatSMSDraft.m_msgBody.getText();
            }    
            dlm = (DefaultListModel)list.getModel();                    
            if(list.getSelectedIndex() != -1)
            {                       
                LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
                        new Cursor(Cursor.WAIT_CURSOR));
                        
                sentMessage = (Message)(dlm.getElementAt(
                    list.getSelectedIndex()));
                
                // The sent flag is read before sending, because sendMessage returns a new object
                // and this flag later decides between inserting a new entry and replacing the old
                // one.
                if(sentMessage.isSent())
                   {
                      bSent = true;
                   }
                                    
                if(!sentMessage.getAddress().equals(""))
                {
                    // Overwrites the stored message's text with the body-area text before sending.
                    sentMessage.setText(msgtext);                    
                    
                    MessageServiceHandler serviceHandler = 
                            new MessageServiceHandler();
                            
                    // A null result means the send failed; success and failure take the two
                    // branches below.
                    sentMessage = serviceHandler.sendMessage(sentMessage);
                    
                    LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
                            new Cursor(Cursor.DEFAULT_CURSOR));
                    
                                
                    if(sentMessage != null)
                    {
                       /**
                        * The SMS state reported by TT terminals is wrong.
                        * Therefore for TT the object should not be added to
                        * the Outbox list. Only Reading Outbox will update
                        * the Outbox list in case of TT
                       */
                        if(!m_strUtName.equalsIgnoreCase("TT"))
                        {
                            // put the sent message into the outbox list
                           if(m_strSentFrom.equals(
                                   "outbox"))
                            { 
                                              
                                // Example: resending an already-sent outbox message at index 3
                                // adds the new entry at index 0 and keeps the old one; an unsent
                                // message at index 3 is replaced in place at index 3.
                                int index = list.getSelectedIndex();
                                if(bSent)
                                 {                                                                                                       
                                    ((DefaultListModel)(list
                                         .getModel())).add(0, sentMessage);
                                }
                                else
                                {
                                    ((DefaultListModel)(list
                                         .getModel())).set(index, sentMessage);
                                }                                    
                            }
                            else
                            {
                                // For drafts, the selected entry is removed and the sent message
                                // is placed at the top of the outbox; an exception from the
                                // removal is swallowed so that the outbox insertion still happens.
                                try
                                {
                                    ((DefaultListModel)(list
                                          .getModel())).remove(list
                                          .getSelectedIndex());
                                }
                                catch(Exception ex)
                                {
                                    // suppressing exception for array index not found during list refresh
                                    System.out.println("In the ResendMessageHandler array index exception at line num 111");
                                }
                                ((DefaultListModel)(InmarsatSMSOutbox
                                  .getJList().getModel()))
                                    .add(0, sentMessage);
                            }
                        
                            
                            
                        }
                       
                        // Runs for every terminal name, including "TT", and selects the first row
                        // of the source list.
                        list.setSelectedIndex(0);
                           
                        recordInNetworkLog(sentMessage);
                        showConfirmationMessage(sentMessage);
                        // Re-reading sent messages and refreshing the list keep the screens in
                        // step with the terminal, which matters most for "TT", where the models
                        // were not updated above.
                        SMSManager.getObj().reReadSentSMS("4");
                        InmarsatSMS.refreshList();
                        // A new thread is started for each successful send, and each one clears
                        // the create-zone text after its own delay.
                        ClearConfirmationThread clearThread = new ClearConfirmationThread();
                        clearThread.start();                                                                                    

                        
                    }

                    else 
                    {
                        // After a failed send, this dialog appears only if the selection has been
                        // lost by now; otherwise no message is shown here.
                        if(list.getSelectedIndices().length == 0)
                        {    
                            JOptionDialog.showMessageDialog(FrameBean.
                                    getFrame(), (String)m_hmScreenLabels
                                    .get("Message_SelectMsg"), 
                                    (String)m_hmScreenLabels
                                        .get("Alert"), 
                                         4);            
                        }                            
                    }
                }            
                else
                {
                    // With no address, the message body is copied into the create zone, Send is
                    // disabled and focus goes to the address field.
                    MessageHandler.displayMessage(SMS_0020);
                    InmarsatSMS.m_sendBtn.setEnabled(false);
                    InmarsatSMS.m_msgSendTxtArea.setText(msgtext);
                    InmarsatSMS.m_toAddressTxt.requestFocus();
                    fromDraft = true;
                    // The cursor is reset here too, because the wait cursor set earlier would
                    // otherwise stay on in this branch.
                    LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
                        new Cursor(Cursor.DEFAULT_CURSOR));
    
                }
            }
            else
            {
                // Nothing is selected in the list, so the user is asked to select a message.
                JOptionDialog.showMessageDialog(FrameBean.getFrame(), 
                        (String)m_hmScreenLabels.get("Message_SelectMsg"), 
                        (String)m_hmScreenLabels.get("Alert"), 
                        4);            
            }
    
        }
        else
            MessageHandler.displayMessage(SMS_0033);        
    }
    /**
     * Called from the constructor; on an IOException the error is shown and m_logController stays
     * null.
     */
    private void getLogController()
    {	
            try
            {				
                    m_logController = LogController.getLogController();
            }
            catch (IOException ioe)
            {				
                    MessageHandler.displayMessage(ioe.getMessage());		
            }	
    }
    
    /**
     * Writes one "network" / "info" entry made of the localized text followed by the message
     * address, falling back to a fixed text if the lookup throws.
     */
    private void recordInNetworkLog(Message sentMessage)
    {
            String strMsg = "";
            
            if (m_logController != null)
            {	
                try
                {
                    strMsg = MessageController.getMessage(SMS_0024);
                }
                catch (Exception e)
                {
                  // fall back to a fixed log text
                  strMsg = "Sent an SMS to ";            	    
                }
                m_logController.addLogMsg("network", "info", strMsg 
                                + sentMessage.getAddress());
            }
    }
    /**
     * Clears the create zone first, then writes the confirmation text into its text area, using a
     * fixed text if the localized lookup fails.
     */
    private void showConfirmationMessage(Message sentMessage)
    {
        String strConfMessage = ""; 
        // This local variable shadows the field of the same name and holds the same key.
        String SMS_0024 = "SMS_0024";
        try
        {
            
            strConfMessage = MessageController.getMessage(SMS_0024);                                    
        }
        catch (Exception ec)
        {
           strConfMessage = "Message Sent !";                        
        }
        
        InmarsatSMS.clearCreateZone();
          
          InmarsatSMS.m_msgSendTxtArea.setText(strConfMessage);
        
    }
    // clears the confirmation text after three seconds
     class ClearConfirmationThread extends Thread
    {
        JTextArea m_textArea;
        
        @Override
        public void run()
        {
            try
            {
               // If the sleep is interrupted or anything else throws, the exception is swallowed
               // and the confirmation text stays.
               sleep(SMSConstants.WAIT_SEND_SMS);
               InmarsatSMS.m_msgSendTxtArea.setText("");
              
                    
            } 
            catch(Exception exc)
            {
            }
        }
    } 
}
