/*
 * A process-wide list of ErrorObject entries. Adding and removing lock the holder, and readers
 * within the package receive a snapshot copy.
 */
package com.weldazo.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the errors waiting to be notified.
 */
public class ErrorMessageHolder {

    private static ErrorMessageHolder m_instance = new ErrorMessageHolder();
    private List m_lstErrors = new ArrayList();

    public static ErrorMessageHolder getHolder() {
        return m_instance;
    }

    public synchronized void addErrorObject(ErrorObject error) {
        m_lstErrors.add(error);
    }

    public synchronized void removeErrorObject(ErrorObject error) {
        m_lstErrors.remove(error);
    }

    synchronized List getErrorObjects() {
        // The copy lets callers iterate without holding the lock while other threads add or remove
        // entries.
        return new ArrayList(m_lstErrors);
    }
}
