package com.weldazo.exception;

/**
 * Thrown for a properties file that lacks a value.
 */
public class PropertyFileValueMissingException extends Exception {

    public PropertyFileValueMissingException(String details) {
        super(details);
    }
}
