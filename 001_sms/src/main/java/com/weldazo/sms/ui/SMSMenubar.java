package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.resource.MenuItem;
import com.weldazo.startup.service.StartupManager;

import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * This class implements menubar for SMS module. This Menu Bar entities are
 * configurable.
 */
public class SMSMenubar extends JMenuBar {

	/**
	 * Reference variable to Menu "File"
	 */
	JMenu m_fileMenu ;

	/**
	 * Reference variable to Menu Item "Open"
	 */
	JMenuItem m_openMenuItem;

	/**
	 * Reference variable to Menu Item "Save"
	 */
	JMenuItem m_saveMenuItem;

	/**
	 * Reference variable to Menu Item "Exit"
	 */
	JMenuItem m_exitMenuItem;

	/**
	 * Reference variable to Menu Item "New"
	 */
	JMenuItem m_newMenuItem;

	/**
	 * Reference variable to hashmap
	 */
	HashMap hashmap = new HashMap();

	/**
	 * Reference variable to hashmap
	 */
	HashMap m_menuItemsHashMap = new HashMap();
	
	/**
	 * Reference variable to List
	 */
	List 	m_menuList;

	/**
	 * Constructor
	 *  
	 */
	public SMSMenubar(List menuList) {
		// Kept so refreshMenuItems can walk the same configuration later.
		m_menuList = menuList;
		// Order matters: a parent menu must come before its children, because getParent finds only
		// menus already built. A missing parent gives null and the next call on it throws.
		for (int i = 0; i < menuList.size(); i++) {

			MenuItem menuItemObj = (MenuItem) menuList.get(i);
			if (menuItemObj.isLeaf()) {
				//Creating the Menu Item and adding to Hashmap
				JMenuItem menuitem = createMenuItem(menuItemObj);
				menuitem.setFont(ConstantClass.T3FONT);
				// Leaf items are indexed by name for refreshMenuItems.
				m_menuItemsHashMap.put(menuItemObj.getMenuName(), menuitem);
				
			
				JMenu tempmenu = getParent(menuItemObj.getParent());
				tempmenu.setFont(ConstantClass.T3FONT);
				tempmenu.add(menuitem);
			} else {
				JMenu menu = createMenu(menuItemObj);
				//Storing the JMenu in HashMap
				hashmap.put(menuItemObj.getMenuName(), menu);
				// "menu-zone" marks a top-level menu placed directly on the bar.
				if (menuItemObj.getParent().equals("menu-zone")) {
					add(menu);
				} else {
					JMenu tempmenu = getParent(menuItemObj.getParent());
					tempmenu.add(menu);
				}
			}
		}

	}

	/**
	 * Creates and returns the menu item
	 * 
	 * @param menuObj
	 *            - configuration information for the menu item
	 * @return menuitem
	 */
	public JMenuItem createMenuItem(MenuItem menuObj) {

		JMenuItem menuitem = new JMenuItem(menuObj.getMenuDisplayName());
		menuitem.setFont(ConstantClass.T3FONT);
		menuitem.setActionCommand(menuObj.getMenuName());
		menuitem.addActionListener((ActionListener) getListener(menuObj));
		// The hotkey must be non-empty after trim, otherwise charAt throws.
		menuitem.setMnemonic(menuObj.getHotkeyValue().trim().charAt(0)); // to set the mnemonic key
		// Items that need a connection start disabled when no connection is available at build
		// time.
		if(menuObj.isConnRequired()){
			if(!StartupManager.isConnectionAvailable()){
				menuitem.setEnabled(false);
			}
		}
		return menuitem;

	}

	/**
	 * Creates and returns the menu
	 * 
	 * @param menuObj
	 *            - configuration information for menu
	 * @return menu
	 */
	public JMenu createMenu(MenuItem menuObj) {

		JMenu menu = new JMenu(menuObj.getMenuDisplayName());
		menu.setFont(ConstantClass.T3FONT);
		menu.setMnemonic(menuObj.getHotkeyValue().trim().charAt(0));

		return menu;

	}

	/**
	 * This method fetches the menu from hashmap and returns it
	 * 
	 * @return menu
	 */
	public JMenu getParent(String parentname) {

		JMenu menu;
		menu = (JMenu) hashmap.get(parentname);
		return menu;

	}

	/**
	 * This method returns referene to listener object
	 * 
	 * @param item
	 * @return smsMenuListener
	 */
	public Object getListener(MenuItem item) {

		// Stays null when the listener class cannot be loaded or created. The error is logged
		// under SMS_0030.
		Object smsMenuListener = null;

		/**
		 * Get class name for listener
		 */
		try {
			String strClassName = item.getMenuClass();
			/**
			 * Get listener for loaded class
			 */

			Class c = Class.forName(strClassName);
			// The listener class needs an accessible no-argument constructor.
			Object o = c.newInstance();
			smsMenuListener = (Object) o;

		} catch (ClassNotFoundException cnfe) {
			logError("SMS_0030");
		} catch (InstantiationException ie) {
			logError("SMS_0030");
		} catch (IllegalAccessException ie) {
			logError("SMS_0030");
		}
		return smsMenuListener;
	}

	/**
	 * This method logs error
	 * 
	 * @param strErrorCode
	 *            - error code
	 */
	private void logError(String strErrorCode) {

		String strMsg = "";
		// If the lookup fails, the exception text is logged instead. If logging also fails, the
		// message is displayed.
		try {
			strMsg = MessageController.getMessage(strErrorCode);
			// log exception & message
			LogController.getLogController().addLogMsg("event", "error", strMsg);
		} catch (Exception ec) {
			try {
				LogController.getLogController().addLogMsg("event", "error", ec.getMessage());
			} catch (Exception ioe) {
				MessageHandler.displayMessage(ioe.getMessage());
			}
		}
	}
	
	/**
	 * Only leaves marked as needing a connection are changed; other items keep their state.
	 */
	public void refreshMenuItems(boolean bConnectionAvailable)
	{
		for (int i = 0; i < m_menuList.size(); i++) 
		{
			MenuItem menuItemObj = (MenuItem) m_menuList.get(i);
			if(menuItemObj.isLeaf() && m_menuItemsHashMap.containsKey(menuItemObj.getMenuName())){
				JMenuItem jMenuItem = (JMenuItem)m_menuItemsHashMap.get(menuItemObj.getMenuName());
				if(menuItemObj.isConnRequired()){
					jMenuItem.setEnabled(bConnectionAvailable);
				}		
			}
		}
	}
	
}
