/*
 * Runs a named UT action by turning it into an AT command, sending it over the shared UT
 * connection and parsing the reply into lists, SCA objects or Message objects stored into
 * SMSDataModel. The model singleton supplies each command's parameters and receives each result,
 * so callers set the parameters first, call performAction, then read the model. The message
 * actions parse header lines, each followed by a PDU or text lines, and build messages through the
 * PDU decoder or the text-mode field layout. Unknown action names and replies of an unexpected
 * shape both yield false.
 */
package com.weldazo.commonlib;

import com.weldazo.cif.service.CIFManager;
import com.weldazo.cif.service.UTConnection;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.bo.MessagePDU;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.PDUHelper;
import com.weldazo.sms.service.SMSManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a named UT action: sends its AT command with the parameters of SMSDataModel and stores
 * the parsed reply there with the model's setter. When the command fails the result stays null
 * and false is returned.
 */
public class ActionManager {

    /**
     * Index order matches the numeric <stat> values 0 to 4: text-mode cmgl_set turns the number
     * into the quoted name, and PDU records turn their numeric stat into the name, so "1" becomes
     * REC READ.
     */
    private static final String[] CMGL_STATUS = {"REC UNREAD", "REC READ", "STO UNSENT", "STO SENT", "ALL"};

    private static ActionManager m_instance = new ActionManager();

    public static ActionManager getActionManager() {
        return m_instance;
    }

    /**
     * Synchronized so two actions cannot interleave their parameter reads and result writes on the
     * shared model; unknown action names fall through to the final return false.
     */
    public synchronized boolean performAction(String actionName) {
        SMSDataModel model = SMSDataModel.getObject();
        try {
            if (actionName.equals("csms_set")) {
                List reply = command("AT+CSMS=" + model.getCSMS_Params());
                if (reply != null) {
                    List services = new ArrayList();
                    // The first +CSMS line's fields become Integers, so "1,1,1" gives [1, 1, 1];
                    // with no +CSMS line, get(0) throws, the catch below returns false, and the
                    // model keeps its old value.
                    String[] fields = fields(firstValue(reply, "+CSMS:"));
                    for (int i = 0; i < fields.length; i++) {
                        services.add(Integer.valueOf(fields[i]));
                    }
                    model.setM_CSMSResponse(services);
                }
                return reply != null;
            } else if (actionName.equals("cgsms_test")) {
                return store(command("AT+CGSMS=?"), model, "CGSMS");
            } else if (actionName.equals("cgsms_set")) {
                return store(command("AT+CGSMS=" + model.getCGSMS_Params()), model, "CGSMS");
            } else if (actionName.equals("cmgf_read")) {
                // values() strips the prefix, so "+CMGF: 1" is stored as ["1"]; a failed command
                // gives null and store returns false.
                return store(values(command("AT+CMGF?"), "+CMGF:"), model, "CMGF");
            } else if (actionName.equals("cmgf_set")) {
                return store(command("AT+CMGF=" + model.getCMGF_Params()), model, "CMGF");
            } else if (actionName.equals("csdh_set")) {
                return store(command("AT+CSDH=" + model.getCSDH_Params()), model, "CSDH");
            } else if (actionName.equals("cnmi_read")) {
                return store(values(command("AT+CNMI?"), "+CNMI:"), model, "CNMI");
            } else if (actionName.equals("cnmi_test")) {
                return store(command("AT+CNMI=?"), model, "CNMI");
            } else if (actionName.equals("cnmi_set")) {
                return store(command("AT+CNMI=" + model.getCNMI_Params()), model, "CNMI");
            } else if (actionName.equals("cpms_test")) {
                List reply = command("AT+CPMS=?");
                if (reply != null) {
                    // only the first group of memories: ("SM","ME","SR"),(...),(...)
                    String value = firstValue(reply, "+CPMS:");
                    // Takes the text between the first '(' and the first ')', so
                    // ("SM","ME"),("SM"),("SM") gives "SM","ME" and then [SM, ME], stored as the
                    // only element of the result list.
                    String group = value.substring(value.indexOf('(') + 1, value.indexOf(')'));
                    String[] memories = fields(group);
                    List result = new ArrayList();
                    result.add(memories);
                    model.setM_CPMSResponse(result);
                }
                return reply != null;
            } else if (actionName.equals("cpms_set")) {
                return store(command("AT+CPMS=" + model.getM_Storage()), model, "CPMS");
            } else if (actionName.equals("cmgl_set")) {
                String param = model.getM_cmglparam();
                if (model.getBText()) {
                    // When getBText() is true the numeric parameter indexes CMGL_STATUS, so "4" is
                    // sent as "ALL" in quotes; a number outside 0 to 4 throws and the action
                    // returns false.
                    param = "\"" + CMGL_STATUS[Integer.parseInt(param)] + "\"";
                }
                List reply = UTConnection.getConnection().sendCommand("AT+CMGL=" + param);
                if (reply != null) {
                    // Index -1 tells parseMessages to read each message's index from the header's
                    // first field; the storage name is stored without quotes.
                    model.setM_CMGLResponse(parseMessages(reply, "+CMGL:", -1, unquote(model.getM_Storage())));
                }
                return reply != null;
            } else if (actionName.equals("cmgr_set")) {
                String index = model.getCMGR_Params();
                List reply = UTConnection.getConnection().sendCommand("AT+CMGR=" + index);
                if (reply != null) {
                    // A +CMGR header carries no index, so the requested one is used; an empty
                    // result, whether from no header or an undecodable record, returns false and
                    // leaves the model unchanged.
                    List messages = parseMessages(reply, "+CMGR:", Integer.parseInt(index), unquote(model.getM_Storage()));
                    if (messages.isEmpty()) {
                        return false;
                    }
                    model.setM_CMGRResponse(messages);
                }
                return reply != null;
            } else if (actionName.equals("cmgw_TT_set") || actionName.equals("cmgw_set")) {
                // The reply is reduced to its +CMGW values, such as "5"; a null reply stays null
                // through values() and store() returns false.
                List reply = sendWithBody("AT+CMGW=", model.getCMGW_Params());
                return store(values(reply, "+CMGW:"), model, "CMGW");
            } else if (actionName.equals("cmgs_>_set") || actionName.equals("cmgs_set")) {
                List reply = sendWithBody("AT+CMGS=", model.getCMGS_Params());
                return store(values(reply, "+CMGS:"), model, "CMGS");
            } else if (actionName.equals("cmgd_set")) {
                return store(command("AT+CMGD=" + model.getCMGD_Params()), model, "CMGD");
            } else if (actionName.equals("csca_read")) {
                List reply = command("AT+CSCA?");
                if (reply != null) {
                    String[] fields = fields(firstValue(reply, "+CSCA:"));
                    List result = new ArrayList();
                    // A reply such as "+100",145 gives the fields [+100, 145], stored as a single
                    // SCA.
                    result.add(new SCA(fields[0], Integer.parseInt(fields[1])));
                    model.setM_CSCAResponse(result);
                }
                return reply != null;
            } else if (actionName.equals("csca_set")) {
                SCA sca = model.getCSCA_Params();
                // Without an SCA in the model no command is sent.
                if (sca == null) {
                    return false;
                }
                return store(command("AT+CSCA=\"" + sca.getNumber() + "\"," + sca.getType()), model, "CSCA");
            } else if (actionName.equals("csmp_read")) {
                List reply = command("AT+CSMP?");
                if (reply != null) {
                    List result = new ArrayList();
                    // Quotes are kept, and the list is padded or cut to exactly four entries, so
                    // 17,167,0 gives ["17", "167", "0", ""].
                    String[] fields = splitKeepingQuotes(firstValue(reply, "+CSMP:"));
                    for (int i = 0; i < 4; i++) {
                        result.add(i < fields.length ? fields[i] : "");
                    }
                    model.setM_CSMPResponse(result);
                }
                return reply != null;
            } else if (actionName.equals("csmp_set")) {
                return store(command("AT+CSMP=" + model.getCSMP_Params()), model, "CSMP");
            } else if (actionName.equals("cimi_read")) {
                return store(command("AT+CIMI"), model, "CIMI");
            } else if (actionName.equals("insimready_read_sim")) {
                List reply = command("AT_INSIMRDY?");
                if (reply != null) {
                    for (int i = 0; i < reply.size(); i++) {
                        // Each reply line goes through the same parser as the unsolicited
                        // _INSIMRDY: lines, so the polled and the pushed states share one map;
                        // lines without two fields after the colon are ignored.
                        CIFManager.getCIFManager().processEvent(reply.get(i));
                    }
                }
                return reply != null;
            }
        } catch (RuntimeException e) {
            // a reply of an unexpected shape fails the action
            e.printStackTrace();
        }
        // Reached for an unknown action name or after a caught RuntimeException.
        return false;
    }

    /** sends the command; the reply lines, or null */
    private List command(String command) {
        return UTConnection.getConnection().sendCommand(command);
    }

    /**
     * Sends AT+CMGS or AT+CMGW with a body: either the parameter and the body as two pieces, or
     * one piece to be split at its first CR.
     */
    private List sendWithBody(String command, List pieces) {
        // An empty list throws here, which makes the action fail.
        String parameter = (String) pieces.get(0);
        String body;
        if (pieces.size() > 1) {
            body = (String) pieces.get(1);
        } else {
            // With one piece, the text before the first CR is the parameter and the rest is the
            // body, so "+100" in quotes, then CR, then Hello splits into the quoted number and
            // Hello; without a CR, substring(0, -1) throws and the action fails.
            int cr = parameter.indexOf('\r');
            body = parameter.substring(cr + 1);
            parameter = parameter.substring(0, cr);
        }
        // The connection waits for the "> " prompt before writing the body and appends Ctrl-Z when
        // the body lacks it.
        return UTConnection.getConnection().sendCommand(command + parameter, body);
    }

    /** the values of the reply lines with this prefix, as one String each */
    private List values(List reply, String prefix) {
        // Null passes through so that store() reports the failure.
        if (reply == null) {
            return null;
        }
        List result = new ArrayList();
        for (int i = 0; i < reply.size(); i++) {
            String line = (String) reply.get(i);
            if (line.startsWith(prefix)) {
                result.add(line.substring(prefix.length()).trim());
            }
        }
        return result;
    }

    /**
     * Throws IndexOutOfBoundsException when no line has the prefix; performAction turns that into
     * false.
     */
    private String firstValue(List reply, String prefix) {
        return (String) values(reply, prefix).get(0);
    }

    /** stores a successful reply with the model setter of the command */
    private boolean store(List reply, SMSDataModel model, String commandName) {
        if (reply == null) {
            return false;
        }
        // The model gets its own list, not the connection's reply list.
        List result = new ArrayList(reply);
        // The setter is chosen by command name; the reply lines are stored as they came, without
        // parsing.
        if (commandName.equals("CGSMS")) model.setM_CGSMSResponse(result);
        else if (commandName.equals("CMGF")) model.setM_CMGFResponse(result);
        else if (commandName.equals("CSDH")) model.setM_CSDHResponse(result);
        else if (commandName.equals("CNMI")) model.setM_CNMIResponse(result);
        else if (commandName.equals("CPMS")) model.setM_CPMSResponse(result);
        else if (commandName.equals("CMGW")) model.setM_CMGWResponse(result);
        else if (commandName.equals("CMGS")) model.setM_CMGSResponse(result);
        else if (commandName.equals("CMGD")) model.setM_CMGDResponse(result);
        else if (commandName.equals("CSCA")) model.setM_CSCAResponse(result);
        else if (commandName.equals("CSMP")) model.setM_CSMPResponse(result);
        else if (commandName.equals("CIMI")) model.setM_CIMIResponse(result);
        return true;
    }

    /** comma-separated fields with their quotes removed; a quoted field may hold commas */
    static String[] fields(String value) {
        // Quotes are removed only after splitting, so commas inside quotes stay inside their
        // field.
        String[] fields = splitKeepingQuotes(value);
        for (int i = 0; i < fields.length; i++) {
            fields[i] = unquote(fields[i]);
        }
        return fields;
    }

    /** comma-separated fields as they stand, quotes included */
    static String[] splitKeepingQuotes(String value) {
        List fields = new ArrayList();
        StringBuilder field = new StringBuilder();
        // Each quote flips the state and is still appended, so "a,b",3 splits into the quoted a,b
        // and 3; an empty value gives one empty field, and a trailing comma gives a trailing empty
        // field.
        boolean quoted = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            }
            if (c == ',' && !quoted) {
                fields.add(field.toString().trim());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString().trim());
        return (String[]) fields.toArray(new String[fields.size()]);
    }

    private static String unquote(String field) {
        return field.replace("\"", "");
    }

    /**
     * The messages of a +CMGL or +CMGR reply: in PDU mode each header line is followed by its
     * PDU; in text mode by the text, except for a status report. A record that cannot be decoded
     * is skipped.
     */
    private List parseMessages(List reply, String prefix, int index, String storage) {
        List messages = new ArrayList();
        int i = 0;
        while (i < reply.size()) {
            String header = (String) reply.get(i++);
            // Lines before the first header, or not part of any record, are skipped.
            if (!header.startsWith(prefix)) {
                continue;
            }
            String[] fields = splitKeepingQuotes(header.substring(prefix.length()).trim());
            int first = 0;
            int nIndex = index;
            if (index == -1) {
                // A non-numeric index throws outside the per-record try below, so it fails the
                // whole action rather than skipping one record.
                nIndex = Integer.parseInt(fields[0]);
                first = 1;
            }
            StringBuilder data = new StringBuilder();
            // A text-mode status report has a quoted stat followed by a numeric first octet, such
            // as "REC READ",6,12,...; it has no body lines to collect.
            boolean statusReport = fields[first].startsWith("\"") && fields.length > first + 1
                    && fields[first + 1].matches("\\d+");
            if (!statusReport) {
                // Collects every line up to the next header, joined with newlines; in PDU mode
                // this is the hex PDU, trimmed before decoding.
                while (i < reply.size() && !((String) reply.get(i)).startsWith(prefix)) {
                    data.append(data.length() == 0 ? "" : "\n").append((String) reply.get(i++));
                }
            }
            try {
                Message message;
                if (fields[first].startsWith("\"")) {
                    message = textMessage(fields, first, nIndex, storage, statusReport, data.toString());
                } else {
                    // A numeric stat marks PDU mode and is mapped to its name, so 0 becomes REC
                    // UNREAD.
                    message = pduMessage(CMGL_STATUS[Integer.parseInt(fields[first])], nIndex, storage, data.toString().trim());
                }
                messages.add(message);
            } catch (Exception e) {
                // Decoding errors and missing fields skip only this record; parsing continues with
                // the next header.
                System.out.println("ActionManager: message " + nIndex + " skipped: " + e);
            }
        }
        return messages;
    }

    private Message pduMessage(String status, int index, String storage, String pdu) throws Exception {
        MessagePDU decoded = PDUHelper.decodePDU(pdu);
        String reference = "";
        if (!decoded.isSMSDeliver() && !decoded.isSMSSubmit()) {
            // a status report: the message reference is the octet after the first octet
            int scaLength = Integer.parseInt(pdu.substring(0, 2), 16);
            // The first octet is the SCA length in octets, so the first octet of the report starts
            // at character 2 plus twice that length; with 07 that is character 16, and the
            // reference is read from characters 18 to 20, so 2A gives 42.
            int fo = 2 + scaLength * 2;
            reference = String.valueOf(Integer.parseInt(pdu.substring(fo + 2, fo + 4), 16));
        }
        Message message = new Message(index, status, decoded.getSenderAddress(), decoded.getSenderName(),
                decoded.getSCTS(), storage, boxType(status), decoded.getUserData());
        message.setReference(reference);
        return message;
    }

    private Message textMessage(String[] fields, int first, int index, String storage, boolean statusReport,
            String text) {
        String status = unquote(fields[first]);
        Message message;
        if (statusReport) {
            // <stat>,<fo>,<mr>,[<ra>],[<tora>],<scts>,<dt>,<st>
            String address = unquote(fields[first + 3]);
            message = new Message(index, status, address, SMSManager.getObj().getPhoneName(address),
                    unquote(fields[first + 5]), storage, boxType(status), statusText(fields[first + 7], address));
            message.setReference(fields[first + 2]);
        } else {
            // <stat>,<oa/da>,[<alpha>],[<scts>],...
            String address = unquote(fields[first + 1]);
            // The alpha field and the time stamp are optional; a field at the time-stamp position
            // is used only when quoted, and an empty alpha falls back to the name SMSManager finds
            // for the address.
            String alpha = fields.length > first + 2 ? unquote(fields[first + 2]) : "";
            String scts = fields.length > first + 3 && fields[first + 3].startsWith("\"") ? unquote(fields[first + 3]) : "";
            message = new Message(index, status, address,
                    alpha.equals("") ? SMSManager.getObj().getPhoneName(address) : alpha, scts, storage, boxType(status), text);
        }
        return message;
    }

    /** the delivery text of a status report, as the PDU decoder gives it */
    private String statusText(String st, String address) {
        // Only <st> values 0, 48 and 70 have message keys; any other value, or a failed lookup,
        // gives an empty text. For 48 the result is the SMS_0059 text, a space and the address.
        String code = st.equals("0") ? "SMS_0058" : st.equals("48") ? "SMS_0059" : st.equals("70") ? "SMS_0060" : null;
        try {
            return code == null ? "" : MessageController.getMessage(code) + " " + address;
        } catch (Exception e) {
            return "";
        }
    }

    private static String boxType(String status) {
        // STO SENT maps to outbox, STO UNSENT to draft, and every other status, REC UNREAD, REC
        // READ or anything unknown, to inbox.
        if (status.equals("STO SENT")) {
            return "outbox";
        }
        return status.equals("STO UNSENT") ? "draft" : "inbox";
    }
}
