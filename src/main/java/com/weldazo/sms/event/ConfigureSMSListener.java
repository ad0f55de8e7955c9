package com.weldazo.sms.event;

import com.weldazo.sms.service.SMSResourceManager;
import com.weldazo.sms.ui.NewConfigureSMS;
import com.weldazo.startup.model.LaunchPadModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This is the ConfigureSMSListener class which implements ActionListener
 * and provides the handler to perform ActionEvent Operations.
 */
public class ConfigureSMSListener implements ActionListener
    {


	/**
	 * When connected to the UT, the default SCA is fetched from it before the configuration dialog
	 * starts; otherwise the dialog starts without it.
	 */
	public void actionPerformed(ActionEvent evt)
		{
			if(LaunchPadModel.getLaunchPadModel().isConnectedToUT())
			{
				SMSResourceManager  resourceManager = new SMSResourceManager();
				resourceManager.getDefaultSCAFromUT();
			}
			NewConfigureSMS configureSMS = new NewConfigureSMS();
			configureSMS.start();
		}	

	
    }
