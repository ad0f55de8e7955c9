/*
 * Mutable bean for the text-message settings. It can be built empty, with blank strings and false
 * flags, from the eight main values, or as a copy of another instance. Each field has a getter and
 * a setter; the message-class setter is named setClass.
 */
package com.weldazo.sms.bo;

/**
 * The text-message settings: service centre address, validity period and its format, message
 * class, signature, the reply-path, status-report, Unicode and signature flags, and the CNMI
 * parameter string. Validity and class are the decimal positions of the choices in the settings
 * dialog.
 */
public class SMSSettings {

    private String m_strSCA = "";
    private String m_strVP = "";
    private String m_strMsgClass = "";
    private boolean m_bUseSameCentreForReply = false;
    private boolean m_bRequestStatusReport = false;
    private boolean m_bSendUnicodeMessage = false;
    private boolean m_bAddSignature = false;
    private String m_strSignature = "";
    /**
     * Stays 0 unless setVPFormat is called or a copy is made from an instance where it was set.
     */
    private short m_shVPFormat = 0;
    /** "" means the terminal's own CNMI value is used */
    private String m_strCNMI = "";

    public SMSSettings() {
    }

    /**
     * Leaves the validity-period format at 0 and the CNMI string empty; set those afterwards with
     * setVPFormat and setCNMI.
     */
    public SMSSettings(String sca, String validity, String msgClass,
            boolean useSameCentreForReply, boolean requestStatusReport,
            boolean sendUnicodeMessage, boolean addSignature, String signature) {
        m_strSCA = sca;
        m_strVP = validity;
        m_strMsgClass = msgClass;
        m_bUseSameCentreForReply = useSameCentreForReply;
        m_bRequestStatusReport = requestStatusReport;
        m_bSendUnicodeMessage = sendUnicodeMessage;
        m_bAddSignature = addSignature;
        m_strSignature = signature;
    }

    /**
     * Copy constructor.
     */
    public SMSSettings(SMSSettings other) {
        // The other instance's private fields are read directly, which works within the same
        // class. Sharing its strings is enough because String is immutable, so later setter calls
        // on the copy leave the original unchanged.
        this(other.m_strSCA, other.m_strVP, other.m_strMsgClass, other.m_bUseSameCentreForReply,
                other.m_bRequestStatusReport, other.m_bSendUnicodeMessage, other.m_bAddSignature,
                other.m_strSignature);
        // These two are copied after the delegating call because the eight-argument constructor
        // has no parameters for them. Without these lines the copy would reset them to 0 and "".
        m_shVPFormat = other.m_shVPFormat;
        m_strCNMI = other.m_strCNMI;
    }

    public String getSCA() {
        return m_strSCA;
    }

    public void setSCA(String sca) {
        m_strSCA = sca;
    }

    public String getVP() {
        return m_strVP;
    }

    public void setVP(String vp) {
        m_strVP = vp;
    }

    public String getMsgClass() {
        return m_strMsgClass;
    }

    /**
     * Stores the message class that getMsgClass returns.
     */
    public void setClass(String msgClass) {
        m_strMsgClass = msgClass;
    }

    public boolean isUseSameCentreForReply() {
        return m_bUseSameCentreForReply;
    }

    public void setUseSameCentreForReply(boolean useSameCentre) {
        m_bUseSameCentreForReply = useSameCentre;
    }

    public boolean isRequestStatusReport() {
        return m_bRequestStatusReport;
    }

    public void setRequestStatusReport(boolean requestStatusReport) {
        m_bRequestStatusReport = requestStatusReport;
    }

    public boolean isSendUnicodeMessage() {
        return m_bSendUnicodeMessage;
    }

    public void setSendUnicodeMessage(boolean sendUnicode) {
        m_bSendUnicodeMessage = sendUnicode;
    }

    public boolean isAddSignature() {
        return m_bAddSignature;
    }

    public void setAddSignature(boolean addSignature) {
        m_bAddSignature = addSignature;
    }

    public String getSignature() {
        return m_strSignature;
    }

    public void setSignature(String signature) {
        m_strSignature = signature;
    }

    public short getVPFormat() {
        return m_shVPFormat;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setVPFormat(short vpFormat) {
        m_shVPFormat = vpFormat;
    }

    public String getCNMI() {
        return m_strCNMI;
    }

    public void setCNMI(String cnmi) {
        m_strCNMI = cnmi;
    }
}
