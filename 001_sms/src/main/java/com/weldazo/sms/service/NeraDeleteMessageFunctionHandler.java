/*
 * Deletes the selected stored messages on the modem, one at a time in list order, by selecting
 * each message's storage with CPMS and then deleting its index there with CMGD. A message with no
 * storage type, or with index 0, is skipped and records SMS_0031. A command error stops the loop.
 * The result is an error-only UTResponse when any error code was recorded, otherwise a response
 * carrying the last reply list.
 */
package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CMGDCommand;
import com.weldazo.command.at3gpp.CPMSCommand;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.sms.bo.Message;

import java.util.List;

public class NeraDeleteMessageFunctionHandler implements FunctionHandler {

	private CPMSCommand m_cpms;
	private CMGDCommand m_cmgd;
	private String m_strResponse;
    private Response m_response;
    private UTResponse m_utResponse;

	public NeraDeleteMessageFunctionHandler() {
		m_cpms = new CPMSCommand();
		m_cmgd = new CMGDCommand();
	}

    /*
     * (non-Javadoc)
     * 
     * @see com.weldazo.commonlib.FunctionHandler#processRequest(java.lang.Object)
     */
    public UTResponse processRequest(Object objParams) throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {

    	// objParams must be a List of Message objects, or the casts here and below throw
    	// ClassCastException.
    	List lstSelectedMsgs = (List) objParams;
        List lstResponseList = null;
    	String strErrorCode = "";

        for (int i = 0; i < lstSelectedMsgs.size(); i++) {

        	Message selectedMsg = (Message) lstSelectedMsgs.get(i);
        	// A skipped message leaves SMS_0031 set, so the whole call reports an error even if
        	// the other messages are deleted.
        	if (selectedMsg.getStorageType().equals("")) {
        		strErrorCode = "SMS_0031";
        		continue;
        	}

        	String index = String.valueOf(selectedMsg.getStorageIndex());
        	if (index.equals("0")) {
        		strErrorCode = "SMS_0031";
        		continue;
        	}
        	
			// The storage must be selected first, because CMGD names the message only by its index
			// within the currently selected storage.
			m_strResponse = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(m_cpms,
					"set", "\"" + selectedMsg.getStorageType() + "\"", "CPMS");
			Response cmdResponse = m_cpms.processResponse(m_strResponse);

			// A failed CPMS or CMGD ends the loop at once; messages deleted on earlier passes stay
			// deleted.
			if (cmdResponse.hasErrors()) {
				strErrorCode = (String) cmdResponse.getError();
				break;
			} else {
				lstResponseList = (List) cmdResponse.getResponse();
				lstResponseList.clear();
			}
			
			/* Selected Message has a valid storage type and
			 * index; construct CMGD command.
			 */
			m_strResponse = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(m_cmgd,
					"set", String.valueOf(selectedMsg.getStorageIndex()), "CMGD");
			
	        /* Process the reply.
	         */
			cmdResponse = m_cmgd.processResponse(m_strResponse);

			if (cmdResponse.hasErrors()) {
				strErrorCode = (String) cmdResponse.getError();
				break;
			} else {
				lstResponseList = (List) cmdResponse.getResponse();
				lstResponseList.clear();
			}
        }

        // On success the list passed back is the last CMGD reply, which was cleared above, so it
        // is empty. With an empty input list it stays null.
        if (!strErrorCode.equals(""))
        	m_utResponse = new UTResponse(null, strErrorCode);
        else
        	m_utResponse = new UTResponse(lstResponseList, null);

        return m_utResponse;
    }
}
