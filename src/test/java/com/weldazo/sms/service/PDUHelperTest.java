/*
 * Checks how PDUHelper turns text into GSM septets and PDUs and reads the sender of a received
 * PDU.
 */
package com.weldazo.sms.service;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The PDU rules the sends and the received messages rest on.
 */
public class PDUHelperTest {

    @Test
    public void anExtensionCharacterTakesTwoSeptetsAndKeepsTheNextCharacter() throws Exception {
        // Each bracket becomes two bytes starting with 0x1B, and the next character keeps its own
        // byte.
        assertArrayEquals(new byte[] {97, 0x1B, 0x3C, 98}, PDUHelper.convertUnicode2GSM("a[b"));
        assertArrayEquals(new byte[] {120, 0x1B, 0x3E}, PDUHelper.convertUnicode2GSM("x]"));
        // a, the two septets of {, and b make 4, which the length byte must read.
        byte[] pdu = PDUHelper.encodePDU("123", false, "a{b");
        assertEquals("the user data length in septets", 4, pdu[4 + 2 + 3]);
    }

    @Test
    public void anAlphanumericSenderIsDecodedAsText() throws Exception {
        assertEquals("Vodafone", PDUHelper.decodePDU("00040ED0D637396C7EBBCB00004210324100000002C834").getSenderAddress());
    }
}
