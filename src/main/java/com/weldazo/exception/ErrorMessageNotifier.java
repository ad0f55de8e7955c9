/*
 * Shows each error held in ErrorMessageHolder in its own error dialog over the main frame, using
 * the error's toString text. Errors stay in the holder after being shown.
 */
package com.weldazo.exception;

import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.startup.ui.LaunchPadUI;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * Shows the held errors to the user.
 */
public class ErrorMessageNotifier {

    private static ErrorMessageNotifier m_instance = new ErrorMessageNotifier();

    public static ErrorMessageNotifier getNotifier() {
        return m_instance;
    }

    public void notifyActors() {
        // Working on a copy means changes to the holder while dialogs are open do not affect this
        // loop.
        List errors = ErrorMessageHolder.getHolder().getErrorObjects();
        for (int i = 0; i < errors.size(); i++) {
            JOptionDialog.showMessageDialog(LaunchPadUI.getLaunchPadUI().getMainFrame(),
                    errors.get(i).toString(), LaunchPadUI.getLaunchPadUI().getMainFrame().getTitle(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
