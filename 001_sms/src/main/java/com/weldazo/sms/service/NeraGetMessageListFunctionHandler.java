/*
 * Prepares the modem's SMS settings and then lists the messages in every storage area except those
 * whose name contains "BM". processRequest runs the steps in a fixed order: CSMS, CGSMS, a CMGF
 * read that stores text or PDU mode in SMSManager, CSDH in text mode only, CNMI, a SIM SMS status
 * check, and finally CPMS and CMGL for each storage. A failed CSMS, CMGF or CNMI step skips
 * everything after it. The latest error code and m_responseList, which holds the CNMI value and
 * then the message list, are shared instance state. Nothing resets them between calls.
 */
package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CGSMSCommand;
import com.weldazo.command.at3gpp.CMGFCommand;
import com.weldazo.command.at3gpp.CMGLCommand;
import com.weldazo.command.at3gpp.CNMICommand;
import com.weldazo.command.at3gpp.CPMSCommand;
import com.weldazo.command.at3gpp.CSDHCommand;
import com.weldazo.command.at3gpp.CSMSCommand;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * SMS function handler class to get the list of messages
 * Uses CPMS to get the list of all storage locations and
 * reads the messages from each of them.
 *
 */
 class NeraGetMessageListFunctionHandler implements FunctionHandler {

	 /**
	  * Command objects are created once and reused on every call, except m_cmgl, which
	  * getMessageList rebuilds because its constructor takes the text/PDU mode.
	  */
	 private CSMSCommand m_csms;
     private CMGFCommand m_cmgf;
     private CNMICommand m_cnmi;
     private CPMSCommand m_cpms;
     private CMGLCommand m_cmgl;
     private CSDHCommand m_csdh;
     private CGSMSCommand m_cgsms;
     private String response;
     private UTResponse utResponse;
     /**
      * Collects the CMGL results from all storages. It is never cleared, so a second
      * processRequest on the same instance adds to the first call's messages.
      */
     private ArrayList messageList;
     private boolean bmSupport;
     private String[] memoryNames;
     private boolean m_bText;
     /**
      * Holds only the most recent error code. Each failing step overwrites it, and it is never
      * reset to empty.
      */
     private String m_strErrorCode = "";
     private List m_responseList;

     public NeraGetMessageListFunctionHandler() {
     	m_csms = new CSMSCommand();
         m_cmgf = new CMGFCommand();
         m_cnmi = new CNMICommand();
         m_cpms = new CPMSCommand();
         m_csdh = new CSDHCommand();
         m_cgsms = new CGSMSCommand();
         response = new String();
         bmSupport = false;
         messageList = new ArrayList();
         m_responseList = new ArrayList();
     }
     /* (non-Javadoc)
      * @see com.weldazo.commonlib.FunctionHandler#processRequest(java.lang.Object)
      */
     public UTResponse processRequest(Object param) throws
             UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {

         boolean bListReturned = false;

         // CGSMS errors do not stop the sequence. The CSDH result is ignored, and setSMSService
         // returns nothing to test.
         if (setMessageService()) {
//           Gets CGSMS value from preference
             setSMSService();

             if (getSMSMode()) {
                 // Stores the mode so that other handlers can build their CMGL/CMGR commands for
                 // the same format.
                 SMSManager.setSMSMode(m_bText);

                if (m_bText)
                     setShowMode();

                 if (getNewMsgIndication()) {
                     if (SimStatusHandler.getSMSStatus()) {
                         bListReturned = getMessageList();
                         // Reduces to bListReturned or a non-empty messageList, so messages
                         // gathered before a failing storage are still returned together with the
                         // error code.
                         if (bListReturned || (!bListReturned && messageList.size() != 0))
                             m_responseList.add(messageList);
                     }
                 }

                }
         }

         // Three cases: an error with nothing collected gives an error-only response; an error
         // with collected data gives both; no error gives the data alone. m_responseList has an
         // entry whenever the CNMI step ran, even a failing one.
         if(!(m_strErrorCode.equals("")) && m_responseList.size() == 0)
            utResponse = new UTResponse(null, m_strErrorCode);

        else if(!(m_strErrorCode.equals("")) && m_responseList.size() != 0)
            utResponse = new UTResponse((Object)m_responseList, m_strErrorCode);
         else
             utResponse = new UTResponse((Object)m_responseList,null);


         return (utResponse);

     }

    /**
     * Sends CSDH=1 so text-mode listings include header details. A failure only records the error
     * code; processRequest continues.
     */
    private boolean setShowMode() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {
        boolean bRet = true;
		String response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
				m_csdh, "set", "1", "CSDH");

		Response cmdResponse = m_csdh.processResponse(response);

        if (cmdResponse.hasErrors()) {
            m_strErrorCode = (String) cmdResponse.getError();
            bRet = false;
        }
        return bRet;

    }

    /**
     * Sends CSMS=0. When the last value of the reply is the Integer 1, bmSupport is set. A
     * non-Integer value there would throw ClassCastException.
     */
    private boolean setMessageService() throws UTStateErrorException,UTStateFatalException,
            TimeOutException, ConnectionException {

        boolean ret = true;

		String response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
				m_csms, "set", "0", "CSMS");

		Response cmdResponse = m_csms.processResponse(response);

        if(cmdResponse.hasErrors()) {

            m_strErrorCode = (String)cmdResponse.getError();
            ret = false;

        } else {

            List responseList = (List) cmdResponse.getResponse();
            int index = responseList.size() - 1;

            if(((Integer)responseList.get(index)).intValue() == 1)
                    bmSupport = true;

        }
        return ret;

    }

    /**
     * Queries CGSMS with the test form first. Only when that succeeds, and a UTGeneral object is
     * available, is CGSMS set to its configured SMS service value. An error is logged only when
     * the test query fails.
     */
    private void setSMSService() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {
        String response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
				m_cgsms, "test", null, "CGSMS");

		Response cmdResponse = m_cgsms.processResponse(response);

        if (cmdResponse.hasErrors()) {
            m_strErrorCode = (String) cmdResponse.getError();
            logError(m_strErrorCode);
        } else {
            if(InterfaceManager.getInstance().getUTGeneral() != null){

                String parameter = InterfaceManager.getInstance().getUTGeneral().getSMSService();

				response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
						m_cgsms, "set", parameter, "CGSMS");

				cmdResponse = m_cgsms.processResponse(response);
                if (cmdResponse.hasErrors())
                    m_strErrorCode = (String) cmdResponse.getError();
            }
        }
    }

    /**
     * Reads CMGF. A first reply value of "1" means text mode; any other value means PDU mode.
     */
    private boolean getSMSMode() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {

        boolean ret = true;

		String response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
				m_cmgf, "read", null, "CMGF");

		Response cmdResponse = m_cmgf.processResponse(response);

        if (cmdResponse.hasErrors()) {

            m_strErrorCode = (String) cmdResponse.getError();
            ret = false;

        } else {

            List modeList = (List) cmdResponse.getResponse();
            String strSMSMode = (String) modeList.get(0);

            if (strSMSMode.equals("1")) m_bText = true;
            else m_bText = false;

        }
        return ret;
    }

     /**
      * Reads the current CNMI setting and, when modifyCNMIValue returns a new value, writes it
      * back. The first entry of m_responseList is always added here: the new value, the unchanged
      * current value, or "" when a command fails.
      */
     private boolean getNewMsgIndication() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {

         boolean ret = true;

		String response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
				m_cnmi, "read", null, "CNMI");

		Response cmdResponse = m_cnmi.processResponse(response);

         if(cmdResponse.hasErrors()) {

             m_strErrorCode = (String)cmdResponse.getError();
             ret = false;
             m_responseList.add("");

         } else {

             List cnmiResponse = (List) cmdResponse.getResponse();
             String cnmiValue = (String) cnmiResponse.get(0);
            String newCNMIValue = modifyCNMIValue(cnmiValue);

            // An empty result means no change is needed, so no set command is sent.
            if (!newCNMIValue.equals("")) {

                response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
						m_cnmi, "set", newCNMIValue, "CNMI");

				cmdResponse = m_cnmi.processResponse(response);

                if (cmdResponse.hasErrors()) {

                    m_strErrorCode = (String) cmdResponse.getError();
                    ret = false;
                    m_responseList.add("");

                } else
                    m_responseList.add(newCNMIValue);

            } else
                m_responseList.add(cnmiValue);

        }
        return (ret);
    }

    /**
     * Method to get the list of messages from the memory
     * @return
     * @throws UTStateErrorException
     * @throws UTStateFatalException
     * @throws TimeOutException
     * @throws ConnectionException
     */
    private boolean getMessageList() throws UTStateErrorException, UTStateFatalException, TimeOutException, ConnectionException {

        boolean ret = true;

        // Built per call so the list command matches the mode read from CMGF.
        m_cmgl = new CMGLCommand(m_bText);

		String response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
				m_cpms, "test", null, "CPMS");

		Response cmdResponse = m_cpms.processResponse(response);

        if (cmdResponse.hasErrors()) {

            m_strErrorCode = (String) cmdResponse.getError();
            ret = false;

        } else {

            List responseList = (List) cmdResponse.getResponse();

            // The first reply element is taken as a String[] of storage names. Iteration uses this
            // array, so clearing responseList later in the loop does not affect it.
            memoryNames = (String[])responseList.get(0);

            /* Skip through BroadCast memory; we do not display messages
             * in that memory */
			for (int i = 0; i < memoryNames.length; i++) {
				// Any storage whose name contains "BM" is skipped, so broadcast messages are never
				// listed.
				if (memoryNames[i].indexOf("BM") == -1) {

					// Each storage must be selected with CPMS before CMGL lists it. A CPMS failure
					// returns false at once and leaves the remaining storages unread.
					response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
							m_cpms, "set", "\"" + memoryNames[i] + "\"", "CPMS");

					cmdResponse = m_cpms.processResponse(response);
					if (cmdResponse.hasErrors()) {
						m_strErrorCode = (String) cmdResponse.getError();
						ret = false;
						return ret;
					}

					response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
							m_cmgl, "set", memoryNames[i], "CMGL");

					cmdResponse = m_cmgl.processResponse(response);
					// A CMGL failure records the error but continues with the next storage. ret
					// ends up reflecting only the last storage processed, because a later success
					// sets it back to true.
					if (cmdResponse.hasErrors()) {
						m_strErrorCode = (String) cmdResponse.getError();
						ret = false;
					} else {
						responseList = (List) cmdResponse.getResponse();
						messageList.addAll(responseList);
						ret = true;
					}
					// After addAll, messageList holds its own references to the messages, so
					// clearing the reply list does not remove them.
					responseList.clear();
				}
			}
		}
		return (ret);
	}
     /**
      * Looks up the message text for the code and adds it to the event log. If the lookup throws,
      * the exception's message is logged instead.
      */
     private void logError(String strErrorCode) {

   		String strMsg = "";
   		try {
   			strMsg = MessageController.getMessage(strErrorCode);
   			LogController.getLogController().addLogMsg("event", "error", strMsg);
   		} catch (Exception ec) {
   			LogController.getLogController().addLogMsg("event", "error", ec.getMessage());
   		}
   	}
     /** Method to modify the response value for CNMI.
      * Sets mode to 2 and, when mt is 0, sets mt to 1 (+CMTI).
      * Returns the new value, or an empty string when mt is not 0.
      *
      * @param currentCNMIResponse
      * @return
      */
     private String modifyCNMIValue(String currentCNMIResponse) {

         // Example: parsed values 1,0,0,0,0 give mode "1", so it is set to "2". mt is "0", so it
         // is set to "1", and the join gives "2,1,0,0,0". With mt "1" the result stays "", so the
         // mode change is dropped too. Fewer than two parsed values also give "".
         String newCNMI = "";

         Vector parsedValues = StringUtilities.getGroupedList(currentCNMIResponse);

         if(parsedValues.size() > 1) {

             // Forces mode to 2; if mt equals 0, changes it to 1 and rebuilds
             // <mode>,<mt>,<bm>,<ds>,<bfr>

            String mode = (String) parsedValues.get(0);
            if (!(mode.trim().equals("2"))) {
                parsedValues.set(0, "2");
            }

            String mt = (String) parsedValues.get(1);
            if (mt.trim().equals("0")) {
                parsedValues.set(1, "1");
                newCNMI = new String();

                for (int i = 0; i < parsedValues.size(); i++) {
                    newCNMI += parsedValues.get(i);
                    if (i != parsedValues.size() - 1)
                        newCNMI += ",";
                }
            }
        }
        return newCNMI;
     }
}
