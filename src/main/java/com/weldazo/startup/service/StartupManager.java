package com.weldazo.startup.service;

import com.weldazo.startup.ui.LaunchPadUI;

/**
 * Enables and disables the SMS Import and Export menu entries of the launch pad.
 */
public class StartupManager {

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
}
