/*
 * Handles the Send button of the SMS tool. On each click it first checks the terminal connection.
 * If GPS registration status is false, it hands the shared address and body fields to a SendSMS
 * thread. Otherwise it checks the address and sends synchronously through MessageServiceHandler
 * under a wait cursor. The returned messages are pushed onto the outbox list, confirmed in the
 * body area and written to the network log. An inner thread clears the body after
 * SMSConstants.WAIT_SEND_SMS. ResendMessageHandler shares draft state with this class through its
 * static fromDraft flag.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.ScreenLabelHandler;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.InmarsatSMSOutbox;
import com.weldazo.sms.ui.SMSConstants;
import com.weldazo.sms.ui.SendSMS;
import com.weldazo.sms.ui.UIObjectHolder;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This class implements the ActionListener Class and handles button click
 * events for the Send Button in Inmarsat SMS Tool.
 */
public class SendMessageHandler implements ActionListener {
    /**
     * Field m_addressTextArea
     */
    private JTextField m_addressTextArea;
    /**
     * Field m_bodyTextArea
     */
    private JTextArea m_bodyTextArea;

    /**
     * Field m_logController
     */
    private LogController m_logController = null;
    /**
     * Field m_strUtName
     */
    private String m_strUtName = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo()
            .getUTName();

    /**
     * Field errorIconPath
     */
    String errorIconPath = "";
    /**
     * Field iconError
     */
    ImageIcon iconError = null;

    /**
     * Field alertIconPath
     */
    String alertIconPath = "";
    /**
     * Field iconAlert
     */
    ImageIcon iconAlert = null;

    /**
     * Labels for the screen named by m_strScreenFile, loaded once in the constructor.
     */
    private HashMap m_hmScreenLabels;

    /**
     * Field m_strScreenFile
     */
    private String m_strScreenFile = "InmarsatSMS";

    /**
     * Constructor SendMessageHandler
     * 
     * @param addressTextArea
     *            JTextField
     * @param bodyTextArea
     *            JTextArea
     */

    public SendMessageHandler(
            JTextField addressTextArea,
            JTextArea bodyTextArea) {
        // The two fields passed in are shared with SendSMS and ClearConfirmationThread, which read
        // and write the same components.
        m_addressTextArea = addressTextArea;
        m_bodyTextArea = bodyTextArea;
        // If LogController cannot be obtained, m_logController stays null and recordInNetworkLog
        // later writes nothing.
        getLogController();

        errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
        // Both icons are resolved through ResourceManager from classpath-style paths.
        iconError = new ImageIcon(
                ResourceManager.getResourceManager().getResourceURL(errorIconPath));

        alertIconPath = "com/weldazo/startup/resource/images/Alert.gif";
        iconAlert = new ImageIcon(
                ResourceManager.getResourceManager().getResourceURL(alertIconPath));

        m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);
    }

    /**
     * Method actionPerformed
     * 
     * @param e
     *            ActionEvent
     * @see {@link javax.swing.Action}
     */
    public void actionPerformed(ActionEvent e) {
        Message newMessage = null;

        String SMS_0020 = "SMS_0020";
        String SMS_0033 = "SMS_0033";

        Vector newMessages = new Vector();
        int i;
        // When no terminal is connected, only the SMS_0033 message is shown and no field is
        // touched.
        if (LaunchPadModel.getLaunchPadModel().isConnectedToUT()) {
            System.out
                    .println("SendMessageHandler.actionPerformed()"
                            + GPSManager
                                    .getManager()
                                    .getRegistrationStatus());
            // On this path the empty-address check, outbox update, logging and list refresh below
            // are all skipped.
            if (GPSManager.getManager().getRegistrationStatus() == false) {
                SendSMS sendSMS = new SendSMS(m_addressTextArea,
                        m_bodyTextArea);
                sendSMS.start();
            } else {

                // Only an exactly empty address is rejected, so an address of spaces still goes on
                // to sendMessage.
                if (m_addressTextArea.getText().equals("")) {
                    MessageHandler.displayMessage(SMS_0020);
                    m_addressTextArea.requestFocus();
                } else {

                    // The wait cursor covers the blocking sendMessage call, and the default cursor
                    // is restored straight after it.
                    LaunchPadUI
                            .getLaunchPadUI()
                            .getMainFrame()
                            .setCursor(
                                    new Cursor(Cursor.WAIT_CURSOR));

                    // The returned Vector may hold null entries, which the loop and the logging
                    // both skip; an empty Vector takes the else branch below.
                    newMessages = (new MessageServiceHandler()).sendMessage(
                            m_addressTextArea.getText(),
                            m_bodyTextArea.getText());

                    LaunchPadUI
                            .getLaunchPadUI()
                            .getMainFrame()
                            .setCursor(
                                    new Cursor(Cursor.DEFAULT_CURSOR));

                    // get the Outbox Jlist Model from the InmarsatSMSOutbox
                    // class
                    JList outboxList = InmarsatSMSOutbox.getJList();
                    System.out.println("SendMessageHandler.actionPerformed()"
                            + outboxList.getModel());
                    // The cast requires the outbox list to be backed by a DefaultListModel.
                    DefaultListModel dlm = (DefaultListModel) outboxList
                            .getModel();

                    // add the newly created message at the top(0th position) in
                    // the Jlist
                    for (i = 0; i < newMessages.size(); i++) {
                        newMessage = (Message) newMessages.get(i);

                        if (newMessage != null) {
                            // When the UT name equals TT, ignoring case, the message is not
                            // inserted here, but row 0 is still selected if the list already has
                            // rows.
                            if (!m_strUtName.equalsIgnoreCase("TT")) {
                                // Each message goes in at index 0, so for returned messages A then
                                // B, B ends up above A.
                                dlm.add(0, newMessage);
                            }

                            if (dlm.getSize() > 0) {
                                outboxList.setSelectedIndex(0);
                            }

                            // The confirmation and a clear thread run once per non-null message,
                            // so two messages start two clear threads.
                            showConfirmationMessage(newMessage);

                            new ClearConfirmationThread(m_bodyTextArea).start();

                        }
                    }

                    // Insert the new Message in to Network log
                    if (newMessages.size() != 0) {
                        // Logging and the counter reset happen only when at least one entry came
                        // back, even if every entry was null.
                        recordInNetworkLog(newMessages);
                        // Builds the counter text "0/" plus InmarsatSMS.nMaxCount; if nMaxCount
                        // were 160 the label would read 0/160.
                        StringBuffer sb = new StringBuffer();
                        sb.append("0");
                        sb.append("/");
                        sb.append(String
                                .valueOf(InmarsatSMS.nMaxCount));
                        (new UIObjectHolder()).getUI()
                                .getWordCountLabel().setText(sb.toString());
                        m_addressTextArea.setRequestFocusEnabled(true);
                        m_bodyTextArea.setRequestFocusEnabled(true);
                        m_addressTextArea.requestFocus();
                        /*
                         * If the sent message was taken from the Draft box,
                         * remove it from the Draft list.
                         */
                        System.out
                                .println(
                                        "SendMessageHandler.actionPerformed()-----------------------");

                        // The flag is cleared before the draft list is deleted, so a later send
                        // that did not start from a draft does not delete again.
                        if (ResendMessageHandler.fromDraft == true) {
                            ResendMessageHandler.fromDraft = false;
                            InmarsatSMSDraft.deleteDraftBoxList();

                        }

                    } else {
                        // Nothing was returned, so only focus is restored, and the body and
                        // counter keep their contents.
                        m_addressTextArea.setRequestFocusEnabled(true);
                        m_addressTextArea.requestFocus();
                        m_bodyTextArea.setRequestFocusEnabled(true);
                    }

                    // Runs for both a non-empty and an empty result, before the SMS list is
                    // refreshed.
                    SMSManager.getObj().reReadSentSMS("4");

                    InmarsatSMS.refreshList();

                }

            }
        } else {
            MessageHandler.displayMessage(SMS_0033);
        }
    }

    /**
     * Method getLogController
     */
    private void getLogController() {
        try {
            m_logController = LogController.getLogController();
        } catch (IOException ioe) {
            // The IOException text is shown to the user, and the handler is still built without a
            // log controller.
            MessageHandler.displayMessage(ioe.getMessage());
        }
    }

    /**
     * Method recordInNetworkLog
     * 
     * @param newMessages
     *            Vector
     */
    private void recordInNetworkLog(Vector newMessages) {
        String strMsg = "";
        if (m_logController != null) {
            try {
                // Uses the same SMS_0024 key as showConfirmationMessage; any lookup failure falls
                // back to the English prefix.
                strMsg = MessageController.getMessage("SMS_0024");
            } catch (Exception e) {
                strMsg = "Sent an SMS to ";
            }
            for (int i = 0; i < newMessages.size(); i++) {
                if (newMessages.get(i) != null) {
                    // One network info entry per non-null message, e.g. with the fallback text and
                    // address 12345 it reads "Sent an SMS to 12345".
                    m_logController.addLogMsg(
                            "network",
                            "info",
                            strMsg +
                                    ((Message) newMessages.get(i))
                                            .getAddress());
                }
            }
        }
    }

    /**
     * Method showConfirmationMessage
     * 
     * @param sentMessage
     *            Message
     */
    private void showConfirmationMessage(Message sentMessage) {
        String strConfMessage = "";

        String SMS_0024 = "SMS_0024";

        try {
            // Any exception from the lookup, not only a missing key, selects the fallback text
            // below.
            strConfMessage = MessageController.getMessage(SMS_0024);
        } catch (Exception ec) {
            strConfMessage = "Message Sent !";
        }
        // Clears the create zone before the confirmation text is written.
        InmarsatSMS.clearCreateZone();

        // The confirmation is set after clearCreateZone so it stays visible until
        // ClearConfirmationThread empties the body.
        m_bodyTextArea.setText(strConfMessage);
    }

    /**
     * Short-lived thread that blanks the given text area after a fixed delay; a new instance is
     * started for every confirmation shown.
     */
    class ClearConfirmationThread extends Thread {
        JTextArea m_textArea;

        ClearConfirmationThread(JTextArea textArea) {
            m_textArea = textArea;
        }

        public void run() {
            try {
                // If the sleep is interrupted, the exception is swallowed and the text area keeps
                // the confirmation.
                sleep(SMSConstants.WAIT_SEND_SMS);

                // Clears the body whatever it holds at that moment, including text typed during
                // the delay.
                m_textArea.setText("");
            } catch (Exception exc) {
            }
        }
    }
}
