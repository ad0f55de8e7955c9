/*
 * Checks that MessageController.getMessage returns a known code's text, throws NullCodeException
 * for a null code, and throws InvalidKeyException for an unknown code.
 */
package com.weldazo.messaging.service;

import static org.junit.Assert.*;

import com.weldazo.messaging.exception.InvalidKeyException;
import com.weldazo.messaging.exception.NullCodeException;

import org.junit.Test;

/**
 * The catalogue's answers: a text, or the exception its callers fall back on.
 */
public class MessageControllerTest {

    @Test
    public void aKnownCodeGivesItsTextAndANullOrUnknownCodeThrows() throws Exception {
        assertEquals("The messages were exported.", MessageController.getMessage("GeneralError", "SMS_0038"));
        // fail() runs only when no exception escapes, so each try block passes only on its
        // expected exception type.
        try {
            MessageController.getMessage(null);
            fail();
        } catch (NullCodeException expected) {
        }
        try {
            MessageController.getMessage("SMS_9998");
            fail();
        } catch (InvalidKeyException expected) {
        }
    }
}
