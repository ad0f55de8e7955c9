package com.weldazo.ut;

/**
 * Identification and default parameters of the connected UT; null while no UT is connected.
 */
public class UTDetails {

    private static UTDetails m_details = null;
    private UtIdentification m_utIdentification;
    private String m_strSMSService;
    private String m_strCnmi;

    public UTDetails(UtIdentification utIdentification, String smsService, String cnmi) {
        m_utIdentification = utIdentification;
        m_strSMSService = smsService;
        m_strCnmi = cnmi;
    }

    public static UTDetails getDetails() {
        return m_details;
    }

    public UtIdentification getUtIdentification() {
        return m_utIdentification;
    }

    /** AT+CGSMS parameter, the SMS bearer service */
    public String getSMSService() {
        return m_strSMSService;
    }

    /** the UT's own AT+CNMI value */
    public String getCnmi() {
        return m_strCnmi;
    }
}
