package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CMGDCommand;
import com.weldazo.command.at3gpp.CPMSCommand;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.sms.bo.Message;

import java.util.List;

/**
 * 
 * This class implements the FunctionHandler interface. This class is
 * initialized by an object of FunctionController class in case of Hughes
 * Network System. This class processes CPMS and CMGD responses from the
 * CPMSCommand and CMGDCommand respectively and sends the processed response as
 * a UTResponse object to FunctionController.
 *  
 */
public class HNSDeleteMessageFunctionHandler implements FunctionHandler
{
	private CPMSCommand m_cpms;
	private CMGDCommand m_cmgd;
	private UTResponse m_utResponse;
	private String m_strResponse;
	private Response m_response;

	public HNSDeleteMessageFunctionHandler()
	{
		m_cpms = new CPMSCommand();
		m_cmgd = new CMGDCommand();
	}
	
	/**
	 * This method sets the CPMS command to the memory where the selected
	 * message to be deleted is stored. It then deletes the message using the
	 * CMGD command.
	 * 
	 * The input parameter passed thru the object is a List containing Messages
	 * selected for delete operation. The out parameter is a UTResponse object
	 * containing the errorCode in the event that an error has occurred. If no
	 * error has occurred the UTResponse object will have a null value for
	 * the errorCode.
	 * 
	 * @return UTResponse
	 */
	public UTResponse processRequest(Object objParams) throws UTStateErrorException, UTStateFatalException, 
																TimeOutException, ConnectionException
	{
		// The parameter must be a List of Message objects.
		List lstSelectedMsgs = (List)objParams;
		Message selectedMsg;
		List lstResponseList = null;
		String strErrorCode = "";

		int nMsgCount = lstSelectedMsgs.size();
		for(int i=0; i<nMsgCount; i++)
		{
			selectedMsg = (Message)lstSelectedMsgs.get(i);
			// A message with no storage type or with index 0 sets SMS_0031, but the loop goes on.
			// A later success does not clear that code.
			if(!selectedMsg.getStorageType().equals(""))
			{
				String index = String.valueOf(selectedMsg.getStorageIndex());

				if(!index.equals("0"))
				{
					// The message's memory is selected first because CMGD deletes by index in the
					// current memory. The storage name is sent in quotes.
					m_strResponse = new FunctionHandlerHelper().sendCommand(m_cpms,"set","\""+selectedMsg.getStorageType()+"\"","CPMS");
					Response cmdResponse = m_cpms.processResponse(m_strResponse);
					if (cmdResponse.hasErrors())
					{
						strErrorCode = (String) cmdResponse.getError();
						// The first command error stops the loop; messages already deleted stay
						// deleted.
						break;
					}
					lstResponseList = (List) cmdResponse.getResponse();
					lstResponseList.clear();

					m_strResponse = new FunctionHandlerHelper().sendCommand(m_cmgd,"set",String.valueOf(selectedMsg.getStorageIndex()),"CMGD");
					cmdResponse = m_cmgd.processResponse(m_strResponse);
					if (cmdResponse.hasErrors())
					{
						strErrorCode = (String) cmdResponse.getError();
						break;
					}
					lstResponseList = (List) cmdResponse.getResponse();
					lstResponseList.clear();
				}
				else
					strErrorCode = "SMS_0031";
			}
			else
				strErrorCode = "SMS_0031";
		}

		// Any error code wins. Otherwise the list is the last, cleared CMGD result, or null when
		// nothing was sent.
		if(!strErrorCode.equals(""))
			m_utResponse = new UTResponse(null,strErrorCode);
		else
			m_utResponse = new UTResponse(lstResponseList, null);

		return m_utResponse;
	}

}
