package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.ScreenLabelHandler;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
* This class is responsible for Displaying the ExitSMS screen,
* which asks the user whether to save the unsent SMS as a draft.
*/
public class ExitSMS extends JDialog
{
	//Creating a Main panel to hold all the buttons and labels
	private JPanel m_mainJPanel = new JPanel();

	//Label to ask user whether to save sms in Draft or not
	private JLabel m_saveJLabel;

	//Button to save the unsent SMS as a draft.
	private JButton m_yesJButton;

	//Button to close the dialog without saving the message.
	private JButton m_noJButton;

	//A static reference variable is declared to close the dialog
	private static ExitSMS m_instance;

	//Hashmap reference to get screen labels
	private HashMap m_hmScreenLabels;

	//String variable to hold the Screen file name
	private String m_strScreenFile = "ExitSMS";

	//Info icon loaded from the classpath
	String infoIconPath = "";
	ImageIcon iconInfo = null;

	/**
	 * Constructor of ExitSMS dialog which constructs the GUI present in
	 * ExitSMS dialog
	 */
	public ExitSMS()
	{
		// The dialog is owned by the frame that FrameBean.getFrame() returns.
		super(FrameBean.getFrame());
		infoIconPath= "com/weldazo/startup/resource/images/Info.gif";
		// The image is looked up through the system class loader. If the resource is not on that
		// classpath, getResource returns null and the ImageIcon(URL) constructor throws before any
		// label loads.
		iconInfo = new ImageIcon(ClassLoader.getSystemClassLoader().getResource(infoIconPath));
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(	m_strScreenFile );
		// m_instance is set only when the labels load. Otherwise exit() acts on an earlier dialog,
		// or on null if none was ever built.
		if(m_hmScreenLabels != null){
		//Making m_instance equal to this reference which will be used to close the dialog
		//from another class
		m_instance = this;

		//Setting title of ExitSMS  dialog.
		setTitle((String)m_hmScreenLabels.get("Title"));
		setResizable(false);

		//Creating Titled border
		TitledBorder titled = BorderFactory.createTitledBorder("");
		m_mainJPanel.setBorder(titled);
		// With a null layout, the label and both buttons are placed only by their own setBounds
		// calls.
		m_mainJPanel.setLayout(null);

		//Constructing label to display the text asking user to save the SMS
		//in draft or not
		m_saveJLabel = new JLabel((String)m_hmScreenLabels.get("SaveLabel"));
		m_saveJLabel.setBounds(25,45,335,25);
		m_saveJLabel.setFont(ConstantClass.T3FONT);
		m_mainJPanel.add(m_saveJLabel);

		//Button to save SMS in Draft folder
		m_yesJButton = new JButton((String)m_hmScreenLabels.get("YesButton"));
		// Yes sits at x 47 and No at x 197 on the same row, y 100.
		m_yesJButton.setBounds( 47,100,70,25 );
		m_yesJButton.setFont(ConstantClass.T3FONT);
		m_yesJButton.setActionCommand("yes");
		m_yesJButton.addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent evt){
				// Yes saves the pending address and body taken from InmarsatSMS into the "draft"
				// folder, then disposes the dialog.
				Vector v = null;
				//Creating MessageServiceHandler class's object to use the method of this class
				v = new MessageServiceHandler().saveMessage(InmarsatSMS.getUnsentMsgAddress ( ),
															InmarsatSMS.getUnsentMsgBody ( ),
															"draft");

				//Closing ExitSMS dialog
				ExitSMS.this.dispose();
			}
		});
		//Adding Yesbutton to Main panel
		m_mainJPanel.add(m_yesJButton);

		//Button to Discard the message
		m_noJButton = new JButton ( (String)m_hmScreenLabels.get("NoButton") );
		m_noJButton.setFont(ConstantClass.T3FONT);
		m_noJButton.setBounds( 197,100,85,25 );
		m_noJButton.setFont(ConstantClass.T3FONT);
		m_noJButton.setActionCommand("No");
		m_mainJPanel.add(m_noJButton);

		//When clicked on button No, closes ExitSMS dialog.
		m_noJButton.addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// No disposes the dialog without saving, which releases its native window
				// resources.
				ExitSMS.this.dispose();
			}
		}); // End of noJButton.addActionListener

		//Adding main panel to ExitSMS dialog
		getContentPane().add(m_mainJPanel);

		//To hide the ExitSMS dialog window if escape key is pressed
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Escape only hides the dialog, while both buttons dispose it. Nothing is saved on
				// Escape.
				ExitSMS.this.setVisible( false );
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		//Binding the Enter key
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enterKeyStroke, "ENTER");
	}// End of if
	}// End of ExitSMS constructor
	/**
	* Method to start the ExitSMS dialog
	*/
	public void start()
	{
		//Setting modal property and size of ExitSMS dialog.
		setModal( true );
		// The size is set before centering, because the location below is computed from getSize().
		setSize(360,190);
		//Positioning the ExitSMS window in middle of the screen
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Example on a 1280x1024 screen: ((1280-360)/2, (1024-190)/2) = (460, 417).
		setLocation( (scrSize.width - this.getSize().width) / 2, (scrSize.height - this.getSize().height) / 2);
		// The dialog is modal, so show() blocks the caller until the dialog is hidden or disposed.
		show();
}// End of start method

	/**
	 * Method to close the dialog
	 */
	public static void exit()
	{
		// This acts on the last ExitSMS built with labels loaded. If no such dialog exists,
		// m_instance is null and this call throws a NullPointerException.
		m_instance.setVisible( false );
	}
}// End of ExitSMS class
