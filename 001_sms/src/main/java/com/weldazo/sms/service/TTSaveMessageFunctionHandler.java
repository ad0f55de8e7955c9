package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CMGWCommand;
import com.weldazo.command.at3gpp.CPMSCommand;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.bo.StorageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes each given message to storage with CPMS followed by CMGW, recording the storage index
 * returned.
 */
public class TTSaveMessageFunctionHandler implements FunctionHandler {
	private CMGWCommand m_cmgw;
	private CPMSCommand m_cpms;
	private UTResponse m_utResponse;
	private boolean m_bSMSMode;

	public TTSaveMessageFunctionHandler() {
		// get the sms mode
		m_bSMSMode = SMSManager.getSMSMode();
		// instantiate the CMGWCommand object
		m_cmgw = new CMGWCommand(m_bSMSMode);
		// instantiate the CPMSCommmand object
		m_cpms = new CPMSCommand();
	}

	public UTResponse processRequest(Object objParam)
			throws UTStateErrorException, UTStateFatalException,
			TimeOutException, ConnectionException {
		String strResponse = "";
		List lstResponseList = null;
		String strErrorCode = "";
		String strIndex = "";

		/*
		 * Traffic for Save Message, per message:
		 * ---> AT+CPMS=<memory list>
		 * ---> AT+CMGW=<DestAddr> or <PDU>
		 */
		List lstMessageList = new ArrayList();
		List lstSavedMsgs = (List) objParam;
		for (int i = 0; i < lstSavedMsgs.size(); i++) {
			Message savedMsg = (Message) lstSavedMsgs.get(i);
			strResponse = new FunctionHandlerHelper().sendCommand(m_cpms,
					"set", new StorageInfo().getMemoryList(), "CPMS");
			Response cmdResponse = m_cpms.processResponse(strResponse);
			if (cmdResponse.hasErrors()) {
				strErrorCode = (String) cmdResponse.getError();
				// The first failure ends the loop. The response carries a null list even though
				// earlier messages were already written.
				break;
			} else {
				//extract the updated memory info
				lstResponseList = (List) cmdResponse.getResponse();
				// delete the response after retrieving the data
				lstResponseList.clear();
				strResponse = new SampleFunctionHandlerHelper().sendCommand(m_cmgw,
						"set", constructCommandString(savedMsg), "CMGW");

				cmdResponse = m_cmgw.processResponse(strResponse);
				if (cmdResponse.hasErrors()) {
					strErrorCode = (String) cmdResponse.getError();
					break;
				} else {
					lstResponseList = (List) cmdResponse.getResponse();
					strIndex = (String) lstResponseList.get(0);
					// The first response value must be numeric, or parseInt throws.
					savedMsg.setStorageIndex(Integer.parseInt(strIndex));
					lstMessageList.add(savedMsg);
				}
			}
		}

		if (!strErrorCode.equals("")) {
			m_utResponse = new UTResponse(null, strErrorCode);
		} else {
			m_utResponse = new UTResponse(lstMessageList, null);
		}

		return m_utResponse;
	}

	/**
	 * Constructs the command data for the CMGW command
	 * 
	 * @param msg
	 * @return cmgwCommandData
	 */
	private String constructCommandString(Message msg) {
		// Ctrl-Z (0x1a) ends the message body, and CR separates the command line from the body.
		char chEnd = 0x1a;
		char chCR = '\r';
		String strDestination = "";

		StringBuffer formatter = new StringBuffer("");

		// The address type is considered as international if
		// the address starts with explicit '+' or "145"
		String address = msg.getAddress();

		String addressType;
		// Any address starting with "145" is also typed international (145), and all others get
		// 129.
		if (address.startsWith("+") || address.startsWith("145")) {
			// International number
			addressType = "145";
		} else {
			// Regular
			addressType = "129";
		}

		// Text mode sends the status string as given, while PDU mode maps it to a number.
		if (m_bSMSMode) {
			// Text mode
			// +CMGW: <address - string type>, < type - integer type>, <status
			// - string type>
			formatter.append("\"").append(address).append(
					"\"" + "," + addressType + ",");
			formatter.append("\"" + msg.getStatus() + "\"").append(chCR);
			String strText = StringUtilities.oldReplace(msg.getText(),
					"\n", "\r");
			formatter.append(strText).append(chEnd);
		} else {
			// PDU mode
			if (msg.getAddress().startsWith("+")) {
				// The '+' is dropped because the international flag is passed to the encoder
				// separately.
				strDestination = msg.getAddress().substring(1);
			} else {
				strDestination = msg.getAddress();
			}
			byte[] byPdu = PDUHelper.encodePDU(strDestination, msg
					.isInternationalNumber(), msg.getText());
			// +CMGW= <length>, <status><CR> pdu<ctrl-Z>
			// the pdu is preceded by "00"
			formatter.append(byPdu.length).append(",").append(
					interpretStatusForPDU(msg.getStatus())).append(chCR);
			formatter.append("00");
			formatter.append(PDUHelper.toHexString(byPdu));
			formatter.append("").append(chEnd);
		}

		return formatter.toString();
	}

	private int interpretStatusForPDU(String status) {
		// Any status not listed falls back to 3, the same as "STO SENT".
		int stat = 3;

		if (status.equals("REC UNREAD"))
			stat = 0;
		else if (status.equals("REC READ"))
			stat = 1;
		else if (status.equals("STO UNSENT"))
			stat = 2;
		else if (status.equals("STO SENT"))
			stat = 3;

		return stat;
	}
}
