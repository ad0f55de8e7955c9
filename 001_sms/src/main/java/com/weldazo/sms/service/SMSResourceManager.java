package com.weldazo.sms.service;

import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.exception.SMSSystemException;
import com.weldazo.startup.service.StartupManager;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

/**
 * This class provides access to the inbox, outbox and SCA lists, the message
 * classes and validities, and the default SCA read from the UT.
 */
public class SMSResourceManager
{
  /** ArrayList of message classes */
  private static ArrayList m_arlMsgClasses = null;

  /** ArrayList of validity period */
  private static ArrayList m_arlMsgValidities = null;

  /**
   * This is read once, when the class loads, from the session in effect at that time.
   */
  private static String m_strUtName = com.weldazo.security.service.SecurityManager
      .getSecurityManager().getSessionInfo().getUTName();

  private static String m_strSCANumber = null;

  public SMSResourceManager()
  {
  }

  /**
   * This method gets the list of SMS from the InboxList.
   * 
   * @return List
   */
  public List getInboxList()
  {
    return InboxList.getInstance().getList();
  }

  /**
   * This method gets the list of SMS from the OutboxList.
   * 
   * @return List
   */
  public List getOutboxList()
  {
    return OutboxList.getInstance().getList();
  }

  /**
   * This method gets the list of SCA from the SCAList.
   * 
   * @return List
   */
  public List getSCAList()
  {
    return SCAList.getInstance().getList();
  }

  /**
   * This method gets the list of message classes read from the property file
   * 
   * @return List
   */
  public static List getMsgClasses()
  {
    return m_arlMsgClasses;
  }

  /**
   * This method gets the list of message validities read from the property
   * file
   * 
   * @return List
   */
  public static List getMsgValidities()
  {
    return m_arlMsgValidities;
  }

  /**
   * The readMsgClassAndVP() reads the message class and message validity
   * details from the config properties file of the session's language
   * 
   */
  public static void readMsgClassAndVP()
  {
    SCAListHelperManager scaListMgr = null;
    String strLocale = com.weldazo.security.service.SecurityManager
        .getSecurityManager().getSessionInfo().getLanguageCode();
    // The file name follows the session language. For example, code "en" gives
    // com/weldazo/sms/resource/config_en.properties.
    String strFileName = "com/weldazo/sms/resource/config_" + strLocale
        + ".properties";

    String strLine = "";

    BufferedReader br = null;
    List msgClasses = null;
    List msgValidities = null;

    boolean bClass = false;
    boolean bValidity = false;

    String MMI_9005 = "MMI_9005";

    // If SCAListHelperManager cannot be built, both lists stay empty instead of keeping values
    // from an earlier read.
    m_arlMsgClasses = new ArrayList();
    m_arlMsgValidities = new ArrayList();

    try
    {
      scaListMgr = new SCAListHelperManager();

      try
      {
        // A read failure is only printed; the lists are then taken from the manager as they are.
        scaListMgr.readMsgClassAndVP(strFileName);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      m_arlMsgClasses = scaListMgr.getMsgClasses();

      m_arlMsgValidities = scaListMgr.getMsgValidities();
    }
    catch (Exception e)
    {
      // Failures are reported as SMS_0037 with no parent message id.
      Exception ioe = new Exception("SMS_0037");
      SMSErrorHandler errorHandler = new SMSErrorHandler();
      errorHandler.handleSystemException(ioe.getMessage(), "");
    }
  }

  /**
   * Default SCA is obtained from the UT in this function.
   * <P>
   * Only after successful getting the default SCA from the UT, this function
   * adds it to the SCAList and writes it through SCAListHelper.
   * 
   * 
   */
  public static void getDefaultSCAFromUT()
  {
    String SMS_0007 = "SMS_0007";
    SCA defaultSCA = null;

    // The SCA list is cleared before the request, so any failure leaves it empty. m_strSCANumber
    // still keeps the number from the last successful read.
    SCAList.getInstance().getList().clear();

    try
    {
      if (StartupManager.isConnectionAvailable())
      {
        SMSRequestProcessor srp = SMSRequestProcessor.getInstance();
        UTResponse utResponse = srp.processRequest(m_strUtName,
            "GetSCA", null);

        if (utResponse.hasErrors())
        {
          SMSErrorHandler errorHandler = new SMSErrorHandler();
          errorHandler.handleUTError((String) utResponse.getError(),
              SMS_0007);
        }

        else
        {
          defaultSCA = (SCA) utResponse.getResponse();

          // Only when the reply has no errors is the SCA added to the list and its number stored.
          SCAList.getInstance().add(defaultSCA);

          m_strSCANumber = defaultSCA.getNumber();

          // add the SCA number to the file
          try
          {
            // A failed file write is ignored; the SCA stays in the list and its number stays
            // stored.
            SCAListHelper scaHelper = new SCAListHelper();
            scaHelper.writeToFile(defaultSCA);
          }
          catch (Exception ioe)
          {
          }
        }
      }
    }
    catch (SMSSystemException sse)
    {
      SMSErrorHandler errorHandler = new SMSErrorHandler();
      errorHandler.handleSystemException(sse.getMessage(), SMS_0007);
    }
    catch (BusinessException be)
    {
      SMSErrorHandler errorHandler = new SMSErrorHandler();
      errorHandler.handleSystemException(be.getMessage(), SMS_0007);
    }
  }

  /**
   * <P>
   * This getSCA function returns the number of the default SCA read from the
   * UT, or null if it has not been read.
   * 
   * @return String
   */
  public static String getSCA()
  {
    return m_strSCANumber;
  }
}
