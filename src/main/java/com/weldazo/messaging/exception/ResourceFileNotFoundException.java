package com.weldazo.messaging.exception;

/**
 * Thrown by the message catalogue for a message catalogue that cannot be read.
 */
public class ResourceFileNotFoundException extends Exception {

    public ResourceFileNotFoundException(String details) {
        super(details);
    }
}
