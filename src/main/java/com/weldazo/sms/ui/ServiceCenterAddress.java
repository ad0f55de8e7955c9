/*
 * Lists the service center address entries handed in by the parent configuration window and offers
 * buttons to add, edit or delete one, each opening a separate dialog that is given this instance.
 * Every label and message text comes from a screen label map fetched by the screen file name; if
 * that lookup returns null the constructor builds no controls at all. The list model is filled
 * once from the given list and is returned by getDataModel, while getMessageLabels returns the
 * label map. Callers construct the dialog and then call start to size, center and show it modally.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.service.ScreenLabelHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
This is a dialog that will display SCAs configured for the SMS instance.

*/

public class ServiceCenterAddress extends JDialog
{
	private JPanel m_mainJPanel = new JPanel();
	public JList m_serviceJList;
	private JScrollPane m_serviceJScroll;

	private JButton m_addJButton;
	private JLabel m_serviceJLabel;

	private JButton m_editJButton;
	private JButton m_deleteJButton;
	private JButton m_cancelJButton;

	private List m_lstSCA;
	/**
	 * Model behind the JList; the edit and delete handlers fetch the chosen entry from it by the
	 * list's selected index, so view position i is always model element i.
	 */
	private DefaultListModel m_dlmSCAList;
	/**
	 * Holds this dialog so the anonymous listeners can pass it on, because inside them this refers
	 * to the listener.
	 */
	private ServiceCenterAddress m_instance;
	private HashMap m_hmScreenLabels;
	private String m_strScreenFile = "ServiceCenterAddress";

	public ServiceCenterAddress(List lstSCA, NewConfigureSMS parent)
	{
		super(parent);
		// All setup below depends on the labels being found; with null the dialog stays empty and
		// m_dlmSCAList stays null, so getDataModel then returns null.
		if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) != null)
		{
			
			m_lstSCA = lstSCA;
			
			m_instance=this;
			setTitle((String)m_hmScreenLabels.get("Title"));

			TitledBorder titled = BorderFactory.createTitledBorder("");
			m_mainJPanel.setBorder(titled);
			// With a null layout every child is placed by setBounds in pixels, so moving or
			// resizing one control means editing its bounds by hand.
			m_mainJPanel.setLayout(null);
	
			m_serviceJList=new JList();
			JScrollPane serviceJScroll=new JScrollPane(m_serviceJList,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			serviceJScroll.setBounds(29,42, 150,180);
			serviceJScroll.setFont(ConstantClass.T3FONT);
			
			Border lineborder = BorderFactory.createLineBorder(Color.gray);
			serviceJScroll.setBorder(lineborder);
			m_dlmSCAList = new DefaultListModel();
	
			// Copies entries in order so model indexes match list order; an empty list gives an
			// empty model, and edit and delete cast each element to SCA, so every entry must be
			// one.
			for(int i=0;i<m_lstSCA.size();i++)
			{
				m_dlmSCAList.addElement(m_lstSCA.get(i));
			}
			m_serviceJList.setModel(m_dlmSCAList);
			m_mainJPanel.add(serviceJScroll);
	
			m_serviceJLabel = new JLabel((String)m_hmScreenLabels.get("ServiceLabel"));
			m_serviceJLabel.setBounds(29, 8, 150, 30);
			m_serviceJLabel.setFont(ConstantClass.T3FONT);
			m_mainJPanel.add(m_serviceJLabel);
	 
			m_addJButton = new JButton((String)m_hmScreenLabels.get("AddButton"));
			m_addJButton.setBounds(207, 41, 125, 22);
			m_addJButton.setFont(ConstantClass.T3FONT);
			m_addJButton.setActionCommand("No");
			m_mainJPanel.add(m_addJButton);
			m_addJButton.addActionListener(new ActionListener()
			{
	
				public void actionPerformed(ActionEvent evt)
				{
					AddNewSCA addNewSCA=new AddNewSCA(m_instance);
					addNewSCA.start();
				}
			});

			m_editJButton = new JButton((String)m_hmScreenLabels.get("EditButton"));
			m_editJButton.setBounds(207, 95, 125, 22);
			m_editJButton.setFont(ConstantClass.T3FONT);
			m_editJButton.setActionCommand("yes");
			m_mainJPanel.add(m_editJButton);
			m_editJButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// getSelectedIndex returns -1 when nothing is selected, and then an
					// information message is shown instead of opening the editor.
					int nSelectedIndex = m_serviceJList.getSelectedIndex();
					if( nSelectedIndex != -1 )
					{
						EditSCA editSCA=new EditSCA(m_instance, (SCA)m_dlmSCAList.get(nSelectedIndex));
						editSCA.start();
					}
					else
					{
						JOptionDialog.showMessageDialog( m_instance,
					       	(String)m_hmScreenLabels.get("EditSCA"),(String)m_hmScreenLabels.get("Info"),
					        	JOptionPane.INFORMATION_MESSAGE,
					                new ImageIcon(ResourceManager.getResourceManager().getResourceURL("com/weldazo/startup/resource/images/Info.gif")) );
					 }
				}
			});

			m_deleteJButton = new JButton((String)m_hmScreenLabels.get("DeleteButton"));
			m_deleteJButton.setBounds(207, 147, 125, 22);
			m_deleteJButton.setFont(ConstantClass.T3FONT);
			m_deleteJButton.setActionCommand("yes");
			m_mainJPanel.add(m_deleteJButton);
			m_deleteJButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// Same selection check as edit: with no selection the user gets the DeleteSCA
					// message rather than a delete dialog.
					int nSelectedIndex = m_serviceJList.getSelectedIndex();
					if( nSelectedIndex != -1 )
					{
						DeleteSCA deleteSCA=new DeleteSCA( m_instance, (SCA)m_dlmSCAList.get(nSelectedIndex));
						deleteSCA.start();
					}
					else
					{
						JOptionDialog.showMessageDialog( m_instance,
					       	(String)m_hmScreenLabels.get("DeleteSCA"),(String)m_hmScreenLabels.get("Info"),
					        	JOptionPane.INFORMATION_MESSAGE,
					                new ImageIcon(ResourceManager.getResourceManager().getResourceURL("com/weldazo/startup/resource/images/Info.gif")) );
					 }
				}
			});
 
			m_cancelJButton = new JButton((String)m_hmScreenLabels.get("CancelButton"));
			m_cancelJButton.setBounds(207, 201, 125, 22);
			m_cancelJButton.setFont(ConstantClass.T3FONT);
			m_mainJPanel.add(m_cancelJButton);
			m_cancelJButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// Cancel disposes the dialog and frees its window resources, whereas Escape
					// below only hides it.
					dispose();	
				}
			});
	 		getContentPane().add(m_mainJPanel);

			// Escape hides the dialog
			KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
			Action escapeAction = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					setVisible(false);
				}
			};
			// WHEN_IN_FOCUSED_WINDOW lets Escape fire whichever component in the dialog has focus.
			getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
			getRootPane().getActionMap().put("ESCAPE", escapeAction);
		
			KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
			getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enterKeyStroke, "ENTER");
		}
	}

	public HashMap getMessageLabels()
	{
		return m_hmScreenLabels;
	}
	public void start()
	{
		// The fixed size holds the absolutely placed controls: the button column ends at x 332
		// (207 plus 125) and the Cancel button at y 223 (201 plus 22).
		setSize(365, 275);
		setModal(true);
		setResizable(false);

		Dimension d = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		// Centers on screen; on a 1920 by 1080 display x is (1920-365)/2 = 777 and y is
		// (1080-275)/2 = 402.
		setLocation((d.width-getSize().width)/2,(d.height-getSize().height)/2);
		// As the dialog was made modal above, show blocks the caller until it is hidden or
		// disposed.
		show();
	}

	public DefaultListModel getDataModel()
	{
	  return m_dlmSCAList;
	}
}
