/*
 * Acts as a terminal on a loopback TCP port, one client at a time, decoding CR-ended AT command
 * lines and answering them from in-memory message stores, phone books and settings. A CMGS or CMGW
 * answer of null leaves the command in m_strBodyCommand and shows the "> " prompt. Later bytes are
 * then collected as the body until Ctrl-Z (0x1A) submits it or ESC (0x1B) cancels it. Console
 * lines pass through network() and can push unsolicited lines down the same output stream. The
 * methods that write replies share m_out under the lock on this, and each reply frames its lines
 * with CR LF before the final result.
 */
package com.weldazo.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Stand-in for the satellite terminal (the UT), a device that cannot be had here. A TCP server on
 * localhost that answers the AT commands of the LaunchPad: it keeps messages in the memories SM,
 * ME, SR and BM with indexes and statuses, its phone books (SM and ME), the registration state and the settings
 * it is sent, in PDU mode (default) or text mode. Lines typed on its console stand for the
 * network:
 * <pre>
 *   receive &lt;number&gt; &lt;text&gt;     a message arrives (+CMTI)
 *   broadcast &lt;channel&gt; &lt;text&gt;  a cell broadcast arrives (+CBMI)
 *   simready                     the SIM is ready (_INSIMRDY)
 *   register / unregister        network registration (+CREG)
 *   list                         shows the memories and the messages sent
 *   settings                     shows the settings it was sent
 * </pre>
 * A sent message that asks for a status report gets one, as +CDSI (stored in SR) or +CDS, as the
 * CNMI ds field says. Start: java com.weldazo.standin.TerminalStandIn &lt;port&gt; [--text]
 */
public class TerminalStandIn {

    private static final String[] STATUS = {"REC UNREAD", "REC READ", "STO UNSENT", "STO SENT", "ALL"};
    private static final String MANUFACTURER = "Weldazo Stand-in";

    /** one stored message */
    public static class Record {
        public String kind; // DELIVER, SUBMIT or REPORT
        public String status;
        public String number;
        public String text;
        Date scts = new Date();
        int mr;

        Record(String kind, String status, String number, String text) {
            this.kind = kind;
            this.status = status;
            this.number = number;
            this.text = text;
        }
    }

    private final int m_nPort;
    private ServerSocket m_server;
    private OutputStream m_out;
    private Map<String, TreeMap<Integer, Record>> m_memories = new LinkedHashMap<>();
    private List<Record> m_sent = new ArrayList<>();
    /** the phone books "SM" and "ME", each entry a number and a name */
    private Map<String, TreeMap<Integer, String[]>> m_phonebooks = new LinkedHashMap<>();
    private String m_strPhonebook = "SM";
    private String m_strReadMemory = "SM";
    private String m_strWriteMemory = "SM";
    private boolean m_bTextMode;
    private boolean m_bHeaders = false;
    private boolean m_bRegistered = true;
    private int m_nCregMode = 0;
    private String m_strCnmi = "2,1,0,0,0";
    private String m_strSmsService = "3";
    private String m_strSca = "+870772001799";
    private int m_nScaType = 145;
    private String m_strCsmp = "17,167,0,0";
    private int m_nNextMr = 1;
    /** a CMGS or CMGW whose body is awaited */
    private String m_strBodyCommand = null;

    public TerminalStandIn(int port, boolean textMode) {
        m_nPort = port;
        m_bTextMode = textMode;
        for (String memory : new String[] {"SM", "ME", "SR", "BM"}) {
            m_memories.put(memory, new TreeMap<>());
        }
        store("SM", new Record("DELIVER", "REC UNREAD", "+447700900123", "Hello from the network"));
        store("SM", new Record("DELIVER", "REC READ", "+447700900124", "See you tomorrow"));
        store("SM", new Record("SUBMIT", "STO SENT", "+447700900125", "On my way"));
        store("SM", new Record("SUBMIT", "STO UNSENT", "+447700900126", "A draft"));
        store("ME", new Record("DELIVER", "REC READ", "+447700900127", "Meeting at noon"));
        store("ME", new Record("DELIVER", "REC READ", "+447700900128", "Call me"));
        store("ME", new Record("DELIVER", "REC READ", "+447700900129", "Running late"));
        m_phonebooks.put("SM", new TreeMap<>());
        m_phonebooks.put("ME", new TreeMap<>());
        m_phonebooks.get("SM").put(1, new String[] {"+447700900124", "Alice"});
        m_phonebooks.get("SM").put(2, new String[] {"+447700900200", "Bob"});
        m_phonebooks.get("ME").put(1, new String[] {"+447700900201", "Carol"});
    }

    public static void main(String[] args) throws Exception {
        TerminalStandIn standIn = new TerminalStandIn(Integer.parseInt(args[0]),
                args.length > 1 && args[1].equals("--text"));
        standIn.start();
        System.out.println("Terminal stand-in on port " + args[0] + (standIn.m_bTextMode ? ", text mode" : ", PDU mode"));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null) {
            standIn.network(line.trim());
        }
    }

    /** listens for the LaunchPad, one connection at a time */
    public void start() throws IOException {
        m_server = new ServerSocket(m_nPort, 1, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!m_server.isClosed()) {
                try (Socket client = m_server.accept()) {
                    serve(client);
                } catch (IOException e) {
                    // the client went away
                }
            }
        }, "stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return m_nPort;
    }

    /** stops listening and drops the connection, as a switched-off terminal */
    public void stop() throws IOException {
        m_server.close();
        synchronized (this) {
            if (m_out != null) {
                m_out.close();
            }
        }
    }

    /** a line typed on the console */
    public synchronized void network(String line) {
        String[] words = line.split(" ", 3);
        if (words[0].equals("receive") && words.length == 3) {
            int index = store("SM", new Record("DELIVER", "REC UNREAD", words[1], words[2]));
            if (!m_strCnmi.split(",")[1].equals("0")) {
                unsolicited("+CMTI: \"SM\"," + index);
            }
        } else if (words[0].equals("broadcast") && words.length == 3) {
            int index = store("BM", new Record("DELIVER", "REC UNREAD", words[1], words[2]));
            unsolicited("+CBMI: \"BM\"," + index);
        } else if (words[0].equals("simready")) {
            unsolicited("_INSIMRDY: \"SMS\",1");
            unsolicited("_INSIMRDY: \"PB\",1");
        } else if (words[0].equals("register") || words[0].equals("unregister")) {
            m_bRegistered = words[0].equals("register");
            if (m_nCregMode > 0) {
                unsolicited("+CREG: " + (m_bRegistered ? 1 : 0));
            }
        } else if (words[0].equals("list")) {
            for (Map.Entry<String, TreeMap<Integer, Record>> memory : m_memories.entrySet()) {
                for (Map.Entry<Integer, Record> entry : memory.getValue().entrySet()) {
                    Record r = entry.getValue();
                    System.out.println(memory.getKey() + " " + entry.getKey() + " " + r.status + " " + r.number + " " + r.text);
                }
            }
            for (Record r : m_sent) {
                System.out.println("sent " + r.number + " " + r.text);
            }
        } else if (words[0].equals("settings")) {
            System.out.println(settings());
        } else {
            System.out.println("receive <number> <text> | broadcast <channel> <text> | simready | register | unregister | list | settings");
        }
    }

    /** the messages of a memory, by index */
    public synchronized TreeMap<Integer, Record> memory(String name) {
        return new TreeMap<>(m_memories.get(name));
    }

    /** the messages sent through the terminal */
    public synchronized List<Record> sent() {
        return new ArrayList<>(m_sent);
    }

    /** the settings the terminal was sent */
    public synchronized String settings() {
        return "mode=" + (m_bTextMode ? "text" : "PDU") + " CNMI=" + m_strCnmi + " CSCA=" + m_strSca + "," + m_nScaType
                + " CSMP=" + m_strCsmp;
    }

    /** the entries of a phone book, number and name by index */
    public synchronized TreeMap<Integer, String[]> phonebook(String name) {
        return new TreeMap<>(m_phonebooks.get(name));
    }

    private int store(String memory, Record record) {
        TreeMap<Integer, Record> records = m_memories.get(memory);
        int index = 1;
        while (records.containsKey(index)) {
            index++;
        }
        records.put(index, record);
        return index;
    }

    private void serve(Socket client) throws IOException {
        synchronized (this) {
            m_out = client.getOutputStream();
        }
        InputStream in = client.getInputStream();
        StringBuilder text = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (m_strBodyCommand != null) {
                if (c == 0x1A || c == 0x1B) {
                    body(c == 0x1A ? text.toString() : null);
                    text.setLength(0);
                } else {
                    text.append((char) c);
                }
            } else if (c == '\r') {
                command(text.toString().trim());
                text.setLength(0);
            } else if (c != '\n') {
                text.append((char) c);
            }
        }
        synchronized (this) {
            m_out = null;
        }
    }

    private synchronized void write(String text) {
        try {
            if (m_out != null) {
                m_out.write(text.getBytes(StandardCharsets.ISO_8859_1));
                m_out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private void unsolicited(String line) {
        write("\r\n" + line + "\r\n");
    }

    private synchronized void reply(List<String> lines, String result) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append("\r\n").append(line).append("\r\n");
        }
        write(out.append("\r\n").append(result).append("\r\n").toString());
    }

    private synchronized void command(String line) {
        if (line.isEmpty()) {
            return;
        }
        List<String> out = new ArrayList<>();
        String result;
        try {
            result = answer(line.toUpperCase().startsWith("AT") ? line.substring(2) : line, out);
        } catch (RuntimeException e) {
            result = "ERROR";
        }
        if (result != null) {
            reply(out, result);
        }
    }

    /** the final result of one command, with its information lines in out; null for a prompt */
    private String answer(String cmd, List<String> out) {
        String name = cmd.replaceAll("[=?].*", "").toUpperCase();
        String arg = cmd.indexOf('=') == -1 ? null : cmd.substring(cmd.indexOf('=') + 1);
        boolean read = cmd.endsWith("?") && arg == null;
        boolean test = "?".equals(arg);
        switch (name) {
        case "": case "E0": case "E1":
            return "OK";
        case "+CGMI":
            out.add(MANUFACTURER);
            return "OK";
        case "+CIMI":
            // The IMSI is fixed and never changes, where a terminal reports the one on its SIM.
            out.add("001010123456789");
            return "OK";
        case "+CSMS":
            // The argument is ignored, and set and read both return the same support line, while
            // the standard read form of +CSMS also names the selected service.
            out.add("+CSMS: 1,1,1");
            return "OK";
        case "+CGSMS":
            if (test) out.add("+CGSMS: (0-3)");
            else if (read) out.add("+CGSMS: " + m_strSmsService);
            else m_strSmsService = arg;
            return "OK";
        case "+CMGF":
            if (read) out.add("+CMGF: " + (m_bTextMode ? 1 : 0));
            else m_bTextMode = arg.equals("1");
            return "OK";
        case "+CSDH":
            // The read form AT+CSDH? leaves arg null, so it throws and is answered with ERROR,
            // where the standard read form reports the current show setting.
            m_bHeaders = arg.equals("1");
            return "OK";
        case "+CNMI":
            if (test) out.add("+CNMI: (0-2),(0-3),(0,2),(0-2),(0,1)");
            else if (read) out.add("+CNMI: " + m_strCnmi);
            else if (arg.split(",").length < 4) return "ERROR";
            else m_strCnmi = arg;
            return "OK";
        case "+CPMS":
            if (test) {
                out.add("+CPMS: (\"SM\",\"ME\",\"SR\",\"BM\"),(\"SM\",\"ME\"),(\"SM\",\"ME\")");
                return "OK";
            }
            String[] memories = arg.replace("\"", "").split(",");
            if (!m_memories.containsKey(memories[0])) {
                return "+CMS ERROR: 302";
            }
            m_strReadMemory = memories[0];
            m_strWriteMemory = memories.length > 1 ? memories[1] : memories[0];
            int used = m_memories.get(m_strReadMemory).size();
            // The count of the read memory is repeated for all three memories, and every capacity
            // is a fixed 30, where +CPMS normally reports the used and total slots of each
            // selected memory on its own.
            out.add("+CPMS: " + used + ",30," + used + ",30," + used + ",30");
            return "OK";
        case "+CMGL":
            String filter = arg.replace("\"", "");
            for (Map.Entry<Integer, Record> entry : m_memories.get(m_strReadMemory).entrySet()) {
                Record r = entry.getValue();
                if (filter.equals("4") || filter.equals("ALL") || STATUS[statusCode(r.status)].equals(filter)
                        || filter.equals(String.valueOf(statusCode(r.status)))) {
                    render("+CMGL: " + entry.getKey() + ",", r, out);
                    markRead(r);
                }
            }
            return "OK";
        case "+CMGR":
            Record r = m_memories.get(m_strReadMemory).get(Integer.parseInt(arg.trim()));
            if (r == null) {
                return "+CMS ERROR: 321";
            }
            render("+CMGR: ", r, out);
            markRead(r);
            return "OK";
        case "+CMGD":
            if (m_memories.get(m_strReadMemory).remove(Integer.parseInt(arg.trim())) == null) {
                return "+CMS ERROR: 321";
            }
            System.out.println("deleted " + m_strReadMemory + " " + arg);
            return "OK";
        case "+CMGS":
        case "+CMGW":
            if (name.equals("+CMGS") && !m_bRegistered) {
                return "+CMS ERROR: 331";
            }
            m_strBodyCommand = cmd;
            write("\r\n> ");
            return null;
        case "+CSCA":
            if (read) {
                out.add("+CSCA: \"" + m_strSca + "\"," + m_nScaType);
            } else {
                String[] sca = arg.split(",");
                m_strSca = sca[0].replace("\"", "");
                m_nScaType = sca.length > 1 ? Integer.parseInt(sca[1].trim()) : 145;
                System.out.println("service centre " + m_strSca);
            }
            return "OK";
        case "+CSMP":
            if (read) out.add("+CSMP: " + m_strCsmp);
            else m_strCsmp = arg;
            System.out.println("CSMP " + m_strCsmp);
            return "OK";
        case "+CREG":
            if (read) out.add("+CREG: " + m_nCregMode + "," + (m_bRegistered ? 1 : 0));
            else m_nCregMode = Integer.parseInt(arg.trim());
            return "OK";
        case "+CPBS":
            if (read) {
                out.add("+CPBS: \"" + m_strPhonebook + "\"," + m_phonebooks.get(m_strPhonebook).size() + ",100");
            } else if (m_phonebooks.containsKey(arg.replace("\"", ""))) {
                m_strPhonebook = arg.replace("\"", "");
            } else {
                return "+CME ERROR: 3";
            }
            return "OK";
        case "+CPBR":
            if (test) {
                out.add("+CPBR: (1-100),20,18");
                return "OK";
            }
            String[] range = arg.split(",");
            int from = Integer.parseInt(range[0].trim());
            int to = range.length > 1 ? Integer.parseInt(range[1].trim()) : from;
            for (Map.Entry<Integer, String[]> entry : m_phonebooks.get(m_strPhonebook).subMap(from, true, to, true).entrySet()) {
                String[] contact = entry.getValue();
                out.add("+CPBR: " + entry.getKey() + ",\"" + contact[0] + "\"," + type(contact[0]) + ",\"" + contact[1] + "\"");
            }
            return "OK";
        case "+CPBW":
            String[] contact = arg.split(",", 4);
            TreeMap<Integer, String[]> phonebook = m_phonebooks.get(m_strPhonebook);
            int index = contact[0].trim().isEmpty() ? 1 : Integer.parseInt(contact[0].trim());
            while (contact[0].trim().isEmpty() && phonebook.containsKey(index)) {
                index++;
            }
            phonebook.put(index, new String[] {contact[1].replace("\"", ""), contact[3].replace("\"", "")});
            System.out.println("phone book " + m_strPhonebook + " " + index + " " + contact[3] + " " + contact[1]);
            return "OK";
        case "_INSIMRDY":
            out.add("_INSIMRDY: \"SMS\",1");
            out.add("_INSIMRDY: \"PB\",1");
            return "OK";
        default:
            return "ERROR";
        }
    }

    /** the body of AT+CMGS or AT+CMGW has arrived; null when it was cancelled */
    private synchronized void body(String body) {
        String cmd = m_strBodyCommand;
        m_strBodyCommand = null;
        List<String> out = new ArrayList<>();
        if (body == null) {
            reply(out, "OK");
            return;
        }
        String arg = cmd.substring(cmd.indexOf('=') + 1);
        String number;
        String text;
        boolean reportWanted;
        String status = "STO UNSENT";
        if (m_bTextMode) {
            String[] params = arg.split(",");
            number = params[0].replace("\"", "");
            text = body.replace("\r", "\n");
            reportWanted = (Integer.parseInt(m_strCsmp.split(",")[0]) & 0x20) != 0;
            if (params.length > 2) {
                status = params[2].replace("\"", "");
            }
        } else {
            StandInPdu.Submit submit = StandInPdu.decodeSubmit(body.trim());
            number = submit.number;
            text = submit.text;
            reportWanted = (submit.fo & 0x20) != 0;
            String[] params = arg.split(",");
            if (params.length > 1) {
                status = STATUS[Integer.parseInt(params[1].trim())];
            }
        }
        if (cmd.toUpperCase().startsWith("+CMGS")) {
            int mr = m_nNextMr++ % 256;
            m_sent.add(new Record("SUBMIT", "STO SENT", number, text));
            System.out.println("sent to " + number + ": " + text);
            out.add("+CMGS: " + mr);
            reply(out, "OK");
            if (reportWanted) {
                report(mr, number);
            }
        } else {
            int index = store(m_strWriteMemory, new Record("SUBMIT", status, number, text));
            System.out.println("stored " + m_strWriteMemory + " " + index + " " + status + " " + number + ": " + text);
            out.add("+CMGW: " + index);
            reply(out, "OK");
        }
    }

    /** the network reports the delivery of a sent message, as the CNMI ds field asks */
    private void report(int mr, String number) {
        String ds = m_strCnmi.split(",")[3];
        Record report = new Record("REPORT", "REC UNREAD", number, "");
        report.mr = mr;
        if (ds.equals("2")) {
            unsolicited("+CDSI: \"SR\"," + store("SR", report));
        } else if (ds.equals("1")) {
            if (m_bTextMode) {
                unsolicited("+CDS: 6," + mr + ",\"" + number + "\"," + type(number) + ",\"" + scts(report.scts)
                        + "\",\"" + scts(report.scts) + "\",0");
            } else {
                String pdu = StandInPdu.statusReport(mr, number, report.scts, report.scts);
                unsolicited("+CDS: " + pdu.length() / 2 + "\r\n" + pdu);
            }
        }
    }

    /** one message as +CMGL or +CMGR shows it in the current mode */
    private void render(String header, Record r, List<String> out) {
        int stat = statusCode(r.status);
        if (!m_bTextMode) {
            String pdu = r.kind.equals("DELIVER") ? StandInPdu.deliver(r.number, r.text, r.scts)
                    : r.kind.equals("SUBMIT") ? StandInPdu.submit(r.number, r.text)
                    : "00" + StandInPdu.statusReport(r.mr, r.number, r.scts, r.scts);
            out.add(header + stat + ",," + (pdu.length() / 2 - 1));
            out.add(pdu);
            return;
        }
        String head = header + "\"" + r.status + "\",";
        if (r.kind.equals("REPORT")) {
            out.add(head + "6," + r.mr + ",\"" + r.number + "\"," + type(r.number) + ",\"" + scts(r.scts) + "\",\""
                    + scts(r.scts) + "\",0");
            return;
        }
        String sent = r.kind.equals("DELIVER") ? "\"" + scts(r.scts) + "\"" : "";
        out.add(head + "\"" + r.number + "\",," + sent + (m_bHeaders ? "," + type(r.number) + "," + r.text.length() : ""));
        for (String line : r.text.split("\n", -1)) {
            out.add(line);
        }
    }

    private void markRead(Record r) {
        if (r.status.equals("REC UNREAD")) {
            r.status = "REC READ";
        }
    }

    private static int statusCode(String status) {
        for (int i = 0; i < STATUS.length; i++) {
            if (STATUS[i].equals(status)) {
                return i;
            }
        }
        return 3;
    }

    private static int type(String number) {
        return number.startsWith("+") ? 145 : 129;
    }

    private static String scts(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd,HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date) + "+00";
    }
}
