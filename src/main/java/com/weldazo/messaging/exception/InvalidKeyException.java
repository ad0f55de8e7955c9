package com.weldazo.messaging.exception;

/**
 * Thrown by the message catalogue for a message code that the catalogue does not hold.
 */
public class InvalidKeyException extends Exception {

    public InvalidKeyException(String details) {
        super(details);
    }
}
