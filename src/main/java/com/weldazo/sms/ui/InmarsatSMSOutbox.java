/*
 * Swing panel that lists sent SMS messages from the OutboxList singleton and shows the selected
 * one's details. Each row has two columns: the name or address, and the time. Below the rows sits
 * a read-only text area that holds the selected message's body. The JList, its DefaultListModel
 * and the detail labels are static, so all instances and the static helpers share them, and the
 * most recently constructed panel owns them. refreshList copies the outbox into the model and a
 * selection then drives formatDetails. The list exists only after the constructor has run with
 * screen labels found, so refreshList and getJList depend on that.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.contacts.event.AddListener;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.event.SMSPopupListener;
import com.weldazo.sms.service.OutboxList;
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
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class InmarsatSMSOutbox extends JPanel
{
    /**
     * Shared by every instance and returned by getJList; it stays null until a constructor finds
     * its screen labels.
     */
    private static JList list;
    /**
     * Created once per class load and reused: refreshList and the constructor clear and refill
     * this same model rather than replacing it.
     */
    private static DefaultListModel dlm = new DefaultListModel();
    private static JLabel m_ToJLabel;
    private static JLabel m_TimeJLabel;                              // Time
    /**
     * Holds the list last fetched from OutboxList; refreshList and the header click handler
     * re-fetch it each time instead of trusting this copy.
     */
    private List m_lstMsgList;

    private JButton m_deleteBtn = null;
    private JPanel m_msgStorePanel = null;
    private JLabel m_fromLabel = null;
    private JLabel m_toLabel = null;
    /**
     * Static so formatDetails, which is static, can write the selected message's body into it.
     */
    public static JTextArea m_msgBody = null;
    public JScrollPane m_msgScrollPane = null;
    public static JLabel m_fromMsgLabel = null;
    public static JLabel m_receivedMsgLabel = null;
    /**
     * Labels keyed by names such as "ToColumnLabel" and "DeleteButton", loaded for the screen name
     * in m_strScreenFile.
     */
    private HashMap m_hmScreenLabels;
    private String m_strScreenFile = "InmarsatSMSOutbox";
    private Font m_tahomaFont = ConstantClass.T3FONT_BOLD;
    private Font m_tahomaRegularFont = ConstantClass.T3FONT;
    /**
     * Read once in the constructor; later connection changes are not tracked here.
     */
    boolean utConnectionStatus = false;

    /**
     * Builds the whole layout only when screen labels are found; with a null label map the panel
     * is left empty and the static list is not created.
     */
    public InmarsatSMSOutbox()
    {
        if((m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile)) != null)
        {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)); 
            setBackground(Color.white);
            setPreferredSize(new Dimension(290, 200));
            setMaximumSize(new Dimension(290, 200));

            // Only a first snapshot; the rows shown come from dlm, which refreshList fills.
            m_lstMsgList = OutboxList.getInstance().getList();

            JPanel labelPanel = new JPanel();
            labelPanel.setMaximumSize(new Dimension(294, 24));
            labelPanel.setPreferredSize(new Dimension(294, 20));
            labelPanel.setMinimumSize(new Dimension(294, 20));
            labelPanel.setBackground(Color.white);

            // One row and two equal columns, so the header text sits above the two columns drawn
            // by MyCellRenderer.
            GridLayout gridLayout = new GridLayout(1, 2);
            gridLayout.setHgap(0);
            labelPanel.setLayout(gridLayout);

            // To
            m_ToJLabel = new JLabel(" " + (String)m_hmScreenLabels.get("ToColumnLabel"));
            m_ToJLabel.setFont(ConstantClass.T3FONT);
            m_ToJLabel.setBackground(Color.white);

            // Time
            m_TimeJLabel = new JLabel(""+(String)m_hmScreenLabels.get("SentColumnLabel"));
            m_TimeJLabel.setFont(ConstantClass.T3FONT);

            
            labelPanel.add(m_ToJLabel);
            labelPanel.add(m_TimeJLabel);
            labelPanel.setBackground(Color.white);

            // Each instance replaces the static list, so getJList and refreshList act on the
            // newest panel's list.
            list = new JList();
            list.setCellRenderer(new MyCellRenderer());
            // The vertical bar is always shown so the column widths don't shift when rows are
            // added beyond the visible area.
            JScrollPane scrollPane = new JScrollPane(list,
                                                 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                                 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setMaximumSize(new Dimension(322, 85));
            scrollPane.setPreferredSize(new Dimension(322,85));
            scrollPane.setMinimumSize(new Dimension(322, 85));
            m_msgBody = new JTextArea();
            m_msgBody.setMaximumSize(new Dimension(280, 110));
            m_msgBody.setEditable(false);
            m_msgBody.setLineWrap(true);
            m_msgBody.setFont(ConstantClass.T3FONT);

            m_msgScrollPane = new JScrollPane(m_msgBody,
                                             JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);


            m_msgScrollPane.setMaximumSize(new Dimension(300, 85));
            m_msgScrollPane.setPreferredSize(new Dimension(300, 75));
            m_msgScrollPane.setMinimumSize(new Dimension(300, 85));
            m_msgScrollPane.setBorder(BorderFactory.createEmptyBorder());

            m_fromLabel = new JLabel("  "+(String)m_hmScreenLabels.get("ToLabel"));
            m_fromLabel.setBackground(Color.gray);
            m_fromLabel.setSize(100, 15);
            m_fromLabel.setFont(ConstantClass.T3FONT);

            m_fromMsgLabel = new JLabel("");
            m_fromMsgLabel.setFont(ConstantClass.T3FONT);

            m_toLabel = new JLabel("  "+(String)m_hmScreenLabels.get("SentLabel"));
            m_toLabel.setBackground(Color.white);
            m_toLabel.setSize(100, 15);
            m_toLabel.setFont(ConstantClass.T3FONT);

            m_receivedMsgLabel = new JLabel("");
            m_receivedMsgLabel.setFont(ConstantClass.T3FONT);

            JPanel msgAddPanel = new JPanel();
            msgAddPanel.setMaximumSize(new Dimension(280, 43));
            msgAddPanel.setPreferredSize(new Dimension(280, 43));
            msgAddPanel.setMinimumSize(new Dimension(280, 43));
            msgAddPanel.setBorder(new EtchedBorder());
            msgAddPanel.setBackground(Color.white);

            GridLayout gridLayout1 = new GridLayout(2, 2);
            msgAddPanel.setLayout(gridLayout1);

            msgAddPanel.add(m_fromLabel);
            msgAddPanel.add(m_fromMsgLabel);
            msgAddPanel.add(m_toLabel);
            msgAddPanel.add(m_receivedMsgLabel);

            JPanel linePanel = new JPanel();
            linePanel.setMaximumSize(new Dimension(280, 1));
            linePanel.setMinimumSize(new Dimension(280, 1));
            linePanel.setPreferredSize(new Dimension(280, 1));
            linePanel.setBackground(Color.black);

            JPanel msgStoreBtnPanel = new JPanel();
            msgStoreBtnPanel.setMaximumSize(new Dimension(280, 41));
            msgStoreBtnPanel.setPreferredSize(new Dimension(280, 41));
            msgStoreBtnPanel.setMinimumSize(new Dimension(280, 41));
            msgStoreBtnPanel.setLayout(new BoxLayout(msgStoreBtnPanel,
                                                       BoxLayout.X_AXIS));
            msgStoreBtnPanel.setBackground(Color.white);

            m_deleteBtn = new JButton((String)m_hmScreenLabels.get("DeleteButton"));
            m_deleteBtn.setSize(100, 20);
            m_deleteBtn.setMaximumSize(new Dimension(75, 20));
            m_deleteBtn.setPreferredSize(new Dimension(75, 20));
            
            // Only the header, the message list and the body area are added to this panel, stacked
            // top to bottom with one-pixel struts between them.
            add(labelPanel);
            add(Box.createVerticalStrut(1));
            add(scrollPane);

            add(Box.createVerticalStrut(1));
            add(m_msgScrollPane);
            
             // Only when connected is the model attached; the selection listener is registered in
             // either case, so rows that refreshList fills later still fill the detail zone.
             utConnectionStatus = LaunchPadModel.getLaunchPadModel().isConnectedToUT();
             list.addListSelectionListener(new MyListSelectionListener());
             if(utConnectionStatus)
             {
               // Clears any rows left over from an earlier instance, because the model is static.
               dlm.clear();
               list.setModel(dlm);

               if (dlm.getSize() != 0)
                   list.setSelectedIndex(0);

                 setDataInDetailZone();
               }
             if (!utConnectionStatus)
                 {
                 disableButtons(false);
                 }
        }
    }

    /**
     * Replaces every row with the current outbox contents in OutboxList order. Clearing the model
     * drops the selection, which fires the selection listener with index -1 and empties the detail
     * zone; setDataInDetailZone then finds no selection.
     */
    public void refreshList()
    {
        m_lstMsgList = OutboxList.getInstance().getList();

        dlm.clear();
        for (int i = 0; i < m_lstMsgList.size(); i++)
        {
            dlm.addElement(m_lstMsgList.get(i));
        }
        list.setModel(dlm);
        setDataInDetailZone();
    }

    /**
     * Returns "" when nothing is selected. Otherwise it returns the address alone when it equals
     * the name ignoring case, else "address(name)": address "+4412" with name "Ann" gives
     * "+4412(Ann)".
     */
    public String getSelectedAddress()
    {
        int nSelected = list.getSelectedIndex();
        StringBuffer sb = new StringBuffer();
        String strAdd = "";
        if (nSelected != -1)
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
            strAdd = sb.toString();
        }

        return strAdd;
    }

    public void disableButtons(boolean UTstatus)
    {
    }

    /**
     * Component that paints a one-pixel black vertical line, with null layout and a fixed size.
     */
    public class MyPanel extends JComponent
    {
        public MyPanel()
        {
            setLayout(null);
            setSize(1, 12);
        }

        @Override
        public void paint(Graphics g)
        {
            super.paint(g);
            g.setColor(Color.black);
            g.drawLine(0, 6, 0, 18);
        }
    }

    /**
     * Shows the current selection, if any, through formatDetails; with no selection it leaves the
     * detail labels as they are.
     */
    private void setDataInDetailZone()
    {
        int nSelected = list.getSelectedIndex();
        if (nSelected != -1)
        {
            Message selectedMsg = (Message)dlm.getElementAt(nSelected);
            if (selectedMsg != null)
            {
                formatDetails(selectedMsg);
            }
        }
    }

    /**
     * Clicking either column header reloads the outbox into the model in reverse order. Each
     * element is inserted at index 0, so [A, B, C] becomes [C, B, A].
     */
    class MyMouseListener extends MouseAdapter
    {
        @Override
        public void mouseClicked(MouseEvent ev)
        {
            if (ev.getSource() == m_ToJLabel)
            {
                dlm.clear();
                m_lstMsgList = OutboxList.getInstance().getList();
                for (int i = 0; i < m_lstMsgList.size(); i++)
                {
                    dlm.add(0, m_lstMsgList.get(i));
                }
            }
            if (ev.getSource() == m_TimeJLabel)
            {
                dlm.clear();
                m_lstMsgList = OutboxList.getInstance().getList();
                for (int i = 0; i < m_lstMsgList.size(); i++)
                {
                    dlm.add(0, m_lstMsgList.get(i));
                }
            }
        }
    }

    // Shows the selected message in the detail zone and offers a popup
    // for adding its number to the contacts when the name is a plain number
    class MyListSelectionListener implements ListSelectionListener
    {
        /**
         * Last number that matched the numeric pattern; it is only printed here.
         */
        private String finalPhoneNo;
        JPopupMenu popup = null;
        JMenuItem menuItem;
        /**
         * Kept between events so the previous popup listener can be detached before a new one is
         * attached; otherwise each selection would add another listener and another popup.
         */
        private SMSPopupListener popupListener;

        public void valueChanged(ListSelectionEvent e)
        {
            popup = null;

            // This local variable hides the outer static list; both refer to the list that fired
            // the event.
            JList list = (JList)e.getSource();

            if (popupListener != null)
                // Remove the existing mouse listener from the list
                list.removeMouseListener(popupListener);

            ListModel model = list.getModel();

            String phoneNo = "";

            String name = "";

            // -1 happens when the model is cleared or the selection is removed, which takes the
            // else branch and blanks the detail zone.
            int nIndex = list.getSelectedIndex();
            if (nIndex != -1)
            {
                Message msg = (Message)dlm.getElementAt(nIndex);
                formatDetails(msg);
                if (model != null && model.getSize() >= 0)
                {
                    // The fourth comma-separated field of the message text holds the name
                    phoneNo = model.getElementAt(nIndex).toString();
                    // The row's toString needs at least four comma-separated fields, or reading
                    // index 3 throws ArrayIndexOutOfBoundsException.
                    String[] phoneNoArrayStr = phoneNo.split(",");
                    name = phoneNoArrayStr[3];

                    // Drops one character from each end of the field, so a seven-character field
                    // yields its middle five.
                    name = name.substring(1, name.length() - 1);
                }
                // Accepts an optional leading plus followed by one or more digits: "+123" and
                // "123" match, while "+" and "12a" don't.
                Pattern patternInteger = Pattern.compile("^[+]?\\d+$");
                Matcher match = patternInteger.matcher(name);

                if (match.matches())
                {
                    finalPhoneNo = name;

                    System.out.println("finalPhoneNo" + finalPhoneNo);


                    popup = new JPopupMenu();
                    System.out.println("Pattern Match" + name);
                    menuItem = new JMenuItem((String)m_hmScreenLabels.get("menu1"));

                    menuItem.setActionCommand("Add contact");

                    // The listener gets the whole message, not just the matched number.
                    menuItem.addActionListener(new AddListener("Outbox", msg));

                    popup.add(menuItem);
                    popupListener = new SMSPopupListener(popup);
                    list.addMouseListener(popupListener);
                }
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
     * One panel instance serves every row, as Swing renderers are reused, so each call must reset
     * both the text and the colours or values from the previous row would show through.
     */
    static class MyCellRenderer extends JPanel implements ListCellRenderer
    {
        JLabel left; // To
        JLabel right; // Time
        Font m_TahomaFont;

        MyCellRenderer()
        {
            setLayout(new GridLayout(1, 2));
            left = new JLabel();
            right = new JLabel();
            // Opaque labels are needed for their selection backgrounds to be painted.
            left.setOpaque(true);
            right.setOpaque(true);
            add(left);
            add(right);
        }

        public Component getListCellRendererComponent(JList list,
                                                      Object value, // value to display
                                                      int index, // cell index
                                                      boolean isSelected, // is the cell selected
                                                      boolean cellHasFocus) // the list and the cell have the focus
        {

            Message m = (Message)value;
            String leftData = m.getName();
            // Rows with an empty name show the address instead.
            if (leftData.equals(""))
            {
                leftData = m.getAddress();
            }

            String rightData = m.getTime();
            left.setText("  "+leftData);
            right.setText(rightData);

            m_TahomaFont = ConstantClass.T3FONT;

            // Unsent messages are shown in bold so they stand out from sent ones.
            if (m.isUnsent())
                m_TahomaFont = ConstantClass.T3FONT_BOLD;
            else
                m_TahomaFont = ConstantClass.T3FONT;
            left.setFont(m_TahomaFont);
            right.setFont(m_TahomaFont);
            // follow the selection colors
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

    /**
     * Fills the detail labels and body from one message, showing the name, or the address when the
     * name is empty. It writes to the static components, so it affects whichever panel was
     * constructed last.
     */
    private static void formatDetails(Message msg)
    {
        String strFrom = "";
        // For From field get the name if present else get address.
        if (msg.getName().equals(""))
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
     * Static access to the shared list for other classes; null before any panel has been built
     * with its labels.
     */
    public static JList getJList()
    {
        return list;
    }
}
