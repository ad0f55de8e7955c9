package com.weldazo.sms.bo;

/**
 * Holder for sender, receiver, text and timestamp. No validation: nulls are stored as given.
 */
public class SMSDataBO
{
    private String m_oFrom;
    private String m_oTo;
    private String m_oMsg;
    private String m_oTimeStamp;

    public SMSDataBO(String from, String to, String msg, String timeStamp)
    {
        m_oFrom = from;
        m_oTo = to;
        m_oMsg = msg;
        m_oTimeStamp = timeStamp;
    }

    // Get the sender
    public String getSender()
    {
        return m_oFrom;
    }

    // Set the sender
    public void setSender( String from )
    {
        m_oFrom = from;
    }

    // Get the message
    public String getMsg()
    {
        return m_oMsg;
    }

    // Set the message
    public void setMsg( String msg )
    {
        m_oMsg = msg;
    }

     // Get the time stamp
    public String getTimeStamp()
    {
        return m_oTimeStamp;
    }

    // Set the time stamp
    public void setTimeStamp( String timeStamp )
    {
        m_oTimeStamp = timeStamp;
    }

     // Get the reciever
    public String getReciever()
    {
        return m_oTo;
    }

    // Set the reciever
    public void setReciever( String to )
    {
        m_oTo = to;
    }

}
