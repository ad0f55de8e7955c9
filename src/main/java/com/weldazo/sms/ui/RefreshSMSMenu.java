/*
 * Reports SMS errors to the user and holds helpers that match menu names against the items that
 * need a connection. notifySMS acts only while SMSManager.st_SMSState is 1. It turns the error
 * code into message text, falls back to the exception message when that lookup throws, and shows
 * the text in a warning dialog with the error icon. The list helpers collect names from MenuItem
 * descriptors and compare them with JMenuItem text.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.sms.resource.MenuItem;
import com.weldazo.sms.service.SMSManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class RefreshSMSMenu {
	
	private static SMSMenubar menuBar;
	
	public static void notifySMS(boolean bStatus,String strErrorCode) {
		
		String errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		// The icon is loaded through ResourceManager from a classpath-relative path, before the
		// state check, so it is built on every call.
		ImageIcon iconError = new ImageIcon(ResourceManager.getResourceManager().getResourceURL(errorIconPath));
		
		if (SMSManager.st_SMSState == 1){
			
			String strErrorMessage = "";
			try{
				
				strErrorMessage = MessageController.getMessage(strErrorCode);
				
			} catch(Exception ec){
				// Display Error Message.
				try{
					
					// A failed lookup is logged first. If logging itself throws an IOException,
					// that message is shown instead, and the warning dialog still appears.
					LogController.getLogController().addLogMsg("event","error",ec.getMessage());
					
				} catch(IOException ioe){
					MessageHandler.getMessageHandler().displayMessage(ioe.getMessage());
				}
				strErrorMessage = ec.getMessage();
			}
			JOptionDialog.showMessageDialog(null,strErrorMessage,"",JOptionPane.WARNING_MESSAGE, iconError);
			menuBar = InmarsatSMS.m_smsMenubar;
		}
		
	}
		
	/**
	 * This method returns a list containing the names of the menu items that
	 * has to display or hide based on the connection state.
	 * 
	 * @param menuItemsList
	 * @return the names of the menu items that require a connection
	 */
	private static List getDisabledMenuObjects(List menuItemsList) {
		// Collects the menu names of entries flagged as needing a connection, in list order.
		List connReqdList = new ArrayList();
		for (int i = 0; i < menuItemsList.size(); i++){
			MenuItem menuObj = (MenuItem) menuItemsList.get(i);
			if (menuObj.isConnRequired()) {
				connReqdList.add(menuObj.getMenuName());
			}
		}
		
		return connReqdList;
	}


/**
 * Matching is by exact, case-sensitive text. A connected state disables the matching item and a
 * disconnected one enables it.
 */
private static List changeMenu(boolean bConnStatus, JMenuItem menuItem, List connReqdList){
	
		for (int i = 0; i < connReqdList.size(); i++){
			String label = (String) connReqdList.get(i);
			if (label.equals(menuItem.getText())) {
				if (bConnStatus) {
					menuItem.setEnabled(false);
				} else {
					menuItem.setEnabled(true);
				}
				connReqdList.remove(label);
			}
		}
		
		return connReqdList;
	}
}
