/*
 * Checks the StringUtilities helpers for splitting strings and for stripping line ends, a final OK
 * and quotes from terminal responses.
 */
package com.weldazo.sms.service;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The string rules the AT responses, the service-centre list and the send bodies rest on.
 */
public class StringUtilitiesTest {

    @Test
    public void splitCutsAtEveryDelimiterCharacterAndDropsEmptyTokens() {
        // Every character of the delimiter string cuts, so both brackets split the first string,
        // and the empty tokens after a trailing comma or between two semicolons are dropped.
        assertArrayEquals(new String[] {"12345", "Bob"}, StringUtilities.split("12345(Bob)", "()"));
        assertArrayEquals(new String[] {"+870772001799:Default operator"}, StringUtilities.split("+870772001799:Default operator,", ","));
        assertArrayEquals(new String[] {"19", "0011\u001a"}, StringUtilities.split("19\r0011\u001a", "\r"));
        assertArrayEquals(new String[] {"4412", "4413"}, StringUtilities.split("4412;;4413", ";"));
    }

    @Test
    public void anEventLineIsStrippedOfItsLineEndsFinalOkAndQuotes() {
        // Strips the leading line end, then the trailing one, then the final OK, leaving the event
        // line with its quotes.
        String line = StringUtilities.removeEndOK(StringUtilities.removeEndNewLine(
                StringUtilities.removeBeginNewLine("\r\n+CMTI: \"SM\",3\r\nOK\r\n")));
        assertEquals("+CMTI: \"SM\",3", line);
        assertEquals("SM", StringUtilities.removeQuotes("\"SM\""));
        assertEquals("SM", StringUtilities.removeDoubleQuotes("\"SM\""));
        // Replaces every newline, not just the first.
        assertEquals("a\rb\rc", StringUtilities.oldReplace("a\nb\nc", "\n", "\r"));
    }
}
