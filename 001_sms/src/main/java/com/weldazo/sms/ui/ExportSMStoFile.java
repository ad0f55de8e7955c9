/*
 * A modal Swing dialog lets the user pick one message box (inbox, outbox or drafts) and write its
 * messages to a file chosen in a save dialog. The constructor loads the "Messages" screen elements
 * and the screen labels, and builds the widgets only when the labels are found; start() then
 * sizes, centres and shows the dialog. The export listener reads the selected radio button, takes
 * that box's list from its singleton, and either reports an empty box or passes the list and
 * chosen path to MessageServiceHandler.exportToFile. Message texts come through getMessage, which
 * falls back to an empty string when lookup fails.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.sms.service.DraftList;
import com.weldazo.sms.service.InboxList;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.OutboxList;
import com.weldazo.sms.service.ScreenLabelHandler;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

public class ExportSMStoFile extends JDialog
{

	private JPanel					m_mainJPanel 		= new JPanel();
	private JLabel					m_exportJLabel;
	private JButton					m_exportJButton;
	private JButton					m_cancelJButton;
	public JRadioButton			 	m_inboxJRadioButton;
	public JRadioButton			 	m_outboxJRadioButton;
	
	public JRadioButton			 	m_draftJRadioButton;
	/**
	 * Set to this in the constructor so the anonymous listeners, where this means the listener,
	 * can dispose the dialog.
	 */
	private ExportSMStoFile 		m_instance;
	private HashMap					m_hmScreenLabels;
	
	/**
	 * Key handed to ScreenLabelHandler.getScreenLabels to fetch this screen's labels.
	 */
	private String 				m_strScreenFile 	= "ExportSMSToFile";
	ScreenResourceManager       scrResourceManager  = new ScreenResourceManager();
    /**
     * Filled from the "Messages" screen elements; its "message5" entry is the title of the
     * information dialogs shown after export.
     */
    Map							mapping	            = null;

	public ExportSMStoFile() 
	{
		super(FrameBean.getFrame());
		// Message codes captured by the export listener and resolved through getMessage when it
		// fires.
		String SMS_0038 = "SMS_0038";
		String SMS_0044 = "SMS_0044" ; 
		
				try
				{
				    mapping                 = scrResourceManager.getScreenElements("Messages");
		        }
		        catch(FileNotFoundException e1){
		        	e1.printStackTrace();
		        }
		        
		   
		// When no labels are returned, the rest is skipped, leaving an untitled dialog with no
		// components.
		if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) != null)
		{
			m_instance = this; 
			setTitle((String)m_hmScreenLabels.get("Title"));
	        TitledBorder titled = BorderFactory.createTitledBorder("");
	        m_mainJPanel.setBorder(titled);
			// Null layout, so every child below is placed by its setBounds pixel rectangle.
			m_mainJPanel.setLayout(null);
			
			
			//--------------- export label --------------------------//
			m_exportJLabel = new JLabel((String)m_hmScreenLabels.get("ExportLabel"));
			m_exportJLabel.setBounds(50,50,280,30);
			m_exportJLabel.setFont(ConstantClass.T3FONT);
	        m_mainJPanel.add(m_exportJLabel);
	        
	        //---------------- options --------------------------------//
	        m_inboxJRadioButton = new JRadioButton((String)m_hmScreenLabels.get("InboxRadioButton"));
	        m_inboxJRadioButton.setBounds(60,88,250,30);
	        m_inboxJRadioButton.setFont(ConstantClass.T3FONT);
	        // Inbox starts selected and the three buttons share one ButtonGroup, so a click only
	        // moves the single selection between them.
	        m_inboxJRadioButton.setSelected(true);
	        m_mainJPanel.add(m_inboxJRadioButton);
	        
	        m_outboxJRadioButton = new JRadioButton((String)m_hmScreenLabels.get("OutboxRadioButton"));
	        m_outboxJRadioButton.setBounds(60,118,250,30);
	        m_outboxJRadioButton.setFont(ConstantClass.T3FONT);
	        m_mainJPanel.add(m_outboxJRadioButton);
	        
	        m_draftJRadioButton = new JRadioButton((String)m_hmScreenLabels.get("DraftRadioButton"));
	        m_draftJRadioButton.setBounds(60,148,250,30);
	        m_draftJRadioButton.setFont(ConstantClass.T3FONT);
	        m_mainJPanel.add(m_draftJRadioButton);
	        
	        ButtonGroup group = new ButtonGroup();
	        group.add(m_inboxJRadioButton);
	        group.add(m_outboxJRadioButton);
	        group.add(m_draftJRadioButton);
	        
	        JPanel buttonPanel = new JPanel();
	        // The panel sits at fixed bounds in the null layout but lines up its own buttons left
	        // to right with BoxLayout.
	        buttonPanel.setBounds(50,190,300,30);
	        buttonPanel.setFont(ConstantClass.T3FONT);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
	        m_mainJPanel.add(buttonPanel);
	        m_mainJPanel.setFont(ConstantClass.T3FONT );
	        
	        //--------------------- buttons --------------------------//
	        m_exportJButton = new JButton((String)m_hmScreenLabels.get("ExportButton"));
	        m_exportJButton.setActionCommand("ok");
			m_exportJButton.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent evt) 
				{
					List lstExportList = null;
					String strBoxType = "";
					
					if(m_inboxJRadioButton.isSelected())
					{
						lstExportList = InboxList.getInstance().getList();
					}
					else if(m_outboxJRadioButton.isSelected())
					{
						lstExportList = OutboxList.getInstance().getList();
					}
					else if(m_draftJRadioButton.isSelected())
					{
						lstExportList = DraftList.getInstance().getList();
					}
					// An empty box shows message SMS_0044 and closes the dialog without opening
					// the file chooser.
					if(lstExportList.isEmpty())
					{
						  
						  JOptionPane.showMessageDialog(FrameBean.getFrame(), getMessage(SMS_0044),(String) mapping.get("message5"), JOptionPane.INFORMATION_MESSAGE);
						
						m_instance.dispose();
					}
					else
					{
						JFileChooser chooser = new JFileChooser();
						chooser.setSize(300, 200);
						chooser.setMultiSelectionEnabled(false);
						// Starts the chooser with "." as the suggested file.
						chooser.setSelectedFile(new File("."));
						int nRetValue = chooser.showSaveDialog(FrameBean.getFrame());
						
						// 0 is JFileChooser.APPROVE_OPTION; cancelling the chooser leaves this
						// dialog open for another try.
						if(nRetValue == 0)
						{
							File selectedFile = chooser.getSelectedFile();
							// The wait cursor covers the export call and is reset afterwards
							// whatever it returns; a false result shows no message but still
							// closes the dialog.
							InmarsatSMS.getContainer().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
							boolean retValue = new MessageServiceHandler().exportToFile(lstExportList, selectedFile.getAbsolutePath());
							
							if(retValue)
							{
							JOptionPane.showMessageDialog(FrameBean.getFrame(), getMessage(SMS_0038),(String) mapping.get("message5"), JOptionPane.INFORMATION_MESSAGE);
							}
							InmarsatSMS.getContainer().setCursor(Cursor.getDefaultCursor());
							m_instance.dispose();
						}
					}
				}
			});
			buttonPanel.add(m_exportJButton);
			buttonPanel.add(Box.createHorizontalStrut(30));
			
			m_cancelJButton = new JButton((String)m_hmScreenLabels.get("CancelButton"));
			m_cancelJButton.setActionCommand("cancel");
			buttonPanel.add(m_cancelJButton);
			m_cancelJButton.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent evt) 
				{ 
					// Cancel hides rather than disposes, so start() can show the same dialog
					// again.
					setVisible(false); 
				}
			});

			getContentPane().add(m_mainJPanel);
	        
	        // Escape hides the dialog
	        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
			Action escapeAction = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					setVisible(false);
				}
			};
			// WHEN_IN_FOCUSED_WINDOW makes Escape act whichever component in the dialog has focus.
			getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
			getRootPane().getActionMap().put("ESCAPE", escapeAction);
			
			KeyStroke enterKeyStroke    = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,false);
	        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enterKeyStroke, "ENTER");
		}
  	}
	
	public void start()
	{
		setSize(380,270);
		// Being modal, the show() call below blocks the caller until the dialog is hidden or
		// disposed.
		setModal(true); 
		setResizable(false);
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog, e.g. on a 1280x1024 screen a 380x270 dialog lands at (450, 377).
		setLocation((scrSize.width- getSize().width)/2,(scrSize.height - getSize().height)/2);
		show();
	}
	
	private String getMessage(String strMsgCode)
	{
		String strMsg = "";
		try
		{
			// Any lookup failure is logged through LogController, and if logging itself fails the
			// error text is shown via MessageHandler; the caller still gets the empty default.
			strMsg = MessageController.getMessage(strMsgCode);
		}
		catch (Exception ec)
		{
			try
			{
				LogController.getLogController().addLogMsg("event","error",ec.getMessage());
			}
			catch (Exception ioe)
			{
				MessageHandler.displayMessage(ioe.getMessage());
			}
		}
		return  strMsg;
	}
  }
