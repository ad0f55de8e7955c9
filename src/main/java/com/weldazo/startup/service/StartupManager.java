package com.weldazo.startup.service;

import com.weldazo.cif.service.UTConnection;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.RefreshSMSMenu;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.ut.UTDetails;

import javax.swing.SwingUtilities;

/**
 * Start-up and menu manager: it keeps the launch pad connected to the UT, tells the SMS part
 * when the connection comes and goes, and enables the SMS Import and Export menu entries.
 */
public class StartupManager {

    /** seconds between two connection attempts */
    private static final int RETRY_SECONDS = 5;

    private static StartupManager m_instance = new StartupManager();

    public static StartupManager getStartupManager() {
        return m_instance;
    }

    public void enableImportExportMenuOption() {
        LaunchPadUI.getLaunchPadUI().setImportExportEnabled(true);
    }

    public static void disableImportExportMenuOption() {
        LaunchPadUI.getLaunchPadUI().setImportExportEnabled(false);
    }

    /**
     * Connects to the UT now, then watches the connection: a lost connection is reported and
     * tried again every few seconds.
     */
    public void connectToUT(final String host, final int port) {
        final boolean connectedAtStart = connect(host, port);
        Thread monitor = new Thread("UT connection monitor") {
            public void run() {
                boolean connected = connectedAtStart;
                while (true) {
                    try {
                        Thread.sleep(connected ? 500 : RETRY_SECONDS * 1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (connected && !UTConnection.getConnection().isConnected()) {
                        disconnected();
                        connected = false;
                    } else if (!connected) {
                        connected = connect(host, port);
                    }
                }
            }
        };
        monitor.setDaemon(true);
        monitor.start();
    }

    private boolean connect(String host, int port) {
        if (!UTConnection.getConnection().connect(host, port)) {
            return false;
        }
        UTDetails.readDetails();
        GPSManager.getManager().readRegistration();
        LaunchPadModel.getLaunchPadModel().setConnectedToUT(true);
        notifySMS(true);
        return true;
    }

    private void disconnected() {
        LaunchPadModel.getLaunchPadModel().setConnectedToUT(false);
        UTDetails.clearDetails();
        GPSManager.getManager().setRegistered(false);
        notifySMS(false);
    }

    /** tells the SMS screen and menu that the UT came or went */
    private void notifySMS(final boolean connected) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (InmarsatSMS.m_instance != null && connected) {
                    InmarsatSMS.m_instance.notifyUTConnect();
                } else if (InmarsatSMS.m_instance != null) {
                    InmarsatSMS.m_instance.notifyUTDisconnect();
                }
                RefreshSMSMenu.notifySMS(connected, connected ? "MMI_9004" : "MMI_9003");
            }
        });
    }
}
