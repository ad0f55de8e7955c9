/*
 * Handles an unsolicited "+CBMI:" line. It strips surrounding new lines and a trailing OK, drops
 * the prefix, splits the rest on commas and unquotes each token. It then records the first token
 * and the second, parsed as an int, in NewMessageDataList. When SMSManager.st_SMSState is
 * non-zero, it also starts reading messages through a new MessageServiceHandler.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.NewMessageDataList;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.StringUtilities;

import java.io.IOException;

/**
* This class handles the cell broadcast messages.
*
*/
public class CBMIEventHandler implements EventHandler {
    private static LogController s_logController;

    static{
        try{
            s_logController = LogController.getLogController();
        } catch( IOException e ) {
            MessageHandler.getMessageHandler().displayMessage(e.getMessage());
        }
    }

    /**
     * This function receives the cell broadcast message number and
     * stores it in a list.
     */
    public void processEvent( Object objParam ){
        String CBMI_PREFIX = "+CBMI:";
        String strEventResponse = ( String )objParam;
        strEventResponse = StringUtilities.removeBeginNewLine( strEventResponse ) ;
        strEventResponse = StringUtilities.removeEndNewLine( strEventResponse );
        strEventResponse = StringUtilities.removeEndOK( strEventResponse );
        // The cleaned text must start with the six-character prefix; a shorter string throws
        // StringIndexOutOfBoundsException.
        strEventResponse = strEventResponse.substring( CBMI_PREFIX.length() ).trim();
        String[] strTokens = StringUtilities.split( strEventResponse, "," );

        for( int i=0; i< strTokens.length; i++ ){
            strTokens[i] = StringUtilities.removeQuotes( strTokens[i] );
        }

        // For example, +CBMI: "SM",5 yields tokens SM and 5 and calls add("SM", 5). A non-numeric
        // second token throws NumberFormatException.
        if( strTokens.length < 2 ) {
            return;
        }

        NewMessageDataList.getInstance().add( strTokens[0],Integer.parseInt( strTokens[1]) );
        System.out.println("CBMIEventHandler.processEvent()" + SMSManager.st_SMSState );
        // In state 0 the notification is only recorded, and no read is started.
        if( SMSManager.st_SMSState != 0 ) {
        	MessageServiceHandler msgService = new MessageServiceHandler();
        	msgService.readMessages();
        }
    }
}
