/*
 * Handles an unsolicited new-message indication from the modem. It strips the surrounding newlines
 * and the trailing OK, drops the "+CMTI:" prefix, splits the rest on commas, and stores the first
 * field with the integer second field in the shared NewMessageDataList. It then passes the list's
 * new size to SMSManager.updateMMI. Last, it queues work on the Swing event thread that reads
 * messages and shows a notice whose text ends in the static count.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.exception.InvalidKeyException;
import com.weldazo.messaging.exception.NullCodeException;
import com.weldazo.messaging.exception.ResourceFileNotFoundException;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.NewMessageDataList;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.StringUtilities;
import com.weldazo.startup.ui.LaunchPadUI;

import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CMTIEventHandler implements EventHandler
{
	/**
	 * Set once in the static block below. If getLogController throws, it stays null and the
	 * IOException message is shown.
	 */
	private static LogController s_logController = null;
	/**
	 * Static and shared by every instance. When it is non-null, each new indication disposes of it
	 * and increments count.
	 */
	public static JDialog jdialog=null;
	/**
	 * Starts at 1 and rises only when jdialog is non-null, so while jdialog stays null every
	 * notice reads "(1)".
	 */
	public static int count = 1;
    static
    {
        try
            {
            s_logController = LogController.getLogController();
            }
        catch (IOException ex)
            {
            MessageHandler.displayMessage(ex.getMessage());
            }
    }

    /**
    	 * Process the event.
    	 * @param objParam object with the required parameter to be processed.
    	 */
    public void processEvent(Object objParam)
        {
    	String CMTI_PREFIX = "+CMTI:";
        String strEventResponse = (String)objParam;

        strEventResponse = StringUtilities.removeBeginNewLine(strEventResponse);
        strEventResponse = StringUtilities.removeEndNewLine(strEventResponse);
        strEventResponse = StringUtilities.removeEndOK(strEventResponse);

        // Throws StringIndexOutOfBoundsException if the cleaned response is shorter than the
        // prefix. For "+CMTI: \"SM\",3", the result after the trim below is "\"SM\",3".
        strEventResponse = strEventResponse.substring(CMTI_PREFIX.length());
        strEventResponse = strEventResponse.trim();

        // Two tokens are needed: fewer makes strTokens[1] throw ArrayIndexOutOfBoundsException,
        // and a non-numeric second token makes parseInt throw NumberFormatException. In the
        // example, "3" parses to 3.
        String [] strTokens = StringUtilities.split(strEventResponse,",");
        for (int i = 0; i < strTokens.length; i++)
            {
            strTokens[i] = strTokens[i].trim();
            strTokens[i] = StringUtilities.removeQuotes(strTokens[i]);
            }

		// Add the new message to New Message List
		NewMessageDataList.getInstance().add(strTokens[0], Integer.parseInt(strTokens[1]));
		SMSManager.getObj().updateMMI((NewMessageDataList.getInstance()).getList().size());
		// The read and the dialog run later on the event thread, so processEvent returns before
		// the messages are read.
		SwingUtilities.invokeLater(new Runnable()
		{
				public void run()
				{  
					MessageServiceHandler objMSH = new MessageServiceHandler();		
					objMSH.readMessages();
					if(jdialog != null)
					{
						count= count+1;
					
						  jdialog.dispose();
					}
					try 
					{
						// A failed lookup of the resource text is only printed, and no dialog is
						// shown.
						String strNewMessage = MessageController.getMessage("SMS_0063");
						JOptionDialog.showMessageDialog(LaunchPadUI.getControlPanel(),
								strNewMessage+" ("+count+")",
								strNewMessage,
								JOptionPane.INFORMATION_MESSAGE,
								null);
					} catch (NullCodeException e) {
						e.printStackTrace();
					} catch (InvalidKeyException e) {
						e.printStackTrace();
					} catch (ResourceFileNotFoundException e) {
						e.printStackTrace();
					}
					
				
				}
			});
        }
}
