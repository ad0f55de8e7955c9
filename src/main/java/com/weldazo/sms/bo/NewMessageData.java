package com.weldazo.sms.bo;

/**
 * One new-message indication (+CMTI, +CDSI, +CBMI): the memory the message is stored in and its
 * index there.
 */
public class NewMessageData {

    private String m_strMemory;
    private int m_nIndex;

    public NewMessageData(String memory, int index) {
        m_strMemory = memory;
        m_nIndex = index;
    }

    public String getMemory() {
        return m_strMemory;
    }

    public int getIndex() {
        return m_nIndex;
    }
}
