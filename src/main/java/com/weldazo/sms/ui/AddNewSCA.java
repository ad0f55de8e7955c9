/*
 * Builds a modal dialog where the user enters a new service centre address and an operator, and
 * passes the Add click to AddSCAListener along with the parent ServiceCenterAddress dialog and
 * this dialog. The two text fields are static, so each construction replaces the fields reachable
 * through the class. Components exist only when ScreenLabelHandler returns labels for the
 * "AddNewSCA" screen, and start() then sizes, centres and shows the dialog.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.sms.event.AddSCAListener;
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
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class AddNewSCA extends JDialog
{
	private JPanel m_mainJPanel = new JPanel();
	private JButton m_addJButton;
	private JLabel m_serviceJLabel;
	
	private JButton m_cancelJButton;
	/**
	 * Static, so code can reach it through the class rather than an instance; it stays null until
	 * the first construction that finds its labels, and each later one replaces it.
	 */
	public static JTextField m_newSCA=null;
	public static JTextField	m_operator	= null;
	private JLabel	  m_operatorJLabel;
	private ServiceCenterAddress m_parentJDialog;
	private HashMap				m_hmScreenLabels;
	private String				m_strScreenFile	= "AddNewSCA";
	
	public AddNewSCA(ServiceCenterAddress parentJDialog)
	{
		super(parentJDialog);
		// When no labels are found, the dialog keeps no title, no components and no key bindings,
		// and m_parentJDialog stays null, though the parent was still given to JDialog.
		if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) != null)
		{
			m_parentJDialog=parentJDialog;
			setTitle((String)m_hmScreenLabels.get("Title"));
			m_mainJPanel.setBorder(new EmptyBorder(0,0,0,0));
			// With a null layout, each child is placed only by its own setBounds call below; a
			// child without bounds would have zero size and not show.
			m_mainJPanel.setLayout(null);
			m_serviceJLabel = new JLabel((String)m_hmScreenLabels.get("ServiceLabel"));
			m_serviceJLabel.setBounds(23,10,160,30);
			m_serviceJLabel.setFont(ConstantClass.T3FONT);
			m_mainJPanel.add(m_serviceJLabel);
			m_operatorJLabel = new JLabel((String)m_hmScreenLabels.get("OperatorLabel"));
			m_operatorJLabel.setBounds(22,47,160,30);
			m_operatorJLabel.setFont(ConstantClass.T3FONT);
			m_mainJPanel.add(m_operatorJLabel);
			m_newSCA = new JTextField();
			m_newSCA.setBounds(173,15,200,20);
			m_newSCA.setFont(ConstantClass.T3FONT);
			m_newSCA.requestFocus();
			m_newSCA.setBorder(BorderFactory.createEtchedBorder());
			m_mainJPanel.add(m_newSCA);
			m_operator = new JTextField();
			m_operator.setBounds(173,52,200,20);
			m_operator.setFont(ConstantClass.T3FONT);
			m_operator.requestFocus();
			m_operator.setBorder(BorderFactory.createEtchedBorder());
			m_mainJPanel.add(m_operator);
		
			JPanel buttonPanel = new JPanel();
			// Glue before, between and after the two buttons shares the spare width equally, so
			// the buttons sit spread out and centred in the 403-pixel strip.
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			buttonPanel.setBorder(new EtchedBorder());
			buttonPanel.setBounds(0,89,403,40);
			m_addJButton = new JButton((String)m_hmScreenLabels.get("AddButton"));
			m_addJButton.setFont(ConstantClass.T3FONT);
			m_addJButton.setActionCommand("yes");
			// The listener receives the parent dialog and this dialog; what Add does is decided
			// there.
			m_addJButton.addActionListener(new AddSCAListener(m_parentJDialog,this));
			buttonPanel.add(Box.createGlue());
			buttonPanel.add(m_addJButton);
			buttonPanel.add(Box.createGlue());
			m_cancelJButton = new JButton((String)m_hmScreenLabels.get("CancelButton"));
			m_cancelJButton.setFont(ConstantClass.T3FONT);
			m_cancelJButton.setActionCommand("no");
			m_cancelJButton.setFont(ConstantClass.T3FONT);
			buttonPanel.add(m_cancelJButton);
			buttonPanel.add(Box.createGlue());

			m_cancelJButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					setVisible(false);
				}
			});
			m_mainJPanel.add(buttonPanel);
			getContentPane().add(m_mainJPanel);
			// Modal is set before start() calls show(), so show() blocks its caller until Cancel,
			// Escape or other code hides the dialog.
			setModal(true);

			//Esc/Enter keys
			KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
			Action escapeAction = new AbstractAction()
			{
				public void actionPerformed( ActionEvent e )
				{
					setVisible(false);
				}
			};

			// WHEN_IN_FOCUSED_WINDOW makes Escape hide the dialog whichever text field has focus.
			getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeKeyStroke, "ESCAPE" );
			getRootPane().getActionMap().put( "ESCAPE", escapeAction );

			KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0, false);
			getRootPane().getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( enterKeyStroke, "ENTER" );
		}
	}


	/**
	 * Sizes the dialog to 400 by 150 and centres it; on a 1920 by 1080 screen the top-left corner
	 * lands at (760, 465).
	 */
	public void start()
	{
		setSize(400, 150);
		setResizable(false);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((d.width - getSize().width)/2 , (d.height - getSize().height)/2);
		show();
	}
}
