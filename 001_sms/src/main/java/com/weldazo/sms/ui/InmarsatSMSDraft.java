/*
 * Builds a Swing panel that lists stored draft SMS messages and shows the selected draft's
 * recipient, time and body beneath the list, with resend and delete buttons. The list model, the
 * list, the detail labels, the body area and the last selected draft are static, so every
 * instance, the static helpers and the list listeners all read and write the same widgets. The
 * constructor builds the layout but leaves the list empty; refreshList must be called to load
 * drafts from DraftList. Choosing a row runs MyListSelectionListener, which fills the detail zone
 * through formatDetails, stores the choice in draftMessage and dIndex, and sets the button states.
 * deleteDraftBoxList then deletes that stored draft and asks InmarsatSMS to refresh the draft
 * list.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.gps.service.MapHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.event.DeleteMessageHandler;
import com.weldazo.sms.event.ResendMessageHandler;
import com.weldazo.sms.service.DraftList;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.startup.service.StartupManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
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
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class InmarsatSMSDraft extends JPanel {
	/**
	 * Static, so building a second panel replaces the list that getJList and the selection
	 * listener see.
	 */
	private static JList list;// draft messages list
	/**
	 * One model shared by all instances; refreshList and the header mouse listener clear it and
	 * refill it from DraftList.
	 */
	private static DefaultListModel dlm = new DefaultListModel();
	private static JLabel m_ToJLabel, m_TimeJLabel;
	private List m_lstMsgList;
	/**
	 * Public and static so that code outside this panel can enable or disable resend.
	 */
	public static SMSRoundButton m_resendBtn = null; // resend button
	private SMSRoundButton m_deleteBtn = null; // delete button
	private JPanel m_msgStorePanel = null; // message store panel
	private JLabel m_fromLabel = null; // message from label
	private JLabel m_toLabel = null; // message to label
	public static JTextArea m_msgBody = null; // message body
	public JScrollPane m_msgScrollPane = null; // message scroll pane
	public static JLabel m_fromMsgLabel = null; // recipient name
	public static JLabel m_receivedMsgLabel = null; // message date time
	/**
	 * Label texts keyed by name and read from the screen file below; if the lookup returns null,
	 * the constructor builds no child components at all.
	 */
	private HashMap m_hmScreenLabels; // holds screens labels
	private String m_strScreenFile = "InmarsatSMSDraft"; // file name to read
															// labels
	private Font m_tahomaFont = new Font("Tahoma", Font.BOLD, 12);// labels font
	private Font m_tahomaRegularFont = m_tahomaFont.deriveFont(Font.PLAIN);// labels
																			// font
	public static Message draftMessage;
	/**
	 * Index of the current selection, recorded on every selection change; it is -1 when the change
	 * leaves nothing selected, and draftMessage keeps the last non-null choice.
	 */
	public static int dIndex;
	/**
	 * Set once from StartupManager in the constructor and read only there.
	 */
	boolean utConnectionStatus = false;

	/**
	 * Default Constructor
	 */
	public InmarsatSMSDraft() {
		// Every child component depends on the label map, so the whole layout sits inside this
		// null check and a missing map leaves a blank white-less panel.
		if ((m_hmScreenLabels = ScreenLabelHandler
				.getScreenLabels(m_strScreenFile)) != null) {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			this.setBackground(Color.white);
			setPreferredSize(new Dimension(280, 420));
			setMaximumSize(new Dimension(280, 420));
			// obtain the message store
			m_lstMsgList = DraftList.getInstance().getList();

			// create a panel for top labels
			JPanel labelPanel = new JPanel();
			labelPanel.setMaximumSize(new Dimension(280, 24));
			labelPanel.setPreferredSize(new Dimension(280, 24));
			labelPanel.setMinimumSize(new Dimension(280, 24));
			GridLayout gridLayout = new GridLayout(1, 3);
			gridLayout.setHgap(20);
			labelPanel.setLayout(gridLayout);
			// The leading two spaces indent header text to line up with the two-space prefix that
			// MyCellRenderer puts on each row's left cell.
			m_ToJLabel = new JLabel("  "
					+ (String) m_hmScreenLabels.get("ToColumnLabel"));
			m_ToJLabel.setSize(10, 10);
			m_ToJLabel.setBackground(Color.white);
			m_ToJLabel.setFont(ConstantClass.T3FONT);
			m_TimeJLabel = new JLabel((String) m_hmScreenLabels.get("SentColumnLabel"));
			m_TimeJLabel.setFont(ConstantClass.T3FONT);
			m_TimeJLabel.setBackground(Color.white);

			// A one-pixel-wide component placed between the two header labels in the 1x3 grid,
			// drawing the vertical divider.
			MyPanel column = new MyPanel();
			labelPanel.add(m_ToJLabel);
			labelPanel.add(column);
			labelPanel.add(m_TimeJLabel);

			labelPanel.setBackground(Color.white);

			// create a list
			list = new JList();
			list.setBorder(new CustomLineBorder());
			list.setCellRenderer(new MyCellRenderer());
			// The fixed 280x195 size keeps the list area the same height whatever the number of
			// drafts, so long lists scroll.
			JScrollPane scrollPane = new JScrollPane(list);
			scrollPane.setMaximumSize(new Dimension(280, 195));
			scrollPane.setPreferredSize(new Dimension(280, 195));
			scrollPane.setMinimumSize(new Dimension(280, 195));

			m_msgBody = new JTextArea();
			m_msgBody.setMaximumSize(new Dimension(280, 110));
			// The body area stays editable, so the user can change the text shown for a draft.
			m_msgBody.setEditable(true);
			m_msgBody.setLineWrap(true);
			m_msgBody.setFont(ConstantClass.T3FONT);
			m_msgScrollPane = new JScrollPane(m_msgBody,
					ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			m_msgScrollPane.setMaximumSize(new Dimension(280, 108));
			m_msgScrollPane.setPreferredSize(new Dimension(280, 108));
			m_msgScrollPane.setMinimumSize(new Dimension(280, 108));
			m_msgScrollPane.setBorder(BorderFactory.createEmptyBorder());

			// create message from and to labels
			m_fromLabel = new JLabel("  "
					+ (String) m_hmScreenLabels.get("ToLabel"));
			m_fromLabel.setBackground(Color.gray);
			m_fromLabel.setFont(ConstantClass.T3FONT);
			m_fromMsgLabel = new JLabel("");
			m_fromMsgLabel.setFont(ConstantClass.T3FONT);
			m_toLabel = new JLabel("  "
					+ (String) m_hmScreenLabels.get("SentLabel"));
			m_toLabel.setBackground(Color.white);
			m_toLabel.setFont(ConstantClass.T3FONT);
			m_receivedMsgLabel = new JLabel("");
			m_receivedMsgLabel.setFont(ConstantClass.T3FONT);

			// detail data panel
			JPanel msgAddPanel = new JPanel();
			msgAddPanel.setMaximumSize(new Dimension(280, 40));
			msgAddPanel.setPreferredSize(new Dimension(280, 40));
			msgAddPanel.setMinimumSize(new Dimension(280, 40));
			msgAddPanel.setBackground(Color.white);
			msgAddPanel.setBorder(new CustomLineBorder());
			GridLayout gridLayout1 = new GridLayout(2, 2);
			msgAddPanel.setLayout(gridLayout1);
			msgAddPanel.add(m_fromLabel);
			msgAddPanel.add(m_fromMsgLabel);
			msgAddPanel.add(m_toLabel);
			msgAddPanel.add(m_receivedMsgLabel);

			// create a panel for straight line
			JPanel linePanel = new JPanel();
			linePanel.setMaximumSize(new Dimension(280, 1));
			linePanel.setMinimumSize(new Dimension(280, 1));
			linePanel.setPreferredSize(new Dimension(280, 1));
			linePanel.setFont(ConstantClass.T3FONT);
			linePanel.setBackground(Color.black);

			// create the message store button panel
			JPanel msgStoreBtnPanel = new JPanel();
			msgStoreBtnPanel.setMaximumSize(new Dimension(280, 41));
			msgStoreBtnPanel.setMinimumSize(new Dimension(280, 41));
			msgStoreBtnPanel.setPreferredSize(new Dimension(280, 41));
			msgStoreBtnPanel.setLayout(new BoxLayout(msgStoreBtnPanel,
					BoxLayout.X_AXIS));
			msgStoreBtnPanel.setBackground(Color.white);

			// create delete and resend buttons
			m_resendBtn = new SMSRoundButton((String) m_hmScreenLabels
					.get("SendButton"));
			m_resendBtn.setFont(ConstantClass.T3FONT);
			m_resendBtn.setSize(80, 20);
			m_resendBtn.setMaximumSize(new Dimension(70, 20));
			m_resendBtn.setPreferredSize(new Dimension(70, 20));
			m_resendBtn.setMargin(new Insets(1, 5, 1, 5));
			m_resendBtn
					.addActionListener(new ResendMessageHandler("draft"));
			// Resend starts enabled only when the map handler's exit pointing flag is set; the
			// selection listener applies the same check again on each selection.
			if (!MapHandler.getIsExitPointingFlag()) {
				m_resendBtn.setEnabled(false);
			}else{
				m_resendBtn.setEnabled(true);
			}

			m_deleteBtn = new SMSRoundButton((String) m_hmScreenLabels
					.get("DeleteButton"));
			m_deleteBtn.setFont(ConstantClass.T3FONT);
			m_deleteBtn.setMaximumSize(new Dimension(75, 20));
			m_deleteBtn.setPreferredSize(new Dimension(75, 20));
			// The delete handler receives the list itself, not the model.
			m_deleteBtn.addActionListener(new DeleteMessageHandler(list));
			msgStoreBtnPanel.add(Box.createGlue());
			msgStoreBtnPanel.add(m_resendBtn);
			msgStoreBtnPanel.add(Box.createGlue());
			msgStoreBtnPanel.add(m_deleteBtn);
			msgStoreBtnPanel.add(Box.createGlue());

			// add components to the message store panel
			add(labelPanel);
			add(Box.createVerticalStrut(1));
			add(scrollPane);
			add(Box.createVerticalStrut(1));
			add(msgAddPanel);
			add(m_msgScrollPane);
			add(linePanel);
			// create a panel for button
			add(msgStoreBtnPanel);
			// Without a connection the list gets no model from this panel and no selection
			// listener, so selecting rows changes neither the detail zone nor the buttons.
			utConnectionStatus = StartupManager.isConnectionAvailable();
			if (utConnectionStatus) {
				// Clearing here discards drafts that an earlier instance had loaded into the
				// shared model; refreshList repopulates it.
				dlm.clear();
				list.setModel(dlm);

				if (dlm.getSize() != 0) {
					list.setSelectedIndex(0);

				}
				list.addListSelectionListener(new MyListSelectionListener());
				setDataInDetailZone();
			}

			if (!utConnectionStatus) {
				// Passing false disables both resend and delete.
				disableButtons(false);
			}
		}

	}

	/**
	 * refreshes the list of draft messages
	 */
	public void refreshList() {
		// Copies DraftList's current contents in order into the shared model, then refreshes the
		// detail zone for whatever row is still selected.
		m_lstMsgList = DraftList.getInstance().getList();
		dlm.clear();
		for (int i = 0; i < m_lstMsgList.size(); i++) {
			dlm.addElement(m_lstMsgList.get(i));
		}
		list.setModel(dlm);
		setDataInDetailZone();

	}

	/**
	 * Returns "" when nothing is selected; otherwise the address alone when it equals the name
	 * ignoring case, else address followed by name in brackets, e.g. address "+100" and name "Ops"
	 * give "+100(Ops)".
	 */
	public String getSelectedAddress() {
		// selected list

		int nSelected = list.getSelectedIndex();
		StringBuffer sb = new StringBuffer();
		String strAdd = "";
		// if an item is selected in the list
		if (nSelected != -1) {
			// getthe message at the selected position
			Message selectedMsg = (Message) dlm.getElementAt(nSelected);
			// Assumes both the address and the name are non-null; a null address throws
			// NullPointerException.
			if (selectedMsg.getAddress().equalsIgnoreCase(
					selectedMsg.getName())) {
				sb.append(selectedMsg.getAddress());

			} else {
				sb.append(selectedMsg.getAddress()).append("(").append(
						selectedMsg.getName()).append(")");
			}
			strAdd = sb.toString();
			LogController.getLogController().addLogMsg("debug",
					"info",
					getClass().getName() + ":" + "String here is " + strAdd);
		}

		return strAdd;
	}

	/**
	 * disable delete and resend buttons if UT is not connected
	 * 
	 */
	public void disableButtons(boolean UTstatus) {
		m_deleteBtn.setEnabled(UTstatus);
		m_resendBtn.setEnabled(UTstatus);
	}

	/**
	 * 
	 * panel for vertical line.
	 * 
	 */
	public class MyPanel extends JComponent {
		/**
		 * A null layout with size 1x12; the grid layout of the header panel sets its final bounds.
		 */
		public MyPanel() {
			setLayout(null);
			setSize(1, 12);
		}

		public void paint(Graphics g) {
			super.paint(g);
			g.setColor(Color.black);
			// Draws at x=0 from y=6 to y=18, so the divider sits at the left edge of the middle
			// grid cell.
			g.drawLine(0, 6, 0, 18);
		}
	}

	/**
	 * Does nothing when no row is selected, leaving the previous detail text in place.
	 */
	private void setDataInDetailZone() {
		// selected list

		int nSelected = list.getSelectedIndex();
		// if an item is selected in the list
		if (nSelected != -1) {
			// getthe message at the selected position
			Message selectedMsg = (Message) dlm.getElementAt(nSelected);
			if (selectedMsg != null) {

				// format the message
				formatDetails(selectedMsg);
			}
		}
	}

	// Reloads the list in reverse order when a column header is clicked.
	class MyMouseListener extends MouseAdapter {
		/**
		 * Both header labels run the same reload: each draft is inserted at index 0, so DraftList
		 * order [A, B, C] becomes [C, B, A]. Repeated clicks give the same reversed order, not a
		 * toggle.
		 */
		public void mouseClicked(MouseEvent ev) {
			if (ev.getSource() == m_ToJLabel) {
				dlm.clear();
				// create a list
				m_lstMsgList = DraftList.getInstance().getList();
				for (int i = 0; i < m_lstMsgList.size(); i++) {
					dlm.add(0, m_lstMsgList.get(i));
				}

			}
			if (ev.getSource() == m_TimeJLabel) {
				dlm.clear();
				// create a list
				m_lstMsgList = DraftList.getInstance().getList();
				for (int i = 0; i < m_lstMsgList.size(); i++) {
					dlm.add(0, m_lstMsgList.get(i));
				}
			}

		}
	}

	class MyListSelectionListener implements ListSelectionListener {
		// Shows the selected draft's details and updates the button states.
		public void valueChanged(ListSelectionEvent e) {
			// Uses the list from the event, but reads the message itself from the shared static
			// model.
			JList list = (JList) e.getSource();
			ListModel model = list.getModel();
			String phoneNo = "";
			String[] arr = null;
			String name = "";

			// Resend works on one draft, so it is turned off for a multi-row selection even when
			// the exit pointing flag is set.
			if (list.getSelectedIndices().length > 1) {
				m_resendBtn.setEnabled(false);
			}else if (!MapHandler.getIsExitPointingFlag()) {
				m_resendBtn.setEnabled(false);
			}else{
				m_resendBtn.setEnabled(true);
			}
			if(list.getModel().getSize()!=0)
			{
				int nIndex = list.getSelectedIndex();
				dIndex=nIndex;
				if (nIndex != -1) {
					// Stores the chosen draft in draftMessage, which deleteDraftBoxList later
					// deletes.
					Message msg = (Message) dlm.getElementAt(nIndex);
					draftMessage = msg;
					formatDetails(msg);
					if (model != null) {
						// This size check always passes; the real precondition is that the
						// message's toString has at least four comma-separated fields, or arr[3]
						// throws ArrayIndexOutOfBoundsException.
						if(model.getSize()>=0){
							phoneNo = model.getElementAt(nIndex).toString();
							arr = phoneNo.split(",");
							name = arr[3];
							// Drops the first and last characters of the fourth field, e.g. a
							// field "'Ops'" becomes "Ops"; a field shorter than two characters
							// throws StringIndexOutOfBoundsException.
							name = name.substring(1, name.length() - 1);
						}	
					}

					// The parsed field being empty or "NoNumber" means there is no recipient
					// number to send to, so resend and the main screen's transfer button are
					// disabled.
					if (name.equalsIgnoreCase("") || name.equalsIgnoreCase("NoNumber")) {
						m_resendBtn.setEnabled(false);
						InmarsatSMS.getInstance().m_transferBtn4
						.setEnabled(false);
					}else
					{
						InmarsatSMS.getInstance().m_transferBtn4
						.setEnabled(true);
					}
				}
			}
			else
			{
				// An empty model means there is nothing to show, so the detail labels and body are
				// blanked.
				m_fromMsgLabel.setText("");
				m_receivedMsgLabel.setText("");
				m_msgBody.setText("");
			}


		}
	}

	/**
	 * Renders the cells
	 * 
	 * 
	 */
	@SuppressWarnings("serial")
	static class MyCellRenderer extends JPanel implements ListCellRenderer {
		JLabel left;
		JLabel right;

		Font m_TahomaFont;

		/**
		 * Swing reuses this one panel to paint every row, so each call must reset both labels'
		 * text, font and colours.
		 */
		MyCellRenderer() {
			// Use a GridLayout with one row and two columns.
			setLayout(new GridLayout(1, 2));
			// Create two cells, using JLabel to display some text
			left = new JLabel();
			right = new JLabel();
			left.setOpaque(true);
			right.setOpaque(true);
			add(left);
			add(right);
			m_TahomaFont = ConstantClass.T2FONT;

		}

		// This method determines what to draw
		public Component getListCellRendererComponent(JList list, Object value, // value
																				// to
																				// display
				int index, // cell index
				boolean isSelected, // is the cell selected
				boolean cellHasFocus)
		{ // the list and the cell have the focus
			Message m = (Message) value;
			String leftData = m.getName();
			String number = m.getAddress();
			// Rows with no name fall back to the address; a missing address overrides both and
			// shows "NoNumber", even when a name is present.
			if (leftData.equals("") && !number.equals("")) {
				leftData = m.getAddress();
			}
			if(number.equals("")){
				leftData ="NoNumber";
			}
			String rightData = m.getTime();

			// Fill each cell with data
			left.setText("  " + leftData);
			right.setText(rightData);
			// Unsent drafts are drawn in the bold font so they stand out from sent ones.
			if (m.isUnsent()) {
				m_TahomaFont = ConstantClass.T2FONT_BOLD;

			} else {
				m_TahomaFont = ConstantClass.T2FONT;
			}
			left.setFont(m_TahomaFont);
			right.setFont(m_TahomaFont);

			// Set the background and foreground colors depending on whether
			// its selected
			if (isSelected) {
				right.setBackground(list.getSelectionBackground());
				right.setForeground(list.getSelectionForeground());
				left.setBackground(list.getSelectionBackground());
				left.setForeground(list.getSelectionForeground());
			} else {
				right.setBackground(list.getBackground());
				right.setForeground(list.getForeground());
				left.setBackground(list.getBackground());
				left.setForeground(list.getForeground());
			}

			// Return the JPanel to be rendered
			setEnabled(list.isEnabled());
			return this;
		}
	}

	/**
	 * format message details for a selected conversation
	 */
	private static void formatDetails(Message msg) {
		// Shows the name when present and falls back to the address when the name is empty, then
		// fills the time and body fields from the same message.
		String strFrom = "";
		if (msg.getName().equals("")) {
			strFrom = msg.getAddress();
		} else {
			strFrom = msg.getName();
		}
		m_fromMsgLabel.setText(strFrom);
		m_receivedMsgLabel.setText(msg.getTime());
		m_msgBody.setText(msg.getText());
	}

	/**
	 * gets the JList
	 * 
	 * 
	 */
	public static JList getJList() {
		return list;
	}

	/**
	 * deletes the selected conversation
	 */
	public static void deleteDraftBoxList() {
		// Deletes only the one draft held in draftMessage, even if several rows are selected in
		// the list.
		List deleteList = new ArrayList();
		deleteList.add(draftMessage);
		MessageServiceHandler msh = new MessageServiceHandler();
		deleteList = msh.deleteMessages(deleteList);
		// After deleting, asks InmarsatSMS to refresh the draft list so the removed draft leaves
		// the list.
		InmarsatSMS.refreshDraftList();

	}

}
