package com.weldazo.sms.event;

import com.weldazo.sms.service.SMSManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class used when the Exit button of Menu bar is clicked.
 * handles the functions of exit button/window close
 */
public class ExitSMSListener implements ActionListener
{
	public void actionPerformed(ActionEvent e)
	{
		// Exit is handled entirely by the shared SMSManager instance; this listener keeps no
		// state.
		SMSManager.getObj().exit();
	}
}
