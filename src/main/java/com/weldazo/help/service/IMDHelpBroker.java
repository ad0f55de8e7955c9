package com.weldazo.help.service;

import com.weldazo.bootstrap.LaunchPadMain;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Component;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Opens the online help at a topic id or alias: the page com/weldazo/help/pages/&lt;id&gt;.html
 * in a help window.
 */
public class IMDHelpBroker {

    private static IMDHelpBroker m_instance = new IMDHelpBroker();

    public static IMDHelpBroker getIMDHelpBroker() {
        return m_instance;
    }

    /**
     * Shows the topic over the main window; the callers always pass true for the main window.
     */
    public void displayHelpInMainWindow(String helpId, boolean flag) {
        displayHelpInMainWindow(LaunchPadUI.getLaunchPadUI().getMainFrame(), helpId);
    }

    public void displayHelpInMainWindow(String helpAlias) {
        displayHelpInMainWindow(LaunchPadUI.getLaunchPadUI().getMainFrame(), helpAlias);
    }

    /**
     * Shows the topic in a help window owned by the window of the given component, so it can be
     * used while a modal dialog is open.
     */
    public void displayHelpInMainWindow(Component owner, String helpAlias) {
        Window ownerWindow = owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
        JDialog helpWindow = new JDialog(ownerWindow);
        URL page = ResourceManager.getResourceManager().getResourceURL("com/weldazo/help/pages/" + helpAlias + ".html");
        JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        try {
            pane.setPage(page);
        } catch (IOException e) {
            pane.setText(helpAlias);
        }
        helpWindow.setTitle((String) LaunchPadMain.commonValuesMap.get("help"));
        helpWindow.getContentPane().add(new JScrollPane(pane));
        helpWindow.setSize(400, 300);
        helpWindow.setLocationRelativeTo(ownerWindow);
        helpWindow.setVisible(true);
    }
}
