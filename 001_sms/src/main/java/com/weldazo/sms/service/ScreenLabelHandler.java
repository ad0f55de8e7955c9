package com.weldazo.sms.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ScreenResourceManager;

import java.util.HashMap;

/**
 * This class reads the labels of a screen.
 * <P>
 * Null is returned when the labels cannot be read; the error is logged.
 */
public class ScreenLabelHandler
{
  /** message id */
  private static final String MMI_9001 = "MMI_9001";

  /**
   * This method returns the labels of the given screen.
   * 
   * @return Hashmap object
   */
  public static HashMap getScreenLabels(String strScreenName)
  {
    /** states the error message */
    String strErrorMessage = "";

    /** contains the screen elements */
    HashMap hmScreenLabels = null;

    try
    {
      // Any failure here, including a missing resource, is logged as fatal and null is returned,
      // so callers must check for null.
      hmScreenLabels = (HashMap) ScreenResourceManager
          .getScreenElements(strScreenName);
    }
    catch (Exception fnfe)
    {
      strErrorMessage = fnfe.getMessage();
      try
      {
        LogController.getLogController().addLogMsg("event", "fatal",
            strErrorMessage);
      }
      catch (Exception e)
      {
        // If logging fails, the error is shown to the user instead.
        MessageHandler.displayMessage(e.getMessage());
      }
    }
    return hmScreenLabels;
  }
}
