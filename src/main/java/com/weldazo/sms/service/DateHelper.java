/*
 * Builds the current local time as a yy/MM/dd,HH:mm:ss string followed by the zone offset counted
 * in quarter hours.
 */
package com.weldazo.sms.service;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
    
    /** 
     * @return current date as yy/MM/dd,HH:mm:ss-tz.(tz=timezone in quarter hours, HH=0-23)
     */
    public static String getCurrentDate() {
        Date today = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd,HH:mm:ss");
        String strToday = formatter.format(today);
        
        Calendar calendar = Calendar.getInstance();
        // ZONE_OFFSET is in milliseconds and 60*60*250 is 900000, fifteen minutes; for +05:30,
        // 19800000/900000 gives 22.
        int nZoneOffsetQuarters = (calendar.get(Calendar.ZONE_OFFSET)) / (60* 60 * 250);
        
        // A negative offset already carries its '-' from String.valueOf, and zero gets no sign.
        if(nZoneOffsetQuarters > 0)
            strToday = strToday + "+";

        strToday = strToday + String.valueOf(nZoneOffsetQuarters);

        return strToday;
    }
}
