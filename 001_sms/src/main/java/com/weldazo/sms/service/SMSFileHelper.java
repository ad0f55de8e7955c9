/*
 * Stores SMS messages in a file as records of quoted, comma-separated fields, each ended by a
 * one-character record separator and a newline. writeToFile writes all eight Message fields in
 * quotes, doubling any quote inside the name and text. readFromFile splits the file on the
 * separator and parses each record with the inner CSV class back into a Message. The separator,
 * not the newline, ends a record, so message text may span lines.
 */
package com.weldazo.sms.service;

import com.weldazo.sms.bo.Message;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SMSFileHelper
{

   String fileName;
   /**
    * Record separator as a char array; writeToFile appends it after each record and readFromFile
    * splits on it.
    */
   static char[] cDelim={ 255 };

   public SMSFileHelper(String fileName)
   {
    this.fileName = fileName;
   }


   public List readFromFile() throws Exception, ClassNotFoundException{
        BufferedReader br = new BufferedReader(new FileReader(fileName));
        String strDelim=new String(cDelim);

        List lstMessageList = new ArrayList();
        Message data=null;
        String[] fields=null,strToken=null;
        String nextLine="";
        int i=0;
        StringBuffer sb=new StringBuffer();

        // readLine drops each line ending and '\n' is added back, so text written with '\r\n'
        // reads back with '\n'.
        while ((nextLine=br.readLine())!=null)
        {
          sb.append(nextLine);
          sb.append('\n');
        }
        br.close();

        strToken = StringUtilities.split(sb.toString(), strDelim);

        // Trimming drops the newline left after each separator, and also any spaces at a record's
        // edges.
        for(int k=0; k<strToken.length;k++)
        {
            strToken[k]=strToken[k].trim();
        }

        // The last token is whatever follows the final separator, normally empty, so it is
        // skipped.
        for (int j=0;j<strToken.length-1;j++)
        {
            // A new parser per record, because parse clears and reuses its own list.
            CSV parser=new CSV();
            List list=parser.parse(strToken[j]);
            fields=new String[list.size()];
            Iterator it=list.iterator();
            i=0;
            while(it.hasNext())
            {
                fields[i]=(String)it.next();
                i++;
            }

            if(lstMessageList==null) break;
            try{
            // Each record needs at least eight fields and a numeric first field; otherwise the
            // exception ends reading, and the messages read so far are returned.
            data=new Message(new Integer(fields[0]).intValue(),
                             fields[1],
                             fields[2],
                             fields[3],
                             fields[4],
                             fields[5],
                             fields[6],
                             fields[7]);

            lstMessageList.add(data);
            }catch(Exception e){break;}
        }
        return lstMessageList;
    }

   public void writeToFile(List dataList)throws Exception{
       FileWriter fw=new FileWriter(fileName,false);
       StringBuffer sb=new StringBuffer();

       Message data=null;

       for (int i=0;i<dataList.size();i++){
            data=(Message) dataList.get(i);
            sb.append("\"");
            sb.append(data.getStorageIndex()).append("\"").append(",");
            sb.append("\"");
            sb.append(data.getStatus()).append("\"").append(",");
            sb.append("\"");
            sb.append(data.getAddress()).append("\"").append(",");
            sb.append("\"");
            // A quote inside a value is doubled, which the parser reads back as one quote.
            sb.append(StringUtilities.oldReplace(data.getName(), "\"", "\"\"")).append("\"").append(",");
            sb.append("\"");
            sb.append(data.getTime()).append("\"").append(",");
            sb.append("\"");
            sb.append(data.getStorageType()).append("\"").append(",");
            sb.append("\"");
            sb.append(data.getBoxType()).append("\"").append(",");
            sb.append("\"");
            // append(char[]) adds the separator character itself, which ends the record.
            sb.append(StringUtilities.oldReplace(data.getText(), "\"", "\"\"")).append("\"").append(cDelim).append('\n');

            fw.write(sb.toString());
            sb.delete(0,sb.length());
       }
       fw.close();
    }

     class CSV {

	public static final char DEFAULT_SEP = ',';

	public CSV(){
		this(DEFAULT_SEP);
	}

	public CSV(char sep){
		this.fieldSep = sep;
	}

	/**
	 * Cleared and refilled by each parse and returned directly, so a held reference changes on the
	 * next parse.
	 */
	protected List list = new ArrayList();
	protected char fieldSep;

	/**
	 * Example: for the input "a""b","c" the fields are a"b and c. An empty line gives one empty
	 * field, and a trailing separator adds no empty last field.
	 */
	public List parse(String line){
		StringBuffer sb = new StringBuffer();
		list.clear();
		int i = 0;
		if(line.length() == 0){
			list.add(line);
			return list;
		}
		// Each pass reads one field; the helper returns the index of the separator or the line
		// end, and the i++ below steps past it.
		do{
			sb.setLength(0);
			if( i < line.length() && line.charAt(i) == '"')
				i = advQuoted(line, sb, ++i);
			else
				i = advPlain(line, sb, i);
			list.add(sb.toString());
			i++;
		}while(i < line.length());
		return list;
	}

	/**
	 * i is the index after the opening quote. A doubled quote appends one quote, and a quote
	 * before the separator ends the field with j on the separator. A quote at the very end ends
	 * the field with j on that quote, and any other quote is kept as text.
	 */
	protected int advQuoted(String s, StringBuffer sb, int i){
		int len = s.length();
		int j;
		for(j=i; j<len; j++)
		{
			if( s.charAt(j) == '"' && j+1 < len ){
				if( s.charAt(j+1) == '"' )
					j++; // skip escape char
				else if( s.charAt(j+1) == fieldSep ) { //next delimeter
					j++; // skip end quotes
					break;
				}
			}else if( s.charAt(j) == '"' && j+1 == len){ //end quotes at end of line
				break; //done
			}
			sb.append(s.charAt(j)); // regular character.
		}
		return j;
	}

	protected int advPlain(String s, StringBuffer sb, int i){
		// Returns the separator index, or the line length when none remains, so the field never
		// includes the separator.
		int j = s.indexOf(fieldSep, i); //look for separator
		if( j == -1){ //none found
			sb.append(s.substring(i));
			return s.length();
		}
		else {
			sb.append(s.substring(i, j));
			return j;
		}
	}

  } // end CSV Class

}
