package com.weldazo.exception;

/**
 * Thrown for a properties file that cannot be read.
 */
public class FileReadErrorException extends Exception {

    public FileReadErrorException(String details) {
        super(details);
    }
}
