/*
 * Compares Message objects for sorting, either by parsed time or by name, with the field and
 * direction chosen by the constructor. For dates, each time's quarter-hour zone suffix is
 * rewritten as a sign plus hhmm before both strings are parsed to Date objects. A parse failure is
 * logged and the pair is reported as equal.
 */
package com.weldazo.sms.service;

import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.ui.SMSConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class MessageListHelper implements Comparator {

    /**
     * Shared by all instances and starting at 0; compare reads whatever the latest typed
     * constructor stored, and a value matching neither sort constant makes every pair compare as
     * equal.
     */
    private static int m_nSortType = 0;
    private static boolean bNameAscending = false;
    private static boolean bDateAscending = false;

    /**
     * Leaves the shared sort type and direction flags unchanged.
     */
    public MessageListHelper() {}

    public MessageListHelper(int nSortType) {
        m_nSortType = nSortType;
        // Each construction with SORT_BY_DATE or SORT_BY_NAME flips that type's direction flag, so
        // the first request sorts ascending, the second descending, and so on; the other type's
        // flag keeps its value.
        switch (nSortType) {
            case SMSConstants.SORT_BY_DATE:
                if(!bDateAscending)
                    bDateAscending = true;
                else
                    bDateAscending = false;
                break;
            case SMSConstants.SORT_BY_NAME:
                if(!bNameAscending)
                    bNameAscending = true;
                else
                    bNameAscending = false;
                break;
        }
    }

    /**
     * @param Object o1 the first param to compare
     *        Object o2 the second param to compare
     * @returns int the value 0 if o1=o2;
     */
    public int compare(Object o1, Object o2) {
        // Stays 0 when either time string is empty, when parsing fails, or when the sort type is
        // neither constant.
        int compareValue = 0;
        Message c1 = (Message)o1;
        Message c2 = (Message)o2;
        try {
            if(m_nSortType == SMSConstants.SORT_BY_DATE) {
                String s1 = c1.getTime();
                String s2 = c2.getTime();

                String timeZone1 = "";
                String timeZone2 = "";
                String sign = "";
                String strQuotient = "";
                String strRemainder = "";

                // compare only when both messages carry a time
                if((!s1.equals("" )) && (!s2.equals(""))) {
                    // Looks for '+' before '-' and splits at the first one found, so
                    // "01/02/23,10:00:00+22" leaves s1 as "01/02/23,10:00:00" and timeZone1 as
                    // "+22"; with neither sign there is no zone part.
                    int pos = s1.indexOf("+");
                    if(pos==-1) {
                        pos = s1.indexOf("-");
                        if(pos != -1) {
                            timeZone1 = s1.substring(pos);
                            s1 = s1.substring(0, pos);
                        }
                    } else {
                        timeZone1 = s1.substring(pos);
                        s1 = s1.substring(0, pos);
                    }
                    // timezone is given in quarter hours, convert it to hhmm
                    if(!timeZone1.equalsIgnoreCase("") && timeZone1 != null) {
                        sign = timeZone1.substring(0,1);
                        timeZone1 = timeZone1.substring(1);

                        // The value counts quarter hours: 22 gives quotient 5 and remainder 2,
                        // which becomes 30 minutes, so the suffix turns into "0530"; each part is
                        // padded to two digits.
                        int intTimezone = Integer.parseInt(timeZone1);
                        int quotient = intTimezone / 4;
                        int remainder = intTimezone % 4;
                        remainder = remainder * 15;
                        if(quotient < 10)
                            strQuotient = "0"+quotient;
                        else
                            strQuotient = "" + quotient;
                        if(remainder < 10)
                            strRemainder = "0"+remainder;
                        else
                            strRemainder = ""+remainder;
                    }
                    // Gives text such as "01/02/23,10:00:00+0530", the form that the trailing Z of
                    // the formatter parses.
                    s1 = s1 + sign + strQuotient + strRemainder;


                    pos = s2.indexOf("+");
                    if(pos==-1) {

                        pos = s2.indexOf("-");
                        if(pos != -1) {
                            timeZone2 = s2.substring(pos);
                            s2 = s2.substring(0, pos);
                        }
                    } else {
                        timeZone2 = s2.substring(pos);
                        s2 = s2.substring(0, pos);
                    }
                    if(!timeZone2.equalsIgnoreCase("") && timeZone2 != null) {
                        sign = timeZone2.substring(0,1);
                        timeZone2 = timeZone2.substring(1);

                        int intTimezone = Integer.parseInt(timeZone2);
                        int quotient = intTimezone / 4;
                        int remainder = intTimezone % 4;
                        remainder = remainder * 15;
                        if(quotient < 10)
                            strQuotient = "0"+quotient;
                        else
                            strQuotient = "" + quotient;
                        if(remainder < 10)
                            strRemainder = "0"+remainder;
                        else
                            strRemainder = ""+remainder;
                    }
                    s2 = s2 + sign + strQuotient + strRemainder;
                    SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yy,HH:mm:ssZ");
                    Date d1 = formatter.parse(s1);
                    Date d2 = formatter.parse(s2);

                    // With bDateAscending false the arguments are swapped, which puts later times
                    // first.
                    if(!bDateAscending)
                        compareValue = d2.compareTo(d1);
                    else
                        compareValue = d1.compareTo(d2);
                }
            } else if(m_nSortType == SMSConstants.SORT_BY_NAME) {
                String s1 = c1.getName();
                String s2 = c2.getName();

                // Uses plain String.compareTo, so the order is case-sensitive; the flag chooses
                // which side comes first.
                if(bNameAscending)
                    compareValue = s1.compareTo(s2);
                else
                    compareValue = s2.compareTo(s1);
            }
        } catch(ParseException e) {
            try {
                // Any failure while looking up or logging the error text is discarded, so compare
                // still returns 0 for this pair.
                String strErrorMessage = MessageController.getMessage("SMS_0023");
                LogController.getLogController().addLogMsg("event", "error", strErrorMessage);
            } catch(Exception ex) {

            }
        }
        return compareValue;
    }

    /**
     * @return Comparator instance of Comparator
     */
    public MessageListHelper getComparator() {
        // The returned helper shares the static sort state, so it orders like the latest typed
        // construction.
        return new MessageListHelper();
    }
}
