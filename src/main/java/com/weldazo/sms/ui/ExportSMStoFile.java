package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.exception.InvalidKeyException;
import com.weldazo.messaging.exception.NullCodeException;
import com.weldazo.messaging.exception.ResourceFileNotFoundException;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.sms.service.DraftList;
import com.weldazo.sms.service.InboxList;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.OutboxList;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.util.service.StringUtilities;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * This class displays a dialog to select the type of folder to be exported. Only
 * one type of folder can be exported to file at a time. A file chooser dialog is
 * used to select the file path where the export is to be stored.
 */
public class ExportSMStoFile extends JDialog
{

	private JPanel m_mainJPanel = null;
	private JLabel m_exportJLabel;
	private JButton m_exportJButton;
	private JButton m_cancelJButton;

	/**
	 * @uml.property  name="m_inboxJRadioButton"
	 */
	public JRadioButton m_inboxJRadioButton;
	/**
	 * @uml.property  name="m_outboxJRadioButton"
	 */
	public JRadioButton m_outboxJRadioButton;
	/**
	 * @uml.property  name="m_draftJRadioButton"
	 */
	public JRadioButton m_draftJRadioButton;

	/**
	 * Per-instance field, set to this only when the labels load. Otherwise it stays null.
	 */
	private ExportSMStoFile m_instance;

	/**
	 * @uml.property  name="m_hmScreenLabels"
	 */
	private HashMap m_hmScreenLabels;
	private String m_strScreenFile ="ExportSMSToFile";
	
	//Screen Resource Manager
	ScreenResourceManager scrResourceManager = new ScreenResourceManager();
	Map mapping = null;
	
	
	public ExportSMStoFile()
	{
		super(FrameBean.getFrame());
		
		m_mainJPanel = new JPanel();
		//error codes for resources
		String SMS_0038 = "SMS_0038";
		String SMS_0044 = "SMS_0044";
		//Obtain the labels according to resource bundle
		
		if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) != null)
		{
			m_instance = this;
			setTitle((String)m_hmScreenLabels.get("Title"));
			//to get border with title
			TitledBorder titled = BorderFactory.createTitledBorder("");
			m_mainJPanel.setBorder(titled);
			m_mainJPanel.setLayout(null);
			//setting labels
			m_exportJLabel = new JLabel((String) m_hmScreenLabels.get("ExportLabel"));
			m_exportJLabel.setBounds(50, 15, 280, 30);
			m_exportJLabel.setFont(ConstantClass.T3FONT);
			m_mainJPanel.add(m_exportJLabel);
			//line one radio button for inbox
			m_inboxJRadioButton =  new JRadioButton((String) m_hmScreenLabels.get("InboxRadioButton"));
			m_inboxJRadioButton.setBounds(48, 35, 280, 30);
			m_inboxJRadioButton.setFont(ConstantClass.T3FONT);
			// Inbox starts selected and the group keeps exactly one button selected, so one branch
			// below always assigns the list.
			m_inboxJRadioButton.setSelected(true);
			m_mainJPanel.add(m_inboxJRadioButton);
			//line two radio button foroutbox
			m_outboxJRadioButton =  new JRadioButton((String) m_hmScreenLabels.get("OutboxRadioButton"));
			m_outboxJRadioButton.setBounds(48, 65, 280, 30);
			m_outboxJRadioButton.setFont(ConstantClass.T3FONT);
			m_mainJPanel.add(m_outboxJRadioButton);
			//line three radio button for draft
			m_draftJRadioButton =  new JRadioButton((String) m_hmScreenLabels.get("DraftRadioButton"));
			m_draftJRadioButton.setBounds(48, 95, 280, 30);
			m_draftJRadioButton.setFont(ConstantClass.T3FONT);
			m_mainJPanel.add(m_draftJRadioButton);
			//group for the radio button so can select only one
			ButtonGroup group = new ButtonGroup();
			group.add(m_inboxJRadioButton);
			group.add(m_outboxJRadioButton);
			group.add(m_draftJRadioButton);

			JPanel buttonPanel = new JPanel();
			buttonPanel.setBounds(50, 130, 280, 30);
			buttonPanel.setFont(ConstantClass.T3FONT);
			// Buttons are laid out horizontally inside a panel that is itself placed by absolute
			// bounds.
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			m_mainJPanel.add(buttonPanel);
			m_mainJPanel.setFont(ConstantClass.T3FONT);
			m_exportJButton =  new JButton((String)m_hmScreenLabels.get("ExportButton"));
			m_exportJButton.setFont(ConstantClass.T3FONT);
			m_exportJButton.setActionCommand("ok");
			m_exportJButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					List lstExportList = null;
					String strBoxType = "";

					//to check for the inbox , outbox and draft
					try{
					if(m_inboxJRadioButton.isSelected())
					{
						lstExportList=InboxList.getInstance().getList();
					}
					else if(m_outboxJRadioButton.isSelected())
					{
						lstExportList=OutboxList.getInstance().getList();
					}
					else if(m_draftJRadioButton.isSelected())
					{
						lstExportList=DraftList.getInstance().getList();
					}

					// The list is non-null here because one radio button is always selected.
					if(lstExportList.isEmpty())
					{
						// With an empty folder, the message is shown and the dialog closes without
						// opening the file chooser.
						JOptionDialog.showMessageDialog(m_instance,MessageController.getMessage("GeneralError","SMS_0044"));
						m_instance.dispose();
					}
					else
					{
						//Get the select path and the export function is called and the displays the error message
						JFileChooser chooser = new JFileChooser();
						chooser.setSize(300, 200);
						//It is used to allow only one selection
						chooser.setMultiSelectionEnabled(false);
						// Preselecting "." opens the chooser at the working directory.
						File selectDir=new File(".");
						chooser.setSelectedFile(selectDir);
						int nRetValue = chooser.showSaveDialog(FrameBean.getFrame());
						// On cancel or chooser error nothing happens, and this dialog stays open.
						if (nRetValue == JFileChooser.APPROVE_OPTION)
						{

							File selectedFile = chooser.getSelectedFile();
							//to add the extension s urself if doesnt specify if wants to add
							selectedFile = StringUtilities.addFileExtension (selectedFile);
							//to set it to cursor wait mode
							LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(Cursor.WAIT_CURSOR);
							boolean retValue = (new MessageServiceHandler()).exportToFile (lstExportList , selectedFile.getAbsolutePath() );
							// A false result shows no message, but the dialog is still disposed.
							if(retValue)
							{
								JOptionDialog.showMessageDialog(m_instance,MessageController.getMessage("GeneralError","SMS_0038"));
							}
							//set it back to default mode
							LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
							m_instance.dispose();
						}
					}
					}catch(InvalidKeyException e) {
						e.printStackTrace();
					} catch (ResourceFileNotFoundException e) {
						e.printStackTrace();
					} catch (NullCodeException e) {
						e.printStackTrace();
					}
				}
			}
			);
			buttonPanel.add(m_exportJButton);
			buttonPanel.add(Box.createHorizontalStrut(30));
			m_cancelJButton =  new JButton((String)m_hmScreenLabels.get("CancelButton"));
			m_cancelJButton.setFont(ConstantClass.T3FONT);
			m_cancelJButton.setActionCommand("cancel");
			buttonPanel.add(m_cancelJButton);

			m_cancelJButton.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// Cancel only hides the dialog, while export disposes it.
					setVisible(false);
				}
			});
			getContentPane().add(m_mainJPanel);

			//closing the panel on Escape Button
			KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
					0,false);
			Action escapeAction = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					setVisible(false);
				}
			};

			getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
			put(escapeKeyStroke, "ESCAPE");
			getRootPane().getActionMap().put("ESCAPE", escapeAction);

			KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
					0, false);

			getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
			put(enterKeyStroke, "ENTER");
		}
	}

	public void start()
	{
		//setting size and locating the panel in middle
		setSize(320,210);
		// Modal is set before show so that show blocks until the dialog closes.
		setModal(true);
		setResizable(false);
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog; a 1280x1024 screen with the 320x210 dialog gives (480, 407).
		setLocation((scrSize.width - this.getSize().width)/2,
				(scrSize.height - this.getSize().height)/2);

		show();
	}
	
	/**
	 * get Message for the strcode from resource bundle 
	 * @param strMsgCode
	 * @return the message, or an empty string if it could not be fetched
	 */
	private String getMessage(String strMsgCode) {
		// Stays empty if the lookup throws, so callers get "" rather than null.
		String strMsg="";
		try{
			strMsg = MessageController.getMessage(strMsgCode);
		}catch(Exception ec){
			try{
			   LogController.getLogController().addLogMsg("event", "error", ec.getMessage());
			}catch (Exception ioe){
				// If logging also fails, the logging error's own message is shown instead.
				MessageHandler.displayMessage(ioe.getMessage());
			}
		}	
		return strMsg;

	}
}
