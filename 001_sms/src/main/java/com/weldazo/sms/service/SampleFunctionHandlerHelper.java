package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Command;
import com.weldazo.command.at3gpp.RawDataCommand;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * This class provides the helper methods for the specific function handler
 * classes.
 * 
 */
public class SampleFunctionHandlerHelper
{
  /**
   * This method sends the command to the UT and waits for its response.
   * 
   * @param cmd:
   *          Command
   * @param strMode:
   *          String
   * @param objParam:
   *          Object
   * @param strCmdName
   * @return response string
   * @throws UTStateErrorException
   * @throws UTStateFatalException
   * @throws TimeOutException
   * @throws ConnectionException
   */
  public String sendCommand(Command cmd, String strMode, Object objParam,
      String strCmdName) throws UTStateErrorException, UTStateFatalException,
      TimeOutException, ConnectionException
  {
    // The timeout is per command name. The loop runs while the remaining time is at least 0, and
    // each pass subtracts one wait period. For example, a timeout of 3000 with a wait period of
    // 500 allows up to 7 passes.
    int nResponseTimeOut = InterfaceManager.getInstance().getTimeOutPeriod(
        strCmdName);

    /** wait period between tries */
    int nTriedFor = InterfaceManager.getInstance().getWaitPeriod();

    /** states the time out flag */
    boolean bTimeOutFlag = true;

    /** the response from the UT */
    String strResponse = "";

    UTState utState = null;

    String MMI_9011 = "MMI_9011";

    String MMI_9010 = "MMI_9010";

    String MMI_9012 = "MMI_9012";

    /** specifies the error message */
    String strErrorMessage = "";

    /** specifies whether the command send or not */
    boolean bCommandSent = false;

    String[] multiLines = null;
    boolean bMultiLine = false;
    int i = 0;
    RawDataCommand rawDataCommand = null;

    /*
     * Code is checked whether it is single line or multi Line Command.
     */

    if (strCmdName.indexOf("CMGS") != -1 || strCmdName.indexOf("CMGW") != -1)
    {
      // CMGS and CMGW take a String parameter that is split on "\r". The first line goes out with
      // cmd and every later line as raw data. Each line waits for a response before the next is
      // sent.
      String setParam = (String) objParam;
      multiLines = StringUtilities.split(setParam, "\r");
      bMultiLine = true;
      rawDataCommand = new RawDataCommand();
    }

    while (nResponseTimeOut >= 0)
    {
      synchronized (this)
      {
        utState = UTContext.requestToSend();
        // Fatal, error and asleep states end the call at once with an exception, without the
        // timeout cleanup below.
        if (utState.isFatal())
        {
          throw new UTStateFatalException(MMI_9011);
        }
        if (utState.isError() || utState.isAsleep())
        {
          throw new UTStateErrorException(MMI_9010);
        }
        // When the UT is not idle, nothing is sent on this pass, but the wait period is still
        // spent and subtracted.
        if (utState.isIdle())
        {
          ResponseProcessor.register(strCmdName);
          if (!bMultiLine)
          {
            cmd.execute(strMode, objParam, utState);
          }
          else
          {
            if (i == 0)
            {
              cmd.execute(strMode, multiLines[i], utState);
            }
            else
            {
              rawDataCommand.execute(strMode, multiLines[i], utState);
            }
          }
          bCommandSent = true;
        }

        try
        {
          // An interrupted sleep is only logged, and the loop carries on.
          Thread.sleep(nTriedFor);
        }
        catch (InterruptedException ie)
        {
          try
          {
            LogController.getLogController().addLogMsg("event",
                "info", ie.getMessage());
          }
          catch (Exception ioe)
          {
            MessageHandler.displayMessage(ioe.getMessage());
          }
        }
        // If response comes, the loop is broken.
        if (ResponseProcessor.hasResponseCome() && bCommandSent)
        {
          bTimeOutFlag = false;

          strResponse = ResponseProcessor.getResponse();

          if (!bMultiLine)
          {
            break;
          }
          else
          {
            if (i == (multiLines.length)- 1)
            {
              break;
            }
            else
            {
              // the next line must get its own response before the timeout
              i++;
              bTimeOutFlag = true;
            }

          }

        }
        // It is decremented by the Wait Period.
        nResponseTimeOut = nResponseTimeOut - nTriedFor;
      }
    }

    if (bTimeOutFlag)
    {
      // On timeout, the UT context is set back to IDLE and the ResponseProcessor is told before
      // the exception is thrown.
      UTContext.notify("IDLE");
      ResponseProcessor.responseTimedOut(true);
      throw new TimeOutException(MMI_9012);
    }

    return strResponse;
  }

}
