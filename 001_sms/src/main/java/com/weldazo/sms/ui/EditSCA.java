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
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
* This class is responsible for Displaying the EditSCA screen
*/
public class EditSCA extends JDialog
{
	//Panel created to hold all the labels and buttons
	private JPanel m_mainJPanel = new JPanel();

	//Button to save the SCA number entered by user
	private JButton m_changeJButton;

	//Label for edit service text box
	private JLabel m_serviceJLabel;

	//Button to Close the Edit SCA dialog
	private JButton m_cancelJButton;

	//Text area to edit the SCA from the keyboard
	public static JTextArea m_editSCA  = null;

	//Parent dialog reference, handed to the edit listener.
	private ServiceCenterAddress m_parentJDialog;

	//SCA object to get the details of selected SCA in ServiceCenterAddress screen
	//which will further pass to EditSCAListener.
	private SCA m_selectedSCA;

	//Hashmap reference to get screen labels
	private HashMap m_hmScreenLabels;

	//String variable to hold the Screen file name
	private String m_strScreenFile = "EditSCA";

	/**
	 * Constructor of EditSCA dialog which constructs the GUI present in
	 * EditSCA dialog
	 * @param parentJDialog:  Dialog reference for the parent window.
	 * @param selectedSCA:    SCA object  to get the details of selected SCA in ServiceCenterAddress screen,
	 *                        which will further pass on to EditSCAListener.
	 */
	public EditSCA(ServiceCenterAddress parentJDialog, SCA selectedSCA)
	{
		// The parent ServiceCenterAddress dialog owns this dialog.
		super(parentJDialog);
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(	m_strScreenFile );
		// If no labels load for "EditSCA", the dialog stays empty and selectedSCA is never read,
		// so a null SCA causes no failure on that path.
		if(m_hmScreenLabels != null){
		//Setting the reference variable of EditSCA equal to reference variable of ServiceCenterAddress
		m_parentJDialog = parentJDialog;

		//Setting the reference variable of SCA equal to reference variable of SCA class
		m_selectedSCA = selectedSCA;
		//Setting title of EditSCA dialog.
		setTitle((String)m_hmScreenLabels.get("Title"));
		//Creating Titled border
		TitledBorder titled = BorderFactory.createTitledBorder("");
		m_mainJPanel.setBorder(titled);
		// With a null layout, the label, the text area and the button panel appear only where
		// their setBounds calls put them.
		m_mainJPanel.setLayout(null);

		//Constructing Labels and Text fields to display basic information in EditSCA
		//Label for edit service .
		m_serviceJLabel = new JLabel("<HTML>" + (String)m_hmScreenLabels.get("ServiceLabel") + "</HTML>");
		m_serviceJLabel.setBounds(10,40, 180,30);
		m_serviceJLabel.setFont(ConstantClass.T3FONT);
		m_mainJPanel.add(m_serviceJLabel);

		// This is a static field, so each new EditSCA replaces it, and EditSCA.m_editSCA refers to
		// the most recently built dialog.
		m_editSCA = new JTextArea();
		m_editSCA.setBounds(210,45, 130,20);
		m_editSCA.setFont(ConstantClass.T3FONT);
		m_editSCA.setBorder(BorderFactory.createEtchedBorder());
		// The text area is pre-filled with the current number. selectedSCA must not be null here,
		// or construction throws a NullPointerException.
		m_editSCA.setText(m_selectedSCA.getNumber());
		m_mainJPanel.add(m_editSCA);

		//JPanel in order to add button with Box Layout
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
		buttonPanel.setBounds(5,115,350, 40);

		//Button to save the edited SCA
		m_changeJButton = new JButton((String)m_hmScreenLabels.get("ChangeButton"));
		m_changeJButton.setFont(ConstantClass.T3FONT);

		m_changeJButton.setActionCommand("yes");
		// The listener receives the parameter itself, which is the same object stored in
		// m_selectedSCA.
		m_changeJButton.addActionListener( new EditSCAListener(m_parentJDialog,this,selectedSCA));

		buttonPanel.add(Box.createGlue());
		//Adding button change
		buttonPanel.add(m_changeJButton);
		buttonPanel.add(Box.createGlue());

		//Button to Close the Edit SCA dialog
		m_cancelJButton = new JButton((String)m_hmScreenLabels.get("CancelButton"));
		// BoxLayout places this button, so these bounds are replaced when the button panel is laid
		// out.
		m_cancelJButton.setBounds(220,120, 80, 25);
		m_cancelJButton.setFont(ConstantClass.T3FONT);
		// The listener added below ignores this command string and only hides the dialog.
		m_cancelJButton.setActionCommand("yes");
		buttonPanel.add(m_cancelJButton);
		buttonPanel.add(Box.createGlue());
		//When clicked on button Cancel, closes EditSCA dialog.
		m_cancelJButton.addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				EditSCA.this.setVisible(false);
			}
		}); // End of cancelJButton.addActionListener
		m_mainJPanel.add(buttonPanel);

		//Adding main panel to EditSCA
		getContentPane().add(m_mainJPanel);

		//To hide the EditSCA dialog window if escape key is pressed
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				EditSCA.this.setVisible( false );
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		//Binding the Enter key
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		// Enter is mapped to the name "ENTER" while focus is inside the root pane. What runs
		// depends on the action registered under that name in the root pane's action map.
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enterKeyStroke, "ENTER");
	}// End of if
	}// End of EditSCA constructor.

	/**
	 * Start Method which sets the property of EditSCA dialog and sets modal property to true
	 */
	public void start()
	{
		//Setting size and modal property of EditSCA dialog.
		setSize(370,200);
		// Modality must be set before show(), so that show() blocks the caller until the dialog is
		// hidden.
		setModal(true);
		setResizable(false);
		//Positioning the edit SCA window in middle of the screen
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Example on a 1280x1024 screen: ((1280-370)/2, (1024-200)/2) = (455, 412).
		setLocation( (d.width - this.getSize().width) / 2, (d.height - this.getSize().height) / 2);
		show();
	}// End of start method
}// End of EditSCA class
