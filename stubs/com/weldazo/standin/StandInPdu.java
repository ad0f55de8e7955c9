package com.weldazo.standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Stand-in for the satellite terminal (see TerminalStandIn): its own small coder of the SMS PDUs
 * it sends and receives in PDU mode (SMS-DELIVER, SMS-SUBMIT, SMS-STATUS-REPORT), with the GSM
 * 7-bit default alphabet and UCS2.
 */
public class StandInPdu {

    /** the GSM 7-bit default alphabet; '\u0000' stands for the positions this coder leaves out */
    private static final String GSM = "@\u00a3$\u00a5\u00e8\u00e9\u00f9\u00ec\u00f2\u00c7\n\u00d8\u00f8\r\u00c5\u00e5"
            + "\u0394_\u03a6\u0393\u039b\u03a9\u03a0\u03a8\u03a3\u0398\u039e\u0000\u00c6\u00e6\u00df\u00c9"
            + " !\"#\u00a4%&'()*+,-./0123456789:;<=>?"
            + "\u00a1ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c4\u00d6\u00d1\u00dc\u00a7"
            + "\u00bfabcdefghijklmnopqrstuvwxyz\u00e4\u00f6\u00f1\u00fc\u00e0";

    /** one decoded SMS-SUBMIT */
    public static class Submit {
        public int fo;
        public String number;
        public String text;
    }

    /** true when every character is in the 7-bit alphabet */
    public static boolean isGsm(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (GSM.indexOf(text.charAt(i)) == -1 || text.charAt(i) == '\u0000') {
                return false;
            }
        }
        return true;
    }

    /** SMS-DELIVER TPDU from a number, with an empty SMSC field in front */
    public static String deliver(String number, String text, Date scts) {
        StringBuilder pdu = new StringBuilder("00");
        pdu.append("04").append(address(number)).append("00");
        boolean ucs2 = !isGsm(text);
        pdu.append(ucs2 ? "08" : "00").append(timestamp(scts));
        pdu.append(userData(text, ucs2));
        return pdu.toString();
    }

    /** SMS-SUBMIT TPDU with an empty SMSC field in front, as the terminal stores a sent one */
    public static String submit(String number, String text) {
        boolean ucs2 = !isGsm(text);
        return "00" + "11" + "00" + address(number) + "00" + (ucs2 ? "08" : "00") + "FF" + userData(text, ucs2);
    }

    /** SMS-STATUS-REPORT TPDU without SMSC field: delivered (status 00) */
    public static String statusReport(int mr, String number, Date scts, Date delivered) {
        return "06" + hex(mr) + address(number) + timestamp(scts) + timestamp(delivered) + "00";
    }

    /** decodes the SMSC field and SMS-SUBMIT of a CMGS or CMGW body */
    public static Submit decodeSubmit(String hex) {
        int i = 2 + Integer.parseInt(hex.substring(0, 2), 16) * 2;
        Submit submit = new Submit();
        submit.fo = octet(hex, i);
        i += 4; // FO and MR
        int digits = octet(hex, i);
        int type = octet(hex, i + 2);
        i += 4;
        StringBuilder number = new StringBuilder(type == 0x91 ? "+" : "");
        for (int d = 0; d < digits; d++) {
            number.append(hex.charAt(i + (d % 2 == 0 ? d + 1 : d - 1)));
        }
        i += ((digits + 1) / 2) * 2;
        submit.number = number.toString();
        int dcs = octet(hex, i + 2);
        i += 4; // PID and DCS
        int vpf = (submit.fo >> 3) & 3;
        i += vpf == 2 ? 2 : vpf == 0 ? 0 : 14;
        int udl = octet(hex, i);
        byte[] ud = bytes(hex.substring(i + 2));
        submit.text = (dcs & 0x0C) == 0x08 ? new String(ud, StandardCharsets.UTF_16BE) : unpack(ud, udl);
        return submit;
    }

    private static String address(String number) {
        boolean international = number.startsWith("+");
        String digits = international ? number.substring(1) : number;
        StringBuilder field = new StringBuilder(hex(digits.length())).append(international ? "91" : "81");
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int d = 0; d < padded.length(); d += 2) {
            field.append(padded.charAt(d + 1)).append(padded.charAt(d));
        }
        return field.toString();
    }

    /** seven semi-octet swapped octets: year to second, then the zone in quarter hours */
    private static String timestamp(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String digits = format.format(date) + "00";
        StringBuilder swapped = new StringBuilder();
        for (int d = 0; d < digits.length(); d += 2) {
            swapped.append(digits.charAt(d + 1)).append(digits.charAt(d));
        }
        return swapped.toString();
    }

    private static String userData(String text, boolean ucs2) {
        if (ucs2) {
            byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
            return hex(ud.length) + hex(ud);
        }
        return hex(text.length()) + hex(pack(text));
    }

    /** packs the septets of the text, eight into seven octets */
    static byte[] pack(String text) {
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int c = 0; c < text.length(); c++) {
            int septet = GSM.indexOf(text.charAt(c));
            int bit = c * 7;
            packed[bit / 8] |= (byte) (septet << (bit % 8));
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= (byte) (septet >> (8 - bit % 8));
            }
        }
        return packed;
    }

    static String unpack(byte[] packed, int septets) {
        StringBuilder text = new StringBuilder();
        for (int c = 0; c < septets; c++) {
            int bit = c * 7;
            int value = (packed[bit / 8] & 0xFF) >> (bit % 8);
            if (bit % 8 > 1 && bit / 8 + 1 < packed.length) {
                value |= (packed[bit / 8 + 1] & 0xFF) << (8 - bit % 8);
            }
            text.append(GSM.charAt(value & 0x7F));
        }
        return text.toString();
    }

    private static int octet(String hex, int i) {
        return Integer.parseInt(hex.substring(i, i + 2), 16);
    }

    private static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) octet(hex, i * 2);
        }
        return bytes;
    }

    static String hex(int octet) {
        return String.format("%02X", octet & 0xFF);
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(hex(b));
        }
        return hex.toString();
    }
}
