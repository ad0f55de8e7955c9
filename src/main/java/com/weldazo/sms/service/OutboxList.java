package com.weldazo.sms.service;

import com.weldazo.sms.bo.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List that represents the outbox messages
 */
public class OutboxList extends MessageList 
{	
    /**
     * All callers share this single instance and its backing list, created on the first
     * getInstance call.
     */
    ArrayList messages = null;	
    private static OutboxList instance=null;
	
    protected OutboxList()
    {
    	messages = new ArrayList();
    }
	
    public static OutboxList getInstance()
    {
    	if(instance==null)
    		 instance = new OutboxList();
    	return instance;
    }
	
    /**
     * Add a message to the list
     * @param msg
     *          The message to be added
     */
    public void add(Message msg)
    {
    	// No duplicate check is done, so the same message can be added twice. delete removes one
    	// equal entry per call.
    	messages.add(msg);
    }
	
    /**
     * Add the messages to the list
     * @param msgList
     *          The messages to be added
     */
    public void add(List msgList)
    {
    	messages.addAll(msgList);
    }
	
    /**
     * Delete the selected messages from the list
     * @param selected
     *          Arraylist of messages to be deleted
     */
    public void delete(ArrayList selected)
    {
      // Each selected message removes only the first entry equal to it.
      for(int i=0; i<selected.size(); i++)	
      {
      	int index = messages.indexOf(selected.get(i));
      	if(index!=-1)
      		messages.remove(index);
      }
    }
    /**
     * Delete the selected message from the list
     * @param msg
     *          message to be deleted
     */
    public void delete(Message msg)
    {
      	int index = messages.indexOf(msg);
      	if(index!=-1)
      		messages.remove(index);
    }
    
    /**
     * Check whether the message  is present or not
     * @param msgRef
     *             Reference number
     * @return boolean value
     */
    public boolean isPresent(String msgRef)
    {
    	boolean ret = false;
    	for(int i=0; i<messages.size(); i++)
    	{
    		Message entry = (Message)messages.get(i);
    		// Calls equals on each stored entry's reference, so stored messages need a non-null
    		// reference.
    		if(entry.getMessageRef().equals(msgRef))
    		{
    			ret = true;
    			break;
    		}
    	}
    	return ret;
    }
    /**
     * Check whether the message  is present or not
     * @param msg
     *             the message to look for
     *@return boolean value
     */
    public boolean isPresent(Message msg)
    {
    	boolean ret = false;
    	for(int i=0; i<messages.size(); i++)
    	{
    		if(messages.indexOf(msg)!=-1)
    		{
    			ret = true;
    			break;
    		}
    	}
    	return ret;
    }
    /**
     * Check whether the message unsent is present or not
     * @param address
     *             address of the message
     * @param text
     *             text part of the message
     */
    public boolean isPresentUnsent(String address, String text)
    {
    	boolean ret = false;
    	for(int i=0; i<messages.size(); i++)
    	{
    		Message entry = (Message)messages.get(i);
    		// A match needs an equal address, equal text and the unsent flag set.
    		if(entry.getAddress().equals(address))
    		{
    			if(entry.getText().equals(text)
    					&& entry.isUnsent())
    			{
    				ret = true;
    				break;
    			}
    		}
    	}
    	return ret;
    }
    
    /**
     * Get the messages unsent
     * @param address
     *             address of the message
     * @param text
     *             text part of the message
     *@return Message object
     */
    public Message getMessageUnsent(String address, String text)
    {
    	Message entry=null;
    	for(int i=0; i<messages.size(); i++)
    	{
    		entry = (Message)messages.get(i);
    		if(entry.getAddress().equals(address))
    		{
    			if(entry.getText().equals(text)
    					&& entry.isUnsent())
    			{
    				return entry;
    			}
    		}
    	}
    	return null;
    }
    
    /**
     * Get the message object for the given reference number
     * @param msgRef
     *          Reference number of the message
     * @return Message
     */
    public Message getMessage(String msgRef)
    {  
        Message entry=null;
        for(int i=0; i<messages.size(); i++)
        {
            entry = (Message)messages.get(i);
            if(entry.getMessageRef().equals(msgRef))
                return entry;
        }
        return null;
    }
    
    /**
     * Returns the number of messages
     * @return int value
     */
    public int getCount()
    {
    	return messages.size();
    }
    /**
     * Returns the list of messages
     * @return ArrayList
     */
    public ArrayList getList()
    {
    	// Returns the backing list itself, so changes made by callers change the outbox.
    	return messages;
    }
    /**
     * Returns the number of unsent messages
     * @return int value
     */
    public int getUnsentMsgCount()
    {
    	int nCount = 0;
    	
    	for(int i=0; i<messages.size(); i++)
    	{
    		Message msg = (Message)messages.get(i);
    		if(msg.isUnsent())
    			nCount++;    			
    	}
    	
    	return nCount;
    }
    
    /**
     * Returns the list of unsent messages
     * @return List
     */
    public List getUnsentMessageList()
    {
    	List lstUnsentMsgs = new ArrayList();
    	
    	for(int i=0; i<messages.size(); i++)
    	{
    		Message msg = (Message)messages.get(i);
    		if(msg.isUnsent())
    			lstUnsentMsgs.add(msg);       		
    	}
    	
    	return lstUnsentMsgs;
    }
    
    /**
     * Sort the messages using the default comparator
     */
    private void sort()
    {
    	Collections.sort(messages, new MessageListHelper().getComparator());		
    }
    
    /**
     * Sort the messages based on the given parameters
     * @param nSortType
     *              Type of sorting
     */
    public void sortList(int nSortType)
    {
    	// Reorders the shared list in place, using the comparator MessageListHelper builds for
    	// nSortType.
    	Collections.sort(messages, new MessageListHelper(nSortType));
    }

	public Message getMessage(String strStorage, int nIndex) {		
		Message entry=null;
        for(int i=0; i<messages.size(); i++)
        {
            entry = (Message)messages.get(i);
            if(entry.getStorageType().equals(strStorage)) {
            	if( entry.getStorageIndex()==nIndex)
            	return entry;
            }
        }
        return null;
	}
}
