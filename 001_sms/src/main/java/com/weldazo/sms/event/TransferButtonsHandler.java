/*
 * Moves data between SMS message lists, the contact manager and the address field: selected
 * messages become contacts, and selected contacts become a semicolon-separated address string.
 */
package com.weldazo.sms.event;

import com.weldazo.contacts.service.ContactManager;
import com.weldazo.contacts.ui.screen.NewContactsUI;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.bo.SMSContact;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextField;

public class TransferButtonsHandler {

	public TransferButtonsHandler() {
	}

	public void saveContacts(JList messageList, NewContactsUI contactsUI) {

		int[] nSelectedIndices = messageList.getSelectedIndices();
		// With no selection nothing is saved; each selected Message contributes its name and
		// address as one SMSContact.
		if (nSelectedIndices.length >= 1)
		{
			DefaultListModel dlm = ((DefaultListModel) messageList.getModel());
			Vector smsContacts = new Vector();
			SMSContact smsContact = null;

			for (int i = 0; i < nSelectedIndices.length; i++) {
				Message msg = (Message) dlm.getElementAt(nSelectedIndices[i]);
				smsContact = new SMSContact(msg.getName(), msg.getAddress());
				smsContacts.add(smsContact);
			}
			new ContactManager().saveContacts(smsContacts, contactsUI);
		}

	}

	public void getSelectedContacts(JTextField addressTextArea,
			NewContactsUI contactUI) {
		Vector smsContacts = new ContactManager()
				.getSelectedContacts(contactUI);
		StringBuffer sb = new StringBuffer();
	String addressList = "";
	String str = "+";
	String strNum = "";
	for (int i = 0; i < smsContacts.size(); i++) {
			SMSContact smsContact = (SMSContact) smsContacts.get(i);
			strNum = smsContact.getNumber();
			// Empty numbers are skipped, type 145 numbers get a leading + if missing, type 129
			// numbers are used as they are, and other types are dropped; for example, type 145,
			// number 123 and name Ann give +123(Ann);.
			if(!"".equals(strNum))
			{
				if (smsContact.getAddrType().equals("145")) {
					if (!strNum.startsWith("+")) {
						sb.append(str);
					}
					sb.append(strNum).append("(").append(
							smsContact.getName()).append(")").append(";");
				}else if(smsContact.getAddrType().equals("129")) 
				{
						sb.append(smsContact.getNumber()).append("(").append(
								smsContact.getName()).append(")").append(";");
					}
			}
		}
		addressList = sb.toString();
		// a single address gets no trailing separator
		if (smsContacts.size() == 1 && !addressList.equals("")) {
			addressList = addressList.substring(0, addressList.length() - 1);
		}
		addressTextArea.setText(addressList);

	}

}
