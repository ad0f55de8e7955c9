package com.weldazo.sms.service;

import com.weldazo.sms.bo.Message;

import java.util.Comparator;

/**
 * Class to implement a Comparator for the List<Message>
 *
 */
public class InboxListOrderHelper {

    /** 
     * @return Comparator<Message> returns instance of Comparator<Message>
     */
    public Comparator getComparator() {
        return new InboxListOrderComparator();
    }

    /**
     *  The implementation of the Comparator class
     *
     */
    class InboxListOrderComparator implements Comparator {

        /**
         * Method to do the comparison between two objects of same kind.
         *
         * @param Object o1 - the first param to compare
         *        Object o2 - the second param to compare
         */
        public int compare(Object o1, Object o2) {
            // Swapping the arguments and then negating cancel out, so messages end up ordered
            // ascending by the time string.
            Message c1 = (Message)o2;
            Message c2 = (Message)o1;

            // This is a text comparison without case, so the result matches chronological order
            // only when the time strings sort that way as text.
            int nCompareValue = c1.getTime().compareToIgnoreCase(c2.getTime());
            return -nCompareValue;
        }
    }
}
