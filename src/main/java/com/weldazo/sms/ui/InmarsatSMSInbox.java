/*
 * A Swing panel shows an SMS inbox: a two-column list of messages (sender and received time) above
 * a read-only text area that shows the selected message's sender, time and body. refreshList loads
 * messages from the InboxList singleton, sorts them, fills the shared model dlm and shows it in
 * the list. Both the selection listener and the click listener fill the detail area through
 * formatDetails. A click also marks an unread message as read, recounts unread messages for
 * SMSManager, and attaches an "Add contact" popup when the sender field is numeric. The list, the
 * model and the body area are static, so the static accessors refer to the most recently built
 * panel.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.contacts.event.AddListener;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.event.SMSPopupListener;
import com.weldazo.sms.service.InboxList;
import com.weldazo.sms.service.MessageListHelper;
import com.weldazo.sms.service.SMSManager;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class InmarsatSMSInbox extends JPanel {
	/**
	 * Static, so each new panel replaces this reference, while dlm is a single model shared by
	 * every instance.
	 */
	public static JList list;
	public static DefaultListModel dlm = new DefaultListModel();

	private List m_lstMsgList;
	private JPanel m_msgStorePanel = null;
	private JLabel m_fromLabel = null;
	private JLabel m_toLabel = null;
	/**
	 * Overwritten by each constructor run; getMsgBody returns the area of the last panel built.
	 */
	private static JTextArea m_msgBody = null;
	public JScrollPane m_msgScrollPane = null;
	public JLabel m_fromMsgLabel = null;
	public JLabel m_receivedMsgLabel = null;
	private HashMap m_hmScreenLabels; 
	private String m_strScreenFile = "InmarsatSMSInbox";
	
	private MyListSelectionListener m_selectionListener = null;
	private Font m_tahomaFont = ConstantClass.T3FONT_BOLD;
	private Font m_tahomaRegularFont = ConstantClass.T3FONT;
	/**
	 * Read once in the constructor and never updated afterwards.
	 */
	boolean utConnectionStatus=false;
	
	
	public InmarsatSMSInbox(){		
		// When no label map comes back for the screen file, the panel is left empty and none of
		// the components below are created.
		if( (m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) != null){
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setBackground( Color.white );
			setPreferredSize(new Dimension(280,200));
			setMaximumSize(new Dimension(280,200));
			
			m_lstMsgList = InboxList.getInstance().getList();
			
			JPanel labelPanel = new JPanel();
			labelPanel.setMaximumSize( new Dimension( 294, 24 ) );
			labelPanel.setPreferredSize( new Dimension( 294, 20 ) );
			labelPanel.setMinimumSize( new Dimension( 294, 20 ) );
			labelPanel.setBackground( Color.white );
			GridLayout gridLayout = new GridLayout(1,2);
			gridLayout.setHgap(0);
			labelPanel.setLayout( gridLayout );
			// These header labels are static and are compared by identity as click sources in
			// MyMouseListener.
			m_FromJLabel = new JLabel("   "+(String)m_hmScreenLabels.get("FromColumnLabel"));
			m_FromJLabel.setBackground( Color.white );
			m_FromJLabel.setFont(ConstantClass.T3FONT);
			m_TimeJLabel = new JLabel(" "+(String)m_hmScreenLabels.get("ReceivedColumnLabel")+"");
			m_TimeJLabel.setBackground( Color.white );
			m_TimeJLabel.setFont(ConstantClass.T3FONT);
			m_label = new JLabel( "" );
			labelPanel.add(m_FromJLabel);
			labelPanel.add(m_TimeJLabel);
	
			m_msgBody = new JTextArea();
			m_msgBody.setEditable( false );
			m_msgBody.setLineWrap(true);
			m_msgBody.setFont(ConstantClass.T3FONT);
			m_msgScrollPane = new JScrollPane( m_msgBody,
					ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
			m_msgScrollPane.setMaximumSize( new Dimension( 300,85 ) );
			m_msgScrollPane.setPreferredSize( new Dimension( 300,75 ) );
			m_msgScrollPane.setMinimumSize( new Dimension( 300,85 ) );
			m_msgScrollPane.setBorder(BorderFactory.createEmptyBorder());
			
			JPanel msgAddPanel = new JPanel();
			msgAddPanel.setMaximumSize( new Dimension( 280,43 ) );
			msgAddPanel.setPreferredSize( new Dimension( 280,43 ) );
			msgAddPanel.setMinimumSize( new Dimension( 280,43 ) );
			msgAddPanel.setBorder( new CustomLineBorder() );
			msgAddPanel.setBackground( Color.white);
			
			GridLayout grpanel = new GridLayout(2,2);
			m_fromLabel = new JLabel("  "+(String)m_hmScreenLabels.get("FromLabel"));
			m_fromLabel.setBackground( Color.white );
			m_fromLabel.setFont(ConstantClass.T3FONT);
			m_fromMsgLabel = new JLabel( "" );
			m_fromMsgLabel.setFont(ConstantClass.T3FONT);
			m_toLabel = new JLabel( ""+(String)m_hmScreenLabels.get("ReceivedLabel") );
			m_toLabel.setBackground( Color.white );
			m_toLabel.setFont(ConstantClass.T3FONT);
			m_receivedMsgLabel = new JLabel( "" );
			m_receivedMsgLabel.setFont(ConstantClass.T3FONT);

			list = new JList();
			list.setCellRenderer( new MyCellRenderer() );
			JScrollPane scrollPane = new JScrollPane( list,
					ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
			
			scrollPane.setMaximumSize( new Dimension( 320,85 ) );
			scrollPane.setPreferredSize( new Dimension( 320,85 ) );
			scrollPane.setMinimumSize( new Dimension( 320,85 ) );
			
			if(m_selectionListener != null){
				list.removeListSelectionListener(m_selectionListener);
				m_selectionListener = null;
			}
			
			m_selectionListener = new MyListSelectionListener();
			
			
			// The connection state is sampled once here, so a later connection does not change the
			// model until refreshList runs.
			utConnectionStatus= LaunchPadModel.getLaunchPadModel().isConnectedToUT();
			// The shared model is attached and filled only while connected. Otherwise the list
			// keeps its own default model until refreshList sets one; the selection listener is
			// attached in either case.
			list.addListSelectionListener( m_selectionListener );
			if(utConnectionStatus){
				// The model is emptied here, so filling it with messages is left to refreshList.
				dlm.clear();
				list.setModel( dlm );
				
				if(dlm.getSize()!=0){
					list.setSelectedIndex(0);
				}
				setDataInDetailZone();
			}
			list.addMouseListener(new InboxListMouseListener());
			
			add( labelPanel );			
			add( scrollPane );
			add(Box.createVerticalStrut(1));
			add( m_msgScrollPane );

			if(!utConnectionStatus)
				disableButtons(false);
		}

	}

	/**
	 * Takes the singleton's list and sorts it in place with the helper's comparator. It then
	 * rebuilds dlm in that order and points the list at dlm. The detail area then reflects
	 * whatever selection remains.
	 */
	public void refreshList() {
		m_lstMsgList = InboxList.getInstance().getList();		
		
		Collections.sort(m_lstMsgList, new MessageListHelper().getComparator());
		dlm.clear();
		
		for(int i=0;i<m_lstMsgList.size();i++)
		{
			dlm.addElement(m_lstMsgList.get(i));
		}

		list.setModel(dlm);
		setDataInDetailZone();
	}
	
	/**
	 * Returns "" when nothing is selected. Otherwise it returns the address alone when it equals
	 * the name ignoring case, or "address(name)": address "+4412" with name "Bob" gives
	 * "+4412(Bob)". It indexes dlm directly, so it assumes the list is showing dlm.
	 */
	public static String getSelectedAddress()
	{		
		int nSelected = list.getSelectedIndex();
		StringBuffer sb = new StringBuffer();
		String strAdd = "";
		if(nSelected != -1)
		{
			Message  selectedMsg = (Message)dlm.getElementAt(nSelected);
			if(selectedMsg.getAddress().equalsIgnoreCase(selectedMsg.getName()))
				sb.append(selectedMsg.getAddress());
			else
				sb.append(selectedMsg.getAddress()).append("(").append(selectedMsg.getName()).append(")");
			
			strAdd = sb.toString();
		}
		return strAdd;
	}
	
	public void disableButtons(boolean UTstatus){		
	}

	/**
	 * A 1-by-12 component that paints a single black vertical line at x 0 from y 6 to y 18.
	 */
	public class MyPanel extends JComponent {
		public MyPanel(){
			setLayout( null );
			setSize( 1, 12 );
		}

		public void paint( Graphics g ){
			super.paint( g );
			g.setColor( Color.black );
			g.drawLine( 0, 6, 0, 18 );
		}
	}
	
	/**
	 * Looks the selected index up in dlm rather than in the list's own model, which matches once
	 * dlm has been set on the list.
	 */
	private void setDataInDetailZone(){
		int nSelected = list.getSelectedIndex();
		if(nSelected != -1){
			Message  selectedMsg = (Message)dlm.getElementAt(nSelected);						
			if(selectedMsg != null) 
				formatDetails(selectedMsg);			
		}
	}
	
	/**
	 * Both branches reload the singleton list and insert each message at index 0, so dlm ends up
	 * in reverse order: [a, b, c] becomes [c, b, a].
	 */
	class MyMouseListener extends MouseAdapter{		
		public void mouseClicked( MouseEvent ev ){
			if( ev.getSource() == m_FromJLabel ) {
				dlm.clear();
				m_lstMsgList = InboxList.getInstance().getList();
				for(int i=0;i<m_lstMsgList.size();i++){					
					dlm.add(0,m_lstMsgList.get(i));
				}
				
			}
			if( ev.getSource() == m_TimeJLabel ) {
				dlm.clear();
				m_lstMsgList = InboxList.getInstance().getList();
				for(int i=0;i<m_lstMsgList.size();i++){					
					dlm.add(0,m_lstMsgList.get(i));
				}
			}			
		}
	}

	private static JLabel m_FromJLabel;
	private static JLabel m_TimeJLabel;
	private static JLabel m_label;
	
	private static JButton m_replyBtn = null;
	private static JButton m_forwardBtn = null;
	private JButton m_deleteBtn = null;
			
	/**
	 * Handles clicks on the inbox list. It marks messages read, updates the detail area and
	 * manages the per-click contact popup.
	 */
	class InboxListMouseListener extends MouseAdapter{
		private String finalPhoneNo;
		JPopupMenu popup = null;
		JMenuItem menuItem;
		private SMSPopupListener popupListener;
		public void mouseClicked( MouseEvent e ){
			int smsUnreadCount=0;
			
			JList list = ( JList )e.getSource();
			int nIndex = list.getSelectedIndex();
			
			// Detaches the popup listener left by the previous click, so at most one such listener
			// from this handler is on the list at a time.
			if(popupListener!=null)
				list.removeMouseListener(popupListener);
			
			ListModel model = list.getModel();
			String phoneNo="";
			String name="";
			if( nIndex != -1 ) {
				Message msg=(Message)dlm.getElementAt(nIndex);
				// set() on the model makes the row repaint in the regular font. The unread count
				// is then rebuilt over the whole model. For example, with five messages of which
				// two are unread, clicking one of the unread ones sends 1 to updateMMI.
				if(msg.isUnread())
				{
					msg.changeToRead();
					dlm.set(nIndex, msg);
					
					for(int i=0; i<dlm.size(); i++)
					{
						if(((Message)dlm.getElementAt(i)).isUnread())
							smsUnreadCount++;
					}
					
					SMSManager.getObj().updateMMI(smsUnreadCount);
				}
				formatDetails(msg);
				if(model!=null && model.getSize()>=0)
				{	
					// the sender name is the fourth comma-separated field of the message text, with its enclosing characters stripped
					phoneNo = model.getElementAt(nIndex).toString();
					String arr[] = phoneNo.split(",");
					name = arr[3];
					name=name.substring(1,name.length()-1);
				}
				
				
				// Accepts an optional leading plus followed by digits only: "+4412345" matches,
				// while "Bob" and "" do not. Only a matching sender gets the popup.
				Pattern patternInteger = Pattern.compile("^[+]?\\d+$");
				Matcher match = patternInteger.matcher(name);
				
				if (match.matches()) 
				{
					finalPhoneNo=name;
					System.out.println("finalPhoneNo"+finalPhoneNo);
					popup = new JPopupMenu( );
					menuItem = new JMenuItem( (String)m_hmScreenLabels.get("menu1") );
					menuItem.setActionCommand( "Add contact");
					// AddListener receives the clicked message itself along with the "Inbox"
					// source tag.
					menuItem.addActionListener( new AddListener("Inbox" , msg) );
					popup.add( menuItem );
					// The popup is shown through SMSPopupListener on later mouse events on the
					// list, not on this click.
					popupListener= new SMSPopupListener(popup);
					list.addMouseListener(popupListener);
				}
			}
			else{
				m_fromMsgLabel.setText( "" );
				m_receivedMsgLabel.setText( "" );
				m_msgBody.setText( "" );
			}
			
					
		}
	}
	

	class MyListSelectionListener implements ListSelectionListener{
		public void valueChanged( ListSelectionEvent e ){
			JList list = ( JList )e.getSource();
			
			if(list.getSelectedIndices().length > 1)
			{
				
			}

			// With several rows selected, getSelectedIndex gives the lowest one, so the details
			// follow the topmost selection.
			int nIndex = list.getSelectedIndex();
			if( nIndex != -1 ) {
				Message msg=(Message)dlm.getElementAt(nIndex);
				formatDetails(msg);				
				System.out.println("MyListSelectionListener.valueChanged()---------"+msg);
			}
			else{
				m_fromMsgLabel.setText( "" );
				m_receivedMsgLabel.setText( "" );
				m_msgBody.setText( "" );
			}
		}
	}

	/**
	 * A single panel is reused for every row. Each call overwrites the two labels and returns the
	 * same instance for Swing to paint.
	 */
	static class MyCellRenderer extends JPanel implements ListCellRenderer {
		JLabel left;
		JLabel right;
		Font m_TahomaFont;
		MyCellRenderer(){
			setLayout( new GridLayout( 1, 2 ) );
			left = new JLabel();
			right = new JLabel();
			left.setOpaque( true );
			right.setOpaque( true );
			add( left );
			add( right );
			m_TahomaFont = ConstantClass.T3FONT;
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
			Message m=(Message)value;
			String leftData = m.getName();
			// An empty name falls back to the address, matching the rule in formatDetails.
			if ( leftData.equals("")){
				leftData = m.getAddress();
			}
			String rightData = m.getTime();
			
			left.setText( "  " +leftData );
			right.setText( rightData );

			// Unread messages render in bold. The font field is reassigned on every call, so a
			// previous row's state does not leak into the next.
			if( m.isUnread() )
				m_TahomaFont = ConstantClass.T3FONT_BOLD;
			else
				m_TahomaFont = ConstantClass.T3FONT;

			left.setFont(m_TahomaFont);
			right.setFont(m_TahomaFont);

			// Both halves take the list's selection or normal colours. Both labels are opaque, so
			// these backgrounds are what the row shows.
			if( isSelected ) {
				right.setBackground( list.getSelectionBackground() );
				right.setForeground( list.getSelectionForeground() );
				left.setBackground( list.getSelectionBackground() );
				left.setForeground( list.getSelectionForeground() );
			}
			else {
				right.setBackground( list.getBackground() );
				right.setForeground( list.getForeground() );
				left.setBackground( list.getBackground() );
				left.setForeground( list.getForeground() );
			}
			setEnabled( list.isEnabled() );

			return this;
		}
	}
	
	public static JList getJList(){
		return list;
	}
	
	public static JTextArea getMsgBody(){
		return m_msgBody;
	}
	
	/**
	 * Returns the static model, which is the same object for every instance.
	 */
	public DefaultListModel getDataModel(){
		return dlm;
	}
	
	/**
	 * Shows the name, or the address when the name is empty, along with the time and body.
	 * updateUI resets the text area's look-and-feel delegate after the text changes.
	 */
	private void formatDetails(Message msg){
		String strFrom = "";
		if ( msg.getName().equals( "" ) )
			strFrom = msg.getAddress();
		else
			strFrom = msg.getName();
		m_fromMsgLabel.setText( strFrom );
		m_receivedMsgLabel.setText( msg.getTime() );
		m_msgBody.setText( msg.getText() );
		m_msgBody.updateUI();
	}
}
