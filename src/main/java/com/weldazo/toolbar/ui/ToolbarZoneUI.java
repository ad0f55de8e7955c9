/*
 * Holds one lazily created panel with a single label, aligned to the trailing edge, that shows the
 * unread-message count after the launch pad's UnreadMessages label.
 */
package com.weldazo.toolbar.ui;

import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The toolbar zone of the launch pad; it shows the number of unread messages.
 */
public class ToolbarZoneUI extends JPanel {

    private static ToolbarZoneUI m_instance = null;
    private JLabel m_unreadLabel = new JLabel();

    private ToolbarZoneUI() {
        super(new FlowLayout(FlowLayout.TRAILING));
        add(m_unreadLabel);
        // Shows a count of 0 until a caller reports one. With no UnreadMessages resource the label
        // reads "UnreadMessages 0".
        updateUnreadMessageCount(0);
    }

    public static synchronized ToolbarZoneUI getToolbarZoneUI() {
        if (m_instance == null) {
            m_instance = new ToolbarZoneUI();
        }
        return m_instance;
    }

    public void updateUnreadMessageCount(int unreadCount) {
        m_unreadLabel.setText(LaunchPadUI.getLabel("UnreadMessages") + " " + unreadCount);
    }
}
