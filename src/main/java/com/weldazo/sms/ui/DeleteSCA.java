/*
 * Shows a modal yes/no confirmation for deleting one service centre address, passing Yes to
 * DeleteSCAListener with the parent dialog, this dialog and the selected SCA. No and Escape only
 * hide it. Components are built only when labels for the "DeleteSCA" screen are found, and start()
 * sizes, centres and shows the dialog.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.event.DeleteSCAListener;
import com.weldazo.sms.service.ScreenLabelHandler;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class DeleteSCA extends JDialog
{
	private JPanel m_mainJPanel = new JPanel();
	private JButton m_yesJButton;
	private JLabel m_serviceJLabel;
	private JButton m_noJButton;

	private ServiceCenterAddress m_parentJDialog;
	/**
	 * The SCA chosen in the parent dialog; it is only handed on to the listener, and this dialog
	 * never reads it.
	 */
	private SCA m_selectedSCA;
	private HashMap				m_hmScreenLabels;
	private String				m_strScreenFile	= "DeleteSCA";
	
	public DeleteSCA(ServiceCenterAddress parentJDialog, SCA selectedSCA)
	{
		super(parentJDialog);
		if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) != null)
		{
			m_parentJDialog = parentJDialog;
			m_selectedSCA = selectedSCA;
			setTitle((String)m_hmScreenLabels.get("Title"));
			m_mainJPanel.setBorder(new EmptyBorder(0,0,0,0));
			m_mainJPanel.setLayout(null);
			// Wrapping the text in HTML tags lets the JLabel break a long prompt over several
			// lines inside its 310 by 60 box.
			m_serviceJLabel = new JLabel("<HTML>" + (String)m_hmScreenLabels.get("ServiceLabel")+ "</HTML>");
			m_serviceJLabel.setBounds(40,5,310,60);
			m_serviceJLabel.setFont(ConstantClass.T3FONT);

			m_mainJPanel.add(m_serviceJLabel);
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			buttonPanel.setBounds(0,72,352,42);
			buttonPanel.setBorder(new EtchedBorder());
			m_yesJButton = new JButton((String)m_hmScreenLabels.get("YesButton"));
			// BoxLayout sets each button's size and position when the strip is laid out, so these
			// bounds do not decide where the button appears.
			m_yesJButton.setBounds(0,90,70,25);
			m_yesJButton.setFont(ConstantClass.T3FONT);
			m_yesJButton.setActionCommand("yes");
			m_yesJButton.addActionListener(new DeleteSCAListener(m_parentJDialog, this, m_selectedSCA));
	
			// Glue on both sides and between the buttons centres them and shares leftover width
			// equally.
			buttonPanel.add(Box.createGlue());
			buttonPanel.add(m_yesJButton);
			buttonPanel.add(Box.createGlue());

		
			m_noJButton = new JButton((String)m_hmScreenLabels.get("NoButton"));
			m_noJButton.setBounds(20,100,80,25);
			m_noJButton.setFont(ConstantClass.T3FONT);
			m_noJButton.setActionCommand("no");
			buttonPanel.add(m_noJButton);
			buttonPanel.add(Box.createGlue());

			m_noJButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					setVisible(false);
				}
			});
		
			m_mainJPanel.add(buttonPanel);
			getContentPane().add(m_mainJPanel);
			//Esc/Enter keys
			KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
			Action escapeAction = new AbstractAction()
			{
				public void actionPerformed( ActionEvent e )
				{
					setVisible(false);
				}
			};

			getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeKeyStroke, "ESCAPE" );
			getRootPane().getActionMap().put( "ESCAPE", escapeAction );

			KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0, false);
			getRootPane().getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( enterKeyStroke, "ENTER" );

		}
	}

	public void start()
	{
		setSize(350, 135);
		// Modal is set here, before show(), so show() blocks the caller until the dialog is
		// hidden.
		setModal(true);
		setResizable(false);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the 350 by 135 window; on a 1280 by 1024 screen, integer division puts the
		// corner at (465, 444).
		setLocation((d.width - getSize().width)/2 , (d.height - getSize().height)/2);
		show();
	}

}
