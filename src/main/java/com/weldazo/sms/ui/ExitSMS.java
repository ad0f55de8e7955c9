/*
 * Asks on exit whether to keep the unsent message. Yes saves InmarsatSMS's unsent address and body
 * as a "draft" through MessageServiceHandler and then disposes the dialog; No disposes it without
 * saving. The last instance built with its labels is kept in a static field so that exit() can
 * hide it from elsewhere. start() makes it modal, centres it and shows it.
 */
package com.weldazo.sms.ui;

import com.weldazo.sms.service.MessageServiceHandler;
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
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

public class ExitSMS extends JDialog
{
	private JPanel m_mainJPanel = new JPanel();
	private JLabel m_saveJLabel;
	private JButton m_yesJButton;
	private JButton m_noJButton;
	/**
	 * Set by each constructor that finds its labels; calling exit() before that happens throws
	 * NullPointerException.
	 */
	private static ExitSMS m_instance;
	private HashMap				m_hmScreenLabels;
	private String				m_strScreenFile	= "ExitSMS";
	public ExitSMS()
	{
		// Owned by the frame from FrameBean, so the dialog stays above that frame.
		super(FrameBean.getFrame());
		if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) != null)
		{
			m_instance = this;
			setTitle((String)m_hmScreenLabels.get("Title"));
			setResizable(false);

			TitledBorder titled = BorderFactory.createTitledBorder("");
			m_mainJPanel.setBorder(titled);
			m_mainJPanel.setLayout(null);
			m_saveJLabel = new JLabel("<HTML>" + (String)m_hmScreenLabels.get("SaveLabel")+ "</HTML>");
			m_saveJLabel.setBounds(25,45,335,25);
			m_mainJPanel.add(m_saveJLabel);
			m_yesJButton = new JButton((String)m_hmScreenLabels.get("YesButton"));
			m_yesJButton.setBounds(47 ,100,70,25);
			m_yesJButton.setActionCommand("yes");

			m_yesJButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// The unsent address and body are read from InmarsatSMS when Yes is clicked,
					// not when the dialog is built.
					new MessageServiceHandler().saveMessage(InmarsatSMS.getUnsentMsgAddress(),InmarsatSMS.getUnsentMsgBody(),"draft");
					dispose();
				}
			});
			m_mainJPanel.add(m_yesJButton);
			m_noJButton = new JButton((String)m_hmScreenLabels.get("NoButton"));
			m_noJButton.setBounds(197 ,100,70,25);
			m_noJButton.setActionCommand("No");
			m_mainJPanel.add(m_noJButton);
			m_noJButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					dispose();
				}
			});
			getContentPane().add(m_mainJPanel);
			KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
			// Escape only hides the dialog and saves nothing, whereas Yes and No dispose it.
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
		setModal(true);
		// Centres a 360 by 190 window; on a 1280 by 800 screen the corner lands at (460, 305).
		setSize(360, 190);
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((scrSize.width - getSize().width)/2, (scrSize.height - getSize().height)/2);
		show();
	}
	public static void exit()
	{
		// Hides the dialog rather than disposing it, and no save happens this way.
		m_instance.setVisible(false);
	}

}
