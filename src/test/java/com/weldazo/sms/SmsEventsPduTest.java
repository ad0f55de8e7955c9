package com.weldazo.sms;

import static com.weldazo.Gui.*;
import static org.junit.Assert.*;

import com.weldazo.sms.bo.Message;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.standin.TerminalStandIn;

import javax.swing.JList;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * What the network does, through the terminal stand-in in PDU mode: a message arrives, a cell
 * broadcast arrives, the SIM becomes ready, the terminal goes away and comes back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SmsEventsPduTest {

    private static TerminalStandIn standIn;

    @BeforeClass
    public static void start() throws Exception {
        standIn = startWithTerminal(false);
    }

    @Test
    public void aCellBroadcastAppearsInTheInbox() throws Exception {
        // The number given with the broadcast is what the inbox row shows as its address.
        standIn.network("broadcast 50 Storm warning");
        waitUntil("the broadcast", () -> shownWithText(InmarsatSMSInbox.getJList(), "Storm warning") != null);
        assertEquals("50", shownWithText(InmarsatSMSInbox.getJList(), "Storm warning").getAddress());
    }

    @Test
    public void aReceivedMessageAppearsInTheInboxWithTheNewMessageNotice() throws Exception {
        standIn.network("receive +447700900777 Hi there");
        // Each received message raises a modal notice. It must be answered before the next step,
        // and answerMessageBox both reads it and closes it.
        assertTrue(answerMessageBox().startsWith("New SMS received ("));
        Message received = shownWithText(InmarsatSMSInbox.getJList(), "Hi there");
        assertEquals("+447700900777", received.getAddress());
        assertTrue(received.isUnread());
    }

    @Test
    public void messagesAnnouncedTogetherEachShowOnceAndSoDoesTheNext() throws Exception {
        // Both messages are announced before either notice is answered. Each text must still show
        // exactly once, as must a message that arrives later.
        standIn.network("receive +447700900781 First of two");
        standIn.network("receive +447700900782 Second of two");
        answerMessageBox();
        answerMessageBox();
        standIn.network("receive +447700900783 After the two");
        answerMessageBox();
        for (String text : new String[] {"First of two", "Second of two", "After the two"}) {
            assertEquals(text, 1, shown(InmarsatSMSInbox.getJList()).stream().filter(m -> m.getText().equals(text)).count());
        }
    }

    @Test
    public void simReadyReadsTheListsAgain() throws Exception {
        JList inbox = InmarsatSMSInbox.getJList();
        standIn.network("receive +447700900778 Read me later");
        answerMessageBox();
        assertTrue(shownWithText(inbox, "Read me later").isUnread());
        // the terminal has marked it read when it was read, which only a new listing shows
        standIn.network("simready");
        waitUntil("the lists read again", () -> shownWithText(inbox, "Read me later") != null
                && shownWithText(inbox, "Read me later").isRead());
        // the screen is still open, so broadcasts are read and registration still counts
        standIn.network("broadcast 51 After SIM ready");
        waitUntil("the broadcast", () -> shownWithText(InmarsatSMSInbox.getJList(), "After SIM ready") != null);
        // Registering again afterwards leaves the connection state as the later tests expect.
        standIn.network("unregister");
        waitUntil("Resend disabled", () -> onEdt(() -> !InmarsatSMS.m_resendBtn.isEnabled()));
        standIn.network("register");
    }

    @Test
    public void stoppingTheTerminalDisablesTheScreenAndStartingItAgainEnablesIt() throws Exception {
        int port = standIn.getPort();
        standIn.stop();
        // The New button turning disabled is the visible sign that the connection was lost.
        waitUntil("the screen disabled", () -> onEdt(() -> !button(InmarsatSMS.m_instance, "New").isEnabled()));
        standIn = new TerminalStandIn(port, false);
        standIn.start();
        waitUntil("the screen enabled", () -> onEdt(() -> button(InmarsatSMS.m_instance, "New").isEnabled()));
    }
}
