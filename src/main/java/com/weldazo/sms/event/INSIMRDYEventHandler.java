package com.weldazo.sms.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.contacts.ui.screen.NewContactsUI;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.SimStatusHandler;
import com.weldazo.sms.service.StringUtilities;
import com.weldazo.sms.ui.InmarsatSMS;

/**
 * This class will handle the _INSIMRDY UnSolicited
 * responses from remote device.
 * 
 */
public class INSIMRDYEventHandler implements EventHandler
{
	private static final String RESPONSE_PREFIX = "_INSIMRDY:";	
	/**
	 * Default Constructor.
	 */
	public INSIMRDYEventHandler()
	{}
	
	/**
	 * This method will take the response and initiate event processing
	 * accordingly.
	 * @param param Object response from remote device
	 */
	public void processEvent(Object param)
	{		
		// param must be a String, or the cast throws.
		String strResponse = (String)param;
        
        strResponse = StringUtilities.removeBeginNewLine(strResponse);
        strResponse = StringUtilities.removeEndNewLine(strResponse);
        
		// An empty response, after leading and trailing newlines are removed, is ignored without
		// any message.
		if(strResponse != null && !strResponse.equals(""))
		{								
			int nBeginIndex = -1;		
			String str = "";
            
            nBeginIndex = strResponse.indexOf(RESPONSE_PREFIX);

			if(nBeginIndex != -1)
           {
                // Only the text after the prefix is parsed; anything before it is ignored.
                str = strResponse.substring (nBeginIndex+RESPONSE_PREFIX.length());
                
			if(str != null)
			{				
				str = str.trim();
				String[] s = StringUtilities.split(str, ",");
				// Exactly two comma-separated fields are required, for example _INSIMRDY: "SMS",1;
				// any other count shows MMI_9999.
				if(s.length == 2)
				{
					String storage = s[0];
					storage = StringUtilities.removeDoubleQuotes(storage);				
					if(storage.trim().equals("PB"))
					{
						// Any value other than "1" marks the phonebook as not ready.
						if(s[1].trim().equals("1"))
						{
							SimStatusHandler.setPBStatus(true);
							if(NewContactsUI.getContactUI() != null)
								NewContactsUI.getContactUI().checkButtonsForPB(true);
						}
						else
                                {
                                    System.out.println("Setting the PB status to false");
							SimStatusHandler.setPBStatus(false);
                                }
					}
					// An unknown storage name is ignored without a message.
					if(storage.trim().equals("SMS"))
					{
						if(s[1].trim().equals("1"))
						{
							SimStatusHandler.setSMSStatus(true);
							// The SMS manager is started only when the SMS screen exists;
							// otherwise the status is just recorded. start() ends with the
							// state 0, so the screen's state is set back afterwards.
							if(InmarsatSMS.m_instance != null)
							{
								int nSMSState = SMSManager.st_SMSState;
								InmarsatSMS.m_instance.checkingButtonsForPB(true);
								SMSManager.getObj().start();
								SMSManager.st_SMSState = nSMSState;
							}
						}
						else
							SimStatusHandler.setSMSStatus(false);
					}
				}
				else 				
					MessageHandler.getMessageHandler().displayMessage("MMI_9999");		     
			}
			else			
				MessageHandler.getMessageHandler().displayMessage("MMI_9999");						
            }
            else
                MessageHandler.getMessageHandler().displayMessage("MMI_9999");
        }	
	}
}
