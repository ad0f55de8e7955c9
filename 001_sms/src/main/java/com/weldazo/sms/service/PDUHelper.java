package com.weldazo.sms.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.exception.InvalidKeyException;
import com.weldazo.messaging.exception.NullCodeException;
import com.weldazo.messaging.exception.ResourceFileNotFoundException;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.MessagePDU;
import com.weldazo.sms.bo.SMSSettings;
import com.weldazo.sms.exception.SMSSystemException;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * This class is used for generating and decoding SMS PDU.
 */
public class PDUHelper {
	
	
	/**
	 * This field is reassigned on every decode, so every call shares it.
	 */
	private static SenderNumberTranslation snt = null;

	/**
	 * This method decodes the message pdu string, and returns the message object generated in it.
	 * 
	 * @param strPduHex String The message pdu string which is to be decoded.
	 * @return MessagePDU The message pdu after decoding the string.
	 * @throws SMSSystemException 
	 */
	public static MessagePDU decodePDU(String strPduHex) throws SMSSystemException {
		
		// Parses the optional SMSC field, then decodes by the message type in the first octet. i
		// is an offset in hex characters, and every octet is two characters.
		
		LogController.getLogController().addLogMsg("debug","info", PDUHelper.class.getName()+":"+"Inside decodePDU@@@@@");
		
		String piece = "";
		String strDate = "";
		String strTime = "";
		String strTimezone ="";
		String strOrgNumber = "";
		int x;
		String strFO="";
		String strPID="";
		String strDCS="";
		String strSCTS="";
		String strUserData="";
		String strSenderName="";
		MessagePDU messagePDU = null;
		SortSMS sortSMS =new SortSMS();
	
		int nSMSCAddrLength = 0;
		String strSMSCAddrType = "";
		String strSMSCAddr = "";
		int i=0;
		
		if (strPduHex.length() >= i + 2) {
			//get the information of the SMSC
			piece = strPduHex.substring(i,i+2);
		} else if(piece==null) {
			throw new SMSSystemException("SMS_0047");
		}
		// 00 means no SMSC address follows, so the next octet is the first octet of the message.
		if(piece.equals("00")) {
			i += 2;
			if(strPduHex.length()<i+2) throw new SMSSystemException("SMS_0046");
			piece = strPduHex.substring(i,i+2);
		} else {
			//Get length of the rest of the info
			try {
				// x counts the octets after the length octet (type plus digits). For example, 07
				// spans 2 + 14 characters, and i then moves to 16.
				x = Integer.parseInt(piece, 16);
				nSMSCAddrLength = x;
				// get 4 characters = one byte info type
				if (strPduHex.length() >= i + 4 + x*2) {
					strSMSCAddrType = strPduHex.substring(i+2,i+4);
					// The length octet is included because decodeAddressField skips its first two
					// characters.
					piece = strPduHex.substring(i, i + 2 + x*2);
					strSMSCAddr = decodeAddressField(piece);
					i =i+ 2 + x*2;
					piece = strPduHex.substring(i, i + 2);
				}
			} catch (SMSSystemException sse) {
				throw new SMSSystemException("SMS_0047");
			}
		}
		
		// The low two bits of this octet give the message type. Bits 0x18 give the validity period
		// format, which is used only for SMS-SUBMIT.
		strFO = piece;
		
		
		//find the PDU Type
		String strPDUType = findPDUType(piece);
		
		// findPDUType returns null only when the octet is not hex.
		if (strPDUType == null) throw new SMSSystemException("SMS_0046");
		
		if(strPDUType.indexOf("SMS-DELIVER") != -1) {
			
			LogController.getLogController().addLogMsg("debug", "info", PDUHelper.class.getName()+":"+"This is SMS-DELIVER part of decoding");
			i += 2;
			
			if(strPduHex.length() < i+2) throw new SMSSystemException("SMS_0048");
		
			//byte 3
			piece = strPduHex.substring(i, i + 2);// find the senders number length
		
			//get the expected size for numbers
			try {
				// The address length counts digits, not octets. It is rounded up to an even number
				// of hex characters below, e.g. 0B (11 digits) takes 12 characters.
				x = Integer.parseInt(piece, 16);
			} catch(Exception e) {
				throw new SMSSystemException("SMS_0048");
			}
		
			// An odd digit count is padded with an F nibble to fill the last octet.
			if((x % 2)!=0) x+=1;
		
			// Only the second hex digit of the type-of-address octet is examined. Both branches
			// read the same span, and the '+' prefix comes from decodeAddressField only for type
			// 91.
			piece = strPduHex.substring(i+3,i+4);
			if(piece == null) throw new SMSSystemException("SMS_0049");
			String strSenderAddrType = piece;//  save the senders number type
			
			try {
				if (piece.compareTo("1") == 0) { //looking for international number
					// The span is the length octet, the type octet and the digits: x+4 characters
					// starting at i.
					piece = strPduHex.substring(i, i + x + 4); // get data 
					if (piece == null) throw new SMSSystemException("SMS_0048");
					strOrgNumber = decodeAddressField(piece); //constructs address
				} else { //local number
				
					piece = strPduHex.substring(i, i + x + 4); //get data
					if (piece == null) return messagePDU;
					strOrgNumber = decodeAddressField(piece);//constructs address
					// An alphanumeric sender (type of number 101, e.g. D0) is packed 7-bit text:
					// the length octet counts its semi-octets, four bits each.
					if (piece.substring(2, 3).equals("D")) {
						byte[] byName = new byte[x / 2];
						for (int n = 0; n < byName.length; n++) {
							byName[n] = (byte) Integer.parseInt(piece.substring(4 + n * 2, 6 + n * 2), 16);
						}
						strOrgNumber = encodeText(byName).substring(0, Integer.parseInt(piece.substring(0, 2), 16) * 4 / 7);
					}
				}
			} catch (SMSSystemException se) {
				throw new SMSSystemException("SMS_0049");
			}
			
			String strSenderAddr=strOrgNumber;
			
			if(strSenderAddr.equals("") || strSenderAddr==null) throw new SMSSystemException("SMS_0048");
		
			// Find the sender's name
			snt=new SenderNumberTranslation(strSenderAddr);// pass the senders number to find the name
			// The sender name is looked up from the decoded number.
			strSenderName=snt.returnName();
			 
			// The PID octet follows the address, at i+x+4 to i+x+6.
			if(strPduHex.length() < i+x+6) throw new SMSSystemException("SMS_0049");
		
			strPID = strPduHex.substring(i+x+4, i+x+6);
			// After this, i points at the DCS: length(2) + type(2) + digits(x) + PID(2).
			i = i + 6 + x;
			
			//byte 6 - get DCS
			if(strPduHex.length() < i+2) throw new SMSSystemException("SMS_0051");
		
			piece = strPduHex.substring(i, i + 2);
			strDCS=piece;
			
			//check if it is unicode
			boolean bUCS2 = checkDCS(strDCS);
			i = i + 2;
			//byte 7 - 13 - Date
			try {
				// The service centre timestamp is 7 octets (14 hex characters): year, month, day,
				// hour, minute, second, zone.
				piece = strPduHex.substring(i, i + 14);
			} catch (Exception ex) {
				LogController.getLogController().addLogMsg("debug", "info", PDUHelper.class.getName()+":"+"Date format string is wrong");
				  
				throw new SMSSystemException("SMS_0052");
			}
			 
			// Each octet stores its two digits with the nibbles swapped, so each pair is read
			// second character first (the octet 32 reads as 23). The result is
			// day/month/year,hour:minute:second followed by the zone text.
			try {
				//construct the date format to show the message.
				strDate = piece.substring(1, 2) + piece.substring(0, 1);
				strDate = piece.substring(3, 4) + piece.substring(2, 3) + "/" + strDate;
				strDate = piece.substring(5, 6) + piece.substring(4, 5) + "/" + strDate;
				strTime = piece.substring(11, 12) + piece.substring(10, 11);
				strTime = piece.substring(9, 10) + piece.substring(8, 9) + ":" + strTime;
				strTime = piece.substring(7, 8) + piece.substring(6, 7) + ":" + strTime;
				strTimezone=piece.substring(13,14)+piece.substring(12,13);
				strTimezone=sortSMS.StringToGMTTimezone(strTimezone);
				strSCTS= strDate+","+strTime+strTimezone;
				System.out.println("Date Time and GMT is : "+strSCTS);

				i= i+14;
			} catch (Exception e) {
				throw new SMSSystemException("SMS_0052");
			}
		 
			//byte 14 - 21 - data
			try {
				 // In 7-bit mode this length counts characters; in UCS2 mode it counts octets.
				 piece = strPduHex.substring(i, i + 2); // get length
				 x = Integer.parseInt(piece, 16);
			} catch(Exception e) {
				throw new SMSSystemException("SMS_0053");
			}
			
			int nUserDataLength = x;
			System.err.println("user data length - " + nUserDataLength);
			// From here on, strPduHex holds only the user data; the header is no longer available
			// in it.
			strPduHex = strPduHex.substring(i+2, strPduHex.length());  // get data
		 
			// Integer division drops an odd trailing hex digit.
			byte[] sms=new byte[(strPduHex.length()/2)];
			int n=0;
			while (n<(strPduHex.length()/2)){
				piece= strPduHex.substring((n*2),((n*2)+2));
		 
				try {
					// The mask keeps the value in 0–255 before narrowing to a byte.
					sms[n] = (byte) (0xFF & Integer.parseInt(piece, 16));
					n++;
				} catch(Exception e) {
					throw new SMSSystemException("SMS_0054");
				}
			}
			if(!bUCS2) {
				// encodeText can emit one more character than was sent, made from padding bits.
				// For example, 7 characters fill 7 octets, which unpack to 8. The text is
				// therefore cut to the user data length, which in 7-bit mode counts characters.
				strPduHex = encodeText(sms);
				try {
				  // If fewer characters were decoded than the length octet declares, substring
				  // throws and this maps to SMS_0055.
				  strUserData = strPduHex.substring(0,nUserDataLength);
				} catch(Exception e) {
					throw new SMSSystemException("SMS_0055");
				}
			    System.err.println("Message text - " + strUserData);
			} else {
				try {
			    	// UCS2 text is decoded as UTF-16BE from every remaining byte. Here the length
			    	// octet counts octets and is not applied.
			    	strUserData = new String(sms,"UTF-16BE");
				}catch(UnsupportedEncodingException uee){
					throw new SMSSystemException("SMS_0055");
				}
		
			}
			messagePDU=new MessagePDU(strPDUType, nSMSCAddrLength, strSMSCAddrType, strSMSCAddr, strFO, strSenderAddrType, strSenderAddr, strSenderName, strPID, strDCS, strSCTS, nUserDataLength, strUserData);	
		}else if(strPDUType.indexOf("SMS-SUBMIT")!=-1){
			
			LogController.getLogController().addLogMsg("debug", "info", PDUHelper.class.getName()+":"+"This is SMS-SUBMIT part of decoding");
			
			i = i + 2;
			// The validity period follows the DCS only when the first octet's VP format bits are
			// set.
			boolean ifVPpresent = findIfVPPresent(strFO);
		
			if(strPduHex.length() < i+2) throw new SMSSystemException("SMS_0056");
				// This is the message reference. It is read but not kept.
				piece = strPduHex.substring(i, i + 2);
		
			
				// i now points at the destination address length.
				i = i + 2;
				try {
					piece = strPduHex.substring(i, i + 2); // find the senders number length
					 x = Integer.parseInt(piece, 16);
				} catch(Exception e) {
					throw new SMSSystemException("SMS_0048");
		
				}
				if((x % 2)!=0) x+=1;
				piece = strPduHex.substring(i+3,i+4);  // find the senders number type
				if(piece == null) throw new SMSSystemException("SMS_0049");
				String strSenderAddrType = piece;//  save the senders number type
					try {
						if (piece.compareTo("1") == 0) { //looking for international number
						   if(strPduHex.length() >= i +x +4 ) {
							piece = strPduHex.substring(i, i + x + 4); // get data 
						   }
						   strOrgNumber = decodeAddressField(piece); //constructs address
						} else { //local number
						  try {
							   piece = strPduHex.substring(i, i + x + 4); //get data
							   strOrgNumber = decodeAddressField(piece);//constructs address
						  }catch(Exception e){
							
							LogController.getLogController().addLogMsg("debug", "info", PDUHelper.class.getName()+":"+"problem in sendera address");
							  throw new SMSSystemException("SMS_0049");
						  }
						} 
					} catch (SMSSystemException s) {
						
						LogController.getLogController().addLogMsg("debug", "info", PDUHelper.class.getName()+":"+"problem in sendera address");
		
				    	throw new SMSSystemException("SMS_0049");
					}
		String strSenderAddr=strOrgNumber;
		// Find the sender's name
		 snt=new SenderNumberTranslation(strSenderAddr);
		strSenderName=snt.returnName();
		
		 if(strPduHex.length() < i+x+6) throw new SMSSystemException("SMS_0049");
			strPID = strPduHex.substring(i+x+4, i+x+6);
		
			i = i + 6 + x;
		
			//byte 6 - get DCS
			if(strPduHex.length() < i+2) throw new SMSSystemException("SMS_0051");
			piece = strPduHex.substring(i, i + 2);
		
			strDCS=piece;
		
			boolean bUCS2 = checkDCS(strDCS);
		
			i = i + 2;
			// A present validity period is skipped as a single octet.
			if(ifVPpresent) {
				piece = strPduHex.substring(i,i+2);
				i+=2;
			}
		 
			try {
				piece = strPduHex.substring(i, i + 2); // get length
				x = Integer.parseInt(piece, 16);
			} catch(Exception e) {
				throw new SMSSystemException("SMS_0053");
			}
			int nUserDataLength = x;
			strPduHex = strPduHex.substring(i+2, strPduHex.length());  // get data
			
			byte[] sms = new byte[strPduHex.length()/2];
							try {
							  for (int n = 0; n < strPduHex.length() / 2; n++) {
								piece = strPduHex.substring(n * 2, (n * 2) + 2);
								sms[n] = (byte) (0xFF & Integer.parseInt(piece, 16));
							  }
							} catch (NumberFormatException nb) {
								// Here the exception text, not an SMS code, becomes the error
								// message.
								throw new SMSSystemException(nb.getMessage());
							}
			
							if (!bUCS2) {
							  strPduHex = encodeText(sms);
							  // the user data length in septets leaves out the padding bits
							  strUserData = strPduHex.substring(0, nUserDataLength);
							} else {
									try{
												strUserData = new String(sms,"UTF-16BE");
									}catch(UnsupportedEncodingException uee){
												throw new SMSSystemException("SMS_0055");
									}
							}
		
					
					LogController.getLogController().addLogMsg("debug", "info", PDUHelper.class.getName()+":"+"strUserData is"+strUserData);
					
					
					LogController.getLogController().addLogMsg("debug", "info", PDUHelper.class.getName()+":"+"strSenderName is"+strSenderName);
		    messagePDU=new MessagePDU(strPDUType, nSMSCAddrLength, strSMSCAddrType, strSMSCAddr, strFO, strSenderAddrType, strSenderAddr, strSenderName, strPID, strDCS, strSCTS, nUserDataLength, strUserData);
		}else if(strPDUType.indexOf("SMS-STATUS-REPORT")!=-1){
			
			
			LogController.getLogController().addLogMsg("debug", "info", PDUHelper.class.getName()+":"+"In PDUHelper file, Hadling SMS-STATUS-REPORT");
			if(strPduHex.length() < i) throw new SMSSystemException("SMS_0050");
			// The remainder, starting at the first octet, is passed on together with the SMSC
			// fields already read.
			piece = strPduHex.substring(i);
			
			
			LogController.getLogController().addLogMsg("debug", "info", PDUHelper.class.getName()+":"+"Str for status report is"+piece);		  
			messagePDU=decodeStatusReportPDU(piece, nSMSCAddrLength, strSMSCAddrType, strSMSCAddr);
		}
		return messagePDU;
	}
	
	//This method checks the ValidityPeriod and returns true if the VP is present else false    
	private static boolean findIfVPPresent(String firstOctet) {
		// 0x18 selects the two VP format bits. Example: 0x11 & 0x18 = 0x10, so a VP is present;
		// 0x01 has none.
		final int VPF_MASK = 0x18;//00011000B
		boolean ret = true;
		int fo = Integer.parseInt(firstOctet, 16);
		if ((fo & VPF_MASK) == 0) { //VPF bits not set --> no validity period present
			ret = false;
		}

		return ret;
	}
	
	
/*  * This method determines the PDUType of the message and retuns the PDUString based on the value.
*
* @piece FO PDU of the message.
* @return PDUType retuns the PDUString based on the FO PDU value.
*/	

	private static String findPDUType(String piece) {
		// All four bit patterns are covered, so a non-null result is never empty.
		String pduType="";
		int fo;
		try {
		  fo = Integer.parseInt(piece, 16); // get data 
		} catch (Exception e) {
		 return null;
		}
		
		// The low two bits give 00 deliver, 01 submit and 10 status report. 11 is reserved and is
		// handled here as deliver.
		int last2bits = fo & 3;
		switch(last2bits) {
		 case 0:
		  pduType="SMS-DELIVER";
		  break;
		 case 1:
		  pduType="SMS-SUBMIT";
		  break;
		 case 2:
		  pduType="SMS-STATUS-REPORT";
		  break;
		 case 3:
		  pduType="SMS-DELIVER";
		  break;
		}

		return pduType;
	}

/*
* This method decodes the semi-octet address at strnumber and gives the numeric number.
*
* @strnumber The string address to be decoded.
* @return strorgadr The decoded string containing new address.
*/
	public static String decodeAddressField(String strNumber) throws SMSSystemException {
		String strOrgAdr = "";
		String piece = strNumber.substring(0, 2); //get amount of numbers in sender number field
		// The length is parsed only so that a non-hex value throws NumberFormatException. The
		// number of digits comes from the string length instead.
		Integer.parseInt(piece, 16); //16 = hex 
		
		strNumber = strNumber.substring(2, strNumber.length()); //skip the previous checked number field.
		
		piece = strNumber.substring(0, 2);
		// Only type 91 gets the '+' prefix; every other type is skipped without a marker.
		if (piece.compareTo("91") == 0) { 
		  strOrgAdr = "+";
		  strNumber = strNumber.substring(2, strNumber.length());
		} else {
		  strNumber = strNumber.substring(2, strNumber.length());
		}
		
		int n = 0;
		
		// Each pair of characters is swapped: "21F3" becomes "123F", and the F pad is then
		// removed. A lone final character is ignored, and an empty digit string yields "".
		do {
		  if (strNumber.length() >= n + 2) {
			strOrgAdr = strOrgAdr + strNumber.substring(n + 1, n + 2) + strNumber.substring(n, n + 1);
		  }
		  n += 2;
		} while (n < strNumber.length());
		
		 
		// Only one trailing F, the pad for an odd digit count, is removed.
		if (strOrgAdr.endsWith("F")) {
		  strOrgAdr = strOrgAdr.substring(0, strOrgAdr.length() - 1);
		}
		
		
		return strOrgAdr;
	}

	/*
	* This method converts the GSM text to Unicode text.
	*
	* @bymsgtext The GSM text to be converted.
	* @return msg The converted Unicode text.
*/	
	public static String encodeText(byte[] byMsgText) {
		// GSM text (7bits) -> Unicode text (8bits)
		int nByteBefore = 0;
		String strMsg = new String("");
		
		// The copy is shifted by one so that n-1 is the octet position used for the shift.
		// byData[0] is never read.
		byte[] byData = new byte[byMsgText.length + 1];
		for (int n = 1; n < byData.length; n++) {
		  byData[n] = byMsgText[n - 1];
		}
		
		// Each octet's shift cycles 0..6, so every 7 octets yield 8 characters. Example: octets E8
		// 34 decode to "hi". The first gives E8 & 7F = 68 ('h') and carries the top bit 1. The
		// second gives (34 << 1 | 1) & 7F = 69 ('i').
		for (int n = 1; n < byData.length; n++) {
		  int x = 0xFF & byData[n];
		  int nBitShift = (n - 1) % 7;
		  int y = x;
		  y <<= nBitShift;
		  y |= nByteBefore;
		  y &= 0x7F;
		  strMsg = strMsg + convertGSM2Unicode(y);
		  // At shift 6, the top 7 bits of this octet already form a whole character, so it is
		  // emitted here and nothing is carried.
		  if (nBitShift == 6) {
			//Special condition here when bit shift equals 6: the remaining
			//7 bits of this byte form another complete character
			nBitShift = 1;
			y = x;
			y >>>= nBitShift;
			y &= 0x7F;
			strMsg = strMsg + convertGSM2Unicode(y);
			nByteBefore = 0;
		  } else {
			// The carry keeps the high bits of this octet not yet used, moved down so the next
			// octet's bits can be shifted above them.
			nByteBefore = x;
			nBitShift = 7 - nBitShift;
			nByteBefore >>>= nBitShift;
			nByteBefore &= 0xFF;
		  }
		}
		return strMsg;
	}
	
	/**
	 * This method converts a GSM character to its unicode equivalent.
	 *
	 * @param nGSMChar The GSM char to lookup
	 * @return char This is the equivalent unicode version of the char
	 */
	public static char convertGSM2Unicode(int nGSMChar) {
	  char chUnicodeChar;
	  // Letters and digits share their code values with Unicode, so they pass through unchanged.
	  if ((nGSMChar >= 65) && (nGSMChar <= 90)) {
		//Upper alpha
		chUnicodeChar = (char) nGSMChar;
	  } else if ((nGSMChar >= 97) && (nGSMChar <= 122)) {
		//Lower alpha
		chUnicodeChar = (char) nGSMChar;
	  } else if ((nGSMChar >= 48) && (nGSMChar <= 57)) {
		//numeric
		chUnicodeChar = (char) nGSMChar;
	  } else {
		switch (nGSMChar) {
		  case 0 :
			chUnicodeChar = '@';
			break;
		  case 2 :
			chUnicodeChar = '$';
			break;
		  case 3 :
			chUnicodeChar = '¥';
			break;
		  case 4 :
			chUnicodeChar = 'è';
			break;
		  case 5 :
			chUnicodeChar = 'é';
			break;
		  case 6 :
			chUnicodeChar = 'ù';
			break;
		  case 7 :
			chUnicodeChar = 'ì';
			break;
		  case 8 :
			chUnicodeChar = 'ò';
			break;
		  case 9 :
			chUnicodeChar = 'Ç';
			break;
		  case 10 :
			chUnicodeChar = '\n';
			break;
		  case 11 :
			chUnicodeChar = 'Ø';
			break;
		  case 12 :
			chUnicodeChar = 'ø';
			break;
		  case 13 :
			chUnicodeChar = '\r';
			break;
		  case 14 :
			chUnicodeChar = 'Å';
			break;
		  case 15 :
			chUnicodeChar = 'å';
			break;
		  case 17 :
			chUnicodeChar = '_';
			break;
		  case 28 :
			chUnicodeChar = 'Æ';
			break;
		  case 29 :
			chUnicodeChar = 'æ';
			break;
		  case 30 :
			chUnicodeChar = 'ß';
			break;
		  case 31 :
			chUnicodeChar = 'É';
			break;
		  case 32 :
			chUnicodeChar = ' ';
			break;
		  case 33 :
			chUnicodeChar = '!';
			break;
		  case 34 :
			chUnicodeChar = '\"';
			break;
		  case 35 :
			chUnicodeChar = '#';
			break;
		  case 37 :
			chUnicodeChar = '%';
			break;
		  case 38 :
			chUnicodeChar = '&';
			break;
		  case 39 :
			chUnicodeChar = '\'';
			break;
		  case 40 :
			chUnicodeChar = '(';
			break;
		  case 41 :
			chUnicodeChar = ')';
			break;
		  case 42 :
			chUnicodeChar = '*';
			break;
		  case 43 :
			chUnicodeChar = '+';
			break;
		  case 44 :
			chUnicodeChar = ',';
			break;
		  case 45 :
			chUnicodeChar = '-';
			break;
		  case 46 :
			chUnicodeChar = '.';
			break;
		  case 47 :
			chUnicodeChar = '/';
			break;
		  case 58 :
			chUnicodeChar = ':';
			break;
		  case 59 :
			chUnicodeChar = ';';
			break;
		  case 60 :
			chUnicodeChar = '<';
			break;
		  case 61 :
			chUnicodeChar = '=';
			break;
		  case 62 :
			chUnicodeChar = '>';
			break;
		  case 63 :
			chUnicodeChar = '?';
			break;
		  case 91 :
			chUnicodeChar = 'Ä';
			break;
		  case 92 :
			chUnicodeChar = 'Ö';
			break;
		  case 93 :
			chUnicodeChar = 'Ñ';
			break;
		  case 94 :
			chUnicodeChar = 'Ü';
			break;
		  case 95 :
			chUnicodeChar = '§';
			break;
		  case 96 :
			chUnicodeChar = '¿';
			break;
		  case 123 :
			chUnicodeChar = 'ä';
			break;
		  case 124 :
			chUnicodeChar = 'ö';
			break;
		  case 125 :
			chUnicodeChar = 'ñ';
			break;
		  case 126 :
			chUnicodeChar = 'ü';
			break;
		  case 127 :
			chUnicodeChar = 'à';
			break;
		  default :
		  //Check the escaped (extension table) characters
			switch (nGSMChar) {
			  // Escaped characters are matched as 27*256 plus the extension code, e.g. 6952 =
			  // 27*256 + 40 for '{', the same pair convertUnicode2GSM writes. encodeText passes
			  // only values 0–127, so on that path these cases are never reached and the escape 27
			  // alone becomes a space.
			  case 6952 :
				chUnicodeChar = '{';
				break;
			  case 6953 :
				chUnicodeChar = '}';
				break;
			  case 6972 :
				chUnicodeChar = '[';
				break;
			  case 6974 :
				chUnicodeChar = ']';
				break;
			  case 6973 :
				chUnicodeChar = '~';
				break;
			  case 6932 :
				chUnicodeChar = '^';
				break;
			  case 6959 :
				chUnicodeChar = '\\';
				break;
			  case 6976 :
				chUnicodeChar = '|';
				break;
			  default :
				// Values not listed in either switch become a space. This includes 1, 16, 18–27,
				// 36 and 64.
				chUnicodeChar = ' ';
				break;
			}
			break;
		}
	  }

	  return 	chUnicodeChar;
	}
	
	/*
	* This method converts byte Data to char Hex numbering.
	*
	* @bydata The data to be converted.
	* @return chhex The converted hex number.
*/	
	public static char[] toHexString(byte[] byData) {
		
		// Two characters per byte, high nibble first, in upper case: (byte)0x9A gives "9A".
		// Masking the sign-extended byte keeps each nibble in 0–15.
		int nLen = byData.length;
		char[] chHex = new char[nLen * 2];

		for (int i = 0, j = 0; i < byData.length; i++) {
		
			switch (byData[i] & 0xF0) {
				case 0:
					chHex[j] = '0';
					break;
				case 16:
					chHex[j] = '1';
					break;
				case 32:
					chHex[j] = '2';
					break;
				case 48:
					chHex[j] = '3';
					break;
				
				case 64:
					chHex[j] = '4';
					break;
				case 80:
					chHex[j] = '5';
					break;
				case 96:
					chHex[j] = '6';
					break;
				case 112:
					chHex[j] = '7';
					break;
				
				case 128:
					chHex[j] = '8';
					break;
				case 144:
					chHex[j] = '9';
					break;
				case 160:
					chHex[j] = 'A';
					break;
				case 176:
					chHex[j] = 'B';
					break;
						
				case 192:
					chHex[j] = 'C';
					break;
				case 208:
					chHex[j] = 'D';
					break;
				case 224:
					chHex[j] = 'E';
					break;
				case 240:
					chHex[j] = 'F';
					break;
					
			}
			j++;
			
			switch (byData[i] & 0xF) {
					
					case 0:
						chHex[j] = '0';
						break;
					case 1:
						chHex[j] = '1';
						break;
					case 2:
						chHex[j] = '2';
						break;
					case 3:
						chHex[j] = '3';
						break;
						
					case 4:
						chHex[j] = '4';
						break;
					case 5:
						chHex[j] = '5';
						break;
					case 6:
						chHex[j] = '6';
						break;
					case 7:
						chHex[j] = '7';
						break;
						
					case 8:
						chHex[j] = '8';
						break;
					case 9:
						chHex[j] = '9';
						break;
					case 10:
						chHex[j] = 'A';
						break;
					case 11:
						chHex[j] = 'B';
						break;
							
					case 12:
						chHex[j] = 'C';
						break;
					case 13:
						chHex[j] = 'D';
						break;
					case 14:
						chHex[j] = 'E';
						break;
					case 15:
						chHex[j] = 'F';
						break;
			}
			
			j++;
		}
		return chHex;
	}


	/*
	* This method encodes the phone number, message and creates the actual pdu.
	*
	* @strnumber The primary number for the pdu.
	* @strmessage The message for the PDU.
	* @return bypdu The encoded PDU string.
	*/
	public static byte[] encodePDU(String strNumber, boolean bNumberType, String strMessage) {
	
		// Builds the message starting at its first octet; no SMSC field is written. Layout: first
		// octet, reference, digit count, type, digits, PID, DCS, VP, length, text.
		byte[] byNo = convertDialNumber(strNumber);
		byte[] byMsg;
		
		boolean bUnicode = SettingsManager.settingsFromFile().isSendUnicodeMessage();
		if (!bUnicode) {
			byMsg = PDUHelper.compressText(PDUHelper.convertUnicode2GSM(strMessage));
		} else {
			byMsg = PDUHelper.convertToUnicode(strMessage);
		}
		
		int nNumberLength = byNo.length;
		int nMsgLength = byMsg.length;
		
		// 4 header octets, the packed number, then 4 more for PID, DCS, VP and length.
		byte[] byPdu = new byte[4 + nNumberLength + 4 + nMsgLength];
		
		//Set the fo
		byPdu[0] = getSMSSubmitFO();
		byPdu[1] = 0;
		// The address length is the digit count taken from strNumber, so strNumber is expected to
		// hold digits only.
		byPdu[2] = (byte) strNumber.length();
		
		//Is it an international number?
		if (bNumberType) {
			  byPdu[3] = (byte) 0x91;
		} else {
			byPdu[3] = (byte) 0x81;
		}
		
		System.arraycopy(byNo, 0, byPdu, 4, nNumberLength);
		byPdu[4 + nNumberLength] = 0;
		byPdu[4 + nNumberLength + 1] = getSMSSubmitDCS();
		// The validity period octet is always written. This matches the first octet from
		// getSMSSubmitFO, which always sets bit 0x10 (relative VP format).
		byPdu[4 + nNumberLength + 2] = (byte)getSMSSubmitVP();
		
		if (bUnicode) {
			// In UCS2 mode the length counts octets; in 7-bit mode it counts septets. The byte
			// cast keeps only the low 8 bits, so values above 255 wrap.
			byPdu[4 + nNumberLength + 3] = (byte) nMsgLength;
		} else {
			byPdu[4 + nNumberLength + 3] = (byte) convertUnicode2GSM(strMessage).length;
		}
		
		System.arraycopy(byMsg, 0, byPdu, 4 + nNumberLength + 4, nMsgLength);
		
		return byPdu;
	}
	
	
	public static byte[] convertDialNumber(String strNumber) {
		//Firstly determine the length
		int nNumberLength = strNumber.length();
		//The number is converted to a byte array of two digits, one stored
		//in each nibble of the byte: the first digit in the low nibble and
		//the next digit in the high nibble. An odd length is padded with F.
		int j = 0;
		// Two digits per octet, rounded up: "12345" packs to 21 43 F5. A character that is not a
		// digit adds nothing, leaving a 0 nibble. An empty string gives an empty array.
		int nNewNumberLength = nNumberLength/2;
		if (nNumberLength%2 != 0)  {
			//If this is the case we have to make an extra slot
			nNewNumberLength++;
		}
	
		byte[] byData = new byte[nNewNumberLength];
		 
		for (int i = 0; i < nNewNumberLength; i++) {
		  switch (strNumber.charAt(j)) {
			case '0':
			  byData[i] += 0;
			  break;
		
			case '1':
			  byData[i]++;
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
	
		// when padding the value "0" must not be used, the pad nibble is F
		
		if (j+1 < nNumberLength) {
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
			byData[i] += 240;
		}
		 
		 
		  j += 2;
		}
		 return byData;
	}
	
	/**
	* This method converts the 8bits stored format of data to
	* a 7 bit format for writing, cutting off bit 8.
	*
	* @param byData The Data array to to be converted
	* @return The converted data array.
	*/
	public static byte[] compressText(byte[] byData) {
		int j = 0;
		int s = 0;
		
		int nDataLength = byData.length;
		 
		// The packed length is ceil(n*7/8): 8 characters fit in 7 octets, and 10 need 9.
		int nCompressLength = (nDataLength * 7) / 8;
		if ((nDataLength * 7) % 8 != 0) {
		  nCompressLength++;
		}
		 
		byte[] byCompressedData = new byte[nCompressLength];
		 
		for (int i = 0; i < nCompressLength; i++) {
		  // Each output octet holds the current septet shifted right by s, with the low bits of
		  // the next septet filling the top. Example: "hi" (68 69) packs to E8 34, the inverse of
		  // encodeText.
		  byCompressedData[i] = (byte) ((byData[j] & 0x7F) >>> s);
		  s++;
		  if (j + 1 < nDataLength) {
			byCompressedData[i] += (byte) ((byData[j + 1] << (8 - s)) & 0xFF);
		  }
		  if (s < 7) {
			j++;
		  } else {
			s = 0;
			j += 2;
		  }
		}
		return byCompressedData;
	}
	
	/*
* This method converts English text to PDU format.
*
* @msg The Unicode text to be converted.
* @return The converted Unicode text.
*/ 
public static byte[] convertUnicode2GSM(String strMsg) {
	  //convert text - assumed Unicode - to GSM

	  //Init the new byte array, with room for the escape of each extension character
	  int nEscapes = 0;
	  for (int k = 0; k < strMsg.length(); k++) {
		if ("[\\]^{|}~".indexOf(strMsg.charAt(k)) != -1) nEscapes++;
	  }
	  byte[] byData = new byte[strMsg.length() + nEscapes];
	  // One output byte per input character, two for an extension character. Characters missing
	  // from the table become 63 ('?').
	  for (int k = 0, i = 0; k < strMsg.length(); k++, i++) {
		switch (strMsg.charAt(k)) {
		  case '@' :
			byData[i] = 0;
			break;
		  case '\u00A3' :
			byData[i] = 1;
			break;
				//in SMS GSM (ts+23.040 and ts+23.038)
		  case '$' :
			byData[i] = 2;
			break;
		  case ' ' : //32
			byData[i] = 32;
			break;
		  case '!' : //33
			byData[i] = 33;
			break;
		  case '\"' : //34
			byData[i] = 34;
			break;
		  case '#' : //35
			byData[i] = 35;
			break;
		  case '\u00A5' :
			byData[i] = 3;
			break;
		  case '\u00E8' :
			byData[i] = 4;
			break;
		  case '\u00E9' :
			byData[i] = 5;
			break;
		  case '\u00F9' :
			byData[i] = 6;
			break;
		  case '\u00EC' :
			byData[i] = 7;
			break;
		  case '\u00F2' :
			byData[i] = 8;
			break;
		  case '\u00C7' :
			byData[i] = 9;
			break;
		  case '\n' :
			byData[i] = 10;
			break;
		  case '\u00D8' :
			byData[i] = 11;
			break;
		  case '\u00F8' :
			byData[i] = 12;
			break;
		  case '\r' :
			byData[i] = 13;
			break;
		  case '\u00C5' :
			byData[i] = 14;
			break;
		  case '\u00E5' :
			byData[i] = 15;
			break;
		  //No character in 16
		  case '_' :
			byData[i] = 17;
			break;
		  case '\u00C6' : //28
			byData[i] = 28;
			break;
		  case '\u00E6' : //29
			byData[i] = 29;
			break;
		  case '\u00DF' : //30
			byData[i] = 30;
			break;
		  case '\u00C9' : //31
			byData[i] = 31;
			break;
		  case '%' : //37
			byData[i] = 37;
			break;
		  case '&' : //38
			byData[i] = 38;
			break;
		  case '\'' : //39
			byData[i] = 39;
			break;
		  case '(' : //40
			byData[i] = 40;
			break;
		  case ')' : //41
			byData[i] = 41;
			break;
		  case '*' : //42
			byData[i] = 42;
			break;
		  case '+' : //43
			byData[i] = 43;
			break;
		  case ',' : //44
			byData[i] = 44;
			break;
		  case '-' : //45
			byData[i] = 45;
			break;
		  case '.' : //46
			byData[i] = 46;
			break;
		  case '/' : //47
			byData[i] = 47;
			break;
		  case '0' : //48
			byData[i] = 48;
			break;
		  case '1' : //49
			byData[i] = 49;
			break;
		  case '2' : //50
			byData[i] = 50;
			break;
		  case '3' : //51
			byData[i] = 51;
			break;
		  case '4' : //52
			byData[i] = 52;
			break;
		  case '5' : //53
			byData[i] = 53;
			break;
		  case '6' : //54
			byData[i] = 54;
			break;
		  case '7' : //55
			byData[i] = 55;
			break;
		  case '8' : //56
			byData[i] = 56;
			break;
		  case '9' : //57
			byData[i] = 57;
			break;
		  case ':' : //58
			byData[i] = 58;
			break;
		  case ';' : //59
			byData[i] = 59;
			break;
		  case '<' : //60
			byData[i] = 60;
			break;
		  case '=' : //61
			byData[i] = 61;
			break;
		  case '>' : //62
			byData[i] = 62;
			break;
		  case '?' : //63
			byData[i] = 63;
			break;
		  case 'A' :
			byData[i] = 65;
			break;
		  case 'B' :
			byData[i] = 66;
			break;
		  case 'C' :
			byData[i] = 67;
			break;
		  case 'D' :
			byData[i] = 68;
			break;
		  case 'E' :
			byData[i] = 69;
			break;
		  case 'F' :
			byData[i] = 70;
			break;
		  case 'G' :
			byData[i] = 71;
			break;
		  case 'H' :
			byData[i] = 72;
			break;
		  case 'I' :
			byData[i] = 73;
			break;
		  case 'J' :
			byData[i] = 74;
			break;
		  case 'K' :
			byData[i] = 75;
			break;
		  case 'L' :
			byData[i] = 76;
			break;
		  case 'M' :
			byData[i] = 77;
			break;
		  case 'N' :
			byData[i] = 78;
			break;
		  case 'O' :
			byData[i] = 79;
			break;
		  case 'P' :
			byData[i] = 80;
			break;
		  case 'Q' :
			byData[i] = 81;
			break;
		  case 'R' :
			byData[i] = 82;
			break;
		  case 'S' :
			byData[i] = 83;
			break;
		  case 'T' :
			byData[i] = 84;
			break;
		  case 'U' :
			byData[i] = 85;
			break;
		  case 'V' :
			byData[i] = 86;
			break;
		  case 'W' :
			byData[i] = 87;
			break;
		  case 'X' :
			byData[i] = 88;
			break;
		  case 'Y' :
			byData[i] = 89;
			break;
		  case 'Z' :
			byData[i] = 90;
			break;
		  case '\u00C4' : //91
			byData[i] = 91;
			break;
		  case '\u00D6' : //92
			byData[i] = 92;
			break;
		  // Extension characters are written as the escape 27 followed by their code in the next
		  // slot.
		  case '\\' :
			byData[i] = 27;
			i += 1;
			byData[i] = 47;
			break;
		  case '\u00D1' : //93
			byData[i] = 93;
			break;
		  case ']' :
			byData[i] = 27;
			i += 1;
			byData[i] = 62;
			break;
		  case '\u00DC' : //94
			byData[i] = 94;
			break;
		  case '^' :
			byData[i] = 27;
			i += 1;
			byData[i] = 20;
			break;
		  case '\u00A7' : //95
			byData[i] = 95;
			break;
		  case '\u00BF' : //96
			byData[i] = 96;
			break;
		  case '{' :
			byData[i] = 27;
			i += 1;
			byData[i] = 40;
			break;
		  case '\u00E4' : //123
			byData[i] = 123;
			break;
		  case '}' :
			byData[i] = 27;
			i += 1;
			byData[i] = 41;
			break;
		  case '\u00F6' : //124
			byData[i] = 124;
			break;
		  case '|' :
			byData[i] = 27;
			i += 1;
			byData[i] = 64;
			break;
		  case '\u00F1' : //125
			byData[i] = 125;
			break;
		  case '~' :
			byData[i] = 27;
			i += 1;
			byData[i] = 61;
			break;
		  case '\u00FC' : //126
			byData[i] = 126;
			break;
		  case '\u00E0' : //127
			byData[i] = 127;
			break;
		  case 'a' : //97
			byData[i] = 97;
			break;
		  case 'b' : //98
			byData[i] = 98;
			break;
		  case 'c' : //99
			byData[i] = 99;
			break;
		  case 'd' : //100
			byData[i] = 100;
			break;
		  case 'e' : //101
			byData[i] = 101;
			break;
		  case 'f' : //102
			byData[i] = 102;
			break;
		  case 'g' : //103
			byData[i] = 103;
			break;
		  case 'h' : //104
			byData[i] = 104;
			break;
		  case 'i' : //105
			byData[i] = 105;
			break;
		  case 'j' : //106
			byData[i] = 106;
			break;
		  case 'k' : //107
			byData[i] = 107;
			break;
		  case 'l' : //108
			byData[i] = 108;
			break;
		  case 'm' : //109
			byData[i] = 109;
			break;
		  case 'n' : //110
			byData[i] = 110;
			break;
		  case 'o' : //111
			byData[i] = 111;
			break;
		  case 'p' : //112
			byData[i] = 112;
			break;
		  case 'q' : //113
			byData[i] = 113;
			break;
		  case 'r' : //114
			byData[i] = 114;
			break;
		  case 's' : //115
			byData[i] = 115;
			break;
		  case 't' : //116
			byData[i] = 116;
			break;
		  case 'u' : //117
			byData[i] = 117;
			break;
		  case 'v' : //118
			byData[i] = 118;
			break;
		  case 'w' : //119
			byData[i] = 119;
			break;
		  case 'x' : //120
			byData[i] = 120;
			break;
		  case 'y' : //121
			byData[i] = 121;
			break;
		  case 'z' : //122
			byData[i] = 122;
			break;
		  case '[' :
			byData[i] = 27;
			i += 1;
			byData[i] = 60;
			break;
		  default :
			byData[i] = 63;
			//? - Basic Latin (7bit)
			}
		}

		return byData;
	}
	
	/*
* This method retuns the current configuration bits for generating SMS Submit FO.
*
* @return (int sum).The calculated FO bit configurations.
*/ 
	private static byte getSMSSubmitFO() {
		int nFO;
		boolean bRequestStatus = false;

		
		bRequestStatus = SettingsManager.settingsFromFile().isRequestStatusReport();
		
		if (!bRequestStatus) {
		  // 0x11 is SMS-SUBMIT (low bits 01) with relative VP format (0x10). 0x31 also sets 0x20
		  // to ask for a status report.
		  nFO = 0x11;
		} else {
		  nFO = 0x31;
		}

		return new Integer(nFO).byteValue();
	}
	
	/*
	* This method calculates and gives the current stored Data coding scheme.
	*
	* @return The calculated DSC setting for DCS.
	*/	
	private static byte getSMSSubmitDCS() {
		int nDCS = 0;
		//The lower 2 bits hold the message class when the class bit (0x10) is set,
		//bit 0x08 selects UCS2 instead of 7 bit GSM text
		
		int nMsgClass;
		boolean bUnicode = false;
		
		// parseInt throws NumberFormatException for a setting that is not numeric. A class outside
		// -1..3 leaves 0x00, 7-bit text without a class.
		nMsgClass = Integer.parseInt(SettingsManager.settingsFromFile().getMsgClass());
		
		bUnicode = SettingsManager.settingsFromFile().isSendUnicodeMessage();
		
		switch (nMsgClass) {
		  case -1	:
		  case -2	:
			// 0x08 selects UCS2. In the cases below, 0x10 marks that the low two bits carry the
			// message class.
			nDCS = (bUnicode) ? 0x08 : 0x00;
			break;
		
		  case 0 : //Flash SMS
			nDCS = (bUnicode) ? 0x18 : 0x10;
			break;
		
		  case 1 :
			nDCS = (bUnicode) ? 0x19 : 0x11;
			break;
		
		  case 2 : //SIM
			nDCS = (bUnicode) ? 0x1A : 0x12;
			break;
		
		  case 3 :
			nDCS = (bUnicode) ? 0x1B : 0x13;
			break;
		}

		return new Integer(nDCS).byteValue();
	}
	
	/*
	* This method determines the expiration time of the message.
	*
	* @return the Expire time of the message.
	*/
	private static byte getSMSSubmitVP() {
		int nValidity = 0;
		
		 SMSSettings currentSettings = SettingsManager.settingsFromFile();
		   // Relative validity period coding: 0–143 means (v+1)*5 minutes, 144–167 means 12 hours
		   // plus (v-143)*30 minutes, 168–196 means (v-166) days, and 197–255 means (v-192) weeks.
		   // So 11 is 60 minutes, 71 is 6 hours, 167 is 24 hours, 173 is 7 days and 255 is 63
		   // weeks. A setting outside 0–4 leaves 0, which is 5 minutes.
		   switch (Integer.parseInt(currentSettings.getVP())) {
		     case 0:
		       //1 hour
		       nValidity = 11;
		       break;
		     case 1:
		       //6 hours
		       nValidity = 71;
		       break;

		     case 2:
		       //24 hours
		       nValidity = 167;
		       break;

		     case 3:
		       //1 week
		       nValidity = 173;
		       break;

		     case 4:
		       //Maximum
		       nValidity = 255;
		       break;
		   }
		
		// Values above 127 become negative bytes, but the octet's bit pattern is kept.
		byte byValidity = new Integer(nValidity).byteValue();
		
		return byValidity;
	}
	
	/*
	* This method decodes delivery report pdu string into the pdu object.
	*
	* @strPdu The delivery report pdu string.
	* @return The pdu object in which the decoded pdu string is saved.
	*
*/	
	public static MessagePDU decodeStatusReportPDU(String strPduHex, int SCAddrlength, String strSCAddrType, String strSCAddr) throws SMSSystemException {
		//RETURNS: SCTS, Status, Recepient Number
		String piece="";
		int x, y= 0;
		String strMsgRef="";
		String strPID="";
		String strFO="";
		String strDCS="";
		String strParameterIndicator="";
		String strUserData="";
		int nUserDataLength=0;
		int nSMSCAddrLength=SCAddrlength;
		String strSMSCAddrType=strSCAddrType;
		String strSMSCAddr=strSCAddr;
		String strOrgNumber="";
		String strSCTS="";
		String strSenderName="";
		String newStatus="";
		// Without a DCS octet, any user data is decoded as UTF-16BE.
		boolean bUCS2=true;
		String strSenderAddrType="";
		int i=0;
		MessagePDU messagePDU=null;
		SortSMS sortSMS =new SortSMS();
		
		// A leading 00 before a 06 first octet is dropped, so the first octet is read from
		// position 0.
		if(strPduHex.startsWith("0006")) strPduHex=strPduHex.substring(2);
		piece = strPduHex.substring(0,2);
		
		if (piece == null) throw new SMSSystemException("SMS_0050");
		
		strFO = piece;
		// The type is used only to reject a first octet that is not hex; the result is always
		// labelled SMS-STATUS-REPORT.
		String type = findPDUType(strFO);

		if (type == null) throw new SMSSystemException("SMS_0046");
		
		i = 2;
		if(strPduHex.length() < i+2) throw new SMSSystemException("SMS_0056");
		// This is the message reference. It is stored but not passed to the result.
		piece = strPduHex.substring(i, i+2);
		strMsgRef = piece;
		i = i + 2;
		if(strPduHex.length() < i+2) throw new SMSSystemException("SMS_0048");
		
		piece = strPduHex.substring(i, i + 2);
		
			
		try {
			x = Integer.parseInt(piece, 16);
		} catch(Exception e) {
			throw new SMSSystemException("SMS_0048");
		}

		if((x % 2)!=0) x+=1;
		
		if(strPduHex.length() <  i+4) throw new SMSSystemException("SMS_0049");
		piece = strPduHex.substring(i+3,i+4);
		
		if(piece == null) throw new SMSSystemException("SMS_0049");
		strSenderAddrType = piece;
		
		try {
			if (piece.compareTo("1") == 0) {
				//looking for international number, get data 
			piece = strPduHex.substring(i, i + x + 4);
				if(piece == null) throw new SMSSystemException("SMS_0048");
				//constructs address
				strOrgNumber = decodeAddressField(piece);
		 
			} else {
				//local number,get data
				piece = strPduHex.substring(i, i + x + 4);
				if (piece == null) return messagePDU;
				//constructs address
				strOrgNumber = decodeAddressField(piece);
			}
		} catch(StringIndexOutOfBoundsException ex) {
			throw new SMSSystemException("SMS_0048");
		} catch(SMSSystemException se) {
			throw new SMSSystemException("SMS_0049");
		}
	 
		String strSenderAddr = strOrgNumber;
		if(strSenderAddr .equals("") || strSenderAddr ==null) throw new SMSSystemException("SMS_0048");

		snt=new SenderNumberTranslation(strSenderAddr);
		strSenderName=snt.returnName();
		 
		// i now points at the service centre timestamp.
		i = i + x + 4;
		// The timestamp needs 14 characters after the address.
		if(strPduHex.length() < i + 14) throw new SMSSystemException("SMS_0055");

		try {
			piece = strPduHex.substring(i, i + 14);
		} catch (Exception ex) {
			
			LogController.getLogController().addLogMsg("debug", "info", PDUHelper.class.getName()+":"+"Date format string is wrong");
			 
			throw new SMSSystemException("SMS_0052");
		}
	 
		try {
		 String strDate = piece.substring(1, 2) + piece.substring(0, 1);
		 
		 strDate = piece.substring(3, 4) + piece.substring(2, 3) + "/" + strDate;
		 strDate = piece.substring(5, 6) + piece.substring(4, 5) + "/" + strDate;
		 
		 String strTime = piece.substring(11, 12) + piece.substring(10, 11);
		 
		 strTime = piece.substring(9, 10) + piece.substring(8, 9) + ":" + strTime;
		 strTime = piece.substring(7, 8) + piece.substring(6, 7) + ":" + strTime;
		 
		 String strTimezone=piece.substring(13,14)+piece.substring(12,13);
		 strTimezone=sortSMS.StringToGMTTimezone(strTimezone);
		 System.out.println("strTimezone is "+strTimezone);
		 strSCTS= strDate+","+strTime+strTimezone;
		} catch (Exception e) {
			throw new SMSSystemException("SMS_0052");
		}

		i= i+14;

		//discharge time, skipped
		if(strPduHex.length() < i+14) throw new SMSSystemException("SMS_0055");
		// The discharge time has the same 14-character layout. It is read and skipped.
		piece = strPduHex.substring(i , i + 14);

		i = i + 14;
		
		if(strPduHex.length() < i+2) throw new SMSSystemException("SMS_0055");
		
		//status
		piece = strPduHex.substring(i , i + 2);
		// The tail after the status octet is optional, so i restarts at 0 within it.
		strPduHex = strPduHex.substring(i+2);
		
		newStatus = piece;
		
		piece="";
		i=0;
		
		// Parameter indicator, PID, DCS and length are each read only if enough characters remain.
		// i advances regardless.
		if(strPduHex.length() != 0) {
			if(strPduHex.length() > i+2){
				piece=strPduHex.substring(i,i+2);
				strParameterIndicator=piece;
			}
		  
		 
			if(strPduHex.length()>=i+4) {
				
				strPID = strPduHex.substring(i+2, i+4);
				if(strPID==null) return messagePDU;
			}

			i =i+ 4;
		 
			if(strPduHex.length() >= i+2) {
				piece = strPduHex.substring(i, i + 2);
				if (piece == null) throw new SMSSystemException("SMS_0051");
				strDCS = piece;
				bUCS2 = checkDCS(strDCS);
			}
		 
			i = i + 2;
		 
			//Get user data
			try {
				if(strPduHex.length() >= i+2) {
					piece = strPduHex.substring(i, i + 2);
				 	y = Integer.parseInt(piece, 16);
				}
				
			} catch(Exception e) {
				throw new SMSSystemException("SMS_0053");
			}
		 
			// y stays 0 when no length octet is present, so no user data is read.
			nUserDataLength = y;//length if user data
			int n;
			if (nUserDataLength != 0) {
		 
				if (strPduHex.length() >= i + 2) {
					strPduHex = strPduHex.substring(i + 2, strPduHex.length());
					byte[] sms = new byte[strPduHex.length()/2];
		 
					//converts the hex to bytes
					for (n = 0; n<strPduHex.length()/2;n++) {
						piece = strPduHex.substring(n * 2, (n * 2) + 2);
						try {
							sms[n] = (byte)(0xFF& Integer.parseInt(piece, 16));
						} catch (Exception e) {
							throw new SMSSystemException("SMS_0054");
						}
					}
		 
					if(!bUCS2) {
						strPduHex = encodeText(sms);
						strUserData = strPduHex;
					} else {
						try {
							strUserData = new String(sms,"UTF-16BE");
						} catch(UnsupportedEncodingException uee) {
							throw new SMSSystemException("SMS_0055");
						}
					}
				}
			 
			}
		}
	 
		// With no user data, the text is built from the status: 00, 30 or 46 followed by the
		// recipient number. Any other status leaves it empty.
		if (nUserDataLength == 0) {
			if (newStatus.equals("00")){
				strUserData = getMessage("SMS_0058")+ " "+strOrgNumber;
			} else if (newStatus.equals("30")) {
				strUserData = getMessage("SMS_0059")+ " "+strOrgNumber;
			} else if (newStatus.equals("46")) {
				strUserData = getMessage("SMS_0060")+ " "+strOrgNumber;
			}
		}
	  
		
		LogController.getLogController().addLogMsg("debug", "info", PDUHelper.class.getName()+":"+"USER DATA IS "+ strUserData);
		
		messagePDU= new MessagePDU("SMS-STATUS-REPORT", nSMSCAddrLength, strSMSCAddrType, strSMSCAddr, strFO, strSenderAddrType, strOrgNumber, strSenderName, strPID, strDCS, strSCTS, nUserDataLength, strUserData);
		
		return messagePDU;
	}
	
	/*
	* This method checks the DSC value for specifying the encoding scheme used.
	*
	* @param strDCS The DCS value to be checked.
	* @return true if uncompressed data is present, false if compressed data is present.
	*/
	private static boolean checkDCS(String strDCS) {
		boolean bRet = false;
	  try {
		// With radix 16, Byte.parseByte accepts only 00–7F. A DCS of 80 or more throws and is
		// treated as 7-bit text.
		byte dcs = Byte.parseByte(strDCS, 16);
		// True whenever bit 0x08 is set, e.g. 08 or 18.
		if (((dcs & 0x08) == 0x08)
		  || ((dcs & 0x48) == 0x48)
		  || ((dcs & 0xE0) == 0xE0)) {
		  bRet = true;
		}
	  } catch (NumberFormatException e) {
		//Do nothing for this: bRet is preset to false
	  }
	  return bRet;
	}
	
	/**
	* This method converts data to UCS2 compatible format.
	* @param strMessage The data to be converted.
	* @return The converted UCS2 compatible data array.
	*/
	private static byte[] convertToUnicode(String strMessage) {
		byte[] byMsg = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		OutputStreamWriter osw = null;
		try {
		  // UTF-16BE gives two octets per character: "A" becomes 00 41.
		  osw = new OutputStreamWriter(baos, "UTF-16BE");
		  osw.write(strMessage);
		} catch (UnsupportedEncodingException uee) {
		    //Unicode not supported on this machine!
		} catch (Exception ioe) {
		  byMsg = null;
		} finally {
		  try {
			osw.close();
		  } catch (Exception ioe) {
			//Not too worried here
		  }
		}

		 // The bytes are read only after close, so any characters still held by the writer have
		 // been flushed.
		 byMsg = baos.toByteArray();

		return byMsg;
	}
	
	/**
	 * The three status codes always get fixed English text, replacing whatever the controller
	 * returned. Other codes return the controller text, or "" if the lookup failed.
	 */
	private static String getMessage(String strMsgCode) {
		String strMsg = "";
		
		try {
			try{
				strMsg=MessageController.getMessage(strMsgCode);
			} catch(NullCodeException e) {
				e.printStackTrace();
			} catch(InvalidKeyException e) {
				e.printStackTrace();
			} catch(ResourceFileNotFoundException e) {
					
					LogController.getLogController().addLogMsg("event", "error", e.getMessage());
			}
		} catch(Exception ioe) {
			MessageHandler.displayMessage(ioe.getMessage());
		}
	
		//temporary measure
		if (strMsgCode.equals("SMS_0058")) {
			strMsg = "Your message has been delivered to ";
		} else if (strMsgCode.equals("SMS_0059")) {
			strMsg = "Still trying to transfer your message to ";
		} else if (strMsgCode.equals("SMS_0060")) {
			strMsg = "Your message could not be deliver to ";
		}

		return strMsg;
	}
	
	
	public static void main(String[] args) {
		try {

				decodePDU("0031000C91787027311400001AFF68004100200055006E00690063006F00640065002000740065007800740020006D00650073007300610067006500200074006F0020007400650073007400200074006800650020004D006100640068007500720069002700730020006900730073007500650073002E");
			} catch(Exception excep) {
				excep.printStackTrace();		
			}
	}
}
