package com.weldazo.contacts.service;

import com.weldazo.cif.service.UTConnection;
import com.weldazo.contacts.bo.Contact;
import com.weldazo.startup.model.LaunchPadModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone book of the UT: the SIM ("SM") and terminal ("ME") contact lists, read with
 * AT+CPBS and AT+CPBR, and written with AT+CPBW.
 */
public class ContactManager {

    /** number of the single entry that stands for a phone book that could not be read */
    public static String strNotAvailable = "Not available";

    private static ContactManager m_instance = new ContactManager();
    private List m_lstSimContacts = new ArrayList();
    private List m_lstTerminalContacts = new ArrayList();
    private boolean m_bAvailable = false;

    public static ContactManager getObj() {
        return m_instance;
    }

    /**
     * Reads the phone book again from the UT. Without the SIM phone book it is not available.
     */
    public synchronized void readContactListFromUT() {
        List simContacts = readPhonebook("SM");
        List terminalContacts = readPhonebook("ME");
        m_bAvailable = simContacts != null;
        m_lstSimContacts = simContacts != null ? simContacts : new ArrayList();
        m_lstTerminalContacts = terminalContacts != null ? terminalContacts : new ArrayList();
    }

    /**
     * All contacts, SIM first. When the phone book is not available, one entry whose number is
     * strNotAvailable.
     */
    public synchronized List getAllContactList() {
        List all = new ArrayList();
        if (!m_bAvailable) {
            all.add(new Contact(strNotAvailable, strNotAvailable, ""));
            return all;
        }
        all.addAll(m_lstSimContacts);
        all.addAll(m_lstTerminalContacts);
        return all;
    }

    public synchronized List getSimContactList() {
        return m_lstSimContacts;
    }

    public synchronized List getTerminalContactList() {
        return m_lstTerminalContacts;
    }

    /**
     * Writes a contact into the SIM phone book and reads the phone book again; false when the UT
     * refuses it.
     */
    public boolean addContact(String name, String number) {
        UTConnection connection = UTConnection.getConnection();
        boolean saved = connection.sendCommand("AT+CPBS=\"SM\"") != null && connection.sendCommand("AT+CPBW=,\""
                + number + "\"," + (number.startsWith("+") ? 145 : 129) + ",\"" + name + "\"") != null;
        readContactListFromUT();
        return saved;
    }

    /** the entries of one phone book, or null when it cannot be read */
    private List readPhonebook(String storage) {
        if (!LaunchPadModel.getLaunchPadModel().isConnectedToUT()) {
            return null;
        }
        UTConnection connection = UTConnection.getConnection();
        List range = connection.sendCommand("AT+CPBS=\"" + storage + "\"") == null ? null
                : connection.sendCommand("AT+CPBR=?");
        if (range == null || range.isEmpty()) {
            return null;
        }
        // +CPBR: (1-250),40,18
        String indexes = (String) range.get(0);
        String last = indexes.substring(indexes.indexOf('-') + 1, indexes.indexOf(')'));
        List entries = connection.sendCommand("AT+CPBR=1," + last);
        if (entries == null) {
            return null;
        }
        List contacts = new ArrayList();
        for (int i = 0; i < entries.size(); i++) {
            // +CPBR: <index>,"<number>",<type>,"<name>"
            String entry = (String) entries.get(i);
            String[] fields = entry.substring(entry.indexOf(':') + 1).split(",", 4);
            if (fields.length == 4) {
                contacts.add(new Contact(fields[3].trim().replace("\"", ""), fields[1].trim().replace("\"", ""),
                        fields[2].trim()));
            }
        }
        return contacts;
    }
}
