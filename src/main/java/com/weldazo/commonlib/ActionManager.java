package com.weldazo.commonlib;

/**
 * Runs a named UT action: sends its AT command with the parameters of SMSDataModel and stores
 * the parsed reply there. Without a UT connection every action fails: it returns false and the
 * result stays null.
 */
public class ActionManager {

    private static ActionManager m_instance = new ActionManager();

    public static ActionManager getActionManager() {
        return m_instance;
    }

    public boolean performAction(String actionName) {
        return false;
    }
}
