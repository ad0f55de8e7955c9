/*
 * Maps SMS settings to and from the ConfigProperty properties file reached through SCAListHelper.
 * It also loads the lists of message classes and validity periods from a named resource.
 * readSMSSettings loads the file and takes the SCA from SMSResourceManager rather than the file.
 * It turns the four flag strings into booleans with changeToBoolean, and writeeSMSSettings does
 * the reverse with changeToString. The class and validity lists are static, so readMsgClassAndVP
 * fills them for every instance and the getters return null until it has run.
 */
package com.weldazo.sms.service;

import com.weldazo.sms.bo.SMSSettings;

import java.util.ArrayList;
import java.util.Properties;

public class SCAListHelperManager {
    /**
     * Both the read and write methods address these keys by index, so reordering the array changes
     * which key each value is stored under.
     */
    private String[] m_arrStrKeys = {
        "Validity",
        "Class",
        "ReplyCentre",
        "StatusReport",
        "UnicodeMsg",
        "AddSign",
        "Signature",
        "VPFormat"
    };

    /**
     * Indexes 0 to 3 name the message classes and 4 to 8 the validity periods, in the order
     * readMsgClassAndVP adds them.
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

    private static ArrayList m_arlMsgClasses = null;
    private static ArrayList m_arlMsgValidities = null;

    public SMSSettings readSMSSettings() throws Exception{
        SCAListHelper secResHelper = new SCAListHelper();
        Properties properties = secResHelper.readPropFile();
        String strSCA = SMSResourceManager.getSCA();
        String strValidity = properties.getProperty(m_arrStrKeys[0]);
        String strClass = properties.getProperty(m_arrStrKeys[1]);
        String strSignature = properties.getProperty(m_arrStrKeys[6]);
        String strVPFormat = properties.getProperty(m_arrStrKeys[7]);
        String strReplyCentre = properties.getProperty(m_arrStrKeys[2]);
        String strStatusReport = properties.getProperty(m_arrStrKeys[3]);
        String strUnicodeMsg = properties.getProperty(m_arrStrKeys[4]);
        String strAddSign = properties.getProperty(m_arrStrKeys[5]);
        // A missing flag key gives null, and changeToBoolean then throws when it calls equals on
        // it.
        boolean ReplyCentre = changeToBoolean(strReplyCentre);
        boolean StatusReport = changeToBoolean(strStatusReport);
        boolean UnicodeMsg = changeToBoolean(strUnicodeMsg);
        boolean AddSign = changeToBoolean(strAddSign);
        SMSSettings smsSettings = new SMSSettings(strSCA,strValidity,strClass,ReplyCentre,StatusReport,UnicodeMsg,AddSign,strSignature);
        // VPFormat must be present and numeric: a missing key throws on trim, and a non-number
        // throws NumberFormatException.
        smsSettings.setVPFormat(Short.parseShort(strVPFormat.trim()));
        return smsSettings;
    }

    public void writeeSMSSettings(SMSSettings newSettings) throws Exception{
        SCAListHelper secResHelper = new SCAListHelper();
        // A fresh Properties, not the loaded one, so the written file holds only these eight keys.
        Properties properties = new Properties();
        String strValidity = newSettings.getVP();
        String strClass = newSettings.getMsgClass();
        String strSignature = newSettings.getSignature();
        short VPFormat = newSettings.getVPFormat();
        String strVPFormat = Short.toString(VPFormat);

        String ReplyCentre = changeToString(newSettings.isUseSameCentreForReply());
        String StatusReport = changeToString(newSettings.isRequestStatusReport());
        String UnicodeMsg = changeToString(newSettings.isSendUnicodeMessage());
        String AddSign = changeToString(newSettings.isAddSignature());

        // Properties.put rejects null values, so each settings getter must return non-null.
        properties.put(m_arrStrKeys[0],strValidity);
        properties.put(m_arrStrKeys[1],strClass);
        properties.put(m_arrStrKeys[2],ReplyCentre);
        properties.put(m_arrStrKeys[3],StatusReport);
        properties.put(m_arrStrKeys[4],UnicodeMsg);
        properties.put(m_arrStrKeys[5],AddSign);
        properties.put(m_arrStrKeys[6],strSignature);
        properties.put(m_arrStrKeys[7],strVPFormat);
        secResHelper.writePropFile(properties);
    }

    /**
     * Only the exact string "true" gives true; "TRUE", "yes" or any other value give false.
     */
    public boolean changeToBoolean(String value) {
        boolean result = false;
        if(value.equals("true")){
            result = true;
        }
        else if(value.equals("false")){
            result = false;
        }
        return result;
    }

    public String changeToString(boolean flag)
    {
        // Produces exactly the strings changeToBoolean recognises, so a write followed by a read
        // keeps each flag.
        String value="";
        if(flag)
            value="true";
        else
            value="false";
        return value;
    }

    public void readMsgClassAndVP(String fileName) throws Exception {
        SCAListHelper secResHelper = new SCAListHelper();
        Properties properties = secResHelper.readPropFile(fileName);
        // Both lists are replaced on each call, not appended to. A missing key adds a null entry,
        // so after a call they hold four and five items.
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

    /**
     * Returns the shared static list itself, so a caller's changes are seen by all instances.
     */
    public ArrayList getMsgClasses(){
        return m_arlMsgClasses;
    }

    public ArrayList getMsgValidities(){
        return m_arlMsgValidities;
    }
}
