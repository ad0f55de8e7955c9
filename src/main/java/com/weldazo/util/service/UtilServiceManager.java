package com.weldazo.util.service;

import com.weldazo.cif.service.UTConnection;

/**
 * Utility service for the IMETER (usage meter) unsolicited reports.
 */
public class UtilServiceManager {

    private static UtilServiceManager m_instance = new UtilServiceManager();

    public static UtilServiceManager getUtilServiceManagerInstance() {
        return m_instance;
    }

    /**
     * Sets the IMETER unsolicited report of a counter ("PS" or "CS") to the given mode.
     */
    public void ImeterUnsolic(String counter, String mode) {
        UTConnection.getConnection().sendCommand("AT_IMETER=\"" + counter + "\"," + mode);
    }
}
