/*
 * Builds the draft-box panel of the SMS screen: a two-column list of Message drafts, an editable
 * body area and a grid showing the selected draft's name and time. The list, its DefaultListModel,
 * the detail labels, the body area and the last selected draft are static, so every instance and
 * the static helpers formatDetails, getJList and deleteDraftBoxList work on one shared set of
 * components. refreshList copies DraftList's current drafts into the model, and the selection
 * listener then shows the chosen draft, enables InmarsatSMS's send button and records it in
 * draftMessage. deleteDraftBoxList deletes that recorded draft through MessageServiceHandler and
 * asks InmarsatSMS to refresh.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.contacts.event.AddListener;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.event.SMSPopupListener;
import com.weldazo.sms.service.DraftList;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.startup.model.LaunchPadModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class InmarsatSMSDraft extends JPanel
{
	/**
	 * Shared by all instances; a later constructor replaces the JList that getJList returns.
	 */
	private static JList list;
	/**
	 * One model for every instance, so clearing it in one panel empties the list shown by any
	 * other.
	 */
	private static DefaultListModel dlm = new DefaultListModel();
	private static JLabel m_ToJLabel;
	private static JLabel m_TimeJLabel;
	private List m_lstMsgList;
	
	private JLabel m_fromLabel=null;
	private JLabel m_toLabel=null;
	
	
	/**
	 * Editable, but formatDetails overwrites its text on every selection, so typed changes are
	 * lost unless read first.
	 */
	public static JTextArea m_msgBody = null;
	private JScrollPane m_msgScrollPane = null;
	
	private static JLabel m_fromMsgLabel = null;
	private static JLabel m_receivedMsgLabel = null;
	
	
	
	//Hash map to store the labels in various languages
	private HashMap m_hmScreenLabels;
	//Name of the file having various language labels
	private String m_strScreenFile = "InmarsatSMSDraft";
	private Font m_tahomaFont = ConstantClass.T3FONT;
	
	private boolean utConnectionStatus=false;
	
	/**
	 * Set by each selection event to the selected draft and read by deleteDraftBoxList; it stays
	 * null until something is selected.
	 */
	private static Message draftMessage;
	/**
	 * Holds the index from the latest selection event, -1 when that event left nothing selected.
	 */
	private static int dIndex;
	/**
	* InmarsatSMSDraft.java
	* draft box panel of the SMS Inmarsat screen
	*
	**/
	public InmarsatSMSDraft()
	{
		//Fetch the screen labels by static method
		if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile))!=null)
		{
			setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
			setBackground(Color.white);
			setPreferredSize(new Dimension(280,200));
			setMaximumSize(new Dimension(280,200));
			
			// Only cached here; the model is filled from DraftList by refreshList and by the
			// header mouse listener.
			m_lstMsgList=DraftList.getInstance().getList();
			
			//******************Create Column Name panel*******
			JPanel labelPanel = new JPanel();
			labelPanel.setMaximumSize(new Dimension(280,24));
			labelPanel.setPreferredSize(new Dimension(280,20));
			labelPanel.setMinimumSize(new Dimension(280,20));
			GridLayout gridLayout = new GridLayout(1,2);
			gridLayout.setHgap(0);
			labelPanel.setLayout(gridLayout);
			
			//****************Create JLabels for the JList Panel
			m_ToJLabel =new JLabel(" "+
									(String) m_hmScreenLabels.get("ToColumnLabel") );
			m_ToJLabel.setSize(10,10);
			m_ToJLabel.setBackground(Color.white);
			m_ToJLabel.setFont(ConstantClass.T3FONT);
			
			
			m_TimeJLabel = new JLabel(""+(String) m_hmScreenLabels.get("SentColumnLabel") );
			m_TimeJLabel.setFont(ConstantClass.T3FONT);
			m_TimeJLabel.setBackground(Color.white);
			
			
			labelPanel.add(m_ToJLabel);
			labelPanel.add(m_TimeJLabel);
			labelPanel.setBackground(Color.white);
			
			//create Jlist add
			list=new JList();
			
			list.setCellRenderer(new MyCellRenderer());
			
			// The vertical bar is always shown, so the list width does not jump when enough drafts
			// arrive to scroll.
			JScrollPane scrollPane = new JScrollPane(list,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setMaximumSize(new Dimension(320,85));
			scrollPane.setPreferredSize(new Dimension(320,85));
			scrollPane.setMinimumSize(new Dimension(320,85));
			
			m_msgBody = new JTextArea();
			m_msgBody.setEditable(true);
			m_msgBody.setLineWrap(true);
			m_msgBody.setFont(ConstantClass.T3FONT);
			m_msgScrollPane = new JScrollPane(
								m_msgBody,
								JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
								JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			m_msgScrollPane.setMaximumSize(new Dimension(300,85));
			m_msgScrollPane.setPreferredSize(new Dimension(300,75));
			m_msgScrollPane.setMinimumSize(new Dimension(300,85));
			m_msgScrollPane.setBorder(BorderFactory.createEmptyBorder());
			
			
			
			//****************************Detail Panel creation*********************
			m_fromLabel = new JLabel("  "+
									  (String) m_hmScreenLabels.get("ToLabel"));
			
			m_fromLabel.setBackground(Color.gray);
			m_fromLabel.setFont(ConstantClass.T3FONT);
			
			m_fromMsgLabel=new JLabel("");
			m_fromMsgLabel.setFont(ConstantClass.T3FONT);
			
			
			m_toLabel =new JLabel("  "+
								  (String) m_hmScreenLabels.get("SentLabel"));
			m_toLabel.setBackground(Color.white);
			m_toLabel.setFont(ConstantClass.T3FONT);
			m_receivedMsgLabel=new JLabel("");
			m_receivedMsgLabel.setFont(ConstantClass.T3FONT);
			
			JPanel msgAddPanel = new JPanel();
			msgAddPanel.setMaximumSize(new Dimension(280,43));
			msgAddPanel.setPreferredSize(new Dimension(280,43));
			msgAddPanel.setMinimumSize(new Dimension(280,43));
			msgAddPanel.setBackground(Color.white);
			msgAddPanel.setBorder(new EtchedBorder());
			GridLayout gridLayout1 = new GridLayout(2,2);
			msgAddPanel.setLayout(gridLayout1);
			
			msgAddPanel.add(m_fromLabel);
			msgAddPanel.add(m_fromMsgLabel);
			msgAddPanel.add(m_toLabel);
			msgAddPanel.add(m_receivedMsgLabel);
			
			JPanel linePanel = new JPanel();
			linePanel.setMaximumSize(new Dimension(280,1));
			linePanel.setMinimumSize(new Dimension(280,1));
			linePanel.setPreferredSize(new Dimension(280,1));
			linePanel.setBackground(Color.black);
			
			add(labelPanel);
			add(scrollPane);
			add(Box.createVerticalStrut(1));  
			
			
			add(m_msgScrollPane);
			//set up the list only when connected to the UT, otherwise disable the controls
			utConnectionStatus = (LaunchPadModel.getLaunchPadModel()).isConnectedToUT();
			// The selection listener is attached in either case, so a list that refreshList fills
			// after a later connection also updates the detail zone and the send button.
			list.addListSelectionListener(new MyListSelectionListener());
                        if(utConnectionStatus)
            		{    
						// The model is emptied here, so the list stays empty until refreshList
						// copies the drafts in.
						dlm.clear();
						list.setModel(dlm);
		
						if(dlm.getSize() != 0)
						{
							list.setSelectedIndex(0);
						}
	    				setDataInDetailZone();
                      }	
    
		                
                       if((!utConnectionStatus))
            		   {    
								// disableButtons is empty in this class, so without a connection
								// the built controls stay as they are.
								disableButtons(false);
						} 
			}
	}
		
	
		//to refresh the data of  the list
	public void refreshList()
	{
		
		// Replaces the whole model with DraftList's drafts in list order, then updates the detail
		// zone only if a row is still selected.
		m_lstMsgList=DraftList.getInstance().getList();
		dlm.clear();
		
		for(int i=0;i<m_lstMsgList.size();i++)
		{
			dlm.addElement(m_lstMsgList.get(i));
		}
		list.setModel(dlm);
		setDataInDetailZone();  

	}
	
	
	
	 /**
	  * Returns "" when nothing is selected, the address alone when it equals the name ignoring
	  * case, otherwise address followed by the name in brackets. Example: address "+4412", name
	  * "Ann" gives "+4412(Ann)"; address "+4412", name "+4412" gives "+4412".
	  */
	 public String getSelectedAddress()
	 {
		 int nSelected = list.getSelectedIndex();
		
		
		 StringBuffer sb = new StringBuffer();
		 
		 String strAdd="";
		 if(nSelected!=-1)
		 {
			 Message selectedMsg = (Message)dlm.getElementAt(nSelected);

			 if(selectedMsg.getAddress().equalsIgnoreCase(selectedMsg.getName()))
			 {
					sb.append(selectedMsg.getAddress());
			 }
			 else
			 {
					sb.append(selectedMsg.getAddress()).append("(").append(selectedMsg.getName()).append(")");
			 }
			strAdd=sb.toString();	
			System.out.println("String here is "+strAdd);
		}
		return strAdd;
	}
		
	/*
	 * disableButtons is a hook for enabling/disabling controls by UT status; it does nothing here.
	 */
	public void disableButtons(boolean UTstatus){}

	

	/**
	 * A 1-pixel-wide component that paints a black vertical line at x = 0 from y = 6 to y = 18.
	 */
	public class MyPanel extends JComponent
	{

		public MyPanel()
		{
		setLayout(null);
		setSize(1,12);
		}

		public void paint(Graphics g)
		{
			super.paint(g);
			g.setColor(Color.black);
			g.drawLine(0,6,0,18);
		}
	}
	  
	/**
	 * Leaves the detail labels and body untouched when no row is selected.
	 */
	private void setDataInDetailZone()
	{
		 int nSelected = list.getSelectedIndex();
		 if(nSelected!=-1)
		 {
			 Message msg = (Message)dlm.getElementAt(nSelected);
			 if(msg!=null)
			 {
				 formatDetails(msg);
			 }
		 }
		  
	}
	   
	
	//------------------------------------------
	class MyMouseListener extends MouseAdapter
	{
		/**
		 * A click on either header label rebuilds the model by inserting each draft at index 0, so
		 * the list shows the drafts in reverse order: [A, B, C] becomes [C, B, A]. Both branches
		 * do the same work.
		 */
		public void mouseClicked(MouseEvent ev)
		{
			if(ev.getSource() == m_ToJLabel)
			{
				dlm.clear();
				m_lstMsgList=DraftList.getInstance().getList();

				for(int i=0; i < m_lstMsgList.size(); i++)
				{
					dlm.add(0,m_lstMsgList.get(i));
				}
			}
			
			if(ev.getSource() == m_TimeJLabel)
			{
				dlm.clear();
				m_lstMsgList=DraftList.getInstance().getList();

				for(int i=0; i < m_lstMsgList.size(); i++)
				{
					dlm.add(0,m_lstMsgList.get(i));
				}
			}
		}
	}
	
	class MyListSelectionListener implements ListSelectionListener 
	{
		private String finalPhoneNo;
        	JPopupMenu popup = null;
        	JMenuItem menuItem;
        	private SMSPopupListener popupListener;
		/**
		 * Enables the send button on every event, including one that leaves nothing selected. Any
		 * popup listener this listener added earlier is removed first, so at most one of its
		 * Add-contact popups is attached at a time.
		 */
		public void valueChanged(ListSelectionEvent e) 
			 {
				JList list = (JList)e.getSource();
				InmarsatSMS.m_sendBtn.setEnabled(true);
				if(popupListener!=null)
				{
					list.removeMouseListener(popupListener);
				}
		
				ListModel model = list.getModel();
				String phoneNo = "";
				String name = "";
				if(list.getSelectedIndices().length > 1)
			      {
			      }
				if(list.getModel().getSize()!=0)
				{
					// Index -1 means the selection was cleared; draftMessage then keeps the draft
					// from the previous event.
					int nIndex = list.getSelectedIndex();
					dIndex=nIndex;
					if(nIndex!=-1)
					{
						Message msg= (Message)dlm.getElementAt(nIndex);
						draftMessage = msg;
						formatDetails(msg);

				
						if(model!=null && model.getSize()>=0)
						{
							//take the fourth comma-separated field of the entry's text and strip its enclosing characters
							phoneNo = model.getElementAt(nIndex).toString();
							String arr[] = phoneNo.split(",");
							// Throws if the text has fewer than four comma-separated fields or the
							// fourth field is shorter than two characters. Example: for the text
							// "a,b,c,'+4412',d", arr[3] is "'+4412'", which becomes "+4412".
							name = arr[3];
							name = name.substring(1,name.length()-1);
						}
						//offer the "Add contact" popup only when the name is a plain phone number
						Pattern patternInteger = Pattern.compile("^[+]?\\d+$"); 
						// Accepts an optional leading plus followed only by digits: "+4412" and
						// "4412" match, "Ann" and "44 12" do not, so for those no popup is
						// attached.
						Matcher match = patternInteger.matcher(name);

						if(match.matches())
						{
						      finalPhoneNo = name;
						      System.out.println("finalPhoneNo"+finalPhoneNo);
						      popup = new JPopupMenu();
						      menuItem = new JMenuItem((String) m_hmScreenLabels.get("menu1"));
						      menuItem.setActionCommand("Add contact");
						      // The listener receives the "Draft" source tag and the selected
						      // message.
						      menuItem.addActionListener(new AddListener("Draft",msg));
						      popup.add(menuItem);
						      popupListener = new SMSPopupListener(popup);
						      list.addMouseListener(popupListener);
						}
					}
				}
				else
				{
					// An empty model clears the detail zone and the body.
					m_fromMsgLabel.setText("");						
					m_receivedMsgLabel.setText("");						
					m_msgBody.setText("");				
				}
			}
	}
	
	/**
	 * One panel is reused for every row, so each call must reset text, font and colours instead of
	 * relying on the previous row's values.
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

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
		{

			// The value must be a Message. An empty name falls back to the address, and an empty
			// address always shows "Nonumber" even when a name is set. Example: name "", address
			// "+4412" shows "  +4412"; name "Ann", address "" shows "  Nonumber".
			Message m = (Message)value;
			String leftData = m.getName();
			String number = m.getAddress();
			if(leftData.equals("")&&!number.equals("")){
			   leftData = m.getAddress();
			}
			if(number.equals("")){
			   leftData = "Nonumber";
			}
			String rightData = m.getTime();
			left.setText("  "+leftData);
			right.setText(rightData);

			//unsent drafts are shown in bold
			if(m.isUnsent())
				m_TahomaFont = ConstantClass.T3FONT_BOLD;
			else
				m_TahomaFont = ConstantClass.T3FONT;
			left.setFont(m_TahomaFont);
   			right.setFont(m_TahomaFont);
			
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
		
			// Greys the row out when the list itself is disabled.
			setEnabled(list.isEnabled());
			return this;
		}
	}

	
	/**
	 * Shows the name, or the address when the name is empty, plus the time and the body text.
	 * Needs the static labels and body area that a constructor creates; before that they are null.
	 */
	private static void formatDetails(Message msg)
	{
		String strFrom = "";
		if(msg.getName().equals(""))
		{
			strFrom = msg.getAddress();
		}
		else
		{
			strFrom = msg.getName();
		}
		m_fromMsgLabel.setText(strFrom);
		m_receivedMsgLabel.setText(msg.getTime());
		m_msgBody.setText(msg.getText());
	}

	/**
	 * Returns the shared list, which is null until a constructor has built it.
	 */
	public static JList getJList()
	{
		return list;
	}

	/**
	 * Deletes only draftMessage, the draft from the latest selection event, then asks InmarsatSMS
	 * to refresh its draft list.
	 */
	public static void deleteDraftBoxList()
	{
		List deleteList= new ArrayList();
		deleteList.add(draftMessage);

		MessageServiceHandler msh = new MessageServiceHandler();
		deleteList = msh.deleteMessages(deleteList);
		InmarsatSMS.refreshDraftList();
	}
}
