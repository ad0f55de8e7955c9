package com.weldazo.exception;

/**
 * Hands out the error objects to be filled and published.
 */
public class ErrorProcessor {

    private static ErrorProcessor m_instance = new ErrorProcessor();

    public static ErrorProcessor getErrorProcessor() {
        return m_instance;
    }

    public ErrorObject getErrorObject() {
        return new ErrorObject();
    }
}
