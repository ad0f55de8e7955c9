package com.weldazo.sms.service;

import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.ui.SMSConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * This class is a helper class used to sort the messages in the Message List
 */
public class MessageListHelper implements Comparator
{
	/**
	 * These are static, so every instance shares the sort type and both orders, and constructing a
	 * new comparator changes how existing ones compare.
	 */
	private static int m_nSortType = 0;
	private static boolean bNameAscending = false;
	private static boolean bDateAscending = false;

	public MessageListHelper()
	{
	}

	/**
	 * Sets the sort type and toggles the sort order for that type.
	 * @param nSortType 0 to sort by date and time, 1 to sort by name
	 */
	public MessageListHelper(int nSortType)
	{
		// Each call with 0 or 1 flips that order, so the first date sort is ascending and asking
		// again reverses it. Other values leave both orders alone and make compare return 0.
		m_nSortType = nSortType;

		switch(nSortType)
		{
			case SMSConstants.SORT_BY_DATE:	if(!bDateAscending)	// Sort by date and time
						bDateAscending = true;
					else
						bDateAscending = false;
					break;
			case SMSConstants.SORT_BY_NAME:	if(!bNameAscending)	// Sort by name
						bNameAscending = true;
					else
						bNameAscending = false;
					break;
			default:
					break;
		}
	}

	/**
	 * This method is invoked by the Code to Compare the two elements of a Sorted collection,
	 * in ascending or descending order depending on the current sort order.
	 */
	public int compare(Object o1,Object o2)
	{
		System.out.println("In MessageListHelper.compare()----");
		int compareValue = 0;
		Message c1 = (Message)o1;
		Message c2=(Message)o2;

			try
			{
				if(m_nSortType == SMSConstants.SORT_BY_DATE)
				{

					System.err.println(c1.getTime() +" "+ c2.getTime());
					String s1 = c1.getTime();
					String s2 = c2.getTime();
					String timeZone1 = "";
					String timeZone2="";
					String sign = "";
					String strQuotient="";
					String strRemainder="";
					// An empty time on either side leaves the result 0.
					if ((s1.equals("") || s2.equals("")))
					{

					}
					else
					{
						/* This is for maniplating of the GMT. */
						int pos = s1.indexOf("+");
						if (pos ==-1)
						{
							pos = s1.indexOf("-");
							if(pos != -1)
							{
								timeZone1 = s1.substring(pos);
								s1 = s1.substring(0, pos);

							}

						}
						else
						{
							timeZone1 = s1.substring(pos);
							s1 = s1.substring(0, pos);

						}
						System.out.println("GMT y1 is---:"+timeZone1);

						if (!timeZone1.equalsIgnoreCase("") && timeZone1 != null)
						{
							sign = timeZone1.substring(0,1);
							timeZone1= timeZone1.substring(1);
							int intTimezone = Integer.parseInt(timeZone1);
							// The offset after the sign counts quarter hours and is rewritten as
							// hhmm for the Z pattern, so "+22" becomes "+0530".
							int quotient = intTimezone / 4;
							int remainder = intTimezone % 4;
							remainder *= 15;
							if (quotient < 10)
								strQuotient = "0" + quotient;
							else
								strQuotient = ""+quotient;
							if (remainder < 10)
								strRemainder = "0" + remainder;
							else
								strRemainder = ""+remainder;
						}

						s1 = s1 + sign + strQuotient + strRemainder;
						System.out.println("value of s1 after concatinating GMT is ---"+s1);

						/* This is for maniplating of the GMT. */
						pos = s2.indexOf("+");
						if (pos ==-1)
						{
							pos = s2.indexOf("-");
							if(pos != -1)
							{
								timeZone2 = s2.substring(pos);
								s2 = s2.substring(0, pos);

							}

						}
						else
						{
							timeZone2 = s2.substring(pos);
							s2 = s2.substring(0, pos);

						}
						System.out.println("GMT y2 is---:"+timeZone2);

						if (!timeZone2.equalsIgnoreCase("") && timeZone2 != null)
						{
							sign = timeZone2.substring(0,1);
							timeZone2 = timeZone2.substring(1);
							int intTimezone = Integer.parseInt(timeZone2);
							int quotient = intTimezone / 4;
							int remainder = intTimezone % 4;
							remainder *= 15;
							if (quotient < 10)
								strQuotient = "0" + quotient;
							else
								strQuotient = ""+quotient;
							if (remainder < 10)
								strRemainder = "0" + remainder;
							else
								strRemainder = ""+remainder;
						}

						s2 = s2 + sign + strQuotient + strRemainder;
						System.out.println("value of s1 after concatinating GMT is ---"+s2);

						/* End of the maniplating of the GMT. */
						SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yy,HH:mm:ssZ");
						Date d1 = formatter.parse(s1);
						Date d2 = formatter.parse(s2);

						// While the order is still false, newer dates sort first.
						if(!bDateAscending)
							compareValue = d2.compareTo(d1);
						else
							compareValue = d1.compareTo(d2);
						System.err.println(bDateAscending +" "+ compareValue);
					}
				}

				else if(m_nSortType == SMSConstants.SORT_BY_NAME)
				{
					String s1 = c1.getName();
					String s2 = c2.getName();

					// String.compareTo makes this a case-sensitive comparison.
					if(bNameAscending)
						compareValue = s1.compareTo(s2);
					else
						compareValue = s2.compareTo(s1);
				}
			}

			catch (ParseException e){
				try{
					String strErrorMessage = MessageController.getMessage("SMS_0023");
					LogController.getLogController().addLogMsg("event","error",strErrorMessage);
					}catch(Exception ex){}
				}

			return compareValue;
	}



	/**
	 * This method returns an object of MessageListHelper class
	 */
	public MessageListHelper getComparator()
	{
		// The returned comparator uses whatever static sort type and order are current.
		return new MessageListHelper();
	}
}
