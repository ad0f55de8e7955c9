package com.weldazo.contacts;

import static com.weldazo.Gui.*;
import static org.junit.Assert.*;

import com.weldazo.sms.bo.Message;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.sms.ui.InmarsatSMSOutbox;
import com.weldazo.standin.TerminalStandIn;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The terminal's phone book behind the SMS screen, against the terminal stand-in: the recipient
 * picker, names as recipients, Add contact, and the names of known senders.
 */
public class ContactsTest {

    private static TerminalStandIn standIn;

    @BeforeClass
    public static void start() throws Exception {
        standIn = startWithTerminal(false);
    }

    /**
     * Each phone book entry is an array with the number first and the name second; any match
     * counts.
     */
    private static boolean inPhonebook(String name, String number) {
        return standIn.phonebook("SM").values().stream().anyMatch(c -> c[0].equals(number) && c[1].equals(name));
    }

    /** types the name into the showing Add Contact screen, checks its number and saves */
    private static void addContact(String number, String name) throws Exception {
        // The Add Contact screen must already be opening, since waitForWindow only polls for about
        // twenty seconds.
        Window add = waitForWindow("Add Contact");
        onEdt(() -> {
            // The second text field is expected to be prefilled with the message's number, and the
            // first takes the name, so the field order on that screen matters.
            assertEquals(number, find((Container) add, JTextField.class).get(1).getText());
            find((Container) add, JTextField.class).get(0).setText(name);
            button((Container) add, "Save").doClick();
            return null;
        });
        // Save is clicked directly on the Swing thread; closing the screen is the sign that it was
        // handled.
        waitUntil("the screen to close", () -> !add.isShowing());
    }

    @Test
    public void theRecipientPickerListsThePhonebookAndPutsTheChosenNumbersInTo() throws Exception {
        // A number already sits in the recipient field, which checks that the picker appends to it
        // rather than replacing it.
        compose("+447700900111", "");
        // Pressed without waiting because the picker is modal; waitForWindow then finds it by its
        // title.
        press(InmarsatSMS.m_moreButton);
        Window picker = waitForWindow("Contacts");
        onEdt(() -> {
            JTable table = find((Container) picker, JTable.class).get(0);
            assertEquals("Alice", table.getValueAt(0, 0));
            assertEquals("Bob", table.getValueAt(1, 0));
            assertEquals("+447700900201", table.getValueAt(table.getRowCount() - 1, 1));
            // Selects the first two rows. The expected field text below holds their numbers after
            // the earlier one, joined by semicolons in row order.
            table.setRowSelectionInterval(0, 1);
            button((Container) picker, "OK").doClick();
            return null;
        });
        assertEquals("+447700900111;+447700900124;+447700900200", onEdt(() -> InmarsatSMS.m_toAddressTxt.getText()));
        // Empties the compose area so that later tests start from a blank one.
        onEdt(() -> { InmarsatSMS.clearCreateZone(); return null; });
    }

    @Test
    public void aNameFromThePhonebookIsSentToItsNumberAndAnUnknownNameIsRefused() throws Exception {
        // A recipient that is neither a number nor a phone book name makes Send show a message
        // box, which answerMessageBox reads and dismisses.
        compose("Nobody", "Hello?");
        press(composeSend());
        assertEquals("No contact with this name was found in the phone book.", answerMessageBox());

        compose("Bob", "Hello Bob");
        press(composeSend());
        waitUntil("the message in the outbox", () -> shownWithText(InmarsatSMSOutbox.getJList(), "Hello Bob") != null);
        assertTrue(standIn.sent().stream().anyMatch(r -> r.number.equals("+447700900200") && r.text.equals("Hello Bob")));
    }

    @Test
    public void addContactOnAnInboxMessageSavesItsNumberUnderTheNameTyped() throws Exception {
        JList inbox = InmarsatSMSInbox.getJList();
        // The Add Contact button acts on the selected message, so the row is selected by the index
        // of its text first.
        onEdt(() -> { inbox.setSelectedIndex(shown(inbox).indexOf(shownWithText(inbox, "Hello from the network"))); return null; });
        press(onEdt(() -> button(InmarsatSMS.m_instance, "Add Contact")));
        addContact("+447700900123", "Dave");
        assertTrue(inPhonebook("Dave", "+447700900123"));
    }

    @Test
    public void theAddContactPopupOnAMessageRowDoesTheSame() throws Exception {
        JList inbox = InmarsatSMSInbox.getJList();
        Message message = shownWithText(inbox, "Meeting at noon");
        // The extra right-button press, flagged as a popup trigger, opens the row's menu, which is
        // then looked up under the main frame's root pane.
        click(inbox, message, true);
        JPopupMenu popup = onEdt(() -> find(LaunchPadUI.getLaunchPadUI().getMainFrame().getRootPane(), JPopupMenu.class).get(0));
        press(onEdt(() -> button(popup, "Add contact")));
        addContact("+447700900127", "Erin");
        assertTrue(inPhonebook("Erin", "+447700900127"));
    }

    @Test
    public void messagesFromNumbersInThePhonebookShowTheName() throws Exception {
        assertEquals("Alice", shownWithText(InmarsatSMSInbox.getJList(), "See you tomorrow").getName());
    }
}
