/*
 * Builds a Swing menu bar from a list of MenuItem descriptors and later switches items on or off
 * by connection state. The constructor walks the list once. Leaf entries become JMenuItems, stored
 * by name and added to their parent menu. Other entries become JMenus, stored by name and added
 * either to the bar or to their parent. Each leaf gets an action listener created by reflection
 * from its configured class name, and refreshMenuItems reuses the kept list and the leaf map.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.resource.MenuItem;
import com.weldazo.startup.model.LaunchPadModel;

import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Builds the menu bar from a flat MenuItem list. A menu must come before its children in the list,
 * because getParent finds it in m_menuHashMap, which is filled during the walk. Top-level menus
 * name "menu-zone" as parent.
 */
public class SMSMenubar extends JMenuBar {
	
	
	JMenu m_fileMenu;
	JMenuItem m_openMenuItem;
	JMenuItem m_saveMenuItem;
	JMenuItem m_exitMenuItem;
	JMenuItem m_newMenuItem;
	/**
	 * m_menuHashMap holds menus and m_menuItemsHashMap holds leaf items, both keyed by menu name. A
	 * duplicate name replaces the earlier entry.
	 */
	HashMap m_menuHashMap = new HashMap();
	HashMap m_menuItemsHashMap = new HashMap();
	List m_menuList;
	
	public SMSMenubar(List menuList){
		this.m_menuList = menuList;
		for (int i = 0; i < menuList.size(); i++){
			MenuItem menuItemObj = (MenuItem) menuList.get(i);
			
			if (menuItemObj.isLeaf()){
				JMenuItem menuitem = createMenuItem(menuItemObj);
				m_menuItemsHashMap.put(menuItemObj.getMenuName(),menuitem);
				JMenu tempmenu = getParent(menuItemObj.getParent());
				tempmenu.add(menuitem);
			} else {
				JMenu menu = createMenu(menuItemObj);
				m_menuHashMap.put(menuItemObj.getMenuName(),menu);
				// equals is called on the parent name, so a non-leaf entry needs a non-null
				// parent.
				if (menuItemObj.getParent().equals("menu-zone")){
					add(menu);
				} else {
					JMenu tempmenu = getParent(menuItemObj.getParent());
					tempmenu.add(menu);
				}
			}
		}
		
	}
	
	
	
	
	public JMenuItem createMenuItem(MenuItem menuObj){
		JMenuItem menuitem = new JMenuItem(menuObj.getMenuDisplayName());
		menuitem.setActionCommand(menuObj.getMenuName());
		menuitem.addActionListener((ActionListener)getListener(menuObj));
		// The hotkey must contain at least one non-blank character; only the first one becomes the
		// mnemonic, and a blank value makes charAt throw StringIndexOutOfBoundsException.
		menuitem.setMnemonic(menuObj.getHotkeyValue().trim().charAt(0));
		// Items that need a connection start disabled when LaunchPadModel reports no connection;
		// refreshMenuItems can change this later.
		if(menuObj.isConnRequired() && !LaunchPadModel.getLaunchPadModel().isConnectedToUT()){
			menuitem.setEnabled(false);
		}
		return menuitem;
	}
	
	
	
	public JMenu createMenu(MenuItem menuObj){
		JMenu menu = new JMenu(menuObj.getMenuDisplayName());
		menu.setMnemonic(menuObj.getHotkeyValue().trim().charAt(0));
		return menu;
	}
	
	
	
	
	public JMenu getParent(String parentname){
		JMenu menu = (JMenu)m_menuHashMap.get(parentname);
		return menu;
	}
	
	
	
	
	/**
	 * The class needs an accessible no-argument constructor. On any of the three caught failures
	 * the error is logged under code SMS_0030 and null is returned.
	 */
	public Object getListener(MenuItem item){
		Object smsMenuListener = null;
		try{
			String strClassName = item.getMenuClass();
			Class clazz =  Class.forName(strClassName);
			smsMenuListener = clazz.newInstance();
			
		} catch(ClassNotFoundException cnfe){
			//Display error message regarding class not found.
			logError("SMS_0030");
		} catch(InstantiationException ie){
			//Display error message regarding instantiation error.
			logError("SMS_0030");
		} catch (IllegalAccessException ie) {
			logError("SMS_0030");
		}
		
		return smsMenuListener;
	}
	
	private void logError(String strErrorCode){
		
		String strMsg = "";
		try{
			
			// If the message lookup or the log write throws, the exception message is logged
			// instead. An IOException from that second attempt is shown to the user.
			strMsg = MessageController.getMessage(strErrorCode);
			LogController.getLogController().addLogMsg("event","error",strMsg);
		} catch(Exception ec){
			
			try{
				
				LogController.getLogController().addLogMsg("event","error",ec.getMessage());
				
			} catch(IOException ioe){
				
				//Display error
				MessageHandler.getMessageHandler().displayMessage(ioe.getMessage());
			}
					
		}
		
	}
	
	public void refreshMenuItems(boolean bConnectionAvailable){
		for (int i = 0;i < m_menuList.size();i++){
			MenuItem menuItemObj = (MenuItem)m_menuList.get(i);
			if (menuItemObj.isLeaf() && (m_menuItemsHashMap.containsKey(menuItemObj.getMenuName()))){
				JMenuItem jMenuItem = (JMenuItem)m_menuItemsHashMap.get(menuItemObj.getMenuName());
				// Non-leaf entries and names with no stored item are skipped, and items that do
				// not need a connection keep their current state.
				if (menuItemObj.isConnRequired())
					jMenuItem.setEnabled(bConnectionAvailable);
			}
		}
	}
}
