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
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
* This class is responsible for Displaying the DeleteSCA screen.
*/
public class DeleteSCA extends JDialog
{
	//Panel created to hold all the labels and buttons
	private JPanel m_mainJPanel = new JPanel();

	//Button to delete the selected SCA.
	private JButton m_yesJButton;

	//Label to take confirmation of deleting selected SCA.
	private JLabel m_serviceJLabel;

	//Button to cancel the pop up dialog alerting user before deleting selected SCA.
	private JButton m_noJButton;

	//Parent dialog reference, handed to the delete listener.
	private ServiceCenterAddress m_parentJDialog;

	//SCA object reference to get the details of selected SCA in ServiceCenterAddress screen
	private SCA m_selectedSCA;

	//Hashmap reference to get screen labels
	private HashMap m_hmScreenLabels;

	//String variable to hold the Screen file name
	private String m_strScreenFile = "DeleteSCA";


	/**
	 * Constructor of DeleteSCA dialog which constructs the GUI present in
	 * DeleteSCA dialog
	 * @param parentJDialog:  Dialog reference for the parent window.
	 * @param selectedSCA:    SCA object  to get the details of selected SCA in ServiceCenterAddress screen,
	 *                        which will further pass on to DeleteSCAListener.
	 */
	public DeleteSCA(ServiceCenterAddress parentJDialog,SCA selectedSCA)
	{
		// The parent ServiceCenterAddress dialog owns this dialog.
		super(parentJDialog);
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(	m_strScreenFile );
		// If no labels load for "DeleteSCA", no components or key bindings are added, and the
		// selected SCA is never stored.
		if(m_hmScreenLabels != null){
		//Setting reference variable to reference of ServiceCenterAddress.
		m_parentJDialog = parentJDialog;

		// The SCA is kept only so it can be handed to DeleteSCAListener below.
		m_selectedSCA = selectedSCA;
		//Setting title of DeleteSCA dialog.
		setTitle((String)m_hmScreenLabels.get("Title"));
		//Creating Titled border
		TitledBorder titled = BorderFactory.createTitledBorder("");
		m_mainJPanel.setBorder(titled);
		m_mainJPanel.setLayout(null);

		//Constructing labels and Buttons to create the DeleteSCA Dialog
		//Label to display the message.
		m_serviceJLabel = new JLabel("<HTML>" + (String)m_hmScreenLabels.get("ServiceLabel") + "</HTML>");
		m_serviceJLabel.setBounds(20,10,310,60);
		m_serviceJLabel.setFont(ConstantClass.T3FONT);
		m_mainJPanel.add(m_serviceJLabel);

		//JPanel in order to add button with Box Layout
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
		buttonPanel.setBounds( 10,80,330,40 );

		m_yesJButton = new JButton((String)m_hmScreenLabels.get("YesButton"));
		// BoxLayout places this button, so these bounds are replaced when the button panel is laid
		// out.
		m_yesJButton.setBounds( 0,90,70,25 );
		m_yesJButton.setFont(ConstantClass.T3FONT);

		m_yesJButton.setActionCommand("yes");
		// The listener receives the parent dialog, this dialog and the SCA selected in the parent.
		m_yesJButton.addActionListener( new DeleteSCAListener(m_parentJDialog,this,m_selectedSCA));

		// The glue on both sides of each button spreads the spare width evenly across the row.
		buttonPanel.add(Box.createGlue());
		buttonPanel.add(m_yesJButton);
		buttonPanel.add(Box.createGlue());

		//Button to cancel the DeleteSCA Dialog
		m_noJButton = new JButton ((String)m_hmScreenLabels.get("NoButton"));
		m_noJButton.setBounds( 20, 100, 80, 25);
		m_noJButton.setFont(ConstantClass.T3FONT);
		m_noJButton.setActionCommand("no");

		buttonPanel.add(m_noJButton);
		buttonPanel.add(Box.createGlue());
		//When clicked on button No, closes DeleteSCA dialog.
		m_noJButton.addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent evt){
				// No only hides the dialog and leaves the selected SCA untouched.
				DeleteSCA.this.setVisible(false);
			}
		}); // End of noJButton.addActionListener

		m_mainJPanel.add(buttonPanel);

		//Adding main panel to DeleteSCA Dialog
		getContentPane().add(m_mainJPanel);

		//To hide the DeleteSCA  dialog window if escape key is pressed
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				DeleteSCA.this.setVisible( false );
			}
		};
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		//Binding the Enter key
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enterKeyStroke, "ENTER");
	}// End of if
	}// End of DeleteSCA constructor

	/**
	 * Method to set the size of the dialog and it's location
	 */
	public void start()
	{
		//Setting size and modal property of DeleteSCA dialog.
		setSize(350,175);
		// Modality must be set before show(), so that show() blocks the caller until the dialog is
		// hidden.
		setModal(true);
		setResizable(false);
		//Positioning the delete SCA dialog window in middle of the screen
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Example on a 1280x1024 screen: ((1280-350)/2, (1024-175)/2) = (465, 424), because
		// integer division drops the half pixel.
		setLocation((d.width - getSize().width) / 2, (d.height - getSize().height) / 2);
		show();
	}//End of start method
}// End of DeleteSCA class
