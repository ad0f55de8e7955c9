/*
 * Saves and loads a list of Message objects in the file named at construction. writeToFile writes
 * each message as eight quoted, comma-separated fields, ended by the single character in cDelim
 * and a newline. readFromFile splits the whole file on that character, parses each record with the
 * inner CSV class and builds a Message from the fields. Records are split on cDelim rather than on
 * line ends, so message text may span several lines.
 */
package com.weldazo.sms.service;

import com.weldazo.sms.bo.Message;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SMSFileHelper
{
	String fileName;
	/**
	 * Record delimiter shared by the writer and the reader; both depend on it being the same
	 * character.
	 */
	static char[] cDelim = {255};
	
	public SMSFileHelper(String fileName)
	{
		this.fileName = fileName;
	}
	
	/**
	 * Reads data from csv file
	 * @return
	 * List		
	 */
	public List readFromFile() throws IOException, ClassNotFoundException
	{
		BufferedReader br = new BufferedReader(new FileReader(fileName));
		String strDelim = new String(cDelim);
		List lstMessageList = new ArrayList();
		Message data = null;
		String[] fields=null;	//array of field values
		String nextLine="";		//one line of data, without a endLine.
		int i = 0;
		StringBuffer sb = new StringBuffer();
		while((nextLine=br.readLine()) != null)
		{
			sb.append(nextLine);
			// readLine drops line breaks, so they are put back here to keep multi-line text
			// intact.
			sb.append('\n');
		}
		br.close();
		String[] strToken = StringUtilities.split(sb.toString(),strDelim); 
		for(int k = 0; k < strToken.length; k++)
		{
			// Trimming drops the newline written after each delimiter, so every record starts at
			// its opening quote.
			strToken[k] = strToken[k].trim();
		}
		int j=0;
		// The token after the last delimiter holds only the trailing newline, so the loop stops
		// before it.
		while(j < strToken.length-1)
		{
				CSV parser = new CSV();
				List list = parser.parse(strToken[j]);
				fields = new String[list.size()];
				Iterator it = list.iterator();
				i = 0;
				while(it.hasNext()){
					fields[i] = (String)it.next();
					i++;
				}
				if (lstMessageList ==null) {
					break;					 			
				}
				// Fields are, in order, index, status, address, name, time, storage type, box type
				// and text. A record with fewer than eight fields or a non-numeric index throws,
				// and reading stops there, returning the messages read so far.
				try
				{ 
					data = new Message(
						new Integer(fields[0]).intValue(),
						fields[1],
						fields[2],
						fields[3],
						fields[4],
						fields[5],
						fields[6],
						fields[7]);
						lstMessageList.add(data);
						j++;
				}
				catch(Exception e)
				{
					break;
				}
		}
		return lstMessageList;
	}
	
	
	/**
	 * Write multiple datas in csv file.
	 * @param dataList list of messages to write
	 * @throws IOException
	 */
	public void writeToFile(List dataList) throws IOException 
	{
		FileWriter fw = new FileWriter(fileName,false);
		StringBuffer sb = new StringBuffer();
		Message data=null;
		
		for (int i = 0; i < dataList.size(); i++) 
		{
			data = (Message) dataList.get(i);
			sb.append("\"").append(data.getStorageIndex()).append("\"").append(",");
			// The status is written in the text form produced by MessageStatus, not as the number
			// it is given.
			sb.append("\"").append(MessageStatus(data.getStatus())).append("\"").append(",");
			sb.append("\"").append(data.getAddress()).append("\"").append(",");
			// A quote inside a value is doubled, which the parser reads back as one quote.
			sb.append("\"").append(StringUtilities.oldReplace(data.getName(), "\"", "\"\"")).append("\"").append(",");
			sb.append("\"").append(data.getTime()).append("\"").append(",");
			sb.append("\"").append(StringUtilities.removeDoubleQuotes(data.getStorageType())).append("\"").append(",");
			sb.append("\"").append(data.getBoxType()).append("\"").append(",");
			sb.append("\"").append(StringUtilities.oldReplace(data.getText(), "\"", "\"\"")).append("\"").append(cDelim).append('\n');
			
			fw.write(sb.toString());

			sb.delete(0,sb.length());
		}
		fw.close();
	}
	
	/**
	 * Splits one record into fields. A quoted field ends at a quote that is followed by the
	 * separator or that ends the line, and a doubled quote inside it yields one quote. An unquoted
	 * field runs to the next separator. Example: "a""b","c" gives the fields a"b and c.
	 */
	class CSV 
	{

		public static final char DEFAULT_SEP = ',';

		public CSV()
		{
			this(DEFAULT_SEP);
		}

		public CSV(char sep) 
		{
			fieldSep = sep;
		}
		protected List list = new ArrayList();
		protected char fieldSep;


		public List parse(String line)
		{

			StringBuffer sb = new StringBuffer();
			// The same list object is cleared and returned on each call, so a caller must copy its
			// contents before parsing again.
			list.clear();    // recycle to initial state
			int i = 0;

			// An empty line gives one empty field.
			if (line.length() == 0)
			{
				list.add(line);
				return list;
			}

			do
			   {
				sb.setLength(0);
				if (i < line.length() && line.charAt(i) == '"')
				  i = advQuoted(line, sb, ++i); // skip quote
				else
				  i = advPlain(line, sb, i);

				list.add(sb.toString());
				// Steps past the separator at which the field reader stopped.
				i++;
			} while (i < line.length());

			return list;
		}


		protected int advQuoted(String s, StringBuffer sb, int i) 
		{
			int j;
			int len= s.length();
	
	
			for (j = i; j < len; j++)
			{
				if (s.charAt(j) == '"' && j + 1 < len) 
				{
					if (s.charAt(j+1) == '"') 
					{
						j++; // skip escape char
					} 
					else if (s.charAt(j+1) == fieldSep) 
					{ //next delimeter
						j++; // skip end quotes
						break;
					}
				} 
				else if (s.charAt(j) == '"' && j+1 == len) 
				{
					break;   // done
				}
				
				sb.append(s.charAt(j));  // regular character.
			}
			// Returns the index of the separator after the closing quote, or the index where the
			// scan stopped.
			return j;
		}


		protected int advPlain(String s, StringBuffer sb, int i) 
		{
			int j;

			j = s.indexOf(fieldSep, i); // look for separator
			if (j == -1) 
			{                 // none found
			  sb.append(s.substring(i));
			  // Returning the line length ends the loop in parse.
			  return s.length();
			}
			else 
			{
				sb.append(s.substring(i, j));
				return j;
			}
		}
	}
	
	/**
	 * converts the numeric message status into its text form
	 */
	private static String MessageStatus(String strInt)
		{
		    String str_msgStatus="";
		    System.out.println("SMSFileHelper.MessageStatus()");
			System.out.println(strInt);
			// Example: "1" becomes "REC READ". A number outside 0 to 4 leaves the empty string,
			// and text that is not a number is returned unchanged.
			try {
				int iType = Integer.valueOf(strInt);
				switch (iType)
				{
					case 0:
						str_msgStatus = "REC UNREAD";
						break;
					case 1:
						str_msgStatus = "REC READ";
						break;
					case 2:
						str_msgStatus = "STO UNSENT";
						break;
		
					case 3:
						str_msgStatus = "STO SENT";
						break;
					
					case 4:
						str_msgStatus = "ALL";
				}			
			} catch (Exception e) {
				str_msgStatus = strInt;
			}
			return str_msgStatus;	
		}
	
}
