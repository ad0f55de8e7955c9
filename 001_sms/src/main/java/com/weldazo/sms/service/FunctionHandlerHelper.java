/*
 * Sends one command to the terminal and polls for its reply. Each loop pass asks UTContext for the
 * current state, throws on a fatal, error or asleep state, and registers and executes the command
 * when the state is idle. It then sleeps for the wait period and returns the reply once one has
 * arrived for a command it sent. When the timeout budget runs out, it resets the context to IDLE,
 * marks the response as timed out and throws.
 */
package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.cif.service.ResponseProcessor;
import com.weldazo.cif.service.UTContext;
import com.weldazo.cif.service.UTState;
import com.weldazo.command.Command;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;

/**
 * This class retrieves the response sent by a particular UT upon the execution of a particular
 * SMS command and hands the response to the concerned FunctionHandler class.
 *  
 */
public class FunctionHandlerHelper
{
	public String sendCommand(Command cmd, String strMode, Object objParam, String strCmdName) 
									throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException
	{
		// Code to wait for the response
		int nResponseTimeOut = (int)(InterfaceManager.getInstance().getTimeOutPeriod(strCmdName)); //in mSec
		int nTriedFor = InterfaceManager.getInstance().getWaitPeriod(); // in mSec
		boolean bTimeOutFlag = true;
		String strResponse = "";
		UTState utState = null;
		String MMI_9011 = "MMI_9011";
		String MMI_9010 = "MMI_9010";
		String MMI_9012 = "MMI_9012";
		String strErrorMessage = "";
		boolean bCommandSent = false;


		// The budget shrinks by the wait period on each pass, so a 3000 ms timeout with a 500 ms
		// wait gives up to seven passes (3000, 2500, 1500, 1000, 500 and 0 left, plus 2000).
		while(nResponseTimeOut >= 0)
		{
			synchronized( this )
			{
				utState = UTContext.requestToSend();

				if(utState.isFatal())
				{
					throw new UTStateFatalException(MMI_9011);
				}
				if(utState.isError() || utState.isAsleep())
				{
					throw new UTStateErrorException(MMI_9010);
				}
				if(utState.isIdle())
				{
					ResponseProcessor.register(strCmdName);
					cmd.execute(strMode, objParam, utState);
					bCommandSent = true;
				}

				try
				{
					Thread.sleep(nTriedFor);
				} 
				catch( InterruptedException ie )
				{
					try
					{
						LogController.getLogController().addLogMsg("event", "info", ie.getMessage());
					} 
					catch(Exception ioe)
					{
						strErrorMessage = ioe.getMessage();
						MessageHandler.displayMessage(strErrorMessage);
					}
				}
				// A reply counts only after this call has sent its command; before that it is not
				// fetched.
				if(ResponseProcessor.hasResponseCome())
				{
					if(bCommandSent)
					{
						bTimeOutFlag = false;
						strResponse = ResponseProcessor.getResponse();
						break;
					}
				}
	
				nResponseTimeOut = nResponseTimeOut - nTriedFor;
			}
		}

		// This is still true only when the budget ran out without a reply to a sent command.
		if(bTimeOutFlag)
		{
			UTContext.notify("IDLE");
			ResponseProcessor.responseTimedOut(true);
			throw new TimeOutException(MMI_9012);
		}
		return strResponse;
	}
}
