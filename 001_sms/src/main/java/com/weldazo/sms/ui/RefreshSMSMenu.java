/*
 * Shows a warning for an error code, then switches connection-dependent menu items on or off.
 * notifySMS does nothing unless SMSManager.st_SMSState is 1. It collects the configured names of
 * menu items that need a connection. It then passes every component of every menu on
 * InmarsatSMS.m_smsMenubar through changeMenu, which uses up that list of names as they match.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.resource.MenuItem;
import com.weldazo.sms.service.MenuHandler;
import com.weldazo.sms.service.SMSManager;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * This is a class that shows Message Dialog Box and then enables or disables
 * the Menu Items that need a connection
 */
public class RefreshSMSMenu {

	private static SMSMenubar menuBar;

	public static void notifySMS(boolean bStatus, String strErrorCode) {

		String errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		ImageIcon iconError = new ImageIcon(ClassLoader.getSystemClassLoader()
				.getResource(errorIconPath));

		if (SMSManager.st_SMSState == 1) {
			String strErrorMessage = "";
			try {
				// If the lookup throws, the exception is logged and its own message is shown in
				// the dialog instead; a failure while logging is passed to MessageHandler.
				strErrorMessage = MessageController.getMessage(strErrorCode);
			} catch (Exception ec) {
				try {
					LogController.getLogController().addLogMsg("event", "error", ec.getMessage());
				} catch (Exception ioe) {
					MessageHandler.displayMessage(ioe.getMessage());
				}
				strErrorMessage = ec.getMessage();
			}
			JOptionPane.showMessageDialog(null, strErrorMessage, "",
					JOptionPane.WARNING_MESSAGE, iconError);

			menuBar = InmarsatSMS.m_smsMenubar;

			List menuItemsList = new MenuHandler().getMenuList();
			List connReqdList = getDisabledMenuObjects(menuItemsList);

			for (int j = 0; j < menuBar.getMenuCount(); j++) {
				Component[] menuElements = menuBar.getMenu(j)
						.getMenuComponents();

				for (int i = 0; i < menuElements.length; i++) {

					((JMenuItem) menuElements[i]).getText();
					// The shortened list is handed back on each call, so a name that has already
					// matched is not applied to later items with the same text.
					connReqdList = changeMenu(bStatus,
							(JMenuItem) menuElements[i], connReqdList);
				}
			}
		}
	}

	/**
	 * Keeps the configuration order and adds the name of each entry whose isConnRequired is true;
	 * an empty input gives an empty list.
	 */
	private static List getDisabledMenuObjects(List menuItemsList) {

		List connReqdList = new ArrayList();

		for (int i = 0; i < menuItemsList.size(); i++) {
			MenuItem menuObj = (MenuItem) menuItemsList.get(i);
			if (menuObj.isConnRequired()) {
				connReqdList.add(menuObj.getMenuName());
			}
		}
		return connReqdList;
	}

	private static List changeMenu(boolean bConnStatus, JMenuItem menuItem,
			List connReqdList) {
		for (int i = 0; i < connReqdList.size(); i++) {
			String label = (String) connReqdList.get(i);
			if (label.equals(menuItem.getText())) {
				// Here true disables the item and false enables it. For example, with bConnStatus
				// true, an item whose text equals a listed name is disabled and that name is
				// removed from the list.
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
