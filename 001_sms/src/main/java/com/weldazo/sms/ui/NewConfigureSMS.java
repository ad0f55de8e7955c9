/*
 * Builds and runs a modal dialog for editing SMS settings: the service centre address (SCA), the
 * default validity and message class, several send options and a signature text. The constructor
 * loads the screen labels, copies the current settings and loads the SCA list into a static combo
 * model, then lays out every component with absolute pixel bounds. start() pushes the stored
 * settings into the widgets and then shows the dialog. Combo, check box and key listeners all
 * raise one dirty flag, read through getDataSend(). The OK, Apply, Defaults, Cancel, Help and
 * Manage buttons each hand off to their own listener.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.bo.SMSSettings;
import com.weldazo.sms.service.SMSResourceManager;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.service.SettingsManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * This class is a Base Class(UI) uses for Configure SMS
 * all UI components of GUI are defined in this class
 */
public class NewConfigureSMS extends javax.swing.JDialog
{
	/**
	 * Help topic key passed to IMDHelpBroker when the Help button is pressed.
	 */
	private String 					m_aliasName = "NewConfigureSMS";
	/**
	 * Label texts for this screen, looked up by keys such as "Title" and "ManageButton". A null
	 * map means the constructor builds no components at all.
	 */
	private HashMap					m_hmScreenLabels;
	private String          m_strScreenFile  = "NewConfigureSMS";
	public JTabbedPane 		  m_mainTabbedPane = null;

	/* Variables */
	private JPanel	 			 m_mainJPanel;
	public JComboBox      m_serviceJCombo;
	private JButton 		    m_manageJButton;
 	private JLabel				 	m_serviceLabel;
 	private JLabel				 	m_currServiceLabel;
	private JPanel		 		  m_serviceJPanel;
	private JLabel				 	m_defaultMsgLabel;
	private JLabel				 	m_validityLabel;
	private JLabel				 	m_classLabel;
   	public  JComboBox 	  m_validityCombo;
   	public  JComboBox	  	m_classCombo;
  	public  JCheckBox 	  m_sscJCheckBox;
  	public  JCheckBox  	  m_rsrJCheckBox;
    public  JCheckBox  	  m_sumJCheckBox;
  	public  JCheckBox 	  m_asnJCheckBox;
  	private JLabel				  m_specifyJLabel;
  	public  JTextField 	  m_signJTextArea = null;
  	private JButton 		    m_saveJButton;
  	private JButton 		    m_cancelJButton;
  	private JButton 		    m_defaultJButton;
  	private JButton 		    m_helpButton;
  	private JButton 		    m_applyButton;

  	/**
  	 * Used only by the Defaults button, to restore the default settings and read them back.
  	 */
  	private SettingsManager    m_settingsManager = new SettingsManager();
  	/**
  	 * Working settings for this dialog, built in the constructor from
  	 * SettingsManager.getCurrentSetting(). start() and setData() read from it.
  	 */
  	public SMSSettings        m_currentSettings;
  	private SMSSettings        m_defaultSettings;

    /**
     * Static, so it is shared by every instance. Each constructor replaces it, and
     * refreshCombobox() refills it in place, so the service combo that wraps it shows the new
     * entries.
     */
    private static DefaultComboBoxModel m_dcbmAddress;

	private List               m_lstSCA;

	private DefaultComboBoxModel m_dcm;
	private DefaultComboBoxModel m_dcm1;

	/**
	 * Starting with empty arrays lets the combos be built even when the resource lists are null.
	 */
	private Object[] m_arClasses    = new Object[0];
	private Object[] m_arValidities = new Object[0];


 	public static int 		m_lastMsgClass = 0;
	private static NewConfigureSMS   m_instance;
	/** Variable having last selected SCA */
	private static String lastSCA = SMSResourceManager.getSCA() ;
	/**
	 * Stays 0 when no SCA matches lastSCA, so the first entry is preselected.
	 */
	private int lastSCAIndex = 0;
	private String m_strUtName = "";
	/** Flag : set when the user changes any of the settings in this window */
	private boolean m_dataSendFlag = false;
	public String strMessage = "";
	public String strMessage1 = "";

	public NewConfigureSMS() {
		  super(FrameBean.getFrame());
	   	 // When no labels are found the whole body is skipped. The dialog then has no title and no
	   	 // content, and m_instance is not set here.
	   	 if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile))!=null)
		  {
			  // Stored before any listener is built, because the Manage and Help listeners pass
			  // m_instance as the owning window.
			  m_instance = this;
			  setTitle((String)m_hmScreenLabels.get("Title"));
		      strMessage = (String)m_hmScreenLabels.get("Message");
		      strMessage1 = (String)m_hmScreenLabels.get("Message1");
		      m_strUtName =(com.weldazo.security.service.SecurityManager.getSecurityManager()).getSessionInfo().getUTName();
		      
		     SMSSettings localSettings = SettingsManager.getCurrentSetting();
		     m_currentSettings = new SMSSettings(localSettings);
			 m_lstSCA= new SMSResourceManager().getSCAList();
			 m_dcbmAddress = new DefaultComboBoxModel();
		     // Re-reads the last used SCA on each construction, replacing the value loaded when
		     // the class was first loaded.
		     lastSCA = SMSResourceManager.getSCA();
			/* loop for getting the SCA for particular UT & displaying it to the user */
				if(m_lstSCA != null)
				 {
					// Both numbers are trimmed before comparing, so padding does not block a
					// match. If the list is "111", "222", "333" and lastSCA is " 222",
					// lastSCAIndex becomes 1. With duplicate numbers the last match wins.
					for(int i=0; i<m_lstSCA.size(); i++)
					{
						m_dcbmAddress.addElement((SCA)m_lstSCA.get(i));

						//GET the Index of the last selected SCA in the combobox //

						SCA scaNumberFromFileObject = (SCA)m_lstSCA.get(i);
						String scaNumberFromFile = scaNumberFromFileObject.getNumber();

						if(lastSCA!= null)
						{
						String lastscaNumberFromUT = lastSCA.trim();
						if(lastscaNumberFromUT.equals(scaNumberFromFile.trim()))
						{
						   lastSCAIndex = i;
						}
						}
					}
				 }
				// A null layout means every child is placed only by its setBounds pixel values.
				m_mainJPanel = new JPanel();
				m_mainJPanel.setSize(440,475);
				m_mainJPanel.setFont(ConstantClass.T3FONT);
				m_mainJPanel.setLayout(null);

			JPanel tabPanel = new JPanel();
			tabPanel.setLayout(null);
			tabPanel.setSize(410,420);

			m_serviceJPanel = new JPanel();
			m_serviceJPanel.setLayout(null);
			m_serviceJPanel.setSize(385,70);
			m_serviceJPanel.setBounds(10,10,385,85);
			m_serviceJPanel.setFont(ConstantClass.T3FONT);
			m_serviceJPanel.setBorder(BorderFactory.createTitledBorder(null,
			(String)m_hmScreenLabels.get("ServiceBorder")));

			JPanel  serviceUpperPanel = new JPanel();
			serviceUpperPanel.setLayout(new BorderLayout());
                        serviceUpperPanel.setBounds(10,20,368,25);
			JPanel  serviceLowerPanel = new JPanel();
			serviceLowerPanel.setLayout(new BorderLayout());
                        serviceLowerPanel.setBounds(10,50,365,20);
			m_serviceJPanel.add(serviceUpperPanel);
			m_serviceJPanel.add(serviceLowerPanel);
			///////////// CURR SERVICE  ///////////////////
			m_currServiceLabel = new JLabel((String)m_hmScreenLabels.get("CurrentSC"));
			m_currServiceLabel.setBounds(10,20,150,25);
			Font currentFont = m_currServiceLabel.getFont();
			// currentFont is replaced by T3FONT here and then reused for the later labels and
			// check boxes.
			currentFont = ConstantClass.T3FONT;
			m_currServiceLabel.setFont(currentFont);
			m_currServiceLabel.setForeground(Color.black);
			serviceUpperPanel.add(m_currServiceLabel,BorderLayout.WEST);

			m_serviceJCombo = new JComboBox(m_dcbmAddress);
			m_serviceJCombo.setBounds(170,30,148,25);
			m_serviceJCombo.setEditable(false);
			m_serviceJCombo.setBackground(Color.white);
			serviceUpperPanel.add(m_serviceJCombo,BorderLayout.EAST);
			// With an empty model, selecting index 0 would throw IllegalArgumentException, so the
			// preselection is skipped.
			if(m_serviceJCombo.getItemCount()!=0)
			{
				if (lastSCAIndex !=-1)
				{
			    m_serviceJCombo.setSelectedIndex(lastSCAIndex);
				}
			}

			// Added after the preselection, so choosing the initial SCA does not mark the dialog
			// as changed.
			m_serviceJCombo.addItemListener(new ComboListener(this));

			///////////////// MANAGE BUTTON /////////////////////
			m_manageJButton = new JButton((String)m_hmScreenLabels.get("ManageButton"));
			m_manageJButton.setFont(ConstantClass.T3FONT);
			m_manageJButton.setBounds(170,55,203,20);
			m_manageJButton.addActionListener(new ActionListener()
		    {
		       public void actionPerformed(ActionEvent evt)
		       {
					// Reloads the SCA list on every click, so the manage dialog starts from the
					// latest stored entries.
					ServiceCenterAddress serviceAddress = new ServiceCenterAddress(new SMSResourceManager().getSCAList(), m_instance);
					serviceAddress.start();
				}
			});
		   serviceLowerPanel.add(m_manageJButton,BorderLayout.EAST);

		   ////////////////////// DEFAULT PANEL ///////////////////////////////////

		    JPanel defaultPanel = new JPanel();
		    defaultPanel.setFont(ConstantClass.T3FONT);
		    defaultPanel.setLayout(null);
		    defaultPanel.setSize(385,230);
		    defaultPanel.setBounds(10,105,385,240);
		    defaultPanel.setBorder(BorderFactory.createTitledBorder(null,
			(String)m_hmScreenLabels.get("DefaultBorder")));

            //   VALIDITY //
			m_validityLabel = new JLabel((String)m_hmScreenLabels.get("Validity"));
			m_validityLabel.setBounds(10,20,100,25);
			m_validityLabel.setFont(currentFont);
			m_validityLabel.setForeground(Color.black);
			defaultPanel.add(m_validityLabel);
			
			List lstValidity = SMSResourceManager.getMsgValidities();
			// A null validity list leaves the combo empty, and start() then skips selecting a
			// validity.
			if(lstValidity != null)
			{
			  m_arValidities = lstValidity.toArray();
			}
			m_dcm = new DefaultComboBoxModel(m_arValidities);
			m_validityCombo = new JComboBox(m_dcm);
			m_validityCombo.setBounds(120,20,170,25);
			m_validityCombo.setBackground(Color.white);
			m_validityCombo.setEditable(false);
			m_validityCombo.addItemListener(new ComboListener(this));
			defaultPanel.add(m_validityCombo);
			
       
            //   CLASS //
			m_classLabel = new JLabel((String)m_hmScreenLabels.get("Class"));
			m_classLabel.setBounds(10,55,100,25);
			m_classLabel.setFont(currentFont);
			m_classLabel.setForeground(Color.black);
			defaultPanel.add(m_classLabel);
			
            List lstClass = SMSResourceManager.getMsgClasses();
			if(lstClass != null)
			  m_arClasses = lstClass.toArray();
			m_dcm1 = new DefaultComboBoxModel(m_arClasses);
			m_classCombo = new JComboBox(m_dcm1);
			m_classCombo.setBounds(120,55,250,25);
			m_classCombo.setBackground(Color.white);
			m_classCombo.setEditable(false);
			m_classCombo.addItemListener(new ComboListener(this));
			defaultPanel.add(m_classCombo);

			m_sscJCheckBox = new JCheckBox((String)m_hmScreenLabels.get("UseSameCentre"));
			m_sscJCheckBox.setBounds(10,90,300,20);
			m_sscJCheckBox.setFont(currentFont);
			m_sscJCheckBox.addActionListener(new CheckBoxListener(this));
		  	defaultPanel.add(m_sscJCheckBox);

			m_rsrJCheckBox = new JCheckBox((String)m_hmScreenLabels.get("ReqSR"));
			m_rsrJCheckBox.setBounds(10,120,300,20);
			m_rsrJCheckBox.setFont(currentFont);
			m_rsrJCheckBox.addActionListener(new CheckBoxListener(this));
		    defaultPanel.add(m_rsrJCheckBox);
		    
		    // When this flag is set the box cannot be toggled, but setData() still sets its
		    // checked state from the settings.
		    if (SettingsManager.getStatusReportFlag())
		    	m_rsrJCheckBox.setEnabled(false);
		    
		    m_sumJCheckBox = new JCheckBox((String)m_hmScreenLabels.get("SendUnicodeMsg"));
			m_sumJCheckBox.setBounds(10,150,300,20);
			m_sumJCheckBox.setFont(currentFont);
			m_sumJCheckBox.addActionListener(new CheckBoxListener(this));
			defaultPanel.add(m_sumJCheckBox);

		    m_asnJCheckBox = new JCheckBox((String)m_hmScreenLabels.get("AddSign"));
			m_asnJCheckBox.setBounds(10,180,300,20);
			m_asnJCheckBox.setFont(currentFont);
			m_asnJCheckBox.addActionListener(new CheckBoxListener(this));
			defaultPanel.add(m_asnJCheckBox);

			m_specifyJLabel = new JLabel((String)m_hmScreenLabels.get("SpecSign"));
			m_specifyJLabel.setBounds(45,210,115,20);
			m_specifyJLabel.setFont(currentFont);
			m_specifyJLabel.setForeground(Color.black);
			
			JPanel specifyPanel = new JPanel();
			specifyPanel.setBounds(25,210,350,20);
			specifyPanel.setLayout(new BorderLayout());
	  		defaultPanel.add(specifyPanel);
			
			specifyPanel.add(m_specifyJLabel,BorderLayout.WEST);

		    m_signJTextArea = new JTextField();
		  	m_signJTextArea.setFont(ConstantClass.T2FONT);
		  	// keyPressed also fires for keys that type no character, such as the arrow keys, so
		  	// those mark the dialog as changed too.
		  	m_signJTextArea.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent ke) {
					setDataSend(true);
				}

				public void keyPressed(KeyEvent ke) {
					setDataSend(true);
				}

			});	
			
			specifyPanel.add(m_signJTextArea);

			m_defaultJButton = new JButton((String)m_hmScreenLabels.get("Defaults"));
			m_defaultJButton.setFont(ConstantClass.T3FONT);
			m_defaultJButton.setSize(150,30);
			m_defaultJButton.setBounds(245, 355,150,30);
			JPanel  defaultJButtonPanel = new JPanel();
			defaultJButtonPanel.setBounds(50,355,345,25);
			defaultJButtonPanel.setLayout(new BorderLayout());
	  		defaultJButtonPanel.add(m_defaultJButton, BorderLayout.EAST);

  			tabPanel.add(m_serviceJPanel);
 			tabPanel.add(defaultPanel);
 			tabPanel.add(defaultJButtonPanel);

 			m_mainTabbedPane = new JTabbedPane();
 			m_mainTabbedPane.setFont(ConstantClass.T3FONT);
 			m_mainTabbedPane.setSize(430,420);
  		    m_mainTabbedPane.setBounds(10,5,430,425);
  		    m_mainTabbedPane.addTab((String)m_hmScreenLabels.get("GeneralTab"),tabPanel);
  		    
  		    /* Basic Panel ends heres */

 	      m_helpButton = new JButton((String)m_hmScreenLabels.get("Help"));
		   m_helpButton.setFont(ConstantClass.T3FONT);
		   m_helpButton.setSize(80,30);
 		   m_helpButton.setBounds(10,435,80,20);
		    m_saveJButton = new JButton((String)m_hmScreenLabels.get("OK"));
		   m_saveJButton.setFont(ConstantClass.T3FONT);
		   m_saveJButton.setSize(80,30);
 		   m_saveJButton.setBounds(140,435,80,20);
 		    m_cancelJButton = new JButton((String)m_hmScreenLabels.get("Cancel"));
		   m_cancelJButton.setFont(ConstantClass.T3FONT);
		   m_cancelJButton.setSize(80,30);
 		   m_cancelJButton.setBounds(237,435,80,20);
 		    m_applyButton = new JButton((String)m_hmScreenLabels.get("Apply"));
		   m_applyButton.setFont(ConstantClass.T3FONT);
		   m_applyButton.setSize(80,30);
 		   m_applyButton.setBounds(334,435,80,20);

 		    JPanel buttonPanel = new JPanel();
		    buttonPanel.setBounds(10,430,420,40);
 		    new BoxLayout(buttonPanel, BoxLayout.X_AXIS);
 		    
		   m_mainJPanel.add(buttonPanel);
		   m_mainJPanel.add(m_mainTabbedPane);
 		   buttonPanel.add(m_helpButton);
 		   buttonPanel.add(Box.createHorizontalStrut(10));
  		    buttonPanel.add(m_saveJButton);
 		   buttonPanel.add(Box.createHorizontalStrut(10));
 		    buttonPanel.add(m_cancelJButton);
 		   buttonPanel.add(Box.createHorizontalStrut(10));
 		    buttonPanel.add(m_applyButton);

   // Item events also fire on programmatic setSelected calls, so setData() and the Defaults button
   // enable or clear the signature field through this listener as well.
   m_asnJCheckBox.addItemListener(new ItemListener()
  {
  	public void itemStateChanged(ItemEvent evt)
	{
 		int state = evt.getStateChange();
 		if (state == java.awt.event.ItemEvent.SELECTED)
 		  {
 		    m_signJTextArea.setEnabled(true);
 		    m_signJTextArea.setBackground(Color.white);
 		    m_signJTextArea.requestFocus();
 		  }
 		else
		 {
 		    // On deselect the signature text is cleared, so an unchecked signature option never
 		    // keeps text in the field.
 		    m_signJTextArea.setText("");
 		    m_signJTextArea.setEnabled(false);
 		    m_signJTextArea.setBackground(m_mainJPanel.getBackground());
		 	m_signJTextArea.setText("");
 		  }
	  }
   });


    // OK and Apply share one listener class and are told apart by their action command strings
    // "Ok" and "Apply".
    m_saveJButton.addActionListener(new OkListener(this));
	m_saveJButton.setActionCommand("Ok");
	
	m_applyButton.addActionListener(new OkListener(this));
	m_applyButton.setActionCommand("Apply");

  m_defaultJButton.addActionListener(new ActionListener()
  {
  public void actionPerformed(ActionEvent e)
		 {
		 // Defaults are restored first, then the default SCA number is looked up in a freshly
		 // loaded SCA list using the same trimmed match as the constructor. With no match, or with
		 // a null list, Index stays 0.
		 m_settingsManager.restoreDefaultSetting();
		 m_defaultSettings = m_settingsManager.getDefaultSetting();
		String DefaultSCA = m_defaultSettings.getSCA();
		List oldList = new SMSResourceManager().getSCAList();
		int Index = 0;
		if (oldList != null)
				 {
					for(int i=0; i < oldList.size(); i++)
					{
						SCA scaOld= (SCA)oldList.get(i);
						String strSCAOld = scaOld.getNumber();

					    if(DefaultSCA!= null)
						 {
						  String lastsca = DefaultSCA.trim();
						   if(lastsca.equals(strSCAOld.trim()))
						   {
						Index = i;
						}
						}
					}
						 }
		// A changed selection fires ComboListener and marks the dialog as changed. The setSelected
		// calls below fire no ActionEvent, so CheckBoxListener does not run for them.
		m_serviceJCombo.setSelectedIndex(Index);
	    // These fixed positions assume at least five validities and four classes. With fewer
	    // entries setSelectedIndex throws IllegalArgumentException.
	    m_validityCombo.setSelectedIndex(4);
		m_classCombo.setSelectedIndex(3);
   		m_sscJCheckBox.setSelected(false);
  		m_rsrJCheckBox.setSelected(false);
   	    m_sumJCheckBox.setSelected(false);
 		// Unchecking here runs the signature item listener, which clears and disables the field.
 		m_asnJCheckBox.setSelected(false);
  		m_signJTextArea.setText("");
		}
  });

  m_cancelJButton.addActionListener(new ActionListener(){
  		public void actionPerformed(ActionEvent e) {
			// Closes the dialog without reading the widgets. Because the dialog is modal, this
			// lets the show() call in start() return.
			dispose();
		}});

	m_helpButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
			IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow(m_instance,m_aliasName);
			}});

		getContentPane().add(m_mainJPanel);
  }
	}
    /**
     * A selection change delivers a deselect event and then a select event. Both set the same
     * flag, so handling it twice has no extra effect.
     */
    public class ComboListener implements ItemListener {
    	NewConfigureSMS m_parent;
    	public ComboListener(NewConfigureSMS parent) {
    		m_parent = parent;
    	}
        public void itemStateChanged(ItemEvent e) {
        	m_parent.setDataSend(true);
        }
  	}
  	/**
  	 * Action events come from user clicks, not from setSelected, so only user toggles mark the
  	 * dialog as changed.
  	 */
  	public class CheckBoxListener implements ActionListener{
    	NewConfigureSMS m_parent;
    	public CheckBoxListener(NewConfigureSMS parent) {
    		m_parent = parent;
    	}
  		public void actionPerformed(ActionEvent e) {
  			m_parent.setDataSend(true);
  		}
  	}

	/**
	 * Returns the dialog stored by the most recent constructor run that found its labels. A new
	 * one is built only when none is stored.
	 */
	public NewConfigureSMS getInstance() {
		if (m_instance == null) 
			m_instance = new NewConfigureSMS();
		return m_instance;
	}

	/**
	 * Dirty flag, set to true by the combo, check box and signature key listeners.
	 */
	public void setDataSend(boolean f) {
		m_dataSendFlag = f;
	}
	
	public boolean getDataSend() {
		return m_dataSendFlag;
	}

	/**
	 * Fills the widgets from m_currentSettings, then shows the dialog modally and centred. It
	 * relies on the constructor having built the components and models.
	 */
	public void start()
	{
		String strDefaultVP = m_currentSettings.getVP();
		String strDefaultClass = m_currentSettings.getMsgClass();
	    if(m_dcm.getSize() != 0)
			m_validityCombo.setSelectedIndex(Integer.parseInt(strDefaultVP));
	    if(m_dcm1.getSize() != 0)
			m_classCombo.setSelectedIndex(Integer.parseInt(strDefaultClass));
			
		setModal(true);
		setData();
		// The size must be set before centring, because the centring math reads getSize().
		setSize(450,495);
		setResizable(false);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1920x1080 screen the 450x495 dialog is placed at x = (1920-450)/2 = 735 and y =
        // (1080-495)/2 = 292, since integer division drops the half.
        setLocation((d.width - getSize().width)/2, (d.height - getSize().height)/2);
		// The dialog is modal, so show() blocks until it is disposed.
		show();
	}

	private void setData()
	{
  		// The signature check box is set before the signature text. That way, if unchecking it
  		// fires the clearing listener, the text loaded on the next line is not wiped.
  		m_sscJCheckBox.setSelected(m_currentSettings.isUseSameCentreForReply());
  		m_rsrJCheckBox.setSelected(m_currentSettings.isRequestStatusReport());
  		m_sumJCheckBox.setSelected(m_currentSettings.isSendUnicodeMessage());
 		m_asnJCheckBox.setSelected(m_currentSettings.isAddSignature());
  		m_signJTextArea.setText(m_currentSettings.getSignature());

		// When the box was already unchecked, setSelected fires no event, so the field is disabled
		// and greyed explicitly here.
		if(!m_currentSettings.isAddSignature()){
			m_signJTextArea.setEnabled(false);
			m_signJTextArea.setBackground(m_mainJPanel.getBackground());
	    }
	}

/**
 * Gives out the shared SCA model. It is null until a constructor that found its labels has run.
 */
public static DefaultComboBoxModel getDataModel()
  {
   return m_dcbmAddress;
  }
  public static void refreshCombobox()
  {
   // The list is cleared and refilled from storage without reselecting, so the selection falls to
   // whatever the model picks after the refill.
   m_dcbmAddress.removeAllElements();
   
   List newSCAList = new SMSResourceManager().getSCAList();
				if(newSCAList != null)
				 {
					for(int i=0; i<newSCAList.size(); i++)
					{
						m_dcbmAddress.addElement((SCA)newSCAList.get(i));
					}
				 }
  }

}
