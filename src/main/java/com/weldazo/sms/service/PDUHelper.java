package com.weldazo.sms.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.MessagePDU;
import com.weldazo.sms.bo.SMSSettings;
import com.weldazo.sms.exception.SMSSystemException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * Static helpers that turn hex PDU strings into MessagePDU objects and build SMS-SUBMIT PDUs from
 * the settings read through SettingsManager.
 */
public class PDUHelper {
	/**
	 * Replaced on every decoded address, so it only ever holds the sender decoded most recently by
	 * any caller.
	 */
	private static SenderNumberTranslation snt = null;

	/**
	 * Decodes one hex PDU, with or without a leading SMSC address, into a MessagePDU. Each octet
	 * is two hex characters, and i always points at the next unread character.
	 */
	public static MessagePDU decodePDU(String strPduHex) throws SMSSystemException {
		System.out.println("Inside decodePDU");
		String str = "", strDate = "", strTime = "", strTimezone = "", strOrgNumber = "";
		String strFO = "", //  First octet
		strPID = "", //  Protocol identifier
		strDCS = "", //  Data Coding Scheme
		strSCTS = "", //  Sending name and time
		strUserData = ""; //  User data
		String strSenderName = "";
		MessagePDU messagePDU = null;
		SortSMS sortSMS = new SortSMS();
		int nSMSCAddrLength = 0;
		String strSMSCAddrType = "";
		String strSMSCAddr = "";
		int i = 0;
		int x;
		//  Supports PDUs with and without the SMSC address field
		if (strPduHex.length() >= 2) {
			str = strPduHex.substring(i, i + 2);
		} else {
			throw new SMSSystemException("SMS_0047");
		}
		// A first octet of "00" is an SMSC length of zero, so the first octet proper starts at
		// index 2.
		if (str.equals("00")) {
			i += 2;
			/* Check length here 
			 */
			if (strPduHex.length() >= i + 2)
				str = strPduHex.substring(i, i + 2);
			else
				throw new SMSSystemException("SMS_0046");
		} else {
			try {
				//  Get the SMSC address field here
				/* These values are read from the string containing the smsc
				 * address 
				 * 1. length of smsc address
				 * 2. smsc address type
				 * 3. smsc address
				 */
				nSMSCAddrLength = x = Integer.parseInt(str, 16);
				//check everything is allright
				if ((strPduHex.length() >= (4 + (x * 2)))) {
					// A nonzero first octet is the SMSC length in octets, counting its type octet.
					// With "07", x is 7, the field spans 2 + 14 = 16 characters, and the first
					// octet starts at index 16.
					strSMSCAddrType = strPduHex.substring(2, 4);
					str = strPduHex.substring(0, 2 + x * 2);
					strSMSCAddr = decodeAddressField(str);
					i = 2 + x * 2;
					str = strPduHex.substring(i, i + 2);
				}
			} catch (SMSSystemException sse) {
				throw new SMSSystemException("SMS_0047");
			}
		}
		// From here str holds the first octet, and its low two bits choose the branch below.
		strFO = str;
		String strPDUType = findPDUType(str);
		if (strPDUType == null) {
			throw new SMSSystemException("SMS_0046");
		}
		if (strPDUType.indexOf("SMS-DELIVER") != -1) {
			System.out.println("This is SMS-DELIVER part of decoding");

			i += 2;
			//  Check if 2 octets are present
			if (strPduHex.length() >= i + 2) {
				str = strPduHex.substring(i, i + 2);
			} else {
				throw new SMSSystemException("SMS_0048");
			}
			try {
				//  Get the Originator addr here
				x = Integer.parseInt(str, 16);
			} catch (Exception e) {
				throw new SMSSystemException("SMS_0048");
			}
			// The address length counts digits, not octets. Odd counts are rounded up because the
			// last octet is padded with F, so x becomes the number of hex digit characters, e.g.
			// 11 digits give x = 12.
			if (x % 2 != 0) {
				x = x + 1;
			}
			//  Check what type of number is used
			str = strPduHex.substring(i + 3, i + 4);
			if (str == null) {
				throw new SMSSystemException("SMS_0049");
			}
			// This is the low nibble of the type-of-address octet, e.g. "1" for "91". Both
			// branches below decode the same slice.
			String strSenderAddrType = str;
			try {
				if (str.compareTo("1") == 0) {
					str = strPduHex.substring(i, i + x + 4);
					if (str == null) {
						throw new SMSSystemException("SMS_0048");
					}
					// The slice is the length octet, the type octet and the digits, hence x + 4
					// characters.
					strOrgNumber = decodeAddressField(str);
				} else {
					str = strPduHex.substring(i, i + x + 4);
					if (str == null) {
						return messagePDU;
					}
					strOrgNumber = decodeAddressField(str);
					// An alphanumeric originator (type of number 101, e.g. D0) is packed 7-bit
					// text: the length octet counts its semi-octets, four bits each.
					if (str.substring(2, 3).equals("D")) {
						byte[] byName = new byte[x / 2];
						for (int n = 0;n < byName.length;n++) {
							byName[n] = (byte) Integer.parseInt(str.substring(4 + n * 2, 6 + n * 2), 16);
						}
						strOrgNumber = encodeText(byName).substring(0, Integer.parseInt(str.substring(0, 2), 16) * 4 / 7);
					}
				}
			} catch (SMSSystemException se) {
				throw new SMSSystemException("SMS_0049");
			}
			String strSenderAddr = strOrgNumber;
			snt = new SenderNumberTranslation(strSenderAddr);
			strSenderName = snt.returnName();
			//  Get the protocol identifier
			//  Check if 2 octets are present
			if (strPduHex.length() >= i + x + 6) {
				// The PID directly follows the address, at i + x + 4.
				strPID = strPduHex.substring((i + x + 4), (i + x + 6)); //  Get the protocol identifier
			} else {
				throw new SMSSystemException("SMS_0049");
			}
			// Skips the length, type, digits and PID (6 + x characters) so that i lands on the
			// DCS.
			i = i + 6 + x;
			//  Check if 2 octets are present
			if (strPduHex.length() >= (i + 2)) {
				//  Get the data coding scheme
				str = strPduHex.substring(i, i + 2);
			} else {
				throw new SMSSystemException("SMS_0051");
			}
			strDCS = str;
			boolean bUCS2 = checkDCS(strDCS);
			i += 2;
			//  Check if 7 octets are present
			try {
				// The time stamp is 7 octets (14 characters). A shorter remainder makes substring
				// throw, which is reported as SMS_0052.
				str = strPduHex.substring(i, i + 14);
			} catch (Exception ex) {
				System.out.println("Date format string is wrong");
				throw new SMSSystemException("SMS_0052");
			}
			// Each octet stores its two digits swapped, so every pair is reversed. The octets are
			// year, month, day, hour, minute and second, giving "DD/MM/YY,HH:MM:SS". E.g. octets
			// "20", "21", "13" give "31/12/02".
			try {
				//  Get the sending date and time
				strDate = str.substring(1, 2) + str.substring(0, 1);
				strDate = str.substring(3, 4) + str.substring(2, 3) + "/" + strDate;
				strDate = str.substring(5, 6) + str.substring(4, 5) + "/" + strDate;
				strTime = str.substring(11, 12) + str.substring(10, 11);
				strTime = str.substring(9, 10) + str.substring(8, 9) + ":" + strTime;
				strTime = str.substring(7, 8) + str.substring(6, 7) + ":" + strTime;
				// The seventh octet is the time zone, converted to text by SortSMS.
				strTimezone = str.substring(13, 14) + str.substring(12, 13);
				strTimezone = sortSMS.StringToGMTTimezone(strTimezone);
				strSCTS = strDate + "," + strTime + strTimezone;
				i = i + 14;
			} catch (Exception e) {
				throw new SMSSystemException("SMS_0052");
			}
			//  Get user data length
			try {
				str = strPduHex.substring(i, i + 2);
				x = Integer.parseInt(str, 16);
			} catch (Exception e) {
				throw new SMSSystemException("SMS_0053");
			}
			int nUserDataLength = x;
			System.err.println("user data length - " + nUserDataLength);
			//  Get the user data here
			strPduHex = strPduHex.substring(i + 2, strPduHex.length()); // this means neglect the above values like sender no. etc continue read from the next 
			// Every remaining hex pair becomes one byte, and a trailing odd character is dropped
			// by the division.
			byte[] sms = new byte[strPduHex.length() / 2]; //  In bytes it is half sized
			for (int n = 0;n < strPduHex.length() / 2;n++) {
				str = strPduHex.substring(n * 2, n * 2 + 2); //  Take two characters at a time
				try {
					sms[n] = (byte) (0xff & Integer.parseInt(str, 16));
				} catch (Exception e) {
					throw new SMSSystemException("SMS_0054");
				}
			}
			// If the user data is coded in 7bit scheme
			if (!bUCS2) {
				strPduHex = encodeText(sms);
				// The UDL counts septets for 7-bit text, so cutting at it drops characters made
				// only of fill bits. E.g. 7 characters packed in 7 octets unpack to 8, and the
				// eighth is discarded here.
				strUserData = strPduHex.substring(0, nUserDataLength); // now remove padding bits
				System.err.println("Message text - " + strUserData);
			} // If the user data is coded in UCS2 scheme
			else {
				try {
					// For UCS2 the whole remainder is decoded at two octets per character. The UDL
					// is stored but not applied.
					strUserData = new String(sms, "UTF-16BE"); //  UCS2 is UTF-16
				} catch (UnsupportedEncodingException uee) {
					throw new SMSSystemException("SMS_0055");
				}
			}
			messagePDU = new MessagePDU(strPDUType, nSMSCAddrLength, strSMSCAddrType, strSMSCAddr, strFO, strSenderAddrType, strSenderAddr, strSenderName, strPID, strDCS, strSCTS, nUserDataLength, strUserData);
		} else if (strPDUType.indexOf("SMS-SUBMIT") != -1) {
			// An SMS-SUBMIT carries no time stamp, so strSCTS stays empty in the result.
			System.out.println("This is SMS-SUBMIT part of decoding");
			//  Get message reference
			i = i + 2;
			//add check for VP
			boolean ifVPpresent = findIfVPPresent(strFO);
			//  Check if 2 octets are present
			if (strPduHex.length() >= i + 2) {
				// This octet is the message reference. It is read only to confirm that it is
				// present.
				str = strPduHex.substring(i, i + 2);
			} else {
				throw new SMSSystemException("SMS_0056");
			}
			i = i + 2;
			try {
				// The destination address follows the first octet and message reference, and it
				// has the same layout as the originator address above.
				str = strPduHex.substring(i, i + 2);
				x = Integer.parseInt(str, 16);
			} catch (Exception e) {
				throw new SMSSystemException("SMS_0048");
			}
			if (x % 2 != 0) {
				x = x + 1;
			}
			str = strPduHex.substring(i + 3, i + 4);
			if (str == null) {
				throw new SMSSystemException("SMS_0049");
			}
			String strSenderAddrType = str;
			try {
				if (str.compareTo("1") == 0) {
					if (strPduHex.length() >= i + x + 4) {
						str = strPduHex.substring(i, i + x + 4);
					}
					strOrgNumber = decodeAddressField(str);
				} else {
					try {
						str = strPduHex.substring(i, i + x + 4);
						strOrgNumber = decodeAddressField(str);
					} catch (Exception e) {
						System.out.println("problem in sender address");
						throw new SMSSystemException("SMS_0049");
					}
				}
			} catch (SMSSystemException s) {
				System.out.println("problem in sender address");
				throw new SMSSystemException("SMS_0049");
			}
			String strSenderAddr = strOrgNumber;
			snt = new SenderNumberTranslation(strSenderAddr);
			strSenderName = snt.returnName();
			//  Get the protocol identifier
			//  Check if 2 octets are present
			if (strPduHex.length() >= i + x + 6) {
				strPID = strPduHex.substring((i + x + 4), (i + x + 6)); //  Get the protocol identifier
			} else {
				throw new SMSSystemException("SMS_0049");
			}
			i = i + 6 + x;
			//  Check if 2 octets are present
			if (strPduHex.length() >= (i + 2)) {
				//  Get the data coding scheme
				str = strPduHex.substring(i, i + 2);
			} else {
				throw new SMSSystemException("SMS_0051");
			}
			strDCS = str;
			boolean bUCS2 = checkDCS(strDCS);
			i += 2;
			//Added check for VP
			if (ifVPpresent) {
				// One VP octet is skipped whenever either VPF bit is set.
				str = strPduHex.substring(i, i + 2);
				i += 2;
			}
			try {
				//  Get user data length
				str = strPduHex.substring(i, i + 2);
				x = Integer.parseInt(str, 16);
			} catch (Exception e) {
				throw new SMSSystemException("SMS_0053");
			}
			int nUserDataLength = x;
			//  Get the user data here
			strPduHex = strPduHex.substring(i + 2, strPduHex.length()); // this means neglect the above values like sender no. etc continue read from the next 
			byte[] sms = new byte[strPduHex.length() / 2]; //  In bytes it is half sized
			try {
				for (int n = 0;n < strPduHex.length() / 2;n++) {
					str = strPduHex.substring(n * 2, n * 2 + 2); //  Take two characters at a time
					sms[n] = (byte) (0xff & Integer.parseInt(str, 16));
				}
			} catch (NumberFormatException nb) {
				throw new SMSSystemException(nb.getMessage());
			}
			// If the user data is coded in 7bit scheme
			if (!bUCS2) {
				strPduHex = encodeText(sms);

				strUserData = strPduHex.substring(0, nUserDataLength); // now remove padding bits
				System.err.println("Message text - " + strUserData);
			} // If the user data is coded in UCS2 scheme
			else {
				try {
					strUserData = new String(sms, "UTF-16BE"); //  UCS2 is UTF-16
				} catch (UnsupportedEncodingException uee) {
					throw new SMSSystemException("SMS_0055");
				}
			}
			messagePDU = new MessagePDU(strPDUType, nSMSCAddrLength, strSMSCAddrType, strSMSCAddr, strFO, strSenderAddrType, strSenderAddr, strSenderName, strPID, strDCS, strSCTS, nUserDataLength, strUserData);
		} else if (strPDUType.indexOf("SMS-STATUS-REPORT") != -1) {
			System.out.println("In PDUHelper file, Hadling SMS-STATUS-REPORT");
			// The status report decoder gets the string from the first octet on, and the SMSC
			// fields are passed separately.
			if (strPduHex.length() >= i) {
				str = strPduHex.substring(i);
				System.out.println("Str for status report is" + str);
			} else {
				throw new SMSSystemException("SMS_0050");
			}
			messagePDU = decodeStatusReportPDU(str, nSMSCAddrLength, strSMSCAddrType, strSMSCAddr);
		}
		return messagePDU;
	}

	/**
	 * True when either VPF bit (0x18) of the first octet is set, e.g. 0x11 gives true and 0x01
	 * gives false. Non-hex input throws NumberFormatException.
	 */
	private static boolean findIfVPPresent(String firstOctet) {
		final int VPF_MASK = 0x18;
		int fo = Integer.parseInt(firstOctet, 16);
		boolean ret = true;
		if ((fo & VPF_MASK) == 0) ret = false;
		return ret;
	}

	/**
	 * Maps the low two bits of the first octet to a type name, with value 3 treated as
	 * SMS-DELIVER. Returns null only when the octet is not hex.
	 */
	private static String findPDUType(String str) {
		int last2bits;
		String pduType = "";
		int fo;
		try {
			fo = Integer.parseInt(str, 16);
		} catch (Exception e) {
			return null;
		}
		last2bits = (fo & 0x03);
		switch (last2bits) {
		case 0:
			pduType = "SMS-DELIVER";
			break;
		case 1:
			pduType = "SMS-SUBMIT";
			break;
		case 2:
			pduType = "SMS-STATUS-REPORT";
			break;
		case 3:
			pduType = "SMS-DELIVER";
			break;
		}
		return pduType;
	}

	/**
	 *  Decodes the sender address
	 *@param  strNumber               Phone number
	 *@return                         The decoded sender address
	 *@exception  SMSSystemException  Thrown if there is a failure
	 */
	public static String decodeAddressField(String strNumber) throws
	SMSSystemException {
		String strOrgAdr = "";
		// Input is a length octet, a type octet, then digit octets with their nibbles swapped.
		String str = strNumber.substring(0, 2);
		//  Length of the address
		Integer.parseInt(str, 16);
		// The parsed length is not used. The parse only throws NumberFormatException for a non-hex
		// length.
		strNumber = strNumber.substring(2, strNumber.length());
		str = strNumber.substring(0, 2);
		// Only the exact type "91" adds a leading "+". Any other type octet is dropped.
		if (str.compareTo("91") == 0) {
			//  If the number is an international number
			strOrgAdr = "+";
			strNumber = strNumber.substring(2, strNumber.length());
		} else {
			//  skip the type of number
			strNumber = strNumber.substring(2, strNumber.length());
		}
		//  Decode the given phone number
		for (int n = 0;;n += 2) {
			// Swaps each character pair, and a single trailing character is ignored. E.g. "0491"
			// followed by "2143" gives "+1234".
			if (strNumber.length() >= n + 2) {
				strOrgAdr += strNumber.substring(n + 1, n + 2) + strNumber.substring(n, n + 1);
			}
			if (!(n < strNumber.length())) {
				break;
			}
		}
		// Removes the F that pads odd-length numbers, e.g. "0381" followed by "21F3" gives "123".
		if (strOrgAdr.endsWith("F")) {
			strOrgAdr = strOrgAdr.substring(0, strOrgAdr.length() - 1);
		}
		return strOrgAdr;
	}

	/**
	 *  Decodes the text using 7bit default GSM alphabet
	 *@param  byMsgText  text hex string
	 *@return            The decoded text
	 */
	public static String encodeText(byte[] byMsgText) {
		//  Initialization of some variables
		int n, nBitShift, nByteBefore = 0;
		// Unpacks GSM 7-bit packed octets into text despite the name. n octets give n + n/7
		// characters, e.g. 7 octets give 8.
		String strMsg = new String("");
		// Index 0 stays zero so the loops below can treat the data as 1-based with no carry before
		// the first octet.
		byte[] byData = new byte[byMsgText.length + 1]; //So that the first byte can be 0
		//  Byte before is zero for the first byte, so keep it zero
		//  The message data is shifted by 1 byte to the right
		for (n = 1;n < byData.length;n++) {
			byData[n] = byMsgText[n - 1];
		}
		for (n = 1;n < byData.length;n++) {
			//  Get an unsigned byte
			int x = 0x0ff & byData[n];
			//  Get the bit shift count
			nBitShift = (n - 1) % 7;
			//  Operation on the current byte
			//  Shift left
			int y = x;
			// Septet n is the current octet shifted left by (n-1) % 7, plus the high bits carried
			// from the previous octet.
			y <<= nBitShift;
			//  Add the left over bits of the previous byte
			y |= nByteBefore;
			//  Prepare for 7bit GSM data
			y &= 0x7F;
			//  Convert the resulting code to Unicode
			strMsg += convertGSM2Unicode(y);
			//  Seventh byte process is here
			if (nBitShift == 6) {
				//  Get the extra one byte here
				nBitShift = 1;
				// Every seventh octet also carries a whole septet in its top 7 bits, emitted here,
				// and nothing is carried onward.
				y = x;
				y >>>= nBitShift;
				y &= 0x7F;
				//  Convert the resulting code to Unicode
				strMsg += convertGSM2Unicode(y);
				//  Set nByteBefore to zero
				nByteBefore = 0;
			} //  Operation on the byte before the current byte
			else {
				// Keeps the top (7 - shift) bits of this octet as the low bits of the next septet,
				// e.g. at shift 0 the top bit moves down to bit 0.
				nByteBefore = x;
				//  Calculate how many bits to right shift
				nBitShift = 7 - nBitShift;
				//  Shift right by (7 - bit shift) count
				nByteBefore >>>= nBitShift;
				nByteBefore &= 0xFF;
			}
		}
		return strMsg;
	}

	/**
	 *  Convert to Unicode data from GSM character codes
	 *@param  nGSMChar  character in GSM alphabet
	 *@return           Unicode character
	 */
	public static char convertGSM2Unicode(int nGSMChar) {
		char chUnicodeChar;
		// If this is a small case letter
		if (nGSMChar >= 97 && nGSMChar <= 122) {
			// Input is 0 to 127 as masked by encodeText. Letters and digits have the same codes as
			// in Unicode.
			chUnicodeChar = (char) nGSMChar;
		} // If this is a capital letter
		else if (nGSMChar >= 65 && nGSMChar <= 90) {
			chUnicodeChar = (char) nGSMChar;
		} // If this is a number
		else if (nGSMChar >= 48 && nGSMChar <= 57) {
			chUnicodeChar = (char) nGSMChar;
		} // Other characters specified in GSM alphabet
		else {
			switch (nGSMChar) {
			case 0:
				chUnicodeChar = '@';
				break;
			case 2:
				chUnicodeChar = '$';
				break;
			case 3:
				chUnicodeChar = '¥';
				break;
			case 4:
				chUnicodeChar = 'è';
				break;
			case 5:
				chUnicodeChar = 'é';
				break;
			case 6:
				chUnicodeChar = 'ù';
				break;
			case 7:
				chUnicodeChar = 'ì';
				break;
			case 8:
				chUnicodeChar = 'ò';
				break;
			case 9:
				chUnicodeChar = 'Ç';
				break;
			case 10:
				chUnicodeChar = (char) 10; //  New line character
				break;
			case 11:
				chUnicodeChar = 'Ø';
				break;
			case 12:
				chUnicodeChar = 'ø';
				break;
			case 13:
				chUnicodeChar = (char) 13; //  Carriage return
				break;
			case 14:
				chUnicodeChar = 'Å';
				break;
			case 15:
				chUnicodeChar = 'å';
				break;
			case 17:
				chUnicodeChar = '_';
				break;
			case 27 + 6905:
				chUnicodeChar = '^';
				break;
			case 27 + 6925:
				chUnicodeChar = '{';
				break;
			case 27 + 6926:
				chUnicodeChar = '}';
				break;
			case 27 + 6932:
				chUnicodeChar = '\\';
				break;
			case 27 + 6945:
				chUnicodeChar = '[';
				break;
			case 27 + 6946:
				chUnicodeChar = '~';
				break;
			case 27 + 6947:
				chUnicodeChar = ']';
				break;
			case 27 + 6949:
				chUnicodeChar = '|';
				break;
			case 28:
				chUnicodeChar = 'Æ';
				break;
			case 29:
				chUnicodeChar = 'æ';
				break;
			case 30:
				chUnicodeChar = 'ß';
				break;
			case 31:
				chUnicodeChar = 'É';
				break;
			case 32:
				chUnicodeChar = ' ';
				break;
			case 33:
				chUnicodeChar = '!';
				break;
			case 34:
				chUnicodeChar = '"';
				break;
			case 35:
				chUnicodeChar = '#';
				break;
			case 37:
				chUnicodeChar = '%';
				break;
			case 38:
				chUnicodeChar = '&';
				break;
			case 39:
				chUnicodeChar = '\'';
				break;
			case 40:
				chUnicodeChar = '(';
				break;
			case 41:
				chUnicodeChar = ')';
				break;
			case 42:
				chUnicodeChar = '*';
				break;
			case 43:
				chUnicodeChar = '+';
				break;
			case 44:
				chUnicodeChar = ',';
				break;
			case 45:
				chUnicodeChar = '-';
				break;
			case 46:
				chUnicodeChar = '.';
				break;
			case 47:
				chUnicodeChar = '/';
				break;
			case 58:
				chUnicodeChar = ':';
				break;
			case 59:
				chUnicodeChar = ';';
				break;
			case 60:
				chUnicodeChar = '<';
				break;
			case 61:
				chUnicodeChar = '=';
				break;
			case 62:
				chUnicodeChar = '>';
				break;
			case 63:
				chUnicodeChar = '?';
				break;
			case 91:
				chUnicodeChar = 'Ä';
				break;
			case 92:
				chUnicodeChar = 'Ö';
				break;
			case 93:
				chUnicodeChar = 'Ñ';
				break;
			case 94:
				chUnicodeChar = 'Ü';
				break;
			case 95:
				chUnicodeChar = '§';
				break;
			case 96:
				chUnicodeChar = '¿';
				break;
			case 123:
				chUnicodeChar = 'ä';
				break;
			case 124:
				chUnicodeChar = 'ö';
				break;
			case 125:
				chUnicodeChar = 'ñ';
				break;
			case 126:
				chUnicodeChar = 'ü';
				break;
			case 127:
				chUnicodeChar = 'à';
				break;
			default:
				// Codes with no mapping here, including 27, become a space.
				chUnicodeChar = ' ';
			}
		}
		return chUnicodeChar;
	}

	/**
	 *  Gets the hex string value of the given bytes
	 *@param  byData  byte array
	 *@return         Hex string of the byte array
	 */
	public static char[] toHexString(byte[] byData) {
		int nLen = byData.length;
		// Writes two uppercase hex characters per byte, high nibble first, e.g. 0x3A gives "3A".
		// Masking makes negative bytes map the same way as positive ones.
		char[] chHex = new char[2 * nLen];
		for (int i = 0, j = 0;i < byData.length;i++) {
			//  Convert the first half of the byte
			switch (byData[i] & 0xf0) {
			case 0x00:
				chHex[j] = '0';
				break;
			case 0x10:
				chHex[j] = '1';
				break;
			case 0x20:
				chHex[j] = '2';
				break;
			case 0x30:
				chHex[j] = '3';
				break;
			case 0x40:
				chHex[j] = '4';
				break;
			case 0x50:
				chHex[j] = '5';
				break;
			case 0x60:
				chHex[j] = '6';
				break;
			case 0x70:
				chHex[j] = '7';
				break;
			case 0x80:
				chHex[j] = '8';
				break;
			case 0x90:
				chHex[j] = '9';
				break;
			case 0xa0:
				chHex[j] = 'A';
				break;
			case 0xb0:
				chHex[j] = 'B';
				break;
			case 0xc0:
				chHex[j] = 'C';
				break;
			case 0xd0:
				chHex[j] = 'D';
				break;
			case 0xe0:
				chHex[j] = 'E';
				break;
			case 0xf0:
				chHex[j] = 'F';
				break;
			}
			j++;
			//  Convert the second half of the byte
			switch (byData[i] & 0x0f) {
			case 0x00:
				chHex[j] = '0';
				break;
			case 0x01:
				chHex[j] = '1';
				break;
			case 0x02:
				chHex[j] = '2';
				break;
			case 0x03:
				chHex[j] = '3';
				break;
			case 0x04:
				chHex[j] = '4';
				break;
			case 0x05:
				chHex[j] = '5';
				break;
			case 0x06:
				chHex[j] = '6';
				break;
			case 0x07:
				chHex[j] = '7';
				break;
			case 0x08:
				chHex[j] = '8';
				break;
			case 0x09:
				chHex[j] = '9';
				break;
			case 0x0a:
				chHex[j] = 'A';
				break;
			case 0x0b:
				chHex[j] = 'B';
				break;
			case 0x0c:
				chHex[j] = 'C';
				break;
			case 0x0d:
				chHex[j] = 'D';
				break;
			case 0x0e:
				chHex[j] = 'E';
				break;
			case 0x0f:
				chHex[j] = 'F';
				break;
			}
			j++;
		}
		return chHex;
	}

	/**
	 *  Encodes a SMS message and number to a PDU
	 *@param  strNumber       Phone number
	 *@param  bNumberType     Set true if the number is International
	 *@param  strMessage      SMS message text
	 *@return                 PDU byte array
	 */
	public static byte[] encodePDU(String strNumber, boolean bNumberType, String strMessage) {
		//  Intialize variables
		byte[] byPdu;
		byte[] byNo;
		byte[] byMsg;
		//  Convert the dial number to an encoded byte array
		byNo = convertDialNumber(strNumber);
		//  Is 7bit or UCS2
		boolean bUnicode = SettingsManager.settingsFromFile().isSendUnicodeMessage();
		//  Compress the message text
		if (!bUnicode) {
			// 7-bit text is mapped to GSM codes and then packed 8 characters into 7 octets.
			byMsg = compressText(convertUnicode2GSM(strMessage));
		} else {
			byMsg = convertToUnicode(strMessage);
		}
		int nNumberLength = byNo.length;
		// The PDU is 4 + nNumberLength + 4 + nMsgLength octets: FO, MR, address length and type,
		// digits, PID, DCS, VP, UDL, then user data. No SMSC field is written. E.g. "12345" with
		// 7-bit "hello" gives 4 + 3 + 4 + 5 = 16 octets.
		int nMsgLength = byMsg.length;
		//  Allocate byte array.
		/* Allocates array for storing PDU. The PDU consists of
		* first octet, message reference, number length, number type,
		* number (nNumberLength), protocol identifier, data coding scheme,
		* validity period, user data length and user data (nMsgLength)
		*/
		byPdu = new byte[4 + nNumberLength + 4 + nMsgLength];
		//  First Octet
		byPdu[0] = getSMSSubmitFO();
		//  Message reference
		byPdu[1] = (byte) 0;
		//  Length of the dialable number
		byPdu[2] = (byte) strNumber.length();
		//  Number type identifier
		if (bNumberType == true) {
			// The address length written above is the digit count, not the octet count. 0x91 marks
			// an international number, and 0x81 is used otherwise.
			byPdu[3] = (byte) (0x91 + 0x00);
		} else {
			byPdu[3] = (byte) (0x81 + 0x00);
		}
		//  Dialable number in bytes
		System.arraycopy(byNo, 0, byPdu, 4, nNumberLength);
		//  Protocol ID
		byPdu[4 + nNumberLength] = (byte) (0x00);
		// Must agree with bUnicode, since both read isSendUnicodeMessage from the settings.
		byPdu[4 + nNumberLength + 1] = getSMSSubmitDCS(); //  0X10=7bit 0X08=UCS2
		//  Validity Period
		byPdu[4 + nNumberLength + 2] = getSMSSubmitVP();
		//  User data length: octet count for UCS2, character count for 7bit
		if (bUnicode) {
			byPdu[4 + nNumberLength + 3] = (byte) nMsgLength;
		} //  7bit representation
		else {
			// For 7-bit text the UDL is the septet count, e.g. "hello" gives 5 and "[1]" gives 5.
			byPdu[4 + nNumberLength + 3] = (byte) convertUnicode2GSM(strMessage).length;
		} //  User data
		System.arraycopy(byMsg, 0, byPdu, 4 + nNumberLength + 4, nMsgLength);
		return byPdu;
	}

	/**
	 *  Encodes a phone number into semi-octets.
	 * @param   strNumber    String containing phone no 
	 * @return  byte array encoded representing no.
	 */
	public static byte[] convertDialNumber(String strNumber) {
		int nNumberLength = strNumber.length();
		int nNewNumberLength = nNumberLength / 2;
		if (nNumberLength % 2 != 0) {
			nNewNumberLength += 1;
		}
		byte[] byData = new byte[nNewNumberLength];
		for (int i = 0, j = 0;i < nNewNumberLength;i++) {
			// The first digit of each pair goes in the low nibble and the second in the high
			// nibble. Characters other than 0-9 add nothing. E.g. "12345" gives 0x21, 0x43, 0xF5.
			switch (strNumber.charAt(j)) {
			case '0':
				byData[i] += 0;
				break;
			case '1':
				byData[i] += 1;
				break;
			case '2':
				byData[i] += 2;
				break;
			case '3':
				byData[i] += 3;
				break;
			case '4':
				byData[i] += 4;
				break;
			case '5':
				byData[i] += 5;
				break;
			case '6':
				byData[i] += 6;
				break;
			case '7':
				byData[i] += 7;
				break;
			case '8':
				byData[i] += 8;
				break;
			case '9':
				byData[i] += 9;
				break;
			}
			if (j + 1 < nNumberLength) {
				switch (strNumber.charAt(j + 1)) {
				case '0':
					byData[i] += 0;
					break;
				case '1':
					byData[i] += 16;
					break;
				case '2':
					byData[i] += 32;
					break;
				case '3':
					byData[i] += 48;
					break;
				case '4':
					byData[i] += 64;
					break;
				case '5':
					byData[i] += 80;
					break;
				case '6':
					byData[i] += 96;
					break;
				case '7':
					byData[i] += 112;
					break;
				case '8':
					byData[i] += 128;
					break;
				case '9':
					byData[i] += 144;
					break;
				}
			} else {
				//  Pad an odd-length number with 'F'
				byData[i] += 16 * 15;
			}
			j += 2;
		}
		return byData;
	}

	/**
	 *  Compresses the given byte array. The MSB of each byte is set to zero.
	 *@param  byData  Byte array to be compressed
	 *@return         Compressed byte array
	 */
	public static byte[] compressText(byte[] byData) {
		int j = 0;
		int nDataLength = byData.length;
		// Output length is 7n/8 rounded up, e.g. 8 septets give 7 octets and 3 septets give 3.
		int nCompressLength = (nDataLength * 7) / 8;
		if ((nDataLength * 7) % 8 != 0) {
			nCompressLength += 1;
		}
		byte[] byCompressedData = new byte[nCompressLength];
		for (int i = 0, s = 0;i < nCompressLength;i++) {
			byCompressedData[i] = (byte) ((byData[j] & 0x7F) >>> s);
			s += 1;
			if (j + 1 < nDataLength) {
				byCompressedData[i] += (byte) ((byData[j + 1] << (8 - s)) & 0xFF);
			}
			if (s < 7) {
				j++;
			} else {
				// After 7 octets, eight septets are used up, so j skips ahead by 2 and s restarts
				// at 0.
				s = 0;
				j = j + 2;
			}
		}
		return byCompressedData;
	}

	/**
	 *  Converts Unicode into corresponding GSM character code
	 *@param  strMsg  Message text string in Unicode
	 *@return         Message text string in GSM
	 */
	public static byte[] convertUnicode2GSM(String strMsg) {
		// Writes one output byte per input character, two (0x1B and the code) for the extension
		// characters [ \ ] ^ { | } ~, and unmapped characters become 63 ('?').
		int nEscapes = 0;
		for (int k = 0;k < strMsg.length();k++) {
			if ("[\\]^{|}~".indexOf(strMsg.charAt(k)) != -1) {
				nEscapes++;
			}
		}
		byte[] byData = new byte[strMsg.length() + nEscapes];
		for (int k = 0, i = 0;k < strMsg.length();k++, i++) {
			switch (strMsg.charAt(k)) {
			case 10:
				byData[i] = 10;
				break;
			case 13:
				byData[i] = 13;
				break;
			case ' ':
				byData[i] = 32;
				break;
			case '!':
				byData[i] = 33;
				break;
			case '"':
				byData[i] = 34;
				break;
			case '#':
				byData[i] = 35;
				break;
			case '$':
				byData[i] = 2;
				break;
			case '%':
				byData[i] = 37;
				break;
			case '&':
				byData[i] = 38;
				break;
			case '\'':
				byData[i] = 39;
				break;
			case '(':
				byData[i] = 40;
				break;
			case ')':
				byData[i] = 41;
				break;
			case '*':
				byData[i] = 42;
				break;
			case '+':
				byData[i] = 43;
				break;
			case ',':
				byData[i] = 44;
				break;
			case '-':
				byData[i] = 45;
				break;
			case '.':
				byData[i] = 46;
				break;
			case '/':
				byData[i] = 47;
				break;
			case '0':
				byData[i] = 48;
				break;
			case '1':
				byData[i] = 49;
				break;
			case '2':
				byData[i] = 50;
				break;
			case '3':
				byData[i] = 51;
				break;
			case '4':
				byData[i] = 52;
				break;
			case '5':
				byData[i] = 53;
				break;
			case '6':
				byData[i] = 54;
				break;
			case '7':
				byData[i] = 55;
				break;
			case '8':
				byData[i] = 56;
				break;
			case '9':
				byData[i] = 57;
				break;
			case ':':
				byData[i] = 58;
				break;
			case ';':
				byData[i] = 59;
				break;
			case '<':
				byData[i] = 60;
				break;
			case '=':
				byData[i] = 61;
				break;
			case '>':
				byData[i] = 62;
				break;
			case '?':
				byData[i] = 63;
				break;
			case '@':
				byData[i] = 00;
				break;
			case 'A':
				byData[i] = 65;
				break;
			case 'B':
				byData[i] = 66;
				break;
			case 'C':
				byData[i] = 67;
				break;
			case 'D':
				byData[i] = 68;
				break;
			case 'E':
				byData[i] = 69;
				break;
			case 'F':
				byData[i] = 70;
				break;
			case 'G':
				byData[i] = 71;
				break;
			case 'H':
				byData[i] = 72;
				break;
			case 'I':
				byData[i] = 73;
				break;
			case 'J':
				byData[i] = 74;
				break;
			case 'K':
				byData[i] = 75;
				break;
			case 'L':
				byData[i] = 76;
				break;
			case 'M':
				byData[i] = 77;
				break;
			case 'N':
				byData[i] = 78;
				break;
			case 'O':
				byData[i] = 79;
				break;
			case 'P':
				byData[i] = 80;
				break;
			case 'Q':
				byData[i] = 81;
				break;
			case 'R':
				byData[i] = 82;
				break;
			case 'S':
				byData[i] = 83;
				break;
			case 'T':
				byData[i] = 84;
				break;
			case 'U':
				byData[i] = 85;
				break;
			case 'V':
				byData[i] = 86;
				break;
			case 'W':
				byData[i] = 87;
				break;
			case 'X':
				byData[i] = 88;
				break;
			case 'Y':
				byData[i] = 89;
				break;
			case 'Z':
				byData[i] = 90;
				break;
			case '[':
				byData[i] = 0x1B;
				byData[++i] = 0x3C;
				break;
			case '\\':
				byData[i] = 0x1B;
				byData[++i] = 0x2F;
				break;
			case ']':
				byData[i] = 0x1B;
				byData[++i] = 0x3E;
				break;
			case '^':
				byData[i] = 0x1B;
				byData[++i] = 0x14;
				break;
			case '_':
				byData[i] = 17;
				break;
			case 'a':
				byData[i] = 97;
				break;
			case 'b':
				byData[i] = 98;
				break;
			case 'c':
				byData[i] = 99;
				break;
			case 'd':
				byData[i] = 100;
				break;
			case 'e':
				byData[i] = 101;
				break;
			case 'f':
				byData[i] = 102;
				break;
			case 'g':
				byData[i] = 103;
				break;
			case 'h':
				byData[i] = 104;
				break;
			case 'i':
				byData[i] = 105;
				break;
			case 'j':
				byData[i] = 106;
				break;
			case 'k':
				byData[i] = 107;
				break;
			case 'l':
				byData[i] = 108;
				break;
			case 'm':
				byData[i] = 109;
				break;
			case 'n':
				byData[i] = 110;
				break;
			case 'o':
				byData[i] = 111;
				break;
			case 'p':
				byData[i] = 112;
				break;
			case 'q':
				byData[i] = 113;
				break;
			case 'r':
				byData[i] = 114;
				break;
			case 's':
				byData[i] = 115;
				break;
			case 't':
				byData[i] = 116;
				break;
			case 'u':
				byData[i] = 117;
				break;
			case 'v':
				byData[i] = 118;
				break;
			case 'w':
				byData[i] = 119;
				break;
			case 'x':
				byData[i] = 120;
				break;
			case 'y':
				byData[i] = 121;
				break;
			case 'z':
				byData[i] = 122;
				break;
			case '{':
				byData[i] = 0x1B;
				byData[++i] = 0x28;
				break;
			case '|':
				byData[i] = 0x1B;
				byData[++i] = 0x40;
				break;
			case '}':
				byData[i] = 0x1B;
				byData[++i] = 0x29;
				break;
			case '~':
				byData[i] = 0x1B;
				byData[++i] = 0x3D;
				break;
			case '£':
				byData[i] = 1;
				break;
			case '¥':
				byData[i] = 3;
				break;
			case '§':
				byData[i] = 95;
				break;
			case '¿':
				byData[i] = 96;
				break;
			case 'Ä':
				byData[i] = 91;
				break;
			case 'Å':
				byData[i] = 14;
				break;
			case 'Æ':
				byData[i] = 28;
				break;
			case 'Ç':
				byData[i] = 9;
				break;
			case 'É':
				byData[i] = 31;
				break;
			case 'Ñ':
				byData[i] = 93;
				break;
			case 'Ö':
				byData[i] = 92;
				break;
			case 'Ø':
				byData[i] = 11;
				break;
			case 'Ü':
				byData[i] = 94;
				break;
			case 'ß':
				byData[i] = 30;
				break;
			case 'à':
				byData[i] = 127;
				break;
			case 'ä':
				byData[i] = 123;
				break;
			case 'å':
				byData[i] = 15;
				break;
			case 'æ':
				byData[i] = 29;
				break;
			case 'è':
				byData[i] = 4;
				break;
			case 'é':
				byData[i] = 5;
				break;
			case 'ì':
				byData[i] = 7;
				break;
			case 'ñ':
				byData[i] = 125;
				break;
			case 'ò':
				byData[i] = 8;
				break;
			case 'ö':
				byData[i] = 124;
				break;
			case 'ø':
				byData[i] = 12;
				break;
			case 'ù':
				byData[i] = 6;
				break;
			case 'ü':
				byData[i] = 126;
				break;
			default:
				byData[i] = 63;
				break;
			}
		}
		return byData;
	}

	/**
	 *  Will fetch the FO to be put as the first octet for the SUBMIT pdu.
	 */
	private static byte getSMSSubmitFO() {
		// 17 is 0x11 and 49 is 0x31. Both set SMS-SUBMIT with relative VPF bits, and the extra
		// 0x20 requests a status report.
		int nFO = 17;
		if (!SettingsManager.settingsFromFile().isRequestStatusReport()) {
			nFO = 17;
		} else {
			nFO = 49;
		}
		return (new Integer(nFO)).byteValue();
	}

	/**
	 *  Will fetch the DCS for the SUBMIT pdu.
	 */
	private static byte getSMSSubmitDCS() {
		int nDCS = 0; //  Initialize the DCS
		boolean bUnicode = false;
		int nMsgClass = Integer.parseInt(SettingsManager.settingsFromFile().getMsgClass());
		bUnicode = SettingsManager.settingsFromFile().isSendUnicodeMessage();
		// 0x10 flags a message class held in the low two bits, and 0x08 selects UCS2. Settings -1
		// and -2 give no class, and any other value leaves the DCS at 0x00. A non-numeric setting
		// throws NumberFormatException.
		switch (nMsgClass) {
		case 0: //  For message class 0
		{
			if (!bUnicode) {
				nDCS = 0x10;
			} //  set unicode DCS
			else {
				nDCS = 0x18;
			}
			break;
		}
		case -1: // when default option was selected
		{
			if (!bUnicode) {
				nDCS = 0x00;
			} //  set unicode DCS
			else {
				nDCS = 0x08;
			}
			break;
		}
		case -2: // when default option was selected
		{
			if (!bUnicode) {
				nDCS = 0x00;
			} //  set unicode DCS
			else {
				nDCS = 0x08;
			}
			break;
		}
		case 1: //  For message class 1
		{
			if (!bUnicode) {
				nDCS = 0x11;
			} //  set unicode DCS
			else {
				nDCS = 0x19;
			}
			break;
		}
		case 2: //  For message class 2
		{
			if (!bUnicode) {
				nDCS = 0x12;
			} //  set unicode DCS
			else {
				nDCS = 0x1A;
			}
			break;
		}
		case 3: //  For message class 3
		{
			if (!bUnicode) {
				nDCS = 0x13;
			} //  set unicode DCS
			else {
				nDCS = 0x1B;
			}
			break;
		}
		}
		//  Convert the integer to a byte
		return (new Integer(nDCS)).byteValue();
	}

	/**
	 *  Will fetch the VP for the SUBMIT pdu.
	 */
	private static byte getSMSSubmitVP() {
		int nValidity = 0x00;
		byte byValidity;
		SMSSettings currentSettings = SettingsManager.settingsFromFile();
		int nResult = Integer.parseInt(currentSettings.getVP());
		// Settings 0 to 4 pick one VP octet, and any other number gives 0x00. getVP must parse as
		// an int.
		switch (nResult) {
		case 0:
			nValidity = 0x0b;
			break;
		case 1:
			nValidity = 0x47;
			break;
		case 2:
			nValidity = 0xa7;
			break;
		case 3:
			nValidity = 0xad;
			break;
		case 4:
			nValidity = 0xff;
		}
		byValidity = (new Integer(nValidity)).byteValue();
		return byValidity;
	}

	/**
	 * Decodes an SMS-STATUS-REPORT from its first octet onward. The SMSC fields come from the
	 * caller and are copied into the result unchanged.
	 */
	public static MessagePDU decodeStatusReportPDU(String strPduHex, int SCAddrlength, String strSCAddrType, String strSCAddr) throws SMSSystemException {
		boolean bUCS2 = true;
		int n, x, y = 0, i = 0;
		int nSMSCAddrLength = 0;
		String str = "";
		String strDate = "", strTime = "", strTimezone = "", strSCTS = "";
		String newStatus = "";
		int nUserDataLength = 0;
		String strUserData = "";
		String strPID = "", strDCS = "";
		String strSenderName = "";
		String strSenderAddr = "";
		MessagePDU messagePDU = null;
		nSMSCAddrLength = SCAddrlength;
		String strSMSCAddrType = strSCAddrType;
		String strSMSCAddr = strSCAddr;
		String strParameterIndicator = "";
		// A string that still starts with an empty SMSC octet "00" before first octet "06" is
		// shifted one octet, so index 0 is always the first octet.
		if (strPduHex.startsWith("0006")) {
			strPduHex = strPduHex.substring(2);
		}
		str = strPduHex.substring(i, i + 2);
		if (str == null) {
			throw new SMSSystemException("SMS_0050");
		}
		String strFO = str;
		findPDUType(str);
		i = 2;
		if (!(strPduHex.length() >= i + 2)) {
			throw new SMSSystemException("SMS_0056");
		} else {
			// The message reference is read but not kept.
			str = strPduHex.substring(i, i + 2);
			String messageRef = str;
			i += 2;
			if (!(strPduHex.length() >= i + 2)) {
				throw new SMSSystemException("SMS_0048");
			} else {
				// The recipient address follows the same digit-count and padding rules as in
				// decodePDU.
				str = strPduHex.substring(i, i + 2);
				x = Integer.parseInt(str, 16);
				if (x % 2 != 0) {
					x = x + 1;
				}
				if (!(strPduHex.length() >= i + 4)) {
					throw new SMSSystemException("SMS_0049");
				} else {
					str = strPduHex.substring(i + 3, i + 4);
					String strSenderAddrType = str;
					try {
						if (str.compareTo("1") == 0) {
							str = strPduHex.substring(i, i + x + 4);
							strSenderAddr = decodeAddressField(str);
						} else {
							str = strPduHex.substring(i, i + x + 4);
							strSenderAddr = decodeAddressField(str);
						}
					} catch (Exception ex) {
						throw new SMSSystemException("SMS_0049");
					}
					snt = new SenderNumberTranslation(strSenderAddr);
					strSenderName = snt.returnName();
					i = i + x + 4;
					// Same swapped layout as in decodePDU, but the zone is appended as "+" plus
					// its two digits without conversion. If fewer than 14 characters remain,
					// strSCTS stays empty and i still advances.
					if (strPduHex.length() >= i + 14) {
						str = strPduHex.substring(i, i + 14);
						try {
							//  Get the sending date and time
							strDate = str.substring(1, 2) + str.substring(0, 1);
							strDate = str.substring(3, 4) + str.substring(2, 3) + "/" + strDate;
							strDate = str.substring(5, 6) + str.substring(4, 5) + "/" + strDate;
							strTime = str.substring(11, 12) + str.substring(10, 11);
							strTime = str.substring(9, 10) + str.substring(8, 9) + ":" + strTime;
							strTime = str.substring(7, 8) + str.substring(6, 7) + ":" + strTime;
							strTimezone = str.substring(13, 14) + str.substring(12, 13);
							strSCTS = strDate + "," + strTime + "+" + strTimezone;
						} catch (Exception e) {
							throw new SMSSystemException("SMS_0052");
						}
					}
					i = i + 14;
					// This second 7-octet block is skipped and never stored.
					if (strPduHex.length() >= i + 14) {
						str = strPduHex.substring(i, i + 14);
					}
					i = i + 14;
					if (!(strPduHex.length() >= i + 2)) {
						throw new SMSSystemException("SMS_0055");
					} else {
						// This is the status octet. The rest of the string is re-based, so i
						// restarts at 0.
						str = strPduHex.substring(i, i + 2);
						strPduHex = strPduHex.substring(i + 2);
						newStatus = str;
						str = "";
						i = 0;
						if (strPduHex.length() != 0) {
							// The trailing fields (parameter indicator, PID, DCS, UDL, user data)
							// are each read only if enough characters remain.
							if (strPduHex.length() > i + 2) {
								str = strPduHex.substring(i, i + 2);
								strParameterIndicator = str;
							}
							if (strPduHex.length() >= i + 4) {
								// The PID is read at i + 2, after the parameter indicator.
								strPID = strPduHex.substring(i + 2, i + 4); //  Get the protocol identifier
								if (strPID == null)
								{
									return messagePDU;
								}
							}
							i = i + 4;
							if (strPduHex.length() >= i + 2) {
								str = strPduHex.substring(i, i + 2);
								if (str == null) {
									throw new SMSSystemException("SMS_0051");
								}
								strDCS = str;
								// bUCS2 starts true, so user data that arrives without a DCS is
								// decoded as UTF-16BE.
								bUCS2 = checkDCS(strDCS);
							}
							i += 2;
							try {
								if (strPduHex.length() >= i + 2) {
									str = strPduHex.substring(i, i + 2);
									y = Integer.parseInt(str, 16);
								}
							} catch (Exception e) {
								throw new SMSSystemException("SMS_0053");
							}
							nUserDataLength = y;
							if (nUserDataLength != 0 && strPduHex.length() >= i + 2) {
								strPduHex = strPduHex.substring(i + 2, strPduHex.length());
								byte[] sms = new byte[strPduHex.length() / 2]; //  In bytes it is half sized
								for (n = 0;n < strPduHex.length() / 2;n++) {
									str = strPduHex.substring(n * 2, n * 2 + 2); //  Take two characters at a time
									try {
										sms[n] = (byte) (0xff & Integer.parseInt(str, 16));
									} catch (Exception e) {
										throw new SMSSystemException("SMS_0054");
									}
								}
								// If the user data is coded in 7bit scheme
								if (!bUCS2) {
									strPduHex = encodeText(sms);
									// Unlike decodePDU, 7-bit text here is not cut to the UDL.
									strUserData = strPduHex;
								} // If the user data is coded in UCS2 scheme
								else {
									try {
										strUserData = new String(sms, "UTF-16BE"); //  UCS2 is UTF-16
									} catch (UnsupportedEncodingException uee) {
										throw new SMSSystemException("SMS_0055");
									}
								}
							}
						}
						//  Without user data, describe the delivery status instead
						if (nUserDataLength == 0) {
							// Only statuses 00, 30 and 46 produce text. Any other status leaves
							// strUserData empty when no user data came.
							if (newStatus.equals("00")) {
								strUserData = getMessage("SMS_0058") + " " + strSenderAddr;
							} else if (newStatus.equals("30")) {
								strUserData = getMessage("SMS_0059") + " " + strSenderAddr;
							} else if (newStatus.equals("46")) {
								strUserData = getMessage("SMS_0060") + " " + strSenderAddr;
							}
						}
						System.out.println("USER DATA IS " + strUserData);
						messagePDU = new MessagePDU("SMS-STATUS-REPORT", nSMSCAddrLength, strSMSCAddrType, strSMSCAddr, strFO, strSenderAddrType, strSenderAddr, strSenderName, strPID, strDCS, strSCTS, nUserDataLength, strUserData);
					}
				}
			}
		}
		return messagePDU;
	}

	//  Checks if the DCS is UCS2
	private static boolean checkDCS(String strDCS) {
		boolean bRet = false; //  Return value
		try {
			// parseByte accepts only 00 to 7F in hex. Larger DCS values throw and count as not
			// UCS2.
			byte dcs = Byte.parseByte(strDCS, 16);
			// if it is the UCS2 coding scheme
			if (((dcs & 0x08) == 0x08) //  Bit 3 should be set 0x08=00001000
			|| ((dcs & 0x48) == 0x48) //  Bits 6 and 3 should be set 0x48=01001000
			|| ((dcs & 0xE0) == 0xE0)) {
				//  This is UCS2
				bRet = true;
			}
		} catch (NumberFormatException e) {
		}
		return bRet;
	}

	/**
	 * Encodes the text as UTF-16BE, two octets per BMP character, with no byte order mark.
	 */
	private static byte[] convertToUnicode(String strMessage) {
		byte[] byMsg = null;
		OutputStreamWriter osw = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			osw = new OutputStreamWriter(baos, "UTF-16BE");
			osw.write(strMessage);
		} catch (UnsupportedEncodingException uee) {
		} catch (IOException ioe) {
		} finally {
			try {
				osw.close();
			} catch (IOException ioe) {
			}
		}
		//  Read the bytes only after the writer has been flushed by close
		byMsg = baos.toByteArray();
		return byMsg;
	}

	/**
	 * Looks up the text for a message code. On failure it logs the error and falls back to English
	 * text for SMS_0058 to SMS_0060, or "" for any other code.
	 */
	private static String getMessage(String strMsgCode) {
		String strMsg = "";
		try {
			strMsg = MessageController.getMessage(strMsgCode);
		} catch (Exception ec) {
			try {
				LogController logController = LogController.getLogController();
				logController.addLogMsg("event", "error", ec.getMessage());
			} catch (IOException ioe) {
				MessageHandler.displayMessage(ioe.getMessage());
			}
			if (strMsgCode.equals("SMS_0058")) {
				strMsg = "Your message has been delivered to ";
			} else if (strMsgCode.equals("SMS_0059")) {
				strMsg = "Still trying to transfer your message to ";
			} else if (strMsgCode.equals("SMS_0060")) {
				strMsg = "Your message could not be deliver to ";
			}
		}
		return strMsg;
	}

	public static void main(String[] args) {
		PDUHelper pdu = new PDUHelper();
		try {
			// Decodes one fixed sample PDU and prints the stack trace of any failure.
			pdu.decodePDU("0031000C91787027311400001AFF68004100200055006E00690063006F00640065002000740065007800740020006D00650073007300610067006500200074006F0020007400650073007400200074006800650020004D006100640068007500720069002700730020006900730073007500650073002E");
		} catch (Exception excep) {
			excep.printStackTrace();
		}
	}
}
