package com.weldazo.sms.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;

import java.io.IOException;
import java.util.HashMap;

/**
 * ScreenLabelHandler Class. This Class is responsible for getting the screen labels
 * from the properties files. 
 *
 * 
 */
public class ScreenLabelHandler 
{
	/*Constants - Error Codes*/
	private static final String MMI_9001 = "MMI_9001";

	/**
	 * This method is used to get the screen labels from the property file
	 * for the respective screen
	 * @param  strScreenName name of the screen for which labels are required
	 * @return HashMap  hmScreenLabels
	 */
	public static HashMap getScreenLabels (String strScreenName)
	{
		// Initialize the string error message placeholder
		String strErrorMessage = "";
		
		// HashMap to hold the screen labels
		HashMap hmScreenLabels = null;
		
		// Any failure is logged and null is returned instead of throwing, so callers must cope
		// with a null map.
		try
		{
			hmScreenLabels = (HashMap)ScreenResourceManager.getScreenElements(strScreenName);
						
		}
		catch (Exception fnfe)
		{
			/** An exception has occured. The error message is logged
			  * as a fatal event.
			  */
			strErrorMessage = fnfe.getMessage();
			try
			{
				LogController logController = LogController.getLogController();
				// The error is logged as a fatal event. If logging itself fails, the message is
				// shown to the user instead.
				logController.addLogMsg("event","fatal",strErrorMessage);
			}
			catch (IOException e)
			{
				MessageHandler.displayMessage(e.getMessage());
				}
			}
		// Return the HashMap containing the screen labels
		return hmScreenLabels;
	}
}
