package com.weldazo.messaging.exception;

/**
 * Thrown by the message catalogue for a null message code.
 */
public class NullCodeException extends Exception {

    public NullCodeException(String details) {
        super(details);
    }
}
