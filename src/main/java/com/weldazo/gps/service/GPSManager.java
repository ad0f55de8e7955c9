package com.weldazo.gps.service;

/**
 * Network registration state of the UT. SMS are sent, saved and read only while registered.
 */
public class GPSManager {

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
}
