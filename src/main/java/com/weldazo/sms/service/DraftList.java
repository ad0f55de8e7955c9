package com.weldazo.sms.service;

import com.weldazo.sms.bo.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * implements the draft list for a session
 *
 */
public class DraftList extends MessageList {
    
    ArrayList messages = null;
    private static DraftList instance = null;
    
    /**
     * Constructor
     */
    protected DraftList() {
        messages = new ArrayList();
    }

    /**
     * method to get object of DraftList
     */
    public static DraftList getInstance() {
        
        if(instance == null)
            instance = new DraftList();
        
        return instance;
    }

    
    /**
     * @param msg Message
     */
    public void add(Message msg) {
        messages.add(msg);
    }


    /**
     * @param msgList List of messages to add to DraftList 
     */    
    public void add(List msgList) {
        // Messages are appended in the list's order, and duplicates are not filtered out.
        messages.addAll(msgList);
    }
    
    /**
     * @param selected ArrayList of Messages to delete 
     */    
    public void delete(ArrayList selected) {
        // Each selected message removes the first element equal to it, matched by Message.equals
        // through indexOf; a message not in the store is ignored.
        for(int i=0; i<selected.size(); i++) {
            int index = messages.indexOf(selected.get(i));
            if(index != -1)
                messages.remove(index);
        }
    }   
    /**
     * @param msg Message to delete
     */ 
    public void delete(Message msg) {
        // A message not in the store is ignored, and only its first equal occurrence is removed.
        int index = messages.indexOf(msg);
        if(index != -1)
            messages.remove(index);
    }

    /**
     * @param  msgRef MessageRef# of the Message
     * @return true if exists, false otherwise
     */ 
    public boolean isPresent(String msgRef) {
        // The match on the message reference is exact and case-sensitive, and an empty store
        // returns false.
        boolean ret = false;
        for(int i=0; i<messages.size(); i++) {
            Message entry = (Message)messages.get(i);
            if(entry.getMessageRef().equals(msgRef)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * @param msg Message
     * @return true if exists, false otherwise
     */ 
    public boolean isPresent(Message msg) {
        boolean ret = false;
        for(int i=0; i<messages.size(); i++) {
            if(messages.indexOf(msg) != -1) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * @param msgRef MessageRef# of the Message
     * @return Message object matching the MessageRef
     */ 
    public Message getMessage(String msgRef) {
        // Scans in list order and returns the first entry whose reference matches, or null.
        Message entry = null;
        for(int i=0; i<messages.size(); i++) {
            entry = (Message)messages.get(i);
            if(entry.getMessageRef().equals(msgRef)) {
                return entry;
            }
        }
        return null;
    }
    
    /**
     * @return int numbers of messages in store
     */ 
    public int getCount() {
        // Counts every draft, unlike InboxList, which counts only unread messages.
        return messages.size();
    }
    
    /**
     * @return ArrayList of messages in store
     */ 
    public ArrayList getList() {
        // Returns the backing list itself, so a caller's changes alter the store directly.
        return messages;
    }
    
    /**
     * Method to sort the DraftList with Comparator<Message> defined by MessageListHelper
     */ 
    private void sort() {
        Collections.sort(messages,new MessageListHelper());
    }
    
    /**
     * Method to sort the DraftList
     */
    public void sortList(int nSortType) {
        // Each new MessageListHelper flips the shared direction for this sort type, so repeated
        // calls with the same type alternate between ascending and descending.
        Collections.sort(messages, new MessageListHelper(nSortType));
    }
    
    /**
     * Method to get message object located at
     * specified storege type and slot index
     *
     * @param strStorage storage type
     * @param nIndex storage slot index
     */
    public Message getMessage(String strStorage, int nIndex) {
        
        Message entry = null;
        // Both the storage type and the slot index must match; the type comparison is a
        // case-sensitive equals.
        for(int i=0; i<messages.size(); i++) {
            entry = (Message)messages.get(i);
            if((entry.getStorageType()).equals(strStorage) &&
                entry.getStorageIndex() == nIndex) {
                return entry;
            }
        }
        return null;
        
    }

}
