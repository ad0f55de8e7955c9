/*
 * A modal dialog that takes a name for a prefilled number and stores the pair through
 * ContactManager.addContact. Save starts enabled or disabled from SimStatusHandler.getPBStatus.
 * While the dialog is open, checkButtonsForPB can switch it, reached through the static
 * getContactUI. start shows the dialog and blocks until it closes.
 */
package com.weldazo.contacts.ui.screen;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.contacts.service.ContactManager;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.sms.service.SimStatusHandler;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The new-contact screen: a name to type for a number, saved into the SIM phone book. Saving
 * waits for the SIM phone book to be ready.
 */
public class NewContactsUI extends JDialog {

    /**
     * Set in start just before the blocking setVisible and cleared after it, so it is non-null
     * only while a dialog started this way is showing.
     */
    private static NewContactsUI m_instance = null;
    private JTextField m_nameField = new JTextField(20);
    private JTextField m_numberField = new JTextField(20);
    private JButton m_saveButton;

    public NewContactsUI(String number) {
        super(LaunchPadUI.getLaunchPadUI().getMainFrame());
        Map labels;
        try {
            labels = ScreenResourceManager.getScreenElements("NewContactsUI");
        } catch (IOException e) {
            // When the label file cannot be read, an empty map is used instead of failing. Every
            // label lookup then yields null, so the title, labels and buttons show no text.
            labels = new HashMap();
        }
        setTitle((String) labels.get("Title"));
        m_numberField.setText(number);
        m_saveButton = new JButton((String) labels.get("Save"));
        m_saveButton.setEnabled(SimStatusHandler.getPBStatus());
        m_saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        JButton cancelButton = new JButton((String) labels.get("Cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        JPanel panel = new JPanel(new GridLayout(3, 2, 5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JLabel nameLabel = new JLabel((String) labels.get("Name"));
        JLabel numberLabel = new JLabel((String) labels.get("Number"));
        nameLabel.setFont(ConstantClass.T3FONT);
        numberLabel.setFont(ConstantClass.T3FONT);
        panel.add(nameLabel);
        panel.add(m_nameField);
        panel.add(numberLabel);
        panel.add(m_numberField);
        panel.add(m_saveButton);
        panel.add(cancelButton);
        getContentPane().add(panel);
    }

    /**
     * A name that is blank after trimming shows CTM_0040 and keeps the dialog open. Otherwise the
     * trimmed number is written, and the dialog closes only when addContact returns true. If the
     * UT refuses, CTM_0041 is shown and the typed values stay in place.
     */
    private void save() {
        String name = m_nameField.getText().trim();
        if (name.equals("")) {
            MessageHandler.displayMessage("CTM_0040");
        } else if (ContactManager.getObj().addContact(name, m_numberField.getText().trim())) {
            dispose();
        } else {
            MessageHandler.displayMessage("CTM_0041");
        }
    }

    /**
     * Shows the screen and waits until it is closed.
     */
    public void start() {
        m_instance = this;
        // Being modal makes setVisible below block until dispose, which is what lets m_instance be
        // cleared right after it returns.
        setModal(true);
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
        m_instance = null;
    }

    /**
     * The open new-contact screen, or null.
     */
    public static NewContactsUI getContactUI() {
        return m_instance;
    }

    /**
     * Saving is possible only while the SIM phone book is ready.
     */
    public void checkButtonsForPB(boolean pbReady) {
        m_saveButton.setEnabled(pbReady);
    }
}
