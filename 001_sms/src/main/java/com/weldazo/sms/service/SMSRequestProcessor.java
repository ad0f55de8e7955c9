package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.GeneralFunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.BusinessException;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.exception.LongMessageException;
import com.weldazo.sms.exception.SMSSystemException;
import com.weldazo.sms.ui.SMSConstants;

import java.util.List;

/**
 * This class passes SMS requests to the function handlers that interact with
 * the UT.
 */
public class SMSRequestProcessor
{
  /** only one instance is running */
  private static SMSRequestProcessor instance = null;

  /** message id */
  private final String MMI_9002 = "MMI_9002";

  /** message id */
  private final String MMI_9013 = "MMI_9013";

  /** message id */
  private final String MMI_9014 = "MMI_9014";

  /** message id */
  private final String MMI_9999 = "MMI_9999";

  /**
   * Returns the single instance of SMSRequestProcessor
   * 
   * @return SMSRequestProcessor
   */
  public static SMSRequestProcessor getInstance()
  {
    if (instance == null)
    {
      instance = new SMSRequestProcessor();
    }
    return instance;
  }

  /**
   * Constructor for SMSRequestProcessor
   */
  SMSRequestProcessor()
  {
  }

  /**
   * This method processes the given service request for the UT.
   * 
   * @param utName
   *          String
   * @param serviceName
   *          String
   * @param parameters
   *          Object
   * @return UTResponse
   */
  UTResponse processRequest(String utName, String serviceName,
      Object parameters) throws SMSSystemException, LongMessageException
  {
    UTResponse r = null;

    Message msg = null;
    String strText;

    /** maximum count permitted */
    int nMaxCount = 0;

    /** whether messages are sent as unicode */
    boolean unicodeCheck = false;

    // Only "SendMessage" is length-checked, and the check happens before any UT call. The limit is
    // 70 characters with Unicode sending on and 160 otherwise. For example, a 100-character text
    // fails with SMS_0061 under Unicode but passes without it.
    if (serviceName.equalsIgnoreCase("SendMessage"))
    {

      // to identify Maximum count based on the Unicode check.

      // Read the settings file and find the send unicode flag is true or false

      unicodeCheck = SettingsManager.settingsFromFile()
          .isSendUnicodeMessage();

      if (unicodeCheck)
      {
        nMaxCount = SMSConstants.MAX_WORD_COUNT_16_BIT;

        LogController.getLogController().addLogMsg("debug", "info",
            getClass().getName() + ":" + "Max count in if loop is " + nMaxCount);
      }

      else
      {
        nMaxCount = SMSConstants.MAX_WORD_COUNT_8_BIT;

        LogController.getLogController()
            .addLogMsg("debug", "info",
                getClass().getName() + ":" + "Max count in else loop is "
                    + nMaxCount);
      }

      // For "SendMessage", parameters must be a List whose first element is a Message. Only that
      // first message is checked.
      List msgList = (List) parameters;

      msg = (Message) msgList.get(0);

      strText = msg.getText();

      if ((strText.length()) > nMaxCount)
      {
        throw new LongMessageException("SMS_0061");
      }
    }
    try
    {
      // The handler is chosen by UT name and service name.
      FunctionHandler fh = FunctionHandlerFactory.getInstance()
          .getFunctionHandler(utName, serviceName);
      // Every lower-level failure leaves this method as an SMSSystemException. Fatal, timeout and
      // connection failures keep their own message, while the others map to fixed message ids.
      r = fh.processRequest(parameters);
    }
    catch (UTStateFatalException fe)
    {
      throw new SMSSystemException(fe.getMessage());
    }
    catch (UTStateErrorException e)
    {
      try
      {
        // A UT state error does not retry the request. The reply of GeneralFunctionHandler, called
        // with null, is returned in place of the requested service's reply.
        r = new GeneralFunctionHandler().processRequest(null);
      }
      catch (UTStateFatalException usfe)
      {
        throw new SMSSystemException(usfe.getMessage());
      }
      catch (TimeOutException te1)
      {
        throw new SMSSystemException(te1.getMessage());
      }
      catch (ConnectionException ce1)
      {
        throw new SMSSystemException(ce1.getMessage());
      }
      catch (BusinessException e1)
      {
        throw new SMSSystemException(MMI_9999);
      }
    }
    catch (TimeOutException te)
    {
      throw new SMSSystemException(te.getMessage());
    }
    catch (ConnectionException ce)
    {
      throw new SMSSystemException(ce.getMessage());
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new SMSSystemException(MMI_9002);
    }
    catch (InstantiationException ie)
    {
      throw new SMSSystemException(MMI_9013);
    }
    catch (IllegalAccessException iae)
    {
      throw new SMSSystemException(MMI_9014);
    }
    catch (BusinessException e)
    {
      throw new SMSSystemException(MMI_9999);
    }

    return r;
  }
}
