/*
 * Builds and runs the SMS window, a fixed-size frame whose left side is a tab pane of inbox,
 * outbox and draft lists and whose right side stacks a contacts panel, a down-arrow transfer strip
 * and a compose area with New, Save and Send buttons. Four arrow buttons copy a selected message
 * body, a selected address or chosen contacts between the two sides. Much state is static (frame,
 * tab objects, compose widgets, character limit), so other classes reach the compose area and
 * lists through static methods, and one shared frame is reused across constructions. Construction
 * lays out the UI, then enables or disables controls from the connection and SIM status, and then
 * loads contacts and messages later on the event thread. Later connect and disconnect notices
 * toggle the controls and reload the data on a background thread when enabling.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.Execute;
import com.weldazo.contacts.ui.screen.NewContactsUI;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.bo.SMSSettings;
import com.weldazo.sms.event.SaveMessageHandler;
import com.weldazo.sms.event.SendMessageHandler;
import com.weldazo.sms.event.TransferButtonsHandler;
import com.weldazo.sms.service.MenuHandler;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.service.SettingsManager;
import com.weldazo.sms.service.SimStatusHandler;
import com.weldazo.startup.service.StartupManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

/**
 * The task of this class is to construct the UI for SMS and add the controls to the UI.
 * The SMS frame is constructed using JFrame.
 * The main panel(mainPanel) consist of 2 panels. They are tabbed panel(InmarsatSMSInbox, InmarsatSMSOutbox,  
 * InmarsatSMSDraft) and rightPanel which consist of message create panel(for composing,saving and sending message), 
 * contacts panel(NewContactUI) and transfer panel.
 */
 
public class InmarsatSMS {
	
	private MenuHandler m_menuHandler;

	private static JTabbedPane m_msgStoreTabPane = null;            // tabbed pane for displaying inbox,outbox & draft messages
	private JPanel m_msgStorePanel = null; 
	private JPanel contactsPanel = null;
	private JPanel m_msgCreatePanel = null; 
	private JPanel m_inboxPanel = null; 
	private JPanel m_outboxPanel = null; 
	private JPanel m_draftPanel = null;

	
	/**
	 * The frame's content pane; it uses a null layout, so its children must be given explicit
	 * sizes.
	 */
	private static Container m_container = null;
	private JLabel m_fromLabel = null;
	private JLabel m_toLabel = null;
	private static JTextArea m_msgBody = null;
	private static JLabel m_fromMsgLabel = null;
	private static JLabel m_receivedMsgLabel = null;
	private JLabel m_msgTo = null;
	/**
	 * Compose body; static and public so send, save and transfer code elsewhere can read or fill
	 * it.
	 */
	public	static JTextArea m_msgSendTxtArea = null;
	public	static JScrollPane m_msgSendtextScroll = null;
	/**
	 * Recipient field of the compose area; it only takes focus after it has been clicked.
	 */
	public static JTextField m_toAddressTxt = null;
	
	public	SMSRoundButton m_createMsgNewBtn = null;
	public	SMSRoundButton m_createMsgSaveBtn = null;
	public	SendroundButton m_createMsgSendBtn = null;
	public	SMSRoundButton m_transferBtn1 = null;
	public	SMSRoundButton m_transferBtn2 = null;
	public	SMSRoundButton m_transferBtn3 = null;
	public	SMSRoundButton m_transferBtn4 = null;
	
	public NewContactsUI  m_contactsObj = null;
	
	/**
	 * One frame shared by every instance; the constructor reuses it when it is non-null, and
	 * close() hides it and sets it back to null.
	 */
	public static JFrame m_f = null;
	
	/**
	 * Filled from the "InmarsatSMS" screen file; when it is null the constructor builds nothing at
	 * all.
	 */
	private HashMap m_hmScreenLabels; // Holds screen labels
	private String m_strScreenFile = "InmarsatSMS"; // Name of screen
	private SettingsManager m_settingsManager = new SettingsManager();
	private SMSSettings m_currentSettings;

	
	
	private static InmarsatSMSInbox m_inboxObj = null;
	private static InmarsatSMSOutbox m_outboxObj = null;
	private static InmarsatSMSDraft m_draftObj = null;
	
	private static InmarsatSMS m_instance = null;		// to hold the reference of SMS panel

	public static SMSMenubar m_smsMenubar = null;       // holds the menu bar for SMS
	private final SMSManager m_smsManager = new SMSManager();
	private Execute m_Execute;
	
	private JPanel mainPanel = null;					// panel which hold tabed panel and create message panel		
	/**
	 * Character limit for one message, shared with other classes; it is set only when current
	 * settings exist, and otherwise keeps its earlier value, which starts at 0.
	 */
	public static int nMaxCount ;              
	
	private JLabel m_wordCountLabel;
	private Font m_tahomaRegularFont;
	private Font m_tahomaBoldFont;
	private Font m_arialFont;
	
	boolean utConnectionStatus = false;
	/**
	 * Set by transfer button 1 to "Inbox", "Outbox" or "Draft" to record which tab the body came
	 * from.
	 */
	public static String transferFrom = "";
	/**
	 * This class only ever sets it to true, in transfer button 1's handler.
	 */
	public static boolean is_m_transferBtn1 = false;

	/**
	 * Gets the frame for SMS user interface
	 * @return the SMS frame
	 */
	public static JFrame getSMSPanel() {
		return m_f;
	}
	
	/**
	 * Constructs the SMS frame and adds its controls
	 */
	public InmarsatSMS() {

		// Used further down to load the arrow and tray icons as classpath resources.
		ClassLoader classLoader = InmarsatSMS.this.getClass().getClassLoader();	
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);	
	
		// The contacts panel is built and started only when the labels were found, so
		// m_contactsObj stays null otherwise.
		if (m_hmScreenLabels != null) {
			m_contactsObj = null;
			m_contactsObj = new NewContactsUI(340,0,false,330);
			m_contactsObj.setBorder(BorderFactory.createEtchedBorder());
			m_contactsObj.start();
		}
		
		SMSManager.st_SMSState = 1;

		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);

		if (m_hmScreenLabels != null) {
			// The static frame outlives close() of the widgets only if close() was not called;
			// otherwise a new frame is made here.
			if(m_f == null){
				// construction of SMS panel started
				m_f = new JFrame();

			}
			// Hands the shared frame to FrameBean before any widget is placed on it.
			FrameBean.setFrame(m_f);
			
			m_instance = this;

			// The wait cursor stays on until startDataCollection resets it in its finally block.
			m_f.setCursor(Cursor.WAIT_CURSOR);
			
			//Buttons between right-pane and left pane
			
			m_transferBtn1 = new SMSRoundButton(new ImageIcon(classLoader.getResource("com/weldazo/sms/resource/Tfer_right.gif")));
			m_transferBtn1.setHorizontalAlignment(SwingConstants.CENTER);
			m_transferBtn1.setBorder(null);
			m_transferBtn1.setFont(ConstantClass.T3FONT);
			m_transferBtn1.setAlignmentX(Component.CENTER_ALIGNMENT);
			m_transferBtn1.setMaximumSize(new Dimension(26,26));
			m_transferBtn1.setPreferredSize(new Dimension(26,26));
			
			
			m_transferBtn2 = new SMSRoundButton(new ImageIcon(classLoader.getResource("com/weldazo/sms/resource/Tfer_right.gif")));
			m_transferBtn2.setHorizontalAlignment(SwingConstants.CENTER);
			m_transferBtn2.setBorder(null);
			m_transferBtn2.setFont(ConstantClass.T3FONT);
			m_transferBtn2.setAlignmentX(Component.CENTER_ALIGNMENT);
			m_transferBtn2.setMaximumSize(new Dimension(26,26));
			m_transferBtn2.setPreferredSize(new Dimension(26,26));
			
			
			// RIGHT arrow
			
			m_transferBtn4 = new SMSRoundButton(new ImageIcon(classLoader.getResource("com/weldazo/sms/resource/Tfer_right.gif")));
			m_transferBtn4.setBorderPainted(true);
			m_transferBtn4.setFont(ConstantClass.T3FONT);
			m_transferBtn4.setHorizontalAlignment(SwingConstants.CENTER);
			m_transferBtn4.setAlignmentX(Component.CENTER_ALIGNMENT);
			m_transferBtn4.setMaximumSize(new Dimension(26,26));
			m_transferBtn4.setPreferredSize(new Dimension(26,26));
			m_transferBtn4.setBorder(null);
			
			// Vertical strip between the tab pane and the right panel; the struts of 100, 130 and
			// 56 pixels place the three arrows next to the contacts, the To field and the message
			// body.
			JPanel transferPanel = new JPanel();
			transferPanel.setMaximumSize(new Dimension(40,440));
			transferPanel.setPreferredSize(new Dimension(40,440));
			transferPanel.setFont(ConstantClass.T3FONT);
			transferPanel.setAlignmentY(0.3F);
			transferPanel.setLayout(new BoxLayout(transferPanel,BoxLayout.Y_AXIS));
			transferPanel.add(Box.createVerticalStrut(100));
			transferPanel.add(m_transferBtn4);
			transferPanel.add(Box.createVerticalStrut(130));
			transferPanel.add(m_transferBtn2);
			transferPanel.add(Box.createVerticalStrut(56));
			transferPanel.add(m_transferBtn1);
			
			
			JPanel transfer = new JPanel();			

			transfer.setMaximumSize(new Dimension(340,39));
			transfer.setPreferredSize(new Dimension(340,39));
			transfer.setAlignmentX(Component.LEFT_ALIGNMENT);
			
			// Null layout, so the down arrow is placed by setBounds: x 157 plus half of its
			// 26-pixel width gives 170, the middle of this 340-pixel strip.
			transfer.setLayout(null);
			
			
			// DOWN arrow 
			
			
			m_transferBtn3 = new SMSRoundButton(new ImageIcon(classLoader.getResource("com/weldazo/sms/resource/Tfer_down.gif")));
			m_transferBtn3.setHorizontalAlignment(SwingConstants.CENTER);
			m_transferBtn3.setBorder(null);
			m_transferBtn3.setFont(ConstantClass.T3FONT);
			m_transferBtn3.setMaximumSize(new Dimension(25,25));
			m_transferBtn3.setPreferredSize(new Dimension(25,25));
			m_transferBtn3.setBounds(157,7,26,26);
			
			transfer.add(m_transferBtn3);
			
			
			//CONTACTS Panel
			JPanel ContactPanel = new JPanel();
			
			ContactPanel.setMaximumSize(new Dimension(340,200));
			ContactPanel.setPreferredSize(new Dimension(340,200));
			ContactPanel.setFont(ConstantClass.T3FONT);
			ContactPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			ContactPanel.setLayout(new BoxLayout(ContactPanel,BoxLayout.Y_AXIS));
			ContactPanel.add(m_contactsObj);
			
			
			//Message Panel
			
			JPanel msgCreatePanel = new JPanel();
			msgCreatePanel.setBorder(new EtchedBorder());
			msgCreatePanel.setMaximumSize(new Dimension(340,200));
			msgCreatePanel.setPreferredSize(new Dimension(340,200));
			msgCreatePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			msgCreatePanel.setFont(ConstantClass.T3FONT);
			msgCreatePanel.setLayout(new BoxLayout(msgCreatePanel,BoxLayout.Y_AXIS));
			msgCreatePanel.setBackground(Color.white);	
			
			
			JPanel labelPanel1 = new JPanel();
			labelPanel1.setMaximumSize(new Dimension(340,20));
			labelPanel1.setMinimumSize(new Dimension(340,20));
			labelPanel1.setPreferredSize(new Dimension(340,20));
			labelPanel1.setFont(ConstantClass.T3FONT);
			labelPanel1.setLayout(new BoxLayout(labelPanel1,BoxLayout.X_AXIS));;
			labelPanel1.setBackground(Color.white);
			
			MyPanel separatorPanel = new MyPanel();
			separatorPanel.setMaximumSize(new Dimension(1,15));
			separatorPanel.setPreferredSize(new Dimension(1,15));
			separatorPanel.setFont(ConstantClass.T3FONT);
			
			// Unicode sending selects the 16-bit limit and any other setting selects the 8-bit
			// one; both the counter label and the truncation below use this limit.
			m_currentSettings = m_settingsManager.getCurrentSetting();
			if (m_currentSettings != null) {
				if (m_currentSettings.isSendUnicodeMessage()) {
					nMaxCount = SMSConstants.MAX_WORD_COUNT_16_BIT;
				} else {
					nMaxCount = SMSConstants.MAX_WORD_COUNT_8_BIT;
				}
			}
			JLabel msgLabel = new JLabel("  "+ (String) m_hmScreenLabels.get("MessageLabel"));
			msgLabel.setFont(ConstantClass.T3FONT);
			JLabel countLabel = new JLabel((String) m_hmScreenLabels.get("Count"));
			countLabel.setFont(ConstantClass.T3FONT);
			m_wordCountLabel = new JLabel("0" + "/" + nMaxCount);

			labelPanel1.add(msgLabel);
			labelPanel1.add(Box.createGlue());
			labelPanel1.add(countLabel);
			labelPanel1.add(Box.createHorizontalStrut(5));
			labelPanel1.add(m_wordCountLabel);
			labelPanel1.add(Box.createHorizontalStrut(15));

			
			JPanel labelPanel2 = new JPanel();
			labelPanel2.setMaximumSize(new Dimension(340,25));
			labelPanel2.setMinimumSize(new Dimension(340,25));
			labelPanel2.setPreferredSize(new Dimension(340,25));
			labelPanel2.setFont(ConstantClass.T3FONT);
			labelPanel2.setLayout(new BoxLayout(labelPanel2,BoxLayout.X_AXIS));;
			labelPanel2.setBackground(Color.white);	
			m_msgTo = new JLabel("  "	+ (String) m_hmScreenLabels.get("To"));
			m_msgTo.setMaximumSize(new Dimension(45,15));
			m_msgTo.setPreferredSize(new Dimension(45,15));
			m_msgTo.setFont(ConstantClass.T3FONT);		
			
			m_toAddressTxt = new JTextField();
			m_toAddressTxt.setMaximumSize(new Dimension(285,20));
			m_toAddressTxt.setPreferredSize(new Dimension(285,20));
			m_toAddressTxt.setFont(ConstantClass.T3FONT);	
			m_toAddressTxt.setRequestFocusEnabled(false);
			m_toAddressTxt.setBorder(BorderFactory.createEmptyBorder());
			// Focus requests are off until the first click, which turns them on and makes the
			// field editable.
			m_toAddressTxt.addMouseListener(new MouseAdapter(){
				public void mouseClicked(final MouseEvent me){
				    m_toAddressTxt.setRequestFocusEnabled(true);
				    m_toAddressTxt.requestFocus();
				    m_toAddressTxt.setEditable(true);
				}
			});
			labelPanel2.add(m_msgTo);
			labelPanel2.add(m_toAddressTxt);
			
			m_msgSendTxtArea = new JTextArea();			
			m_msgSendTxtArea.setFont(ConstantClass.T3FONT);	
			
			m_msgSendtextScroll = new JScrollPane(m_msgSendTxtArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);			
			
			m_msgSendtextScroll.setMaximumSize(new Dimension(340,110));
			m_msgSendtextScroll.setMinimumSize(new Dimension(340,110));
			m_msgSendtextScroll.setPreferredSize(new Dimension(340,110));
			m_msgSendtextScroll.setBorder(new EtchedBorder());
			m_msgSendTxtArea.setLineWrap(true);
			m_msgSendTxtArea.addMouseListener(new MouseAdapter(){
				public void mouseClicked(final MouseEvent me){
					m_msgSendTxtArea.setRequestFocusEnabled(true);
					m_msgSendTxtArea.requestFocus();
					m_msgSendTxtArea.setEditable(true);
				}
			});
			
			m_msgSendTxtArea.addKeyListener(new KeyAdapter() {
				// Runs before the key changes the text, so count is the length before the key; Tab
				// is consumed so it is not inserted into the message.
				public void keyPressed(final KeyEvent e) {
					// Tab is consumed so it is not inserted into the message
					if(e.getKeyChar()!= KeyEvent.VK_TAB){
									
						
					int count = 0;
					
					if (m_msgSendTxtArea.getText().length() != 0) {
							count = m_msgSendTxtArea.getText().length();
					}
					// Editing is locked only when the length is exactly the limit; any other
					// length unlocks it.
					if (count == nMaxCount) {
						m_msgSendTxtArea.setEditable(false);
					} else {
						m_msgSendTxtArea.setEditable(true);
					}
					// Delete predicts the new length: with "hello" and "ll" selected, count 5
					// becomes 3; with nothing selected it drops by 1.
					if (e.getKeyCode() == KeyEvent.VK_DELETE) {
						if (count != 0) {
							int selectionCnt ;
							if (m_msgSendTxtArea.getSelectedText() != null) {
								selectionCnt =  m_msgSendTxtArea.getSelectedText().length();
							}else{
								selectionCnt = 1;
							}

							count = count - selectionCnt;
						}

						m_msgSendTxtArea.setEditable(true);
						m_wordCountLabel.setText(count + "/" + nMaxCount);

					}
				}else{
					
						e.consume();
					
				}
				}

				// Tracks typed characters; Tab is consumed here too.
				public void keyTyped(final KeyEvent ke) {
					if(ke.getKeyChar() != KeyEvent.VK_TAB){
					System.out.println("Tab key pressed value ");
					int count = 0;
					
					
					if (m_msgSendTxtArea.getText().length() != 0) {
						// An empty area gives 0, otherwise length plus 1; e.g. 10 characters give
						// 11, which the printable branch below reduces to 10 and raises back to
						// 11.
						count = m_msgSendTxtArea.getText().length() + 1;
					}
					// Locks editing at or over the limit; the next branch can unlock it again when
					// the adjusted count is below the limit.
					if(count >= nMaxCount){
						m_msgSendTxtArea.setEditable(false);
					}else{
						m_msgSendTxtArea.setEditable(true);
					}
					if (ke.getKeyChar() != KeyEvent.VK_BACK_SPACE) {
						char c = ke.getKeyChar();
						// Cancels the +1 above; for an empty area count stays 0, and a printable
						// character then gives 1.
						if (count != 0) {
							count = count -1;
						}
						if (count < nMaxCount) {
							m_msgSendTxtArea.setEditable(true);
							// Control characters such as Enter's carriage return are not counted.
							if (!Character.isISOControl(c)) {
								
								count = count +1;
							}
							
						}
					}
					else if (ke.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
						if (count != 0) {
							count = count -1;
						}
						// After the first decrement, a backspace at or over the limit removes one
						// more character from the text; e.g. limit 160 with 161 characters gives
						// count 161, then 160, and the text is cut to 160.
						if(count >= nMaxCount){
							String msgTxt = "";
							count = count -1;
							msgTxt = m_msgSendTxtArea.getText().substring(0,count);
							m_msgSendTxtArea.setText(msgTxt);
						}
						
						m_msgSendTxtArea.setEditable(true);
					}

					// Hard cap: any count above the limit cuts the text to its first nMaxCount
					// characters and the label shows the limit.
					if (count > nMaxCount) {
						String msgTxt = "";
						count = nMaxCount;
						msgTxt = m_msgSendTxtArea.getText().substring(0,nMaxCount);
						m_msgSendTxtArea.setText(msgTxt);
	
					}
						m_wordCountLabel.setText(count + "/" + nMaxCount);
					}else{
						ke.consume();
				}
			}
			});

			
			//Buttons for New, Save and Send
			
			JPanel msgCreateBtnPanel = new JPanel();
			msgCreateBtnPanel.setLayout(new BoxLayout(msgCreateBtnPanel,BoxLayout.X_AXIS));			
			msgCreateBtnPanel.setMaximumSize(new Dimension(340,41));
			msgCreateBtnPanel.setMinimumSize(new Dimension(340,41));
			msgCreateBtnPanel.setPreferredSize(new Dimension(340,41));
			msgCreateBtnPanel.setFont(ConstantClass.T3FONT);
			msgCreateBtnPanel.setBackground(Color.white);
			
				
			m_createMsgNewBtn = new SMSRoundButton((String) m_hmScreenLabels.get("NewButton"));
			m_createMsgNewBtn.setMaximumSize(new Dimension(70,19));
			m_createMsgNewBtn.setPreferredSize(new Dimension(70,19));
			m_createMsgNewBtn.setFont(ConstantClass.T3FONT);
			
			m_createMsgNewBtn.addActionListener(new ActionListener() {
				// Clears both fields and resets the counter to zero before an optional signature
				// is added.
				public void actionPerformed(final ActionEvent evt) {
					m_toAddressTxt.setText("");
					m_msgSendTxtArea.setText("");
					m_wordCountLabel.setText("0" + "/" + nMaxCount);
					m_toAddressTxt.setRequestFocusEnabled(true);
					m_msgSendTxtArea.setRequestFocusEnabled(true);
					m_toAddressTxt.requestFocus();
				
				// include the signature when it is enabled in the settings
				m_currentSettings = m_settingsManager.getCurrentSetting();
				if (m_currentSettings != null) {
					if (m_currentSettings.isAddSignature()) {				
						// The body becomes a newline plus the signature, while the counter shows
						// only the signature's length; e.g. a 7-character signature shows 7
						// although the text holds 8.
						m_msgSendTxtArea.setText("\n"
									+ m_currentSettings.getSignature());
						int count = m_currentSettings.getSignature().length(); 
								m_wordCountLabel.setText(count + "/" +nMaxCount);
					}
				}
				}
			});
			
			
			m_createMsgSaveBtn = new SMSRoundButton((String) m_hmScreenLabels.get("SaveButton"));
			m_createMsgSaveBtn.setMaximumSize(new Dimension(70,19));
			m_createMsgSaveBtn.setPreferredSize(new Dimension(70,19));
			m_createMsgSaveBtn.setFont(ConstantClass.T3FONT);
			
			
			// Save hands the To field and body to SaveMessageHandler with the "draft" target.
			m_createMsgSaveBtn.addActionListener(new SaveMessageHandler(
					m_toAddressTxt, m_msgSendTxtArea, "draft"));
			
			
			m_createMsgSendBtn = new SendroundButton((String) m_hmScreenLabels.get("SendButton"), true);
			m_createMsgSendBtn.setMaximumSize(new Dimension(75,19));
			m_createMsgSendBtn.setPreferredSize(new Dimension(75,19));
			m_createMsgSendBtn.setFont(ConstantClass.T3FONT);
			
			// Send hands the same two widgets to SendMessageHandler.
			m_createMsgSendBtn.addActionListener(new SendMessageHandler(m_toAddressTxt,m_msgSendTxtArea));
			
			
			msgCreateBtnPanel.add(Box.createHorizontalStrut(5));			
			msgCreateBtnPanel.add(m_createMsgNewBtn);
			msgCreateBtnPanel.add(Box.createHorizontalStrut(5));
			msgCreateBtnPanel.add(m_createMsgSaveBtn);
			msgCreateBtnPanel.add(Box.createGlue());
			msgCreateBtnPanel.add(m_createMsgSendBtn);
			msgCreateBtnPanel.add(Box.createHorizontalStrut(5));	
			
			
			msgCreatePanel.add(labelPanel1);	
			msgCreatePanel.add(labelPanel2);	
			msgCreatePanel.add(m_msgSendtextScroll);
			msgCreatePanel.add(msgCreateBtnPanel);
			
			
			//rightPanel to accomadate the canctect's panel and Message create panel
			
			JPanel rightPanel = new JPanel();
			rightPanel.setLayout(new BoxLayout(rightPanel,BoxLayout.Y_AXIS));
			rightPanel.setAlignmentY(0.3F);
			
			rightPanel.setPreferredSize(new Dimension(340,440));
			rightPanel.setMaximumSize(new Dimension(340,440));
			rightPanel.setMinimumSize(new Dimension(340,440));
		
			rightPanel.add(ContactPanel);
			
			rightPanel.add(transfer);
			rightPanel.add(Box.createVerticalStrut(1));
			rightPanel.add(msgCreatePanel);

			
			// Must be created before getMenubar, which reads its menu list.
			m_menuHandler = new MenuHandler();

			m_smsMenubar = getMenubar();

			m_smsMenubar.setMargin(new Insets(2, 10, 2, 2));

			m_f.setJMenuBar(m_smsMenubar);
						
			// Each constructor call replaces the static inbox, outbox and draft panels used by the
			// transfer buttons and refresh methods.
			m_inboxObj = new InmarsatSMSInbox();
			
			m_outboxObj = new InmarsatSMSOutbox();
									
			m_draftObj = new InmarsatSMSDraft();
			
			
			
			m_msgStoreTabPane = new JTabbedPane();
			m_msgStoreTabPane.setMaximumSize(new Dimension(280,460));
			m_msgStoreTabPane.setPreferredSize(new Dimension(280,460));
			m_msgStoreTabPane.setFont(ConstantClass.T3FONT_BOLD);
			m_msgStoreTabPane.setAlignmentY(0.3F);
			m_msgStoreTabPane.addTab((String) m_hmScreenLabels.get("InboxTab"),m_inboxObj);
			m_msgStoreTabPane.addTab((String) m_hmScreenLabels.get("OutboxTab"),m_outboxObj);
			m_msgStoreTabPane.addTab((String) m_hmScreenLabels.get("DraftTab"),m_draftObj);
			// Tab indexes 0, 1 and 2 are inbox, outbox and draft; the transfer handlers below rely
			// on this order.
			m_msgStoreTabPane.setSelectedIndex(0);
			m_container = m_f.getContentPane();
			m_container.setLayout(null);
			mainPanel = new JPanel();
			mainPanel.setMaximumSize(new Dimension(685,460));
			mainPanel.setPreferredSize(new Dimension(685,460));
			// The content pane has a null layout, so the panel needs an explicit size; 10 strut
			// plus 280 tabs, 40 transfer strip and 340 right panel makes 670 of the 680 pixels.
			mainPanel.setSize(680, 460);
			mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.X_AXIS));
			mainPanel.add(Box.createHorizontalStrut(10));
			mainPanel.add(m_msgStoreTabPane);
			mainPanel.add(transferPanel);
			mainPanel.add(rightPanel);
			m_container.add(mainPanel);
		
			m_f.addWindowListener(new java.awt.event.WindowAdapter() {
				
				// Closing the window clears the shared Execute action flag and then lets
				// SMSManager do its exit handling.
				public void windowClosing(final WindowEvent we) {
					m_Execute = Execute.getInstance();
					m_Execute.setActionStarted(false);

					m_smsManager.exit();					
				}
			});
				

			m_transferBtn1.addActionListener(new ActionListener() {
				// Copies the selected message body from the current tab into the compose area,
				// then cuts it to nMaxCount and updates the counter.
				public void actionPerformed(final ActionEvent evt) {
					System.err.println("transfer button 1111111111111111111111111111111111111111111111111");
					
					is_m_transferBtn1 = true;
					// get the selected value from left panel
					// and put it in the create message textarea				
					
					String strMsgBody = "";
					// Inbox is read through its instance getter, while outbox and draft are read
					// through their static body fields.
					if(m_msgStoreTabPane.getSelectedIndex() == 0)
					{
					 transferFrom = "Inbox";
					 strMsgBody = m_inboxObj.getMsgBody().getText();
					}
					else if(m_msgStoreTabPane.getSelectedIndex() == 1)
					{
						transferFrom = "Outbox";
						strMsgBody = InmarsatSMSOutbox.m_msgBody.getText();
					}
					else{
						transferFrom = "Draft";
					    strMsgBody = InmarsatSMSDraft.m_msgBody.getText();
					}
					m_msgSendTxtArea.setText(strMsgBody);
					countCheck();		
					int count = m_msgSendTxtArea.getText().length();							
					m_wordCountLabel.setText(count + "/" +nMaxCount);
					m_msgSendTxtArea.requestFocus();
				}
			});
			m_transferBtn2.addActionListener(new ActionListener() {
				// Copies the selected address from the current tab into the To field, replacing
				// what was there.
				public void actionPerformed(final ActionEvent evt) {
					System.err.println("transfer button 2222222222222222222222222222222222");
					// get the selected value from left panel
					// and put it in the to text field

					String msgfrom = "";
					if(m_msgStoreTabPane.getSelectedIndex() == 0)
					{
						msgfrom = m_inboxObj.getSelectedAddress();
					}
					else if(m_msgStoreTabPane.getSelectedIndex() == 1)
					{
						msgfrom = m_outboxObj.getSelectedAddress();
					}
					else
					{
						msgfrom = m_draftObj.getSelectedAddress();
					}
						
					m_toAddressTxt.setText(msgfrom);

				}
			});
			m_transferBtn3.addActionListener(new ActionListener() {
				// Copies the selected contacts into the To field, then moves focus there.
				public void actionPerformed(final ActionEvent evt) {
					System.err.println("transfer button 33333333333333333333333333333333");
					// get the selected value from contacts and put it
					// in the to text field

					new TransferButtonsHandler().getSelectedContacts(
							m_toAddressTxt, m_contactsObj);

					m_transferBtn3.setNextFocusableComponent(m_toAddressTxt);
					m_transferBtn3.transferFocus();
					
				}
			});
			m_transferBtn4.addActionListener(new ActionListener() {
				// Picks the list of the current tab and passes it with the contacts panel to
				// TransferButtonsHandler.saveContacts.
				public void actionPerformed(final ActionEvent evt) {
					System.err.println("transfer button 44444444444444444444444444444444");
					// get the from address value from left panel and put it in
					// the send contacts panel

					JList messageList;

					if(m_msgStoreTabPane.getSelectedIndex() == 0){					
						messageList = InmarsatSMSInbox.getList();
					}else if(m_msgStoreTabPane.getSelectedIndex() == 1){					
						messageList = InmarsatSMSOutbox.getJList();
					}
					else{							
						messageList = InmarsatSMSDraft.getJList();
					}

					new TransferButtonsHandler().saveContacts(messageList,
							m_contactsObj);

				}
			});
			ImageIcon smsIcon	= new ImageIcon(classLoader.getResource("com/weldazo/startup/resource/images/SYSTRAY.gif")); 		 
			m_f.setIconImage(smsIcon.getImage());
			
			m_f.setTitle((String) m_hmScreenLabels.get("Title")); // frame title
			m_f.setResizable(false);
			m_f.setSize(685, 500);
			Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Centers the 685 by 500 frame; e.g. on a 1280 by 1024 screen it lands at (297, 262).
			m_f.setLocation(
					(scrSize.width - m_f.getSize().width) / 2,
					(scrSize.height - m_f.getSize().height) / 2);
			
			// Registers this instance with UIObjectHolder after all widgets exist.
			new UIObjectHolder().setUI(this);	
				
			utConnectionStatus = StartupManager.isConnectionAvailable();
			
			// Without a connection the controls start disabled; passing false does not start a
			// data reload.
			if (!utConnectionStatus) {			
				disableButtons(false);
			}
			
			// A false phone-book status also disables the buttons and menu items, but not the text
			// fields or tab pane.
			if (!SimStatusHandler.getPBStatus()) {			
				checkingButtonsForPB(false);
			}
			m_f.setVisible(true);
			m_f.validate();
			// The data load is queued on the event thread so the frame can appear first.
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					startDataCollection();
				}
			});
			
		}
	}
	/**	
	 * Loads the contacts and messages into the panels, showing the wait
	 * cursor while loading.
	 */
	private void startDataCollection()
	 {
	  	// Clears the shared action flag in finally, so every exit path, the interrupted one
	  	// included, resets it and the cursor.
	  	Execute execute = Execute.getInstance();

		if (m_f != null) {
			m_f.setCursor(Cursor.WAIT_CURSOR);
		}

		// Needs m_contactsObj to exist, which the constructor ensures only when screen labels were
		// found.
		m_contactsObj.setData();
		
		// Messages are reread through SMSManager before the three lists are refreshed from them.
		rereadMessages();		
		refreshList();
		try {			
			// A fixed one-second pause before the wait cursor is removed; an interrupt logs a
			// message and returns, but finally still runs.
			Thread.sleep(1000);
		} catch (final InterruptedException e) {
			LogController.getLogController().addLogMsg(
					"debug",
					"info",
					this.getClass().getName() + ":Exception has occured");
			return;

		} finally {
			execute.setActionStarted(false);
			if (m_f != null) {
				m_f.setCursor(Cursor.DEFAULT_CURSOR);

			}
		}
	}
	
	/**
	 * The three refreshes share one try, so an exception from one skips the ones after it and is
	 * not reported.
	 */
	public static void refreshList(){
		try{
			m_inboxObj.refreshList();
			m_outboxObj.refreshList();
			m_draftObj.refreshList();
		}catch(Exception e){
			
		}
		
	}	
	
/**
 * Unlike disableButtons, this has no null checks, so it needs the constructor to have made all
 * seven buttons and the menu bar.
 */
public void checkingButtonsForPB(boolean pbStatus) {
		
		m_createMsgNewBtn.setEnabled(pbStatus);
		m_createMsgSaveBtn.setEnabled(pbStatus);
		m_createMsgSendBtn.setEnabled(pbStatus);
		m_transferBtn1.setEnabled(pbStatus);
		m_transferBtn2.setEnabled(pbStatus);
		m_transferBtn3.setEnabled(pbStatus);
		m_transferBtn4.setEnabled(pbStatus);
		m_smsMenubar.refreshMenuItems(pbStatus);
		
	}
	 /**
	  * Each widget is null-checked, so this can run before construction or after close().
	  */
	 public void disableButtons(boolean utStatus) {
			
		if (m_createMsgNewBtn != null) {
			m_createMsgNewBtn.setEnabled(utStatus);
		}
		if (m_createMsgSaveBtn != null) {
			m_createMsgSaveBtn.setEnabled(utStatus);
		}
		if (m_createMsgSendBtn != null) {
			m_createMsgSendBtn.setEnabled(utStatus);
		}
		if(m_transferBtn1!=null){
		m_transferBtn1.setEnabled(utStatus);
		}
		if(m_transferBtn2!=null){
			m_transferBtn2.setEnabled(utStatus);
		}
		if(m_transferBtn3!=null){
			m_transferBtn3.setEnabled(utStatus);
		}
		if(m_transferBtn4!=null){
			m_transferBtn4.setEnabled(utStatus);
		}
		if(m_msgStoreTabPane!=null){
			m_msgStoreTabPane.setEnabled(utStatus);
		}
		if(m_inboxObj!=null){
			 m_inboxObj.disableButtons(utStatus);
		}
		if(m_outboxObj!=null){
			 m_outboxObj.disableButtons(utStatus);
		}
		if(m_draftObj!=null){
			 m_draftObj.disableButtons(utStatus);
		}
		if(m_toAddressTxt!=null){
			 m_toAddressTxt.setEnabled(utStatus);
		}
		
		if(m_msgSendTxtArea!=null){
			 m_msgSendTxtArea.setEnabled(utStatus);
		}
		if(m_smsMenubar!=null){
			m_smsMenubar.refreshMenuItems(utStatus);	
		}
	
              // Only enabling reloads the data, and it does so on a new thread off the event
              // thread.
              if (utStatus) {
		Thread t = new Thread() {
			  public void run() {
				  startDataCollection();
			}
		};
		t.start();
		}	
		 	
	}
	/**
	 * Refreshes only the draft list, for instance after a message is saved as a draft.
	 */
	public static void refreshDraftList(){
		m_draftObj.refreshList();
	}
 
	
	/**
	 * A 1 by 15 component that draws a light-gray vertical line at x 0 from y 0 to 14, used as a
	 * thin separator.
	 */
	public class MyPanel extends JComponent {

		public MyPanel() {
			setLayout(null);
			setSize(1,15);
			
		}

		public void paint(Graphics g) {
			super.paint(g);
			g.setColor(Color.lightGray);
			g.drawLine(0,0,0,14);
		}	

	}

	/**
	 * Creates and return a MenuBar object for this panel
	 * @return      MenuBar
	 */
	private SMSMenubar getMenubar() {
		// Builds the menu bar from MenuHandler's list, so m_menuHandler must already be set.
		return new SMSMenubar(getMenuList());
	}
	
	/**
	 * Creates and returns a list containing menu items for this panel
     * @return  List
     */
	private List getMenuList() {
		return m_menuHandler.getMenuList();
	}
 
	/**
	 * Returns the control list for this panel
	 * @return List
	 */
	private List getControlList() {
		return m_menuHandler.getControlList();
	}
	
	/**
	 * Trimmed text of the To field, for code that checks for an unsent message.
	 */
	public static String getUnsentMsgAddress() {
		return (m_toAddressTxt.getText().trim());
	}

	/**
	 * Trimmed body text; leading and trailing whitespace such as the signature's newline is
	 * dropped.
	 */
	public static String getUnsentMsgBody() {
		return (m_msgSendTxtArea.getText().trim());
	}

	/**
	 * Clears both fields but leaves the counter label unchanged.
	 */
	public static void clearCreateZone() {
		m_toAddressTxt.setText("");
		m_msgSendTxtArea.setText("");
	}
	
	/**
	 * @return reference to Contacts Panel
	 */
	public NewContactsUI getContactsReference() {
		return m_contactsObj;
	}

	/**
	 * Clears the static tab pane and list panels and hides and drops the frame; m_instance and the
	 * compose widgets are kept.
	 */
	public static void close() {

		m_msgStoreTabPane = null;
		
		m_inboxObj = null;
		m_outboxObj = null;
		m_draftObj = null;
		if(m_f != null){
                m_f.setVisible(false);
                m_f = null;
		}
	}

	public static InmarsatSMS getInstance() {
		return m_instance;
	}

	/**
	 * Fills the compose area from outside, then cuts the body to the current limit.
	 */
	public static void setCreateDetails(String strAddress, String strText) {
		m_toAddressTxt.setText(strAddress);
		m_msgSendTxtArea.setText(strText);
		countCheck();
	}
	
	/**
	 * Shows the raw length of the body against the limit, with no truncation.
	 */
	public void setLabel(){
		int count = m_msgSendTxtArea.getText().length();
		m_wordCountLabel.setText(count + "/" +nMaxCount);
	}
	/**
	 * Cuts the body to nMaxCount characters; e.g. with a limit of 160 a 170-character body keeps
	 * its first 160, and the text is set again even when nothing was cut.
	 */
	public static void countCheck(){
		String strMsgTxt = m_msgSendTxtArea.getText();
		int count = strMsgTxt.length();
		if (count > nMaxCount){
			strMsgTxt = strMsgTxt.substring(0,nMaxCount);
		}
		m_msgSendTxtArea.setText(strMsgTxt);
		
	}
	
	
	/**
	 * @return Returns the container.
	 */
	public static Container getContainer() {
		return m_container;
	}
	/**
	 * @return Returns the m_wordCountLabel.
	 */
	public JLabel getWordCountLabel() {
		return m_wordCountLabel;
	}
	
	/**
	 * Enables controls, which also reloads data on a background thread, and then enables the
	 * contacts panel.
	 */
	public void notifyUTConnect() {
		disableButtons(true);
		m_contactsObj.disableComponents(true);
	}

	/**
	 * Disables the same controls and the contacts panel; no reload is started.
	 */
	public void notifyUTDisconnect() {
		disableButtons(false);
		m_contactsObj.disableComponents(false);
		

	}
	/**
	 * Uses a new SMSManager on each call rather than the one kept in m_smsManager.
	 */
	public void rereadMessages() {
		SMSManager smsManager = new SMSManager();
		smsManager.readMessagesAgain();
	}

}
