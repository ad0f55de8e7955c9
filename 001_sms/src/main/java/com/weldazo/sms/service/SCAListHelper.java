/*
 * Keeps a list of SCA entries in a text file of number:name lines, and reads and writes a
 * properties file of settings. The constructor reads the locale from the security manager, loads
 * the screen labels and sets both file paths. writeToFile(SCA) reads the whole list with
 * readFromFile and checks the new number against every stored number. It then rewrites the whole
 * file through writeToFile(List), adding the entry only when its number is new.
 */
package com.weldazo.sms.service;

import com.weldazo.log.service.LogController;
import com.weldazo.sms.bo.SCA;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Properties;

public class SCAListHelper {
    /**
     * Relative path of the SCA list; FileReader and FileWriter resolve it against the process
     * working directory.
     */
    private String m_strFileName;

    /**
     * readPropFile loads this path through the system class loader, while writePropFile writes it
     * as a plain file path.
     */
    private String m_strPropFileName;

    /**
     * Static, so each new helper overwrites the locale seen by every instance.
     */
    private static String m_locale;

    /**
     * Set by writeToFile(SCA): true after an add, false when the number was already stored. It is
     * public and static, so callers read it after the call and all instances share it.
     */
    public static boolean duplicateCheck = true;

    /**
     * Labels of the NewConfigureSMS screen; only the DefaultOperator label is read here.
     */
    private HashMap m_hmScreenLabels;

    private String m_strScreenFile = "NewConfigureSMS";

    public SCAListHelper() throws Exception {
        com.weldazo.security.service.SecurityManager  m_security = com.weldazo.security.service.SecurityManager.getSecurityManager();
        m_locale = m_security.getLocale();
        m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);
        try
        {
            String pathSeparator = "/";
            // For example, m_strFileName becomes com/mmi/configfiles/SCAList.properties.
            String path = "com"+pathSeparator+"mmi"+pathSeparator+"configfiles"+pathSeparator;
            m_strFileName = path+"SCAList" + ".properties";
            m_strPropFileName = path+"ConfigProperty" + ".properties";
        }
        catch (MissingResourceException me)
        {
            throw new FileNotFoundException("MMI_9001");
        }
    }

    /**
     * Builds one SCA per line. Only the last comma-separated field of a line is kept, so "1:A,2:B"
     * yields SCA("2","B"). Any exception stops reading, reports "SMS_0040" with an empty custom
     * code, and is thrown to the caller.
     */
    public List readFromFile() throws Exception {
        BufferedReader br = new BufferedReader(new FileReader(m_strFileName));
        List lstSCAList = new ArrayList();
        SCA data = null;
        String[] fields = null;
        String nextLine;
        int i = 0;
        String number = "";
        String name = "";

        try {
            while ((nextLine = br.readLine()) != null) {
                // Example: the line "+123:Op" gives one trimmed field, so number is "+123" and
                // name is "Op".
                String[] tokens = StringUtilities.split(nextLine, ",");
                fields = new String[tokens.length];
                int k = 0;
                for (int j = 0; j < tokens.length; j++) {
                    tokens[j] = tokens[j].trim();
                    fields[k] = tokens[j];
                    k++;
                }
                // each field has the form number:name
                for (int l = 0; l < fields.length; l++) {
                    String field = fields[l];
                    // A field without ':' makes indexOf return -1, so substring throws and the
                    // catch reports SMS_0040.
                    number = field.substring(0, field.indexOf(":"));
                    name = field.substring(field.indexOf(":") + 1);
                    if (name.equals("") || name == null)
                        name = "";
                }
                if (lstSCAList == null)
                    break;

                i = 0;
                data = new SCA(number, name);
                lstSCAList.add(data);
            }

            br.close();
        }
        catch (Exception e) {
            // The original exception is replaced, so callers and the error handler see only
            // SMS_0040 as the message.
            e = new Exception("SMS_0040");
            new SMSErrorHandler().handleSystemException(e.getMessage(), "");
            throw e;
        }

        return lstSCAList;
    }

    /**
     * Replaces the whole file with the list. An exception inside the loop ends writing and is
     * thrown after the file is closed, and entries already written stay in the file.
     */
    public void writeToFile(List lstDataList) throws Exception {
        // Opening with append false truncates the file, so the list passed in becomes the whole
        // content.
        FileWriter fw = new FileWriter(m_strFileName, false);
        StringBuffer sb = new StringBuffer();
        SCA data = null;
        try {
            for (int i = 0; i < lstDataList.size(); i++) {
                data = (SCA) lstDataList.get(i);

                // Example: SCA("+123","Op") is written as "+123:Op," followed by '\r', which
                // readLine treats as a line end when reading back.
                sb.append(data.getNumber()).append(":").append(data.getName()).
                        append(",").append('\r');
                fw.write(sb.toString());
                // Clearing the buffer makes each write hold exactly one entry.
                sb.delete(0, sb.length());
            }
        } catch (Exception ex) {
            fw.close();
            throw ex;
        }
        fw.close();
    }

    /** Adds the given SCA to the list file unless an entry with the same number already exists;
     * duplicateCheck is set to false when a duplicate was found.
     * */
    public void writeToFile(SCA SCANumber) throws Exception {
        // Built-in default number, compared with the new entry through SCA.equals.
        SCA defaultSCA = new SCA("+870772001799");
        SCA data = null;
        String scaNumberFromFile = "";
        String newSCANumber = "";
        List lstDataList = new ArrayList();
        newSCANumber = SCANumber.getNumber().trim();
        // The list starts empty if the file does not exist; any other read failure is thrown, so
        // the stored entries are not overwritten.
        try {
            lstDataList = readFromFile();
        } catch (FileNotFoundException e) {
        };

        List newList = new ArrayList();
        for (int i = 0; i < lstDataList.size(); i++) {
            data = (SCA) lstDataList.get(i);
            // Numbers are compared after trim, so " +123" and "+123" count as the same entry.
            if (!(newSCANumber.equals(data.getNumber().trim()))) {
                newList.add(lstDataList.get(i));
            }

        }
        // Equal sizes mean no stored number matched, so the entry is appended. If it has a blank
        // name and equals defaultSCA, it gets the DefaultOperator label as its name.
        if (lstDataList.size() == newList.size()) {

            if (SCANumber.getName().equals("") && SCANumber.getNumber().trim() != "" &&
                SCANumber.equals(defaultSCA)) {
                SCANumber.setName( (String) m_hmScreenLabels.get("DefaultOperator"));

            } else if (SCANumber.getName().equals("") && SCANumber.getNumber().trim() != "") {
                SCANumber.setName("");

            }

            lstDataList.add(SCANumber);
            duplicateCheck = true;
        }
        else if (lstDataList.isEmpty()) {
            if (SCANumber.getName() == null && SCANumber.getName().equals("") &&
                !SCANumber.getNumber().trim().equals("") && SCANumber.equals(defaultSCA)) {
                SCANumber.setName( (String) m_hmScreenLabels.get("DefaultOperator"));
            } else {
                SCANumber.setName("");
            }

            LogController.getLogController().addLogMsg("debug", "info",
                    this.getClass().getName() + ":" +
                    "VERY FIRST ENTRY IN SCALIST");
            lstDataList.add(SCANumber);
            duplicateCheck = true;

        } else {

            // On a duplicate the list stays as read, and it is still written back below.
            duplicateCheck = false;
        }

        // The whole file is rewritten from the list in every branch.
        writeToFile(lstDataList);
    }

    public Properties readPropFile() throws Exception{
        ClassLoader loader = this.getClass().getClassLoader();
        // Looked up through the system class loader; a missing resource gives a null stream, and
        // Properties.load then throws.
        InputStream stream = ClassLoader.getSystemResourceAsStream(m_strPropFileName);
        Properties properties = new Properties();
        properties.load(stream);
        return properties;
    }

    public Properties readPropFile(String fileName) throws Exception{
        // Looked up through this class's own loader, so fileName is a classpath resource path.
        InputStream fileInputStream = this.getClass().getClassLoader().getResourceAsStream(fileName);
        Properties properties = new Properties();
        properties.load(fileInputStream);
        return properties;
    }

    public void writePropFile(Properties properties) throws Exception{
        // Replaces the file with exactly the given properties, stored with no header comment.
        FileOutputStream fileOutputStream =  new FileOutputStream(m_strPropFileName);
        properties.store(fileOutputStream,null);
    }
}
