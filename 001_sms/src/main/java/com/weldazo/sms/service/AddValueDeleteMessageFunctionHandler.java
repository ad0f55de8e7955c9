/*
 * Deletes a list of Message objects from the modem's SMS storage one at a time, selecting each
 * message's memory with AT+CPMS and then deleting its index with AT+CMGD through
 * FunctionHandlerHelper. A command error stops the loop, and whether an error code was set decides
 * if the UTResponse carries data or an error.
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

public class AddValueDeleteMessageFunctionHandler implements FunctionHandler {

	private CPMSCommand m_cpms;
	private CMGDCommand m_cmgd;
	private UTResponse m_utResponse;

	private String m_strResponse;
	private Response m_response;

	public AddValueDeleteMessageFunctionHandler() {
		m_cpms = new CPMSCommand();
		m_cmgd = new CMGDCommand();
	}

	/**
	 * Deletes the selected messages from their storage memory.
	 * 
	 */
	public UTResponse processRequest(Object objParams) throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {
		List lstSelectedMsgs = (List)objParams;

		List lstResponseList = null;

		String strErrorCode = "";

		// Select the Memory first.
		for (int i = 0; i < lstSelectedMsgs.size(); i++) {
			Message selectedMsg = (Message) lstSelectedMsgs.get(i);
			// A message with an empty storage type or index 0 is not sent to the modem; it sets
			// SMS_0031 but the loop goes on, so later messages are still deleted and the request
			// still ends as an error.
			if (!selectedMsg.getStorageType().equals("")) {
				String index = String.valueOf(selectedMsg.getStorageIndex());
				if (!index.equals("0")) {
					// For storage "SM" and index 3, this sends CPMS set with "\"SM\"" and then
					// CMGD set with "3".
					m_strResponse = 
							new FunctionHandlerHelper().sendCommand(
									m_cpms,"set",
									"\""
											+ selectedMsg.getStorageType()
											+ "\"","CPMS");

					Response cmdResponse = m_cpms.processResponse(
							m_strResponse);

					if (cmdResponse.hasErrors()) {
						strErrorCode =
								(String) cmdResponse.getError();
						break;

					} else {
						lstResponseList = (List) cmdResponse.getResponse();

						// Clear the vector to avoid multiple entry of the same token.
						lstResponseList.clear();

						m_strResponse = new FunctionHandlerHelper().sendCommand(
								m_cmgd,"set",

								String.valueOf(selectedMsg.getStorageIndex()),
								"CMGD");
						cmdResponse = m_cmgd.processResponse(
								m_strResponse);

						if (cmdResponse.hasErrors()) {
							strErrorCode =
									(String) cmdResponse.getError();
							break;
						} else {
							lstResponseList = (List)cmdResponse.getResponse();
							lstResponseList.clear();
						}

					}
				} else {
					strErrorCode = "SMS_0031";
				}
			} else {
				strErrorCode = "SMS_0031";
			}
		}

		if (!strErrorCode.equals("")) {
			m_utResponse = new UTResponse(null, strErrorCode);
		} else {

			// On success this is the last CMGD response list, already emptied; with no messages
			// selected it stays null.
			m_utResponse = new UTResponse(lstResponseList, null);
		}

		return m_utResponse;

	}

}
