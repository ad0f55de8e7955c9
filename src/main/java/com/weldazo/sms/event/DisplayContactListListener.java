/*
 * Lets the user fill the SMS To field from the contact list. It reads the contacts from the UT
 * through ContactManager. If the first contact's number is not the ContactManager.strNotAvailable
 * marker, it builds a modal dialog with a read-only Name/Number table and OK/Cancel buttons. OK
 * appends the numbers of the selected rows to InmarsatSMS.m_toAddressTxt, separated by ";". An
 * empty list or the marker shows a "Contacts_notAvailable" alert instead.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.contacts.bo.Contact;
import com.weldazo.contacts.service.ContactManager;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

public class DisplayContactListListener implements ActionListener
{
	/**
	 * Row i of the table is built from element i, and the OK handler indexes this list with the
	 * selected rows.
	 */
	List contactslist=null;
	JDialog Contactframe;
	Container con;
	JTable contable;
	JTableHeader tabheader;
	JButton m_cancelJButton;
	JButton m_okJButton;
	JScrollPane m_msgSendtextScroll;
	/**
	 * Shown when OK is pressed with no row selected, or when building the address throws.
	 */
	private final String CTM_0039="CTM_0039";
	String iconPath = "";
	ImageIcon icon = null;
	int[] selected ;
	/**
	 * Holds the To field text taken when the dialog opens; the OK handler builds the new address
	 * onto it.
	 */
	String address ="";
	private HashMap m_hmScreenLabels;
    private String m_strScreenFile = "InmarsatSMS";
    private String strName=null;
	private String strNumber=null;

	
		public void actionPerformed(ActionEvent e){
			
			m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);

			ContactManager.getObj().readContactListFromUT();
			contactslist = ContactManager.getObj().getAllContactList();
			// Only the first element is checked for the marker, so a list whose first number
			// differs from it opens the table.
			if(contactslist.size() !=0 && !(((Contact)contactslist.get(0)).getNumber().equalsIgnoreCase(ContactManager.strNotAvailable)))
			{
				
				address = InmarsatSMS.m_toAddressTxt.getText();
				iconPath ="com/weldazo/startup/resource/images/Alert.gif";
				icon = new ImageIcon(ResourceManager.getResourceManager().getResourceURL(iconPath));
				Contactframe = new JDialog(LaunchPadUI.getLaunchPadUI().getMainFrame());
				Contactframe.setModal(true);
		
				con= Contactframe.getContentPane();
		
				Contactframe.setTitle((String)m_hmScreenLabels.get("Contacts"));
				strName = (String)m_hmScreenLabels.get("Name");
				strNumber = (String)m_hmScreenLabels.get("Number");
				String colheads[]={strName,strNumber};
				// One row per contact: column 0 holds the name and column 1 holds the number.
				String data[][]=new String[contactslist.size()][2];
				for(int i=0;i<contactslist.size();i++)
				{
				System.out.println("InmarsatSMS.InmarsatSMS()"+((Contact)contactslist.get(i)).getName());
				System.out.println("InmarsatSMS.InmarsatSMS()"+((Contact)contactslist.get(i)).getNumber());
				data[i][0] = ((Contact)contactslist.get(i)).getName();
	
				data[i][1]=((Contact)contactslist.get(i)).getNumber();
	
				}
		
				Contactframe.setLayout(new FlowLayout());
		
				DefaultTableModel objTable =new DefaultTableModel(data,colheads);
		
				// Returning false for every cell keeps the table view-only, so the numbers copied
				// on OK are always the ones read from the UT.
				contable = new JTable(objTable)
					{
							public boolean isCellEditable(int rowIndex, int colIndex) 
							{
								return false;   //Disallow the editing of any cell
							}
						};;
				tabheader  = contable.getTableHeader();
		
				m_cancelJButton = new JButton((String)m_hmScreenLabels.get("Cancel"));
				m_okJButton = new JButton((String)m_hmScreenLabels.get("Ok"));
		
		
				tabheader.setReorderingAllowed(false);
				// With column selection on, getSelectedRows still reports the rows of the selected
				// cells, which is all the OK handler uses.
				contable.setColumnSelectionAllowed(true);
				m_msgSendtextScroll = new JScrollPane(contable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
				// A fixed 300x120 viewport fits inside the 310x200 dialog, beside the FlowLayout
				// buttons.
				m_msgSendtextScroll.setMaximumSize( new Dimension( 300, 120 ) );
				m_msgSendtextScroll.setMinimumSize( new Dimension( 300, 120 ) );
				m_msgSendtextScroll.setPreferredSize( new Dimension( 300, 120 ) );
				m_msgSendtextScroll.setBorder(
				BorderFactory.createLineBorder(Color.black));
			
				// For a frame at (100, 50) of size 800x600, the dialog is placed at (100+245,
				// 50+200) = (345, 250).
				Point p1 = LaunchPadUI.getLaunchPadUI().getMainFrame().getLocation();
				Dimension d1 = LaunchPadUI.getLaunchPadUI().getMainFrame().getSize();
		
				//center of the main frame, for the 310x200 size set below.
				Contactframe.setLocation(p1.x + (d1.width - 310) / 2,
				   p1.y + (d1.height - 200) / 2);
				con.add(m_msgSendtextScroll);
				con.add(m_okJButton);
				con.add(m_cancelJButton);
		
				m_okJButton.addActionListener(
				new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
							{
							 try
								{
									int	selectedIndices[]=contable.getSelectedRows();
									int selectedIndex=contable.getSelectedRow();
									// getSelectedRow returns -1 when nothing is selected; that
									// case shows CTM_0039 and leaves the dialog open.
									if(selectedIndex!=-1)
									{
									if(selectedIndices.length != 0)
									{
										// A separator is added only when the field already holds
										// text, so no leading ";" appears.
										if(!address.equals(""))
										{
											address = address+";";
										}
										// Each number is followed by ";", and substring then
										// removes the last one. With "111" and rows "222" and
										// "333", this gives "111;222;333"; with an empty field and
										// one row "222", it gives "222".
										for(int i=0; i < selectedIndices.length;i++)
										{
										
										// The table has no row sorter, so the selected view rows
										// are the same indices as contactslist.
										address = address+((Contact)contactslist.get((selectedIndices[i]))).getNumber()+";";
										}
										InmarsatSMS.m_toAddressTxt.setText(address.substring(0,address.length() - 1));
										// The dialog closes only after a successful update; Cancel
										// also closes it.
										Contactframe.dispose();
									}
									}
									else
									{
										MessageHandler.displayMessage(CTM_0039);
									}
								}
								catch(Exception execp)
								{
									System.out.println("EditListener.actionPerformed()" + execp);
									MessageHandler.displayMessage(CTM_0039);
								}
							}
						}
					); //okJButton.addActionListener
				m_cancelJButton.addActionListener(
				new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
							{
							// Cancel closes the dialog without touching the To field.
							Contactframe.dispose();
							}
						}
					); //cancelJButton.addActionListener
		
					Contactframe.setBackground(Color.WHITE);
		
					Contactframe.setModal(true);
					Contactframe.setSize(310,200);
					Contactframe.setResizable(false);
		
					// The dialog is modal, so this call returns only after OK or Cancel closes it.
					Contactframe.setVisible(true);
			}				
			else
			{
				// Shown both for an empty list and for a first contact whose number is the marker.
				JOptionDialog.showMessageDialog(LaunchPadUI.getLaunchPadUI().getMainFrame(),
						(String)m_hmScreenLabels.get("Contacts_notAvailable"),
						(String)m_hmScreenLabels.get("Alert"),
						JOptionPane.INFORMATION_MESSAGE,
						new ImageIcon(ResourceManager.getResourceManager().getResourceURL("com/weldazo/startup/resource/images/Alert.gif")));
						
			}
		}

 }
