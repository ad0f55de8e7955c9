/*
 * Supplies the SMS tab content to the launch pad through one shared instance. createCompUI may
 * first send two IMETER requests. It then starts SMSManager, replaces the control panel's content
 * with the InmarsatSMS view and refreshes the launch pad. setShowUI hides the tab by resetting the
 * selected control button and handing control back to the home handler.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.startup.event.ControlButtonsListener;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.ControlHandlers;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.util.service.UtilServiceManager;

import javax.swing.JPanel;

/**
 * <p>Title: SMSTabUIHandler class </p>
 * <p>Description: A TabUIHandler class responsible for handling the UI 
 * for SMS tab.</p>
 */

public class SMSTabUIHandler implements ComponentUIHandler {
	
	private boolean showUI=true;
	/**
	 * Created eagerly when the class loads; the private constructor leaves getSMSTabUIHandler as
	 * the only way to reach it.
	 */
	private static SMSTabUIHandler smsTabUIHandler=new SMSTabUIHandler();
	private UtilServiceManager m_objUtilServiceManager;
	private InmarsatSMS sms_tab; //created object of InmarsatSMS class 

	private SMSTabUIHandler(){
	}
	
	public void createCompUI(JPanel controlPanel, boolean bUTConnected){
         // Each call shows the middle panel again, undoing an earlier setShowUI(false).
         showUI = true;
         System.out.println("SMSTabUIHandler.createCompUI()");
         
         /**
          * flush the pending IMETER notification
          */
         if(ConstantClass.Check_IMETER_unsolic)
		 {
        	 System.out.println("ConstantClass.Check_IMETER_unsolic :- "+ConstantClass.Check_IMETER_unsolic);
				String counter = "PS";
				String mode = "1";
				m_objUtilServiceManager = UtilServiceManager
						.getUtilServiceManagerInstance();
				m_objUtilServiceManager.ImeterUnsolic(counter, mode);
				counter = "CS";
				mode = "1";
				m_objUtilServiceManager.ImeterUnsolic(counter, mode);
		 }
         // Clearing the panel first leaves only the SMS view in the shared control panel.
         controlPanel.removeAll();
         
         SMSManager.getObj().start();
        
        sms_tab= InmarsatSMS.getInstance();
        controlPanel.add(sms_tab);
        LaunchPadUI.setControlPanel(controlPanel);
        if(GPSManager.getManager().isRegistered()){
        	StartupManager.getStartupManager().enableImportExportMenuOption();
        }
		LaunchPadUI.updateUI();
	}
	
	public boolean isMiddlePanelRequired(){
		return showUI;
	}

	public void setShowUI(boolean showUI) {
		this.showUI = showUI;
		// When hiding, the button reset runs before the UI refresh, and the home handler becomes
		// active only after that refresh.
		if(!showUI) {
			ControlButtonsListener.resetSelectedButton();
		}
		LaunchPadUI.updateUI();
		if(!showUI) {
			ControlHandlers.getControlHandlers().setActiveComponentUIHandler(
				ControlHandlers.getControlHandlers().getHomeComponentUIHandler());
		}
	}

	public static SMSTabUIHandler getSMSTabUIHandler(){
		return smsTabUIHandler;
	}

	public String getActionCommand() {
		return "sms";
	}
}
