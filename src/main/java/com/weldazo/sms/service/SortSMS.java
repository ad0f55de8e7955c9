/*
 * Converts the first two hex characters of a string into a signed offset, with the sign from the
 * first character's top bit.
 */
package com.weldazo.sms.service;

public class SortSMS {
	
	/**
	 * Needs at least two hex characters, or it throws. Example: "23" gives "+23", while "8A" gives
	 * "-0a".
	 */
	public String StringToGMTTimezone(String value){
		
		int zeroesToAppend;
		
		String str = value;
		
		String str1, str2;
		int number;
		
		System.out.println("String is:- "+str);
		long hex1 = Long.parseLong(str.substring(0,1),16);
		str1 = Long.toBinaryString(hex1);
		
		String sign;
		// a first nibble below 8 (high bit clear) means a positive offset
		if(str1.length()<4){
			sign = "+";
			zeroesToAppend = 4 - str1.length();
			for(int i=0;i<zeroesToAppend;i++){
				str1 = "0"+str1;
			}
		}else{
			sign = "-";
		}
		
			// Dropping the sign bit leaves three bits for the first digit.
			str1 = str1.substring(1);
			
			number = Integer.parseInt(str1,2);
			
			str1 = Integer.toHexString(number);
		
		long hex2 = Long.parseLong(str.substring(1,2),16);
		str2 = Long.toBinaryString(hex2);
		if(str2.length()<4){
			
			zeroesToAppend = 4 - str2.length();
			for(int i=0;i<zeroesToAppend;i++){
				str2 = "0"+str2;
			}
		}
		
		
		number = Integer.parseInt(str2,2);
		
		// The second digit comes back unchanged, though in lower case.
		str2 = Integer.toHexString(number);
		
		str = sign+str1+str2;
		
		return str;
		
	}
	
	
	public static void main(String[] args) {
	}

}
