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
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
* This class is responsible for Displaying the AddNewSCA screen
*/
public class AddNewSCA extends JDialog
{
	//Panel Created to hold the fields and labels
	private JPanel m_mainJPanel = new JPanel();

	//Button to add new SCA in phone
	private JButton m_addJButton;

	//Label for the new SCA text area
	private JLabel m_serviceJLabel;

	//Button to Close the AddNewSCA dialog
	private JButton m_cancelJButton;

	//Text area to hold the new sca entered by user
	public static JTextArea m_newSCA  = null;

	//Text area to hold the operator entered by user
	public static JTextArea m_operator  = null;

	//Label for enter operator text box
	private JLabel m_operatorJLabel;

	//Parent dialog reference, handed to the add listener.
	private ServiceCenterAddress m_parentJDialog;

	//Hashmap reference to get screen labels
	private HashMap m_hmScreenLabels;

	//String variable to hold the Screen file name
	private String m_strScreenFile = "AddNewSCA";

	/**
	 * Constructor of AddNewSCA dialog which constructs the GUI present in
	 * AddNewSCA dialog
	 * @param parentJDialog:  Dialog reference for the parent window.
	 */
	public AddNewSCA(ServiceCenterAddress parentJDialog)
	{
		// The parent ServiceCenterAddress dialog owns this dialog, so it stays above that window
		// and is hidden when its owner is hidden.
		super(parentJDialog);
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(	m_strScreenFile );
		// If no labels load for "AddNewSCA", the dialog gets no title, fields, buttons or key
		// bindings, and start() still shows an empty 400x200 window.
		if(m_hmScreenLabels != null){
		//Setting the reference variable of AddNewSCA equal to reference variable of ServiceCenterAddress.
		m_parentJDialog = parentJDialog;

		//Setting title of AddNewSCA dialog.
		setTitle((String)m_hmScreenLabels.get("Title"));
		//Creating Titled border
		TitledBorder titled = BorderFactory.createTitledBorder("");
		m_mainJPanel.setBorder(titled);
		// With a null layout, every child appears only where its own setBounds puts it, in
		// coordinates relative to this panel.
		m_mainJPanel.setLayout(null);

		//Constructing Labels to display basic information in AddNewSCA
		//Label for the new SCA.

		m_serviceJLabel = new JLabel((String)m_hmScreenLabels.get("ServiceLabel"));
		m_serviceJLabel.setBounds(25,15, 160,30);
		m_serviceJLabel.setFont(ConstantClass.T3FONT);
		m_mainJPanel.add(m_serviceJLabel);

		//Label for operator in the window.

		m_operatorJLabel = new JLabel((String)m_hmScreenLabels.get("OperatorLabel"));
		m_operatorJLabel.setBounds(25,60, 160,30);
		m_operatorJLabel.setFont(ConstantClass.T3FONT);
		m_mainJPanel.add(m_operatorJLabel);

		// This is a static field, so each new AddNewSCA replaces it, and code reading
		// AddNewSCA.m_newSCA sees the text area of the most recently built dialog.
		m_newSCA = new JTextArea();
		m_newSCA.setBounds(175,20, 200,20);
		m_newSCA.setFont(ConstantClass.T3FONT);
		m_newSCA.requestFocus();
		m_newSCA.setBorder(BorderFactory.createEtchedBorder());
		m_mainJPanel.add(m_newSCA);


		//entering operator name.
		m_operator = new JTextArea();
		m_operator.setBounds(175,65, 200,20);
		m_operator.setFont(ConstantClass.T3FONT);
		m_operator.requestFocus();
		m_operator.setBorder(BorderFactory.createEtchedBorder());
		m_mainJPanel.add(m_operator);

		//JPanel in order to add button with Box Layout
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
		// This band spans y 110 to 160, inside the 200-pixel-high dialog that start() sets up.
		buttonPanel.setBounds(10,110,370,50);

		//Button to add the entered SCA
		m_addJButton = new JButton((String)m_hmScreenLabels.get("AddButton"));
		m_addJButton.setFont(ConstantClass.T3FONT);
		m_addJButton.setActionCommand("yes");
		// The add listener receives both the parent dialog and this dialog.
		m_addJButton.addActionListener( new AddSCAListener(m_parentJDialog, this));

		// Glue before, between and after the buttons splits the spare width equally, so the two
		// buttons sit evenly spaced across the row.
		buttonPanel.add(Box.createGlue());

		//Adding new sca button.
		buttonPanel.add(m_addJButton);
		buttonPanel.add(Box.createGlue());

		//Button to Close the AddNewSCA dialog
		m_cancelJButton = new JButton((String)m_hmScreenLabels.get("CancelButton"));
		m_cancelJButton.setFont(ConstantClass.T3FONT);
		m_cancelJButton.setActionCommand("no");
		m_cancelJButton.setFont(ConstantClass.T3FONT);

		buttonPanel.add(m_cancelJButton);
		buttonPanel.add(Box.createGlue());
		m_cancelJButton.addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Cancel only hides the dialog. The object and its static text areas stay alive.
				AddNewSCA.this.setVisible(false);
			}
		}); // End of cancelJButton.addActionListener
		m_mainJPanel.add(buttonPanel);

		getContentPane().add(m_mainJPanel);

		//To hide the AddNewSCA dialog window if escape key is pressed

		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				AddNewSCA.this.setVisible( false );
			}
		};
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus, including the text
		// areas.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		//Binding the Enter key
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		// Enter is mapped to the name "ENTER" while focus is inside the root pane. What runs
		// depends on the action registered under that name in the root pane's action map.
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enterKeyStroke, "ENTER");
		}
	}// End of constructor AddNewSCA
	/**
	 * Method to set the size of the dialog and it's location
	 */
	public void start()
	{
		setSize(400,200);
		setResizable(false);
		//Positioning the add SCA window in middle of the screen
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centering example for a 1280x1024 screen: ((1280-400)/2, (1024-200)/2) = (440, 412).
		setLocation( (d.width - this.getSize().width) / 2, (d.height - this.getSize().height) / 2);
		// No modality is set, so the dialog is modeless and show() returns at once.
		show();
	}// End of start method
}// End of AddNewSCA class
