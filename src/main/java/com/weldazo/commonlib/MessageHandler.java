package com.weldazo.commonlib;

import com.weldazo.messaging.service.MessageController;
import com.weldazo.startup.ui.LaunchPadUI;

import javax.swing.JOptionPane;

/**
 * Shows the catalogue text of a message code to the user. A text that is not a catalogue code,
 * such as an exception message, is shown as it is.
 */
public class MessageHandler {

    private static MessageHandler m_instance = new MessageHandler();

    private MessageHandler() {
    }

    public static MessageHandler getMessageHandler() {
        return m_instance;
    }

    public static void displayMessage(String code) {
        String strText;
        try {
            strText = MessageController.getMessage(code);
        } catch (Exception e) {
            strText = code;
        }
        JOptionDialog.showMessageDialog(LaunchPadUI.getLaunchPadUI().getMainFrame(), strText,
                LaunchPadUI.getLaunchPadUI().getMainFrame().getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
