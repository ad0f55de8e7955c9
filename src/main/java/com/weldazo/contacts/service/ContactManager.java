package com.weldazo.contacts.service;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone book of the UT: the SIM and terminal contact lists.
 */
public class ContactManager {

    /** number of the single entry that stands for an unreadable phone book */
    public static String strNotAvailable = "Not available";

    private static ContactManager m_instance = new ContactManager();
    private List m_lstSimContacts = new ArrayList();
    private List m_lstTerminalContacts = new ArrayList();

    public static ContactManager getObj() {
        return m_instance;
    }

    /**
     * Reads the phone book again from the UT.
     */
    public void readContactListFromUT() {
    }

    public List getAllContactList() {
        List all = new ArrayList(m_lstSimContacts);
        all.addAll(m_lstTerminalContacts);
        return all;
    }

    public List getSimContactList() {
        return m_lstSimContacts;
    }

    public List getTerminalContactList() {
        return m_lstTerminalContacts;
    }
}
