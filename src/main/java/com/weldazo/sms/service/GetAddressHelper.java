package com.weldazo.sms.service;

import com.weldazo.contacts.bo.Contact;
import com.weldazo.contacts.service.ContactManager;

import java.util.List;

/**
 * Phone-book lookup from a contact name to its number.
 */
public class GetAddressHelper {

    /**
     * The number of the first contact with this name, ignoring case, or "" when there is none.
     */
    public String getSenderAddress(String name) {
        List contacts = ContactManager.getObj().getAllContactList();
        for (int i = 0; i < contacts.size(); i++) {
            Contact contact = (Contact) contacts.get(i);
            if (contact.getName().equalsIgnoreCase(name.trim())) {
                return contact.getNumber();
            }
        }
        return "";
    }
}
