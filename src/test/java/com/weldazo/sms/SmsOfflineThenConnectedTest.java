package com.weldazo.sms;

import static com.weldazo.Gui.*;
import static org.junit.Assert.*;

import com.weldazo.security.service.SecurityManager;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.sms.ui.InmarsatSMSOutbox;
import com.weldazo.standin.TerminalStandIn;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The SMS screen opened offline by a restricted user, then the terminal comes and its SIM is
 * ready: the lists fill, a selected row shows its text, Advanced stays disabled.
 */
public class SmsOfflineThenConnectedTest {

    @Test
    public void theScreenOpenedOfflineWorksOnceTheTerminalComes() throws Exception {
        int port = freePort();
        startProgram(port);
        SecurityManager.getSecurityManager().openSession("en", "PMAX");
        press(onEdt(() -> button(LaunchPadUI.getLaunchPadUI().getMainFrame(), "SMS")));
        Window invoke = waitForWindow("SMS");
        onEdt(() -> { button((Container) invoke, "<HTML>Open the SMS screen offline</HTML>").doClick(); return null; });
        press(onEdt(() -> button((Container) invoke, "Continue")));
        waitUntil("the SMS screen", () -> InmarsatSMS.m_instance != null && InmarsatSMS.m_instance.isShowing());

        TerminalStandIn standIn = new TerminalStandIn(port, false);
        standIn.start();
        waitUntil("the screen enabled", () -> onEdt(() -> button(InmarsatSMS.m_instance, "New").isEnabled()));
        assertFalse(onEdt(() -> button(InmarsatSMS.m_instance, "Advanced...").isEnabled()));

        standIn.network("simready");
        waitUntil("the lists", () -> shownWithText(InmarsatSMSDraft.getJList(), "A draft") != null);
        select(InmarsatSMSInbox.getJList(), "See you tomorrow");
        select(InmarsatSMSOutbox.getJList(), "On my way");
        select(InmarsatSMSDraft.getJList(), "A draft");
    }

    /** selects the row as the keyboard does and finds its text in a detail zone */
    private static void select(JList list, String text) throws Exception {
        onEdt(() -> { list.setSelectedIndex(shown(list).indexOf(shownWithText(list, text))); return null; });
        assertTrue(text, onEdt(() -> find(InmarsatSMS.m_instance, JTextArea.class).stream()
                .anyMatch(area -> area.getText().contains(text))));
    }
}
