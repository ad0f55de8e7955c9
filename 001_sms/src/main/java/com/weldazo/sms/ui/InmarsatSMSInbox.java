/*
 * Builds the inbox screen, made of a two-column message list (sender and time), a detail zone
 * showing the sender, received time and body of the picked message, and a row of reply, forward
 * and delete buttons. Every widget is built only when ScreenLabelHandler returns a label map;
 * otherwise the panel stays empty. The list shows the static model dlm, which refreshList fills
 * from InboxList in the order of MessageListHelper's comparator. The selection and click listeners
 * pass the picked Message to formatDetails, and a click on an unread message also marks it read.
 * The list, model and reply/forward buttons are static, so every instance shares them and they
 * point at the widgets of the panel built last.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.event.DeleteMessageHandler;
import com.weldazo.sms.service.InboxList;
import com.weldazo.sms.service.MessageListHelper;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.service.StringUtilities;
import com.weldazo.startup.service.StartupManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * This Panel contains the inbox page.
 */

public class InmarsatSMSInbox extends JPanel 
{
	/**
	 * Static and returned by getList; refreshList, getSelectedAddress and setDataInDetailZone read
	 * it directly, so they need a panel built with a non-null label map.
	 */
	public static JList list;
	/**
	 * Created once per class load and shared by every instance; it is cleared and refilled, never
	 * replaced, so a row index in list is the same index here.
	 */
	public static DefaultListModel dlm = new DefaultListModel( ); 
	private static JLabel m_FromJLabel;
	private static JLabel m_TimeJLabel;
	/**
	 * Holds whatever InboxList.getList returns; refreshList sorts that list in place with
	 * Collections.sort.
	 */
	private List m_lstMsgList;
	/**
	 * Static like the forward button, so the selection listener of any instance toggles the
	 * buttons of the panel built last.
	 */
	private static SMSRoundButton m_replyBtn= null;
	private static SMSRoundButton m_forwardBtn = null; 
	private SMSRoundButton m_saveBtn = null;
	private SMSRoundButton m_deleteBtn = null;
	
	private JPanel m_msgStorePanel = null;
	private JLabel m_fromLabel = null;
	private JLabel m_toLabel = null;
	public JTextArea m_msgBody = null;
	public JScrollPane m_msgScrollPane = null;
	public JLabel m_fromMsgLabel = null;
	public JLabel m_receivedMsgLabel = null;
	
	/**
	 * Maps label keys such as "FromColumnLabel" to display text; a null map means the constructor
	 * builds no widgets.
	 */
	private HashMap m_hmScreenLabels;
	
	private String m_strScreenFile = "InmarsatSMSInbox";
	
	private  MyListSelectionListener selectionListener=null;

	/**
	 * Read once in the constructor; it decides whether the model and selection listener are
	 * attached and whether the buttons start disabled.
	 */
	boolean utConnectionStatus = false;

	public InmarsatSMSInbox() 
	{
		// The assignment inside the condition loads the labels and guards the whole build in one
		// step.
		if (( m_hmScreenLabels = ScreenLabelHandler.getScreenLabels( m_strScreenFile )) != null)
		{
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setBackground(Color.white);
			// Fixed 280x440 panel; every child below is sized to the same 280-pixel width so the
			// vertical BoxLayout does not stretch them.
			setPreferredSize(new Dimension(280, 440));
			setMaximumSize(new Dimension(280, 440));
			
			m_lstMsgList = InboxList.getInstance().getList();
			
			JPanel labelPanel = new JPanel();
			labelPanel.setMaximumSize(new Dimension(280, 24));
			labelPanel.setPreferredSize(new Dimension(280, 24));
			labelPanel.setMinimumSize(new Dimension(280, 24));
			labelPanel.setFont(ConstantClass.T3FONT);
			labelPanel.setBackground(Color.white);
			
			// Three equal cells hold the From caption, the separator component and the Received
			// caption, in that order.
			GridLayout gridLayout = new GridLayout(1, 3);
			labelPanel.setLayout(gridLayout);
			
			m_FromJLabel = new JLabel("  "+(String)m_hmScreenLabels.get( "FromColumnLabel" ));
			m_FromJLabel.setBackground(Color.white);
			m_FromJLabel.setFont(ConstantClass.T3FONT);
			
			m_TimeJLabel = new JLabel((String)m_hmScreenLabels.get( "ReceivedColumnLabel" ));
			m_TimeJLabel.setBackground(Color.white);
			m_TimeJLabel.setFont(ConstantClass.T3FONT);
			
			MyPanel column = new MyPanel();
			
			labelPanel.add(m_FromJLabel);
			labelPanel.add(column);
			labelPanel.add(m_TimeJLabel);
			
			m_msgBody = new JTextArea();
			m_msgBody.setMaximumSize(new Dimension(280, 110));
			m_msgBody.setEditable(false);
			m_msgBody.setLineWrap(true);
			m_msgBody.setFont(ConstantClass.T3FONT);
			
			m_msgScrollPane = new JScrollPane( m_msgBody, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
			// Fixing all three sizes to 108 keeps the body area the same height whatever the
			// message length; longer text scrolls.
			m_msgScrollPane.setMaximumSize(new Dimension(280, 108));
			m_msgScrollPane.setPreferredSize(new Dimension(280, 108));
			m_msgScrollPane.setMinimumSize(new Dimension(280, 108));
			m_msgScrollPane.setFont(ConstantClass.T3FONT);
			m_msgScrollPane.setBorder(BorderFactory.createEmptyBorder());
			
			JPanel msgAddPanel = new JPanel();
			msgAddPanel.setMaximumSize(new Dimension(280, 40));
			msgAddPanel.setPreferredSize(new Dimension(280, 40));
			msgAddPanel.setMinimumSize(new Dimension(280, 40));

			msgAddPanel.setBorder(new CustomLineBorder());
			
			msgAddPanel.setBackground(Color.white);
			// A 2x2 grid pairs each caption with its value label: From caption and sender, then
			// Received caption and time.
			GridLayout gridLayout1 = new GridLayout(2,2);
			msgAddPanel.setLayout(gridLayout1);

			m_fromLabel = new JLabel("  "+(String)m_hmScreenLabels.get( "FromLabel" ));
			m_fromLabel.setBackground(Color.white);
			m_fromLabel.setFont(ConstantClass.T3FONT);
			
			m_fromMsgLabel = new JLabel("");
			m_fromMsgLabel.setFont(ConstantClass.T3FONT);
			
			m_toLabel 	   = new JLabel("  "+(String)m_hmScreenLabels.get( "ReceivedLabel" ));
			m_toLabel.setBackground(Color.white);
			m_toLabel.setFont(ConstantClass.T3FONT);
			
			m_receivedMsgLabel = new JLabel("");
			m_receivedMsgLabel.setFont(ConstantClass.T3FONT);

			msgAddPanel.add(m_fromLabel);
			msgAddPanel.add(m_fromMsgLabel);
			msgAddPanel.add(m_toLabel);
			msgAddPanel.add(m_receivedMsgLabel);

			// A 1-pixel black rule placed between the message body and the button row.
			JPanel linePanel = new JPanel();
			linePanel.setMaximumSize(new Dimension(280, 1));
			linePanel.setMinimumSize(new Dimension(280, 1));
			linePanel.setPreferredSize(new Dimension(280, 1));
			linePanel.setBackground(Color.black);

			// Quotes are stripped from the reply and forward captions but not from the delete
			// caption.
			m_replyBtn = new SMSRoundButton( StringUtilities.removeQuotes((String)m_hmScreenLabels.get( "ReplyButton" )));
			m_replyBtn.setFont(ConstantClass.T3FONT);
			
			m_replyBtn.setMaximumSize(new Dimension(75, 20));				
			m_replyBtn.setPreferredSize(new Dimension(75, 20));

			m_replyBtn.addActionListener (new ActionListener()
			{
				public void actionPerformed (ActionEvent evt)
				{
					// Opens the create view with the picked sender as recipient and an empty body;
					// with no row picked the address passed is "".
					InmarsatSMS.setCreateDetails(getSelectedAddress(),"");
				}
			});
			
			m_forwardBtn = new SMSRoundButton( StringUtilities.removeQuotes((String)m_hmScreenLabels.get( "ForwardButton" )));
			m_forwardBtn.setFont(ConstantClass.T3FONT);
			
			m_forwardBtn.setMaximumSize(new Dimension(90, 20));				
			m_forwardBtn.setPreferredSize(new Dimension(90, 20));

			m_forwardBtn.addActionListener (new ActionListener()
			{
				public void actionPerformed (ActionEvent evt)
				{
					// Forward copies the shown body with no recipient, then moves focus to the To
					// field so the user can type one.
					InmarsatSMS.setCreateDetails("",m_msgBody.getText());
					new UIObjectHolder().getUI().setLabel();
					InmarsatSMS.m_toAddressTxt.requestFocus();
				}
			});

			m_deleteBtn = new SMSRoundButton((String)m_hmScreenLabels.get( "DeleteButton" ));
			m_deleteBtn.setFont(ConstantClass.T3FONT);
			
			m_deleteBtn.setMaximumSize(new Dimension(75, 20));				
			m_deleteBtn.setPreferredSize(new Dimension(75, 20));
			
			JPanel msgStoreBtnPanel = new JPanel();
			msgStoreBtnPanel.setBorder(new EtchedBorder());
			msgStoreBtnPanel.setMaximumSize(new Dimension(280, 41));
			msgStoreBtnPanel.setPreferredSize(new Dimension(280, 41));
			msgStoreBtnPanel.setMinimumSize(new Dimension(280, 41));
			msgStoreBtnPanel.setLayout(new BoxLayout(msgStoreBtnPanel, BoxLayout.X_AXIS));

			// Glue before, between and after the buttons spreads the leftover width evenly around
			// them.
			msgStoreBtnPanel.add(Box.createGlue());
			msgStoreBtnPanel.add(m_replyBtn);
			msgStoreBtnPanel.add(Box.createGlue());
			msgStoreBtnPanel.add(m_forwardBtn);
			msgStoreBtnPanel.add(Box.createGlue());
			msgStoreBtnPanel.add(m_deleteBtn);
			msgStoreBtnPanel.add(Box.createGlue());
			msgStoreBtnPanel.setBackground(Color.white);
			
			list = null;
			
			list = new JList();
			list.setBorder(new CustomLineBorder());			
			list.setCellRenderer(new MyCellRenderer());

			JScrollPane scrollPane = new JScrollPane( list );
			scrollPane.setMaximumSize(new Dimension(280, 195));
			scrollPane.setPreferredSize(new Dimension(280, 195));
			scrollPane.setMinimumSize(new Dimension(280, 195));
			
			if (selectionListener!= null)
			{
				list.removeListSelectionListener(selectionListener);
				selectionListener = null;
			}
			
			selectionListener = new MyListSelectionListener();
			// buttons are enabled/disabled depending on the UT connection
			utConnectionStatus = StartupManager.isConnectionAvailable();
			
			if(utConnectionStatus){
				// Empties the shared model, dropping rows left by an earlier instance, before
				// attaching it and asking SMSManager.getNewMessagesFromUT for messages.
				dlm.clear();	
				list.setModel(dlm);
				list.addListSelectionListener(selectionListener);
				if(dlm.getSize()!=0)
				    list.setSelectedIndex(0);
				setDataInDetailZone();
				SMSManager smsMgr = new SMSManager();
				smsMgr.getNewMessagesFromUT();
			}
		
			// Attached whether or not connected; DeleteMessageHandler gets the list itself so it
			// can read the current selection.
			list.addMouseListener(new InboxListMouseListener());		
			m_deleteBtn.addActionListener (new DeleteMessageHandler(list)); 
								
			add(Box.createVerticalStrut(1));
			add(labelPanel);
			add(Box.createVerticalStrut(1));
			add(scrollPane);
			add(Box.createVerticalStrut(1));
			add(msgAddPanel);
			add(m_msgScrollPane);
			add(linePanel);
			add(msgStoreBtnPanel);
			
			// Passing false disables all three buttons; the parameter is the enabled state, not a
			// disable flag.
			if(!utConnectionStatus)
				disableButtons(false);
		}		
	}
	
	/*
	 * This method is responsible for refreshing logged messages list.
	 */
	public void refreshList()
	{
		// Rebuilds the model from a fresh InboxList read; clearing first keeps rows from doubling
		// on repeated refreshes, and the detail zone is then redrawn from whatever row is still
		// picked.
		m_lstMsgList = InboxList.getInstance().getList();
		Collections.sort(m_lstMsgList, new MessageListHelper().getComparator());
		dlm.clear( );
		for (int i=0; i < m_lstMsgList.size(); i++)
		{
			dlm.addElement(m_lstMsgList.get(i));
		}
		
		list.setModel(dlm);
		setDataInDetailZone();
	}
	
	/**
	 * Builds the recipient string from the first picked row, e.g. address "12345" with name "Base"
	 * gives "12345(Base)", while a name equal to the address ignoring case gives just "12345".
	 * Returns "" when nothing is picked.
	 */
	public String getSelectedAddress()
	{
		int nSelected = list.getSelectedIndex();
		Message selectedMsg;
		StringBuffer sb = new StringBuffer();
		String strAdd="";
		if(nSelected!=-1)
		{
			selectedMsg = (Message)dlm.getElementAt(nSelected);
			if(selectedMsg.getAddress().equalsIgnoreCase(selectedMsg.getName()))
				sb.append(selectedMsg.getAddress());
			else
				sb.append(selectedMsg.getAddress()).append("(").append(selectedMsg.getName()).append(")");

			strAdd = sb.toString();
		}
		return strAdd;
	}
	
	/*
	 * This method is responsible for enabling/disabling buttons
	 * if UT connection is available/not available
	 */
	public void disableButtons(boolean UTstatus)
	{
		m_replyBtn.setEnabled(UTstatus);
		m_forwardBtn.setEnabled(UTstatus);
		m_deleteBtn.setEnabled(UTstatus);
	}

	
	/**
	 * Draws the thin vertical divider in the middle cell of the column header.
	 */
	public class MyPanel extends JComponent
	{
		public MyPanel()
		{
			super();
			
			setLayout(null);
			//set small size
			setSize(1, 12);
		}

		// method to paint column seperator of last column. 
		public void paint(Graphics g)
		{
			// Every repaint of the divider also enables m_transferBtn4 on the main frame, so the
			// divider drives that button's state.
			InmarsatSMS mainFrame = InmarsatSMS.getInstance();
			mainFrame.m_transferBtn4.setEnabled(true);

			super.paint(g);
			g.setColor(Color.black);
			// A vertical line at the left edge of the cell, from y=6 to y=18.
			g.drawLine(0,6,0,18);
		}
	}
	
	/**
	 * Copies the picked message into the detail zone; with no row picked the labels and body keep
	 * their old text.
	 */
	private void setDataInDetailZone()
	{
		int nSelected = list.getSelectedIndex();
		Message selectedMsg;
		if(nSelected!=-1)
		{
			selectedMsg = (Message)dlm.getElementAt(nSelected);		
			if (selectedMsg != null)
			{
				formatDetails(selectedMsg);
			}
		}
	}

	// Mouse listener for the column header labels. 
	class MyMouseListener extends MouseAdapter 
	{
		public void mouseClicked(MouseEvent ev) 
		{
			if (ev.getSource() == m_FromJLabel)
			{
				// Inserting each message at index 0 reverses the InboxList order, e.g. [a, b, c]
				// shows as [c, b, a]; the Received branch below does the same.
				dlm.clear();
				m_lstMsgList = InboxList.getInstance().getList();
				for (int i=0; i < m_lstMsgList.size(); i++)
				{
					dlm.add(0,m_lstMsgList.get(i));
				}
			}
			if (ev.getSource() == m_TimeJLabel)
			{
				dlm.clear();
				m_lstMsgList = InboxList.getInstance().getList();
				for (int i=0; i < m_lstMsgList.size(); i++)
				{
					dlm.add(0,m_lstMsgList.get(i));
				}
			}
		}
	}

	
	// Mouse listener to List Panel.
	class InboxListMouseListener extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			JList list = (JList)e.getSource();
			int nIndex = list.getSelectedIndex();
			
			if (nIndex != -1)
			{
				Message msg;
				msg = (Message)((DefaultListModel)dlm).getElementAt(nIndex);
				if (msg.isUnread())
				{
					// Marks the message read and writes it back with set so the model signals a
					// change and the row repaints; updateMMI(0) then runs on SMSManager.
					msg.changeToRead();
					((DefaultListModel)dlm).set(nIndex, msg);
					new SMSManager().updateMMI(0);
					
				}
				formatDetails(msg);
			}
			else
			{
				// A click with no row picked clears the sender, time and body.
				m_fromMsgLabel.setText("");
				m_receivedMsgLabel.setText("");
				m_msgBody.setText("");
			}
		}
	}
	
	class MyListSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			JList list = (JList)e.getSource();
			
			// Reply and forward act on one message, so they are disabled while more than one row
			// is picked and enabled otherwise.
			if (list.getSelectedIndices().length>1)
			{
				m_replyBtn.setEnabled(false);
				m_forwardBtn.setEnabled(false);
			}
			else
			{
				m_replyBtn.setEnabled(true);
				m_forwardBtn.setEnabled(true);
			}
			
			// getSelectedIndex gives the lowest picked index, so with several rows picked the
			// detail zone shows the topmost one.
			int nIndex = list.getSelectedIndex();
			if (nIndex != -1)
			{
				Message msg;
				msg = (Message)((DefaultListModel)dlm).getElementAt(nIndex);
				formatDetails(msg);
			}
			else
			{
				m_fromMsgLabel.setText("");
				m_receivedMsgLabel.setText("");
				m_msgBody.setText("");
			}
		}
	}
	
	/**
	 * One panel is reused to paint every row; each call resets both labels' text, font and colours
	 * so nothing carries over from the previous row.
	 */
	static class MyCellRenderer extends JPanel implements ListCellRenderer 
	{
		JLabel left;
		JLabel right;
		Font m_TahomaFont;

		MyCellRenderer() 
		{
			setLayout(new GridLayout(1,2));
			left = new JLabel();
			right = new JLabel();
			left.setOpaque(true);
			right.setOpaque(true);
			add(left); 
			add(right);
			m_TahomaFont = ConstantClass.T3FONT;
		}

		public Component getListCellRendererComponent (JList list, Object value, 
				int index, boolean isSelected, boolean cellHasFocus) 
		{
			Message m = (Message) value;
			String leftData = m.getName();
			
			// An empty name falls back to the address, the same rule formatDetails uses for the
			// From value.
			if(leftData.equals(""))
				leftData = m.getAddress();
			
			String rightData = m.getTime();
			left.setText("  "+leftData);
			right.setText(rightData);
			
			// Rows use T2FONT, which replaces the T3FONT set in the constructor on the first
			// paint.
			m_TahomaFont = ConstantClass.T2FONT;
			
			left.setFont(m_TahomaFont);
			right.setFont(m_TahomaFont);
			
			// Both labels are opaque, so they must take the list's selection or normal colours
			// themselves to show the highlight.
			if (isSelected) 
			{
				right.setBackground(list.getSelectionBackground());
				right.setForeground(list.getSelectionForeground());
				left.setBackground(list.getSelectionBackground());
				left.setForeground(list.getSelectionForeground());
			}
			else 
			{
				right.setBackground(list.getBackground());
				right.setForeground(list.getForeground());
				left.setBackground(list.getBackground());
				left.setForeground(list.getForeground());
			}
			setEnabled(list.isEnabled());
			return this;
		}
	}
		
//	Method to return created List
	public static JList getList()
	{
		return list;
	}
	
//	Method to return message body panel
	public JTextArea getMsgBody()
	{
		return m_msgBody;
	}
	
//	Method to return list data model
	public DefaultListModel getDataModel()
	{
		return dlm;
	}
	
	// method to format details for selecting any  field in given list. 
	private void formatDetails(Message msg)
	{
		// Uses the name when it is non-empty and the address otherwise, e.g. an empty name with
		// address "12345" shows "12345".
		String strFrom = "";
		if (msg.getName().equals(""))
			strFrom = msg.getAddress();
		else
			strFrom = msg.getName();
		
		m_fromMsgLabel.setText(strFrom);
		m_receivedMsgLabel.setText(msg.getTime());
		m_msgBody.setText(msg.getText());
		// updateUI reapplies the look-and-feel to the text area after its text is replaced.
		m_msgBody.updateUI( );
	}

}
