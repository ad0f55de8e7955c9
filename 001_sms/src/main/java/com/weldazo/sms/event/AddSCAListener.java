package com.weldazo.sms.event;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.service.SCAListHelper;
import com.weldazo.sms.service.SettingsServiceHandler;
import com.weldazo.sms.ui.AddNewSCA;
import com.weldazo.sms.ui.NewConfigureSMS;
import com.weldazo.sms.ui.ServiceCenterAddress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

	/**
	 * <p>Listener for Sending New Service Center Address
	 * 
	 */
	
public class AddSCAListener implements ActionListener
{
	/**
	 * <i>m_SCAMainJDialog</i> attribute holds reference of the service
	 * center address dialog
	 */
	ServiceCenterAddress m_SCAMainJDialog;
	
	/**
	 * <i>m_addNewSCAJDialog</i> attribute holds SCA and operator adding 
	 * window
	 */
	AddNewSCA m_addNewSCAJDialog;
	
	/**
	 *<i>errorIconPath</i> Represents the source path of the error message image to 
	 *show when error occurs.
	 */
	String errorIconPath = "";
	
	/**
	 * <i>iconError</i> Represents the error message image
	 */
	ImageIcon iconError = null;
	
	/**
	 * <i>lbl</i> Represents the contents of the labels on the buttons e.g add, delete
	 */
	HashMap lbl = null;
	
	/**
	 * <i>bCheck</i> Represents the flag value.
	 */
	boolean bCheck = false;
	
	/**
	 * <p>Constructor initialize error image
	 */
	public AddSCAListener()
	{
		/**
		 * Initializing the error picture and settings to show this picture
		 */		
		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		// This constructor sets only the icon. The dialogs and lbl stay null, and actionPerformed
		// reads both. The image is resolved through the system class loader, so it must be on the
		// application class path.
		iconError = new ImageIcon(
				ClassLoader.getSystemClassLoader().getResource(errorIconPath));
	}
	
	/**
	 * <p>Constructor initialize error image and label
	 * @param parentJDialog service center address dialog
 	 * @param addNewSCADialog SCA and operator adding  	
	 */
    public AddSCAListener(ServiceCenterAddress parentJDialog,
            AddNewSCA addNewSCADialog)
    {
        
        // parentJDialog must not be null, because its labels are read at the end of this
        // constructor.
        this.m_SCAMainJDialog = parentJDialog;
        
        this.m_addNewSCAJDialog = addNewSCADialog;
        
        /**
		 * Initializing the error picture and settings to show this picture
		 */	
        errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(
				ClassLoader.getSystemClassLoader().getResource(errorIconPath));	        
        /**
		 * Get Service Center Address Screen label
		 */	        
        lbl = this.m_SCAMainJDialog.getMessageLabels();  
    }
    
	/**
	 * <p>When add button is pressed one operator and one SCA added in corresponding 
	 * combo box list
	 */
    public void actionPerformed(ActionEvent e)
    {   
        /**
         * Error key for error description
         */        
        String SMS_0018 = "SMS_0018";
        // SMS_0039 is used for an empty operator. SMS_0018 covers both an empty and a non-numeric
        // SCA.
        String SMS_0039 = "SMS_0039";
        // SMSC address limited to 15 characters
        String SMS_0043 = "SMS_0043";        
        
        /**
         * Get SCA from TextField 
         */
        String strNewSCA = AddNewSCA.m_newSCA.getText().trim();
        
        /**
         * Get Operator from TextField 
         */        
        String strOperator = AddNewSCA.m_operator.getText().trim();
      
        /**
         * No input in SCA TextField
         */
        if(strNewSCA.equals(""))
        {
            /**
             * set bCheck as false
             */            
            bCheck = false;
            
            // The checks run in a fixed order: empty SCA, empty operator, non-numeric SCA, length
            // over 15. Only the first failure is reported.
            JOptionPane.showMessageDialog(this.m_addNewSCAJDialog, 
                    getMessage(SMS_0018),
                    (String)lbl.get("Error"), 
                    JOptionPane.ERROR_MESSAGE, iconError);
            AddNewSCA.m_newSCA.requestFocus();
        }
        else 	if(strOperator.equals(""))
        {
            /**
             * set bCheck as false
             */          
        	bCheck = false;
        	JOptionPane.showMessageDialog(this.m_addNewSCAJDialog, 
        			getMessage(SMS_0039),
        			(String)lbl.get("Error"), 
        			JOptionPane.ERROR_MESSAGE, iconError);
        	AddNewSCA.m_operator.requestFocus();
        }
        else if(!isNumeric(strNewSCA))
        {
            /**
             * set bCheck as false
             */
        	bCheck = false;
        	JOptionPane.showMessageDialog(this.m_addNewSCAJDialog, 
        			getMessage(SMS_0018),
        			(String)lbl.get("Error"), 
        			JOptionPane.ERROR_MESSAGE, iconError);
        	AddNewSCA.m_newSCA.requestFocus(); 	
    	}
        else if(strNewSCA.length()>15)
        {
        	/**
        	 * set bCheck as false
             */
        	bCheck = false;
        	// The length includes a leading '+'. Fifteen digits pass, but "+" followed by 15
        	// digits is 16 characters and is rejected.
        	JOptionPane.showMessageDialog(this.m_addNewSCAJDialog, 
            		getMessage(SMS_0043),
            		(String)lbl.get("Error"), 
            		JOptionPane.ERROR_MESSAGE, iconError);
        	AddNewSCA.m_newSCA.requestFocus();
        }
        else 
        {
        	/**
    		 * set bCheck as true
    		 */
            bCheck = true;
        }
        
        // bCheck is a field, but every branch above assigns it, so it reflects only the current
        // click.
        if(bCheck)
        {
            SCA newSCA = new SCA(strNewSCA.trim(),strOperator.trim());
            
            // Any exception from the write or the updates is ignored, and the dialog is still
            // closed afterwards. Steps done before the exception stay in place.
            try 
            {
                /**
                 * write newSCA to the SCA list
                 */
                new SCAListHelper().writeToFile(newSCA);
                // The settings service and both list models are updated only when
                // SCAListHelper.duplicateCheck is true after the write.
                if(SCAListHelper.duplicateCheck)
                {
	                
	                SettingsServiceHandler settsrvHandler = 
	                    new SettingsServiceHandler();
	                
	                /**
	                 * pass newSCA to the settings service
	                 */
	                settsrvHandler.addSCA(newSCA);
	                /**
	                 * Get ListModel object
	                 */
	                DefaultListModel dlmSCA = this.m_SCAMainJDialog.getDataModel();
	                
	                /**
	                 * Add newSCA to the list
	                 */
	                dlmSCA.addElement(newSCA);
	                
	                // The new entry was appended at the end, but the first entry is the one
	                // selected.
	                this.m_SCAMainJDialog.m_serviceJList.setSelectedIndex(0);
	                
	                NewConfigureSMS.getDataModel().addElement(newSCA);
	                
	                NewConfigureSMS.refreshCombobox();
                }
	            
            } 
            catch (Exception ex) 
            {
                JOptionPane.showMessageDialog(this.m_addNewSCAJDialog, 
                        getMessage("SMS_0040"),
                        (String)lbl.get("Error"), 
                        JOptionPane.ERROR_MESSAGE, iconError);
            }
            
            /**
             * Add New SCA window close
             */            
            this.m_addNewSCAJDialog.dispose();
        }
        else
        {
            AddNewSCA.m_newSCA.requestFocus();
        }
    }
    
    /**
     * <p>Check that the passed number is numeric(0,1,2,3,4,5,6,7,8,9)
     * 
     * @param strNumber number that is passed and we have to check whether it is
     * numeric or not
     * @return <b>(boolean)</b> true, if number is numeric, false otherwise
     */
	private boolean isNumeric(String strNumber) {

		// An optional leading '+' is skipped. For example, "+8801" gives true and "12a" gives
		// false. "+" alone, or an empty string, gives true because the loop never runs.
		// Character.isDigit also accepts non-ASCII digits.
		boolean bRet = true;
		int start = 0;

		strNumber = strNumber.trim();

		if (strNumber.startsWith("+")) {
			start = 1;
		}

		for (int i = start; i < strNumber.length(); i++) {
			char chEach = strNumber.charAt(i);

			if (!Character.isDigit(chEach)) {
				bRet = false;
				break;
			}
		}
		return bRet;
	}
	
	/**
	 * <p>Method to provide proper error message corresponding to a given
	 * error code.
	 * 
	 * @param strMsgCode <b>(String)</b>
	 * @return <b>(String)</b> error message corresponding to the error code
	 * <b>strMsgCode</b> or blank string if not found
	 */

	private String getMessage(String strMsgCode) {

		// Returns an empty string when the lookup fails. That failure is logged, and the user sees
		// a message only if logging itself fails.
		String strMsg = "";
		try {
			strMsg = MessageController.getMessage(strMsgCode);

		} catch (Exception ec) {
			/**
			 * <p>LogMsgError</i> = Log Error Message to print log
			 */
			try {
				LogController.getLogController().addLogMsg("event", "error",ec.getMessage());

			} catch (Exception ioe) {
				MessageHandler.displayMessage(ioe.getMessage());
			}
		}

		return strMsg;
	}
    
}
