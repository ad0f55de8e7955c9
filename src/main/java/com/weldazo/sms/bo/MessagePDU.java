/*
 * Carries the fields of one decoded SMS PDU as strings and counts; the constructor sets them once,
 * the getters read them, and no method here changes them. isSMSDeliver and isSMSSubmit compare the
 * type string exactly, so any other value makes both return false.
 */
package com.weldazo.sms.bo;

import java.io.Serializable;

public class MessagePDU implements Serializable {

    String m_strPDUType = "";                  // SMS-DELIVER OR SMS-SUBMIT
    int m_nSMSCAddrLength = 0;
    String m_strSMSCAddrType = "";
    String m_strSMSCAddr = "";
    String m_strFO = "";
    String m_strAddrType = "";
    String m_strAddr = "";
    String m_strPID = "";
    String m_strDCS = "";
    String m_strSCTS = "";                     // Time Stamp
    int m_nUserDataLength = 0;
    String m_strUserData = "";

    String m_strSenderName = "";

    public MessagePDU( String strPDUType,int nSMSCAddrLength, String strSMSCAddrType,
                       String strSMSCAddr, String strFO, String strSenderAddrType,
                       String strSenderAddr, String strSenderName,
                       String strPID, String strDCS, String strSCTS,
                       int nUserDataLength, String strUserData ) {
        m_strPDUType = strPDUType;
        m_nSMSCAddrLength = nSMSCAddrLength;
        m_strSMSCAddrType = strSMSCAddrType;
        m_strSMSCAddr = strSMSCAddr;
        m_strFO = strFO;
        m_strAddrType = strSenderAddrType;
        // When the sender address type is "91", the type string itself is prepended to the stored
        // address. For example, type "91" with address "123456" stores "91123456", while
        // getSenderAddressType still returns "91". A null type throws here.
        if(strSenderAddrType.equals("91"))
        	strSenderAddr = strSenderAddrType + strSenderAddr;
        m_strAddr = strSenderAddr;
        m_strPID = strPID;
        m_strDCS = strDCS;
        m_strSCTS = strSCTS;
        m_nUserDataLength = nUserDataLength;
        m_strUserData = strUserData;
        // The sender name is stored as given; it takes no part in the "91" prefixing above.
        m_strSenderName = strSenderName;
    }

    public boolean isSMSDeliver() {
        boolean bRet = false;

        if ( m_strPDUType.equals( "SMS-DELIVER" ) )
            bRet = true;

        return bRet;
    }

    public boolean isSMSSubmit() {
        boolean bRet = false;

        if ( m_strPDUType.equals( "SMS-SUBMIT" ) )
            bRet = true;

        return bRet;
    }

    public String getUserData() {
        return m_strUserData;
    }

    public String getSenderAddress() {
        return m_strAddr;
    }

    public String getSenderName() {
        return m_strSenderName;
    }

    public String getSCTS() {
        return m_strSCTS;
    }
    
    public String getSenderAddressType(){
        return m_strAddrType;
    }
    
    public String getFO(){
        return m_strFO;
    }
    
    public String getDCS() {
    	return m_strDCS;
    }
}
