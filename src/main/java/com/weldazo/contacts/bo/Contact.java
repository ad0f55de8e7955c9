/*
 * Holder of one phone-book entry: its three strings are set once in the constructor and only read
 * afterwards, since no setters exist.
 */
package com.weldazo.contacts.bo;

/**
 * One phone-book entry: name, number and address type (145 international, 129 otherwise).
 */
public class Contact {

    private String m_strName;
    private String m_strNumber;
    private String m_strAddrType;

    public Contact(String name, String number, String addrType) {
        m_strName = name;
        m_strNumber = number;
        m_strAddrType = addrType;
    }

    public String getName() {
        return m_strName;
    }

    public String getNumber() {
        return m_strNumber;
    }

    public String getAddrType() {
        return m_strAddrType;
    }
}
