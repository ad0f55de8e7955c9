package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CSMPCommand;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class implements the FunctionHandler interface
 * This class processes CSMP response from the CSMPCommand class
 * and sends the output to its FunctionController class as a UTResponse object.
 * 
 */
public class AddValueTextModeFunctionHandler implements FunctionHandler
{
	private CSMPCommand m_csmp;
	private UTResponse m_utResponse;
	private String m_strResponse;
	/**
	 * This list is reused as the output list; getMessageValidity appends to it, so it must be
	 * cleared before the message class is added.
	 */
	private List lstResponseList = new ArrayList();
	
	public AddValueTextModeFunctionHandler() 
	{
		m_csmp = new CSMPCommand();
		m_strResponse = new String();
	}

	/**
	 * Function used to process the response received after executing the CSMP command
	 * The response is retrieved from the execute method in the CSMPCommand class
	 * @param Object value or Nothing may be required as input
	 * @return UTResponse containing the List of values or Error code in case of failure
	 * @see com.weldazo.commonlib.UTResponse
	 * @exception UTStateErrorException thrown only when error occurs during execution
	 * @exception UTStateFatalException thrown when the State is FATAL
	 * @exception TimeOutException thrown when the command response not received within the timeout period
	 * @exception ConnectionException thrown only if error from Comm port/Socket port exists
	 */
	public UTResponse processRequest(Object params) throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException
	{
		m_strResponse = new FunctionHandlerHelper().sendCommand(m_csmp,"read",null,"CSMP");
		
		Response cmdResponse = m_csmp.processResponse(m_strResponse);
		if(cmdResponse.hasErrors())
		{
			String strErrorCode = (String)cmdResponse.getError();
			m_utResponse = new UTResponse(null, strErrorCode);
		}
		else
		{
			// The CSMP read values are expected at index 0 (first octet), 1 (validity period) and
			// 3 (data coding scheme); index 2 is not used.
			lstResponseList = (List)cmdResponse.getResponse();
			
			// Extract the Message Class, Message Validity, Request Status Report values from the response
			String strFO = (String)lstResponseList.get(0);
			String strVP = (String)lstResponseList.get(1);

			String strDCS = (String)lstResponseList.get(3);

			// Clear the List before adding values
			lstResponseList.clear();

			// Parse the value of TP_DCS to extract Message class
			int nMsgClass =  getMsgClass(strDCS);
			// Output order: message class, then a validity format Short only when the first octet
			// has one, then the validity index, then the status report flag. The list therefore
			// holds 3 or 4 entries.
			lstResponseList.add(new Integer(nMsgClass));

			// Parse the value of TP_FO to extract the Validity Period
			// Parse the value of TP_VP to extract the validity of the message
			int nMsgValidity = getMessageValidity(strFO,strVP);
			lstResponseList.add(new Integer(nMsgValidity));

			// Parse the value of TP_FO to extract the Status Report flag
			boolean bEnableSR = getRequestStatusReport(strFO);
			lstResponseList.add(new Boolean(bEnableSR));

			m_utResponse = new UTResponse(lstResponseList, null);
		}
		return m_utResponse;
	}

	/**
	 * 	This method is used to extract the Message class from the TP_DCS value
	 *	The class is taken from the two lowest bits:
	 *	0 0 Class 0
	 *	0 1 Class 1
	 *	1 0 Class 2
	 *	1 1 Class 3
	 *	Returns -1 if the coding group carries no message class.
	 */
	private short getMsgClass(String strMsgClass)
	{
		short	UPPER_NIBBLE1 = (short) 0x00F0;
		short	UPPER_NIBBLE2 = (short) 0x00C0;
		short	BIT4_MASK = (short) 0x0010;

		byte	CLASS0_MASK = (byte) 0;
		byte	CLASS1_MASK = (byte) 1;
		byte	CLASS2_MASK = (byte) 2;
		byte	CLASS3_MASK = (byte) 3;

		// The value is decimal text, not hex; non-numeric text throws NumberFormatException.
		short shMsgClass = Short.parseShort(strMsgClass);
		// A class is present when the upper nibble is 1111, or when bits 7-6 are 00 and bit 4 is
		// set. Example: "17" = 0x11 gives class 1, "240" = 0xF0 gives class 0, and "0" gives -1.
		if ((shMsgClass & UPPER_NIBBLE1) == UPPER_NIBBLE1 || ((shMsgClass & UPPER_NIBBLE2) == 0 &&
			(shMsgClass & BIT4_MASK) == BIT4_MASK)) 
		{
			if ((shMsgClass & CLASS3_MASK)== CLASS0_MASK) 
			{
				shMsgClass = 0;
			} 
			else if ((shMsgClass & CLASS3_MASK) == CLASS1_MASK) 
			{
				shMsgClass = 1;
			} 
			else if ((shMsgClass & CLASS3_MASK) == CLASS2_MASK) 
			{
				shMsgClass = 2;
			} 
			else if ((shMsgClass & CLASS3_MASK) == CLASS3_MASK) 
			{
				shMsgClass = 3;
			}
		}
		else 
		{
			shMsgClass = -1;
		}
		return shMsgClass;
	}

	/**
	 * 	This method is used to get the message validity period
	 *	-From TP_FO the validity period format is read and added to the
	 *		response list (0 relative, 1 absolute, 2 enhanced)
	 *	-From TP_VP the validity index (0 to 4) is returned, or -1 if
	 *		no validity period is present
	 */
	private int getMessageValidity(String strFO, String strVP)
	{
		// TP-VPF is bits 4-3 of the first octet. Example: FO "17" = 0x11, and 0x11 & 0x18 = 0x10,
		// so the format is relative and 0 is appended to the list.
		byte TP_VPF_MASK = (byte) 0x0018;
		boolean bRelative = false;
		boolean bAbsolute = false;
		boolean bEnhanced = false;
		// Stays -1 when the format bits are 00, and no format entry is appended then.
		int shVP =-1;

		short shFO = Short.parseShort(strFO);
		switch(shFO & TP_VPF_MASK)
		{
			case 0x0000 :	// Field not present
							break;
			case 0x0008 :	// Enhanced
							bEnhanced = true;
							shFO = 2;
							lstResponseList.add(new Short(shFO));
							break;
			case 0x0010 :	// Relative
							bRelative = true;
							shFO = 0;
							lstResponseList.add(new Short(shFO));
							break;
			case 0x0018:	// Absolute
							bAbsolute = true;
							shFO = 1;
							lstResponseList.add(new Short(shFO));
							break;
		}
		if(bRelative == true) 
			shVP =  translateRelativeVP(strVP);
		if(bAbsolute == true) 
			shVP = translateAbsoluteVP(strVP);
		if(bEnhanced == true)
			shVP = translateEnhancedVP(strVP);
		return shVP;
	}

	/**
	 * 	This method maps a relative TP_VP value to a validity index from 0 to 4
	 */
	private int translateRelativeVP(String strVP)
	{
		short shVP = Short.parseShort(strVP);
		int nRelativeVP = -1;
		// Relative index: 0-12 gives 0, 13-71 gives 1, 72-167 gives 2, 168-173 gives 3, 174-255
		// gives 4. Negative values give 0, and values above 255 give -1. Example: 167 gives 2.
		if( shVP < 13 ) 
			nRelativeVP = 0;
		else if (shVP > 12 && shVP < 72)
			nRelativeVP = 1;
		else if (shVP > 71 && shVP < 168)
			nRelativeVP = 2;
		else if (shVP > 167 && shVP < 174)
			nRelativeVP = 3;
		else if (shVP > 173 && shVP < 256)
			nRelativeVP = 4;
		return nRelativeVP;
	}

	/**
	 * 	Function used to convert the absolute time stamp in the TP_VP
	 *	parameter into a validity index based on the hours remaining
	 */
	private int translateAbsoluteVP(String strVP)
	{
		int nRelativeVP = 0;
		int index = strVP.length();
		SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd,HH:mm:ss");
		Date dtToday = new Date();
		index = strVP.indexOf("+");
		if (index == -1)
		{
			index = strVP.indexOf("-");
		}
		else
		{
			index = strVP.length();
		}
		strVP = strVP.substring(0,index);
		
		// With a ParsePosition, parsing stops after the seconds, so trailing zone text is ignored.
		Date dtValidUpto = formatter.parse(strVP, new ParsePosition(0));

		long lTodayTime = dtToday.getTime();
		long lValidTime = dtValidUpto.getTime();
		// Each time is truncated to whole hours since the epoch before subtracting. Example: now
		// 10:59, valid 12:00 gives 12 - 10 = 2 and index 1. Past dates give index 0.
		int nTodayHr = (int)(lTodayTime/3600000);
		int nValidHr = (int)(lValidTime/3600000);
		int nDiffTime = nValidHr - nTodayHr;

		if(nDiffTime <= 1) 
			nRelativeVP = 0;
		else if(nDiffTime > 1 && nDiffTime <= 6) 
			nRelativeVP = 1;
		else if(nDiffTime > 6 && nDiffTime <= 24) 
			nRelativeVP = 2;
		else if(nDiffTime > 24 && nDiffTime <= 168) 
			nRelativeVP = 3;
		else if(nDiffTime > 168)
			nRelativeVP = 4;

		return nRelativeVP;
	}

	/**
	 * 	Function used to get the SR flag from the TP_FO parameter
	 */
	private boolean getRequestStatusReport(String strFO)
	{
		short shFO = Short.parseShort(strFO);
		boolean bEnableSR = false;
		// Bit 5 (0x20) of the first octet requests a status report. Example: "49" = 0x31 gives
		// true.
		if((shFO & 0x0020) == 0x0020) 
			bEnableSR = true;
		return bEnableSR;
	}

	/**
	 * 	This method is used to extract message validity in case of enhanced VP value
	 */
	private int translateEnhancedVP(String strVPHex)
	{
		int nMaskedFO, nRelHr, nHr, nMin, nSec, nVP;
		String strField;
		float nTotalTime;

		nVP = 0;
		// The first hex pair is the enhanced functionality indicator and is parsed as hex, e.g.
		// "01" gives 1; its low three bits are the validity period format.
		strField = strVPHex.substring(0,2);
		nMaskedFO = Integer.parseInt(strField, 16);
		nMaskedFO = nMaskedFO & 7;
		switch(nMaskedFO)
		{
			case 0:		//field not present
						nVP = 0;
						break;
			case 1:		//relative
						break;
			case 2:		//integer
						strField = strVPHex.substring(2,4);
						nRelHr = Integer.parseInt(strField, 16);
						nRelHr = nRelHr / 3600;
						// Same hour thresholds as the absolute case: up to 1, 6, 24 and 168 hours.
						if(nRelHr <= 1) 
							nVP = 0;
						else if(nRelHr > 1 && nRelHr <= 6) 
							nVP = 1;
						else if(nRelHr > 6 && nRelHr <= 24) 
							nVP = 2;
						else if(nRelHr > 24 && nRelHr <= 168) 
							nVP = 3;
						else if(nRelHr > 168)
							nVP = 4;
						break;
			case 3:		//semi-octet
						strField = strVPHex.substring(2,8);
						// Semi-octets hold their digits swapped within each byte. Example:
						// "214300" gives hour 12, minute 34, second 00.
						String strHour = strField.substring(1,2) + strField.substring(0,1);
						String strMin = strField.substring(3,4) + strField.substring(2,3);
						String strSec = strField.substring(5,6) + strField.substring(4,5);
						nHr = Integer.parseInt(strHour, 16);
						nMin = Integer.parseInt(strMin, 16);
						nSec = Integer.parseInt(strSec, 16);

						nTotalTime = nHr + nMin/60 + nSec/3600;
						if(nTotalTime <= 1)
							nVP = 0;
						else if(nTotalTime > 1 && nTotalTime <= 6) 
							nVP = 1;
						else if(nTotalTime > 6 && nTotalTime <= 24) 
							nVP = 2;
						else if(nTotalTime > 24 && nTotalTime <= 168) 
							nVP = 3;
						else if(nTotalTime > 168)
							nVP = 4;
						break;
		}
		
		if ( (nMaskedFO == 0x0001) || (nMaskedFO == 0x0003) )
		{
			// The second hex pair is read as a relative TP-VP octet. Example: "A7" = 167 gives
			// index 2.
			strField = strVPHex.substring(2,4);
			nRelHr = Integer.parseInt(strField, 16);
			nVP = translateRelativeVP(String.valueOf(nRelHr));
		}
		return nVP;
	}
}
