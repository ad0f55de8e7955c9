/*
 * Lists the SMS messages held in each storage of the device except broadcast storage, using the
 * text or PDU mode already stored in SMSManager instead of reading it from the device.
 * processRequest calls getMessageList, which sends a CPMS test to learn the storage names, then
 * selects each storage with CPMS set and lists it with CMGL. The messages gathered in messageList
 * are then wrapped with any error code in a UTResponse.
 */
package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CMGLCommand;
import com.weldazo.command.at3gpp.CPMSCommand;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;

import java.util.ArrayList;
import java.util.List;

class TTRereadMessageListFunctionHandler implements FunctionHandler {
	private CPMSCommand m_cpms;
	private CMGLCommand m_cmgl;
	private String response;
	private UTResponse utResponse;
	private ArrayList messageList;
	private boolean bmSupport;
	private String[] memories;
	private boolean m_bSMSMode;
	private String m_strErrorCode = "";
	/**
	 * Both lists are created once in the constructor, so repeated processRequest calls on one
	 * instance keep adding to them.
	 */
	private List m_responseList;

	public TTRereadMessageListFunctionHandler() {
		m_cpms = new CPMSCommand();
		response = new String();
		bmSupport = false;
		messageList = new ArrayList();
		m_responseList = new ArrayList();
	}

	public UTResponse processRequest(Object param)
			throws UTStateErrorException, UTStateFatalException,
			TimeOutException, ConnectionException {
		boolean bListReturned = false;
		// This mode is stored by TTGetMessageListFunctionHandler through SMSManager.setSMSMode, so
		// that handler must have run first.
		m_bSMSMode = SMSManager.getSMSMode();
		// get message list from mobile
		bListReturned = getMessageList();
		// The list is added when listing succeeded or some storages returned messages; if the CPMS
		// test fails, nothing is added and only the error code is returned.
		if (bListReturned
				|| ((!bListReturned) && (messageList.size() != 0))) {
			m_responseList.add(messageList);
		}

		// An error with no list gives a null payload; an error with a partial list returns both.
		if (!m_strErrorCode.equals("") && m_responseList.size() == 0) {
			utResponse = new UTResponse(null, m_strErrorCode);
		} else if (!m_strErrorCode.equals("") && m_responseList.size() != 0) {
			utResponse = new UTResponse(m_responseList, m_strErrorCode);

		} else {
			utResponse = new UTResponse(m_responseList, null);
		}
		return utResponse;
	}

	


	private boolean getMessageList() throws UTStateErrorException,
			UTStateFatalException, TimeOutException, ConnectionException {
		boolean ret = true;
		// get the message list command object
		m_cmgl = new CMGLCommand(m_bSMSMode);
		// get the address where the message are stored
		String response = new FunctionHandlerHelper().sendCommand(m_cpms,
				"test", null, "CPMS");

		// parse the response
		Response cmdResponse = m_cpms.processResponse(response);
		if (cmdResponse.hasErrors()) {
			m_strErrorCode = (String) cmdResponse.getError();
			ret = false;
		} else {
			List responseList = (List) cmdResponse.getResponse();
			memories = (String[]) responseList.get(0);
			// set the storage address
			for (int i = 0; i < memories.length; i++) {
				// Storage names containing "BM" are skipped.
				if (memories[i].indexOf("BM") == -1) {
					response = new FunctionHandlerHelper().sendCommand(m_cpms,
							"set", "\"" + memories[i] + "\"", "CPMS");
					// parse the response
					cmdResponse = m_cpms.processResponse(response);
					if (cmdResponse.hasErrors()) {
						m_strErrorCode = (String) cmdResponse.getError();
						ret = false;

						// A failed storage selection ends the loop, but messages from earlier
						// storages stay in messageList.
						break;
					}
				} else {
					continue;
				}

				response = new FunctionHandlerHelper().sendCommand(m_cmgl,
						"set", memories[i], "CMGL");

				// parse the response
				cmdResponse = m_cmgl.processResponse(response);
				// A failed CMGL keeps its error code and moves on to the next storage, and a later
				// success does not set ret back to true.
				if (cmdResponse.hasErrors()) {
					m_strErrorCode = (String) cmdResponse.getError();
					ret = false;
				} else {
					responseList = (List) cmdResponse.getResponse();
					messageList.addAll(responseList);

				}
				// The messages were already copied into messageList, and memories is a separate
				// array, so clearing is harmless to the loop.
				responseList.clear();
			}
		}
		return ret;
	}
}
