package com.weldazo.exception;

/**
 * Base of the business-rule errors; the detail is a message code.
 */
public class BusinessException extends Exception {

    public BusinessException(String details) {
        super(details);
    }
}
