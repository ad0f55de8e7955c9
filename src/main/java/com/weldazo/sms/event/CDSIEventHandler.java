package com.weldazo.sms.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.NewMessageDataList;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.StringUtilities;

import java.io.IOException;

/**
 * Handles a "+CDSI:" event line: it records the reported entry in the new-message list and reads
 * messages only when SMSManager.st_SMSState is nonzero.
 */
public class CDSIEventHandler implements EventHandler {
	
	private static LogController s_logController = null;
	
	/**
	 * The log controller is fetched once per class load; on IOException the error is only
	 * displayed and s_logController stays null.
	 */
	static
	{
		try
		{
			s_logController = LogController.getLogController();
		}
		catch(IOException ex)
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
		String CDSI_PREFIX = "+CDSI:";
	    String strEventResponse =(String)objParam;

		strEventResponse = StringUtilities.removeBeginNewLine(strEventResponse);	
	    strEventResponse = StringUtilities.removeEndNewLine(strEventResponse);
	    strEventResponse = StringUtilities.removeEndOK(strEventResponse);
	    // Remove the prefix +CDSI: from the event response
	    strEventResponse = strEventResponse.substring(CDSI_PREFIX.length());
	    strEventResponse = strEventResponse.trim();
	    // At least two comma-separated fields are required, and the second must parse as an int.
	    // Tokens are not trimmed here, so "SM", 3 with a space fails in parseInt while "SM",3
	    // gives add("SM", 3).
	    String [] strTokens = StringUtilities.split(strEventResponse,",");
	    
	    // Remove unwanted quotes from the strTokens
		for(int i=0 ;i < strTokens.length ; i++)
	        strTokens[i]  =  StringUtilities.removeQuotes(strTokens[i]);	
		
		// Add the new message to New Message List
		NewMessageDataList.getInstance().add(strTokens[0], Integer.parseInt(strTokens[1]));
		if(SMSManager.st_SMSState != 0)
		{
			MessageServiceHandler msh = new MessageServiceHandler();
			msh.readMessages();
		}
	}	
}
