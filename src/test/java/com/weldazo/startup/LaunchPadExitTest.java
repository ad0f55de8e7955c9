package com.weldazo.startup;

import static com.weldazo.Gui.*;

import com.weldazo.startup.ui.LaunchPadUI;

import java.net.ServerSocket;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Exit in the menu ends the program: the launch pad window goes away.
 */
public class LaunchPadExitTest {

    @Test
    public void exitClosesTheLaunchPad() throws Exception {
        ServerSocket unused = new ServerSocket(0);
        int port = unused.getLocalPort();
        unused.close();
        startProgram(port);
        JFrame frame = LaunchPadUI.getLaunchPadUI().getMainFrame();
        press(onEdt(() -> menuItem(frame, "Exit")));
        waitUntil("the window to close", () -> !frame.isDisplayable());
    }
}
