package com.weldazo.sms.event;

import com.weldazo.sms.service.SMSResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The class stands for changing the setting of SIM parameters
 *
 */
public class TextSettingsAction extends AbstractAction {

    /**
     * One shared instance is built at class load. The private constructor makes
     * getTextSettingsAction the only way to reach it.
     */
    private static TextSettingsAction textSettingAction = new TextSettingsAction();

    private TextSettingsAction() {

    }

    /**
     * 
     * @param e [ActionEvent] Event
     * @see javax.swing.AbstractAction
     * 
     */
    public void actionPerformed(ActionEvent e) {
        // readMsgClassAndVP runs first, so its values are in place before ConfigureSMSListener
        // handles the same event.
        SMSResourceManager.readMsgClassAndVP();
        new ConfigureSMSListener().actionPerformed(e);
    }

    public static TextSettingsAction getTextSettingsAction() {
        return textSettingAction;
    }
}
