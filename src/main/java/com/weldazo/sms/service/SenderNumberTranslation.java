/*
 * Finds a display name for an SMS sender number. The number is matched against the SIM contacts
 * first and then the terminal contacts. If neither list matches, the number is returned as given.
 */
package com.weldazo.sms.service;

import com.weldazo.contacts.bo.Contact;
import com.weldazo.contacts.service.ContactManager;

import java.util.List;

public class SenderNumberTranslation {

	public List m_simList = null;
	public List m_utList = null;
	private String m_SenderName = "";
	private String m_SenderNumber = "";
	private String m_SenderAddType = "";
	private String m_MainSenderNumber = "";
	final String SMS_0057 = "SMS_0057";

	public SenderNumberTranslation(String SenderNumber) {
		
		m_MainSenderNumber = SenderNumber;
		// The number is stored without its leading '+'. The '+' form is tagged type "145" and any
		// other form "129", and a contact matches only when both number and type agree. Example:
		// "+4412" gives number 4412 and type 145.
		if(SenderNumber.startsWith("+"))
   		{
			m_SenderNumber = SenderNumber.substring(1).trim();
			m_SenderAddType = "145";
   		}
		else
		{
			m_SenderNumber = SenderNumber.trim();
			m_SenderAddType = "129";
   		}
   	}
	
	
	public String returnName() {
   		String contactNumber = "";
		m_simList = ContactManager.getObj().getSimContactList();
   		m_utList = ContactManager.getObj().getTerminalContactList();
		// Any exception ends the search, and the name found so far is returned, which may be
		// empty.
		try{
			for (int i=0; i < m_simList.size();i++)
			{
   				Contact ctc = (Contact)m_simList.get(i);
   				contactNumber = ctc.getNumber();
   				if(contactNumber.startsWith("+"))
   				{
   					contactNumber = contactNumber.substring(1).trim();
   				}
   				
   				if ((m_SenderNumber.equalsIgnoreCase(contactNumber.trim()))&&(m_SenderAddType.equalsIgnoreCase(ctc.getAddrType()))) 
   				{
   					m_SenderName = ctc.getName();
   					break;
   				}
   			}
   			
		   	// The terminal list is searched only when no SIM contact matched.
		   	if(m_SenderName.equalsIgnoreCase(""))
		   	{
				for (int i=0;i < m_utList.size();i++)
				{
					Contact ctc = (Contact)m_utList.get(i);
					contactNumber = ctc.getNumber();
					if(contactNumber.startsWith("+"))
					{
						contactNumber = contactNumber.substring(1).trim();
					}
					
					if ((m_SenderNumber.equalsIgnoreCase(contactNumber.trim()))&&(m_SenderAddType.equalsIgnoreCase(ctc.getAddrType()))) 
					{
						m_SenderName = ctc.getName();
						break;
					}
				}
			}
			
			if(m_SenderName.equalsIgnoreCase(""))
			{
				m_SenderName = m_MainSenderNumber;
			}
   		} catch(Exception se) {
   		}return m_SenderName;
	}
}
