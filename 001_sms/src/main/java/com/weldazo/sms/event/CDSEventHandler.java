package com.weldazo.sms.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.bo.MessagePDU;
import com.weldazo.sms.service.InboxList;
import com.weldazo.sms.service.OutboxList;
import com.weldazo.sms.service.PDUHelper;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.SettingsServiceHandler;
import com.weldazo.sms.service.StringUtilities;
import com.weldazo.sms.ui.InmarsatSMSInbox;

import javax.swing.DefaultListModel;

/**
 * <p>
 * EventHandler for CDS (SMS status report) events.
 * The received status report is placed in the SMS Inbox folder.
 * </p>
 * 
 */
public class CDSEventHandler implements EventHandler{
	/**
	 * This constant <i>RESPONSE_PREFIX</i> holds the prefix of the CDS response
	 */
	private static final String RESPONSE_PREFIX = "+CDS:";
	/**
	 * Each worker started from this handler parses into locals of the same names, so reports that
	 * arrive together do not overwrite each other; in text mode the status message carries "".
	 */
	private String m_strResponseText;
	private String strResponse;
	
	public CDSEventHandler() {
		this.m_strResponseText = "";
		this.strResponse = "";
	}
	/* (non-Javadoc)
	 * @see com.weldazo.commonlib.EventHandler#processEvent(java.lang.Object)
	 */
	public void processEvent(Object objParam) {		
		
		// Constructing StatusReportThread starts its thread, so processEvent returns at once and
		// parsing runs off the caller's thread.
		StatusReportThread	t = new StatusReportThread(objParam,RESPONSE_PREFIX);
	}
	
	class StatusReportThread implements Runnable{
		Object objParam ;
		String strPrefix;
		
		StatusReportThread(Object obj,String strPrefix){
			this.objParam = obj;
			this.strPrefix = strPrefix;
			Thread t = new Thread(this,"");
			t.start();
		}
		
		
		
		/**
		 * <p>
		 * Parses a CDS indication, which is encoded as follows:
		 * <ul>
		 * <li>+CDS: <fo>,<mr>,[<ra>],[<tora>],<scts>,<dt>,<st> or</li>
		 * <li>+CDS: <length><CR><LF><pdu></li>
		 * </ul> 
		 * and places the resulting status message in the Inbox folder.
		 * </p>
		 */
		public void run() {
			String strAddress = "";
			String strMr = "";
			String strTimeStamp = "";				//Message Time Stamp
			String strName = "";					//Sender Name/Address
			String strStatus = "";				//Message Status Report

			String strDeliveryTime="";

			Message statusMsg = null;				//Placing Status Report message in Inbox folder
			String strResponseText = "";

			String strResponse = (String)objParam;
			strResponse = StringUtilities.removeBeginNewLine(strResponse);
			strResponse = StringUtilities.removeEndNewLine(strResponse);
			strResponse = StringUtilities.removeEndOK(strResponse);

			// The "+CDS:" prefix is removed by length, not by matching. The response must begin
			// with it once newlines and the trailing OK are stripped.
			strResponse = strResponse.substring(strPrefix.length()).trim();

			if(SMSManager.getSMSMode() == false)		//PDU mode
			{
				try
				{
					String[] msgInfo = StringUtilities.split(strResponse,"\r\n");
					// In PDU mode, the length and the PDU must be on separate lines. A single-line
					// response produces no message.
					if(msgInfo.length == 1)
					{							
						return ;
					}
					else
					{						
						String pduHexString = msgInfo[1].trim();

						strName = SettingsServiceHandler.getDefaultSCA();

						//here we will assing the values and 
						//create an object of MessagePDU class
						PDUHelper pduHelper = new PDUHelper(); 

						MessagePDU messagePDU = 
							pduHelper.decodeStatusReportPDU(pduHexString, 0, null, null);

						strResponseText = messagePDU.getUserData();			//Message Text Data

						// The report is stored as "REC UNREAD" with storage type "SR" in the
						// inbox. Inserting at model index 0 puts the newest entry at the top.
						statusMsg = new Message(0,"REC UNREAD",
								messagePDU.getSenderAddress(),
								messagePDU.getSenderName(),
								messagePDU.getSCTS(),
								"SR",
								"inbox",
								strResponseText);
						InboxList inbox = InboxList.getInstance();
						inbox.add(statusMsg);

						DefaultListModel dlm = 
							(DefaultListModel)InmarsatSMSInbox.getList().getModel();
						dlm.add(0,statusMsg);
					}

				}
				catch(Exception e)
				{				
					LogController.getLogController().addLogMsg("debug","info", 
					getClass().getName() + ":" +"The response is not proper"+strResponse);
				}				
			}			
			else
			{
				int i = 0;
				
				String[] msgInfo = StringUtilities.split(strResponse,",");

				String[] info = new String[msgInfo.length];
				int j = 0;
				// Splitting on commas breaks quoted fields that contain a comma. A piece that
				// opens a quote is rejoined with the next piece that closes it, so "a and b"
				// become "a,b". Unused slots at the end of info stay null.
				for(i = 0; i < msgInfo.length; i++)
				{
					if(msgInfo[i].startsWith("\"") &&
							(msgInfo[i].endsWith("\"") == false) &&
							msgInfo[i+1].startsWith("\"") == false &&
							msgInfo[i+1].endsWith("\""))
					{
						info[j] = msgInfo[i]+","+msgInfo[i+1];
						i++;
					}
					else
					{
						info[j] = msgInfo[i];
					}
					j++;
				}
				i = 0;
				// info[0], the first octet, is skipped, and info[1] is the reference. Next comes
				// either a quoted address followed by its type, or the time stamp directly. After
				// that, the delivery time is skipped and the status is read.
				strMr = info[++i].trim();	

				if(info[++i].startsWith("\""))
				{
					if(info[i+1].startsWith("\""))
					{
						//No Number Available
						strTimeStamp = StringUtilities.removeQuotes(info[i].trim());
					}
					else
					{
						strAddress = StringUtilities.removeQuotes(info[i].trim());
						//skip the type of address
						i++;
						strTimeStamp = StringUtilities.removeQuotes(info[++i].trim());
					}
				}
				else
				{
					// When the third field is unquoted, it is taken as an empty address and the
					// fourth field is read as the time stamp.
					strTimeStamp = StringUtilities.removeQuotes(info[++i].trim());
				}
				//skip the delivery time
				i++;
				strStatus = StringUtilities.removeQuotes(info[++i].trim());

				Message sentMessage = null; 
				OutboxList list = OutboxList.getInstance(); 
				// The sent message is looked up by reference. Its address is used only when the
				// report carries none.
				sentMessage = list.getMessage(strMr); 

				//If no address is available, use the address of the sent message.
				if(strAddress.equals("")){
					strAddress = sentMessage.getAddress();
				}

				SettingsServiceHandler settingsHandler =
					new SettingsServiceHandler();
				strName = SettingsServiceHandler.getDefaultSCA();

				statusMsg = new Message(0,strStatus,
						strAddress,
						strName,
						strTimeStamp,
						"SR",
						"inbox",
						strResponseText);

				InboxList inbox = InboxList.getInstance();
				inbox.add(statusMsg);

				DefaultListModel dlm = 
					(DefaultListModel)InmarsatSMSInbox.getList().getModel();
				dlm.add(0,statusMsg);
					
			}	

		}					
	}
}
