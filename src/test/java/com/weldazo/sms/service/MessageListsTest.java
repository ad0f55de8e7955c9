/*
 * Checks the lookup and delete rules of the Outbox, Inbox, Draft and service-centre lists through
 * their getInstance singletons.
 */
package com.weldazo.sms.service;

import static org.junit.Assert.*;

import com.weldazo.sms.bo.Message;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The rules of the message boxes and the service-centre list that the screens rest on.
 */
public class MessageListsTest {

    /**
     * Each call builds a message with 1 as the first argument, the SM memory and reference 7,
     * differing only in status and box, so lookups for reference 8 or for SM and 2 match none of
     * them.
     */
    private static Message message(String status, String box) {
        Message m = new Message(1, status, "+447700900123", "", "", "SM", box, "Stored");
        m.setReference("7");
        return m;
    }

    @Test
    public void aLookupThatMatchesNoEntryGivesNull() throws Exception {
        // One stored message per box, so each lookup that follows misses in a box that is not
        // empty.
        OutboxList.getInstance().add(message("STO UNSENT", "outbox"));
        InboxList.getInstance().add(message("REC READ", "inbox"));
        DraftList.getInstance().add(message("STO UNSENT", "draft"));
        assertNull(OutboxList.getInstance().getMessage("8"));
        assertNull(OutboxList.getInstance().getMessage("SM", 2));
        assertNull(OutboxList.getInstance().getMessageUnsent("+447700900123", "Other"));
        assertNull(InboxList.getInstance().getMessage("8"));
        assertNull(InboxList.getInstance().getMessage("SM", 2));
        assertNull(DraftList.getInstance().getMessage("8"));
        assertNull(DraftList.getInstance().getMessage("SM", 2));
        assertNull(SCAList.getInstance().getSCA("+447700900000"));
    }

    @Test
    public void deletingASelectionWithAMessageNotInTheBoxDeletesTheOthers() {
        Message inbox = message("REC READ", "inbox");
        Message draft = message("STO UNSENT", "draft");
        InboxList.getInstance().add(inbox);
        DraftList.getInstance().add(draft);
        // The list holds a fresh message built the same way but never added, then the stored one;
        // the stored one must still go.
        InboxList.getInstance().delete(new ArrayList(Arrays.asList(message("REC READ", "inbox"), inbox)));
        DraftList.getInstance().delete(new ArrayList(Arrays.asList(message("STO UNSENT", "draft"), draft)));
        assertFalse(InboxList.getInstance().isPresent(inbox));
        assertFalse(DraftList.getInstance().isPresent(draft));
    }
}
