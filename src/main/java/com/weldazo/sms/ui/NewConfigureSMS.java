/*
 * Builds and runs a modal Swing dialog for the text message settings: service centre address,
 * validity, message class, reply, status report, Unicode and signature options, and SIM caching.
 * The constructor loads the screen labels, current settings and address list, lays out absolutely
 * positioned panels and attaches listeners. Callers then use start, which selects the stored
 * validity and class, fills the check boxes through setData, centres the window and shows it.
 * Every listener raises a shared change flag; Apply is passed to TextSettingsOkListener, Defaults
 * restores fixed values and Cancel disposes. Static fields (address model, instance, signature
 * limit, caching flag) are shared across dialogs and with other classes.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.exception.FileReadErrorException;
import com.weldazo.exception.PropertyFileValueMissingException;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.bo.SMSSettings;
import com.weldazo.sms.service.SMSResourceManager;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.service.SettingsManager;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.util.service.StringUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * NewConfigureSMS is a dialog to view and change the text message settings.
 */

public class NewConfigureSMS extends JDialog
{
    private String m_aliasName = "NewConfigureSMS";

    // Related To ScreenLabelHandler
    private HashMap m_hmScreenLabels;
    /**
     * Screen file key passed to ScreenLabelHandler; every visible text and message of the dialog
     * is looked up in the resulting map by fixed keys such as Title, Message and ManageButton.
     */
    private String m_strScreenFile = "NewConfigureSMS";

    // JPanel Objects
    public JTabbedPane m_mainTabbedPane = null;
    private JPanel m_mainJPanel;
    /** Combo box listing the service centre addresses */
    public JComboBox m_serviceJCombo;
    /** To call ServiceCenterAddress for adding service centre address */
    private JButton m_manageJButton;
    /** To display current service centre */
    private JLabel m_currServiceLabel;
    private JPanel m_serviceJPanel;
    // The Default Panel Objects
    private JLabel m_validityLabel;
    private JLabel m_classLabel;
    public JComboBox m_validityCombo;
    public JComboBox m_classCombo;
    public JCheckBox m_sscJCheckBox;
    public JCheckBox m_rsrJCheckBox;
    public JCheckBox m_sumJCheckBox;
    public JCheckBox m_asnJCheckBox;
    private JLabel m_specifyJLabel;
    public JTextField m_signJTextArea = null;
    private JButton m_cancelJButton;
    private JButton m_defaultJButton;
    private JButton m_helpButton;
    private JButton m_applyButton;
    // To provide access of class functionality
    private SettingsManager m_settingsManager = new SettingsManager();
    // To store the current settings under apply
    public SMSSettings m_currentSettings;
    // To store the default settings

    private SMSSettings m_defaultSettings;
    /**
     * Static, so getDataModel and refreshCombobox can reach it without a dialog reference; each
     * constructor run that loads its labels replaces it with a new model, and before the first
     * such run it is null, so refreshCombobox needs a dialog to have been built first.
     */
    private static DefaultComboBoxModel m_dcbmAddress;
    private List m_lstSCA;
    private DefaultComboBoxModel m_dcmValidities;
    private DefaultComboBoxModel m_dcmClasses;
    /**
     * Start empty so the validity and class models can still be built when SMSResourceManager
     * returns no list; the combos are then empty and start skips selecting in them.
     */
    private Object[] m_arClasses = new Object[0];
    private Object[] m_arValidities = new Object[0];
    public static int m_lastMsgClass = 0;
    /** instance of this dialog, used from the listeners */
    private static NewConfigureSMS m_instance;
    /**
     * Read once when the class loads and read again by each constructor run that finds its labels,
     * so the matching there uses the address current at construction.
     */
    private static String lastSCA = SMSResourceManager.getSCA();
    /** variable to store last selected Service centre address */
    private int lastSCAIndex = 0;
    private String m_strUtName = "";
    // Set when the user changes any of the settings
    private boolean m_dataSendFlag = false;
    public String strMessage = "";
    public String strMessage1 = "";
    public String strMessage2 = "";
    public String strMessage3 = "";
    /**
     * Static signature length limit shared by all instances; read by the signature key listener
     * and written by setData and CheckBoxListener, so it is 0 until one of them runs.
     */
    public static int nMaxCount;
    /**
     * Static flag set to true in this class only, when the caching ON radio button becomes
     * selected; nothing here resets it.
     */
    public static boolean isCmdsSent = false;
    public JRadioButton m_objRbCachingON = null;

   
    /** builds the settings dialog from the screen labels */
    public NewConfigureSMS()
    {
    	// Parents the dialog on the launch pad's main frame, so LaunchPadUI must already be set up
    	// before the dialog is built.
    	super(LaunchPadUI.getLaunchPadUI().getMainFrame());
        int hGap = 0;
        // Obtain HashMap Of ScreenLabels
        m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);
        // When no labels load, nothing below runs: no components, settings or models are created
        // and m_instance is not set, so start would then fail on the null fields.
        if (m_hmScreenLabels != null)
        {
            m_instance = this;
            // Set the Title of the Screen
            setTitle((String) m_hmScreenLabels.get("Title"));
            // Set Message String Values
            strMessage = (String) m_hmScreenLabels.get("Message");
            strMessage1 = (String) m_hmScreenLabels.get("Message1");
            strMessage2 = (String) m_hmScreenLabels.get("Message2");
            strMessage3 = (String) m_hmScreenLabels.get("Message3");
            // Get User Name
            m_strUtName = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName();
            SMSSettings localSettings = SettingsManager.getCurrentSetting();
            // Working settings for the dialog, built from SettingsManager's current settings
            // through the SMSSettings constructor; start and setData read them to fill the
            // controls.
            m_currentSettings = new SMSSettings(localSettings);
            m_lstSCA = new SMSResourceManager().getSCAList();
            m_dcbmAddress = new DefaultComboBoxModel();
            lastSCA = SMSResourceManager.getSCA();
            if (m_lstSCA != null)
            {
                // Fills the address model and finds the entry whose trimmed number equals the
                // trimmed last address; if several match, the last one wins. Example: with entries
                // 111, 222, 111 and last address " 111", lastSCAIndex ends at 2.
                for (int i = 0; i < m_lstSCA.size(); i++)
                {
                    m_dcbmAddress.addElement((SCA) m_lstSCA.get(i));
                    SCA scaNumberFromFileObject = (SCA) m_lstSCA.get(i);
                    String scaNumberFromFile = scaNumberFromFileObject.getNumber();
                    if (lastSCA != null)
                    {
                        String lastscaNumberFromUT = lastSCA.trim();
                        if (lastscaNumberFromUT.equals(scaNumberFromFile.trim()))
                        {
                            lastSCAIndex = i;
                        }
                    }
                }
            }
            m_mainJPanel = new JPanel();
            JPanel tabPanel = new JPanel();
            // Absolute positioning: the tab, main, service and default panels use null layouts, so
            // each child is placed only by its setBounds values, and resizing one means moving its
            // neighbours by hand.
            tabPanel.setLayout(null);
            m_mainJPanel.setSize(420, 500);
            tabPanel.setSize(390, 550);
            m_mainJPanel.setFont(ConstantClass.T3FONT);
            m_mainJPanel.setLayout(null);
            m_serviceJPanel = new JPanel();
            m_serviceJPanel.setLayout(null);
            m_serviceJPanel.setSize(385, 70);
            m_serviceJPanel.setFont(ConstantClass.T3FONT);
            m_serviceJPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(), (String) m_hmScreenLabels
                    .get("ServiceBorder"), TitledBorder.LEADING, TitledBorder.TOP, ConstantClass.T3FONT));
            FlowLayout objFlowLayout = new FlowLayout(FlowLayout.LEADING);
            JPanel serviceUpperPanel = new JPanel();
            serviceUpperPanel.setLayout(objFlowLayout);
            objFlowLayout.setVgap(0);
            objFlowLayout.setHgap(0);
            serviceUpperPanel.setBounds(10, 15, 368, 35);
            JPanel serviceLowerPanel = new JPanel();
            hGap = 0;
            serviceLowerPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, hGap, 0));
            m_serviceJPanel.setBounds(10, 10, 385, 90);
            serviceLowerPanel.setBounds(36, 50, 345, 30);
            m_serviceJPanel.add(Box.createVerticalGlue());
            m_serviceJPanel.add(serviceUpperPanel);
            m_serviceJPanel.add(Box.createVerticalStrut(3));
            m_serviceJPanel.add(serviceLowerPanel);
            serviceLowerPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
            // Wrapping the text in HTML lets the label break across lines within its 110 by 35
            // preferred size.
            m_currServiceLabel = new JLabel("<HTML>" + (String) m_hmScreenLabels.get("CurrentSC") + "</HTML>");
            m_currServiceLabel.setFont(ConstantClass.T3FONT);
            m_currServiceLabel.setForeground(Color.black);
            serviceUpperPanel.add(m_currServiceLabel);
            objFlowLayout.setHgap(0);
            m_serviceJCombo = new JComboBox(m_dcbmAddress);
            m_serviceJCombo.setFont(ConstantClass.T3FONT);
            m_currServiceLabel.setPreferredSize(new Dimension(110, 35));
            m_serviceJCombo.setPreferredSize(new Dimension(258, 25));
            m_serviceJCombo.setEditable(false);
            m_serviceJCombo.setBackground(Color.white);
            serviceUpperPanel.add(m_serviceJCombo);
            objFlowLayout.setHgap(0);
            // The matched address is selected before the item listener is attached on the next
            // line, so this initial selection does not raise the change flag.
            if (m_serviceJCombo.getItemCount() != 0 && lastSCAIndex != -1)
            {
                m_serviceJCombo.setSelectedIndex(lastSCAIndex);
            }
            m_serviceJCombo.addItemListener(new ComboListener(this));
            m_manageJButton = new JButton((String) m_hmScreenLabels.get("ManageButton"));
            m_manageJButton.setFont(ConstantClass.T3FONT);
            m_manageJButton.setBounds(170, 65, 266, 20);
            m_manageJButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // Opens the address manager with a freshly loaded list and the static
                    // instance, which is the dialog built most recently; reading the list again
                    // here picks up addresses changed since construction.
                    ServiceCenterAddress serviceAddress = new ServiceCenterAddress(new SMSResourceManager().getSCAList(),
                            m_instance);
                    serviceAddress.start();
                }
            });
            serviceLowerPanel.add(m_manageJButton);
            JPanel defaultPanel = new JPanel();
            defaultPanel.setFont(ConstantClass.T3FONT);
            defaultPanel.setLayout(null);
            defaultPanel.setSize(385, 230);
            defaultPanel.setBounds(10, 105, 385, 240);
            defaultPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(), (String) m_hmScreenLabels
                    .get("DefaultBorder"), TitledBorder.LEFT, TitledBorder.TOP, ConstantClass.T3FONT));
            m_validityLabel = new JLabel((String) m_hmScreenLabels.get("Validity"));
            m_validityLabel.setBounds(10, 20, 100, 25);
            m_validityLabel.setFont(ConstantClass.T3FONT);
            m_validityLabel.setForeground(Color.black);
            defaultPanel.add(m_validityLabel);
            // Validity and class combo contents come from SMSResourceManager lists; their
            // positions are the indices that start and the Defaults button select.
            List lstValidity = SMSResourceManager.getMsgValidities();
            if (lstValidity != null)
            {
                m_arValidities = lstValidity.toArray();
            }
            m_dcmValidities = new DefaultComboBoxModel(m_arValidities);
            m_validityCombo = new JComboBox(m_dcmValidities);
            m_validityCombo.setBounds(120, 20, 170, 25);
            m_validityCombo.setBackground(Color.white);
            m_validityCombo.setEditable(false);
            m_validityCombo.setFont(ConstantClass.T3FONT);
            m_validityCombo.addItemListener(new ComboListener(this));
            defaultPanel.add(m_validityCombo);
            m_classLabel = new JLabel((String) m_hmScreenLabels.get("Class"));
            m_classLabel.setBounds(10, 55, 100, 25);
            m_classLabel.setFont(ConstantClass.T3FONT);
            m_classLabel.setForeground(Color.black);
            defaultPanel.add(m_classLabel);
            List lstClass = SMSResourceManager.getMsgClasses();
            if (lstClass != null)
            {
                m_arClasses = lstClass.toArray();
            }
            m_dcmClasses = new DefaultComboBoxModel(m_arClasses);
            m_classCombo = new JComboBox(m_dcmClasses);
            m_classCombo.setBounds(120, 55, 258, 25);
            m_classCombo.setBackground(Color.white);
            m_classCombo.setEditable(false);
            m_classCombo.setFont(ConstantClass.T3FONT);
            m_classCombo.addItemListener(new ComboListener(this));
            defaultPanel.add(m_classCombo);
            m_sscJCheckBox = new JCheckBox((String) m_hmScreenLabels.get("UseSameCentre"));
            m_sscJCheckBox.setBounds(6, 90, 300, 20);
            m_sscJCheckBox.setFont(ConstantClass.T3FONT);
            m_sscJCheckBox.addActionListener(new CheckBoxListener(this));
            defaultPanel.add(m_sscJCheckBox);
            m_rsrJCheckBox = new JCheckBox((String) m_hmScreenLabels.get("ReqSR"));
            m_rsrJCheckBox.setBounds(6, 120, 300, 20);
            m_rsrJCheckBox.setFont(ConstantClass.T3FONT);
            m_rsrJCheckBox.addActionListener(new CheckBoxListener(this));
            defaultPanel.add(m_rsrJCheckBox);
            // When SettingsManager reports the status report flag, the box is greyed out so the
            // user cannot toggle it, though setData still sets its state from the stored settings.
            if (SettingsManager.getStatusReportFlag())
            {
                m_rsrJCheckBox.setEnabled(false);
            }
            m_sumJCheckBox = new JCheckBox((String) m_hmScreenLabels.get("SendUnicodeMsg"));
            m_sumJCheckBox.setBounds(6, 150, 300, 20);
            m_sumJCheckBox.setFont(ConstantClass.T3FONT);
            m_sumJCheckBox.addActionListener(new CheckBoxListener(this));
            defaultPanel.add(m_sumJCheckBox);
            m_asnJCheckBox = new JCheckBox((String) m_hmScreenLabels.get("AddSign"));
            m_asnJCheckBox.setBounds(6, 180, 300, 20);
            m_asnJCheckBox.setFont(ConstantClass.T3FONT);
            m_asnJCheckBox.addActionListener(new CheckBoxListener(this));
            defaultPanel.add(m_asnJCheckBox);
            m_specifyJLabel = new JLabel((String) m_hmScreenLabels.get("SpecSign"));
            m_specifyJLabel.setPreferredSize(new Dimension(102, 30));
            m_specifyJLabel.setFont(ConstantClass.T3FONT);
            m_specifyJLabel.setForeground(Color.black);
            JPanel specifyPanel = new JPanel();
            specifyPanel.setLayout(new BoxLayout(specifyPanel, BoxLayout.X_AXIS));
            specifyPanel.add(Box.createHorizontalStrut(0));
            specifyPanel.setBounds(10, 210, 368, 20);
            defaultPanel.add(specifyPanel);
            specifyPanel.add(m_specifyJLabel);
            m_signJTextArea = new JTextField();
            specifyPanel.add(Box.createHorizontalStrut(10));
            m_signJTextArea.setFont(ConstantClass.T3FONT);
            m_signJTextArea.addKeyListener(new KeyAdapter()
            {
                // Keeps the signature within nMaxCount characters
                public void keyTyped(KeyEvent ke)
                {
                    setDataSend(true);
                    int count = 0;
                    if (m_signJTextArea.getText().length() == 0)
                    {
                         count = 0;
                    }
                    else
                    {
                        // Adds one to a non-empty length, so an empty field yields 0 rather than
                        // 1. Example: 49 characters give 50.
                        count = m_signJTextArea.getText().length()+1;
                    }
                    
                     
                    // At or beyond the limit the field is made read-only for now; the branches
                    // below may unlock it again. Example with nMaxCount 50: 49 characters give
                    // count 50, which locks the field here.
                    if (count >= nMaxCount)
                    {
                        m_signJTextArea.setEditable(false);
                    }
                    else
                    {
                        m_signJTextArea.setEditable(true);
                    }
                     
                    // For any key other than backspace, count drops back by one and, if it is then
                    // under the limit, the field is unlocked and a printable character adds one
                    // back. With limit 50 and 49 characters: count 50 becomes 49, the field is
                    // unlocked and a letter brings count back to 50; with 50 characters count goes
                    // 51, then 50, and the field stays read-only.
                    if (ke.getKeyChar() != '\b')
                    {
                        char c = ke.getKeyChar();
                        if (count != 0)
                        {
                            count--;
                        }                            
                        if (count < nMaxCount)
                        {
                            m_signJTextArea.setEditable(true);                                
                            if (!Character.isISOControl(c))
                            {
                                count++;
                            }                            
                        }
                    }
                    else if (ke.getKeyChar() == '\b')
                    {
                        // Backspace: count drops by one, and if it is still at or above the limit
                        // one more is taken off and the text is cut to that many characters; the
                        // field is then unlocked. Example with limit 50 and 50 characters: count
                        // 51, then 50, then 49, and the text is cut to its first 49 characters.
                        if (count != 0)
                        {
                            count--;
                        }
                        if (count >= nMaxCount)
                        {
                            String msgTxt = "";
                            count--;
                            msgTxt = m_signJTextArea.getText().substring(0, count);
                            m_signJTextArea.setText(msgTxt);
                        }
                        m_signJTextArea.setEditable(true);
                    }
                    // Cuts text longer than the limit down to exactly nMaxCount characters, for
                    // example after the limit was lowered by ticking the Unicode box. Example: 40
                    // characters with nMaxCount 25 give count 41, then 40 after the printable
                    // branch, so the text is cut to its first 25 characters.
                    if (count > nMaxCount)
                    {
                        String msgTxt = "";
                        count = nMaxCount;
                        msgTxt = m_signJTextArea.getText().substring(0, nMaxCount);
                        m_signJTextArea.setText(msgTxt);
                    }                         
                    }
                public void keyPressed(KeyEvent ke)
                {
                    // Marks a change on every key press in the field, including keys that do not
                    // edit text, such as arrows.
                    setDataSend(true);
                }
            });
            specifyPanel.add(m_signJTextArea);
            specifyPanel.add(Box.createHorizontalStrut(1));
          
            m_defaultJButton = new JButton((String) m_hmScreenLabels.get("Defaults"));
            m_defaultJButton.setFont(ConstantClass.T3FONT);
            m_defaultJButton.setSize(150, 20);
            m_defaultJButton.setBounds(245, 350, 150, 20);
            JPanel defaultJButtonPanel = new JPanel();

            JPanel objCachingPanel = new JPanel();
            defaultJButtonPanel.setBounds(46, 405, 345, 23);
            defaultJButtonPanel.setBorder(new EmptyBorder(2, 0, 0, 0));
            objCachingPanel.setBounds(10, 350, 385, 40);
            defaultJButtonPanel.setLayout(new BorderLayout());
            defaultJButtonPanel.add(m_defaultJButton, BorderLayout.EAST);
           
           
            objCachingPanel.setSize(385, 50);
           
            objCachingPanel.setBorder(BorderFactory.createTitledBorder(
                new EtchedBorder(), (String) m_hmScreenLabels.get("SIM_Caching"),   
            TitledBorder.LEADING, TitledBorder.TOP, ConstantClass.T3FONT));
            objCachingPanel.setLayout(new  BoxLayout(objCachingPanel, BoxLayout.X_AXIS));
             JLabel objCachingLabel = new JLabel();
             objCachingLabel.setText((String) m_hmScreenLabels.get("SIM_Caching"));
             m_objRbCachingON = new JRadioButton();
             m_objRbCachingON.setFont(ConstantClass.T3FONT);
             m_objRbCachingON.setText((String) m_hmScreenLabels.get("Caching_ON"));
             JRadioButton  objRbCachingOFF = new JRadioButton();
             objRbCachingOFF.setText((String) m_hmScreenLabels.get("Caching_OFF"));
             objRbCachingOFF.setFont(ConstantClass.T3FONT);
             // ON is the default selection and stays so when the caching property file cannot be
             // read, since both read exceptions are only printed.
             m_objRbCachingON.setSelected(true);  
             ButtonGroup objButtonGroup = new ButtonGroup(); 
             objButtonGroup.add(objRbCachingOFF);
             objButtonGroup.add(m_objRbCachingON);             
             StringUtilities objStringUtilities = new StringUtilities();
            try {
                Properties objProp = objStringUtilities.readPropertyFile(ConstantClass.SMSCACHING_FILEPATH);
                String strCachingStatus = objProp.get("isCaching").toString();
                // Boolean.parseBoolean is true only for the text true in any letter case, so any
                // other value in the file selects OFF.
                boolean isCachingON = Boolean.parseBoolean(strCachingStatus);
                System.out.println("IsCaching status = "+isCachingON);
                m_objRbCachingON.setSelected(isCachingON);
                objRbCachingOFF.setSelected(!(isCachingON));
            } catch (FileReadErrorException e1) {
                e1.printStackTrace();
            } catch (PropertyFileValueMissingException e1) {
                e1.printStackTrace();
            }
            
            // ItemListener fires on both selection and deselection, so the isSelected check limits
            // the flag to the moment ON becomes selected, including when the Defaults button
            // switches back to ON. It is attached after the file value is applied, so loading does
            // not set the flag.
            m_objRbCachingON.addItemListener(new ItemListener() {
               
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if(m_objRbCachingON.isSelected()){
                        isCmdsSent = true;                       
                    }
                }
            });
           
             objCachingPanel.add(Box.createHorizontalStrut(5));
             objCachingPanel.add(objCachingLabel);               
             objCachingPanel.add(Box.createHorizontalStrut(5));
             objCachingPanel.add(m_objRbCachingON);
             objCachingPanel.add(objRbCachingOFF);            
             
            tabPanel.add(m_serviceJPanel);
            tabPanel.add(defaultPanel);
            tabPanel.add(objCachingPanel);
            tabPanel.add(defaultJButtonPanel);
            m_mainTabbedPane = new JTabbedPane();
            m_mainTabbedPane.setFont(ConstantClass.T3FONT);
            m_mainTabbedPane.setSize(430, 480);
            m_mainTabbedPane.setBounds(0, 5, 430, 480);
            m_mainTabbedPane.addTab((String) m_hmScreenLabels.get("GeneralTab"), tabPanel);
            m_helpButton = new JButton((String) m_hmScreenLabels.get("Help"));
            m_helpButton.setFont(ConstantClass.T3FONT);
            m_helpButton.setSize(80, 20);
            m_helpButton.setBounds(10, 435, 80, 20);
            m_cancelJButton = new JButton((String) m_hmScreenLabels.get("Cancel"));
            m_cancelJButton.setFont(ConstantClass.T3FONT);
            m_cancelJButton.setSize(80, 20);
            m_cancelJButton.setBounds(237, 450, 80, 20);
            m_applyButton = new JButton((String) m_hmScreenLabels.get("Apply"));
            m_applyButton.setFont(ConstantClass.T3FONT);
            m_applyButton.setSize(80, 20);
            m_applyButton.setBounds(334, 450, 80, 20);
            Box box = Box.createHorizontalBox();
            box.setBounds(6, 490, 418, 40);
            box.setBorder(new EtchedBorder());
            box.add(Box.createHorizontalStrut(1));
            box.add(m_helpButton);
            box.add(Box.createHorizontalGlue());
            box.add(m_cancelJButton);
            box.add(Box.createHorizontalStrut(1));
            box.add(m_applyButton);
            box.add(Box.createHorizontalStrut(2));
            m_mainJPanel.add(box);
            m_mainJPanel.add(m_mainTabbedPane);
            // Toggling the signature box either enables, whitens and focuses the signature field,
            // or clears, disables and greys it to the panel background; setSelected calls in
            // setData and the Defaults button fire this too whenever the state changes.
            m_asnJCheckBox.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent evt)
                {
                    if (evt.getStateChange() == ItemEvent.SELECTED)
                    {

                        m_signJTextArea.setEnabled(true);
                        m_signJTextArea.setBackground(Color.white);
                        m_signJTextArea.requestFocus();

                    }
                    else
                    {
                        m_signJTextArea.setText("");
                        m_signJTextArea.setEnabled(false);
                        m_signJTextArea.setBackground(m_mainJPanel.getBackground());
                        m_signJTextArea.setText("");
                    }
                }
            });
            // Apply is handled by TextSettingsOkListener, given this dialog and the action command
            // Apply.
            m_applyButton.addActionListener(new TextSettingsOkListener(this));
            m_applyButton.setActionCommand("Apply");
            m_defaultJButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Restores fixed defaults: the address is matched against the default
                    // settings' address, validity and class go to positions 4 and 3, every check
                    // box is cleared, caching is set ON and the signature emptied. Those positions
                    // need at least five validities and four classes in the lists.
                    m_defaultSettings = m_settingsManager.getDefaultSetting();
                    String defaultSCA = m_defaultSettings.getSCA();
                    List scaList = new SMSResourceManager().getSCAList();
                    int Index = 0;
                    if (scaList != null)
                    {
                        // With no stored addresses, the default is fetched through
                        // getDefaultSCAFromUT and the model reloaded; if it is still empty the
                        // default address alone is added, so the combo has an entry to select at
                        // Index 0.
                        if (scaList.size() == 0)
                        {
                            SMSResourceManager.getDefaultSCAFromUT();
                            refreshCombobox();
                            if (m_dcbmAddress.getSize() == 0)
                                m_dcbmAddress.addElement(new SCA(defaultSCA));
                        }
                        // Last match wins, as in the constructor; with no match Index stays 0,
                        // selecting the first address. Example: entries 111 and 222 with default
                        // 222 give Index 1.
                        for (int k = 0; k < scaList.size(); k++)
                        {
                            SCA scaOld = (SCA) scaList.get(k);
                            String strSCAOld = scaOld.getNumber();
                            if (defaultSCA != null)
                            {
                                String lastsca = defaultSCA.trim();
                                if (lastsca.equals(strSCAOld.trim()))
                                {
                                    Index = k;
                                }
                            }
                        }
                    }
                    // Selection changes here fire the combo and item listeners, so the change flag
                    // is raised when any selection actually moves; the check boxes change through
                    // setSelected, which fires no action event, so CheckBoxListener does not run
                    // and nMaxCount keeps its value.
                    m_serviceJCombo.setSelectedIndex(Index);
                    m_validityCombo.setSelectedIndex(4);
                    m_classCombo.setSelectedIndex(3);
                    m_sscJCheckBox.setSelected(false);
                    m_rsrJCheckBox.setSelected(false);
                    m_sumJCheckBox.setSelected(false);
                    m_asnJCheckBox.setSelected(false);
                    m_objRbCachingON.setSelected(true);
                    m_signJTextArea.setText("");                    
                    // The shared caching flag is set at the click itself, not through the radio
                    // button's listener, which only sets isCmdsSent.
                    ConstantClass.isCachingON = true;
                }
            });
            m_cancelJButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Closes without reading the controls back; nothing is written to the settings
                    // from here.
                    dispose();
                }
            });
            m_helpButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Opens the help topic for this dialog over it, usable while it is open.
                    IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow(NewConfigureSMS.this, "TEXT_SETTINGS");
                }
            });
            getContentPane().add(m_mainJPanel);
        }
    }

    /** helper class implements itemListener added to comboeboxes to set the flag */
    public class ComboListener implements ItemListener
    {
        NewConfigureSMS m_parent;
        public ComboListener(NewConfigureSMS parent)
        {
            m_parent = parent;
        }
        public void itemStateChanged(ItemEvent e)
        {
            // Raises the flag for both the DESELECTED and SELECTED events that one selection
            // change produces.
            m_parent.setDataSend(true);
        }
    }

    /** helper class implements actionListener added to checkboxes to set the flag */
    public class CheckBoxListener implements ActionListener
    {
        NewConfigureSMS m_parent;
        public CheckBoxListener(NewConfigureSMS parent)
        {
            m_parent = parent;
        }
        public void actionPerformed(ActionEvent e)
        {
            m_parent.setDataSend(true);
            System.out.println("action performed was----" + e.getActionCommand());
            // A check box's action command defaults to its label, so this test only matches when
            // the label from the screen file reads Send unicode message in any letter case.
            if ((e.getActionCommand().equalsIgnoreCase("Send unicode message"))
                    && (m_asnJCheckBox.isSelected())
                    && (m_signJTextArea.getText().length() > SMSConstants.MAX_SIGNATURE_WORD_COUNT_16_BIT))
            {
                // Shown when Unicode is ticked while an enabled signature is longer than the
                // 16-bit limit; the signature is cleared, not shortened.
                JOptionDialog.showMessageDialog(m_parent,m_parent.strMessage2,m_parent.strMessage,
                                JOptionPane.ERROR_MESSAGE);
                m_signJTextArea.setText("");
            }
            // nMaxCount is static and is assigned here, on any checkbox click, and in setData: 25
            // characters when Unicode is selected, otherwise 50. The signature key listener reads it.
            if(m_sumJCheckBox.isSelected())
                nMaxCount = SMSConstants.MAX_SIGNATURE_WORD_COUNT_16_BIT;                  	
            else
                nMaxCount = SMSConstants.MAX_SIGNATURE_WORD_COUNT_8_BIT;            
        }
    }

    // Returns the shared instance, creating it when none exists yet
    public NewConfigureSMS getInstance()
    {
        // Constructs only when no dialog has been built yet; because the constructor assigns
        // m_instance, the dialog returned is the last one built, which need not be this.
        if (m_instance == null) {
            m_instance = new NewConfigureSMS();
        }
        return m_instance;
    }

    // Marks whether the user has changed any setting
    public void setDataSend(boolean dataSend)
    {
        m_dataSendFlag = dataSend;
    }
    public boolean getDataSend()
    {
        return m_dataSendFlag;
    }

    public void start()
    {
        // Stored validity and class are index strings into the combo models; they must parse as
        // integers within the list range, or parseInt or setSelectedIndex throws.
        String strDefaultVP = m_currentSettings.getVP();
        String strDefaultClass = m_currentSettings.getMsgClass();
        if (m_dcmValidities.getSize() != 0)
        {
            // The listeners are already attached, so a selection that differs from the current one
            // raises the change flag before the user acts.
            m_validityCombo.setSelectedIndex(Integer.parseInt(strDefaultVP));
        }
        if (m_dcmClasses.getSize() != 0)
        {
            m_classCombo.setSelectedIndex(Integer.parseInt(strDefaultClass));
        }
        // Modal, so show blocks the caller until the dialog is closed; setData must run before it
        // to fill the controls.
        setModal(true);
        setData();
        setSize(430, 560);
        setResizable(false);
        // Centres the window: on a 1920 by 1080 screen the 430 by 560 dialog lands at 745, 260.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width - getSize().width) / 2,
                    (d.height - getSize().height) / 2);
        show();
    }

    // initial set data for setting menuitem
    private void setData()
    {
        m_sscJCheckBox.setSelected(m_currentSettings.isUseSameCentreForReply());
        m_rsrJCheckBox.setSelected(m_currentSettings.isRequestStatusReport());
        m_sumJCheckBox.setSelected(m_currentSettings.isSendUnicodeMessage());
        // setSelected fires no action event, so the limit is computed directly from the Unicode
        // box here instead of through CheckBoxListener.
        nMaxCount = m_sumJCheckBox.isSelected() ? SMSConstants.MAX_SIGNATURE_WORD_COUNT_16_BIT : SMSConstants.MAX_SIGNATURE_WORD_COUNT_8_BIT;
        // Selecting the signature box fires its item listener, which enables the field; clearing a
        // box that is already clear fires nothing, so the disabled look is applied explicitly
        // below.
        m_asnJCheckBox.setSelected(m_currentSettings.isAddSignature());
        m_signJTextArea.setText(m_currentSettings.getSignature());
        if (!m_currentSettings.isAddSignature())
        {
            m_signJTextArea.setEnabled(false);
            m_signJTextArea.setBackground(m_mainJPanel.getBackground());
        }
    }

    /**
     * Returns the shared model of service centre addresses.
     */
    public static DefaultComboBoxModel getDataModel()
    {
        // Null until a dialog has been constructed; each new dialog replaces it.
        return m_dcbmAddress;
    }
    /**
     * Reloads the service centre addresses into the address combo box model.
     */
    public static void refreshCombobox()
    {
        // Empties the shared model, which also drops its selection, and reloads it from a fresh
        // address list; a null list leaves it empty.
        m_dcbmAddress.removeAllElements();
        List newSCAList = new SMSResourceManager().getSCAList();
        if (newSCAList != null)
        {
            for (int i = 0; i < newSCAList.size(); i++)
            {
                m_dcbmAddress.addElement((SCA) newSCAList.get(i));
            }
        }
    }
}
