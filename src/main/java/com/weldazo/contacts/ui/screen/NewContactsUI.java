package com.weldazo.contacts.ui.screen;

/**
 * The Contacts screen.
 */
public class NewContactsUI {

    private static NewContactsUI m_instance = null;

    /**
     * The open Contacts screen, or null.
     */
    public static NewContactsUI getContactUI() {
        return m_instance;
    }

    public void checkButtonsForPB(boolean pbReady) {
    }
}
