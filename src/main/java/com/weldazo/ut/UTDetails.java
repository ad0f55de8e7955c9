package com.weldazo.ut;

import com.weldazo.cif.service.UTConnection;
import com.weldazo.security.service.SecurityManager;

import java.util.List;

/**
 * Identification and default parameters of the connected UT, read from it when it connects;
 * null while no UT is connected.
 */
public class UTDetails {

    private static UTDetails m_details = null;
    private UtIdentification m_utIdentification;
    private String m_strSMSService;
    private String m_strCnmi;

    private UTDetails(UtIdentification utIdentification, String smsService, String cnmi) {
        m_utIdentification = utIdentification;
        m_strSMSService = smsService;
        m_strCnmi = cnmi;
    }

    public static UTDetails getDetails() {
        return m_details;
    }

    /**
     * Reads the manufacturer (AT+CGMI, also the session's UT name), the SMS service (AT+CGSMS?)
     * and the CNMI setting (AT+CNMI?) of the connected UT.
     */
    public static void readDetails() {
        String manufacturer = value(UTConnection.getConnection().sendCommand("AT+CGMI"));
        m_details = new UTDetails(new UtIdentification(manufacturer),
                value(UTConnection.getConnection().sendCommand("AT+CGSMS?")),
                value(UTConnection.getConnection().sendCommand("AT+CNMI?")));
        SecurityManager.getSecurityManager().getSessionInfo().setUTName(manufacturer);
    }

    /**
     * Forgets the details of a UT that is no longer connected.
     */
    public static void clearDetails() {
        m_details = null;
    }

    /** the value of the first reply line, without its "+XXX:" prefix; "" when there is none */
    private static String value(List reply) {
        if (reply == null || reply.isEmpty()) {
            return "";
        }
        String line = (String) reply.get(0);
        return line.startsWith("+") ? line.substring(line.indexOf(':') + 1).trim() : line.trim();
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
