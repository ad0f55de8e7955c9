/*
 * Builds the outbox screen for sent messages. It has a header row, a scrollable list of Message
 * objects filled from the shared OutboxList, a detail zone showing the selected message's
 * recipient, sent time and body, and resend and delete buttons. The list, its model dlm and the
 * detail widgets are static, so every instance shares them and each new constructor replaces them;
 * getJList and the public static fields expose them outside the class. refreshList copies
 * OutboxList into dlm, and the selection listener updates the detail zone and the resend button on
 * each selection change. The cell renderer shows the name (or address) and time, in bold for
 * unsent messages.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.gps.service.MapHandler;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.event.DeleteMessageHandler;
import com.weldazo.sms.event.ResendMessageHandler;
import com.weldazo.sms.service.OutboxList;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.startup.service.StartupManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//Outbox panel listing sent messages with their details and resend/delete buttons
public class InmarsatSMSOutbox extends JPanel {
    
    /** The JList used for items storage.*/
    private static JList list ;
    /** The item storage.*/
    private static DefaultListModel dlm = new DefaultListModel();

    /**
     * Header labels for the recipient and time columns; they are static, so building a new panel
     * replaces the ones built earlier.
     */
    private static JLabel m_ToJLabel ;
    private static JLabel m_TimeJLabel ;
    /**
     * Copy of OutboxList's list, reloaded by the constructor, refreshList and the mouse listener;
     * dlm is filled from it.
     */
    private List m_lstMsgList;
    /** Resend item button*/
    public static SMSRoundButton m_resendBtn = null;
    /** Delete item button*/
    private SMSRoundButton m_deleteBtn = null;
    /** The panel used for arranging message storage buttons, message store labels.*/
    private JPanel m_msgStorePanel = null;
    /** The from label used in storage.*/
    private JLabel m_fromLabel = null;
    /** The sent label used in storage.*/
    private JLabel m_toLabel = null;
    /** The message body of the selected sms.*/
    public static JTextArea m_msgBody = null;
    /** The scrollpane used for the m_msgBody.*/
    public JScrollPane m_msgScrollPane = null;
    /** The recipient of the selected sms.*/
    public static JLabel m_fromMsgLabel = null;
    /** The sent time of the selected sms.*/
    public static JLabel m_receivedMsgLabel = null;
    /**
     * Screen labels loaded by ScreenLabelHandler for m_strScreenFile; when that lookup returns
     * null the constructor builds nothing.
     */
    private HashMap m_hmScreenLabels;
    private String  m_strScreenFile = "InmarsatSMSOutbox";
    private Font m_tahomaFont = new Font("Tahoma",Font.BOLD ,12);
    private Font m_tahomaRegularFont = m_tahomaFont.deriveFont(Font.PLAIN);
    /**
     * Set from StartupManager.isConnectionAvailable in the constructor; it decides whether the
     * list gets its model and selection listener or the buttons are disabled.
     */
    boolean utConnectionStatus=false;


    /** Constructor for allocation the UI of SMS GUI.*/
    public InmarsatSMSOutbox() {
    	
      // Enables the fourth transfer button of the InmarsatSMS singleton each time this panel is
      // built; MyPanel.paint does the same on every repaint.
      InmarsatSMS.getInstance().m_transferBtn4.setEnabled(true);
      
      if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) != null) {
            // Fixed 280x420 size. The children use heights 24, 1, 195, 1, 40, 108, 1 and 41, which
            // add up to 411 and leave 9 px of slack.
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setBackground(Color.white) ;
            setPreferredSize(new Dimension(280,420));
            setMaximumSize(new Dimension(280,420));
            /** Stores the messages in below list data variable.*/
            m_lstMsgList=OutboxList.getInstance().getList();

            JPanel labelPanel = new JPanel();
            labelPanel.setMaximumSize(new Dimension(280,24));
            labelPanel.setPreferredSize(new Dimension(280,24));
            labelPanel.setMinimumSize(new Dimension(280,24));
            labelPanel.setFont(ConstantClass.T3FONT);
            // Three equal cells with 20 px gaps: the recipient header, a divider component and the
            // sent header.
            GridLayout gridLayout = new GridLayout(1,3) ;
        gridLayout.setHgap(20) ;
        labelPanel.setLayout(gridLayout);
            m_ToJLabel = new JLabel("  " +
            (String)m_hmScreenLabels.get("ToColumnLabel"));
            m_ToJLabel.setFont(ConstantClass.T3FONT);
            m_ToJLabel.setBackground(Color.white);
            m_TimeJLabel = new JLabel((String)m_hmScreenLabels.get("SentColumnLabel"));
            m_TimeJLabel.setFont(ConstantClass.T3FONT);
            // MyPanel draws a short vertical divider line between the two header labels.
            MyPanel column = new MyPanel() ;
            labelPanel.add(m_ToJLabel);
            labelPanel.add(column);
            labelPanel.add(m_TimeJLabel);
            labelPanel.setBackground(Color.white);
            //Create the list and put it in a scroll pane.
             list = new JList();
            list.setBorder(new CustomLineBorder());
            // Rows are drawn by MyCellRenderer, which casts each model element to Message, so any
            // other element type fails with a ClassCastException.
            list.setCellRenderer(new MyCellRenderer());

            JScrollPane scrollPane = new JScrollPane(list);
            scrollPane.setMaximumSize(new Dimension(280,195));
            scrollPane.setPreferredSize(new Dimension(280,195));
            scrollPane.setMinimumSize(new Dimension(280,195));
            
            /** Message displayed is here in the below text area*/
            m_msgBody = new JTextArea();
            // The body area is read-only, and line wrap folds long lines to the 280 px width
            // instead of widening the text.
            m_msgBody.setMaximumSize(new Dimension(280,110));
            m_msgBody.setEditable(false);
        m_msgBody.setLineWrap(true);
            m_msgBody.setFont(ConstantClass.T3FONT);
            m_msgScrollPane = new JScrollPane(m_msgBody ,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED ,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            m_msgScrollPane.setMaximumSize(new Dimension(280,108));
            m_msgScrollPane.setPreferredSize(new Dimension(280,108));
            m_msgScrollPane.setMinimumSize(new Dimension(280,108));
            m_msgScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder());
            
            // m_fromLabel carries the "ToLabel" caption and m_fromMsgLabel shows the recipient;
            // m_toLabel carries the "SentLabel" caption and m_receivedMsgLabel shows the sent
            // time.
            m_fromLabel = new JLabel("  " +
            (String )m_hmScreenLabels.get("ToLabel"));
            m_fromLabel.setBackground(Color.gray);
            m_fromLabel.setFont(ConstantClass.T3FONT);
            /** The recipient is displayed here*/
            m_fromMsgLabel = new JLabel("");
            m_fromMsgLabel.setFont(ConstantClass.T3FONT);
            m_toLabel = new JLabel("  " +
            (String)m_hmScreenLabels.get("SentLabel"));
            m_toLabel.setBackground(Color.white);
            m_toLabel.setFont(ConstantClass.T3FONT);
            /** The sent time is displayed here.*/
            m_receivedMsgLabel = new JLabel("");
            m_receivedMsgLabel.setFont(ConstantClass.T3FONT);
            
            JPanel msgAddPanel = new JPanel();
            msgAddPanel.setMaximumSize(new Dimension(280,40));
            msgAddPanel.setPreferredSize(new Dimension(280,40));
            msgAddPanel.setMinimumSize(new Dimension(280,40));
            msgAddPanel.setFont(ConstantClass.T3FONT) ;
            msgAddPanel.setBorder(new CustomLineBorder());
            msgAddPanel.setBackground(Color.white) ;
            // A 2x2 grid filled row by row: caption and recipient on top, caption and sent time
            // below.
            GridLayout gridLayout1 = new GridLayout(2,2) ;
            msgAddPanel.setLayout(gridLayout1) ;
            msgAddPanel.add(m_fromLabel);
            msgAddPanel.add(m_fromMsgLabel) ;
            msgAddPanel.add(m_toLabel);
            msgAddPanel.add(m_receivedMsgLabel) ;

            // One-pixel black rule between the message body and the button row.
            JPanel linePanel = new JPanel() ;
            linePanel.setMaximumSize(new Dimension(280 , 1)) ;
            linePanel.setMinimumSize(new Dimension(280 , 1)) ;
            linePanel.setPreferredSize(new Dimension(280 , 1)) ;
            linePanel.setFont(ConstantClass.T3FONT);

            linePanel.setBackground(Color.black) ;

            JPanel msgStoreBtnPanel= new JPanel();
            msgStoreBtnPanel.setMaximumSize(new Dimension(280,41));
            msgStoreBtnPanel.setPreferredSize(new Dimension(280,41));
            msgStoreBtnPanel.setMinimumSize(new Dimension(280,41));
            // Glue before, between and after the two buttons spreads the spare width evenly around
            // them.
            msgStoreBtnPanel.setLayout(new BoxLayout(msgStoreBtnPanel, BoxLayout.X_AXIS));
            msgStoreBtnPanel.setBackground(Color.white) ;
            m_resendBtn = new SMSRoundButton((String) m_hmScreenLabels.get("ResendButton"));
            m_resendBtn.setFont(ConstantClass.T3FONT);
            m_resendBtn.setMaximumSize(new Dimension(110,20));
            m_resendBtn.setPreferredSize(new Dimension(110,20));
            m_resendBtn.addActionListener(new ResendMessageHandler("outbox"));
            
             // Resend starts enabled only when MapHandler's exit-pointing flag is set; the
             // selection listener repeats the same check on each selection change.
             if(!MapHandler.getIsExitPointingFlag()) {
                 
               m_resendBtn.setEnabled(false) ;
               
              }
              else {
                
                   m_resendBtn.setEnabled(true);
              }
            m_deleteBtn = new SMSRoundButton((String)m_hmScreenLabels.get("DeleteButton"));
            m_deleteBtn.setFont(ConstantClass.T3FONT);
            m_deleteBtn.setMaximumSize(new Dimension(75,20));
            m_deleteBtn.setPreferredSize(new Dimension(75,20));
            // The delete handler receives the JList itself rather than this panel.
            m_deleteBtn.addActionListener(new DeleteMessageHandler(list));
            msgStoreBtnPanel.add(Box.createGlue());
            msgStoreBtnPanel.add(m_resendBtn);
            msgStoreBtnPanel.add(Box.createGlue());
            msgStoreBtnPanel.add(m_deleteBtn);
            msgStoreBtnPanel.add(Box.createGlue());

            add(labelPanel);
            add(Box.createVerticalStrut(1)) ;
            add(scrollPane);
            add(Box.createVerticalStrut(1)) ;
            add(msgAddPanel);
            add(m_msgScrollPane) ;
            add(linePanel);
        add(msgStoreBtnPanel);
        
        
        utConnectionStatus = StartupManager.isConnectionAvailable();
        if(utConnectionStatus) 
        {
        
           // The model is cleared before it is attached, so right after construction it is empty,
           // no row is selected and setDataInDetailZone leaves the detail zone blank.
           dlm.clear();
           list.setModel(dlm);
            if(dlm.getSize() != 0){
                list.setSelectedIndex(0);
            }
        
        // The listener is added only when connected; without a connection, selection changes never
        // reach the detail zone or the resend button.
        list.addListSelectionListener(new MyListSelectionListener());
         setDataInDetailZone();
         
        }
        

       if(!utConnectionStatus)
        
        {
         // Without a connection both buttons are disabled, overriding the exit-pointing result set
         // above.
         disableButtons(false);
         }
      }
    }

    //Reloads the list from the outbox
    public void refreshList() {
    	// Rebuilds dlm from OutboxList in stored order, then shows details for the selected row if
    	// there is one; setModel is called again with the same dlm instance.
    	m_lstMsgList=OutboxList.getInstance().getList();
    	dlm.clear();
    	for(int i=0;i<m_lstMsgList.size();i++)
    	{
           dlm.addElement(m_lstMsgList.get(i));
    	}
    	list.setModel(dlm);
    	setDataInDetailZone();
    }

    /**
     * Returns the address of the selected message, followed by the name in
     * brackets when it differs; empty when nothing is selected.
     */
    public String getSelectedAddress() {
        // For address "123" and name "Base" this returns "123(Base)"; if the name equals the
        // address ignoring case, only "123" is returned.
        int nSelected = list.getSelectedIndex();
        StringBuffer sb = new StringBuffer();
        String strAdd = "";
        if(nSelected != -1) {
            Message selectedMsg = (Message)dlm.getElementAt(nSelected);
            if(selectedMsg.getAddress().equalsIgnoreCase(selectedMsg.getName())) {
                sb.append(selectedMsg.getAddress());
            }
            else {
                sb.append(selectedMsg.getAddress()).append("(").append(selectedMsg.getName()).append(")");
            }
            strAdd = sb.toString();
        }
        return strAdd;
    }

    /**
     * Reloads dlm in reverse order when either header label is clicked: add(0, …) puts each later
     * item at the top, so outbox [A, B, C] becomes [C, B, A]; both labels give the same order.
     */
    class MyMouseListener extends MouseAdapter {
        /** Handler for mouse activity*/
        public void mouseClicked(MouseEvent ev) {
        	
        	
        if(ev.getSource() == m_ToJLabel) {
            dlm.clear();
        	m_lstMsgList=OutboxList.getInstance().getList();
    		for(int i=0;i<m_lstMsgList.size();i++)
    		{
    			dlm.add(0,m_lstMsgList.get(i));
    		}
    	}

            if(ev.getSource() == m_TimeJLabel) {
            dlm.clear();
            m_lstMsgList=OutboxList.getInstance().getList();
            for(int i=0;i<m_lstMsgList.size();i++)
            {
               dlm.add(0,m_lstMsgList.get(i));
            }
        }
        }
    }
    /**
     * Header divider component whose paint re-enables InmarsatSMS's fourth transfer button on
     * every repaint, then draws a black vertical line at x=0 from y=6 to y=18.
     */
    public class MyPanel extends JComponent {
       public MyPanel() {
          setLayout(null) ;
          setSize(1,12);
       }
       public void paint(Graphics g) {
          InmarsatSMS.getInstance().m_transferBtn4.setEnabled(true);
          super.paint(g);
          g.setColor(Color.black);
          g.drawLine(0,6,0,18);
       }
    }

    /** Shows the details of the selected message.*/
    private void setDataInDetailZone() {
             // Does nothing when no row is selected, so any earlier detail text stays in place; a
             // null element is skipped the same way.
             int nSelected = list.getSelectedIndex();
             if(nSelected != -1) {
                Message selectedMsg = (Message)dlm.getElementAt(nSelected);
                if(selectedMsg != null) {
                    formatDetails(selectedMsg);
                }
               
             }
    }

        /** The method invoked by action listener for selected record.*/
        class MyListSelectionListener implements ListSelectionListener {
          /**
           * Resend is disabled for a multi-row selection and otherwise follows the exit-pointing
           * flag. getSelectedIndex gives the lowest selected row, which fills the detail zone;
           * with no selection all three detail widgets are cleared.
           */
          public void valueChanged(ListSelectionEvent e) {
             JList list = (JList)e.getSource();
             if(list.getSelectedIndices().length > 1) {

                 m_resendBtn.setEnabled(false) ;
             }
             else {
                 if(!MapHandler.getIsExitPointingFlag()) {
               
                   m_resendBtn.setEnabled(false) ;
               
                 }
                 else {
                
                   m_resendBtn.setEnabled(true);
                  }
             }
             int nIndex = list.getSelectedIndex();
             
            if(nIndex != -1) {
             // Reads from dlm rather than the event source's model, so it relies on the source
             // list using dlm as its model.
             Message msg = (Message)dlm.getElementAt(nIndex);
             formatDetails(msg);
            }
            else {
              m_fromMsgLabel.setText("");
                
              m_receivedMsgLabel.setText("");
              
              m_msgBody.setText("");
            }

          }
        }
 /**
  * One panel reused for every row: two opaque labels in a 1x2 grid, the left for name or address
  * and the right for time.
  */
 static class MyCellRenderer extends JPanel implements ListCellRenderer {
           JLabel left;
           JLabel right;
           Font m_TahomaFont ;
           
           MyCellRenderer() {
              setLayout(new GridLayout(1,2)) ;
              left = new JLabel();
              right = new JLabel();
              left.setOpaque(true);
              right.setOpaque(true);
              add(left);
              add(right);
              
           }

           public Component getListCellRendererComponent(JList list,
                                                         Object value,
                                                         int index,
                                                         boolean isSelected,
                                                         boolean cellHasFocus) {
              
              // Get the text for the row
        Message m = (Message)value;
              String leftData = m.getName();
          // An empty name falls back to the address; a null name throws a NullPointerException at
          // equals.
          if (leftData.equals("")) {
            leftData=m.getAddress();
          }
          String rightData = m.getTime();
          left.setText("  " + leftData);
              right.setText(rightData);
              m_TahomaFont=ConstantClass.T2FONT;
              // Unsent messages use T2FONT_BOLD, and all others use T2FONT.
              if(m.isUnsent()){
        m_TahomaFont=ConstantClass.T2FONT_BOLD ;
              }
              else{
        
        m_TahomaFont=ConstantClass.T2FONT;

              }
          left.setFont(m_TahomaFont);
              right.setFont(m_TahomaFont);
              // Use the selection colours to highlight the selected item.
              if (isSelected) {
                // Colours go on the labels, not the panel, because the opaque labels cover the
                // whole cell.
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
              setEnabled(list.isEnabled());
              return this;
           }
        }

        /**
         * Fills the detail zone with the recipient (the name, or the address when the name is
         * empty), the sent time and the body; it is static because it writes only static widgets.
         */
        private static void formatDetails(Message msg) {
        String strFrom ="";
        if(msg.getName().equals("")){
          strFrom = msg.getAddress();
        }
        else{
          strFrom = msg.getName();
        }
        m_fromMsgLabel.setText(strFrom);
        m_receivedMsgLabel.setText(msg.getTime());//To display sent time and date
        m_msgBody.setText(msg.getText());
      }
       /**
         * This function gets JList object contains  elements.
         * @return JList object with messages.
         */
        public static JList getJList(){
            // Returns the list built by the most recent connected or disconnected constructor; it
            // is null until a panel is built with labels loaded.
            return list;
        }
        /*
        * Enables or disables the resend and delete buttons.
        **/
    public void disableButtons(boolean UTstatus) {
        // The argument is the enabled state, so disableButtons(false) disables both buttons and
        // disableButtons(true) enables them.
        m_resendBtn.setEnabled(UTstatus);
       
        m_deleteBtn.setEnabled(UTstatus);
       
      }

}
