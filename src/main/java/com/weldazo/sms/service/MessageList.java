package com.weldazo.sms.service;

import java.util.List;

/**
 * Common base of the inbox, outbox and draft message boxes.
 */
public abstract class MessageList {

    /**
     * Adds all messages of a list to the box.
     */
    public abstract void add(List messages);
}
