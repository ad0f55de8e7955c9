package com.weldazo.commonlib;

import javax.swing.JPanel;

/**
 * A screen of the launch pad that draws itself in the middle control panel.
 */
public interface ComponentUIHandler {

    /** builds the screen into the control panel */
    void createCompUI(JPanel controlPanel, boolean utConnected);

    /** whether the launch pad should keep showing the screen */
    boolean isMiddlePanelRequired();

    /** shows or hides the screen */
    void setShowUI(boolean show);

    /** the action command of the control button that opens the screen */
    String getActionCommand();
}
