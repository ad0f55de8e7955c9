package com.weldazo.sms.ui;

/**
 * This class used to define all the Constants used in the SMS.
 *
 */

public class SMSConstants {
	
	/**
	 * Folder names. SendSMS uses DRAFT as the default save type and as the save button's action
	 * command.
	 */
	public static final String	INBOX									= "inbox";
	
	public static final String	OUTBOX									= "outbox";
	
	public static final String	DRAFT									= "draft";
	
	public static final String  noNumber								= "Nonumber";
	
	/**
	 * Sort order selectors; the two values must stay distinct.
	 */
	public static final int SORT_BY_DATE				= 0;
	
	public static final int SORT_BY_NAME				= 1;
	
	public static final int NO_NETWORK_SERVICE=331;
	
	public static final int NETWORK_TIMEOUT=332;
	
	/*
	* Maximum Word Count for 8 bit data
	*/
	public static final int MAX_WORD_COUNT_8_BIT=160;
	
	/*
	* Maximum Word Count for 16 bit data
	*/
	public static final int MAX_WORD_COUNT_16_BIT=70;
	
	/*
    * Wait time used when sending an SMS.
    */
   public static final int WAIT_SEND_SMS = 3000;
	/*
	* Maximum signature Word Count for 8 bit data
	*/
	public static final int MAX_SIGNATURE_WORD_COUNT_8_BIT = 50;
	
	/*
	* Maximum signature Word Count for 16 bit data
	*/
	public static final int MAX_SIGNATURE_WORD_COUNT_16_BIT = 25;

	}
