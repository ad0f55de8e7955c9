package com.weldazo.sms;

import static com.weldazo.Gui.*;
import static org.junit.Assert.*;

import com.weldazo.sms.bo.Message;
import com.weldazo.sms.service.DraftList;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.OutboxList;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.sms.ui.InmarsatSMSOutbox;
import com.weldazo.standin.TerminalStandIn;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sending through the terminal stand-in in PDU mode: to several numbers, to number(name), resend
 * from Outbox, send from Draft, status reports, and the registration state.
 */
public class SmsSendPduTest {

    /**
     * Shared by every test; sent() and memory() on it are the record of what reached the terminal.
     */
    private static TerminalStandIn standIn;

    /**
     * Runs once for the class, so every test works on the same terminal memories and lists; false
     * is the flag the PDU-mode tests use.
     */
    @BeforeClass
    public static void start() throws Exception {
        standIn = startWithTerminal(false);
    }

    private static boolean sent(String number, String text) {
        return standIn.sent().stream().anyMatch(r -> r.number.equals(number) && r.text.equals(text));
    }

    /**
     * Fills the compose area and presses send, with no wait, so callers wait for the result they
     * expect.
     */
    private static void send(String to, String text) throws Exception {
        compose(to, text);
        press(composeSend());
    }

    /**
     * Index 0, 1 and 2 are the Inbox, Outbox and Draft tabs, the titles the offline launch-pad
     * test checks.
     */
    private static void showTab(int index) throws Exception {
        onEdt(() -> { find(InmarsatSMS.m_instance, JTabbedPane.class).get(0).setSelectedIndex(index); return null; });
    }

    @Test
    public void sendingToTwoNumbersPutsBothInTheOutbox() throws Exception {
        send("+447700900999;+447700900998", "Two of you");
        waitUntil("both sent", () -> shown(InmarsatSMSOutbox.getJList()).stream()
                .filter(m -> m.getText().equals("Two of you")).count() == 2);
        assertTrue(sent("+447700900999", "Two of you"));
        assertTrue(sent("+447700900998", "Two of you"));
        // The SM memory must also hold the text with the stored-sent status.
        assertTrue(standIn.memory("SM").values().stream()
                .anyMatch(r -> r.text.equals("Two of you") && r.status.equals("STO SENT")));
    }

    @Test
    public void sendingToNumberWithNameSendsToTheNumber() throws Exception {
        // The name in brackets is dropped: both the Outbox address and the number sent to are the
        // bare number.
        send("+447700900321(Bob)", "Hello Bob");
        waitUntil("the message in the outbox", () -> shownWithText(InmarsatSMSOutbox.getJList(), "Hello Bob") != null);
        assertEquals("+447700900321", shownWithText(InmarsatSMSOutbox.getJList(), "Hello Bob").getAddress());
        assertTrue(sent("+447700900321", "Hello Bob"));
    }

    @Test
    public void resendFromOutboxAndSendFromDraftSendThroughTheTerminal() throws Exception {
        JList outbox = InmarsatSMSOutbox.getJList();
        showTab(1);
        onEdt(() -> { outbox.setSelectedIndex(shown(outbox).indexOf(shownWithText(outbox, "On my way"))); return null; });
        // The resend button acts on the Outbox row selected just above.
        press(InmarsatSMS.m_resendBtn);
        waitUntil("the resend", () -> sent("+447700900125", "On my way"));

        JList draft = InmarsatSMSDraft.getJList();
        showTab(2);
        onEdt(() -> { draft.setSelectedIndex(shown(draft).indexOf(shownWithText(draft, "A draft"))); return null; });
        press(InmarsatSMS.m_sendBtn);
        waitUntil("the draft sent and gone", () -> sent("+447700900126", "A draft")
                && shownWithText(draft, "A draft") == null && shownWithText(outbox, "A draft") != null);
        // Puts the Inbox tab back in front for the tests that follow.
        showTab(0);
    }

    @Test
    public void aSentDraftLeavesTheDraftListForTheOutbox() throws Exception {
        // The draft is built and added to DraftList directly, then sent without the screen.
        Message draft = new Message(0, "STO UNSENT", "+447700900127", "", "", "SM", "draft", "Draft to send");
        DraftList.getInstance().add(draft);
        Message sentDraft = new MessageServiceHandler().sendMessage(draft);
        assertTrue(sent("+447700900127", "Draft to send"));
        // The Message returned by sendMessage is the one looked up: gone from the Draft list,
        // present in the Outbox.
        assertFalse(DraftList.getInstance().isPresent(sentDraft));
        assertTrue(OutboxList.getInstance().isPresent(sentDraft));
    }

    @Test
    public void aMessageThatAsksForAStatusReportGetsOneInTheInbox() throws Exception {
        requestStatusReports(true);
        waitUntil("status reports on", () -> standIn.settings().contains("CNMI=2,1,0,2,0"));
        send("+447700900444", "Report back");
        waitUntil("the status report", () -> shown(InmarsatSMSInbox.getJList()).stream().anyMatch(
                m -> m.getText().equals("Your message has been delivered to +447700900444")));
        // Turns status reports back off so the other tests send without them.
        requestStatusReports(false);
        waitUntil("status reports off", () -> standIn.settings().contains("CNMI=2,1,0,0,0"));
    }

    /**
     * Opens Text Settings and clicks the status-report box only when its state differs from on,
     * then applies and closes in the same onEdt call.
     */
    private void requestStatusReports(boolean on) throws Exception {
        press(onEdt(() -> menuItem(LaunchPadUI.getLaunchPadUI().getMainFrame(), "Text settings...")));
        Window settings = waitForWindow("Text Settings");
        onEdt(() -> {
            for (JCheckBox box : find((Container) settings, JCheckBox.class)) {
                if (box.getText().equals("Request status report") && box.isSelected() != on) {
                    box.doClick();
                }
            }
            button((Container) settings, "Apply").doClick();
            button((Container) settings, "Cancel").doClick();
            return null;
        });
    }

    @Test
    public void unregisteringDisablesResendAndDraftSendAndOffersTheDraftAndRegisteringEnablesThem() throws Exception {
        standIn.network("unregister");
        waitUntil("disabled", () -> onEdt(() -> !InmarsatSMS.m_resendBtn.isEnabled() && !InmarsatSMS.m_sendBtn.isEnabled()));
        // Send now offers to save the message as a draft, which the terminal stores unregistered
        send("+447700900666", "Save me for later");
        Window offer = waitForWindow("Send Message");
        // Choosing Save in the offer stores the message as a draft, checked both in the Draft list
        // and in the SM memory.
        press(button((Container) offer, "Save"));
        waitUntil("the draft", () -> !offer.isShowing() && shownWithText(InmarsatSMSDraft.getJList(), "Save me for later") != null);
        assertTrue(standIn.memory("SM").values().stream()
                .anyMatch(r -> r.text.equals("Save me for later") && r.status.equals("STO UNSENT")));
        // Registers again so the buttons are enabled for the tests that follow.
        standIn.network("register");
        waitUntil("enabled", () -> onEdt(() -> InmarsatSMS.m_resendBtn.isEnabled() && InmarsatSMS.m_sendBtn.isEnabled()));
    }
}
