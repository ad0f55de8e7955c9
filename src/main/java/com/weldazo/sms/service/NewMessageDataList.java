package com.weldazo.sms.service;

import com.weldazo.sms.bo.NewMessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of new-message indications still to be read from the UT. getList returns the live
 * list of NewMessageData, so callers can read its size and clear it.
 */
public class NewMessageDataList {

    private static NewMessageDataList m_instance = new NewMessageDataList();
    private List m_lstNewMessages = new ArrayList();

    private NewMessageDataList() {
    }

    public static NewMessageDataList getInstance() {
        return m_instance;
    }

    public List getList() {
        return m_lstNewMessages;
    }

    /**
     * Queues an indication, e.g. ("SM", 5) for +CMTI: "SM",5.
     */
    public synchronized void add(String storage, int index) {
        m_lstNewMessages.add(new NewMessageData(storage, index));
    }
}
