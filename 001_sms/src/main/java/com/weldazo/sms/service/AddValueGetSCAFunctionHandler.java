/*
 * Reads the SMS service centre address from the modem with an AT+CSCA read command and hands it
 * back in a UTResponse.
 */
package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CSCACommand;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.sms.bo.SCA;

import java.util.List;

public class AddValueGetSCAFunctionHandler implements FunctionHandler {

	private CSCACommand m_csca;
	private UTResponse m_utResponse;
	
	private String m_strResponse;

	/**
	 * Default constructor which creates the Csca command Object
	 * 
	 */
	public AddValueGetSCAFunctionHandler() {
		m_csca = new CSCACommand();
		m_strResponse = new String();
	}

	/**
	 * Reads the service centre address with AT+CSCA.
	 * 
	 */
	 
	public UTResponse processRequest(Object params) throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {

		// A read command takes no argument, hence null.
		String strResponse = new FunctionHandlerHelper().sendCommand(
				m_csca, "read", null, "CSCA");

		Response cmdResponse = m_csca.processResponse(strResponse);

		if (cmdResponse.hasErrors()) {

			// On a command error only the error is returned, with no SCA.
			m_utResponse = new UTResponse(null, cmdResponse
					.getError());

		} else {

			List lstResponseList = (List)cmdResponse.getResponse();
			// The parsed response list holds the SCA object first; that object, not the list, is
			// returned as the response data.
			SCA sca = (SCA) lstResponseList.get(0);
			m_utResponse = new UTResponse(sca, null);
		}

		return m_utResponse;

	}
	

}
