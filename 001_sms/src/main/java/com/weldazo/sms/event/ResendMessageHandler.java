/*
 * Resends the message selected in either the outbox or the draft list, as chosen by the
 * constructor's string, and then updates the lists, the network log and the confirmation area.
 * actionPerformed first requires StartupManager.isConnectionAvailable. It then takes the selected
 * Message and the current body text from that screen's static text area, and rejects an empty
 * address. MessageServiceHandler.sendMessage returns the sent message, or null on failure. On
 * success the lists change unless the session UT name is "TT", the send is logged, and a
 * confirmation appears that ClearConfirmationThread blanks one second later.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.service.DraftList;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.ui.FrameBean;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.InmarsatSMSOutbox;
import com.weldazo.startup.service.StartupManager;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

  
public class ResendMessageHandler implements ActionListener
{
    /**
     * Compared against "outbox" and "draft" to pick the list and the body text area.
     */
    private String m_strSentFrom;
	
    private LogController m_logController = null;

    /**
     * Read once, when the handler is built; the value "TT" makes a successful send leave both list
     * models unchanged.
     */
    private String m_strUtName = com.weldazo.security.service.SecurityManager.
        getSecurityManager().getSessionInfo().getUTName();
	
	private HashMap m_hmScreenLabels;

	private String m_strScreenFile = "InmarsatSMS";

	String errorIconPath = "";
	ImageIcon iconError = null;

    public ResendMessageHandler(String strSentFrom)
    {
	m_strSentFrom = strSentFrom;
	// Leaves m_logController null if the lookup throws, and recordInNetworkLog then writes
	// nothing.
	getLogController();
	
		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ClassLoader.getSystemClassLoader().
			getResource(errorIconPath));
		
		m_hmScreenLabels = 
			ScreenLabelHandler.getScreenLabels(m_strScreenFile);
    }

    public void actionPerformed(ActionEvent e)
    {	
	JList list = null;
	DefaultListModel dlm = null;
	Message sentMessage = null;
    String SMS_0019 = "SMS_0019";
	String SMS_0033 = "SMS_0033";
	boolean bSent = false;
	String msgtext = "";

	if(StartupManager.isConnectionAvailable())
	{		
			if(m_strSentFrom.equals("outbox"))
			{
				list = InmarsatSMSOutbox.getJList();
				msgtext = InmarsatSMSOutbox.m_msgBody.getText();
			}
			else
			if(m_strSentFrom.equals("draft"))
			{
				list = InmarsatSMSDraft.getJList();
				msgtext = InmarsatSMSDraft.m_msgBody.getText();
			}
			
			dlm = (DefaultListModel)list.getModel();
			// With no selection the click does nothing and shows no message.
			if(list.getSelectedIndex() != -1)
			{
				InmarsatSMS.getContainer().setCursor(Cursor.getPredefinedCursor(
					Cursor.WAIT_CURSOR));
	    
				sentMessage = (Message)dlm.getElementAt(list.getSelectedIndex());
				// Records whether the message had already been sent before the resend; this
				// decides whether the outbox gains a new row or replaces the old one.
				if(sentMessage.isSent())
				{
					bSent = true;
				}
				
				if(!sentMessage.getAddress().equals(""))
				{
					// The text currently in the body area overwrites the stored text, so edits
					// made there are what gets sent.
					sentMessage.setText(msgtext);
					
					// Reassigned to the result of the send; null means the send failed and takes
					// the error branch below.
					sentMessage = new MessageServiceHandler().
						sendMessage(sentMessage);

					if(m_strSentFrom.equals("draft"))
					{
						// The draft is removed from the stored draft list right after the send
						// call.
						DraftList.getInstance().delete(sentMessage);
					}
							
					InmarsatSMS.getContainer().setCursor(Cursor.getPredefinedCursor(
						Cursor.DEFAULT_CURSOR));
		    
					if(sentMessage != null)
					{
						if(!m_strUtName.equalsIgnoreCase("TT"))
						{
							if(m_strSentFrom.equals("outbox"))
							{
								int index = list.getSelectedIndex();
								// Example: resending an already-sent outbox message adds a new row
								// at the top and keeps the old one; an unsent message is replaced
								// in place at its index.
								if(bSent)
								{
									dlm.add(0, sentMessage);
								}
								else
								{
									dlm.set(index, sentMessage);
								}
							}
							else
							{
								try
								{
									// A resent draft leaves the draft model and is added to the
									// top of the outbox model.
									dlm.remove(list.getSelectedIndex());
								} 
								catch(Exception ex)
								{
									LogController.getLogController().addLogMsg("debug", "info",
										getClass().getName() + ":" +
										"In the ResendMessageHandler array index " + 
										"exception at line num 111");
								}
								((DefaultListModel)InmarsatSMSOutbox.getJList().getModel()).add(0, sentMessage);
							}
						}
                        
						// Moves the selection to the first row of the source list after a
						// successful send.
						list.setSelectedIndex(0);
						
						recordInNetworkLog(sentMessage);
                    	                     	              
						showConfirmationMessage(sentMessage);

						
					}
					else
					{
						JOptionPane.showMessageDialog(FrameBean.getFrame(), 
							getMessage("SMS_0019"), 
							(String)m_hmScreenLabels.get("Error"),
							JOptionPane.ERROR_MESSAGE,
							iconError);
					}
				
				}
				else
				{
					String strErrorMessage;
					try
					{
	    				strErrorMessage = MessageController.getMessage("SMS_0020");
					}
					catch(Exception ec)
					{
						strErrorMessage = "Address field is empty!";
					}

				    JOptionPane.showMessageDialog(FrameBean.getFrame(), 
					    strErrorMessage, 
						(String)m_hmScreenLabels.get("Error"),
                        JOptionPane.ERROR_MESSAGE,
						iconError);
				}
	    
				InmarsatSMS.getContainer().setCursor(Cursor.getDefaultCursor());

				// Started after every attempt that had a selection, whether it succeeded or
				// failed.
				new ClearConfirmationThread().start();
			}
		}
		else
		{
			JOptionPane.showMessageDialog(FrameBean.getFrame(), 
				getMessage("SMS_0033"), 
				(String)m_hmScreenLabels.get("Error"),
                JOptionPane.ERROR_MESSAGE,
				iconError);
		}
    }
	
    /**
     * Returns "" when the lookup throws; the caller then shows that empty text.
     */
    private String getMessage(String strMsgCode)
    {
			String strMsg = "";

			try
        {
            strMsg = MessageController.getMessage(strMsgCode);

        }
        catch (Exception ec)
        {
					try
					{
                LogController.getLogController().addLogMsg("event", "error", ec.getMessage());
        
					}
					catch(Exception ioe)
					{
						MessageHandler.displayMessage(ioe.getMessage());
					}
			
        }
			return strMsg;
    }
    private void getLogController()
    {
        try
        {
            m_logController = LogController.getLogController();
        }
        catch(Exception ioe)
        {
            MessageHandler.displayMessage(ioe.getMessage());
        }
    }

    private void recordInNetworkLog(Message sentMessage)
    {
        String strMsg = "";

        if(m_logController != null)
        {
            try
            {
                strMsg = MessageController.getMessage("SMS_0024");
            }
            catch(Exception ec)
            {
                // Fallback prefix if the message text cannot be loaded; the recipient address is
                // appended to it.
                strMsg = "Sent an SMS to ";
            }

            m_logController.addLogMsg("network", "info", 
                strMsg + sentMessage.getAddress());
        }
    }

    private void showConfirmationMessage(Message sentMessage)
    {
		String strConfMessage = "";
		String strReceipient = "";
		String SMS_0024 = "SMS_0024";

        try
        {
            strConfMessage = MessageController.getMessage(SMS_0024);
        }
        catch(Exception ec)
        {
            strConfMessage = "Message Sent !";
        }

		// Clears the create zone first, then writes the confirmation into the shared send text
		// area.
		InmarsatSMS.clearCreateZone();
		InmarsatSMS.m_msgSendTxtArea.setText(strConfMessage);
	
    }

    // Clears the confirmation text after one second
    class ClearConfirmationThread extends Thread
    {
	    
	   JTextArea m_textArea;
		
	    @Override
	    public void run()
	    {
		    try
		    {
			    // Waits one second before blanking the area; any exception, including an
			    // interrupt, is swallowed and the text is left as it is.
			    sleep(1000);
			    InmarsatSMS.m_msgSendTxtArea.setText("");
		    }
		    catch(Exception exc){}
	    }
    }	    
}
