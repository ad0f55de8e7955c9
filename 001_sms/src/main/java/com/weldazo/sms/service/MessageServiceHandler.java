/*
 * Carries out the SMS actions the UI asks for: sending newly composed text, reading new messages
 * from the UT, deleting, saving, and exporting or importing messages through files. Address text
 * is parsed into numbers and names, either as a semicolon-separated list, as "number(name)", or as
 * a name looked up first through GetAddressHelper and then through ContactManager. A number passes
 * when it is all digits after one optional leading '+'. Each request goes to the
 * SMSRequestProcessor singleton under the session's UT name, and the replies update the shared
 * InboxList, OutboxList and DraftList singletons and the inbox Swing list model. When the UT name
 * is "TT", messages use storage type "ME", are not placed in the local outbox or draft list, and
 * the data is read again from the UT instead; problems are shown in dialogs, logged, and reported
 * to callers as null, false or empty results.
 */
package com.weldazo.sms.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.contacts.service.ContactManager;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.exception.LongMessageException;
import com.weldazo.sms.exception.SMSSystemException;
import com.weldazo.sms.ui.FrameBean;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.startup.service.StartupManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 *	Receives requests from the UI to process the services for
 *  send message, read messages, delete messages and save messages.
 */
public class MessageServiceHandler
{
    private LogController m_logController;
    /**
     * Read once when the instance is created, so later session changes are not seen by this
     * handler; every request and every "TT" branch uses this value.
     */
    private String m_strUtName = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName();
    String errorIconPath = "";
    ImageIcon iconError = null;
    /**
     * Labels loaded for the "InmarsatSMS" screen; only the "Error" entry is read here, as the
     * title of error dialogs.
     */
    private HashMap m_hmScreenLabels;
    private String m_strScreenFile    = "InmarsatSMS";
	/**
	 * Constructor
	 **/
	public MessageServiceHandler()
	{
	    // If the log controller cannot be obtained, the failure is shown to the user and
	    // construction goes on with the field unset.
	    try
        {
            m_logController = LogController.getLogController();
        }
	    catch (Exception ioe)
        {
            MessageHandler.displayMessage(ioe.getMessage());
        }
        errorIconPath 		= "com/weldazo/startup/resource/images/Error.gif";
        // The image is resolved through the system class loader, so it has to be reachable on the
        // classpath under this resource path.
        iconError 		= new ImageIcon(ClassLoader.getSystemClassLoader().getResource(errorIconPath));
		m_hmScreenLabels = ScreenLabelHandler.getScreenLabels(m_strScreenFile);
	}
	
	/**
	 *	Builds a newly composed short message and sends it.
	 *
	 *	@param String 	- Message header information
	 *  @param String	- Message text
	 */
	public Vector sendMessage(String strAddressField, String strText)
	{
		// Returns the result of sendMessage(Message) for each address that passes validation, and
		// an entry may be null when that send failed. Addresses that fail validation produce an
		// error dialog and add nothing to the result.
		boolean bError = false;
	    String strAddress = strAddressField;
	    Message newMessage = null;		
		Vector sentMessages = new Vector();
		String strErrorMessage = "";
		String SMS_0011 = "SMS_0011";
		String SMS_0026 = "SMS_0026";
		//case MULTIPLE MESSAGES
		if(strAddressField.indexOf(";") != -1)
		{
			// A semicolon marks a list of recipients, for example "+4412(Ann);555", and each piece
			// is handled separately; names in this branch are not resolved through the provider or
			// contacts.
			String[] strAddresses = StringUtilities.split(strAddressField, ";");									
			//multiple messages
			for(int i=0; i<strAddresses.length; i++)
			{
				// The piece is split at the parentheses: info[0] is taken as the number and
				// info[1], if present, as the name.
				String[] info = StringUtilities.split(strAddresses[i], "()");
				// A non-numeric number part is rejected with SMS_0026, and the remaining pieces of
				// the list are still processed and sent.
				if (isNotNumeric(info[0]))
				{
					bError = true;
					try
                    {
						strErrorMessage = MessageController.getMessage(SMS_0026);																																	
						m_logController.addLogMsg("event", "error", strErrorMessage);						
						FrameBean frm = new FrameBean();
						JOptionPane.showMessageDialog(frm.getFrame(), strErrorMessage, (String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError); 
                    }
                    catch(Exception ec){
						m_logController.addLogMsg("event", "error", ec.getMessage());
						strErrorMessage = "Cannot send message. The address field should only contain numbers.";
						FrameBean frm = new FrameBean();
						JOptionPane.showMessageDialog(frm.getFrame(), strErrorMessage, (String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError); 
                    }
				}						
				else
				{	
					// When no name part is present, the message is given an empty name.
					if(info.length < 2)
					{
						newMessage = new Message(0, "STO UNSENT", info[0], "", "", "",
																		"outbox", strText);
					}
					else
					{
						newMessage = new Message(0, "STO UNSENT", info[0], info[1], "", "",
																		"outbox", strText);						
					}
					// Each recipient is sent in its own request.
					newMessage = sendMessage(newMessage);
					//add every message to the ResultSet
					sentMessages.add(newMessage);
				}
			}
		}
		//single messsage
		else
		{	
			// A single address without parentheses is either a plain number or a name to look up.
			if ((strAddressField.indexOf("(") == -1 && strAddressField.indexOf(")") == -1))
			{
				if (isNotNumeric(strAddressField))
				{
					/////get the address from the service provider
					strAddress = (new GetAddressHelper()).getSenderAddress(strAddressField);
					if (strAddress.equals(""))
					{
						strAddress = new ContactManager().getNumber(strAddressField);
						if(strAddress.equals("")){
							bError = true;
							try
                            {
								// An unresolved entry that contains a space is reported with
								// SMS_0026, and any other unresolved entry with SMS_0011.
								if (strAddressField.indexOf(" ") != -1)
									strErrorMessage = MessageController.getMessage(SMS_0026);
								else
									strErrorMessage = MessageController.getMessage(SMS_0011);							
								
								m_logController.addLogMsg("event", "error", strErrorMessage);																
								FrameBean frm = new FrameBean();
								JOptionPane.showMessageDialog(frm.getFrame(), strErrorMessage, (String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError); 
                            }
							catch(Exception ec){
								m_logController.addLogMsg("event", "error", ec.getMessage());
							}
						}
					}
				}	
			}
			else if (strAddressField.indexOf("(") != -1 && strAddressField.indexOf(")") != -1)
			{	
				// For the "number(name)" form the number part has to be numeric; the name then
				// replaces strAddressField so that it becomes the message's second field.
				String[] info = StringUtilities.split(strAddressField, "()");
				if (isNotNumeric(info[0]))
				{
					bError = true;
					try
                    {
						strErrorMessage = MessageController.getMessage(SMS_0026);							
						m_logController.addLogMsg("event", "error", strErrorMessage);
						FrameBean frm = new FrameBean();
						JOptionPane.showMessageDialog(frm.getFrame(), strErrorMessage, (String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError); 
                    }
                    catch(Exception ec){
						m_logController.addLogMsg("event", "error", ec.getMessage());
						strErrorMessage = "Cannot send message. The address field should only contain numbers.";
						FrameBean frm = new FrameBean();
						JOptionPane.showMessageDialog(frm.getFrame(), strErrorMessage, (String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError); 
                    }
				}
				else
				{
					strAddress = info[0];
					// The name is taken only when the split gives exactly two parts.
					if(info.length == 2 && (info[1] != null || info[1] !=""))
					{
						strAddressField = info[1];						
					}
				}	
			}
			// If only one parenthesis is present, neither branch above runs and strAddress keeps
			// the raw text. For example, "123(Bob" then fails the numeric check below and is
			// reported with SMS_0026.
			if(!bError)
			{
				// This check also catches a looked-up number that is not numeric. For a plain
				// number such as "+44123", both the address and the name field stay "+44123".
				if(!isNotNumeric(strAddress))
				{		
					newMessage = new Message(0, "STO UNSENT", strAddress, strAddressField, "", "",
																		"outbox", strText);
					newMessage = sendMessage(newMessage);	                                        
					sentMessages.add(newMessage);				
				}
				else
				{	
					try
                    {
						strErrorMessage = MessageController.getMessage(SMS_0026);								
						m_logController.addLogMsg("event", "error", strErrorMessage);
						FrameBean frm = new FrameBean();
						JOptionPane.showMessageDialog(frm.getFrame(), strErrorMessage, (String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError); 
                    }
                    catch(Exception ec){
						m_logController.addLogMsg("event", "error", ec.getMessage());
						strErrorMessage = "Cannot send message. The address field should only contain numbers.";
						FrameBean frm = new FrameBean();
						JOptionPane.showMessageDialog(frm.getFrame(), strErrorMessage, (String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError); 
                    }
				}
			}
		}
		return sentMessages;
	}

	/**
	 *	Sends a user message.
	 *
	 *	@param Message	- Outgoing message
	 */
	public Message sendMessage(Message msg)
	{
	    // Returns the message from the UT reply. It returns null when no connection is available,
	    // when the UT reports an error, or when saving the sent messages fails.
	    Message newMsg = null;
	    List resultset = new ArrayList();
	    List drftmsglist = new ArrayList();
	    String SMS_0012 = "SMS_0012";

		// The processor takes a list, so the single message is wrapped in one.
		resultset.add(msg);
		try 
        {
           	if(StartupManager.isConnectionAvailable())
            {
                SMSRequestProcessor srp = SMSRequestProcessor.getInstance();
                UTResponse utResponse = srp.processRequest(m_strUtName, "SendMessage", resultset);
                resultset = (List)utResponse.getResponse();
	            // The first reply element is taken before the error check and is replaced as the
	            // loop walks the reply.
	            newMsg = (Message)resultset.get(0);
	            if(!(utResponse.hasErrors()))
		        {					
					for(int i = 0; i < resultset.size(); i++)
					{						
						newMsg = (Message)resultset.get(i);						
						if (newMsg.inDraft())
						{		
							// Only drafts still held in DraftList are collected for deletion on the UT
							// and leave the local draft list here. For "TT" they keep their draft
							// state with storage type "ME". Otherwise they are moved to the outbox.
							if(DraftList.getInstance().isPresent(newMsg))
							{
								if (m_strUtName.equalsIgnoreCase("TT")) {
									newMsg.setStorageType("ME");
								} 				    	
								drftmsglist.add(newMsg);
								DraftList.getInstance().delete(newMsg);
								
								if(!(m_strUtName.equalsIgnoreCase("TT")))
								{
									newMsg.changeToOutbox();
								}
							}
						}
						//adding to Outbox list even if user has deleted it in Draft					
						if(!(m_strUtName.equalsIgnoreCase("TT")))
						{
							// Outside "TT", every message in the reply goes to the outbox, drafts
							// included.
							OutboxList.getInstance().add(newMsg);
						}
					}	
					// The delete request is sent even when no drafts were collected, and its reply
					// is not checked.
					srp.processRequest(m_strUtName, "DeleteMessage", drftmsglist);
					if (m_strUtName.equalsIgnoreCase("TT")) {
						// For "TT" the lists are read again from the UT so that the local view
						// matches the device.
						new SMSManager().readMessagesAgainFromUT();
					}
					if((!(m_strUtName.equalsIgnoreCase("TT"))))
					{
					    // Outside "TT", the whole reply is stored through SaveMessage; if that
					    // fails the caller gets null even though the send succeeded.
					    boolean ret = saveUnsentMessages(resultset);					        
					    if(!ret)
					    {
							newMsg = null;
					    }
					}
													
				}
				else
				{
					newMsg = null;
					// The UT's error text is passed to SMSErrorHandler together with key SMS_0012.
					new SMSErrorHandler().handleUTError((String)utResponse.getError(), SMS_0012);
				}
			}
        }
		catch(SMSSystemException sse)
		{
		    new SMSErrorHandler().handleSystemException(sse.getMessage(), SMS_0012);		    
		}
		catch(LongMessageException le)
		{			
			new SMSErrorHandler().handleSystemException(le.getMessage(), SMS_0012);		    
		}
        catch(Exception ex)
        {
            // Other exceptions are only logged, and newMsg keeps whatever value it had reached.
            LogController.getLogController().addLogMsg("event", "error", ex.getMessage());
        }				
		return newMsg;
	}
	
	/**
	 *	Reads all new short messages from UT and adds the received
	 *	messages to the List.
	 */
	public synchronized void readMessages()
	{
	    // Synchronized on this handler, so two calls on the same instance do not overlap; separate
	    // instances are not serialized against each other.
	    String SMS_0010 = "SMS_0010";
	     
		// NewMessageDataList holds the pending new-message entries, which are sent as the request
		// payload; nothing happens when it is empty.
		if(NewMessageDataList.getInstance().getList().size() !=0)
		{
			try 
            {
                if(StartupManager.isConnectionAvailable())
                {
                    UTResponse utResponse = SMSRequestProcessor.getInstance().processRequest(m_strUtName, "ReadMessage", NewMessageDataList.getInstance().getList());
                    if (utResponse.hasErrors())
                    {
                        new SMSErrorHandler().handleUTError((String)utResponse.getError(), SMS_0010);
						// The pending list is cleared after success, after a UT error, or after an
						// SMSSystemException; other exceptions leave it in place for the next
						// call.
						NewMessageDataList.getInstance().getList().clear();                        
                    }
		            else
		            {	    
			            List lstNewMessages = (List)utResponse.getResponse();				    
			            //newMessages back from UT can be 1 or more than 1 new message
			            //add the messages to the ArrayList
			            for(int i = 0; i<lstNewMessages.size();i++)
			            {
			                Message newMsg = (Message)lstNewMessages.get(i);   
							// For "TT", the lists are read again from the UT for each new message,
							// and the matching inbox entry is then found by reference and marked
							// "REC UNREAD" if the inbox view exists.
							if(m_strUtName.equalsIgnoreCase("TT"))
							{
								new SMSManager().readMessagesAgainFromUT();
								if (InmarsatSMSInbox.getList() != null){
							    	Message editMsg=InboxList.getInstance().getMessage(newMsg.getReference());
									editMsg.setStatus("REC UNREAD");       
								}
							}
							else{														
								// Outside "TT", the message is added to InboxList and to the top
								// of the visible list, and the top row is selected.
								addMessageToList((Message)lstNewMessages.get(i));	
								if (InmarsatSMSInbox.getList() != null){
									InmarsatSMSInbox.getList().setSelectedIndex(0);
								}
							}
			            }
						NewMessageDataList.getInstance().getList().clear();	
						
			        }
				}				
            }
            catch(SMSSystemException sse)
		    {
				NewMessageDataList.getInstance().getList().clear();
	            new SMSErrorHandler().handleSystemException(sse.getMessage(),SMS_0010);
	        }
	        catch(Exception ex)
            {
                LogController.getLogController().addLogMsg("event", "error", ex.getMessage());
            }
        }
	}
	
	/** 
	* 	Newly received message is added to the List
	*	@param Message	-received message from UT
	*/
	public void addMessageToList(Message newMsg)
	{
		// The message goes into the visible model at index 0, so the newest message appears first;
		// this assumes the inbox JList uses a DefaultListModel.
		InboxList.getInstance().add(newMsg);
		if (InmarsatSMSInbox.getList() != null){
			DefaultListModel inboxData = (DefaultListModel)InmarsatSMSInbox.getList().getModel();
			inboxData.add(0, newMsg);
		}
	}
	
	/**
	 *	Removes messages from the list after delete request processed by UT.
	 *  @param lstSelectedMsgs	- the messages deleted from UI	  
	 **/
	public List deleteMessages(List lstSelectedMsgs)
	{
	    // Returns the same list after a successful delete. It returns null after a UT error or an
	    // SMSSystemException, and returns the list unchanged when no connection is available and
	    // nothing was deleted.
	    String SMS_0013 = "SMS_0013";

		try 
        {
            if(StartupManager.isConnectionAvailable())
            {
                UTResponse utResponse = SMSRequestProcessor.getInstance().processRequest(m_strUtName, "DeleteMessage", lstSelectedMsgs);
                if (utResponse.hasErrors())
                {
					lstSelectedMsgs = null;
                    new SMSErrorHandler().handleUTError((String)utResponse.getError(), SMS_0013);
                }
				else
				{	
					Message deletedMsg;
					for(int i=0;i<lstSelectedMsgs.size();i++)
					{
						// The local list is chosen from each message's box; a message in none of
						// the three boxes is left alone.
						deletedMsg = (Message)lstSelectedMsgs.get(i);
						if (deletedMsg.inInbox())
							InboxList.getInstance().delete(deletedMsg);
						else if (deletedMsg.inOutbox())
							OutboxList.getInstance().delete(deletedMsg);
						else if (deletedMsg.inDraft())
							DraftList.getInstance().delete(deletedMsg);
					}
		        }
            }
        }
        catch(SMSSystemException sse)
		{
			lstSelectedMsgs = null;
	        new SMSErrorHandler().handleSystemException(sse.getMessage(), SMS_0013);
	    }
		catch(Exception ex)
        {
            LogController.getLogController().addLogMsg("event", "error", ex.getMessage());
        }
		return lstSelectedMsgs;
	}

    /**
     * Builds messages the same way as sendMessage but stores them through saveUnsentMessages
     * instead of sending them. strBoxType sets their box, and the storage type is "ME" for "TT"
     * and "SM" for any other UT.
     */
    public Vector saveMessage(String strAddressField, String strText, String strBoxType){
	    Message savedMessage = null;
		boolean bError = false;
	    String strAddress = strAddressField;
		Vector savedMessages = new Vector();
		String strErrorMessage = "";
		String SMS_0014 = "SMS_0014";
		String strStorageType = "";
		if(m_strUtName.equalsIgnoreCase("TT")){
			strStorageType = "ME";
		}
         else{
        	strStorageType = "SM";
         }
		// In the list form no numeric check is done, so every piece becomes a message, including
		// ones whose number part is not numeric.
		if(strAddressField.indexOf(";") != -1){
			String[] strAddresses = StringUtilities.split(strAddressField, ";");
			
			//multiple messages
			for(int i=0; i<strAddresses.length; i++){
				String[] info = StringUtilities.split(strAddresses[i], "()");
				
				if(info.length < 2){
					savedMessage = new Message(0, "STO UNSENT", info[0], "", "", strStorageType, strBoxType, strText);
				}
				else{
						savedMessage = new Message(0, "STO UNSENT", info[0], info[1], "", strStorageType, strBoxType, strText);							
				}				
				savedMessages.add(savedMessage);					
			}
		}
		//single messsage
		else{				
			if ((strAddressField.indexOf("(") == -1 && strAddressField.indexOf(")") == -1)){
				if (isNotNumeric(strAddressField)){
					// Digits split by spaces, such as "123 456", are reported with SMS_0028
					// instead of being looked up as a name.
					if(isNumberAndContainSpaces(strAddressField)){
						bError = true;
						try{
							strErrorMessage = MessageController.getMessage("SMS_0028");															
							m_logController.addLogMsg("event", "error", strErrorMessage);
							FrameBean frm = new FrameBean();
							JOptionPane.showMessageDialog(frm.getFrame(), strErrorMessage, (String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError); 
                    	}
                    	catch(Exception ec){
							m_logController.addLogMsg("event", "error", ec.getMessage());
                    	}
					}
					else{
						/////get the address from the service provider
						strAddress = (new GetAddressHelper()).getSenderAddress(strAddressField);
					
						//if there is no service provider present,try for the address in contacts
						if (strAddress.equals("") && !strAddressField.equalsIgnoreCase("Nonumber")){
							// The text "Nonumber", compared without regard to case, skips the
							// contacts lookup.
							strAddress = new ContactManager().getNumber(strAddressField);
							if(strAddress.equals("")){
								bError = true;
			
								try {														
									strErrorMessage = MessageController.getMessage(SMS_0014);														
									m_logController.addLogMsg("event", "error", strErrorMessage);			
									FrameBean frm = new FrameBean();
									JOptionPane.showMessageDialog(frm.getFrame(), strErrorMessage, (String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError); 
								}
								catch(Exception ec){
									m_logController.addLogMsg("event", "error", ec.getMessage());					
								}
							}
					
						}
					}					
				}	
			}			
			else if (strAddressField.indexOf("(") != -1 && strAddressField.indexOf(")") != -1){	
				String[] info = StringUtilities.split(strAddressField, "()");
				if (isNotNumeric(info[0])){
					bError = true;
					try{
						strErrorMessage = MessageController.getMessage(SMS_0014);																											
						m_logController.addLogMsg("event", "error", strErrorMessage);				
						FrameBean frm = new FrameBean();
						JOptionPane.showMessageDialog(frm.getFrame(), strErrorMessage, (String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError); 
                    }
                    catch(Exception ec){
                    	m_logController.addLogMsg("event", "error", ec.getMessage());
                    }
				}
				else{
					strAddress = info[0];
					if(info.length == 2 && (info[1] != null || info[1] !="")){
						strAddressField = info[1];						
					}
				}	
			}
			if(!bError){
				// A looked-up address that contains "(" is split again, in the same way as typed
				// input.
				if(strAddress.indexOf("(") != -1){
					String[] info = StringUtilities.split(strAddress, "()");
					strAddress = info[0];
					if(info.length == 2 && (info[1] != null || info[1] !="")){
						strAddressField = info[1];						
					}
				}
				// An empty strAddress passes this check, because it has no non-digit characters.
				// For example, "Nonumber" with no provider address is saved with an empty number.
				if(!isNotNumeric(strAddress)){
					savedMessage = new Message(0, "STO UNSENT", strAddress, strAddressField, "", strStorageType, strBoxType, strText);									
					savedMessages.add(savedMessage);				
				} 
				else{
					try{	
						strErrorMessage = MessageController.getMessage(SMS_0014);																											
						m_logController.addLogMsg("event", "error", strErrorMessage);				
						FrameBean frm = new FrameBean();
						JOptionPane.showMessageDialog(frm.getFrame(), strErrorMessage, (String)m_hmScreenLabels.get("Error"), JOptionPane.ERROR_MESSAGE, iconError);

                    }
				    catch(Exception ec){
				    	m_logController.addLogMsg("event", "error", ec.getMessage());					
				    }
				}
			}
		}		
		// Saving happens only when at least one message was built; on failure the vector is
		// emptied, so the caller receives no messages.
		if(savedMessages.size() != 0){
			boolean ret = saveUnsentMessages(savedMessages);					        
		    if(!ret){
				savedMessages.clear();
		    }
		}
		return savedMessages;
	}
	
	///THIS FUNCTION IS TO DEAL WITH SPACES IN THE ADDRESS FIELD
	private boolean isNumberAndContainSpaces(String strAddress){
		// Returns true only when the text, after one optional leading '+', contains a space and is
		// all digits once CR, LF, tab and space are removed. For example, "+12 34" gives "1234"
		// and true, while "12\t34" gives false because only a space sets the blank flag.
		String str = strAddress;
		char ch;
		boolean ret = false;
		boolean blank = false;
		int numericCount = 0;						
		//skip a leading plus sign
		if (str.startsWith("+")){
			str = str.substring(1, str.length());
		}
		for (int i=0; i<str.length();i++){
			ch = str.charAt(i);
			if (ch == ' '){
				blank = true;
				break;
			}
		}
		//to avoid spaces,carriage return,newline and tab
		str = StringUtilities.oldReplace(str, "\r", "");
		str = StringUtilities.oldReplace(str, "\n", "");
		str = StringUtilities.oldReplace(str, "\t", "");
		str = StringUtilities.oldReplace(str, " ", "");																			
		
		for (int i=0; i<str.length();i++){
			ch = str.charAt(i);
			if (Character.isDigit(ch)){
				numericCount++;
			}			
		}
		// Text made only of spaces becomes empty here, so the counts are both 0 and the result is
		// true.
		if (numericCount == str.length()){
			if (blank){
				ret = true; 
			}
			else{
				ret = false;
			}
		}
		else{
			ret = false;
		}
		return ret;
	}

	/**
	 * Function to check if the address field of the Message has a numeric value or not.
	 *
	 * @param strAddress - the address to check.
	 * @return bRet 	 - True if the address contains an alphabetic value, false	if 
	 *					 	it contains a numeric value.
	 */
	private boolean isNotNumeric(String strAddress)
	{
		// Strips only one leading '+'. Because Character.isDigit is used, digits from other
		// Unicode scripts also count as numeric.
		boolean bRet = false;	
		String str = strAddress;
		int numericCount = 0;	
		char ch;
		if (str.startsWith("+"))
		{
			str = str.substring(1, str.length());
					
		}
		for (int i=0; i<str.length();i++)
		{
			ch = str.charAt(i);
			if (Character.isDigit(ch))
			{
				numericCount++;
			}			
		}			
		// Empty input and "+" alone both give equal counts of 0, so they count as numeric and
		// return false. "+44 12" returns true because the space is not a digit.
		if (numericCount == str.length())
		{
			bRet = false; 
		}
		else
		{
			bRet = true;
		}					
		return bRet;
	}
	
	/**
	 *
	 * Saves unsent messages to the Draft list and the saved messages box.
	 *	
	 *	@param lstUnsentMsgs the messages to be added to the draft list.
	 */
	public boolean saveUnsentMessages(List lstUnsentMsgs)
	{
	    // Returns false only after a UT error or an SMSSystemException; it returns true when no
	    // connection is available and when other exceptions are logged.
	    String SMS_0015 = "SMS_0015";
	    boolean ret = true;
        
		try
        {
            if(StartupManager.isConnectionAvailable())
            {
                UTResponse utResponse = SMSRequestProcessor.getInstance().processRequest(m_strUtName, "SaveMessage", lstUnsentMsgs);
                if (utResponse.hasErrors())
                {
                    ret = false;
                    new SMSErrorHandler().handleUTError((String)utResponse.getError(), SMS_0015);
                }
                else
                {
					List lstUpdatedMsgs = (List)utResponse.getResponse();
					Message msg;
					for(int i=0;i<lstUpdatedMsgs.size();i++)
					{
						msg = (Message)lstUpdatedMsgs.get(i);
						// Only the draft messages in the reply are used here: outside "TT" they go
						// to DraftList, and for "TT" the lists are read again from the UT for each
						// one.
						if(msg.inDraft())
						{
							if(!(m_strUtName.equalsIgnoreCase("TT")))
								DraftList.getInstance().add(msg);
							else {
								new SMSManager().readMessagesAgainFromUT();
							}
						}
					}
				}	
            }
        }
		catch(SMSSystemException sse)
		{
			ret = false;
		    new SMSErrorHandler().handleSystemException(sse.getMessage(), SMS_0015);		    
		}
		catch(Exception ex)
        {
            try
            {
                LogController.getLogController().addLogMsg("event", "error", ex.getMessage());
            }
            catch(Exception ioe)
            {
                MessageHandler.displayMessage(ioe.getMessage());
            }
        }        				
		return ret;
	}
	
	/**
	 *	Exports the given messages to a file.
	 *	
	 *  @param	List		-the messages to be exported. 	 
	 *  @param	String		-the filename to export to.
	 */

	public boolean exportToFile(List lstExportList, String strFileName)
 	{
        String MMI_9005		= "MMI_9005";
        // Returns false when the file helper throws any exception, and the user is then shown key
        // SMS_0035.
        boolean bRetValue	= true;
        SMSFileHelper smsFileHelper;
        smsFileHelper = new SMSFileHelper(strFileName);
        try
        {
		 	smsFileHelper.writeToFile(lstExportList);
        }
        catch(Exception e)
        {
			bRetValue = false;
            e.printStackTrace();
			m_logController.addLogMsg("event", "error", e.getMessage());
			// The IOException only carries the text "SMS_0035" to the error handler, and no key is
			// passed with it.
			IOException ioe = new IOException("SMS_0035");
			new SMSErrorHandler().handleSystemException(ioe.getMessage(),"");		    
        }
	    return bRetValue;
	}

	public void exportUnsentMessagesToFile(List lstUnsentMessages, String strFileName)
	{
        String MMI_9005		= "MMI_9005";
        SMSFileHelper smsFileHelper;
        smsFileHelper = new SMSFileHelper(strFileName);
        try
        {						
		 	smsFileHelper.writeToFile(lstUnsentMessages);
        }
        catch(Exception e)
        {
            // Write failures are reported with key MMI_9005, and nothing is returned to the
            // caller.
            new SMSErrorHandler().handleSystemException(e.getMessage(),MMI_9005);		    
        }
	}
	/**
	 *	Imports messages from a file and adds them to the matching message box.
	 *	
	 *  @param	String		-the filename to be imported from.
	 */
	public List importMsgsFromFile(String strFileName)
	{
	    // Returns null if reading throws; an empty list is reported as SMS_0036 but is still
	    // returned.
	    List lstImportedMsgs = null;
	    String MMI_9005			= "MMI_9005";
	    String MMI_9002			= "MMI_9002";
	    SMSFileHelper smsFileHelper;
        smsFileHelper = new SMSFileHelper(strFileName);
	    try 
        {
            lstImportedMsgs = smsFileHelper.readFromFile();
			Message importedMsg;
			MessageList lstImportedBox;
			if(lstImportedMsgs.size() != 0)
			{
				// The target box is chosen from the first message alone, and the whole list is
				// handed to that box in one call, whatever box the other messages carry.
				importedMsg = (Message)lstImportedMsgs.get(0);
				if (importedMsg.inDraft())
					lstImportedBox = DraftList.getInstance();
				else if (importedMsg.inOutbox())
					lstImportedBox = OutboxList.getInstance();
				else
					lstImportedBox = InboxList.getInstance();
				
				lstImportedBox.add(lstImportedMsgs);				
			}
			else
			{
				new SMSErrorHandler().handleSystemException("SMS_0036","");
			}
        }
        catch (IOException e)
        {
			IOException ioe = new IOException("SMS_0036");
			new SMSErrorHandler().handleSystemException(ioe.getMessage(),"");		    

        }catch(Exception cnfe)
	    {
            // Failures other than IOException are reported with key MMI_9002 and also logged.
            new SMSErrorHandler().handleSystemException(cnfe.getMessage(),MMI_9002);
            LogController.getLogController().addLogMsg("event", "error", cnfe.getMessage());
        }
	    return lstImportedMsgs;
	}	
}
