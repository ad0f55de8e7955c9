package com.weldazo.exception;

/**
 * Thrown for a UT in an error state.
 */
public class UTStateErrorException extends Exception {

    public UTStateErrorException(String details) {
        super(details);
    }
}
