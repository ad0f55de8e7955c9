/*
 * Shows a modal dialog offering Help, Offline or Close as radio buttons, with Continue and Cancel.
 * Its labels come from ScreenLabelHandler, and if they are missing the constructor builds nothing.
 * On Continue, Help opens help in the main window and leaves the dialog open, while Offline
 * disposes the dialog and builds the SMS tab in the launch pad control panel. Close, Cancel and
 * the window close box each reset the control buttons' action-started flag and dispose. start must
 * follow construction: it sizes, centres and shows the dialog.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.startup.event.ControlButtonsListener;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Displays a dialog with options to Help, Offline, Close.
 */
public class InvokeSMS extends javax.swing.JDialog {
    /**
     * Help topic alias passed to the help broker when Help is chosen.
     */
    private String m_aliasName = "InvokeSMS";
    private javax.swing.JLabel m_msgLabel1;
    private javax.swing.JLabel m_msgLabel2;
    private javax.swing.JRadioButton m_helpButton;
    private javax.swing.JRadioButton m_offlineButton;
    private javax.swing.JRadioButton m_closeButton;
    private javax.swing.JButton m_continueButton;
    private javax.swing.JButton m_cancelButton;
    private javax.swing.JPanel  m_mainJPanel;
    private java.util.HashMap   m_hmScreenLabels;
    private String  m_strScreenFile  = "InvokeSMS";
    private javax.swing.JPanel m_msgJPanel;
    private javax.swing.JPanel m_optionJPanel;
    private javax.swing.JPanel m_buttonJPanel;
    /**
     * Holds the most recently constructed dialog; the Continue handler passes it to the help
     * broker together with the alias.
     */
    private static InvokeSMS m_instance = null;
    /**
     * Default constructor that lays out UI components
     */
    public InvokeSMS() {
        // The dialog is owned by the launch pad's main frame.
        super(LaunchPadUI.getLaunchPadUI().getMainFrame());
        if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) != null){

            // Assigned only when the labels load, so a dialog whose labels are missing never
            // becomes m_instance.
            m_instance  = this;

            m_mainJPanel = new javax.swing.JPanel();
            setTitle((String) m_hmScreenLabels.get("Title"));
            javax.swing.border.TitledBorder titled = javax.swing.BorderFactory.createTitledBorder("");
            m_mainJPanel.setBorder(titled);
            m_mainJPanel.setLayout(new java.awt.BorderLayout());

            m_msgJPanel = new javax.swing.JPanel();
            java.awt.GridLayout gridLayout = new java.awt.GridLayout(1,1);
            gridLayout.setVgap(5);
            gridLayout.setHgap(5);
            m_msgJPanel.setLayout(gridLayout);

            // The two message texts are joined in one HTML label, which lets Swing wrap them
            // within the dialog width.
            m_msgLabel1 = new javax.swing.JLabel("<HTML>"+(String) m_hmScreenLabels.get("msglabel1")+" "+
                                                 (String) m_hmScreenLabels.get("msglabel2")+"</HTML>");
            m_msgLabel1.setForeground(java.awt.Color.black);
            m_msgLabel1.setFont(ConstantClass.T3FONT);
            m_msgJPanel.add(m_msgLabel1);
            m_mainJPanel.add(m_msgJPanel, java.awt.BorderLayout.NORTH);

            m_optionJPanel = new javax.swing.JPanel();
            m_optionJPanel.setBounds(0,0,410,100);
            m_optionJPanel.setFont(ConstantClass.T3FONT);
            // Null layout: the radio buttons sit at fixed bounds, each 350x30, at y = 5, 40 and
            // 75, which puts them 35 px apart.
            m_optionJPanel.setLayout(null);
            m_helpButton = new javax.swing.JRadioButton("<HTML>"+(String) m_hmScreenLabels.get("Help")+"</HTML>");
            m_helpButton.setBounds(30,5,350,30);
            m_helpButton.setFont(ConstantClass.T3FONT);
            // Help is preselected, and the ButtonGroup allows one choice at a time, so Continue
            // always finds exactly one option selected.
            m_helpButton.setSelected(true);

            m_offlineButton  = new javax.swing.JRadioButton("<HTML>"+(String) m_hmScreenLabels.get("Offline")+"</HTML>");
             m_offlineButton.setBounds(30,40,350,30);
            m_offlineButton.setFont(ConstantClass.T3FONT);

            m_closeButton  = new javax.swing.JRadioButton("<HTML>"+(String) m_hmScreenLabels.get("Close")+"</HTML>");
            m_closeButton.setBounds(30,75,350,30);
            m_closeButton.setFont(ConstantClass.T3FONT);

            javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
            group.add(m_helpButton);
            group.add(m_offlineButton);
            group.add(m_closeButton);

            m_optionJPanel.add(m_helpButton);
            m_optionJPanel.add(m_offlineButton);
            m_optionJPanel.add(m_closeButton);
            m_mainJPanel.add(m_optionJPanel, java.awt.BorderLayout.CENTER);


            m_buttonJPanel = new javax.swing.JPanel();
            java.awt.FlowLayout flowLayout = new java.awt.FlowLayout(java.awt.FlowLayout.CENTER);
            flowLayout.setHgap(40);
            m_buttonJPanel.setLayout(flowLayout);

            m_continueButton = new javax.swing.JButton((String) m_hmScreenLabels.get("Continue"));
            m_buttonJPanel.add(m_continueButton);

            m_cancelButton = new javax.swing.JButton((String)m_hmScreenLabels.get("CancelButton"));
            m_buttonJPanel.add(m_cancelButton);

            m_mainJPanel.add(m_buttonJPanel, java.awt.BorderLayout.SOUTH);

            getContentPane().add(m_mainJPanel);

            //-----Add event listeners.
            m_cancelButton.addActionListener(new ActionListener() {
                                        public void actionPerformed(ActionEvent e){

                // Cancel resets the action-started flag before disposing, in the same way as the
                // Close option.
                ControlButtonsListener.getControlButtonsListener().resetActionStarted();
                dispose();
                }
            });
            m_continueButton.addActionListener(new ActionListener() {
                                        public void actionPerformed(ActionEvent e){
                // Help does not dispose the dialog, so the user can still pick another option
                // afterwards.
                if(m_helpButton.isSelected()){
                    IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow(m_instance,m_aliasName);
                }
                else {
                   if(m_offlineButton.isSelected())
                   {
                       // The dialog is disposed before the SMS tab is created. Unlike Close and
                       // Cancel, this path leaves the action-started flag to the SMS screen.
                       dispose();
                       // The SMS tab is built with LaunchPadModel's current connection state to
                       // the UT.
                       SMSTabUIHandler.getSMSTabUIHandler().createCompUI(LaunchPadUI.getControlPanel(),
                               LaunchPadModel.getLaunchPadModel().isConnectedToUT());
                   }
                   else
                   {
                   ControlButtonsListener.getControlButtonsListener().resetActionStarted();
                   dispose();
                   }
                }
            }
            });

            // Closing the window behaves like Cancel: the action-started flag is reset and the
            // dialog is disposed.
            this.addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent we)
              {
                ControlButtonsListener.getControlButtonsListener().resetActionStarted();
                dispose();
              }
        });

        }

    }
    /**
     * Displays a dialog with options to Help, Offline, Close.
     */
    public void start(){
        // The centring uses this fixed 410x225 size; on a 1280x1024 screen the dialog goes to
        // ((1280-410)/2, (1024-225)/2) = (435, 399) with integer division.
        setSize(410,225);
        // Modality is set before show, so show blocks the caller until the dialog is disposed.
        setModal(true);
        setResizable(false);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width-this.getSize().width)/2,(d.height-this.getSize().height)/2);
        show();
    }
}
