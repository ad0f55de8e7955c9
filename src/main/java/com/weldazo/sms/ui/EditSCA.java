/*
 * Lets the user change the number of an existing service centre address: the field opens holding
 * the selected SCA's number, and Change goes to EditSCAListener with the parent dialog, this
 * dialog and that SCA. The edit field is static, so each construction replaces the one reachable
 * through the class. Nothing is built unless labels for the "EditSCA" screen are found, and
 * start() then sizes, centres and shows the modal dialog.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.event.EditSCAListener;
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

public class EditSCA extends JDialog
{
	private JPanel m_mainJPanel = new JPanel();
	private JButton m_changeJButton;
	private JLabel m_serviceJLabel;
	
	private JButton m_cancelJButton;
	/**
	 * Static and null until a construction finds its labels; a later EditSCA replaces it.
	 */
	public static JTextField m_editSCA=null;
	
	private ServiceCenterAddress m_parentJDialog;
	private SCA m_selectedSCA;
	private HashMap				m_hmScreenLabels;
	private String				m_strScreenFile	= "EditSCA";
	
	public EditSCA(ServiceCenterAddress parentJDialog, SCA selectedSCA)
	{
		super(parentJDialog);
		// selectedSCA must be non-null when labels are found, because its number is read to fill
		// the field; when labels are missing it is never stored.
		if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) != null)
		{
			m_parentJDialog = parentJDialog;
			m_selectedSCA = selectedSCA;
			setTitle((String)m_hmScreenLabels.get("Title"));

			m_mainJPanel.setBorder(new EmptyBorder(0,0,0,0));
			m_mainJPanel.setLayout(null);
			m_serviceJLabel = new JLabel("<HTML>" + (String)m_hmScreenLabels.get("ServiceLabel")+ "</HTML>");
			m_serviceJLabel.setFont(ConstantClass.T3FONT);
			m_mainJPanel.add(m_serviceJLabel);
        
			m_editSCA = new JTextField();
			m_editSCA.setFont(ConstantClass.T3FONT);

			m_editSCA.setBorder(BorderFactory.createEtchedBorder());
			// The field starts with the current number, so the user edits it in place instead of
			// retyping it.
			m_editSCA.setText(m_selectedSCA.getNumber());
			m_mainJPanel.add(m_editSCA);
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			// The null layout relies on these bounds alone to place the label, the field and the
			// button strip.
			m_serviceJLabel.setBounds(10,18,180,30);
			m_editSCA.setBounds(220,24,137,22);
			buttonPanel.setBounds(0,72,375,42);
			buttonPanel.setBorder(new EtchedBorder());
			m_changeJButton = new JButton((String)m_hmScreenLabels.get("ChangeButton"));
			m_changeJButton.setFont(ConstantClass.T3FONT);
			m_changeJButton.setActionCommand("yes");
			m_changeJButton.addActionListener(new EditSCAListener(m_parentJDialog, this, m_selectedSCA));

			buttonPanel.add(Box.createGlue());
			buttonPanel.add(m_changeJButton);
			buttonPanel.add(Box.createGlue());

			m_cancelJButton = new JButton((String)m_hmScreenLabels.get("CancelButton"));
			// The BoxLayout of the button strip decides where this button goes, so these bounds
			// have no effect on it.
			m_cancelJButton.setBounds(220,120,80,25);
			m_cancelJButton.setFont(ConstantClass.T3FONT);
			m_cancelJButton.setActionCommand("yes");
			buttonPanel.add(m_cancelJButton);
			buttonPanel.add(Box.createGlue());

			// Cancel only hides the dialog; it hands nothing to EditSCAListener.
			m_cancelJButton.addActionListener(new ActionListener()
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
		// Centres a 370 by 135 window; on a 1920 by 1080 screen, integer division puts the corner
		// at (775, 472).
		setSize(370, 135);
		// Modal is set before show(), so show() blocks the caller until the dialog is hidden.
		setModal(true);
		setResizable(false);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((d.width - getSize().width)/2 , (d.height - getSize().height)/2);
		show();
	}

}
