/*
 * Holds one SMS entry as plain strings: storage index, status, address, contact name, time stamp,
 * storage type, box type, text and a message reference, plus an optional attached MessagePDU. The
 * box checks compare the box type with "inbox", "outbox" or "draft" ignoring case. The status
 * checks compare the status exactly with "STO UNSENT", "STO SENT", "REC READ" or "REC UNREAD". The
 * changeTo methods write those same literals back, so a predicate and its mutator agree only while
 * the literals match. toString renders every field except the PDU as one quoted, comma-separated
 * record.
 */
package com.weldazo.sms.bo;

import java.io.Serializable;

public class Message implements Serializable {

    /**
     * Stays 0 unless the eight-argument constructor or setStorageIndex sets it.
     */
    int m_nStorageIndex = 0;

    String m_strStatus = "";
    String m_strAddress = "";
    String m_strName = "";
    String m_strTimeStamp = "";

    String m_strStorageType = "";
    String m_strBoxType = "";
    String m_strText = "";
    String m_strMr = "";
    /**
     * Set only through setMessagePDU; it stays null after the no-argument and four-argument
     * constructors.
     */
    MessagePDU m_pdu = null;

    public Message() {
        m_pdu = null;
    }

    /**
     * Leaves index 0 and name, time stamp, box type and reference empty, so every box predicate
     * returns false until changeToOutbox runs.
     */
    public Message ( String strStatus,
                     String strAddress, String strStorageType,
                     String strText ) {
        m_strStatus = strStatus;
        m_strAddress = strAddress;
        m_strStorageType = strStorageType;
        m_strText = strText;

    }

    public Message ( int storageIndex, String status,
                     String address, String name,
                     String timeStamp, String storageType,
                     String boxType, String text ) {
        // Only the time stamp is normalised; the other arguments are stored as given, and the
        // predicates call methods on status, box type and address, so those must not be null.
        m_nStorageIndex = storageIndex;
        m_strStatus = status;
        m_strAddress = address;
        m_strName = name;
        // Null and empty both become "", so getTime never returns null for an object built here; a
        // non-empty stamp is also echoed to standard error.
        if ( timeStamp == null || timeStamp.equals( "" ) ) {
            m_strTimeStamp = "";
        } else {
            m_strTimeStamp = timeStamp;
            System.err.println( "SMS Time Stamp is " + m_strTimeStamp );

        }
        m_strStorageType = storageType;
        m_strBoxType = boxType;
        m_strText = text;
    }

    // In inbox
    public boolean inInbox(){
        boolean ret = false;
        // Case-insensitive, so "INBOX" or "Inbox" also count.
        if( m_strBoxType.equalsIgnoreCase( "inbox" ) )
            ret = true;

        return ret;
    }

    // In outbox
    public boolean inOutbox(){
        boolean ret = false;
        if( m_strBoxType.equalsIgnoreCase( "outbox" ) )
            ret = true;

        return ret;
    }

    //In drafts
    public boolean inDraft(){
        boolean ret = false;
        if( m_strBoxType.equalsIgnoreCase( "draft" ) )
            ret = true;

        return ret;
    }

    // Unsent message
    public boolean isUnsent() {
        boolean ret = false;
        // Exact, case-sensitive match including the single space, so "sto unsent" returns false.
        if( m_strStatus.equals( "STO UNSENT" ) )
            ret = true;
        return ret;
    }

    // Sent message
    public boolean isSent(){
        boolean bRet = false;
        if ( m_strStatus.equals( "STO SENT" ) )
            bRet = true;
        return bRet;
    }

    //Message read
    public boolean isRead(){
        boolean bRet = false;

        if ( m_strStatus.equals( "REC READ" ) )
            bRet = true;

        return bRet;
    }

    //Message unread
    public boolean isUnread(){
        boolean bRet = false;

        if ( m_strStatus.equals( "REC UNREAD" ) )
            bRet = true;

        return bRet;
    }

    public int getStorageIndex() {
        return m_nStorageIndex;
    }

    public String getStatus() {
        return m_strStatus;
    }

    public String getAddress() {
        return m_strAddress;
    }

    public String getName() {
        return m_strName;
    }

    public String getTime() {
        return m_strTimeStamp;
    }

    public String getBoxType() {
        return m_strBoxType;
    }

    public String getStorageType() {
        return m_strStorageType;
    }

    public String getText() {
        return m_strText;
    }

    public void setReference( String mr ) {
        m_strMr = mr;
    }

    /**
     * getReference and getMessageRef both return the same field, which only setReference writes.
     */
    public String getReference() {
        return m_strMr;
    }

    public String getMessageRef() {
        return m_strMr;
    }

    public void setStorageType( String storage ) {
        m_strStorageType = storage;
    }

    public void setStatus( String strStatus ) {
        m_strStatus = strStatus;
    }

    public void setStorageIndex( int nIndex ) {
        m_nStorageIndex = nIndex;
    }

    public void setMessagePDU( MessagePDU msgPDU ) {
        m_pdu = msgPDU;
    }

    public boolean isInternationalNumber() {
        boolean bRetValue = false;

        // For example, "+12345" gives true and "012345" gives false.
        if ( m_strAddress.startsWith( "+" ) )
            bRetValue = true;

        return bRetValue;
    }

    public void changeToOutbox() {
        // Writes the lower-case literal that inOutbox matches ignoring case.
        m_strBoxType = "outbox";
    }

    public void changeToRead() {
        m_strStatus = "REC READ";
    }

    public void changeToSent() {
        m_strStatus = "STO SENT";
    }

    public String toString(){
    	 // Field values are appended as they are. For example, index 3, status "REC READ" and all
    	 // other fields empty give "3","REC READ","","","","","","","" as nine quoted fields.
    	 StringBuffer sb = new StringBuffer();
         sb.append( "\"" ).append( m_nStorageIndex ).append( "\"" ).append( "," );
         sb.append( "\"" );
         sb.append( m_strStatus ).append( "\"" ).append( "," );
         sb.append( "\"" );
         sb.append( m_strAddress ).append( "\"" ).append( "," );
         sb.append( "\"" );
         sb.append( m_strName ).append( "\"" ).append( "," );
         sb.append( "\"" );
         sb.append( m_strTimeStamp ).append( "\"" ).append( "," );
         sb.append( "\"" );
         sb.append( m_strStorageType ).append( "\"" ).append( "," );
         sb.append( "\"" );
         sb.append( m_strBoxType ).append( "\"" ).append( "," );
         sb.append( "\"" );
         sb.append( m_strText ).append( "\"" ).append( "," );
         sb.append( "\"" ).append( m_strMr ).append( "\"" );
         return sb.toString();

    }
    public void setAddress(String strAddress) {
    	m_strAddress = strAddress;
    }
    
    public void setName(String strName) {
    	m_strName = strName;
    }
    
    public void setText(String strText) {
    	m_strText = strText;
    }
}
