/*
 * Collects unsent messages and, depending on the option string, exports them to a file the user
 * picks or saves them to the SIM, doing all of it inside the constructor. It merges the outbox's
 * unsent list with the draft list. It then drops messages whose address is empty and reports how
 * many were dropped. With "file" it opens a file chooser and exports only on approval; with "sim"
 * it passes the list to MessageServiceHandler.saveUnsentMessages. Any other option, or a list that
 * ends up empty, saves nothing.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.service.DraftList;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.OutboxList;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.ui.FrameBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ExitHandler
{
	private String m_strOption;

	private String m_strBoxType;

	private JFileChooser m_chooser;

	private int m_nRetValue;

	/**
	 * Filled with outbox messages first and drafts second; validateMessageList keeps this order.
	 */
	private List m_lstUnsentList = new ArrayList();

	String errorIconPath = "";
	ImageIcon iconError = null;
	private HashMap m_hmScreenLabels;
	private String m_strScreenFile = "InmarsatSMS";
		
	public ExitHandler(String strOption, String strBoxType)
	{
		m_strOption = strOption;
		m_strBoxType = strBoxType;
	
		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ClassLoader.getSystemClassLoader().
			getResource(errorIconPath));
		
	// Must be loaded before validateMessageList runs, because that method reads the "Error" label
	// from it.
	m_hmScreenLabels = 
		ScreenLabelHandler.getScreenLabels(m_strScreenFile);
	
		List lstOutboxUnsentList =
			OutboxList.getInstance().getUnsentMessageList();
		
		if(lstOutboxUnsentList.size() != 0)
		{
			m_lstUnsentList.addAll(lstOutboxUnsentList);
		}

		List lstDraftUnsentList =
			DraftList.getInstance().getList();
		
		if(lstDraftUnsentList.size() != 0)
		{
			m_lstUnsentList.addAll(lstDraftUnsentList);
		}

		// Replaces the merged list with a new filtered list, so every later step sees only
		// addressed messages.
		m_lstUnsentList = validateMessageList(m_lstUnsentList);

		if(this.m_lstUnsentList.size() != 0)
		{
			if(m_strOption.equals("file"))
			{
				m_chooser = new JFileChooser();

				m_chooser.setSize(300, 200);
		
				m_chooser.setSelectedFile(new File("."));
		
				// Cancelling or closing the chooser returns something other than APPROVE_OPTION,
				// and then nothing is exported.
				m_nRetValue = m_chooser.showOpenDialog(FrameBean.getFrame());

				if( m_nRetValue == JFileChooser.APPROVE_OPTION)
				{
					File file = m_chooser.getSelectedFile();

					MessageServiceHandler msgServiceHandler =
						new MessageServiceHandler();

					msgServiceHandler.exportUnsentMessagesToFile(
						m_lstUnsentList, file.getAbsolutePath());
				}
			}
			else if(m_strOption.equals("sim"))
			{
				MessageServiceHandler msgServiceHandler =
					new MessageServiceHandler();
	    
				msgServiceHandler.saveUnsentMessages(m_lstUnsentList);
			}
		}
	}
	
	/**
	 * Builds a new list holding the messages whose address is not the empty string. If any were
	 * skipped, it shows the count followed by message SMS_0021; for example, two skipped messages
	 * give "2 " plus the text.
	 */
	private List validateMessageList(List lstUnsentMessages)
	{
		Message m = null;
		int nIncompleteCount = 0;
		List validatedList = new ArrayList();

		for(int i=0; i<lstUnsentMessages.size(); i++)
		{
				m = (Message)lstUnsentMessages.get(i);
				if( m.getAddress().equals(""))
				{
					nIncompleteCount++;
				}
				else
				{
						validatedList.add(m);
				}
		}

		if(nIncompleteCount != 0)
		{
				try
				{
					String strErrorMessage = MessageController.getMessage("SMS_0021");
                String strDisplayMessage =
									String.valueOf(nIncompleteCount) + " " + strErrorMessage;
												
									// The log entry holds the message text without the count.
									LogController.getLogController().addLogMsg("event", "error", strErrorMessage);
												
									JOptionPane.showMessageDialog(FrameBean.getFrame(), 
										strDisplayMessage, 
										(String)m_hmScreenLabels.get("Error"),
										JOptionPane.ERROR_MESSAGE,
										iconError);
				}
				catch(Exception ec)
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
		}

		return validatedList;
	}	
}
