package com.weldazo.sms.ui;

import com.weldazo.startup.ui.LaunchPadUI;

import javax.swing.JFrame;

/**
 * Gives the application main frame, the owner of the SMS dialogs and file choosers.
 */
public class FrameBean {

    public static JFrame getFrame() {
        return LaunchPadUI.getLaunchPadUI().getMainFrame();
    }
}
