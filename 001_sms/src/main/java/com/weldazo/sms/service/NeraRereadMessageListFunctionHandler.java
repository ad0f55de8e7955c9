/*
 * Lists the messages again from every storage area except those whose name contains "BM". Unlike
 * the full list handler, it skips modem setup and reuses the text/PDU mode already stored in
 * SMSManager. For each storage, processRequest selects it with CPMS and lists it with CMGL. It
 * returns the collected messages, the latest error code, or both, depending on what was gathered.
 */
package com.weldazo.sms.service;

import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.command.Response;
import com.weldazo.command.at3gpp.CMGLCommand;
import com.weldazo.command.at3gpp.CPMSCommand;
import com.weldazo.commonlib.FunctionHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.exception.TimeOutException;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.exception.UTStateFatalException;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS function handler class to get the list of messages
 * Uses CPMS to get the list of all storage locations and
 * able to get all the messages from all storage locations.
 *
 */
 class NeraRereadMessageListFunctionHandler implements FunctionHandler {

     private CPMSCommand m_cpms;
     private CMGLCommand m_cmgl;
     /**
      * Only response, messageList, m_responseList and the mode and error fields are read by the
      * code here.
      */
     private String response;
     private UTResponse utResponse;
     /**
      * Never cleared, so repeated calls on the same instance keep adding to the messages from
      * earlier calls.
      */
     private ArrayList messageList;
     private boolean bmSupport;
     private String[] memoryNames;
     private boolean m_bSMSMode;
     private String m_strErrorCode = "";
     private List m_responseList;

     public NeraRereadMessageListFunctionHandler() {
         m_cpms = new CPMSCommand();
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
         // The mode is whatever was last stored with SMSManager.setSMSMode, so the list step is
         // expected to have run before this one.
         m_bSMSMode = SMSManager.getSMSMode();

         bListReturned = getMessageList();
         // Equivalent to bListReturned or a non-empty messageList, so messages from storages read
         // before an error are still returned.
         if (bListReturned || (!bListReturned && messageList.size() != 0))
            m_responseList.add(messageList);

         // An error with nothing collected gives an error-only response; an error with messages
         // gives both; otherwise only the list is returned. m_responseList holds just messageList
         // here, with no CNMI entry.
         if(!(m_strErrorCode.equals("")) && m_responseList.size() == 0)
             utResponse = new UTResponse(null, m_strErrorCode);

        else if(!(m_strErrorCode.equals("")) && m_responseList.size() != 0)
            utResponse = new UTResponse((Object)m_responseList, m_strErrorCode);
         else
             utResponse = new UTResponse((Object)m_responseList,null);

         return (utResponse);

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

        // Built per call from the stored mode so CMGL requests the matching format.
        m_cmgl = new CMGLCommand(m_bSMSMode);

        String response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
                m_cpms, "test", null, "CPMS");

        Response cmdResponse = m_cpms.processResponse(response);

        if (cmdResponse.hasErrors()) {

            m_strErrorCode = (String) cmdResponse.getError();
            ret = false;

        } else {

            List responseList = (List) cmdResponse.getResponse();

            // Storage names come from the first element of the CPMS test reply. Iteration uses
            // this array, not responseList, so the later clear does not cut the loop short.
            memoryNames = (String[]) responseList.get(0);

            /* Skip through BroadCast memory; we do not display messages
             * in that memory */
            for (int i = 0; i < memoryNames.length; i++) {
                if (memoryNames[i].indexOf("BM") == -1) {

                    response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
                            m_cpms, "set", "\"" + memoryNames[i] + "\"", "CPMS");

                    cmdResponse = m_cpms.processResponse(response);
                    // A storage that cannot be selected ends the whole listing immediately,
                    // leaving later storages unread.
                    if (cmdResponse.hasErrors()) {
                        m_strErrorCode = (String) cmdResponse.getError();
                        ret = false;
                        return ret;
                    }

                    response = new com.weldazo.sms.service.FunctionHandlerHelper().sendCommand(
                            m_cmgl, "set", memoryNames[i], "CMGL");


                    cmdResponse = m_cmgl.processResponse(response);
                    // Unlike the list handler, a later success does not reset ret. Once any CMGL
                    // fails, the method returns false, but it still reads the remaining storages.
                    if (cmdResponse.hasErrors()) {
                        m_strErrorCode = (String) cmdResponse.getError();
                        ret = false;
                    } else {
                        responseList = (List) cmdResponse.getResponse();
                        messageList.addAll(responseList);
                    }
                    // messageList already holds the added messages, so clearing the reply list
                    // does not remove them from the result.
                    responseList.clear();
                }
            }
        }
        return (ret);
    }
}
