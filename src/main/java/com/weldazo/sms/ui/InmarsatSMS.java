/*
 * Builds an SMS panel that puts a tabbed message store (inbox, outbox, draft) beside a compose
 * area, with rows of action buttons below, all placed by absolute bounds on a null layout. A
 * single panel is reached through getInstance. On every call getInstance starts the SMS manager
 * unless caching is on, builds the panel if there is none, and enables or disables the send
 * buttons from the current GPS registration status. Static fields hold the compose area, address
 * field and several buttons, so static helpers such as setCreateDetails, countCheck and
 * getUnsentMsgBody can read or fill the compose zone without a reference to the panel. Button
 * enable state follows two separate signals: the UT connection, applied through disableButtons,
 * and registration, applied to the send and resend buttons. The character limit nMaxCount comes
 * from the unicode setting, and the key listeners keep the count label and editability in step
 * with it.
 */
package com.weldazo.sms.ui;

import com.weldazo.bootstrap.LaunchPadMain;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.commonlib.RoundPanelUI;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.bo.SMSSettings;
import com.weldazo.sms.event.AddContactListener;
import com.weldazo.sms.event.ConfigureSMSListener;
import com.weldazo.sms.event.DeleteMessageHandler;
import com.weldazo.sms.event.DisplayContactListListener;
import com.weldazo.sms.event.ResendMessageHandler;
import com.weldazo.sms.event.SaveMessageHandler;
import com.weldazo.sms.event.SendMessageHandler;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.service.SettingsManager;
import com.weldazo.startup.event.ControlButtonsListener;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.service.StartupManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The constructor is private. Panels are obtained through getInstance, which keeps one instance in
 * m_instance until clearObject drops it.
 */
public class InmarsatSMS extends RoundPanelUI 
{
	/**
	 * Tab order is fixed at construction: index 0 is the inbox, 1 the outbox and 2 the draft. The
	 * tab change listener and the delete action command depend on these indexes.
	 */
	private static JTabbedPane m_msgStoreTabPane = null;
	private static Container m_container = null;
	/**
	 * Shared with the static helpers and other classes. It stays null until a panel has been built
	 * with its labels loaded.
	 */
	public static JTextArea m_msgSendTxtArea = null;
	private  JScrollPane m_msgSendtextScroll = null;
	public static JTextField m_toAddressTxt = null;
	private JButton m_createMsgNewBtn = null;
	private JButton m_createMsgSaveBtn = null;
	private static JButton m_createMsgSendBtn = null;
	public JButton m_replyBtn = null;
	public JButton m_forwardBtn = null;
	public JButton m_deleteBtn=null;
	private JButton m_addcontactBtn = null;
	/**
	 * Shown only while the outbox tab is selected. Its enabled state follows GPS registration in
	 * the constructor and in getInstance.
	 */
	public static JButton m_resendBtn = null;
	/**
	 * The draft tab's send button. It is shown only while tab 2 is selected, and disableButtons
	 * also switches it.
	 */
	public static JButton m_sendBtn = null;
	private JButton m_advancedBtn = null;
	private JButton m_helpBtn = null;
	private JButton m_closeBtn = null;
	/**
	 * Label maps are loaded by screen file name through ScreenLabelHandler. Their keys, such as
	 * "InboxTab" or "ReplyButton", supply every visible button and tab text.
	 */
	private HashMap m_hmScreenLabels;
	private String m_strScreenFile="InmarsatSMS";
	private HashMap m_hmScreenLabelsInbox;
	private String m_strScreenFileInbox="InmarsatSMSInbox";
	private HashMap m_hmScreenLabelsDraft;
	private String m_strScreenFileDraft="InmarsatSMSDraft";
	private HashMap m_hmScreenLabelsOutbox;
	private String m_strScreenFileOutbox="InmarsatSMSOutbox";
	private static InmarsatSMSInbox m_inboxObj = null;
	private static InmarsatSMSOutbox m_outboxObj = null;
	private static InmarsatSMSDraft m_draftObj = null;
	public static InmarsatSMS m_instance =null;
	public static SMSMenubar m_smsMenubar=null;
	/**
	 * Static, so the limit chosen by the most recent construction applies to all counting and
	 * truncation. It starts at the 8-bit limit and changes to the 16-bit limit when settings ask
	 * for unicode messages.
	 */
	public static int nMaxCount = SMSConstants.MAX_WORD_COUNT_8_BIT;
	private JLabel m_wordCountLabel ;
	private SMSSettings m_currentSettings;
	private JLabel m_msgLabel=null;
	private static JLabel m_countLabel =null;
	private JPanel ComposeMsgLabelPanel=null;
	private JPanel pnlSendButton=null;
	private JPanel objButtonPanel=null;
	private SettingsManager m_settingsManager = new SettingsManager();
	public static JButton m_moreButton ;
	private ResourceManager manager = ResourceManager.getResourceManager();
boolean utConnectionStatus=false;
private static InmarsatSMS m_objInmarsatSMS = null;

public static Message m_objSelectedMessage = null;
	/**
	 * Every component is built only when the main label map loads. If it is null, the body is
	 * skipped and the static component fields keep whatever values they already had.
	 */
	private InmarsatSMS()
	{			
			// Clears the shared draft flag on ResendMessageHandler. The New button clears it the
			// same way before starting a fresh message.
			ResendMessageHandler.fromDraft = false;
			if((m_hmScreenLabels=ScreenLabelHandler.getScreenLabels(m_strScreenFile))!=null)
			{	
				m_instance=this;
				m_inboxObj = new InmarsatSMSInbox();
				m_outboxObj = new InmarsatSMSOutbox();
				m_draftObj = new InmarsatSMSDraft();
				m_msgStoreTabPane = new JTabbedPane();
				m_msgStoreTabPane.addTab((String)m_hmScreenLabels.get("InboxTab"),m_inboxObj);
				m_msgStoreTabPane.addTab((String)m_hmScreenLabels.get("OutboxTab"),m_outboxObj);
				m_msgStoreTabPane.addTab((String)m_hmScreenLabels.get("DraftTab"),m_draftObj);
				m_msgStoreTabPane.setSelectedIndex(0);
				m_msgStoreTabPane.setBounds(0,0,305,233);
				m_msgStoreTabPane.setFont(ConstantClass.T3FONT_BOLD);
				
				m_hmScreenLabelsInbox=ScreenLabelHandler.getScreenLabels(m_strScreenFileInbox);
				m_hmScreenLabelsDraft=ScreenLabelHandler.getScreenLabels(m_strScreenFileDraft);
				m_hmScreenLabelsOutbox=ScreenLabelHandler.getScreenLabels(m_strScreenFileOutbox);
				
				// The listener is attached after setSelectedIndex(0) and reads buttons that are
				// created further down. It first runs on a later tab change, when those buttons
				// exist.
				m_msgStoreTabPane.addChangeListener(new ChangeListener() 
				{
					public void stateChanged(ChangeEvent e)
					{
						if (m_msgStoreTabPane.getSelectedIndex() == 0 ) 
						{
							// The delete button's action command names the store that
							// DeleteMessageHandler works on. Each tab change rewrites the command
							// to match the visible tab.
							m_deleteBtn.setActionCommand("Inbox");
							m_replyBtn.setVisible(true);
							m_forwardBtn.setVisible(true);
							m_addcontactBtn.setVisible(true);
							m_resendBtn.setVisible(false);
							m_sendBtn.setVisible(false);
						} 
						else 
						{
							m_replyBtn.setVisible(false);
							m_forwardBtn.setVisible(false);
							m_addcontactBtn.setVisible(false);
							// The outbox shows only Resend and the draft tab shows only Send, so
							// those two buttons are never visible together.
							if(m_msgStoreTabPane.getSelectedIndex() == 1)
							{
								m_deleteBtn.setActionCommand("Outbox");
								m_resendBtn.setVisible(true);
								m_sendBtn.setVisible(false);
							}
							else if(m_msgStoreTabPane.getSelectedIndex() == 2)
							{
								m_deleteBtn.setActionCommand("Draft");
									m_resendBtn.setVisible(false);
								m_sendBtn.setVisible(true);
							}
						}
					}
				});
				m_replyBtn = new JButton((String)m_hmScreenLabelsInbox.get("ReplyButton"));
				m_replyBtn.setFont(ConstantClass.T3FONT);				
				m_replyBtn.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt) 
					{
						// Reply needs at least one selected inbox row, otherwise it shows an
						// alert. With a selection it fills To with the selected address, empties
						// the body and moves focus to the body.
						int[] nSelectedIndices=InmarsatSMSInbox.getJList().getSelectedIndices();
						if(nSelectedIndices.length==0)
						{
							final FrameBean fbObj=new FrameBean();
							JOptionDialog.showMessageDialog(fbObj.getFrame(),(String)m_hmScreenLabels.get("Message_SelectMsg"),(String)m_hmScreenLabels.get("Alert"),4);
						}
						else
						{
							InmarsatSMS.setCreateDetails(InmarsatSMSInbox.getSelectedAddress(),"");
							m_msgSendTxtArea.requestFocus();
						}
					}
				});
								
				m_forwardBtn = new JButton((String)m_hmScreenLabelsInbox.get("ForwardButton"));
				m_forwardBtn.setFont(ConstantClass.T3FONT);
				m_forwardBtn.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt) 
					{
						int[] nSelectedIndices=InmarsatSMSInbox.getJList().getSelectedIndices();
						if(nSelectedIndices.length==0)
						{
							final FrameBean fbObj=new FrameBean();
							JOptionDialog.showMessageDialog(fbObj.getFrame(),(String)m_hmScreenLabels.get("Message_SelectMsg"),(String)m_hmScreenLabels.get("Alert"),4);
						}
						else
						{
							// Forward copies the selected message body with an empty address.
							// setCreateDetails cuts the body to nMaxCount, then setLabel on the
							// panel held by UIObjectHolder refreshes the count label before focus
							// moves to the address field.
							InmarsatSMS.setCreateDetails("",InmarsatSMSInbox.getMsgBody().getText());
							UIObjectHolder set = new UIObjectHolder();
							set.getUI().setLabel();
							m_toAddressTxt.requestFocus();
						}
					}
				});
								
				m_deleteBtn=new JButton((String)m_hmScreenLabelsInbox.get("DeleteButton"));
				// "Inbox" matches tab 0, which is selected when the panel is first shown.
				m_deleteBtn.setActionCommand("Inbox");
				m_deleteBtn.setFont(ConstantClass.T3FONT);
				m_deleteBtn.addActionListener(new DeleteMessageHandler()); 
				
															
				m_addcontactBtn = new JButton((String)m_hmScreenLabelsInbox.get("AddContact"));
				m_addcontactBtn.setActionCommand("Add");				
				m_addcontactBtn.setFont(ConstantClass.T3FONT);
				m_addcontactBtn.addActionListener(new AddContactListener());
												
				m_resendBtn = new JButton((String)m_hmScreenLabelsOutbox.get("ResendButton"));	
				m_resendBtn.setVisible(false);
				m_resendBtn.setFont(ConstantClass.T3FONT);
				// The same handler class serves both stores. The "outbox" and "draft" arguments
				// tell the Resend and Send buttons apart.
				m_resendBtn.addActionListener(new ResendMessageHandler("outbox"));
				
				m_sendBtn = new JButton((String)m_hmScreenLabelsDraft.get("SendButton"));
				m_sendBtn.setFont(ConstantClass.T3FONT);
				m_sendBtn.setVisible(false);
				m_sendBtn.addActionListener(new ResendMessageHandler("draft"));
				
				FlowLayout flowLayout = new FlowLayout(FlowLayout.TRAILING);
				flowLayout.setHgap(0);
				flowLayout.setVgap(6);
				objButtonPanel = new JPanel();
				objButtonPanel.setLayout(flowLayout);
				objButtonPanel.setBounds(3,221,302,35);	
				objButtonPanel.setBackground(Color.white);
				objButtonPanel.add(m_replyBtn);
				objButtonPanel.add(m_forwardBtn);
				objButtonPanel.add(m_addcontactBtn);
				objButtonPanel.add(m_resendBtn);
				objButtonPanel.add(m_sendBtn);
				objButtonPanel.add(m_deleteBtn);	
				// Without registration, Resend and Send are disabled and the panel keeps its gap
				// of 0. With registration, a new layout with a horizontal gap of 1 replaces it,
				// and that layout uses FlowLayout's default vertical gap of 5 instead of 6.
				if(!GPSManager.getManager().getRegistrationStatus())
				{
					m_resendBtn.setEnabled(false);
					m_sendBtn.setEnabled(false);
				}		
				else
				{
					FlowLayout objFlowLayout = new FlowLayout(FlowLayout.TRAILING);
					objFlowLayout.setHgap(1);
					objButtonPanel.setLayout(objFlowLayout);
					
					m_resendBtn.setEnabled(true);
					m_sendBtn.setEnabled(true);
				}
				m_currentSettings = m_settingsManager.getCurrentSetting();
				// When no settings are returned, nMaxCount keeps its current value, which may come
				// from an earlier construction.
				if(m_currentSettings != null)
				{
					if(m_currentSettings.isSendUnicodeMessage()){
						nMaxCount = SMSConstants.MAX_WORD_COUNT_16_BIT;
					}
					else{
						nMaxCount = SMSConstants.MAX_WORD_COUNT_8_BIT;
					}
				}
				
				m_msgLabel=new JLabel((String)m_hmScreenLabels.get("MessageLabel"));
				m_msgLabel.setFont(ConstantClass.T3FONT);
			
				
				JPanel insidelabelPanel = new JPanel();
				FlowLayout objinsideFlowLayout = new FlowLayout(FlowLayout.LEADING);
				objinsideFlowLayout.setHgap(1);
				insidelabelPanel.setLayout(objinsideFlowLayout);				
				insidelabelPanel.setBackground(Color.white);
				
				// Opens the contact list. The mouse listener below swaps in the highlighted icon
				// on hover and restores the plain icon on exit.
				m_moreButton = new JButton(new ImageIcon(manager.getResourceURL("com/weldazo/startup/resource/images/More_info.gif")));
				m_moreButton.addActionListener(new DisplayContactListListener());
				m_moreButton.setBorder(BorderFactory.createEmptyBorder(3, 0, 0,0));
				m_moreButton.setContentAreaFilled(false);
				m_moreButton.setFocusable( false );
				m_moreButton.setMargin(new Insets(0, 0, 0, 0));
				m_moreButton.addMouseListener(new MouseAdapter() 
				{	public void mouseEntered(MouseEvent e) 
					{	
						m_moreButton.setIcon(new ImageIcon(manager.getResourceURL(ConstantClass.highlighted_MoreIcon)));
					}
					public void mouseExited(MouseEvent e) 
					{
						m_moreButton.setIcon(new ImageIcon(manager.getResourceURL("com/weldazo/startup/resource/images/More_info.gif")));
					}	
				});
				
						
				JLabel msgToLabel=new JLabel("  "+(String)m_hmScreenLabels.get("To"));
				msgToLabel.setFont(ConstantClass.T3FONT);
			
				
				m_toAddressTxt=new JTextField();
				m_toAddressTxt.setPreferredSize(new Dimension(200,20));
				
				m_countLabel = new JLabel((String)m_hmScreenLabels.get("Count"));
				m_countLabel.setFont(ConstantClass.T3FONT);
				// Starts at zero against the active limit. The key listeners and the New button
				// rewrite it in the same "count/limit" form.
				m_wordCountLabel = new JLabel("0/"+nMaxCount);
				
				m_wordCountLabel.setFont(ConstantClass.T3FONT);
				
				ComposeMsgLabelPanel = new JPanel();
				// In this horizontal box, glue between the message label and the counter pushes
				// the count caption and value to the right edge.
				ComposeMsgLabelPanel.setLayout(new BoxLayout( ComposeMsgLabelPanel , BoxLayout.X_AXIS ));
				ComposeMsgLabelPanel.add(Box.createHorizontalStrut(2));
				ComposeMsgLabelPanel.add(m_msgLabel);
				ComposeMsgLabelPanel.add(Box.createGlue());
				ComposeMsgLabelPanel.add(m_countLabel);
				ComposeMsgLabelPanel.add(Box.createHorizontalStrut(5));
				ComposeMsgLabelPanel.add(m_wordCountLabel);
				ComposeMsgLabelPanel.add(Box.createHorizontalStrut(5));
				ComposeMsgLabelPanel.setBackground(Color.white);
			
				insidelabelPanel.add(Box.createHorizontalStrut(0));
				insidelabelPanel.add(m_moreButton);
				insidelabelPanel.add(msgToLabel);
				insidelabelPanel.add(m_toAddressTxt);
				
				JPanel objPanel = new JPanel(new BorderLayout(5,0));
				m_msgSendTxtArea = new JTextArea();
				m_msgSendTxtArea.setFont(ConstantClass.T3FONT);
				
				
				m_msgSendTxtArea.setLineWrap(true);
				m_msgSendtextScroll = new JScrollPane(m_msgSendTxtArea,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
				m_msgSendtextScroll.setPreferredSize(new Dimension(300,130));	
				objPanel.add(m_msgSendtextScroll,BorderLayout.CENTER);
				
				m_msgSendTxtArea.setLineWrap(true);
				// A click makes the area editable again if it is enabled. This undoes the
				// read-only state the key listeners set when the text reaches the limit.
				m_msgSendTxtArea.addMouseListener(new MouseAdapter()
				{
					public void mouseClicked(MouseEvent me)
					{
						if (m_msgSendTxtArea.isEnabled())
						{		
							m_msgSendTxtArea.setRequestFocusEnabled(true);	
							m_msgSendTxtArea.requestFocus();
							m_msgSendTxtArea.setEditable(true);
						}
					}
				});
				m_msgSendTxtArea.addKeyListener(new KeyAdapter()
				{
					public void keyPressed(KeyEvent e) 
					{						
						// Tab presses skip every update: the event is consumed and neither
						// editability nor the label changes.
						if (e.getKeyChar() != KeyEvent.VK_TAB)
						{
							int count = 0;
		                      	if (m_msgSendTxtArea.getText().length() !=0)
		                      	{
		                         count = m_msgSendTxtArea.getText().length();
		                        }
		                        // Only an exact match with the limit makes the area read-only on a
		                        // key press. Any other length makes it editable again.
		                        if (count == nMaxCount)
		                        {
		                        	m_msgSendTxtArea.setEditable(false);
		                        }
		                        else
		                        {
		                        	m_msgSendTxtArea.setEditable(true);
		                        }
		                    // On Delete the label drops by the selected text's
		                    // length, or by 1 with no selection and a character after the caret. For
		                    // example, 10 characters with the caret at the start shows 9/160.
		                    if (e.getKeyCode() == KeyEvent.VK_DELETE)
		                    {
		                    	if (count != 0)
		                    	{
		                    		int selectionCnt;
		                    		if (m_msgSendTxtArea.getSelectedText() != null)
		                    		{
		                    			selectionCnt = m_msgSendTxtArea.getSelectedText().length();
		                    		}
		                    		else
		                    		{
		                    			// With no selection, Delete removes one character only
		                    			// when the caret is before the end of the text.
		                    			selectionCnt = m_msgSendTxtArea.getCaretPosition() < count ? 1 : 0;
		                    		}
		                    		count = count - selectionCnt;
		                    	}                    
		                    	// Delete always shortens the text or leaves it unchanged, so the
		                    	// area is made editable again.
		                    	m_msgSendTxtArea.setEditable(true);
		                    	m_wordCountLabel.setText(count  + "/"+nMaxCount);
		                    }
						}
                    else
                    {
                    	e.consume();
                    }         
					}
                    public void keyTyped(KeyEvent ke) 
					{							
						      		
	                      // keyTyped runs before the typed character is inserted, so one is added
	                      // to non-empty text in advance. For example, 5 characters plus a typed
	                      // 'a' gives 6. Empty text stays at 0 here.
	                      int count = 0;
	                      	if (m_msgSendTxtArea.getText().length() !=0)
	                      	{
	                         count = m_msgSendTxtArea.getText().length() + 1;
	                        }                    
	                    // The read-only test uses the anticipated length. Text one short of the
	                    // limit already reaches it.
	                    if (count >= nMaxCount)
	                    {
	                    	m_msgSendTxtArea.setEditable(false);
	                    }
	                    else
	                    {
	                    	m_msgSendTxtArea.setEditable(true);
	                    }
	                    if (ke.getKeyChar() != KeyEvent.VK_BACK_SPACE)
	                    {
	                    	char c = ke.getKeyChar();	                    	
	                    	// Non-backspace keys undo the advance and then count the character
	                    	// only if it is printable. For example, 5 characters plus 'a' gives 6,
	                    	// while a control character leaves 5.
	                    	if (count != 0)
	                    	{	                    		
	                    		count = count-1;	                    		
	                    	}
	                    	if(count < nMaxCount)
	                    	{
	                    		m_msgSendTxtArea.setEditable(true);
		                    	if(!Character.isISOControl(c))//if code of pressed key is not a control code then only increment count
		                    	{
		                    		count++;
		                    	}
	                    	}
	                    	
	                    }
	                    else if (ke.getKeyChar() == KeyEvent.VK_BACK_SPACE)
	                    {
	                    	// By the time backspace is typed the character is already gone, so
	                    	// taking back the advance leaves the current length.
	                    	if (count != 0)
	                    	{
	                    		count = count-1;
	                    	}
	                    	// If the remaining text is still at or above the limit, it is cut to
	                    	// one below the count. For example, a remaining length equal to the
	                    	// limit leaves limit minus one characters.
	                    	if (count >= nMaxCount)
	                    	{
	                    		String msgTxt = "";
	                    		count = count-1;
	                    		
	                    		msgTxt = m_msgSendTxtArea.getText().substring(0,count);
	                    		m_msgSendTxtArea.setText(msgTxt);	
	                    	}                 	
	                    	m_msgSendTxtArea.setEditable(true);   	
	                    }
	                    
	                    // A count above the limit can only come from text already longer than the
	                    // limit, such as pasted text. The text is cut to the first nMaxCount
	                    // characters and the label shows the limit over itself.
	                    if (count > nMaxCount)
	                    {
	                    	String msgTxt = "";
	                    	count = nMaxCount;
	                    	msgTxt = m_msgSendTxtArea.getText().substring(0,nMaxCount);
	                    	m_msgSendTxtArea.setText(msgTxt);
	                    	
	                    }
	                    m_wordCountLabel.setText(count  + "/"+nMaxCount);
					}
				});
				
				JPanel msgCreateBtnPanel = new JPanel();
				msgCreateBtnPanel.setLayout(new BoxLayout( msgCreateBtnPanel , BoxLayout.X_AXIS ));
				msgCreateBtnPanel.setFont(ConstantClass.T3FONT);
				msgCreateBtnPanel.setBackground(Color.white);	
				
				

				m_createMsgNewBtn = new JButton((String)m_hmScreenLabels.get("NewButton"));
				m_createMsgNewBtn.setFont(ConstantClass.T3FONT);
				// Resets the compose zone for a fresh message and reloads the current settings.
				// When a signature is enabled, the body becomes a newline followed by the
				// signature, and the label counts only the signature. For example, "abc" gives a
				// text length of 4 but shows 3.
				m_createMsgNewBtn.addActionListener(new ActionListener() 
				{
					public void actionPerformed(ActionEvent evt) 
					{
						System.out.println(".actionPerformed()---------------------------");
						ResendMessageHandler.fromDraft=false;
						m_toAddressTxt.setEditable(true);
						m_msgSendTxtArea.setEditable(true);
						m_toAddressTxt.setText("");	
						m_msgSendTxtArea.setText("");	
						m_wordCountLabel.setText("0/"+nMaxCount);
						m_toAddressTxt.setRequestFocusEnabled(true);	
						m_msgSendTxtArea.setRequestFocusEnabled(true);
						m_toAddressTxt.requestFocus();
						m_currentSettings = m_settingsManager.getCurrentSetting();
						if(m_currentSettings != null)
						{
							if(m_currentSettings.isAddSignature()){
								m_msgSendTxtArea.setText("\n"+m_currentSettings.getSignature());
								int count = m_currentSettings.getSignature().length();
								m_wordCountLabel.setText(count  + "/"+nMaxCount);
							}
						}
					}
				});
				
				m_createMsgSaveBtn = new JButton((String)m_hmScreenLabels.get("SaveButton"));
				// The save and send handlers receive the shared address field and text area, and
				// read the compose content from them when clicked.
				m_createMsgSaveBtn.addActionListener(new SaveMessageHandler(m_toAddressTxt,m_msgSendTxtArea,"draft"));
				m_createMsgSaveBtn.setFont(ConstantClass.T3FONT);
							
				m_createMsgSendBtn = new JButton((String)m_hmScreenLabels.get("SendButton"));				
				    		
				m_createMsgSendBtn.addActionListener(new SendMessageHandler(m_toAddressTxt,m_msgSendTxtArea));
				m_createMsgSendBtn.setFont(ConstantClass.T3FONT);
				JPanel leftPanel = new JPanel();
				FlowLayout flw = new FlowLayout(FlowLayout.LEADING);
				leftPanel.setLayout(flw);				
				flw.setHgap(1);
				flw.setVgap(6);
				
				JPanel rightPanel = new JPanel();
				FlowLayout flw1 = new FlowLayout(FlowLayout.TRAILING);
				rightPanel.setLayout(flw1);				
				flw1.setHgap(1);
				flw1.setVgap(6);
				leftPanel.setPreferredSize(new Dimension(300,40));
				leftPanel.setBackground(Color.white);
				rightPanel.setBackground(Color.white);
				leftPanel.add(m_createMsgNewBtn);
				leftPanel.add(m_createMsgSaveBtn);
				
				rightPanel.add(m_createMsgSendBtn);
				
				msgCreateBtnPanel.add(leftPanel);
				msgCreateBtnPanel.add(rightPanel);
			
				JPanel msgCreatePanel = new JPanel();
				msgCreatePanel.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
				msgCreatePanel.setMaximumSize(new Dimension(340,198));
				msgCreatePanel.setPreferredSize(new Dimension(340,198));
				msgCreatePanel.setAlignmentX(LEFT_ALIGNMENT);
				msgCreatePanel.setLayout(new BoxLayout( msgCreatePanel , BoxLayout.Y_AXIS ));
				msgCreatePanel.setBackground(Color.white);
				msgCreatePanel.setBounds(300,3,293,218);
				
				msgCreatePanel.add(Box.createVerticalStrut(2));
				msgCreatePanel.add(ComposeMsgLabelPanel);
				msgCreatePanel.add(Box.createVerticalStrut(0));
				msgCreatePanel.add(insidelabelPanel);
				msgCreatePanel.add(Box.createVerticalStrut(2));
				msgCreatePanel.add(m_msgSendtextScroll);
				msgCreatePanel.add(Box.createVerticalStrut(1));
				msgCreatePanel.add(msgCreateBtnPanel);
				
				//	button panel
				FlowLayout objFlowLayout = new FlowLayout(FlowLayout.TRAILING);
				objFlowLayout.setHgap(3);
				pnlSendButton = new JPanel(objFlowLayout);
				pnlSendButton.setBounds(324,221,274,35);
				pnlSendButton.setBackground(Color.white);
				m_advancedBtn = new JButton((String)m_hmScreenLabels.get("Advanced"));
				m_advancedBtn.setFont(ConstantClass.T3FONT);
				m_advancedBtn.addActionListener(new ConfigureSMSListener());		
				// Users at restriction level PMAX get a disabled Advanced button here.
				// disableButtons applies the same rule when the connection changes.
				String level = com.weldazo.security.service.SecurityManager.getSecurityManager().getUserProfile().getRestrictionLevel();
				if(level.equalsIgnoreCase("PMAX"))						
					m_advancedBtn.setEnabled(false);	 		
				// The Help label comes from the launch pad's common values, not from this screen's
				// label file.
				m_helpBtn = new JButton((String)LaunchPadMain.commonValuesMap.get("help"));
				m_helpBtn.setFont(ConstantClass.T3FONT);
				m_helpBtn.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
								IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow("TEXT",true);
						}
					});
				m_closeBtn = new JButton((String)m_hmScreenLabels.get("Close"));
				m_closeBtn.setFont(ConstantClass.T3FONT);
				pnlSendButton.add(m_advancedBtn);
				pnlSendButton.add(m_helpBtn);
				pnlSendButton.add(m_closeBtn);
				// Close hides the SMS UI through SMSTabUIHandler and disables the import/export
				// menu option. It does not clear m_instance, so the next getInstance reuses this
				// panel.
				m_closeBtn.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							SMSTabUIHandler.getSMSTabUIHandler().setShowUI(false);
							StartupManager.disableImportExportMenuOption();					 	
						}
					});
				this.setMaximumSize(new Dimension(600,260));
				this.setPreferredSize(new Dimension(600,260));
				this.setBackground(Color.white);
				add(m_msgStoreTabPane);
				add(objButtonPanel);
				add(msgCreatePanel);
				add(pnlSendButton);
				// With a null layout, the setBounds values given to each child decide where it
				// appears.
				this.setLayout(null);
				setVisible(true);
				//	set the list after initialization of all objects
				System.out.println("InmarsatSMS.InmarsatSMS() Refreshing the list");
				m_inboxObj.refreshList();
				m_draftObj.refreshList();
				m_outboxObj.refreshList();
				// After the three stores are reloaded, the SMS manager's current message details
				// are cleared.
				SMSManager.getObj().clearMessageDetails();

				// Registers this panel with UIObjectHolder. The forward handler later reaches it
				// through a new UIObjectHolder to refresh the count label.
				UIObjectHolder smsUI = new UIObjectHolder();
				smsUI.setUI(this);
				// When the UT is not connected at construction, the panel starts with its controls
				// disabled.
				utConnectionStatus=LaunchPadModel.getLaunchPadModel().isConnectedToUT();
				if(!utConnectionStatus)
				{
					disableButtons(false);
				}
			}
	}

	/**
	 * Despite the name, passing true enables and false disables. Each control is null-checked
	 * because construction may have skipped building them. The change also goes to the three store
	 * tabs through their own disableButtons methods.
	 */
	public void disableButtons(boolean connavail)
	{
		if(m_addcontactBtn!=null)
		{
			m_addcontactBtn.setEnabled(connavail);
		}
		if(m_deleteBtn!=null)
		{
			m_deleteBtn.setEnabled(connavail);
		}
		if(m_forwardBtn!=null)
		{
			m_forwardBtn.setEnabled(connavail);
		}
		if(m_replyBtn!=null)
		{
			m_replyBtn.setEnabled(connavail);
		}
		
		if(m_sendBtn!=null)
		{
			m_sendBtn.setEnabled(connavail);
		}
		
		// Users at restriction level PMAX keep the advanced configuration disabled.
		if(m_advancedBtn!=null)
		{
			m_advancedBtn.setEnabled(connavail && !com.weldazo.security.service.SecurityManager.getSecurityManager().getUserProfile().getRestrictionLevel().equalsIgnoreCase("PMAX"));
		}
		
		if(m_createMsgNewBtn!=null)
		{
			m_createMsgNewBtn.setEnabled(connavail);
		}
		
		if(m_createMsgSaveBtn!=null)
		{
			m_createMsgSaveBtn.setEnabled(connavail);
		}
		
		if(m_createMsgSendBtn!=null)
		{
			m_createMsgSendBtn.setEnabled(connavail);
		}

		if(m_msgStoreTabPane!=null)
		{
			m_msgStoreTabPane.setEnabled(connavail);
		}
		
		if(m_inboxObj!=null)
		{
			m_inboxObj.disableButtons(connavail);
		}
		
		if(m_outboxObj!=null)
		{
			m_outboxObj.disableButtons(connavail);
		}
		
		if(m_draftObj!=null)
		{
			m_draftObj.disableButtons(connavail);
		}
		
		
	}

	/**
	 * Reloads each store that has been created. An exception is printed and swallowed, so a
	 * failure in one store skips the refreshes after it.
	 */
	public static void refreshList()
	{
		
		try{
				if(m_inboxObj!=null)
				{
					m_inboxObj.refreshList();
				}
				if(m_outboxObj!=null)
				{
					m_outboxObj.refreshList();
				}
				if(m_draftObj!=null)
				{
					m_draftObj.refreshList();
				}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Unlike refreshList this does not null-check, so it needs a panel that has been fully built.
	 */
	public static void refreshDraftList()
	{
		m_draftObj.refreshList();
	}

	/**
	 * Both getters return the compose values with surrounding whitespace trimmed, and need the
	 * static fields to be built.
	 */
	public static String getUnsentMsgAddress()
	{
		return m_toAddressTxt.getText().trim();
	}
	public static String getUnsentMsgBody()
	{
		return m_msgSendTxtArea.getText().trim();
	}

	public static void clearCreateZone()
	{
		m_toAddressTxt.setText("");
		m_msgSendTxtArea.setText("");
	}

	public static void close()
	{
	}
	/**
	 * Each call starts the SMS manager when caching is off and sets the shared SMS state to 1. It
	 * builds the panel only when none is held, then reapplies the registration status to the three
	 * send buttons so a reused panel reflects the current state. The control buttons listener's
	 * action-started flag is reset before the instance is returned.
	 */
	public static InmarsatSMS getInstance()
	{
				if(!ConstantClass.isCachingON)
				{
					SMSManager.getObj().start();
				}
				SMSManager.st_SMSState = 1;
				if(m_instance==null)
				{
					m_instance = new InmarsatSMS();
				}
				boolean connection = GPSManager.getManager().getRegistrationStatus();
				System.out.println("InmarsatSMS.getInstance()::::::Reg Status"+connection);
				if(!connection)
				{  
					m_createMsgSendBtn.setEnabled(false);
					m_resendBtn.setEnabled(false);
					m_sendBtn.setEnabled(false);
				}		
				else
				{
					m_createMsgSendBtn.setEnabled(true);
					m_resendBtn.setEnabled(true);
					m_sendBtn.setEnabled(true);
				}
				ControlButtonsListener.getControlButtonsListener().resetActionStarted();
		return m_instance;
	}
	
	
	/**
	 * Only the reference is dropped. The static component fields keep the old components until the
	 * next getInstance builds a new panel.
	 */
	public static void clearObject()
	{
		if (m_instance != null)
		{
			m_instance = null;
		}
	}
	/**
	 * Connecting to the UT enables the panel's controls and disconnecting disables them, both
	 * through disableButtons.
	 */
	public void notifyUTConnect()
	{
		disableButtons(true);
	}
	public void notifyUTDisconnect()
	{
		disableButtons(false);
	}
	/**
	 * @param strAddress - To set the address in the to address field
	 * @param strText - To set the message text
	 */
	public static void setCreateDetails(String strAddress, String strText)
	{
		// The body is passed through countCheck, so text longer than nMaxCount is cut. The count
		// label is not updated here; callers use setLabel for that.
		m_toAddressTxt.setText(strAddress);
		m_msgSendTxtArea.setText(strText);
		countCheck();
	}
	
	/**
	 * Sets the label from the current text length, for example "12/" followed by the limit.
	 */
	public void setLabel(){
		int count = m_msgSendTxtArea.getText().length();
		m_wordCountLabel.setText(count+"/"+nMaxCount);	    	 
	}
	
	/**
	 * Keeps at most nMaxCount characters and always writes the text back into the area. For
	 * example, a limit of N and N+5 characters leaves the first N.
	 */
	public static void countCheck(){
		String strMsgTxt = m_msgSendTxtArea.getText();
		int count = strMsgTxt.length();
		
		if(count > nMaxCount){
			strMsgTxt = strMsgTxt.substring(0, nMaxCount);		
		}
			m_msgSendTxtArea.setText(strMsgTxt);
	}
	
	public static Container getContainer()
	{
		return m_container;
	}
	
	public  JLabel getWordCountLabel()
	{
		return m_wordCountLabel;
	}
		
	public void checkingButtonsForPB(boolean b)
	{
		
	}
	/**
	 * Returns the static address field shared by every instance.
	 */
	public JTextField getToTxtArea()
	{
		return m_toAddressTxt;
	}

	public void setToTxtArea(String text)
	{
		m_toAddressTxt.setText(text);
	}

	
}
