/*
 * Runs a peer on a local server socket that records every line it reads. When a test has stored an
 * answer under that trimmed line, the peer writes the answer's bytes back. The connection
 * singleton connects once for the whole class, and handlers for three unsolicited prefixes feed
 * one queue. Each test therefore reads final results from sendCommand and unsolicited events from
 * that queue. Stored answers stay in the shared map from one test to the next.
 */
package com.weldazo.cif.service;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The framing rules of the terminal connection, against a peer that answers each command with
 * the bytes a test gives it: final results, events amid a response, the body prompt.
 */
public class UTConnectionTest {

    /**
     * Keyed by the command without its terminator; a line with no entry gets no reply at all.
     */
    private static final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    /**
     * Every line the peer read, terminator included, in arrival order.
     */
    private static final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
    /**
     * Texts passed to the registered event handlers, in the order they fire.
     */
    private static final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

    @BeforeClass
    public static void connect() throws Exception {
        // Port 0 lets the system pick a free port, and the peer accepts just one client.
        ServerSocket server = new ServerSocket(0);
        Thread peer = new Thread(() -> {
            try (Socket client = server.accept()) {
                InputStream in = client.getInputStream();
                OutputStream out = client.getOutputStream();
                StringBuilder text = new StringBuilder();
                int c;
                while ((c = in.read()) != -1) {
                    text.append((char) c);
                    // A line also ends at Ctrl-Z, so a message body sent after the prompt arrives
                    // as a line of its own.
                    if (c == '\r' || c == 0x1A) {
                        String line = text.toString();
                        text.setLength(0);
                        received.add(line);
                        String answer = answers.get(line.trim());
                        if (answer != null) {
                            out.write(answer.getBytes(StandardCharsets.ISO_8859_1));
                            out.flush();
                        }
                    }
                }
            } catch (Exception e) {
                // the test is over
            }
        });
        // As a daemon, the peer's blocked read does not keep the JVM alive after the tests.
        peer.setDaemon(true);
        peer.start();
        UTConnection connection = UTConnection.getConnection();
        // A multi-line event such as +CDS reaches its handler with its lines joined by CRLF, as
        // the first test expects.
        for (String prefix : new String[] {"+CMTI:", "+CDS:", "+CREG:"}) {
            connection.registerEventHandler(prefix, response -> events.add((String) response));
        }
        assertTrue(connection.connect("localhost", server.getLocalPort()));
    }

    @Test
    public void eventsAmidAResponseGoToTheirHandlersAndAReadOfTheSamePrefixIsTheResponse() throws Exception {
        // The +CMTI line between two listing entries goes to its handler and is left out of the
        // result; blank lines and OK are dropped too.
        answers.put("AT+CMGL=4", "\r\n+CMGL: 1,0,,5\r\n0011\r\n\r\n+CMTI: \"SM\",3\r\n+CMGL: 2,1,,5\r\n0022\r\n\r\nOK\r\n");
        assertEquals(Arrays.asList("+CMGL: 1,0,,5", "0011", "+CMGL: 2,1,,5", "0022"),
                UTConnection.getConnection().sendCommand("AT+CMGL=4"));
        assertEquals("+CMTI: \"SM\",3", events.poll(5, TimeUnit.SECONDS));

        // Inside the response, the +CREG line is the result. After OK, the +CDS block and the
        // later +CREG are events.
        answers.put("AT+CREG?", "\r\n+CREG: 1,1\r\n\r\nOK\r\n\r\n+CDS: 25\r\n0006\r\n\r\n+CREG: 0\r\n");
        assertEquals(Arrays.asList("+CREG: 1,1"), UTConnection.getConnection().sendCommand("AT+CREG?"));
        assertEquals("+CDS: 25\r\n0006", events.poll(5, TimeUnit.SECONDS));
        assertEquals("+CREG: 0", events.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void anErrorResultFailsTheCommandAndABodyFollowsThePromptEndedWithCtrlZ() throws Exception {
        // A +CMS ERROR line and a plain ERROR line each make sendCommand return null.
        answers.put("AT+CMGR=9", "\r\n+CMS ERROR: 321\r\n");
        answers.put("AT+CMGD=9", "\r\nERROR\r\n");
        assertNull(UTConnection.getConnection().sendCommand("AT+CMGR=9"));
        assertNull(UTConnection.getConnection().sendCommand("AT+CMGD=9"));

        // The prompt has no line ending, so the connection must act on those bytes alone before it
        // sends the body.
        answers.put("AT+CMGS=19", "\r\n> ");
        answers.put("0011", "\r\n+CMGS: 12\r\n\r\nOK\r\n");
        // Cleared so that the two polls below see only this exchange.
        received.clear();
        // The two-argument form sends the command, waits for the prompt, then sends the body ended
        // with Ctrl-Z.
        List reply = UTConnection.getConnection().sendCommand("AT+CMGS=19", "0011");
        assertEquals(Arrays.asList("+CMGS: 12"), reply);
        assertEquals("AT+CMGS=19\r", received.poll());
        assertEquals("0011\u001a", received.poll());
    }
}
