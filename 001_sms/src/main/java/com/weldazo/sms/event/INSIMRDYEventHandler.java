/*
 * Handles the _INSIMRDY response, which reports whether a SIM storage area is ready. processEvent
 * hands the raw string to SimReadyThread, which starts its own thread when it is constructed, so
 * the caller returns at once. The text after the prefix is split on commas into a storage name
 * (quotes removed) and a flag. For "PB" or "SMS", a flag of "1" sets the matching SimStatusHandler
 * status true and refreshes the open screen, and any other flag sets it false. Responses with the
 * prefix missing, or without exactly two fields, show MMI_9999.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.contacts.ui.screen.NewContactsUI;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.SimStatusHandler;
import com.weldazo.sms.service.StringUtilities;
import com.weldazo.sms.ui.InmarsatSMS;

public class INSIMRDYEventHandler implements EventHandler
{
    /**
     * run reads this constant directly rather than the strPrefix field.
     */
    private static final String RESPONSE_PREFIX = "_INSIMRDY:";
	
    public void processEvent(Object param)
    {
        new SimReadyThread(param, RESPONSE_PREFIX);
    }


    class SimReadyThread implements Runnable 
    {
	String strResponse;

	String strPrefix;
		
	SimReadyThread(Object obj, String strPrefix) 
	{
	    // The event parameter must be a String; the cast happens in the caller's thread, before
	    // the new thread starts.
	    this.strResponse = (String)obj;
	    this.strPrefix = strPrefix;

	    // The thread starts inside the constructor, so creating SimReadyThread is enough to run it.
	    Thread t = new Thread(this, "");
	    t.start();
	}

	public void run() 
	{
		this.strResponse =
			StringUtilities.removeBeginNewLine(this.strResponse);

		this.strResponse =
			StringUtilities.removeEndNewLine(this.strResponse);

		// A response that is empty after stripping leading and trailing newlines is ignored
		// without any message.
		if(strResponse == null || strResponse.equals(""))
		{
			return;
		}
			    
		int nBeginIndex = -1;
		String str = "";

		nBeginIndex = strResponse.indexOf(RESPONSE_PREFIX);

		if(nBeginIndex == -1)
		{
			MessageHandler.displayMessage("MMI_9999");
			return;
		}
				
		// Example: "_INSIMRDY: \"SMS\",1" leaves " \"SMS\",1", which trimming turns into
		// "\"SMS\",1".
		str = strResponse.substring(nBeginIndex + RESPONSE_PREFIX.length());

		if(str == null)
		{
			MessageHandler.displayMessage("MMI_9999");
			return;
		}

		str = str.trim();

		String s[] = StringUtilities.split(str, ",");

		// Exactly two fields are required; "\"PB\",1,0" shows MMI_9999 instead.
		if(s.length == 2)
                {
				String storage = s[0];
				
				storage = StringUtilities.removeDoubleQuotes(storage);
				
				if(storage.trim().equals("PB"))
				{
					if(s[1].trim().equals("1"))
					{
						SimStatusHandler.setPBStatus(true);
						
					// The contacts screen is updated only when an instance exists; it gets its PB
					// buttons enabled and its data reloaded.
					if(NewContactsUI.getContactUI() != null)
					{
						NewContactsUI.getContactUI().checkButtonsForPB(true);
						NewContactsUI.getContactUI().setData();
					}
					}
					else
					{
                            LogController.getLogController().addLogMsg("debug", "info",
                                getClass().getName() + ":" +
                                "Setting the PB status to false");

						SimStatusHandler.setPBStatus(false);
					}						
				}
				
				if(storage.trim().equals("SMS"))
				{
					if(s[1].trim().equals("1"))
					{
						SimStatusHandler.setSMSStatus(true);						
					// The SMS status is set whether or not the SMS screen exists, but its buttons
					// are updated and an SMSManager is started only when the screen is present.
					if(InmarsatSMS.getInstance() != null)
					{
						InmarsatSMS.getInstance().checkingButtonsForPB(true);

						SMSManager smsManager = new SMSManager();
						smsManager.start();
					}
					}
					else
					{
                        SimStatusHandler.setSMSStatus(false);
					}					
				}
                }
                else
                {
                    MessageHandler.displayMessage("MMI_9999");    
                    return;
            }
	}
    
    }
	
}
