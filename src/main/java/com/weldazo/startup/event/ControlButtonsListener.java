package com.weldazo.startup.event;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.sms.ui.InvokeSMS;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.ui.ControlHandlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * Listener of the launch pad control buttons. It marks the pressed button and keeps an "action
 * started" flag, so a second press does nothing until the screen has opened. With the UT
 * connected the screen of the button opens; without it the SMS button offers the InvokeSMS
 * choices.
 */
public class ControlButtonsListener implements ActionListener {

    private static ControlButtonsListener m_instance = new ControlButtonsListener();
    private static AbstractButton m_selectedButton = null;
    private boolean m_bActionStarted = false;

    public static ControlButtonsListener getControlButtonsListener() {
        return m_instance;
    }

    public void actionPerformed(ActionEvent e) {
        if (m_bActionStarted) {
            return;
        }
        m_bActionStarted = true;
        resetSelectedButton();
        m_selectedButton = (AbstractButton) e.getSource();
        m_selectedButton.setSelected(true);
        ComponentUIHandler handler = ControlHandlers.getControlHandlers().getComponentUIHandler(e.getActionCommand());
        if (LaunchPadModel.getLaunchPadModel().isConnectedToUT()) {
            ControlHandlers.getControlHandlers().setActiveComponentUIHandler(handler);
        } else {
            new InvokeSMS().start();
        }
    }

    public void resetActionStarted() {
        m_bActionStarted = false;
    }

    public static void resetSelectedButton() {
        if (m_selectedButton != null) {
            m_selectedButton.setSelected(false);
            m_selectedButton = null;
        }
    }
}
