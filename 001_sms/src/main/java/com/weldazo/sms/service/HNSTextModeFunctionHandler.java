/*
 * Reads the modem's SMS text mode parameters with a CSMP read command and turns the first octet,
 * validity period and data coding scheme fields into a result list. processRequest sends the
 * command through FunctionHandlerHelper, parses the reply, and on success passes the raw fields to
 * the private decoders. Those decoders share lstResponseList: getMessageValidity appends its own
 * entry to it, so the call order in processRequest fixes the list layout. On an error reply the
 * UTResponse carries only the error code.
 */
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
 * This class is a handler that reads the SMS text mode parameters (CSMP)
 * and translates them into message class, validity and status report settings.
 */
public class HNSTextModeFunctionHandler implements FunctionHandler
{
	private CSMPCommand m_csmp;
	private UTResponse m_utResponse;
	private String m_strResponse;

	/**
	 * Holds the parsed reply fields and is then reused as the result list, so it is shared state
	 * between processRequest and getMessageValidity.
	 */
	private List lstResponseList = new ArrayList();

	public HNSTextModeFunctionHandler()
	{

		m_csmp = new CSMPCommand();
		m_strResponse = new String();
	}

	/**
	  * This method will send a command for reading the text mode parameters.
	  */
	public UTResponse processRequest(Object params) throws UTStateErrorException, UTStateFatalException,TimeOutException,ConnectionException
	{

		m_strResponse = (new FunctionHandlerHelper()).sendCommand(m_csmp, "read", null, "CSMP");
		// The reply is parsed by the same CSMPCommand instance that built the read request.
		Response cmdResponse = m_csmp.processResponse(m_strResponse);
		if (cmdResponse.hasErrors())
		{
			String strErrorCode = (String)cmdResponse.getError();
			m_utResponse = new UTResponse(null,strErrorCode);
		}
		else
		{
			lstResponseList = (List)cmdResponse.getResponse();
			// Reply fields by position: 0 is the first octet, 1 the validity period and 3 the data
			// coding scheme; field 2 is not read.
			String strFO  = (String)lstResponseList.get(0);
			String strVP  = (String)lstResponseList.get(1);
			String strDCS = (String)lstResponseList.get(3);

			// Clearing must come after the three fields are copied out, because the same list then
			// collects the results.
			lstResponseList.clear();

			int nMsgClass = getMsgClass(strDCS);
			lstResponseList.add(new Integer(nMsgClass));

			// Between the class and validity entries, getMessageValidity may insert a Short for
			// the validity period format, so the list ends with three or four items.
			int nMsgValidity = getMessageValidity(strFO,strVP);
			lstResponseList.add(new Integer(nMsgValidity));

			boolean bEnableSR = getRequestStatusReport(strFO);
			lstResponseList.add(new Boolean(bEnableSR));

			m_utResponse = new UTResponse(lstResponseList,null);
		}
		return  m_utResponse;
	}

	/**
	 * Returns the message class encoded in the data coding scheme, or -1 if none is given.
	 */
	private short getMsgClass(String strMsgClass)
	{
		final short UPPER_NIBBLE1 = 0xF0;
		final short UPPER_NIBBLE2 = 0xC0;
		final byte CLASS0_MASK = 0x00;
		final byte CLASS1_MASK = 0x01;
		final byte CLASS2_MASK = 0x02;
		final byte CLASS3_MASK = 0x03;

		final short BIT4_MASK = 0x10;

		short shMsgClass = Short.parseShort(strMsgClass);

		// A class is taken when the upper nibble is 0xF, or when bits 7 and 6 are clear and bit 4
		// is set. For example 241 (0xF1) gives class 1, 16 (0x10) gives class 0, and 0 gives -1.
		if ((shMsgClass & UPPER_NIBBLE1) == UPPER_NIBBLE1  ||
			((shMsgClass & UPPER_NIBBLE2) == CLASS0_MASK &&
			 (shMsgClass & BIT4_MASK) == BIT4_MASK))
		{
			if ((shMsgClass & CLASS3_MASK) == CLASS0_MASK)
				shMsgClass = 0;
			else if((shMsgClass & CLASS3_MASK) == CLASS1_MASK)
				shMsgClass = 1;
			else if((shMsgClass & CLASS3_MASK) == CLASS2_MASK)
				shMsgClass = 2;
			else if((shMsgClass & CLASS3_MASK) == CLASS3_MASK)
				shMsgClass = 3;

		}
		else
			shMsgClass = -1;

		return shMsgClass;

	}

	/**
	 * Bits 4 and 3 of the first octet select the format. The relative, absolute and enhanced cases
	 * append 0, 1 or 2 to the shared list and decode the period, while 0x00 leaves -1. Example: 17
	 * (0x11) masks to 0x10, the relative case.
	 */
	private int getMessageValidity(String strFO, String strVP)
	{
		final byte TP_VPF_MASK = 0x18;
		boolean bRelative = false;
		boolean bAbsolute = false;
		boolean bEnhanced = false;
		int shVP = -1;
		short shFO = Short.parseShort(strFO);

		switch (shFO & TP_VPF_MASK)
		{
			case 0x00:
				break;
			case 0x08:
				bEnhanced = true;
				shFO = 2;
				lstResponseList.add(new Short(shFO));
				break;
			case 0x10:
				bRelative = true;
				shFO = 0;
				lstResponseList.add(new Short(shFO));
				break;
			case 0x18:
				bAbsolute = true;
				shFO = 1;
				lstResponseList.add(new Short(shFO));
				break;
		}

		if (bRelative)
			shVP = translateRelativeVP(strVP);
		if (bAbsolute)
			shVP = translateAbsoluteVP(strVP);
		if (bEnhanced)
			shVP = translateEnhancedVP(strVP);

		return shVP;

	}

	/**
	 * Buckets the period byte into indices 0 to 4 at boundaries 12, 71, 167 and 173. For example
	 * 167 gives 2 and 168 gives 3, while values above 255 return -1.
	 */
	private int translateRelativeVP(String strVP)
	{
		short shVP = Short.parseShort(strVP);
		int index = -1;
		if (shVP <= 12)
			index = 0;
		else if (shVP > 12 && shVP <= 71)
			index = 1;
		else if (shVP > 71 && shVP <= 167)
			index = 2;
		else if (shVP > 167 && shVP <= 173)
			index = 3;
		else if (shVP > 173 && shVP <= 255)
			index = 4;
		return index;
	}


	/**
	 * Parses the timestamp from position 0 with the yy/MM/dd,HH:mm:ss pattern and buckets the hour
	 * difference from now at 1, 6, 24 and 168 into 0 to 4.
	 */
	private int translateAbsoluteVP(String strVP)
	{
		int nRelativeVP = 0;
		int index = strVP.length();
		SimpleDateFormat formatter = new SimpleDateFormat ("yy/MM/dd,HH:mm:ss");
		Date dtToday = new Date();
		index = strVP.indexOf("+");
		if (index == -1)
			index = strVP.indexOf("-");
		else
			index = strVP.length();

		strVP = strVP.substring(0,index);

		Date dtValidUpto = formatter.parse(strVP, new ParsePosition(0));
		long lTodayTime = dtToday.getTime();
		long lValidTime = dtValidUpto.getTime();
		// Each time is truncated to whole hours before subtracting, so a 90 minute gap from 10:50
		// to 12:20 counts as 2, but from 10:00 to 11:30 as 1.
		int nTodayHr = (int)(lTodayTime/3600000);
		int nValidHr = (int)(lValidTime/3600000);
		int nDiffTime = nValidHr - nTodayHr;

		if (nDiffTime <= 1)
			nRelativeVP = 0;
		else if (nDiffTime > 1 && nDiffTime <= 6)
			nRelativeVP = 1;
		else if (nDiffTime > 6 && nDiffTime <= 24)
			nRelativeVP = 2;
		else if (nDiffTime > 24 && nDiffTime <= 168)
			nRelativeVP = 3;
		else if (nDiffTime > 168)
			nRelativeVP = 4;

		return nRelativeVP;

	}

	private boolean getRequestStatusReport(String strFO)
	{
		// Bit 5 of the first octet is tested: 49 (0x31) sets it, while 17 (0x11) does not.
		final byte SRR_MASK = 0x20;
		short shFO = Short.parseShort(strFO);
		boolean bEnableSR = false;
		if ((shFO & SRR_MASK) == SRR_MASK)
			bEnableSR = true;

		return bEnableSR;

	}

	private int translateEnhancedVP(String strVPHex)
	{
		int nVP = 0;
		String str = strVPHex.substring(0,2);
		// Only the low three bits of the first hex octet choose the case; values 4 to 7 match no
		// case and return 0.
		int n = Integer.parseInt(str,16) & 0x07;
		switch(n)
		{
		case 0:
			nVP = 0;
			break;
		case 1:
			str = strVPHex.substring(2,4);
			int x = Integer.parseInt(str,16);
			// The second octet is converted to decimal and reuses the relative buckets; for
			// example A7 is 167 and gives 2.
			nVP = translateRelativeVP(String.valueOf(x));
			break;
		case 2:
			str = strVPHex.substring(2,4);
			x = Integer.parseInt(str,16);
			x = x/3600;
			if (x <=1)
				nVP = 0;
			else if (x > 1 && x <= 6)
				nVP = 1;
			else if (x > 6 && x <= 24)
				nVP = 2;
			else if (x > 24 && x <= 168)
				nVP = 3;
			else if (x > 168)
				nVP = 4;
			break;
		case 3:
			// Each of the three octets has its two digits swapped before hex parsing. For 210300
			// the hour string is 12, parsed as 18, minutes 30 parse as 48, and 48/60 is 0, so the
			// total of 18 gives 2.
			str = strVPHex.substring(2,8);
			String s1 = str.substring(1,2);
			String s2 = str.substring(0,1);
			String strHour = s1 + s2;

			s1 = str.substring(3,4);
			s2 = str.substring(2,3);
			String strMin = s1 + s2;

			s1 = str.substring(5,6);
			s2 = str.substring(4,5);
			String strSec = s1 + s2;


			int nHr = Integer.parseInt(strHour,16);
			int nMin = Integer.parseInt(strMin,16);
			int nSec = Integer.parseInt(strSec,16);
			float nTotalTime = nHr + (nMin/60) + (nSec/3600);

			if (nTotalTime <= 1)
				nVP = 0;
			else if (nTotalTime > 1 && nTotalTime <= 6)
				nVP = 1;
			else if (nTotalTime > 6 && nTotalTime <= 24)
				nVP = 2;
			else if (nTotalTime > 24 && nTotalTime <= 168)
				nVP = 3;
			else if (nTotalTime > 168)
				nVP = 4;
			break;
		}

		return nVP;

	}
}
