/*
 * Modal dialog that lists SCA entries and lets the user add, edit or delete them through child
 * dialogs. Each child dialog receives this dialog as its owner. The constructor loads the screen
 * labels, copies the given SCA list into a DefaultListModel shown by the JList, and positions
 * every control by hand. The caller must then call start to size, centre and show the dialog.
 * Child dialogs can reach the shared model and labels through getDataModel and getMessageLabels.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.service.ScreenLabelHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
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
import javax.swing.border.TitledBorder;

/**
 * UI class for SCA/Change Default SCA/Retrive Default SCA(Conf).
 */
public class ServiceCenterAddress extends JDialog {

	/** Main JPanel */
	private JPanel m_mainJPanel = new JPanel();

	/** Service JList */
	public JList m_serviceJList;

	/** Service JScroll */
	private JScrollPane m_serviceJScroll;

	/** Add JButton */
	private JButton m_addJButton;

	/** Service JLabel */
	private JLabel m_serviceJLabel;

	/** Edit Button */
	private JButton m_editJButton;

	/** Delete Button */
	private JButton m_deleteJButton;

	/** Cancel Button */
	private JButton m_cancelJButton;

	/** Variable to List */
	private List m_lstSCA;

	/** Variable to dafult list model */
	private DefaultListModel m_dlmSCAList;

	/** Reference variable to current instance */
	private ServiceCenterAddress m_instance;

	/** Reference variable to hash map */
	private HashMap m_hmScreenLabels;

	/** Variable to hold screen name */
	private String m_strScreenFile = "ServiceCenterAddress";

	/**
	 * Constructor
	 */
	public ServiceCenterAddress(List lstSCA, NewConfigureSMS parent) {
		// Makes the NewConfigureSMS window the owner of this dialog.
		super(parent);
		/**
		 * Retrieve labels from configuration properties
		 */
		if ((m_hmScreenLabels = ScreenLabelHandler
				.getScreenLabels(m_strScreenFile)) != null) {
			// Everything below runs only when ScreenLabelHandler returns a label map. On null the
			// dialog gets no title, content or key bindings, and m_lstSCA, m_instance and
			// m_dlmSCAList stay null.
			m_lstSCA = lstSCA;
			// Kept because inside the anonymous listeners below, this refers to the listener
			// rather than the dialog.
			m_instance = this;
			/**
			 * Setting the lable to Service Center Address
			 */
			setTitle((String) m_hmScreenLabels.get("Title"));

			TitledBorder titled = BorderFactory.createTitledBorder("");
			m_mainJPanel.setBorder(titled);
			// With no layout manager, each child is placed in pixels by setBounds inside the 370
			// by 300 window that start sets.
			m_mainJPanel.setLayout(null);

			m_serviceJList = new JList();
			JScrollPane serviceJScroll = new JScrollPane(m_serviceJList,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			serviceJScroll.setBounds(50, 50, 150, 180);
			serviceJScroll.setFont(ConstantClass.T3FONT);
			serviceJScroll.setBorder(BorderFactory
					.createLineBorder(Color.gray));

			// The model keeps its own sequence of the same SCA objects, so adding or removing
			// model entries does not change lstSCA.
			m_dlmSCAList = new DefaultListModel();

			for (int i = 0; i < m_lstSCA.size(); i++) {
				m_dlmSCAList.addElement(m_lstSCA.get(i));
			}

			m_serviceJList.setModel(m_dlmSCAList);

			m_mainJPanel.add(serviceJScroll);

			m_serviceJLabel = new JLabel((String) m_hmScreenLabels
					.get("ServiceLabel"));
			m_serviceJLabel.setBounds(50, 20, 200, 30);
			m_serviceJLabel.setFont(ConstantClass.T3FONT);
			m_mainJPanel.add(m_serviceJLabel);

			m_addJButton = new JButton((String) m_hmScreenLabels
					.get("AddButton"));
			m_addJButton.setBounds(220, 50, 125, 30);
			m_addJButton.setFont(ConstantClass.T3FONT);
			m_addJButton.setActionCommand("No");
			m_mainJPanel.add(m_addJButton);
			/**
			 * This action listener method shows Add New Service Center
			 * Configuration dialog box.
			 */
			m_addJButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// The new dialog is given this dialog as its owner, so it can reach
					// getDataModel and getMessageLabels.
					AddNewSCA addNewSCA = new AddNewSCA(m_instance);
					addNewSCA.start();
				}
			});

			m_editJButton = new JButton((String) m_hmScreenLabels
					.get("EditButton"));
			m_editJButton.setBounds(220, 100, 125, 30);
			m_editJButton.setFont(ConstantClass.T3FONT);
			m_editJButton.setActionCommand("yes");
			m_mainJPanel.add(m_editJButton);

			/**
			 * This action listener method shows Edit Service Center
			 * Configuration dialog box.
			 */
			m_editJButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {

					/**
					 * Get Selected Index Of SCA
					 */
					int nSelectedIndex = m_serviceJList.getSelectedIndex();

					// getSelectedIndex returns -1 when nothing is selected. Because the JList
					// displays m_dlmSCAList, any other index points to the matching model entry.
					if (nSelectedIndex != -1) {
						EditSCA editSCA = new EditSCA(m_instance,
								(SCA) m_dlmSCAList.get(nSelectedIndex));
						editSCA.start();

					} else {
						// The message and title come from the "EditSCA" and "Info" screen labels.
						JOptionPane.showMessageDialog(m_instance,
								(String) m_hmScreenLabels.get("EditSCA"),
								(String) m_hmScreenLabels.get("Info"),
										JOptionPane.INFORMATION_MESSAGE,
										new ImageIcon(ClassLoader
												.getSystemClassLoader()
												.getResource(
														"com/weldazo/startup/resource/images/Info.gif")));
					}
				}
			});

			m_deleteJButton = new JButton((String) m_hmScreenLabels
					.get("DeleteButton"));
			m_deleteJButton.setBounds(220, 150, 125, 30);
			m_deleteJButton.setFont(ConstantClass.T3FONT);
			m_deleteJButton.setActionCommand("yes");
			m_mainJPanel.add(m_deleteJButton);

			/**
			 * This action listener method shows Delete Service Center
			 * Configuration dialog box.
			 */
			m_deleteJButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {

					/**
					 * Get Selected Index Of SCA
					 */
					int nSelectedIndex = m_serviceJList.getSelectedIndex();

					// The same selection rule as Edit applies; with no selection the "DeleteSCA"
					// label is shown instead.
					if (nSelectedIndex != -1) {
						DeleteSCA deleteSCA = new DeleteSCA(m_instance,
								(SCA) m_dlmSCAList.get(nSelectedIndex));
						deleteSCA.start();

					} else {
						JOptionPane.showMessageDialog(m_instance,
								(String) m_hmScreenLabels.get("DeleteSCA"),
								(String) m_hmScreenLabels.get("Info"),
										JOptionPane.INFORMATION_MESSAGE,
										new ImageIcon(ClassLoader
												.getSystemClassLoader()
												.getResource(
														"com/weldazo/startup/resource/images/Info.gif")));
					}

				}
			});

			m_cancelJButton = new JButton((String) m_hmScreenLabels
					.get("CancelButton"));
			m_cancelJButton.setBounds(220, 200, 125, 30);
			m_cancelJButton.setFont(ConstantClass.T3FONT);
			m_mainJPanel.add(m_cancelJButton);

			/**
			 * This action listener method shows cancel the Edit dialog box.
			 */
			m_cancelJButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {

					// Cancel disposes the dialog, whereas Escape only hides it.
					dispose();
				}
			});

			getContentPane().add(m_mainJPanel);

			KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
					KeyEvent.VK_ESCAPE, 0, false);
			Action escapeAction = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					ServiceCenterAddress.this.setVisible(false);
				}
			};

			// WHEN_IN_FOCUSED_WINDOW lets Escape work whichever component in the dialog has focus.
			getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
					escapeKeyStroke, "ESCAPE");
			getRootPane().getActionMap().put("ESCAPE", escapeAction);

			KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(
					KeyEvent.VK_ENTER, 0, false);

			getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
					enterKeyStroke, "ENTER");

		}
	}

	/**
	 * Returns the map loaded at construction, or null if loading failed.
	 */
	public HashMap getMessageLabels() {
		return m_hmScreenLabels;
	}

	public void start() {
		setSize(370, 300);
		setModal(true);
		setResizable(false);
		// Centres the window. On a 1280 by 1024 screen it is placed at ((1280-370)/2,
		// (1024-300)/2) = (455, 362).
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((d.width - getSize().width) / 2,
				(d.height - getSize().height) / 2);
		// Because the dialog is modal, this call blocks until the dialog is hidden or disposed.
		show();
	}

	/**
	 * Returns the model that backs the JList, so adding or removing entries through it updates the
	 * list on screen.
	 */
	public DefaultListModel getDataModel() {
		return m_dlmSCAList;
	}

}
