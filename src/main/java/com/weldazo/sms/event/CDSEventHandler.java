/*
 * Turns a "+CDS:" status report into an inbox entry. After removing new lines, a trailing OK and
 * the prefix, it branches on SMSManager.getSMSMode. When that is false, it decodes the second line
 * with PDUHelper.decodeStatusReportPDU and fills an unread Message from the PDU. When true, it
 * parses the comma-separated fields for reference, optional address, time stamp and status, taking
 * the address from the outbox message with that reference if none is given. Both paths build a
 * Message with storage type "SR" and box "inbox", put it in InboxList and append it to the inbox
 * JList model.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.bo.MessagePDU;
import com.weldazo.sms.service.InboxList;
import com.weldazo.sms.service.OutboxList;
import com.weldazo.sms.service.PDUHelper;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.SettingsServiceHandler;
import com.weldazo.sms.service.StringUtilities;
import com.weldazo.sms.ui.InmarsatSMSInbox;

import java.io.IOException;

import javax.swing.DefaultListModel;

/**
* This class handles the SMS Status Report "+CDS" messages.
*/
public class CDSEventHandler implements EventHandler {

    private static final String RESPONSE_PREFIX = "+CDS:";

    /**
     * Kept across calls on the same instance: only the false-mode branch sets it, so a message
     * built in the other branch carries the last decoded user data, or "" if none has been decoded
     * yet.
     */
    private String m_strResponseText = "";

    private String strResponse = "";
    private static LogController s_logController;

    static {
        try {
            s_logController = LogController.getLogController();
        } catch( IOException e ) {
            MessageHandler.getMessageHandler().displayMessage( e.getMessage() );
        }
    }

    public void processEvent( Object param ) {
        int i = 0;
        String strAddress = "";
        String strMr = "";
        String strTimeStamp = "";
        String strName = "";
        String strStatus = "";
        Message statusMsg = null;
        strResponse = ( String )param;
        strResponse = StringUtilities.removeBeginNewLine( strResponse );
        strResponse = StringUtilities.removeEndNewLine( strResponse );
        strResponse = StringUtilities.removeEndOK( strResponse );
        // The cleaned response must start with "+CDS:", or substring throws.
        strResponse = strResponse.substring( RESPONSE_PREFIX.length() ).trim();
        System.out.println("CDSEventHandler.processEvent()"+SMSManager.getSMSMode() );
        if( ! SMSManager.getSMSMode() ){
            try{
                // The PDU is expected on the line after the header; a one-line response is ignored
                // without a message.
                String[] msgInfo = StringUtilities.split( strResponse, "\r\n" );
                if( msgInfo.length !=1 ){
                    String pduHexString = msgInfo[1].trim();
                    strName = SettingsServiceHandler.getDefaultSCA();
                    // Any exception in this block, including a failed decode, is caught and only
                    // printed, so nothing is added to the inbox.
                    MessagePDU messagePDU = PDUHelper.decodeStatusReportPDU( pduHexString, 0, null, null );
                    m_strResponseText = messagePDU.getUserData();
                    //Creating a Message
                    statusMsg = new Message( 0, "REC UNREAD", messagePDU.getSenderAddress(), messagePDU.getSenderName(), messagePDU.getSCTS(), "SR", "inbox", m_strResponseText );
                    // Added through InboxList.add, while the other branch inserts at index 0 of
                    // the backing list.
                    InboxList.getInstance().add( statusMsg );
                    DefaultListModel dlm =( DefaultListModel ) InmarsatSMSInbox.getJList().getModel();
                    dlm.addElement( statusMsg );
                }
            }catch( Exception e ){
                System.out.println("The response is not proper"+strResponse);
            }
        } else {
            String[] msgInfo = StringUtilities.split( strResponse, "," );
            String[] info = new String[msgInfo.length];
            int j =0;
            // Rejoin quoted values that were split on an embedded comma
            for( i = 0;i < msgInfo.length; i++ ){
                // Merges a quoted value that the comma split broke in two; for example, "a and b"
                // become "a,b". Only adjacent pairs are merged, so a value with two embedded
                // commas stays split, and j counts the resulting fields.
                if( i + 1 < msgInfo.length && msgInfo[i].startsWith("\"") && ! msgInfo[i].endsWith("\"") &&! msgInfo[i+1].startsWith("\"") && msgInfo[i+1].endsWith("\"") ){
                    info[j] = msgInfo[i] +","+ msgInfo[i+1];
                    i = i +1;
                }else{
                    info[j] = msgInfo[i];
                }
                j++;
            }
            i = 0;
            // Fewer than four fields cannot hold a reference, a time stamp and a status; field 0
            // is skipped and field 1 is the reference.
            if( j < 4 ) {
                System.out.println("The response is not proper"+strResponse);
                return;
            }
            strMr = info[++i].trim();
            // If field 2 is quoted and field 3 is not, field 2 is the address and field 4 the time
            // stamp. For example, 6,12,"+123",145,"ts","dt",0 gives reference 12, address +123 and
            // time stamp ts. If field 3 is also quoted, field 2 is the time stamp. If field 2 is
            // unquoted, field 3 is taken as the time stamp.
            if( info[++i].startsWith("\"") ){
                if ( ! info[i+1].startsWith("\"") ){
                    strAddress = StringUtilities.removeQuotes( info[i].trim() );
                    i = i + 2;
                    if( i >= j ) {
                        System.out.println("The response is not proper"+strResponse);
                        return;
                    }
                    strTimeStamp = StringUtilities.removeQuotes( info[i].trim() );
                }else{
                    strTimeStamp = StringUtilities.removeQuotes( info[i].trim() );
                }
            } else{
                strTimeStamp = StringUtilities.removeQuotes( info[++i].trim() );
            }
            i++;
            // Skips the field after the time stamp and checks that the status field after it
            // exists; in the example above, this reads status 0 from field 6.
            if( i + 1 >= j ) {
                System.out.println("The response is not proper"+strResponse);
                return;
            }
            strStatus = StringUtilities.removeQuotes( info[++i].trim() );
            Message sentMessage = OutboxList.getInstance().getMessage( strMr );
            // An address from the report wins; if it is empty, the outbox message with that
            // reference supplies it, and with neither the address stays "".
            if( strAddress.equals( "" ) && sentMessage != null ) {
            	strAddress = sentMessage.getAddress();
            }
            SettingsServiceHandler settingsService = new SettingsServiceHandler();
            // The Message's name is the default SCA, not a contact name.
            strName = settingsService.getDefaultSCA();
            //Creating a Message
            statusMsg = new Message( 0, strStatus, strAddress, strName, strTimeStamp, "SR", "inbox", m_strResponseText );
            // Inserted at the front of the backing list, while the JList model appends at the end,
            // so the two orders differ.
            InboxList.getInstance().getList().add(0, statusMsg );
            DefaultListModel dlm =( DefaultListModel ) InmarsatSMSInbox.getJList().getModel();
            dlm.addElement( statusMsg );
        }
    }
}
