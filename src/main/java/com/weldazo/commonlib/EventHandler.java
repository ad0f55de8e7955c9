package com.weldazo.commonlib;

/**
 * Callback for an unsolicited result code of the UT. The connection hands over the raw response
 * text as a String.
 */
public interface EventHandler {

    void processEvent(Object response);
}
