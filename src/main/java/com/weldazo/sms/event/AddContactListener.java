/*
 * Adds the sender of the message selected in the SMS inbox list as a contact. actionPerformed
 * fetches the list from InmarsatSMSInbox, and if nothing is selected it shows message code
 * SMS_0019. Otherwise it makes sure ContactManager has loaded its contacts, takes the selected
 * Message's address and runs a new AddListener for that address with the same event.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.contacts.event.AddListener;
import com.weldazo.contacts.service.ContactManager;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.ui.InmarsatSMSInbox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;

public class AddContactListener implements ActionListener {

	private JList m_msgList;
    private HashMap m_hmScreenLabels;
    private String m_strScreenFile = "InmarsatSMS";

    String infoIconPath = "";
    ImageIcon iconInfo = null;
    String errorIconPath = "";
    ImageIcon iconError = null;

	public AddContactListener() {
		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
        iconError = new ImageIcon( ResourceManager.getResourceManager().getResourceURL( errorIconPath ) );

        infoIconPath = "com/weldazo/startup/resource/images/Info.gif";
        iconInfo = new ImageIcon( ResourceManager.getResourceManager().getResourceURL( infoIconPath ) );

        m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);

	}

    public void actionPerformed(ActionEvent e) { 
    	
    	String SMS_0019 = "SMS_0019";
    	
    	// Fetched again on every action rather than cached at construction, so it follows whatever
    	// list the inbox currently exposes.
    	m_msgList = InmarsatSMSInbox.getJList();
    	int selectedIndex = m_msgList.getSelectedIndex();
    	
    	// -1 is JList's value for no selection.
    	if( selectedIndex == -1) {
            MessageHandler.displayMessage(SMS_0019);
        } else {
    	
    	List contactslist = ContactManager.getObj().getAllContactList();	
    	
    	// Load the contacts if they have not been read yet
    	if(contactslist.size() == 0) {
    		// An empty list is taken as not yet loaded, so an address book that really is empty is
    		// read again on every action.
    		ContactManager.getObj().readContactListFromUT();
    	}
    	
    	
    	// The cast requires the inbox list to use a DefaultListModel holding Message objects; any
    	// other model or element type throws ClassCastException.
    	DefaultListModel dlm = (DefaultListModel)m_msgList.getModel();
    	Message message = (Message)dlm.getElementAt(selectedIndex);
    	new AddListener(message.getAddress()).actionPerformed(e);
    	System.out.println("AddContactListener.actionPerformed()" + message.getAddress());
    	
        }
        
    }

    /**
     * Returns "" when the lookup throws; the exception text is logged, and the I/O error is shown
     * to the user only if logging itself fails.
     */
    private String getMessage( String strMsgCode ) {
        String strMsg = "";
        try {
            strMsg = MessageController.getMessage( strMsgCode );
        } catch ( Exception ec ) {
            try {
                LogController.getLogController().addLogMsg( "event", "error", ec.getMessage() );
            } catch ( IOException ioe ) {
                MessageHandler.getMessageHandler().displayMessage( ioe.getMessage() );
            }
        }
        return strMsg;
    }
	
}
