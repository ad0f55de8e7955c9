package com.weldazo.sms;

import static com.weldazo.Gui.*;
import static org.junit.Assert.*;

import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.sms.ui.InmarsatSMSOutbox;
import com.weldazo.standin.TerminalStandIn;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Container;
import java.awt.Window;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The SMS screen against the terminal stand-in in text mode: the lists, a send and a save of two
 * lines, a received message, and the text settings, which in text mode also go to the terminal.
 * The lists are checked first, before a send lists the memories again.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SmsTextModeTest {

    /**
     * Shared by the three tests; sent(), memory() and settings() on it record what the screen sent
     * to the terminal.
     */
    private static TerminalStandIn standIn;

    @BeforeClass
    public static void start() throws Exception {
        standIn = startWithTerminal(true);
    }

    /**
     * The leading a sorts this test first, so the lists are read before a send makes the screen
     * list the memories again.
     */
    @Test
    public void aListsShowTheTerminalsMessages() throws Exception {
        assertTrue(shownWithText(InmarsatSMSInbox.getJList(), "Hello from the network").isUnread());
        assertEquals("+447700900124", shownWithText(InmarsatSMSInbox.getJList(), "See you tomorrow").getAddress());
        assertEquals("+447700900125", shownWithText(InmarsatSMSOutbox.getJList(), "On my way").getAddress());
        assertNotNull(shownWithText(InmarsatSMSDraft.getJList(), "A draft"));
    }

    @Test
    public void sendSaveAndReceiveGoThroughTheTerminal() throws Exception {
        compose("+447700900999", "Text mode hello\nsecond line");
        press(composeSend());
        // The two-line body must arrive whole, newline included, rather than cut at the line end.
        waitUntil("the message sent whole", () -> standIn.sent().stream()
                .anyMatch(r -> r.number.equals("+447700900999") && r.text.equals("Text mode hello\nsecond line")));

        compose("+447700900555", "Keep this\nand this");
        press(onEdt(() -> button(InmarsatSMS.m_instance, "Save")));
        // The save is done only when the SM memory holds both lines as stored-unsent and the
        // compose body is empty.
        waitUntil("the message saved whole", () -> standIn.memory("SM").values().stream()
                .anyMatch(r -> r.text.equals("Keep this\nand this") && r.status.equals("STO UNSENT"))
                && onEdt(() -> InmarsatSMS.m_msgSendTxtArea.getText()).isEmpty());

        // The receive command carries the sender's number and then the text; the screen shows a
        // message box before the inbox row is checked.
        standIn.network("receive +447700900777 Hi in text mode");
        assertTrue(answerMessageBox().startsWith("New SMS received ("));
        assertEquals("+447700900777", shownWithText(InmarsatSMSInbox.getJList(), "Hi in text mode").getAddress());
    }

    @Test
    public void textSettingsApplySendsTheServiceCentreClassValidityAndUnicode() throws Exception {
        press(onEdt(() -> menuItem(LaunchPadUI.getLaunchPadUI().getMainFrame(), "Text settings...")));
        Window settings = waitForWindow("Text Settings");
        // the terminal starts with the listed centre, so another one is added to choose
        press(onEdt(() -> button((Container) settings, "Manage...")));
        Window manage = waitForWindow("Service Centre Addresses");
        press(onEdt(() -> button((Container) manage, "Add...")));
        Window add = waitForWindow("Add Service Centre");
        // Text field 0 takes the number and field 1 the name, the same order the offline add
        // dialog uses.
        onEdt(() -> {
            find((Container) add, JTextField.class).get(0).setText("+447700900555");
            find((Container) add, JTextField.class).get(1).setText("Test operator");
            button((Container) add, "Add").doClick();
            return null;
        });
        press(onEdt(() -> button((Container) manage, "Close")));
        waitUntil("the list closed", () -> !manage.isShowing());
        // Combo 0 holds SCA items; the loop selects the one whose number was just added.
        onEdt(() -> {
            List<JComboBox> combos = find((Container) settings, JComboBox.class);
            for (int i = 0; i < combos.get(0).getItemCount(); i++) {
                if (((SCA) combos.get(0).getItemAt(i)).getNumber().equals("+447700900555")) {
                    combos.get(0).setSelectedIndex(i);
                }
            }
            // Combos 1 and 2 are set by position, so the CSMP string expected below depends on the
            // order of their items.
            combos.get(1).setSelectedIndex(0);
            combos.get(2).setSelectedIndex(1);
            for (JCheckBox box : find((Container) settings, JCheckBox.class)) {
                if (box.getText().equals("Send unicode message")) {
                    box.doClick();
                }
            }
            button((Container) settings, "Apply").doClick();
            button((Container) settings, "Cancel").doClick();
            return null;
        });
        // validity 1 hour (12) and class 1 (0x10 | 1), then the UCS2 alphabet: DCS 0x11 | 8
        waitUntil("the settings on the terminal", () -> standIn.settings().contains("CSCA=+447700900555,145")
                && standIn.settings().contains("CSMP=17,12,0,25"));

        // With unicode on, typing 75 characters stops at 70.
        typeInBody(75, 'u');
        assertEquals(70, onEdt(() -> InmarsatSMS.m_msgSendTxtArea.getText().length()).intValue());

        // another class keeps the UCS2 alphabet: 0x10 | 8 | 2
        press(onEdt(() -> menuItem(LaunchPadUI.getLaunchPadUI().getMainFrame(), "Text settings...")));
        Window again = waitForWindow("Text Settings");
        onEdt(() -> {
            // Only the class combo changes; the unicode choice from the earlier Apply must still
            // show in the new CSMP value.
            find((Container) again, JComboBox.class).get(2).setSelectedIndex(2);
            button((Container) again, "Apply").doClick();
            button((Container) again, "Cancel").doClick();
            return null;
        });
        waitUntil("the class on the terminal", () -> standIn.settings().contains("CSMP=17,12,0,26"));
    }
}
