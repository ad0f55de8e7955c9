package com.weldazo.sms;

import static com.weldazo.Gui.*;
import static org.junit.Assert.*;

import com.weldazo.sms.bo.Message;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.sms.ui.InmarsatSMSOutbox;
import com.weldazo.standin.TerminalStandIn;
import com.weldazo.toolbar.ui.ToolbarZoneUI;


import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The SMS screen against the terminal stand-in in PDU mode: the lists read from the terminal,
 * reading, replying, forwarding, deleting, saving and the length limit. The terminal marks a
 * message read once it has listed it, and a save lists the memories again, so the lists are
 * checked before the save.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SmsScreenPduTest {

    /**
     * Shared by every test; its ME and SM memories are what the screen's lists are compared with
     * after a delete or a save.
     */
    private static TerminalStandIn standIn;

    @BeforeClass
    public static void start() throws Exception {
        standIn = startWithTerminal(false);
    }

    /**
     * Takes the text of the first JLabel that find returns in the toolbar zone, so the check
     * depends on the unread label staying first in that order.
     */
    private static String unreadLabel() throws Exception {
        return onEdt(() -> find(ToolbarZoneUI.getToolbarZoneUI(), JLabel.class).get(0).getText());
    }

    /**
     * Asks the list's own renderer for the row it would draw for the message and reads the font of
     * the row's first label. Index 0 and false for selected and focused are passed whatever the
     * message's real place, so only the unread styling decides the result.
     */
    private static boolean bold(JList list, Message message) throws Exception {
        return onEdt(() -> {
            JPanel row = (JPanel) list.getCellRenderer().getListCellRendererComponent(list, message, 0, false, false);
            return find(row, JLabel.class).get(0).getFont().isBold();
        });
    }

    @Test
    public void listsShowTheTerminalsMessagesAndReadingOneLowersTheUnreadCount() throws Exception {
        JList inbox = InmarsatSMSInbox.getJList();
        Message unread = shownWithText(inbox, "Hello from the network");
        Message read = shownWithText(inbox, "See you tomorrow");
        assertEquals("+447700900123", unread.getAddress());
        assertTrue(unread.isUnread());
        assertTrue(bold(inbox, unread));
        assertFalse(bold(inbox, read));
        assertTrue(shownWithText(InmarsatSMSOutbox.getJList(), "On my way").isSent());
        assertTrue(shownWithText(InmarsatSMSDraft.getJList(), "A draft").isUnsent());
        // Exactly one unread message before the click, so reading it must bring the label to 0.
        assertEquals("Unread SMS: 1", unreadLabel());

        // Clicking the unread row shows its body, and the message turns read: the count falls from
        // 1 to 0 and the row loses its bold font.
        click(inbox, unread, false);
        assertEquals("Hello from the network", onEdt(() -> InmarsatSMSInbox.getMsgBody().getText()));
        assertEquals("Unread SMS: 0", unreadLabel());
        assertFalse(bold(inbox, unread));
    }

    @Test
    public void replyAndForwardFillTheComposeArea() throws Exception {
        JList inbox = InmarsatSMSInbox.getJList();
        // Selection and Reply happen in one onEdt call; Reply puts the sender's number in the To
        // field and leaves the body empty, while Forward below does the opposite.
        onEdt(() -> {
            inbox.setSelectedIndex(shown(inbox).indexOf(shownWithText(inbox, "Hello from the network")));
            button(InmarsatSMS.m_instance, "Reply").doClick();
            return null;
        });
        assertEquals("+447700900123", onEdt(() -> InmarsatSMS.m_toAddressTxt.getText()));
        assertEquals("", onEdt(() -> InmarsatSMS.m_msgSendTxtArea.getText()));
        onEdt(() -> { button(InmarsatSMS.m_instance, "Forward").doClick(); return null; });
        assertEquals("", onEdt(() -> InmarsatSMS.m_toAddressTxt.getText()));
        assertEquals("Hello from the network", onEdt(() -> InmarsatSMS.m_msgSendTxtArea.getText()));
        // Empties the compose area so the save and typing tests that follow start with no body.
        onEdt(() -> { InmarsatSMS.clearCreateZone(); return null; });
    }

    @Test
    public void deleteRemovesOneAndThenSeveralMessagesFromTheListAndTheTerminal() throws Exception {
        JList inbox = InmarsatSMSInbox.getJList();
        click(inbox, shownWithText(inbox, "Call me"), false);
        press(onEdt(() -> button(InmarsatSMS.m_instance, "Delete")));
        // Delete asks first; answerMessageBox returns the question's text, which is checked before
        // the message goes.
        assertEquals("Do you really want to delete the selected messages?", answerMessageBox());
        waitUntil("the message to go", () -> shownWithText(inbox, "Call me") == null);
        // ME held three messages: this delete leaves two, and the two-row delete below empties it.
        assertEquals(2, standIn.memory("ME").size());

        onEdt(() -> {
            // Both indices are looked up in what the list shows and selected together, so one
            // press of Delete removes both.
            inbox.setSelectedIndices(new int[] {shown(inbox).indexOf(shownWithText(inbox, "Meeting at noon")),
                    shown(inbox).indexOf(shownWithText(inbox, "Running late"))});
            return null;
        });
        press(onEdt(() -> button(InmarsatSMS.m_instance, "Delete")));
        answerMessageBox();
        waitUntil("the messages to go", () -> shownWithText(inbox, "Meeting at noon") == null
                && shownWithText(inbox, "Running late") == null);
        assertTrue(standIn.memory("ME").isEmpty());
        // The first message is not in ME, so it survives ME being emptied.
        assertNotNull(shownWithText(inbox, "Hello from the network"));
    }

    @Test
    public void saveStoresTheMessageAsADraftAndAnEmptyRecipientIsRefusedOnSend() throws Exception {
        // With an empty To field the send is refused with a message box, and the text of that box
        // is the rule checked.
        compose("", "Nobody to send to");
        press(composeSend());
        assertEquals("Please enter a recipient.", answerMessageBox());

        compose("+447700900555", "Keep this");
        press(onEdt(() -> button(InmarsatSMS.m_instance, "Save")));
        // The save counts as done only when the draft shows and the compose body has been cleared.
        waitUntil("the draft", () -> shownWithText(InmarsatSMSDraft.getJList(), "Keep this") != null
                && onEdt(() -> InmarsatSMS.m_msgSendTxtArea.getText()).isEmpty());
        assertEquals("+447700900555", shownWithText(InmarsatSMSDraft.getJList(), "Keep this").getAddress());
        assertTrue(standIn.memory("SM").values().stream()
                .anyMatch(r -> r.text.equals("Keep this") && r.status.equals("STO UNSENT")));

        // empty brackets after the number are no name
        compose("+447700900556()", "Keep that");
        press(onEdt(() -> button(InmarsatSMS.m_instance, "Save")));
        waitUntil("the second draft", () -> shownWithText(InmarsatSMSDraft.getJList(), "Keep that") != null);
        // The stored address is the bare number, without the brackets.
        assertEquals("+447700900556", shownWithText(InmarsatSMSDraft.getJList(), "Keep that").getAddress());
    }

    @Test
    public void typingStopsAtTheLimitOf160Characters() throws Exception {
        // Types 165 characters: the 5 past the limit are dropped, so the body holds 160 and the
        // counter reads 160/160.
        typeInBody(165, 'a');
        assertEquals(160, onEdt(() -> InmarsatSMS.m_msgSendTxtArea.getText().length()).intValue());
        assertEquals("160/160", onEdt(() -> InmarsatSMS.m_instance.getWordCountLabel().getText()));
        // Clears the compose area again so nothing typed here carries over.
        onEdt(() -> { InmarsatSMS.clearCreateZone(); return null; });
    }
}
