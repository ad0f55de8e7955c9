/*
 * Shows SMS errors to the user through MessageHandler. A custom code starting with SMS_ is looked
 * up through MessageController, and the text after its first colon is shown beside the details;
 * any other code shows only the details. For a non-SMS code, handleSystemException first checks
 * whether a shutdown has begun. If so, it asks in a dialog whether to close the launch pad, and on
 * yes it updates the user through UserUpdator and exits the process.
 */
package com.weldazo.sms.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.contacts.resource.ScreenResourceManager;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sht.service.ShutdownManager;
import com.weldazo.sht.service.UserUpdator;
import com.weldazo.startup.ui.LaunchPad;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class SMSErrorHandler
{
	String strErrorMessage;
	/**
	 * handleSystemException writes this field rather than a local, so it keeps the last looked-up
	 * text.
	 */
	String strErrorDisplay;

	public SMSErrorHandler()
	{
	}

        public void handleUTError(String strUTError,String customErrorCode)
        {
		int nError = 9999;
		String strErrorCat = "event";
		String strErrorDisplay = "";

		// customErrorCode must not be null, since startsWith is called on it.
		if(customErrorCode.startsWith("SMS_") ){
			try{
				strErrorDisplay = MessageController.getMessage(customErrorCode);
				// Example: a message "code:text" is shown as "text"; with no colon the whole
				// message is shown.
				int i=strErrorDisplay.indexOf(":");
				if(i!=-1)
					strErrorDisplay=strErrorDisplay.substring(i+1,strErrorDisplay.length());
			}catch(Exception ec){strErrorDisplay=ec.getMessage();}

			MessageHandler.displayMessage(strUTError,strErrorDisplay);
		}else{
			MessageHandler.displayMessage(strUTError);
		}
        }

	   public void handleSystemException(String strExceptionDetails,String strCustomErrorCode)
	   {
	   	    String strErrorMessage = "";

	   	    // An empty code, as SCAListHelper.readFromFile passes, takes the else branch and shows
	   	    // only the details.
	   	    if(strCustomErrorCode.startsWith("SMS_") ){
	   	    	try{
	   				strErrorDisplay = MessageController.getMessage(strCustomErrorCode);
	   				int i=strErrorDisplay.indexOf(":");
	   				if(i!=-1)
	   					strErrorDisplay=strErrorDisplay.substring(i+1,strErrorDisplay.length());
	   			}catch(Exception ec){strErrorDisplay=ec.getMessage();}
	   					MessageHandler.displayMessage(strExceptionDetails,strErrorDisplay);
	   	   		}else{
		   			//during shutdown, ask whether to close the launch pad
		   			   if (ShutdownManager.shutDownInitiated){
		   			Map screenLabelsMap = new HashMap();
		   			try
		   	        {
		   	             screenLabelsMap = ScreenResourceManager.getScreenElements("CNMMessages");
		   	        }
		   	        catch(Exception e)
		   	        {
		   	             e.printStackTrace();
		   	        }
		    ImageIcon icon1 = new ImageIcon("com/weldazo/startup/resource/images/Alert.gif");
		    // If loading the labels failed, the map is empty, so the dialog title and message are
		    // null.
		    int option = JOptionPane.showConfirmDialog(LaunchPad.getLaunchPadFrame(),(String)screenLabelsMap.get("closeLP"), (String)screenLabelsMap.get("confirmation"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, icon1);
		    		System.out.println("Option="+option);
		    		if (option == JOptionPane.YES_OPTION)
		    		{
		    			UserUpdator userUpdator=new UserUpdator();
		    			userUpdator.update();
		    			System.out.println("ConnectionManager.getOpenPDPContexts() Exiting");
		    			 // Exits without reaching the message display below; on no, the method
		    			 // goes on to show it.
		    			 System.exit(0);
		    		}
		   			   }
		   			MessageHandler.displayMessage(strExceptionDetails);

	   	   		}
	   }
}
