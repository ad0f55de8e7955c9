/*
 * Builds the single launch pad window on the first getLaunchPadUI call, which also draws the home
 * screen into the shared control panel. The constructor registers the SMS tab handler with
 * ControlHandlers and gives the SMS toggle button that handler's action command, so
 * ControlButtonsListener can look the handler up when the button is pressed. Import and Export
 * start disabled until setImportExportEnabled turns them on. The Exit menu item and the window
 * close button run the same listener. Labels are loaded once and fall back to their key.
 */
package com.weldazo.startup.ui;

import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.sms.event.ExitSMSListener;
import com.weldazo.sms.event.ExportSMSToFileListener;
import com.weldazo.sms.event.ImportSMSListener;
import com.weldazo.sms.event.SMSHelpListener;
import com.weldazo.sms.event.TextSettingsAction;
import com.weldazo.sms.ui.SMSTabUIHandler;
import com.weldazo.startup.event.ControlButtonsListener;
import com.weldazo.toolbar.ui.ToolbarZoneUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.WindowConstants;

/**
 * The launch pad main window: the control buttons on the left, the control panel in the middle
 * where the active screen draws itself, the toolbar zone on top and the menu with the actions the
 * SMS part offers.
 */
public class LaunchPadUI {

    private static LaunchPadUI m_instance = null;
    /**
     * Static and created at class load, so it exists before the window does.
     */
    private static JPanel m_controlPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private static Map m_labels = null;
    private JFrame m_mainFrame;
    private JMenuItem m_importItem;
    private JMenuItem m_exportItem;

    private LaunchPadUI() {
        m_mainFrame = new JFrame(getLabel("Title"));
        // The frame never closes on its own; windowClosing runs exitListener, so closing the
        // window always goes through the SMS exit step before dispose.
        m_mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // Must happen before any button press, because the listener finds the screen by the
        // button's action command and gets null for an unregistered one.
        ControlHandlers.getControlHandlers().registerComponentUIHandler(SMSTabUIHandler.getSMSTabUIHandler());
        JToggleButton smsButton = new JToggleButton(getLabel("SMS"));
        smsButton.setActionCommand(SMSTabUIHandler.getSMSTabUIHandler().getActionCommand());
        smsButton.addActionListener(ControlButtonsListener.getControlButtonsListener());
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.add(smsButton);

        // ExitSMSListener runs first and the frame is disposed only after it returns.
        final ActionListener exitListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new ExitSMSListener().actionPerformed(e);
                m_mainFrame.dispose();
            }
        };
        JMenu fileMenu = new JMenu(getLabel("FileMenu"));
        m_importItem = addMenuItem(fileMenu, "Import", new ImportSMSListener());
        m_exportItem = addMenuItem(fileMenu, "Export", new ExportSMSToFileListener());
        fileMenu.addSeparator();
        addMenuItem(fileMenu, "TextSettings", TextSettingsAction.getTextSettingsAction());
        fileMenu.addSeparator();
        addMenuItem(fileMenu, "Exit", exitListener);
        JMenu helpMenu = new JMenu(getLabel("HelpMenu"));
        addMenuItem(helpMenu, "Help", new SMSHelpListener());
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        menuBar.add(helpMenu);
        // Must come after both items exist, or setImportExportEnabled throws NullPointerException.
        setImportExportEnabled(false);

        m_mainFrame.setJMenuBar(menuBar);
        m_mainFrame.getContentPane().add(ToolbarZoneUI.getToolbarZoneUI(), BorderLayout.NORTH);
        m_mainFrame.getContentPane().add(buttonPanel, BorderLayout.WEST);
        m_mainFrame.getContentPane().add(m_controlPanel, BorderLayout.CENTER);
        m_mainFrame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Builds an event with command "exit" and the frame as source, so the close button
                // acts like the menu item.
                exitListener.actionPerformed(new ActionEvent(m_mainFrame, ActionEvent.ACTION_PERFORMED, "exit"));
            }
        });
        m_mainFrame.setSize(new Dimension(760, 400));
        m_mainFrame.setLocationRelativeTo(null);
    }

    private JMenuItem addMenuItem(JMenu menu, String labelKey, ActionListener listener) {
        JMenuItem item = new JMenuItem(getLabel(labelKey));
        // The command is the label key, for example "Import", whatever text the label resolves to.
        item.setActionCommand(labelKey);
        item.addActionListener(listener);
        menu.add(item);
        return item;
    }

    /**
     * Synchronized so that concurrent first calls build only one window.
     */
    public static synchronized LaunchPadUI getLaunchPadUI() {
        if (m_instance == null) {
            m_instance = new LaunchPadUI();
            // Runs after m_instance is set, with utConnected false. The home handler calls only
            // static members of this class.
            ControlHandlers.getControlHandlers().getHomeComponentUIHandler().createCompUI(m_controlPanel, false);
        }
        return m_instance;
    }

    public JFrame getMainFrame() {
        return m_mainFrame;
    }

    public static JPanel getControlPanel() {
        return m_controlPanel;
    }

    /**
     * The frame's content pane keeps the panel added in the constructor. Only getControlPanel,
     * updateUI and later screens use the new panel.
     */
    public static void setControlPanel(JPanel controlPanel) {
        m_controlPanel = controlPanel;
    }

    /**
     * Lays out and repaints the main window after the control panel changed.
     */
    public static void updateUI() {
        // Revalidate recomputes the layout, then repaint draws the new children.
        m_controlPanel.revalidate();
        m_controlPanel.repaint();
    }

    public void setImportExportEnabled(boolean enabled) {
        m_importItem.setEnabled(enabled);
        m_exportItem.setEnabled(enabled);
    }

    /**
     * A label of the launch pad screen.
     */
    public static synchronized String getLabel(String key) {
        if (m_labels == null) {
            try {
                // Loaded on first use. Synchronized so that only one load happens.
                m_labels = ScreenResourceManager.getScreenElements("LaunchPad");
            } catch (IOException e) {
                // The empty map is kept, so loading is not retried and every key is returned
                // unchanged.
                m_labels = new HashMap();
            }
        }
        // For example, getLabel("SMS") returns "SMS" when the resources have no such key.
        return m_labels.containsKey(key) ? (String) m_labels.get(key) : key;
    }
}
