package com.weldazo.sms.event;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the given popup menu on a message list when the user asks for a popup (right-click).
 */
public class SMSPopupListener extends MouseAdapter {

    private JPopupMenu m_popup;

    public SMSPopupListener(JPopupMenu popup) {
        m_popup = popup;
    }

    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            m_popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
