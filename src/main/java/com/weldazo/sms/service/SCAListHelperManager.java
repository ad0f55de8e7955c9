/*
 * Reads and writes SMS settings, and the lists of message class and validity choices, through the
 * property files of SCAListHelper. readSMSSettings loads ConfigProperty.properties into an
 * SMSSettings object, and writeSMSSettings stores one back under the same nine keys.
 * readMsgClassAndVP fills two static lists from a given config file. getMsgClasses and
 * getMsgValidities return those lists, so that call must come first or the getters return null.
 * Booleans are kept as the strings "true" and "false", written by changeToString and read back by
 * changeToBoolean.
 */
package com.weldazo.sms.service;

import com.weldazo.sms.bo.SMSSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

public class SCAListHelperManager {	
	
	/**
	 * Settings are read and written by index into this array: 0 is Validity, 6 Signature, 7
	 * VPFormat and 8 CurrentSCA. Reordering it changes which value goes under which key.
	 */
	private String[] m_arrStrKeys = {
									"Validity",
									"Class",
									"ReplyCentre",
									"StatusReport",
									"UnicodeMsg",
									"AddSign",
									"Signature",
									"VPFormat",
									"CurrentSCA"	
									}; 
	
	/**
	 * Indexes 0 to 3 are the class keys and 4 to 8 the validity keys, as readMsgClassAndVP splits
	 * them.
	 */
	private String[] m_arrStrClassAndVPKeys = {
									"class1",
									"class2",
									"class3",
									"class4",
									"validity1",
									"validity2",
									"validity3",
									"validity4",
									"validity5"
										}; 
	
	/**
	 * Static, so every instance shares the lists that readMsgClassAndVP last filled.
	 */
	private static ArrayList m_arlMsgClasses = null;
	private static ArrayList m_arlMsgValidities = null;
																			
	/**
	 * This method is used to read the settings
	 * @return SMSSettings
	 * @throws IOException
	 */
	public SMSSettings readSMSSettings() throws IOException
	{
		SMSSettings smsSettings = null;
		
		SCAListHelper secResHelper = new SCAListHelper();
		Properties properties = secResHelper.readPropFile();
		
		String strSCA = properties.getProperty(m_arrStrKeys[8]);		
		String strValidity = properties.getProperty(m_arrStrKeys[0]);
		String strClass = properties.getProperty(m_arrStrKeys[1]);
		String strSignature = properties.getProperty(m_arrStrKeys[6]);
		String strVPFormat = properties.getProperty(m_arrStrKeys[7]);
		
		String strReplyCentre = properties.getProperty(m_arrStrKeys[2]);
		String strStatusReport = properties.getProperty(m_arrStrKeys[3]);
		String strUnicodeMsg = properties.getProperty(m_arrStrKeys[4]);
		String strAddSign = properties.getProperty(m_arrStrKeys[5]);
			
		// changeToBoolean needs a non-null value, so each of these four keys must be present in
		// the file.
		boolean ReplyCentre = changeToBoolean(strReplyCentre);
		boolean StatusReport = changeToBoolean(strStatusReport);
		boolean UnicodeMsg = changeToBoolean(strUnicodeMsg);
		boolean AddSign = changeToBoolean(strAddSign);
		
		smsSettings = new SMSSettings(strSCA,
						strValidity,
						strClass,
						ReplyCentre,
						StatusReport,
						UnicodeMsg,
						AddSign,
						strSignature);
		
		// The VPFormat value must parse as a short once whitespace is trimmed; otherwise a
		// NumberFormatException leaves the method.
		smsSettings.setVPFormat(Short.parseShort(strVPFormat.trim()));
		
		return smsSettings;
	}
	
	/**
	 * This method is used to write the settings
	 * @param newSettings SMSSettings
	 * @throws IOException
	 */
	public void writeSMSSettings(SMSSettings newSettings) throws IOException
	{
		SCAListHelper secResHelper = new SCAListHelper();
		
		// A new empty Properties is filled rather than the loaded file, so the written file holds
		// exactly the nine keys below and drops any other entries.
		Properties properties = new Properties();
		
		String strValidity = newSettings.getVP();
		String strClass = newSettings.getMsgClass();
		String strSignature = newSettings.getSignature();
		System.out.println("SCAListHelperManager.writeeSMSSettings()" + strSignature);
		
		short VPFormat = newSettings.getVPFormat();
		String strVPFormat =Short.toString(VPFormat);
		String ReplyCentre = changeToString(newSettings.isUseSameCentreForReply());
		String StatusReport = changeToString(newSettings.isRequestStatusReport());
		String UnicodeMsg = changeToString(newSettings.isSendUnicodeMessage());
		String AddSign = changeToString(newSettings.isAddSignature());
		
		String strCurrentSCA = newSettings.getSCA();
		
		// Properties.setProperty rejects null, so every getter used above must return a non-null
		// string.
		properties.setProperty(m_arrStrKeys[0],strValidity);
		properties.setProperty(m_arrStrKeys[1],strClass);
		properties.setProperty(m_arrStrKeys[2],ReplyCentre);
		properties.setProperty(m_arrStrKeys[3],StatusReport);
		properties.setProperty(m_arrStrKeys[4],UnicodeMsg);
		properties.setProperty(m_arrStrKeys[5],AddSign);
		properties.setProperty(m_arrStrKeys[6],strSignature);
		properties.setProperty(m_arrStrKeys[7],strVPFormat);
		properties.setProperty(m_arrStrKeys[8],strCurrentSCA);
				
		secResHelper.writePropFile(properties);
	}			
	
	/**
	 * This method is used for the conversion of string to a boolean value
	 * @param String value
	 */
	public  boolean changeToBoolean (String value)
	{
		// Only the exact string "true" gives true. "false", "TRUE" or any other text gives false,
		// and a null value throws NullPointerException.
		boolean result = false;
		if (value.equals("true"))
		{
			result = true;
		}
		else if(value.equals("false"))
		{
			
			result = false;
		}			
		return result;
	}
	
	/**
	 * This method is used for the conversion of boolean value to a string
	 * @param boolean flag
	 */
	public String changeToString(boolean flag)
	{
		String result = "";
		if (flag == true)
		{
			result = "true";
		}
		else
		{
			result = "false";
		}	
			
		return result;
	}
	
	/**
	 * Reads the message classes and validities from the given file
	 * and populates the class and validity lists
	 * @throws IOException
	 */
	public void readMsgClassAndVP(String fileName) throws IOException
	{
		System.out.println("SCAListHelperManager.readMsgClassAndVP() Reading config file");
		
		SCAListHelper	secResHelper = new SCAListHelper();
		
		Properties properties = secResHelper.readPropFile(fileName);
		
		// Fresh lists replace the shared ones on each call. A key absent from the file still adds
		// a null entry, so the lists always hold four classes and five validities.
		m_arlMsgClasses = new ArrayList();
		m_arlMsgValidities = new ArrayList();
		m_arlMsgClasses.add(properties.getProperty(m_arrStrClassAndVPKeys[0]));
		m_arlMsgClasses.add(properties.getProperty(m_arrStrClassAndVPKeys[1]));
		m_arlMsgClasses.add(properties.getProperty(m_arrStrClassAndVPKeys[2]));
		m_arlMsgClasses.add(properties.getProperty(m_arrStrClassAndVPKeys[3]));	
		
		m_arlMsgValidities.add(properties.getProperty(m_arrStrClassAndVPKeys[4]));
		m_arlMsgValidities.add(properties.getProperty(m_arrStrClassAndVPKeys[5]));
		m_arlMsgValidities.add(properties.getProperty(m_arrStrClassAndVPKeys[6]));
		m_arlMsgValidities.add(properties.getProperty(m_arrStrClassAndVPKeys[7]));
		m_arlMsgValidities.add(properties.getProperty(m_arrStrClassAndVPKeys[8]));
			
	}
	
	/*
	 * @return msgClasses
	 */
	public ArrayList getMsgClasses(){
		
		// Returns the shared list itself, so changes made by one caller are seen by every other
		// holder.
		return m_arlMsgClasses;
	}
	
	
	/*
	 * @return msgValidity
	 */
	public ArrayList getMsgValidities(){
		
		return m_arlMsgValidities;
	}
}
