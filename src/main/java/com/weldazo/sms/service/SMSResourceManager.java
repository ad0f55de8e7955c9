package com.weldazo.sms.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.sms.bo.SCA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class holds the resources used by other classes for data storage. This Resource Manager
 * is incharge for loading from the disc and storing the objects in the respective list.
 * 
 * 
 */
public class SMSResourceManager 
{
	private static ArrayList m_arlMsgClasses = null;
	private static ArrayList m_arlMsgValidities = null;
	/**
	 * Runs when the class is first loaded, so a security session must exist by then.
	 */
	private static String m_strUtName = SecurityManager.getSecurityManager().getSessionInfo().getUTName();
	
	private static String m_strSCANumber = null;
	/**
	 * Returns the Inbox list
	 * @return List
	 */
	public List getInboxList()
	{
		return InboxList.getInstance().getList();
	}
	
	/**
	 * Returns the Outbox list
	 * @return List
	 */
	public List getOutboxList()
	{
		return OutboxList.getInstance().getList();
	}
	
	/**
	 * Returns the SCA list
	 * @return List
	 */
	public List getSCAList()
	{
		return SCAList.getInstance().getList();
	}
	
	
	/**
	 * Returns the Message Classes
	 * @return List
	 */
	public static List getMsgClasses()
	{
		return m_arlMsgClasses;
	}
	
	/**
	 * Returns the Message Validities
	 * @return List
	 */
	public static List getMsgValidities()
	{
		return m_arlMsgValidities;
	}
	
	public static void readMsgClassAndVP()
	{
		SecurityManager securityManager = SecurityManager.getSecurityManager();

		String strLocale = securityManager.getSessionInfo().getLanguageCode();

		// Example: language code "en" gives com/weldazo/resourcemgt/screen/config_en.properties.
		String strFileName = new StringBuilder()
				.append("com/weldazo/resourcemgt/screen/")
				.append("config_")
				.append(strLocale)
				.append(".properties").toString();		    

			System.out.println("SMSResourceManager.readMsgClassAndVP() Reading message class. File path="+strFileName);
		// The lists are reset first, so after an IOException they are empty rather than holding
		// earlier values.
		m_arlMsgClasses = new ArrayList();
		m_arlMsgValidities = new ArrayList();
		
		try
		{
			SCAListHelperManager scaListMgr = new SCAListHelperManager();
			scaListMgr.readMsgClassAndVP(strFileName);
			// These are the same list objects held statically by SCAListHelperManager.
			m_arlMsgClasses = 	scaListMgr.getMsgClasses();
			m_arlMsgValidities = scaListMgr.getMsgValidities();
		}
		catch(IOException e)
		{
			MessageHandler.displayMessage("SMS_0037");
		}
	}
	
	public static void getDefaultSCAFromUT()
	{
		List responselist = null;
		
		final String SMS_0007 = "SMS_0007";
		
		// Clear the list before adding Sca Numbers
		SCAList.getInstance().getList().clear();
		try
		{
			
	   		boolean registrationStatus = GPSManager.getManager().getRegistrationStatus();	
			if (!registrationStatus)
			{
				// UT module is inactive... do nothing
				return;
			}
			  responselist = SMSManager.getObj().getResponse("GetSCA");	
				  if (responselist != null)
				  {
					  /** First SCA in list is the default SCA */
					  SCA defaultSCA = (SCA)responselist.get(0);
					  SCAList.getInstance().add(defaultSCA);
					  m_strSCANumber = defaultSCA.getNumber();
					  // Add it to local property file for future reference
					  try
					  {  
						  
						  // This also updates SCAListHelper.duplicateCheck. A write failure is
						  // ignored, and the in-memory list keeps the default SCA.
						  new SCAListHelper().writeToFile(defaultSCA);
					  }
					  catch(IOException ioe)
					  {
					  }
				  } 			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static String getSCA()
	{
		// Null until getDefaultSCAFromUT has received a response.
		return m_strSCANumber;
	}

}
