package com.weldazo.sms.event;

import com.weldazo.help.service.IMDHelpBroker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The class <code>SMSHelpListener</code> is listening for the action event 
 * from the menuitems and buttons of the menubar. The action performed method
 * displays the SMS help in the main help window.
 */
public class SMSHelpListener implements ActionListener
{
    
	/**
	 * Alias that selects the SMS help page; the field is public and mutable, so changing it
	 * changes the help that is shown.
	 */
	public String m_aliasName =  "SMSHelpListener";

	/**
	 * Calls the displayHelpInMainWindow method of helpbroker with this listener's alias name.
	 * @param evt ActionEvent
	 */
	public void actionPerformed(ActionEvent evt)
    {
		IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow(m_aliasName);
	}
}
