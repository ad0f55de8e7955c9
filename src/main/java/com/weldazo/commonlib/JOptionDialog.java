/*
 * Thin static wrappers over JOptionPane that pass each message type through one mapping before the
 * dialog is shown. A caller can therefore hand in a type that JOptionPane does not accept. The
 * two-argument form skips the mapping and keeps JOptionPane's default type.
 */
package com.weldazo.commonlib;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * The launch pad's message and confirmation boxes. Message type 4 is the launch pad's alert; it
 * and any other type that JOptionPane does not know are shown as warnings.
 */
public class JOptionDialog {

    public static void showMessageDialog(Component parent, Object message) {
        JOptionPane.showMessageDialog(parent, message);
    }

    public static void showMessageDialog(Component parent, Object message, String title, int messageType) {
        JOptionPane.showMessageDialog(parent, message, title, toOptionPaneType(messageType));
    }

    public static void showMessageDialog(Component parent, Object message, String title, int messageType, Icon icon) {
        JOptionPane.showMessageDialog(parent, message, title, toOptionPaneType(messageType), icon);
    }

    public static int showConfirmDialog(Component parent, Object message, String title, int optionType,
            int messageType, Icon icon) {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType, toOptionPaneType(messageType), icon);
    }

    /**
     * Only values equal to one of JOptionPane's five message-type constants pass through
     * unchanged; every other value becomes WARNING_MESSAGE. For example, 3 stays QUESTION_MESSAGE,
     * while 4 matches no case and comes back as WARNING_MESSAGE (2).
     */
    private static int toOptionPaneType(int messageType) {
        switch (messageType) {
        case JOptionPane.ERROR_MESSAGE:
        case JOptionPane.INFORMATION_MESSAGE:
        case JOptionPane.WARNING_MESSAGE:
        case JOptionPane.QUESTION_MESSAGE:
        case JOptionPane.PLAIN_MESSAGE:
            return messageType;
        default:
            return JOptionPane.WARNING_MESSAGE;
        }
    }
}
