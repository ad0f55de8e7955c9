package com.weldazo.sms.event;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.ui.FrameBean;
import com.weldazo.sms.ui.InmarsatSMS;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;

/**
 * <p>Listener for Deleting messages from Inbox and Outbox folder
 */
public class DeleteMessageHandler implements ActionListener{
    /**
     * <i>m_msgList</i> List holding message strings 
     * @uml.property  name="m_msgList"
     */
    private JList m_msgList;
    
    /**
	 * <i>m_hmScreenLabels</i> HashMap for storing labels
	 * @uml.property  name="m_hmScreenLabels"
	 */
    private HashMap m_hmScreenLabels;
    
	/**
	 * <i>m_strScreenFile</i> Source file name for getting screen labels
	 * @uml.property  name="m_strScreenFile"
	 */
    private String m_strScreenFile = "InmarsatSMS";
    
    /**
	 *<i>infoIconPath</i> Source path of the information image icon
	 * @uml.property  name="infoIconPath"
	 */
	String infoIconPath = "";
	
	/**
	 * <i>iconInfo</i> Image object representing information icon
	 * @uml.property  name="iconInfo"
	 */
	ImageIcon iconInfo = null;
	
	/**
	 *<i>errorIconPath</i> Source path of the error image icon
	 * @uml.property  name="errorIconPath"
	 */
	String errorIconPath = "";
	
	/**
	 * <i>iconError</i> Image object representing error icon
	 * @uml.property  name="iconError"
	 */
	ImageIcon iconError = null;
    
    /**
     * <p>Constructor creates listener for delete messages option 
     * of the popup menu
     */
    public DeleteMessageHandler(JList msgList)
    {
        // Labels are loaded once here and loaded again on each confirmed delete attempt.
        this.m_msgList = msgList;
        
        //set the error picture for display from 
		 //  startup/resources/images/Error.gif 
		 
		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		 iconError = new ImageIcon(
				ClassLoader.getSystemClassLoader().getResource(errorIconPath));
		 
		 infoIconPath = "com/weldazo/startup/resource/images/Info.gif";
		 iconInfo = new ImageIcon(
				ClassLoader.getSystemClassLoader().getResource(infoIconPath));

         // Get InmarsatSMS Screen Labels
          
         m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);
    }
     
    /**
     * <p>In the Inbox and Outbox folders, when Delete Message option is given, all the selected
     * messages are deleted 
     */
    public void actionPerformed(ActionEvent e)
    {        
        /**<i>SMS_0019</i> Holds the error code for error description*/
         String SMS_0019 = "SMS_0019";
         
         String strDeleteMessage = "";
 		 String strDeleteTitle   = "";

        //<i> Sets the cursor for the main container </i>
        InmarsatSMS.getContainer()
          .setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        /**<i>Holds selected indices of the the Message List</i>*/
        int nSelectedIndices[] = m_msgList.getSelectedIndices();

        // With nothing selected, only the error is shown and nothing is deleted.
        if(nSelectedIndices.length == 0){
	       // Displays dialog Box
	       JOptionPane.showMessageDialog(FrameBean.getFrame(), 
	         getMessage(SMS_0019),               
	          //Item Screen Labels corresponding to "Error" key is taken as title
	         (String)m_hmScreenLabels.get("Error"), 
	         JOptionPane.ERROR_MESSAGE,//Type of Message to be displayed
	        iconError);
         }
        else //One or More Items are Selected
          {            
	        // If the labels cannot be loaded, fixed English confirmation text is used. The field
	        // is then left null for the rest of this call.
	        if ((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) == null) 
			{		
				strDeleteMessage = "Do you really want to delete ?";
				strDeleteTitle = "Confirm Deletion";
			}
			else
			{
				//Confirmation text from the screen labels
				strDeleteMessage = (String)m_hmScreenLabels.get("ConfirmDelete");
				strDeleteTitle   = (String)m_hmScreenLabels.get("ConfirmDeleteTitle");
			}
						
		
			FrameBean frmBean = new FrameBean();
	        
	        // Displays dialog Box
	         int iResult = JOptionPane.showConfirmDialog(
	                FrameBean.getFrame(),
	                strDeleteMessage,
	                strDeleteTitle,
	                JOptionPane.YES_NO_OPTION,
	                JOptionPane.INFORMATION_MESSAGE,
	                iconInfo);  
	          
	        //Yes is Selected
	          if(iResult == JOptionPane.YES_OPTION)
	          {
	              /**<i>Holds the contents of the Message List</i>*/
	              DefaultListModel dlm = (DefaultListModel)m_msgList.getModel();
	              /**<i>List that will hold selected messages</i>*/
	              List arlDeleteList = new ArrayList();
	              //Copying the selected rows into the list
	              for(int i=0; i < nSelectedIndices.length; i++)
	              {
	                  // The selected elements are copied before anything is removed. Removing by
	                  // element avoids the index shift that removing by index would cause after
	                  // each deletion.
	                  arlDeleteList.add(dlm.getElementAt(nSelectedIndices[i]));
	              }
	              if(nSelectedIndices.length == 0)
	  	        {
	  		       
	  		       JOptionPane.showMessageDialog(FrameBean.getFrame(), 
	  		          getMessage(SMS_0019),               
	  		          (String)m_hmScreenLabels.get("Error"), 
	  		          JOptionPane.ERROR_MESSAGE,//Type of Message to be displayed
	  		          iconError);
	  	        }
	              else
	              {   
	                  //Deleting the selected messages from the storage
	                  MessageServiceHandler msgServiceHandler = new MessageServiceHandler();
	                  // The returned list decides which elements leave the list model. A null
	                  // result removes none.
	                  arlDeleteList = msgServiceHandler.deleteMessages(arlDeleteList);
	                  // Checking whether deleted or not
	                  if (arlDeleteList!=null)
	                  {	                    
		                  //For all deleted messages
		                  for(int i=0; i < arlDeleteList.size(); i++)
		                  {
		                      //Remove the element from the list
		                      dlm.removeElement(arlDeleteList.get(i));
		                  }
	                  }     
	                  // updateMMI(0) runs after every confirmed delete, whether or not anything
	                  // was removed.
	                  SMSManager sms = new SMSManager();                                
					  sms.updateMMI(0);
	                  // The first remaining message is selected so that a selection exists for the
	                  // next action. An empty list is left without a selection.
	                  if(m_msgList.getModel().getSize() != 0)
	                  {
	                      m_msgList.setSelectedIndex(0);
	                  }
	                  
	              } //End Deletion
	              
	          }
	         
	       }

        // Restores the wait cursor set at the start. It is reached on every path that completes
        // without an exception.
        InmarsatSMS.getContainer().setCursor(Cursor.getDefaultCursor()); 
 	
	}
    
/**
     * <p>Method to provide proper error message corresponding to an 
     * error code
     * 
     * @param strMsgCode <b>(String)</b> Error code corresponding to a error 
     * message
     * @return <b>(String)</b> Error message corresponding to the error code 
     * <b>strMsgCode </b>or blank string if not found
     */
    private String getMessage(String strMsgCode)
     {
         /**<i>strMsg</i> Message string corresponding to error code strMsgCode*/    
        String strMsg = "";
        // Returns an empty string when the lookup fails. The user sees a message only if logging
        // the failure also fails.
        try {
         strMsg = MessageController.getMessage(strMsgCode);
       
        }
        catch(Exception ec) {
           /**<i>LogMsgError</i> = Log Error Message to print log*/
            try {
	            LogController.getLogController().addLogMsg("event","error", ec.getMessage());
     
            }
            catch(Exception ioe) {
                MessageHandler.displayMessage(ioe.getMessage());
            }           
        }
        return strMsg;
    }
}
