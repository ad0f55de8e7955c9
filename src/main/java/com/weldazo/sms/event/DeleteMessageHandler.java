/*
 * Deletes the selected Inbox, Outbox or Draft messages after the user confirms. The action command
 * chooses the list; with no selection an alert is shown instead. Confirmed items are gathered from
 * the list model and passed to MessageServiceHandler.deleteMessages. Only the items it returns are
 * removed from the model, and the first remaining row is then selected. Dialog text comes from the
 * "InmarsatSMS" screen labels, and the main frame shows a wait cursor while the deletion runs.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.ui.FrameBean;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.sms.ui.InmarsatSMSOutbox;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;

/**
 * This class is used for handling the Delete Event for the Inbox, Outbox
 * and Draft messages.
 */
public class DeleteMessageHandler implements ActionListener
    {
    /**
     * Set by the one-argument constructor or replaced in actionPerformed. After the no-argument
     * constructor, any command other than the three box names leaves it null, and
     * getSelectedIndices then throws NullPointerException.
     */
    private JList m_msgList;
	private HashMap m_hmScreenLabels;
	private String m_strScreenFile = "InmarsatSMS";

	String infoIconPath = "";
	ImageIcon iconInfo = null;
	String errorIconPath = "";
	ImageIcon iconError = null;

    /**
     * Both constructors load the same icons and labels; only this one fixes the list up front.
     */
    public DeleteMessageHandler(JList msgList)
		{
		m_msgList = msgList;
		errorIconPath ="com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ResourceManager.getResourceManager().getResourceURL(errorIconPath));
		infoIconPath ="com/weldazo/startup/resource/images/Info.gif";
		iconInfo = new ImageIcon(ResourceManager.getResourceManager().getResourceURL(infoIconPath));
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);
		}

	public DeleteMessageHandler()
		{
		errorIconPath ="com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ResourceManager.getResourceManager().getResourceURL(errorIconPath));
		infoIconPath ="com/weldazo/startup/resource/images/Info.gif";
		iconInfo = new ImageIcon(ResourceManager.getResourceManager().getResourceURL(infoIconPath));
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);
		}

    public void actionPerformed(ActionEvent e)
		{
		// The three tests are separate ifs on distinct strings, so at most one matches. Any other
		// command keeps the list set by the constructor.
		if (e.getActionCommand().equals("Inbox"))
		{
			System.out.println("DeleteMessageHandler.actionPerformed()::Inbox");
			m_msgList = InmarsatSMSInbox.getJList();
		}
		if (e.getActionCommand().equals("Outbox"))
		{
			System.out.println("DeleteMessageHandler.actionPerformed()"+":::Outbox");
			m_msgList = InmarsatSMSOutbox.getJList();
		}
		if (e.getActionCommand().equals("Draft"))
		{
			System.out.println("DeleteMessageHandler.actionPerformed()"+":::Draft");
			m_msgList = InmarsatSMSDraft.getJList();
		}
		
		String SMS_0019 = "SMS_0019";
		String strDeleteMessage = "";
		String strDeleteTitle = "";
        int[] nSelectedIndices ;
		nSelectedIndices = m_msgList.getSelectedIndices();
		// If no list item is selected, then display Zero list selection message
		if(nSelectedIndices.length==0)
			{
			FrameBean oFrameBean = new FrameBean();
			JOptionDialog.showMessageDialog(oFrameBean.getFrame(),
							  (String)m_hmScreenLabels.get("Message_SelectMsg"),
							  (String)m_hmScreenLabels.get("Alert"),
							  4);
			}
		else
			{
				// The labels are read again here. If the lookup returns null, fixed English text
				// is used for the confirmation.
				if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) == null)
					{
					strDeleteMessage = "Do you really want to delete ?";
					strDeleteTitle = "Confirm Deletion";
					}
				else
					{
					strDeleteMessage = (String)m_hmScreenLabels.get("ConfirmDelete");
					strDeleteTitle 	 = (String)m_hmScreenLabels.get("ConfirmDeleteTitle");
					}
				
				FrameBean oFrameBean = new FrameBean();
				 int iResult = JOptionDialog.showConfirmDialog(
								oFrameBean.getFrame(),
								strDeleteMessage,
								strDeleteTitle,
								JOptionPane.YES_NO_OPTION,
								JOptionPane.INFORMATION_MESSAGE,
								iconInfo);
			  // Choosing No or closing the dialog leaves both the list and the stored messages
			  // untouched.
			  if(iResult == JOptionPane.YES_OPTION)
				  {
			  	// Throws ClassCastException if the list was built with a model other than
			  	// DefaultListModel.
			  	DefaultListModel dlm = (DefaultListModel)(m_msgList.getModel());
				List arlDeleteList = new ArrayList();
				LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// The elements are copied before anything is removed, so the indices still match
				// their original rows.
				for(int i=0; i < nSelectedIndices.length; i++)
					{
					arlDeleteList.add(dlm.getElementAt(nSelectedIndices[i]));
					}
		        if(nSelectedIndices.length != 0)
			       {
				   // The returned list replaces the request. With three items selected and two
				   // returned, only those two leave the model; a null return removes none.
				   arlDeleteList = new MessageServiceHandler().deleteMessages(arlDeleteList);

				   if(arlDeleteList !=null)
					{
					// removeElement drops the first element equal to each returned item.
					for(int i=0; i < arlDeleteList.size();i++) 
						 dlm.removeElement(arlDeleteList.get(i));
				   	}
				   if(m_msgList.getModel().getSize() != 0)
				   	{
					 m_msgList.setSelectedIndex(0);
				   	}
				   
			        }
		        else
		            {
					FrameBean oFrameBeanJDelete = new FrameBean();
                    JOptionDialog.showMessageDialog(
			  					oFrameBeanJDelete.getFrame(),
			  					(String)m_hmScreenLabels.get("Message_SelectMsg"),
			  					(String)m_hmScreenLabels.get("Alert"),
			  					4);
		            }
				// Runs on every confirmed path, so the wait cursor set above is always cleared.
				LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(null);
			  }// If Ok is pressed
			}//if at least one list item is selected
    } // end ; public void actionPerformed (ActionEvent e)

	/**
	 * Returns the MessageController text for the code. On any exception it returns "" and logs the
	 * message under "event"/"error".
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
		catch (IOException ioe)
			{
			MessageHandler.displayMessage(ioe.getMessage());
			}

		
	}
         return strMsg;
		}
    }
