package com.weldazo.contacts.event;

import com.weldazo.sms.bo.Message;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Add to contacts": opens the contact editor with the address of an SMS.
 */
public class AddListener implements ActionListener {

    private String m_strAddress;

    public AddListener(String boxName, Message message) {
        this(message.getAddress());
    }

    public AddListener(String address) {
        m_strAddress = address;
    }

    public void actionPerformed(ActionEvent e) {
    }
}
