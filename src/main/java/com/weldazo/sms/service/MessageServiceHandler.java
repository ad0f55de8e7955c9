/*
 * Turns the address text and message text typed by the user into Message objects and passes them
 * to SMSManager to send, save, read or delete. It then mirrors the results in the shared singleton
 * lists InboxList, OutboxList and DraftList, and in the inbox window's list model when that window
 * is open. The address-parsing sendMessage passes each recipient to the Message overload of
 * sendMessage, which moves sent drafts out of the draft list, deletes them on the terminal and
 * stores unsent results through saveUnsentMessages. Many steps branch on the terminal name read
 * from the session. For one fixed name, the local lists are refreshed by re-reading from the
 * terminal instead of being edited here. Failures become message keys shown through MessageHandler
 * or log entries, so callers get null, empty or false results rather than exceptions.
 */
package com.weldazo.sms.service;

import com.weldazo.cif.service.CommandRegistry;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.startup.model.LaunchPadModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;

/**
 * Proxy for the service classes It handles the validation logic and then
 * delegates the request to the utility.
 */
public class MessageServiceHandler {

    private LogController m_logController;
    /**
     * Read from the session once, when the handler is built. Every terminal-specific branch below
     * compares it case-insensitively with one fixed name, so a change of terminal after
     * construction is not seen by this instance.
     */
    private String m_strUtName = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo()
            .getUTName();
    String errorIconPath = "";
    ImageIcon iconError = null;
    /**
     * Filled in the constructor with the labels for the screen named by m_strScreenFile.
     */
    private HashMap m_hmScreenLabels;

    private String m_strScreenFile = "InmarsatSMS";

    /**
     * MessageServiceHandler Constructor 
     */
    public MessageServiceHandler() {
        // If the log controller cannot be obtained, the error text is shown and m_logController
        // stays null. Construction still continues.
        try
        {
            m_logController = LogController.getLogController();
        }
        catch (IOException ioe)
        {
            MessageHandler.displayMessage(ioe.getMessage());
        }
        errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
        // The icon is located through ResourceManager from a classpath-style path rather than from
        // a file on disk.
        iconError = new ImageIcon(ResourceManager.getResourceManager().getResourceURL(errorIconPath));
        m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);
    }

    /**
     * Method to send a Message 
     * 
     * @param strAddressField
     *            The address String 
     * @param strText
     *            The text String
     * @return Vector of sent messages
     */
    public Vector sendMessage(String strAddressField, String strText) {
        // Only the single-address branch reads this flag. In the multi-address loop, a bad entry
        // just skips that entry.
        boolean bError = false;
        String strAddress = strAddressField;
        Message newMessage = null;
        Vector vSentMessages = new Vector();
        String SMS_0011 = "SMS_0011";
        String SMS_0026 = "SMS_0026";

        // Each entry is handled on its own. For "+4412;abc", "+4412" passes the digit check and is
        // sent, while "abc" shows SMS_0026, and the loop still goes on.
        if (strAddressField.indexOf(";") != -1) // Multiple addressees
        {
            String[] strAddresses = StringUtilities.split(strAddressField, ";");
            for (int i = 0; i < strAddresses.length; i++) {
                String[] info = StringUtilities.split(strAddresses[i], "()");
                if (isNotNumeric(info[0])) {
                    bError = true;
                    MessageHandler.displayMessage(SMS_0026);
                } else {
                    // The code takes info[0] as the number and info[1], when present, as the
                    // display name. With no name part, the name is empty. Storage type is empty
                    // and the box is "outbox".
                    if (info.length < 2)
                        newMessage = new Message(0, "STO UNSENT", info[0], "", "",
                                "", "outbox", strText);
                    else
                        newMessage = new Message(0, "STO UNSENT", info[0], info[1], "",
                                "", "outbox", strText);
                    // Each recipient gets its own send call. The Message overload returns null
                    // when the terminal is not registered or the send throws, so the result vector
                    // can hold null entries.
                    newMessage = sendMessage(newMessage);
                    vSentMessages.add(newMessage);
                }
            }
        } // end ;indexof
        else // Single Address
        {
            // No parentheses and not all digits means the text is treated as a phonebook name. An
            // empty lookup result means no match, and the key shown depends on whether the typed
            // text contains a space.
            if (strAddressField.indexOf("(") == -1 && strAddressField.indexOf(")") == -1
                    && isNotNumeric(strAddressField)) {
                // After a successful lookup, strAddress holds the number, and strAddressField
                // keeps the typed name, which becomes the Message's name field below.
                strAddress = new GetAddressHelper().getSenderAddress(strAddressField);
                if (strAddress.equals("")) {
                    bError = true;
                    if (strAddressField.indexOf(" ") != -1) {
                        MessageHandler.displayMessage(SMS_0026);
                    } else {
                        MessageHandler.displayMessage(SMS_0011);
                    }
                }
            }// end PhoneBook
            else {
                // Only a field with both parentheses is split. A field with just one parenthesis,
                // or a plain number, leaves strAddress equal to the whole field, and the check
                // below judges it.
                if (strAddressField.indexOf("(") != -1 && strAddressField.indexOf(")") != -1) {
                    String[] info = StringUtilities.split(strAddressField, "()");
                    if (isNotNumeric(info[0])) {
                        bError = true;
                        MessageHandler.displayMessage(SMS_0026);
                    } else {
                        strAddress = info[0];
                        if (info.length == 2 && (info[1] != null || info[1] != ""))
                            strAddressField = info[1];
                    }
                }
            }
            if (!bError) {
                // This second digit check catches input that reached here unsplit. For "12(",
                // strAddress is "12(", which is not numeric, so SMS_0026 is shown and nothing is
                // sent.
                if (!isNotNumeric(strAddress)) {
                    // The name argument is the typed phonebook name, the text inside the
                    // parentheses, or the number itself when a plain number was typed.
                    newMessage = new Message(0, "STO UNSENT", strAddress,
                            strAddressField, "", "", "outbox", strText);
                    // Call the method that does the communication with the
                    // Utility-Manager
                    newMessage = sendMessage(newMessage);
                    vSentMessages.add(newMessage);
                }

                else {
                    MessageHandler.displayMessage(SMS_0026);
                }
            }
        } // end single address
        return vSentMessages;
    }

    /**
     * Sends a message and gets its status.
     * 
     * @param msg
     *            The message to be sent
     * @return Message object
     */
    public Message sendMessage(Message msg) {

        List responseList = null;
        Message newMsg = null;
        List lstMessages = new ArrayList();
        List drftmsglist = new ArrayList();
        String SMS_0012 = "SMS_0012";
        lstMessages.add(msg);
        try
        {
            // The send command stays registered only for the duration of this call. The finally
            // block unregisters it even when sending fails, so registrations stay paired.
            CommandRegistry.getCommandRegistry().registerSMSSendCommand();
            // When the terminal is not registered, nothing is sent and no message is shown; the
            // caller just receives null.
            if (GPSManager.getManager().getRegistrationStatus()) {
                responseList = SMSManager.getObj().sendMessage(lstMessages);
                newMsg = (Message) responseList.get(0);
                if (responseList != null) {
                    for (int i = 0; i < responseList.size(); i++) {
                        newMsg = (Message) responseList.get(i);
                        // Move message from Draft to Outbox
                        if (newMsg.inDraft() && DraftList.getInstance().isPresent(newMsg)) {
                            if (m_strUtName.equalsIgnoreCase("Thrane & Thrane")) {
                                newMsg.setStorageType("ME");
                            }
                            drftmsglist.add(newMsg);
                            DraftList.getInstance().delete(newMsg);
                            if (!m_strUtName.equalsIgnoreCase("Thrane & Thrane")) {
                                newMsg.changeToOutbox();
                            }
                        }
                        // For the fixed-name terminal, OutboxList is not edited here. The re-read
                        // from the terminal after the loop refreshes the lists instead.
                        if (!m_strUtName.equalsIgnoreCase("Thrane & Thrane")) {
                            OutboxList.getInstance().add(newMsg);
                        }
                    }
                    // Each sent draft has left the local draft list above; after the loop the drafts
                    // are deleted on the terminal, where they are still stored.
                    drftmsglist = SMSManager.getObj().deleteMessages(drftmsglist);
                    if (m_strUtName.equalsIgnoreCase("Thrane & Thrane")) {
                        SMSManager.getObj().readMessagesAgainFromUT();
                    }
                    if (!m_strUtName.equalsIgnoreCase("Thrane & Thrane")) {

                        // The whole response is passed on. saveUnsentMessages adds only the
                        // entries still marked as draft to DraftList.
                        saveUnsentMessages(responseList);

                    }
                } else {
                    newMsg = null;
                }
            }
        } catch (Exception ex) {
            try
            {
                LogController logController = LogController.getLogController();
                logController.addLogMsg("event", "error", ex.getMessage());
            }
            catch (IOException ioe)
            {
                MessageHandler.displayMessage(ioe.getMessage());
            }
        }
        finally
        {
            CommandRegistry.getCommandRegistry().unregisterSMSSendCommand();
        }
        return newMsg;
    }

    /**
     * Method to Get all the Message 
     */
    public synchronized void readMessages() {
        List responseList = null;
        // With no pending entries, nothing is read. When the terminal is not connected, the
        // entries stay pending for a later call.
        if (NewMessageDataList.getInstance().getList().size() != 0) {
            try
            {
                if (LaunchPadModel.getLaunchPadModel().isConnectedToUT()) {
                    responseList = SMSManager.getObj().readMessagesList(
                            NewMessageDataList.getInstance().getList());
                    // The pending entries are discarded once they have been read.
                    NewMessageDataList.getInstance().getList().clear();
                    if (responseList != null) {

                        for (int i = 0; i < responseList.size(); i++) {
                            Message newMsg = (Message) responseList.get(i);
                            // For the fixed-name terminal, the message is expected to be in
                            // InboxList already, found by its reference, and only its status is
                            // set. This happens only while the inbox window's list exists.
                            if (m_strUtName.equalsIgnoreCase("Thrane & Thrane")) {
                                if (InmarsatSMSInbox.getJList() != null) {
                                    Message editMsg = InboxList.getInstance()
                                            .getMessage(newMsg.getReference());
                                    editMsg.setStatus("REC UNREAD");
                                }
                            } else {
                                // Add the message to the inbox list
                                addMessageToList(newMsg);
                                // addMessageToList puts the new message at index 0 of the view, so
                                // selecting row 0 selects the message just added.
                                if (InmarsatSMSInbox.getJList() != null) {
                                    InmarsatSMSInbox.getJList().setSelectedIndex(0);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                try
                {
                    LogController logController = LogController.getLogController();
                    logController.addLogMsg("event", "error", ex.getMessage());
                }
                catch (IOException ioe)
                {
                    MessageHandler.displayMessage(ioe.getMessage());
                }
            }
        }
    }

    /*
     * To add the message to the list of received Messages. If the inbox is
     * shown, the message is also inserted at the top of its list.
     */
    public void addMessageToList(Message newMsg) {
        InboxList.getInstance().getList().add(newMsg);
        if (InmarsatSMSInbox.getJList() != null) {
            DefaultListModel inboxData = (DefaultListModel) (InmarsatSMSInbox.getJList().getModel());
            inboxData.add(0, newMsg);
        }
    }

    /**
     * Deletes the selected messagess
     * 
     * @param lstSelectedMsgs
     *            List of selected messages
     * @return List of deleted messages
     */
    public List deleteMessages(List lstSelectedMsgs) {

        List responseList = null;
        try
        {
            System.out.println("MessageServiceHandler.deleteMessages()");
            if (LaunchPadModel.getLaunchPadModel().isConnectedToUT()) {
                System.out.println("MessageServiceHandler.deleteMessages()");
                responseList = SMSManager.getObj().deleteMessages(lstSelectedMsgs);
                if (responseList == null)
                    lstSelectedMsgs = null;
                else {
                    // Local removal walks the caller's list, not the response, and picks the list
                    // from each message's own box flags.
                    for (int i = 0; i < lstSelectedMsgs.size(); i++) {
                        Message deletedMsg = (Message) lstSelectedMsgs.get(i);
                        // A message flagged for none of the three boxes stays where it is.
                        if (deletedMsg.inInbox())
                            InboxList.getInstance().delete(deletedMsg);
                        else if (deletedMsg.inOutbox())
                            OutboxList.getInstance().delete(deletedMsg);
                        else if (deletedMsg.inDraft())
                            DraftList.getInstance().delete(deletedMsg);
                    }
                }
            }
        } catch (Exception ex) {
            try
            {
                LogController logController = LogController.getLogController();
                logController.addLogMsg("event", "error", ex.getMessage());
            }
            catch (IOException ioe)
            {
                MessageHandler.displayMessage(ioe.getMessage());
            }
        }

        return lstSelectedMsgs;
    }

    /**
     * Saves the message into the given box
     * 
     * @param strAddressField
     *            The address
     * @param strText
     *            The message TExt
     * @param strBoxType
     *            Message boxtype
     * @return Vector of saved messages
     */
    public Vector saveMessage(String strAddressField, String strText, String strBoxType) {
        Message savedMessage = null;
        boolean bError = false;
        String strAddress = strAddressField;
        Vector savedMessages = new Vector();
        String strStorageType = "";

        // The storage type written into each new Message depends on the terminal name: "ME" for
        // the fixed name, "SM" otherwise.
        if (m_strUtName.equalsIgnoreCase("Thrane & Thrane")) {
            strStorageType = "ME";
        } else {
            strStorageType = "SM";
        }

        // Entries in the multi-address branch are built without any phonebook lookup. Each must be
        // a number, optionally with a parenthesised name.
        if (strAddressField.indexOf(";") != -1) // Multiple addressees
        {
            String[] strAddresses = StringUtilities.split(strAddressField, ";");
            for (int i = 0; i < strAddresses.length; i++) {
                String[] info = StringUtilities.split(strAddresses[i], "()");
                if (isNotNumeric(info[0])) {
                    bError = true;
                    MessageHandler.displayMessage("SMS_0027");
                } else {
                    if (info.length < 2)
                        savedMessage = new Message(0, "STO UNSENT", info[0], "", "",
                                strStorageType, strBoxType, strText);
                    else
                        savedMessage = new Message(0, "STO UNSENT", info[0], info[1], "",
                                strStorageType, strBoxType, strText);
                    savedMessages.add(savedMessage);
                }
            }
        }
        else
        //// Single Individual Address
        {
            System.out.println("MessageServiceHandler.saveMessage():::::SINGLE ADDRESS");
            if (strAddressField.indexOf("(") == -1
                    && strAddressField.indexOf(")") == -1 && isNotNumeric(strAddressField)) {
                // A number typed with spaces is rejected before any phonebook lookup. "+44 123"
                // gives "44 123", which has a space and, with the space removed, 5 digits in 5
                // characters, so SMS_0028 is shown.
                if (isNumberAndContainSpaces(strAddressField)) {
                    bError = true;
                    MessageHandler.displayMessage("SMS_0028");
                } else {
                    strAddress = new GetAddressHelper().getSenderAddress(strAddressField);
                    // "Nonumber" is accepted even when the lookup finds nothing. The empty address
                    // then passes the numeric check below, because 0 digits equals length 0.
                    if (strAddress.equals("") && !strAddressField.equalsIgnoreCase("Nonumber"))
                    {
                        bError = true;
                        MessageHandler.displayMessage("SMS_0027");
                    }
                }
            } else {
                if (strAddressField.indexOf("(") != -1 && strAddressField.indexOf(")") != -1) {
                    String[] info = StringUtilities.split(strAddressField, "()");
                    if (isNotNumeric(info[0])) {
                        bError = true;
                        MessageHandler.displayMessage("SMS_0027");
                    } else {
                        strAddress = info[0];
                        if (info.length == 2 && (info[1] != null || info[1] != ""))
                            strAddressField = info[1];
                    }
                }
            }
            if (!bError) {
                // A phonebook lookup result can itself contain a parenthesised name, so it is
                // split again into number and name.
                if (strAddress.indexOf("(") != -1)
                {
                    String[] info = StringUtilities.split(strAddress, "()");
                    strAddress = info[0];
                    if (info.length == 2 && (info[1] != null || info[1] != ""))
                        strAddressField = info[1];
                }
                if (!isNotNumeric(strAddress)) {
                    savedMessage = new Message(0, "STO UNSENT", strAddress,
                            strAddressField, "", strStorageType, strBoxType, strText);
                    System.out.println("MessageServiceHandler.saveMessage():::::::Not Numeric saved Message::"+savedMessage.getStorageIndex());
                    savedMessages.add(savedMessage);
                } else {
                    MessageHandler.displayMessage("SMS_0027");
                }
            }
        }

        if (savedMessages.size() != 0) {

            // saveUnsentMessages returns false only when it is connected and SMSManager returns
            // null. When not connected, or when it throws, it returns true, and the built messages
            // are still returned to the caller.
            boolean ret = saveUnsentMessages(savedMessages);
            if (!ret && savedMessages.size() != 0)
            {
                savedMessages.clear();
            }
        }
        return savedMessages;
    }

    /**
     * Checks whether the address is a number that contains spaces
     */
    private boolean isNumberAndContainSpaces(String strAddress)
    {
        String str = strAddress;
        boolean ret = false;
        boolean blank = false;
        int i = 0;
        int numericCount = 0;
        if (str.startsWith("+")) {
            str = str.substring(1, str.length());
        }
        for (i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == ' ') {
                blank = true;
                break;
            }
        }

        // Line breaks, tabs and spaces are removed before counting, so "12 34" is judged as
        // "1234", with 4 digits in 4 characters.
        str = StringUtilities.oldReplace(str, "\r", "");
        str = StringUtilities.oldReplace(str, "\n", "");
        str = StringUtilities.oldReplace(str, "\t", "");
        str = StringUtilities.oldReplace(str, " ", "");
        for (i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (Character.isDigit(ch)) {
                numericCount++;
            }
        }

        if (numericCount == str.length()) {
            if (blank) {
                ret = true;
            } else {
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Checks whether the address, apart from a leading '+', contains non-digit characters
     */
    private boolean isNotNumeric(String strAddress)
    {
        boolean bRet = false;
        int numericCount = 0;
        String str = strAddress;
        if (str.startsWith("+")) {
            str = str.substring(1, str.length());
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (Character.isDigit(ch)) {
                numericCount++;
            }
        }

        bRet = numericCount != str.length();
        return bRet;
    }

    /**
     * Save the unsent message to draft
     * 
     * @param lstUnsentMsgs
     *            Message object List
     * @return boolean output
     */
    public boolean saveUnsentMessages(List lstUnsentMsgs) {

        List responseList = null;
        String SMS_0015 = "SMS_0015";
        boolean ret = true;

        try
        {
            if (LaunchPadModel.getLaunchPadModel().isConnectedToUT()) {
                responseList = SMSManager.getObj().saveUnsentMessages(lstUnsentMsgs);
                if (responseList == null) {
                    ret = false;
                }

                else {
                    // This prints once for each response entry, not once per call.
                    for (int i = 0; i < responseList.size(); i++) {
                        System.out.println("MessageServiceHandler.saveUnsentMessages()"
                                + responseList.size());
                        // Add saved draft messages to the draft list
                        Message msg = (Message) responseList.get(i);
                        if (msg.inDraft()) {
                            if (!m_strUtName.equalsIgnoreCase("Thrane & Thrane")) {
                                DraftList.getInstance().add(msg);
                            }

                            else {
                                SMSManager.getObj().readMessagesAgainFromUT();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            try
            {
                LogController logController = LogController.getLogController();
                logController.addLogMsg("event", "error", ex.getMessage());
            }
            catch (IOException ioe)
            {
                MessageHandler.displayMessage(ioe.getMessage());
            }
        }
        return ret;
    }

    /**
     * Exports the messages to a file
     * 
     * @param lstExportList
     *            List of Message object 
     * @param strFileName
     *            Final name of the file
     * @return boolean value
     */
    public boolean exportToFile(List lstExportList, String strFileName) {
        boolean bRetValue = true;
        SMSFileHelper smsFileHelper = new SMSFileHelper(strFileName);
        try
        {
            smsFileHelper.writeToFile(lstExportList);
        }
        catch (IOException e)
        {
            bRetValue = false;
            e.printStackTrace();
            m_logController.addLogMsg("event", "error", e.getMessage());
            new IOException("SMS_0035");
            System.out.println("MessageServiceHandler.exportToFile()");
        }
        return bRetValue;
    }

    /**
     * Exports the unsent messages to a file
     * 
     * @param lstUnsentMessages
     *            List of Unsent Messages
     * @param strFileName
     *            Final name of file
     */
    public void exportUnsentMessagesToFile(List lstUnsentMessages, String strFileName) {
        SMSFileHelper smsFileHelper = new SMSFileHelper(strFileName);
        try
        {
            smsFileHelper.writeToFile(lstUnsentMessages);
        }
        catch (Exception e)
        {
            System.out.println("MessageServiceHandler.exportUnsentMessagesToFile()");
        }
    }

    /**
     * Method Get Import Message from File
     * 
     * @param strFileName
     *            Final name of the file
     * @return List of Message object
     */
    public List importMsgsFromFile(String strFileName) {
        List lstImportedMsgs = null;
        SMSFileHelper smsFileHelper = new SMSFileHelper(strFileName);
        try
        {
            lstImportedMsgs = smsFileHelper.readFromFile();
            // An empty file result is returned as an empty list and nothing is added. A read
            // failure returns null.
            if (lstImportedMsgs.size() != 0) {
                Message importedMsg = (Message) lstImportedMsgs.get(0);
                MessageList lstImportedBox;
                // Get the message and its box
                if (importedMsg.inDraft()) {
                    lstImportedBox = DraftList.getInstance();
                } else if (importedMsg.inOutbox()) {
                    lstImportedBox = OutboxList.getInstance();
                } else {
                    lstImportedBox = InboxList.getInstance();
                }
                // Add the messages into the list
                lstImportedBox.add(lstImportedMsgs);
            } else {
                System.out.println("MessageServiceHandler.importMsgsFromFile()");
            }
        }
        catch (IOException e)
        {
            new IOException("SMS_0036");
            System.out.println("MessageServiceHandler.importMsgsFromFile()");
        }
        catch (ClassNotFoundException cnfe)
        {
            System.out.println("MessageServiceHandler.importMsgsFromFile()");
        }
        catch (Exception ex)
        {
            try
            {
                LogController logController = LogController.getLogController();
                logController.addLogMsg("event", "error", ex.getMessage());
            }
            catch (IOException ioe)
            {
                MessageHandler.displayMessage(ioe.getMessage());
            }
        }
        return lstImportedMsgs;
    }
}
