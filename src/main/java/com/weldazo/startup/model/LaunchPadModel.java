package com.weldazo.startup.model;

/**
 * Application state: whether the UT (terminal) is connected.
 */
public class LaunchPadModel {

    private static LaunchPadModel m_instance = new LaunchPadModel();
    private boolean m_bConnectedToUT = false;

    public static LaunchPadModel getLaunchPadModel() {
        return m_instance;
    }

    public boolean isConnectedToUT() {
        return m_bConnectedToUT;
    }

    /**
     * Whether a command can be sent to the UT now; the same as the connection state.
     */
    public boolean isConnectionAvailable() {
        return m_bConnectedToUT;
    }

    public void setConnectedToUT(boolean connected) {
        m_bConnectedToUT = connected;
    }
}
