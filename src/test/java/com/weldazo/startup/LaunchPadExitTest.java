package com.weldazo.startup;

import static com.weldazo.Gui.*;

import com.weldazo.startup.ui.LaunchPadUI;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Exit in the menu ends the program: the launch pad window goes away.
 */
public class LaunchPadExitTest {

    @Test
    public void exitClosesTheLaunchPad() throws Exception {
        startProgram(freePort());
        JFrame frame = LaunchPadUI.getLaunchPadUI().getMainFrame();
        press(onEdt(() -> menuItem(frame, "Exit")));
        waitUntil("the window to close", () -> !frame.isDisplayable());
    }
}
