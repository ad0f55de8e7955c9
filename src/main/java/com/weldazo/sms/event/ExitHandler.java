/*
 * When an ExitHandler is constructed, it gathers the outbox's unsent messages and every draft into
 * one list. It drops any message whose address is empty and reports how many were dropped. If any
 * remain, it writes them to a file picked in a save dialog (option "file") or passes them to
 * MessageServiceHandler.saveUnsentMessages (option "sim"). All the work happens in the
 * constructor, so building the object is the action itself; any other option string gathers and
 * checks the messages but saves nothing.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.service.DraftList;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.OutboxList;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.ui.FrameBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

/**
 * This class creates the file save dialog box which is called when the user selects the yes button from the exit dialog box
 */
public class ExitHandler  
{
    /**
     * Only "file" and "sim" lead to a save; the comparison is case-sensitive.
     */
    private String m_strOption;
    private String m_strBoxType;
    private JFileChooser m_chooser;
    private int m_nRetValue;
    /**
     * Holds the outbox messages first and then the drafts; it is replaced by the filtered list
     * once validation has run.
     */
    private List m_lstUnsentList = new ArrayList(); 
    String errorIconPath = "";
	ImageIcon iconError = null;
    private HashMap m_hmScreenLabels;
    private String m_strScreenFile = "InmarsatSMS";
   
    /**
     * Collects the unsent outbox and draft messages and saves them either
     * to a file or to the SIM, depending on the option.
     */
    public ExitHandler(String strOption, String strBoxType) 
    {                
        m_strOption = strOption;
        m_strBoxType = strBoxType; 
       
        errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ResourceManager.
                getResourceManager().getResourceURL(errorIconPath));
        
         // Must be loaded before validateMessageList runs, because its alert dialog takes its
         // title from the "Alert" entry of this map.
         m_hmScreenLabels = ScreenLabelHandler
        .getScreenLabels(m_strScreenFile);
        
        List lstOutboxUnsentList = OutboxList.getInstance()
                .getUnsentMessageList();
        if(lstOutboxUnsentList.size() != 0)
        {
            m_lstUnsentList.addAll(lstOutboxUnsentList);
        }
        
        // The whole draft list is taken, whereas only the unsent part of the outbox is.
        List lstDraftUnsentList = DraftList.getInstance().getList();
        if(lstDraftUnsentList.size() != 0)
        {
            m_lstUnsentList.addAll(lstDraftUnsentList);
        }
        
        // Example: 3 unsent outbox messages plus 2 drafts, one of them with an empty address,
        // leave 4 messages here, and the dialog reports 1.
        m_lstUnsentList = validateMessageList(m_lstUnsentList);
        
        // When every message was dropped or none existed, no dialog opens and nothing is written.
        if(m_lstUnsentList.size() != 0)
        {
                                    
            if(m_strOption.equals("file"))
            {
                m_chooser = new JFileChooser();

                m_chooser.setSize(300,200);
                m_chooser.setSelectedFile(new File("."));

                m_nRetValue = m_chooser.showSaveDialog(FrameBean
                                .getFrame());
                // Cancelling the dialog leaves the messages unsaved, and the user is not asked
                // again.
                if (m_nRetValue == JFileChooser.APPROVE_OPTION)
                {
                    File file = m_chooser.getSelectedFile();

                    MessageServiceHandler serviceHandler = 
                                    new MessageServiceHandler();
                    serviceHandler.exportUnsentMessagesToFile(m_lstUnsentList, 
                                        file.getAbsolutePath());
                }  
            }
            else if(m_strOption.equals("sim"))
            {
                MessageServiceHandler serviceHandler = 
                                new MessageServiceHandler();
                serviceHandler.saveUnsentMessages(m_lstUnsentList);         
            }            
        }
  }
    
  /**
   * Drops the messages without an address and reports how many were dropped.
   * @param lstUnsentMessages of type List
   */
    private List validateMessageList(List lstUnsentMessages)
    {
        Message m = null;
        int nIncompleteCount = 0;
        // A new list is built, so the input is not modified and the surviving messages keep their
        // order.
        List validatedList = new ArrayList();
        
        for(int i = 0; i < lstUnsentMessages.size(); i++)
        {
                m = (Message)lstUnsentMessages.get(i);
                
                // Only an address exactly equal to the empty string counts as incomplete; an
                // address of spaces is kept.
                if((m.getAddress()).equals(""))
                {
                    nIncompleteCount++;
                }
                else
                {
                    validatedList.add(m);
                }
        }
        
        // The log entry and the dialog happen once per call, with the total count, not once per
        // message.
        if(nIncompleteCount != 0)
        {        
                try
                {            
                    String strErrorMessage = MessageController
                                .getMessage("SMS_0021");
                    // The count is put in front of the localized text, so 2 dropped messages give
                    // "2 " followed by the text.
                    String strDisplayMessage = String.valueOf(
                            nIncompleteCount) + " " + strErrorMessage; 
                    
                    // The log receives the text without the count.
                    LogController.getLogController().addLogMsg("event", "error", 
                                strErrorMessage);
                    
                        JOptionDialog.showMessageDialog(FrameBean.getFrame(),
                                strDisplayMessage, 
                                (String)m_hmScreenLabels.get(
                                "Alert"), 
                                4);
                }
                catch(Exception ec)
                {
                    // Any failure while fetching the text, logging or showing the dialog is itself
                    // logged; if that logging throws an IOException, the message is shown through
                    // MessageHandler instead. The filtered list is returned either way.
                    try
                    {
                        LogController.getLogController().addLogMsg("event", 
                                            "error", ec.getMessage());
                    }
                    catch(IOException ioe)
                    {
                        MessageHandler.
                                    displayMessage(ioe.getMessage());
                    }
                }
        }
        
        return validatedList;    
    }  
}
