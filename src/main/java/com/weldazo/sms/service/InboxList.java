package com.weldazo.sms.service;

import com.weldazo.sms.bo.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** this class holds the inbox message list. 
 * The inbox messages are kept in an ArrayList.
 */
public class InboxList extends MessageList {
    
    /**
     * Holds read and unread messages together, and callers receive this same list through getList.
     */
    private ArrayList messages = null;
    private static InboxList instance = null;
    
    /**  inbox constructor. This will be used to create a arraylist which 
     * holds the inbox sms
     */
    protected InboxList(){
        messages = new ArrayList();
    }
    
    /** InboxList - implemented as Singleton to share the same instance through out
     * the session
     * @return  instance
     */
    public static InboxList getInstance() {
        // Lazily creates the one shared inbox, so every caller sees the same messages.
        if(instance == null)
            instance = new InboxList();
        
        return instance;
    }
    
    /** @param msg Message
     *  adds new Message to the store
     */
    public void add(Message msg) {
        messages.add(msg);
    }
    
    /**
     *  adds MessageList to the store
     */
    public void add(List msgList) {
        // Appends in the list's order without checking for messages already present.
        messages.addAll(msgList);
    }
    
    /** @param selected ArrayList
     *  deletes messages from the store
     */
    public void delete(ArrayList selected) {
        for(int i=0; i<selected.size(); i++) {
            // Each selected message removes the first element equal to it, matched by
            // Message.equals; a message not in the inbox is ignored.
            int index = messages.indexOf(selected.get(i));
            if(index != -1)
                messages.remove(index);
        }
    }
    
    /** @param msg Message
     *  deletes message from the store
     */
    public void delete(Message msg) {
        // A message not in the inbox is ignored, and only the first equal occurrence is removed.
        int index = messages.indexOf(msg);
        if(index != -1)
            messages.remove(index);
    }
    
    /**  @param msgRef String
     *   @return true if exists, false otherwise
     */
    public boolean isPresent(String msgRef) {
        // The reference comparison is exact and case-sensitive, and an empty inbox returns false.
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
    
    /**  @param msg Message
     *   @return true if exists, false otherwise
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
    
    /** @param msgRef String
     *  @return Message object matching the MessageRef
     */
    public Message getMessage(String msgRef) {
        // Returns the first entry with a matching reference, or null.
        Message entry = null;
        for(int i=0; i<messages.size(); i++) {
            entry = (Message)messages.get(i);
            if(entry.getMessageRef().equals(msgRef)) {
                return entry;
            }
        }
        return null;
    }
    
    /** @return int number of unread messages in store
     */
    public int getCount() {        
        // Counts only unread messages, not the full size of the list.
        int count = 0;
        for(int i=0; i<messages.size(); i++) {
            if((((Message)messages.get(i)).isUnread())) {
                count++;
            }
        }
        return count;
    }
    
    /** method to return Inbox ArrayList
     * @return ArrayList
     */
    public ArrayList getList() {
        // The live list is returned, not a copy.
        return messages;
    }
    
    /** Method to sort the InboxList with the Comparator defined by MessageListHelper
     *
     */
    public void sort() {
        // The no-argument helper does not toggle direction, so this reuses the last sort type and
        // direction set by any MessageListHelper constructor.
        Collections.sort(messages,(new MessageListHelper()).getComparator());
    }
    
    /**
     * Method to sort the InboxList
     */
    public void sortList(int nSortType) {
        // Building the helper flips the shared direction for nSortType, so calling this twice with
        // the same type reverses the order.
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
