package com.weldazo.cif.service;

import com.weldazo.commonlib.EventHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The TCP connection to the UT. One reader thread splits the input into lines. A command waits
 * for its final result (OK, ERROR, +CMS ERROR, +CME ERROR), or for the "> " prompt before its
 * body. Unsolicited lines go to the event handlers registered for their prefix, on a thread of
 * their own, because the handlers send commands themselves.
 */
public class UTConnection {

    private static final long COMMAND_TIMEOUT = 10000;
    /** an SMS send waits for the satellite network */
    private static final long SEND_TIMEOUT = 60000;
    private static final char CTRL_Z = '\u001a';

    private static UTConnection m_instance = new UTConnection();

    private Socket m_socket = null;
    private OutputStream m_out = null;
    private Map m_eventHandlers = new HashMap();
    private ExecutorService m_eventThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "UT events");
            t.setDaemon(true);
            return t;
        }
    });

    /** held for a whole command exchange, so commands run one at a time */
    private final Object m_commandLock = new Object();
    /** state of the running command, guarded by this object's monitor */
    private String m_strResponsePrefix = null;
    private List m_lstResponse = null;
    private String m_strFinalResult = null;
    private boolean m_bPrompt = false;
    private boolean m_bAwaitingPrompt = false;
    /** a +CDS: line in PDU mode waiting for its PDU line */
    private String m_strPendingCDS = null;

    public static UTConnection getConnection() {
        return m_instance;
    }

    /**
     * Sends the lines that start with this prefix (e.g. "+CMTI:") to the handler.
     */
    public synchronized void registerEventHandler(String prefix, EventHandler handler) {
        List handlers = (List) m_eventHandlers.get(prefix);
        if (handlers == null) {
            handlers = new ArrayList();
            m_eventHandlers.put(prefix, handlers);
        }
        handlers.add(handler);
    }

    public synchronized boolean isConnected() {
        return m_socket != null;
    }

    /**
     * Opens the connection and starts the reader thread; false when the UT cannot be reached.
     */
    public boolean connect(String host, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), 3000);
        } catch (IOException e) {
            return false;
        }
        synchronized (this) {
            m_socket = socket;
            try {
                m_out = socket.getOutputStream();
            } catch (IOException e) {
                closed(socket);
                return false;
            }
        }
        Thread reader = new Thread("UT reader") {
            public void run() {
                readLines(socket);
            }
        };
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public void disconnect() {
        Socket socket;
        synchronized (this) {
            socket = m_socket;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Sends one command and returns its information lines, or null when it fails: an error
     * result, a timeout or no connection.
     */
    public List sendCommand(String command) {
        return sendCommand(command, null);
    }

    /**
     * Sends a command that takes a body after the "> " prompt (AT+CMGS, AT+CMGW). The body is
     * ended with Ctrl-Z when it does not end so already.
     */
    public List sendCommand(String command, String body) {
        synchronized (m_commandLock) {
            return exchange(command, body);
        }
    }

    private synchronized List exchange(String command, String body) {
        if (m_socket == null) {
            return null;
        }
        String name = command.substring(2);
        int end = 0;
        while (end < name.length() && "=?".indexOf(name.charAt(end)) == -1) {
            end++;
        }
        m_strResponsePrefix = name.substring(0, end) + ":";
        m_lstResponse = new ArrayList();
        m_strFinalResult = null;
        m_bPrompt = false;
        m_bAwaitingPrompt = body != null;
        long timeout = CommandRegistry.getCommandRegistry().isSMSSendRegistered() ? SEND_TIMEOUT : COMMAND_TIMEOUT;
        try {
            write(command + "\r");
            if (body != null) {
                if (!waitFor(timeout, true) || !m_bPrompt) {
                    if (m_strFinalResult == null) {
                        write("\u001b");
                    }
                    return null;
                }
                write(body.endsWith(String.valueOf(CTRL_Z)) ? body : body + CTRL_Z);
            }
            if (!waitFor(timeout, false) || !m_strFinalResult.equals("OK")) {
                return null;
            }
            return m_lstResponse;
        } catch (IOException e) {
            return null;
        } finally {
            m_strResponsePrefix = null;
            m_bAwaitingPrompt = false;
        }
    }

    private void write(String text) throws IOException {
        m_out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        m_out.flush();
    }

    /** waits for the final result, or for the prompt too when asked; false on timeout or loss */
    private boolean waitFor(long timeout, boolean prompt) {
        long end = System.currentTimeMillis() + timeout;
        while (m_strFinalResult == null && !(prompt && m_bPrompt) && m_socket != null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return m_strFinalResult != null || (prompt && m_bPrompt);
    }

    private void readLines(Socket socket) {
        StringBuilder line = new StringBuilder();
        try {
            InputStream in = socket.getInputStream();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\r' || c == '\n') {
                    if (line.length() > 0) {
                        lineReceived(line.toString());
                        line.setLength(0);
                    }
                } else {
                    line.append((char) c);
                    if (line.length() == 2 && line.charAt(0) == '>' && line.charAt(1) == ' ' && promptReceived()) {
                        line.setLength(0);
                    }
                }
            }
        } catch (IOException e) {
            // the connection is lost
        }
        closed(socket);
    }

    private synchronized void closed(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
        }
        if (m_socket == socket) {
            m_socket = null;
            m_out = null;
            notifyAll();
        }
    }

    /** true when the running command waited for this prompt */
    private synchronized boolean promptReceived() {
        if (!m_bAwaitingPrompt) {
            return false;
        }
        m_bAwaitingPrompt = false;
        m_bPrompt = true;
        notifyAll();
        return true;
    }

    private synchronized void lineReceived(String line) {
        if (m_strPendingCDS != null) {
            dispatch("+CDS:", m_strPendingCDS + "\r\n" + line);
            m_strPendingCDS = null;
            return;
        }
        String prefix = eventPrefix(line);
        if (prefix != null && !prefix.equals(m_strResponsePrefix)) {
            if (prefix.equals("+CDS:") && line.substring(prefix.length()).trim().matches("\\d+")) {
                // PDU mode: the status report PDU follows on the next line
                m_strPendingCDS = line;
            } else {
                dispatch(prefix, line);
            }
        } else if (m_lstResponse != null && m_strFinalResult == null) {
            if (line.equals("OK") || line.equals("ERROR") || line.startsWith("+CMS ERROR")
                    || line.startsWith("+CME ERROR")) {
                m_strFinalResult = line.startsWith("+CM") ? "ERROR" : line;
                // from now on a line of the command's prefix is an event again
                m_strResponsePrefix = null;
                notifyAll();
            } else {
                m_lstResponse.add(line);
            }
        }
    }

    private String eventPrefix(String line) {
        for (Object prefix : m_eventHandlers.keySet()) {
            if (line.startsWith((String) prefix)) {
                return (String) prefix;
            }
        }
        return null;
    }

    private void dispatch(String prefix, final String event) {
        final List handlers = new ArrayList((List) m_eventHandlers.get(prefix));
        m_eventThread.execute(new Runnable() {
            public void run() {
                for (int i = 0; i < handlers.size(); i++) {
                    try {
                        ((EventHandler) handlers.get(i)).processEvent(event);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        });
    }
}
