package com.weldazo.startup.ui;

import com.weldazo.commonlib.ComponentUIHandler;
import com.weldazo.startup.model.LaunchPadModel;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Registry of the screens of the control panel, by the action command of their control button,
 * and the home screen.
 */
public class ControlHandlers {

    private static ControlHandlers m_instance = new ControlHandlers();
    private Map m_handlers = new HashMap();
    private ComponentUIHandler m_homeHandler = new HomeUIHandler();

    public static ControlHandlers getControlHandlers() {
        return m_instance;
    }

    public void registerComponentUIHandler(ComponentUIHandler handler) {
        m_handlers.put(handler.getActionCommand(), handler);
    }

    public ComponentUIHandler getComponentUIHandler(String actionCommand) {
        return (ComponentUIHandler) m_handlers.get(actionCommand);
    }

    public ComponentUIHandler getHomeComponentUIHandler() {
        return m_homeHandler;
    }

    /**
     * Makes the handler the active screen: it draws itself in the control panel.
     */
    public void setActiveComponentUIHandler(ComponentUIHandler handler) {
        handler.createCompUI(LaunchPadUI.getControlPanel(), LaunchPadModel.getLaunchPadModel().isConnectedToUT());
    }

    /**
     * The home screen: a plain panel with the launch pad's welcome text.
     */
    class HomeUIHandler implements ComponentUIHandler {

        public void createCompUI(JPanel controlPanel, boolean utConnected) {
            controlPanel.removeAll();
            controlPanel.add(new JLabel(LaunchPadUI.getLabel("Home"), SwingConstants.CENTER));
            LaunchPadUI.updateUI();
        }

        public boolean isMiddlePanelRequired() {
            return true;
        }

        public void setShowUI(boolean show) {
        }

        public String getActionCommand() {
            return "home";
        }
    }
}
