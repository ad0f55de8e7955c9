/*
 * A small dialog with two labels, a save button and a cancel button, whose text all comes from the
 * SendSMS screen label set. The save button's handler receives the address field, the body area,
 * the draft type and this dialog. Cancel and Escape only hide the dialog, while close disposes it.
 * start sizes, centres and shows it.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.sms.event.SaveMessageHandler;
import com.weldazo.sms.service.ScreenLabelHandler;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * Dialog offering to save the message as a draft.
 *
 */
public class SendSMS extends JDialog {
	private JPanel m_mainJPanel=new JPanel();
	private JLabel m_sendJLabel;
	private JLabel m_sendJLabel1;
	private JButton m_saveJButton;
	private JButton m_cancelJButton;
	/**
	 * Static and public, so the save type is shared by all dialogs and can be changed from
	 * outside.
	 */
	public  static String m_strSelectSaveType = SMSConstants.DRAFT;
	/**
	 * Points at the most recently built dialog whose labels loaded; it stays unchanged when the
	 * label lookup returns null.
	 */
	public static SendSMS m_stInstance;
	private HashMap m_hmScreenLabels; 
	private String m_strScreenFile = "SendSMS";

	public SendSMS(JTextField addressFieldTextArea, JTextArea bodyTextArea) {
		super(FrameBean.getFrame());
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);
		// Without labels the dialog is left empty, with no buttons or key bindings.
		if(m_hmScreenLabels != null) {
			m_stInstance = this;
			this.setTitle((String)m_hmScreenLabels.get("Title"));//To set the title of the dialog.
			
			TitledBorder titled = BorderFactory.createTitledBorder("");
			m_mainJPanel.setBorder(titled);
			// With an absolute layout every child is placed with setBounds, so the positions
			// depend on the 370 by 170 size set in start.
			this.m_mainJPanel.setLayout(null);
			m_sendJLabel=new JLabel((String)m_hmScreenLabels.get("SendLabel"));
			m_sendJLabel.setBounds(50, 25, 350, 15);
			m_sendJLabel.setFont(ConstantClass.T3FONT);
			
			m_sendJLabel1=new JLabel((String)m_hmScreenLabels.get("SendLabel1"));
			m_sendJLabel1.setBounds(50, 50, 350, 15);
			m_sendJLabel1.setFont(ConstantClass.T3FONT);
			
			m_mainJPanel.add(m_sendJLabel);
			m_mainJPanel.add(m_sendJLabel1);
			m_saveJButton=new JButton((String)m_hmScreenLabels.get("SaveButton"));//To set the text of the save button.
			m_saveJButton.setBounds(70, 90, 90, 24);
			m_saveJButton.setFont(ConstantClass.T3FONT);
			m_saveJButton.setActionCommand
					(SMSConstants.DRAFT);
			m_mainJPanel.add(m_saveJButton);
		    // m_stInstance was set above, so the handler receives this dialog rather than an
		    // earlier one.
		    m_saveJButton.addActionListener
		    		(new SaveMessageHandler(addressFieldTextArea, bodyTextArea, 
		    		SMSConstants.DRAFT, m_stInstance));
			
			m_cancelJButton = new JButton((String)m_hmScreenLabels.get("CancelButton"));//To set the text of the cancel button.
			m_cancelJButton.setBounds(190, 90, 90, 24);
			m_cancelJButton.setFont(ConstantClass.T3FONT);
			m_cancelJButton.setActionCommand
					("cancel");
			m_mainJPanel.add(m_cancelJButton);
			m_cancelJButton.addActionListener(new ActionListener() {
				public void actionPerformed(
						ActionEvent evt) {
					setVisible(false);
				}
			});
			getContentPane().add(m_mainJPanel);
			
			KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
			Action escapeAction = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			};
			// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus.
			getRootPane().getInputMap(JComponent.
			                          WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
			getRootPane().getActionMap().put("ESCAPE", escapeAction);

			KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
			getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enterKeyStroke,"ENTER");
		}
	}
	public void start(){
		
        setSize(370,170);
        setModal(true);
        setResizable(false);
        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres on screen: on a 1920 by 1080 screen this gives (775, 455).
        setLocation((scrSize.width - this.getSize().width)/2,
        		(scrSize.height - this.getSize().height)/2);
		// Because the dialog is modal, this call returns only after the dialog is hidden or
		// disposed.
		show(); 
	}

	public void close() {
		dispose();
	}
}
