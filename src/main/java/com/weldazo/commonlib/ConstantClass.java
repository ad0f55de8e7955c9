package com.weldazo.commonlib;

import java.awt.Font;

/**
 * Application-wide constants: the standard fonts, resource paths and run-time flags.
 */
public class ConstantClass {

    /** standard text font of labels, buttons and lists */
    public static Font T3FONT = new Font("Tahoma", Font.PLAIN, 11);
    public static Font T3FONT_BOLD = new Font("Tahoma", Font.BOLD, 11);
    /** font of the round button labels */
    public static Font T2FONT = new Font("Tahoma", Font.BOLD, 12);

    /** hover icon of the "More" button beside the recipient field */
    public static String highlighted_MoreIcon = "com/weldazo/startup/resource/images/More_info_highlighted.gif";

    /** file-system path, relative to the working directory, of the SIM-caching switch */
    public static String SMSCACHING_FILEPATH = "com/mmi/config/SMSCaching.properties";

    /** SIM caching: when false every SMS screen opening reads the messages again */
    public static boolean isCachingON = true;

    /** true while IMETER notifications are pending */
    public static boolean Check_IMETER_unsolic = false;
}
