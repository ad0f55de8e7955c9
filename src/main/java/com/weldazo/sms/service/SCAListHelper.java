package com.weldazo.sms.service;

import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.sms.bo.SCA;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Locates the SCA list file and the SMS configuration properties file. The SCA list is kept as
 * lines of "number:name," text.
 */
public class SCAListHelper
{
	private String m_strFileName;
	private String m_strPropFileName;
	
	private String filepath;

	/**
	 * This is static, so each new instance overwrites the locale seen by every instance.
	 */
	private static String m_locale;
	
	/**
	 * Shared by all instances. writeToFile(SCA) sets it to false when the number was already
	 * stored and to true when it was appended.
	 */
	public static boolean duplicateCheck = true;
	
	/** Hashmap containing the screen labels for the given screen */
	private HashMap m_hmScreenLabels;

	// Name of the screen whose labels are being fetched
	private String m_strScreenFile = "NewConfigureSMS";

	/**
	 * SCAListHelper constructor
	 * 
	 */	
	public SCAListHelper() throws IOException
	{
		SecurityManager securityManager = SecurityManager.getSecurityManager();

		// get the locale from the security manager
		m_locale = securityManager.getLocale();

		// Initialize the hashmap
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);
		
		try
		{
			String pathSeparator = "/"; 
			// Both paths are relative. The SCA list is opened with FileReader against the working
			// directory, while the properties file is read through ResourceManager and written at
			// its classpath location.
			String path = "com"+pathSeparator+"mmi"+pathSeparator+"config"+pathSeparator; 
    		m_strFileName = new StringBuilder().append(path).append("SCAList").append(".properties").toString();
    		m_strPropFileName = new StringBuilder().append(path).append("ConfigProperty").append(".properties").toString();			
    	}
    	catch (MissingResourceException me)
    	{
    		throw new FileNotFoundException("MMI_9001");
    	}
	}
	
	/**
	 * Reads data from properties list
	 * @return
	 * List		
	 */
	public List readFromFile() throws IOException
	{
		BufferedReader br = new BufferedReader(new FileReader(m_strFileName));
		List lstSCAList = new ArrayList();
		SCA data = null;
		
		String nextLine="";		//one line of data, without a endLine.
		String[] fields=null;	//array of field values
		String number = "";			//Tel
		String name = "";			//Name

		 try
		 {
			while ((nextLine=br.readLine()) != null) 
			{		
				String[] parts = StringUtilities.split(nextLine, ",");      				
				fields = new String[parts.length];
				int k = 0;
				for(int j=0;j<parts.length;j++)
				{
					
					parts[j] = parts[j].trim();
					fields[k] = parts[j];					
					k++;
					
				}
				// number and name are overwritten for every field, so only the last field of a
				// line becomes an SCA. A field without ':' makes substring throw
				// StringIndexOutOfBoundsException, which escapes this method.
				for(int l = 0;l<fields.length;l++)
				{
					String field = fields[l];
					// Example: "+44123:Operator" gives number "+44123" and name "Operator".
					number = field.substring(0,field.indexOf(":"));
					name = field.substring(field.indexOf(":")+1);
					if (name.equals("")||name==null)
					{
						name="";
					}
				}
				if ( lstSCAList == null )
				{
					break;					 			
				}			
				data = new SCA(number,name);
				lstSCAList.add(data);
							
			 }
			br.close();
			return lstSCAList;
		 }
		 catch(IOException e)
		 {
			 // A read error ends the loop, and the entries collected so far are returned.
			 IOException fileException = new IOException("SMS_0040");
		 }
		 return lstSCAList;
	}
	
	/**
	 * Write to the sca to the property file
	 * @param lstDataList
	 * @throws IOException
	 */
	public void writeToFile(List lstDataList) throws IOException
	{
		// The file is truncated before anything is written. Each entry becomes "number:name," plus
		// a carriage return, which readLine accepts as a line end; e.g. "+44123:Operator,\r".
		FileWriter fw = new FileWriter(m_strFileName,false);
		StringBuffer sb = new StringBuffer();
		SCA data=null;
		
		try
		{
			// Any exception inside the loop stops writing, and the file is closed with the entries
			// written so far before the exception is thrown.
			for (int i = 0; i < lstDataList.size(); i++) 
			{
				data = (SCA) lstDataList.get(i);		
				sb.append(data.getNumber())
					.append(":")
					.append(data.getName())
					.append(",")
					.append('\r');
				fw.write(sb.toString());	
				sb.delete(0,sb.length());
			}	
			
		}
		catch(Exception ex)
		{
			fw.close();
			throw ex;
		}
			
		fw.close();
	}
	
	/**
	 * Adds one SCA to the stored list unless an entry with the same trimmed number already exists.
	 * The file is rewritten in every case, and is left unchanged for a duplicate.
	 */
	public void writeToFile(SCA newSCA) throws IOException
	{
		SCA defaultSCA = new SCA("+870772001799");
		SCA data = null;
		String scaNumberFromFile = "";
		String newSCANumber = "";
		List lstDataList = new ArrayList();
		newSCANumber = newSCA.getNumber().trim();
		try 
		{
				// A missing file is treated as an empty list; any other read failure is thrown,
				// so the stored entries are not overwritten.
				lstDataList = readFromFile();
				
		}catch(FileNotFoundException e)
		{
		}
			List newList = new ArrayList();
			for (int i = 0;i < lstDataList.size();i++ )
			{
				data=(SCA)lstDataList.get(i);
				if (! newSCANumber.equals(data.getNumber().trim()))
				{
					newList.add(lstDataList.get(i));
				}
			}
			
			// Equal sizes mean no stored number matched, which also holds when the list is empty.
			if (lstDataList.size() == newList.size())
			{
				// An unnamed entry equal to defaultSCA takes the DefaultOperator label of the
				// NewConfigureSMS screen.
				if (newSCA.getName().equals("") && newSCA.getNumber().trim() != "" && newSCA.equals(defaultSCA))
				{
					newSCA.setName((String)m_hmScreenLabels.get("DefaultOperator"));
				}
				else if (newSCA.getName().equals("") && newSCA.getNumber().trim() != "")
				{
					newSCA.setName("");
				}
				lstDataList.add(newSCA);	
				duplicateCheck = true;
			}
			else if (lstDataList.isEmpty())
			{
				if ( newSCA.getName() == null && newSCA.getName().equals("") &&
					 !newSCA.getNumber().trim().equals("") && newSCA.equals(defaultSCA))
				{
					newSCA.setName((String)m_hmScreenLabels.get("DefaultOperator"));
				}
				else
				{
					newSCA.setName("");
				}
				System.out.println("VERY FIRST ENTRY IN SCALIST");
				lstDataList.add(newSCA);	
				duplicateCheck = true;
			}
			else
			{
				duplicateCheck = false;
			}
			writeToFile(lstDataList);					 
	}
	/** 
	 * Reads the whole properties file
	 * @return Properties object
	 * @throws IOException
	 */
	public Properties readPropFile() throws IOException 
	{
		InputStream fileInputStream = ResourceManager.getResourceManager().getResourceStream(m_strPropFileName);

		Properties p = new Properties();
		p.load(fileInputStream);
		return p;
	}
	
	public Properties readPropFile(String fileName) throws IOException
	{
		InputStream fileInputStream;
		fileInputStream = ResourceManager.getResourceManager().getResourceStream(fileName);
		
		Properties properties = new Properties();
		properties.load(fileInputStream);
		
		return properties;	
		
	}
	
	public void writePropFile(Properties p) throws IOException
	{
		URL url;
		// The leading "/" resolves the name from the classpath root. The decoded URL path is then
		// opened as a plain file, e.g. "My%20Dir" becomes "My Dir".
		url = this.getClass().getResource("/" + m_strPropFileName);
		try
        {
            FileOutputStream fos = new FileOutputStream(URLDecoder.decode (url.getFile(),"UTF-8"));
            // The file is replaced by exactly the entries of p, and store always writes a date
            // comment line.
            p.store(fos, null);
        }
        catch(IOException e)
        {
            // Write errors are printed and passed to the caller as SMS_0041.
            e.printStackTrace();
            throw new IOException("SMS_0041");
        }
	 }
}
