package com.weldazo.gps.service;

import com.weldazo.cif.service.UTConnection;
import com.weldazo.commonlib.EventHandler;
import com.weldazo.sms.service.SMSManager;

import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Network registration state of the UT, from AT+CREG? and the unsolicited +CREG: lines. SMS are
 * sent, saved and read only while registered.
 */
public class GPSManager implements EventHandler {

    private static GPSManager m_instance = new GPSManager();
    private boolean m_bRegistered = false;

    public static GPSManager getManager() {
        return m_instance;
    }

    public boolean getRegistrationStatus() {
        return m_bRegistered;
    }

    public boolean isRegistered() {
        return m_bRegistered;
    }

    /**
     * Asks the UT to report registration changes and reads the current state; not registered
     * when the UT does not answer.
     */
    public void readRegistration() {
        UTConnection.getConnection().sendCommand("AT+CREG=1");
        List reply = UTConnection.getConnection().sendCommand("AT+CREG?");
        boolean registered = false;
        if (reply != null && !reply.isEmpty()) {
            // +CREG: <n>,<stat>
            String[] fields = ((String) reply.get(0)).substring("+CREG:".length()).trim().split(",");
            registered = fields.length > 1 && isRegisteredState(fields[1]);
        }
        setRegistered(registered);
    }

    /**
     * An unsolicited +CREG: <stat> line.
     */
    public void processEvent(Object response) {
        String[] fields = ((String) response).substring("+CREG:".length()).trim().split(",");
        setRegistered(isRegisteredState(fields[0]));
    }

    /**
     * Records the state; a change is passed on to the SMS screen.
     */
    public void setRegistered(final boolean registered) {
        if (registered != m_bRegistered) {
            m_bRegistered = registered;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    SMSManager.updateStatus(registered);
                }
            });
        }
    }

    /** 1 is registered at home, 5 registered roaming */
    private boolean isRegisteredState(String stat) {
        return stat.trim().equals("1") || stat.trim().equals("5");
    }
}
