package com.weldazo.cif.service;

/**
 * Registry of the commands in progress; an SMS send is registered for its whole duration.
 */
public class CommandRegistry {

    private static CommandRegistry m_instance = new CommandRegistry();
    private boolean m_bSMSSendInProgress = false;

    public static CommandRegistry getCommandRegistry() {
        return m_instance;
    }

    public void registerSMSSendCommand() {
        m_bSMSSendInProgress = true;
    }

    public void unregisterSMSSendCommand() {
        m_bSMSSendInProgress = false;
    }

    /**
     * True while an SMS send is in progress; its commands may wait longer for the network.
     */
    public boolean isSMSSendRegistered() {
        return m_bSMSSendInProgress;
    }
}
