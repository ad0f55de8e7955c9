package com.weldazo.sms.service;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * String helpers for the AT responses and for the address and file formats.
 */
public class StringUtilities {

    /**
     * Splits the text at every character of delimiters and drops empty tokens, e.g.
     * split("12345(Bob)", "()") gives [12345, Bob] and split("+44:A,", ",") gives [+44:A].
     */
    public static String[] split(String text, String delimiters) {
        StringTokenizer tokenizer = new StringTokenizer(text, delimiters);
        List tokens = new ArrayList();
        while (tokenizer.hasMoreTokens()) {
            tokens.add(tokenizer.nextToken());
        }
        return (String[]) tokens.toArray(new String[tokens.size()]);
    }

    /**
     * Strips one pair of surrounding double quotes: "SM" with its quotes gives SM.
     */
    public static String removeQuotes(String text) {
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    /**
     * Removes every double quote.
     */
    public static String removeDoubleQuotes(String text) {
        return oldReplace(text, "\"", "");
    }

    /**
     * Replaces every occurrence of from with to.
     */
    public static String oldReplace(String text, String from, String to) {
        StringBuffer sb = new StringBuffer();
        int start = 0;
        int pos;
        while ((pos = text.indexOf(from, start)) != -1) {
            sb.append(text.substring(start, pos)).append(to);
            start = pos + from.length();
        }
        sb.append(text.substring(start));
        return sb.toString();
    }

    /**
     * Drops the leading CR and LF characters of a raw response.
     */
    public static String removeBeginNewLine(String text) {
        int i = 0;
        while (i < text.length() && (text.charAt(i) == '\r' || text.charAt(i) == '\n')) {
            i++;
        }
        return text.substring(i);
    }

    /**
     * Drops the trailing CR and LF characters of a raw response.
     */
    public static String removeEndNewLine(String text) {
        int i = text.length();
        while (i > 0 && (text.charAt(i - 1) == '\r' || text.charAt(i - 1) == '\n')) {
            i--;
        }
        return text.substring(0, i);
    }

    /**
     * Drops a trailing final result "OK" and the line ends before it.
     */
    public static String removeEndOK(String text) {
        if (text.endsWith("OK")) {
            return removeEndNewLine(text.substring(0, text.length() - 2));
        }
        return text;
    }
}
