package com.weldazo.contacts.event;

import com.weldazo.contacts.ui.screen.NewContactsUI;
import com.weldazo.sms.bo.Message;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Add to contacts": opens the new-contact screen with the address of an SMS filled in.
 */
public class AddListener implements ActionListener {

    private String m_strAddress;

    /**
     * For the message selected in the Inbox, Outbox or Draft: its address.
     */
    public AddListener(String boxName, Message message) {
        this(message.getAddress());
    }

    public AddListener(String address) {
        m_strAddress = address;
    }

    public void actionPerformed(ActionEvent e) {
        new NewContactsUI(m_strAddress).start();
    }
}
