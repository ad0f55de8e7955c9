package com.weldazo.sms.bo;

import java.io.Serializable;

/**
 * <p>Business Object Class representing message object
 */

public class Message implements Serializable
{
	/**
	 * <i>m_nStorageIndex</i> attribute holds index of message within 
	 * message storage area
	 * @uml.property  name="m_nStorageIndex"
	 */
	int    m_nStorageIndex;		
	
	/**
	 * <i>m_strStatus</i> attribute holds status (READ/UNREAD) of message
	 * @uml.property  name="m_strStatus"
	 */
	String m_strStatus;		
	
	/**
	 * <i>m_strAddress</i> attribute holds address (Mobile Number) of sender 
	 * of message
	 * @uml.property  name="m_strAddress"
	 */
	String m_strAddress;		
	
	/**
	 * <i>m_strName</i> attribute holds name of sender of message
	 * @uml.property  name="m_strName"
	 */
	String m_strName;			
	
	/**
	 * <i>m_strTimeStamp</i> attribute holds time at which the message was 
	 * delivered
	 * @uml.property  name="m_strTimeStamp"
	 */
	String m_strTimeStamp;		
	
	/**
	 * <i>m_strStorageType</i> attribute holds type of message, 
	 * whether delivery message or status report message
	 * @uml.property  name="m_strStorageType"
	 */
	String m_strStorageType;	
	
	/**
	 * <i>m_strBoxType</i> attribute holds type of message box(Inbox/Outbox) 
	 * where the message is kep
	 * @uml.property  name="m_strBoxType"
	 */
	String m_strBoxType;		
	
	/**
	 * <i>m_strText</i> attribute holds the contents (Text Data) of the 
	 * message
	 * @uml.property  name="m_strText"
	 */
	String m_strText;			
	
	/**
	 * <i>m_strMr</i> attribute holds the message reference number used to 
	 * uniquely identifying a submit message
	 * @uml.property  name="m_strMr"
	 */
	String m_strMr;
	
	/**
	 * <i>m_pdu</i> attribute holds the Protocol Data Unit associated
	 * with the given Message
	 * @uml.property  name="m_pdu"
	 * @uml.associationEnd  
	 */
	MessagePDU m_pdu;			
	
	/**
	 * <p>Default constructor 
	 * @{@link Message}
	 */
	public Message ()
	{
	    // Every string field starts as an empty string rather than null, so the box and status
	    // checks below can call methods on them at once. The PDU stays null until setMessagePDU is
	    // called.
	    super();
	    m_nStorageIndex = 0;
	    m_strStatus = "";
	    m_strAddress = "";
	    m_strName = "";
	    m_strTimeStamp = "";
	    m_strStorageType = "";
	    m_strBoxType = "";
	    m_strText = "";   
	    m_strMr = "";
		m_pdu = null;
	}
	
	/**
	 * <p>Constructor to initialize a message with (1) message status,
	 * (2) message address, (3) message storage area, (4) text data
	 * 
	 * @param strStatus 		status of message(new message/old message)
	 * @param strAddress 		beneficiary address
	 * @param strStorageType 	STO(internal storage)/ME(flash memory)
	 * @param strText 			text data
	 * @{@link Message}
	 */
	public Message(String strStatus, String strAddress, 
			String strStorageType, String strText)
	{
	    // Name, time stamp, box type and reference start empty. With an empty box type, none of
	    // inInbox, inOutbox or inDraft returns true until changeToOutbox sets one.
	    super();
	    m_nStorageIndex = 0;
	    m_strStatus = strStatus;
	    m_strAddress = strAddress;
	    m_strName = "";
	    m_strTimeStamp = "";
	    m_strStorageType = strStorageType;
	    m_strBoxType = "";
	    m_strText = strText;
	    m_strMr = "";
	    m_pdu = null;
	}
	
	/**
	 * <p>Constructor to initialize message with 
	 * (1) position in the storage of the message
	 * (2) status of message(new/old)
	 * (3) beneficiary address 
	 * (4) senders name
	 * (5) time at which the message was delivered
	 * (6) storage type of the message
	 * (7) type of message box(outbox/inbox/draft)
	 * (8) text data the message will carry 
	 * 
	 * @param nStorageIndex	 	index of message in the storage device
	 * @param strStatus 		status of message(new message/old message)
	 * @param strAddress 		mobile number of beneficiary
	 * @param strName  			name of message sender 
	 * @param strTimeStamp 		time at which message was delivered
	 * @param strStorageType   	STO(internal storage)/ME(flash memory)
	 * @param strBoxType 		inbox/outbox 
	 * @param strText 			text data
	 * @{@link Message}
	 */
	public Message(	int nStorageIndex, String strStatus, 
			String strAddress, String strName, String strTimeStamp, 
			String strStorageType, String strBoxType, String strText) {
		// Status, address and box type are stored as passed. The status checks, the box checks and
		// isInternationalNumber call methods on them directly, so callers must not pass null.
		this.m_nStorageIndex = nStorageIndex;
		this.m_strStatus = strStatus;
		this.m_strAddress = strAddress;
		this.m_strName = strName;
		
		// A null or empty time stamp is stored as an empty string, so getTime never returns null
		// for a message built here.
		if (strTimeStamp != null && !strTimeStamp.equals("")) {
			this.m_strTimeStamp = strTimeStamp;
		} else {
			this.m_strTimeStamp = "";
		}
		
		this.m_strStorageType = strStorageType;
		this.m_strBoxType = strBoxType;
		this.m_strText = strText;
		// m_pdu is not assigned here and keeps Java's default of null.
		this.m_strMr = "";
	}
	
	/**
	 * <p>Method to check whether the message is in Inbox folder
	 * return boolean value telling whether the box type is inbox or not 
	 * @return <b>(boolean)</b>
	 * 		<p> true, if the box type is inbox
	 * 		<p> false, if the box type is not inbox
	 */
	public boolean inInbox()
	{
		boolean ret = false;
		
		// Box type checks ignore case, so "Inbox" and "INBOX" both match. The status checks below
		// are case-sensitive.
		if(this.m_strBoxType.equalsIgnoreCase("inbox"))
		{
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * <p>Method to check whether the message is in Outbox folder
	 * return boolean value telling whether the box type is outbox or not 
	 * @return <b>(boolean)</b>
	 * 		<p> true, if the box type is outbox
	 * 		<p> false, if the box type is not outbox
	 */
	public boolean inOutbox() {
		boolean ret = false;

		if (this.m_strBoxType.equalsIgnoreCase("outbox")) {
			ret = true;
		}

		return ret;
	}
	
	/**
	 * <p>Method to check whether the message is in Draft folder
	 * return boolean value telling whether the box type is draft or not 
	 * @return <b>(boolean)</b>
	 * 		<p> true, if the box type is draft
	 * 		<p> false, if the box type is not draft
	 */
	public boolean inDraft() {
		boolean ret = false;

		if (this.m_strBoxType.equalsIgnoreCase("draft")) {
			ret = true;
		}

		return ret;
	}
	
	/**
	 * <p>Method to check whether the message is unsent or not
	 * return boolean value telling whether message has already been sent or
	 * not
	 * @return <b>(boolean)</b>
	 * 		<p> true, if message is unsent
	 * 		<p> false, if message has been sent already
	 * @uml.property  name="m_strStatus"
	 */
	public boolean isUnsent() {
		// The status must match exactly, including case and the single space. "STO UNSENT"
		// matches, but "sto unsent" and "STO_UNSENT" do not.
		boolean ret = false;
		
		//
		//Equals() of the String object is a bit different 
		//from equalsIgnoreCase() or equals() of any other object
		//equals() compares the values and informs us whether or not they are.
		//So if two objects' values are identical, equals() will return true.
		//
		
		if (m_strStatus.equals("STO UNSENT")) {
			ret = true;
		}

		return ret;
	}
	
	/**
	 * <p>Method to check whether the message has been sent
	 * return boolean value telling whether message has already been sent or
	 * not
	 * @return <b>(boolean)</b>
	 * 		<p> true, if message has been sent
	 * 		<p> false, if message has not been sent
	 */
	public boolean isSent() {
		// Only the exact value "STO SENT" counts, the value changeToSent writes.
		boolean bRet = false;
		
		//
		//Equals() of the String object is a bit different 
		//from equalsIgnoreCase() or equals() of any other object
		//equals() compares the values and informs us whether or not they are.
		//So if two objects' values are identical, equals() will return true.
		//

		if (m_strStatus.equals("STO SENT")) {
			bRet = true;
		}

		return bRet;
	}
	
	
	/**
	 * <p>Method to check whether the message has been read
	 * @return <b>(boolean)</b> true, if message has been read, false otherwise
	 */
	public 	boolean isRead()
	{
		// Only the exact value "REC READ" counts, the value changeToRead writes.
		boolean bRet = false;
		
		//
		//Equals() of the String object is a bit different 
		//from equalsIgnoreCase() or equals() of any other object
		//equals() compares the values and informs us whether or not they are.
		//So if two objects' values are identical, equals() will return true.
		//

		if (m_strStatus.equals("REC READ"))
		{
			bRet =true;
		}
		
		return bRet;
	}

	/**
	 * <p>Method to check whether the message has not been read
	 * @return <b>(boolean)</b> true, if message has not been read, false otherwise
	 */
	public  boolean isUnread()
	{
		// Only the exact value "REC UNREAD" counts. Any other status, including an empty one,
		// gives false here and in isRead.
		boolean bRet = false;
		
		//
		//Equals() of the String object is a bit different 
		//from equalsIgnoreCase() or equals() of any other object
		//equals() compares the values and informs us whether or not they are.
		//So if two objects' values are identical, equals() will return true.
		//

		
		if (m_strStatus.equals("REC UNREAD"))
		{
			bRet =true;
		}
		
		return bRet;
	}
	
	/**
	 * <p>Getter method to get position of the message within the storage
	 * @return 		<i>(int)</i> position of the message in storage 
	 * @uml.property  name="m_nStorageIndex"
	 */
	public int getStorageIndex()
	{
		return this.m_nStorageIndex;
	}
	
	/**
	 * <p>Getter method to obtain type/status of the message
	 * @return 	<b>(String)</b> type/status of message either 
	 * 			<i>STO_UNSENT(message not yet sent), STO_SENT(already sent),
	 * 			REC_READ(already read), REC_UNREAD(not read)</i> 
	 * @uml.property  name="m_strStatus"
	 */
	public String getStatus()
	{
		return m_strStatus;
	}
	
	/**
	 * <p>Getter method to obtain mobile number of the beneficiary
	 * @return 	<b>(String)</b> mobile number to which message is to be sent
	 * @uml.property  name="m_strAddress"
	 */
	public String getAddress()
	{
		return this.m_strAddress;
	}
	
	/**
	 * <p>Getter method to obtain name of the beneficiary
	 * @return 	<b>(String)</b> name of the beneficiary
	 * @uml.property  name="m_strName"
	 */
	public String getName()
	{
		return m_strName;
	}
	
	/**
	 * <p>Getter method to obtain time stamp of the message
	 * @return 	<b>(String)</b> time stamp of the message
	 * @uml.property  name="m_strTimeStamp"
	 */
	public String getTime()
	{
		return m_strTimeStamp;
	}
	
	/**
	 * <p>Getter method to obtain box type where the message is stored
	 * @return 	<b>(String)</b> box type
	 * @uml.property  name="m_strBoxType"
	 */
	public String getBoxType()
	{
		return m_strBoxType;
	}
	
	/**
	 * <p>Getter method to obtain storage type of the message
	 * @return 	<b>(String)</b> <i>STO(Internal storage), ME(Flash memory)</i>
	 * @uml.property  name="m_strStorageType"
	 */
	public String getStorageType()
	{
		return this.m_strStorageType;
	}
	
	/**
	 * <p>Getter method to obtain text data contained(message body) in the message
	 * @return 	<b>(String)</b> text data 
	 * @uml.property  name="m_strText"
	 */
	public String getText()
	{
		return m_strText;
	}
	
	/**
	 * <p>Getter method to obtain the reference number of the message
	 * @return <b>(String)</b> reference number of the submitted message
	 */
	public String getReference()
	{
		// This returns the same field as getMessageRef. The two getters always agree.
		return this.m_strMr;
	}
	
	/**
	 * <p>Getter method to obtain message reference 
	 * @return 	<b>(String)</b> message reference number
	 * @uml.property  name="m_strMr"
	 */
	public String getMessageRef()
	{
		return m_strMr;
	}
	
	/**
	 * <p>Setter method to set the reference number of the message
	 * @param mr <b>(String)</b> reference number of the message
	 * @uml.property  name="m_strMr"
	 */
	public void setReference(String mr)
	{
		// The value set here is what both getReference and getMessageRef return.
		this.m_strMr = mr;
	}
	
	/**
	 * <p>Setter method to set the storage type of the message
	 * @param strStorage <b>(String)</b> storage type
	 * @uml.property  name="m_strStorageType"
	 */
	public void setStorageType(String strStorage)
	{
		this.m_strStorageType = strStorage;
	}
	
	/**
	 * <p>Setter method to set the status of the message
	 * @return 	<b>(void)</b>
	 * @uml.property  name="m_strStatus"
	 */
	public void setStatus(String strStatus) {
		this.m_strStatus = strStatus;
	}

	/**
	 * <p>Setter method to set the current storage index of the message
	 * in the persistence layer
	 * @param nIndex <b>(int)</b> Index of the message in storage
	 * @uml.property  name="m_nStorageIndex"
	 */
	public void setStorageIndex(int nIndex)
	{
		this.m_nStorageIndex = nIndex;
	}	
	
	/**
	 * <p>Setter method to set the Message PDU
	 * @param msgPDU <b>(MessagePDU)</b> Message PDU
	 * @uml.property  name="m_pdu"
	 */
	public void setMessagePDU(MessagePDU msgPDU)
	{
		this.m_pdu = msgPDU;
	}
	
	/**
	 * <p>Method to check whether mobile number has international code or not
	 * @return <b>(boolean)</b> 
	 */
	public boolean isInternationalNumber(){
		
		// Only a leading '+' counts. "+44..." gives true, while "0044..." or " +44" with a leading
		// space gives false. An empty address gives false.
		boolean bRetValue = false;
		
		//Check for the number starting point. It must have + Sign.
		
		
		if(this.m_strAddress.startsWith("+") == true){
			
			bRetValue = true;
		
		} 
		
		return bRetValue;
		
	}
	
	/**
	 * <p>Moves the message to the outbox folder.
	 * 
	 * @return <b>(void)</b>
	 */
	public void changeToOutbox(){
		
		// Writes lower-case "outbox", which inOutbox matches regardless of case.
		this.m_strBoxType = "outbox";
	}
	
	/**
	 * <p>Changes the status of this message to read.
	 * 
	 * @return <b>(void)</b>
	 */
	public void changeToRead(){
	
		// After this, isRead is true and isUnread is false.
		this.m_strStatus = "REC READ";
	}
	
	/**
	 * <p>Changes the status of the message to sent.
	 * 
	 * @return <b>(void)</b>
	 */
	public void changeToSent(){
		
		// After this, isSent is true and isUnsent is false.
		this.m_strStatus = "STO SENT";
	}
	
	
	/**
	 * <p>Method for converting each field of the message to string
	 * @return <b>(String)</b> string representation of message fields
	 */
	public String toString()
	{
		// Each field is wrapped in double quotes and joined by commas, in the order index, status,
		// address, name, time, storage type, box type, text, reference. Quotes or commas inside a
		// field are not escaped. A null field prints as null. For example, index 3 with status
		// "REC READ" and everything else empty gives "3","REC READ","","","","","","","".
		StringBuffer sb = new StringBuffer();
		
		sb.append("\"").append(this.m_nStorageIndex).append("\"").append(",");
		sb.append("\"");
		sb.append(this.m_strStatus).append("\"").append(",");
		sb.append("\"");
		sb.append(this.m_strAddress).append("\"").append(",");
		sb.append("\"");
		sb.append(this.m_strName).append("\"").append(",");
		sb.append("\"");
		sb.append(this.m_strTimeStamp).append("\"").append(",");
		sb.append("\"");
		sb.append(this.m_strStorageType).append("\"").append(",");
		sb.append("\"");
		sb.append(this.m_strBoxType).append("\"").append(",");
		sb.append("\"");
		sb.append(this.m_strText).append("\"").append(",");
		sb.append("\"").append(this.m_strMr).append("\"");
		
		return sb.toString();
	}

	/**
	 * <p>Setter method to set mobile number of the beneficiary
	 * @param m_strAddress  mobile number to which message is to be sent
	 * @uml.property  name="m_strAddress"
	 */
	public void setAddress(String m_strAddress) {
		this.m_strAddress = m_strAddress;
	}

	/**
	 * <p>Setter method to set the name of the beneficiary
	 * @param m_strName  name of the beneficiary
	 * @uml.property  name="m_strName"
	 */
	public void setName(String m_strName) {
		this.m_strName = m_strName;
	}
	
	
	/**
	 * <p>Setter method to set the text
	 * @param m_strText  text
	 * @uml.property  name="m_strText"
	 */	
	public void setText(String m_strText) {
		this.m_strText = m_strText;
	}
}
