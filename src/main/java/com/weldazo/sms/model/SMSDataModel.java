package com.weldazo.sms.model;

import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.bo.SMSDataBO;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the SMS lists, command responses and command parameters
 * used when reading from the phone SIM card
 *
 */
public class SMSDataModel {

    /**
     * Field m_oInboxSMSList [ArrayList]  
     */
    ArrayList m_oInboxSMSList = new ArrayList(1);
    /**
     * Field m_oSentSMSList [ArrayList]
     */
    ArrayList m_oSentSMSList = new ArrayList(1);

    /**
     * Field m_oDraftSMSList [ArrayList]
     */
    ArrayList m_oDraftSMSList = new ArrayList(1);

    /**
     * This list is public, so code writing to it directly bypasses the INBOX/DRAFT/SENT filter in
     * addcurrentSupportedList.
     */
    public ArrayList currentSupportedList = new ArrayList();

    /**
     * Field currentList [String]
     */
    String currentList = "";

    /**
     * Field m_CNMIResponse [List]
     */
    private List m_CNMIResponse;
    /**
     * Field m_CPMSResponse [List]
     */
    private List m_CPMSResponse;
    /**
     * Field m_CMGLResponse [List]
     */
    private List m_CMGLResponse;
    /**
     * Field m_CSCAResponse [List]
     */
    private List m_CSCAResponse;
    /**
     * Field m_CMGDResponse [List]
     */
    private List m_CMGDResponse;
    /**
     * Field m_CMGWResponse [List]
     */
    private List m_CMGWResponse;
    /**
     * Field m_CSMPResponse [List]
     */
    private List m_CSMPResponse;
    /**
     * Field m_CSMSResponse [List]
     */
    private List m_CSMSResponse;
    /**
     * Field m_CMGSResponse [List]
     */
    private List m_CMGSResponse;
    /**
     * Field m_CMGFResponse [List]
     */
    private List m_CMGFResponse;
    /**
     * Field m_CSDHResponse [List]
     */
    private List m_CSDHResponse;
    /**
     * Field m_CGSMSResponse [List]
     */
    private List m_CGSMSResponse;
    /**
     * Field m_CMGRResponse [List]
     */
    private List m_CMGRResponse;
    /**
     * Field m_CIMIResponse [List]
     */
    private List m_CIMIResponse;
    /**
     * Field m_bmsupport [boolean]
     */
    private boolean m_bmsupport = false;

    /**
     * The flag starts false and returns to false on clearBText.
     */
    private boolean m_btext = false;
    /**
     * Field m_csmsparam [String]
     */
    private String m_csmsparam = null;
    /**
     * Field m_cgsmsparam [String]
     */
    private String m_cgsmsparam = null;
    /**
     * Field m_csdhparam [String]
     */
    private String m_csdhparam = null;
    /**
     * Field m_cnmiparam [String]
     */
    private String m_cnmiparam = null;
    /**
     * Field m_csmpparam [String]
     */
    private String m_csmpparam = null;
    /**
     * Field m_cscaparam [SCA]
     */
    private SCA m_cscaparam = null;
    /**
     * Field m_cmgwparam [ArrayList]
     */
    private ArrayList<String> m_cmgwparam = new ArrayList<>();
    /**
     * Field m_cmgrparam [String]
     */
    private String m_cmgrparam = null;
    /**
     * Field m_cmgfparam [String]
     */
    private String m_cmgfparam = null;
    /**
     * Field m_cmgsparam [ArrayList]
     */
    private ArrayList<String> m_cmgsparam = new ArrayList<>();
    /**
     * Field m_cmgdparam [String]
     */
    private String m_cmgdparam = null;
    /**
     * Field m_cmglparam [String]
     */
    private String m_cmglparam = null;

    /**
     * Field m_Storage [String]
     */
    private String m_Storage;

    /**
     * This is a single shared model. Every reader and writer of SMS state sees the same lists and
     * fields.
     */
    private static SMSDataModel obj = null;

    /**
     * Method getObject
     * @return SMSDataModel
     */
    public static SMSDataModel getObject() {
        // The instance is created on first call and never replaced afterwards.
        if (obj == null) {
            obj = new SMSDataModel();
        }
        return obj;
    }

    /**
     * Constructor SMSDataModel
     */
    private SMSDataModel() {

    }

    /**
     * Method getDraftSMSList
     * @return ArrayList
     */
    public ArrayList getDraftSMSList() {
        // The live list is returned, so changes by callers change the model itself.
        return m_oDraftSMSList;
    }

    /**
     * Method setDraftSMSList
     * @param inboxsms SMSDataBO
     */
    public void setDraftSMSList(SMSDataBO inboxsms) {
        // Despite the name, this appends one entry and never replaces the list. Duplicates are
        // kept.
        this.m_oDraftSMSList.add(inboxsms);
    }

    /**
     * Method getInboxSMSList
     * @return ArrayList
     */
    public ArrayList getInboxSMSList() {
        return m_oInboxSMSList;
    }

    /**
     * Method addToInboxSMSList
     * @param sentsms SMSDataBO
     */
    public void addToInboxSMSList(SMSDataBO sentsms) {
        // Entries are appended. Nothing here removes or de-duplicates them.
        this.m_oInboxSMSList.add(sentsms);
    }

    /**
     * Method getSentSMSList
     * @return ArrayList
     */
    public ArrayList getSentSMSList() {
        return m_oSentSMSList;
    }

    /**
     * Method setSentSMSList
     * @param draftsms SMSDataBO
     */
    public void setSentSMSList(SMSDataBO draftsms) {
        // Like the draft setter, this appends one entry instead of replacing the list.
        this.m_oSentSMSList.add(draftsms);
    }

    /**
     * Method getcurrentList
     * @return String
     */
    public String getcurrentList() {
        // This returns the same field as getCurrentListToReadFrom.
        return currentList;
    }

    /**
     * Method getcurrentSupportedList
     * @return ArrayList
     */
    public ArrayList getcurrentSupportedList() {
        return currentSupportedList;
    }

    /**
     * <big><b>Method clearcurrentSupportedList<b><big>
     */
    public void clearcurrentSupportedList() {
        // The list object is kept and emptied, so references held by callers see it empty.
        currentSupportedList.clear();
    }

    /**
     * Method addcurrentSupportedList
     * @param mem String
     */
    public void addcurrentSupportedList(String mem) {

        // Only INBOX, DRAFT and SENT are kept, compared ignoring case but stored as given. Other
        // names are silently dropped, a repeated name is added again, and a null argument throws
        // NullPointerException.
        if (mem.equalsIgnoreCase("INBOX") ||
                mem.equalsIgnoreCase("DRAFT") ||
                mem.equalsIgnoreCase("SENT")) {
            currentSupportedList.add(mem);
        }

    }

    /**
     * Method setCurrentListToRead
     * @param mem String
     */
    public void setCurrentListToRead(String mem) {
        // The value is not checked against the supported list or the three accepted names.
        currentList = mem;
    }

    /**
     * Method getCurrentListToReadFrom
     * @return String
     */
    public String getCurrentListToReadFrom() {
        return currentList;
    }

    // get or set m_CMGDResponse.
    /**
     * Method getM_CMGDResponse
     * @return List
     */
    public List getM_CMGDResponse() {
        // Every response list is null until its setter runs and null again after its clear method,
        // so callers must check for null.
        return m_CMGDResponse;
    }

    /**
     * Method setM_CMGDResponse
     * @param response List
     */
    public void setM_CMGDResponse(List response) {
        // The caller's list is stored by reference. Later changes to it show up here.
        m_CMGDResponse = response;
    }

    /**
     * <big><b>Method clearCMGDRespList<b><big>
     */
    public void clearCMGDRespList() {
        m_CMGDResponse = null;
    }

    // get or set m_CMGLResponse.
    /**
     * Method getM_CMGLResponse
     * @return List
     */
    public List getM_CMGLResponse() {
        return m_CMGLResponse;
    }

    /**
     * Method setM_CMGLResponse
     * @param response List
     */
    public void setM_CMGLResponse(List response) {
        m_CMGLResponse = response;
    }

    /**
     * <big><b>Method clearCMGLRespList<b><big>
     */
    public void clearCMGLRespList() {
        m_CMGLResponse = null;
    }

    // get or set m_CNMIResponse.
    /**
     * Method getM_CNMIResponse
     * @return List
     */
    public List getM_CNMIResponse() {
        return m_CNMIResponse;
    }

    /**
     * Method setM_CNMIResponse
     * @param response List
     */
    public void setM_CNMIResponse(List response) {
        m_CNMIResponse = response;
    }

    /**
     * <big><b>Method clearCNMIRespList<b><big>
     */
    public void clearCNMIRespList() {
        m_CNMIResponse = null;
    }

    // get or set m_CPMSResponse.
    /**
     * Method getM_CPMSResponse
     * @return List
     */
    public List getM_CPMSResponse() {
        return m_CPMSResponse;
    }

    /**
     * Method setM_CPMSResponse
     * @param response List
     */
    public void setM_CPMSResponse(List response) {
        m_CPMSResponse = response;
    }

    /**
     * <big><b>Method clearCPMSRespList<b><big>
     */
    public void clearCPMSRespList() {
        m_CPMSResponse = null;
    }

    /**
     * Method getM_CSCAResponse
     * @return List
     */
    public List getM_CSCAResponse() {
        return m_CSCAResponse;
    }

    /**
     * Method setM_CSCAResponse
     * @param response List
     */
    public void setM_CSCAResponse(List response) {
        m_CSCAResponse = response;
    }

    /**
     * <big><b>Method clearCSCARespList<b><big>
     */
    public void clearCSCARespList() {
        m_CSCAResponse = null;
    }

    /**
     * Method getM_CMGWResponse
     * @return List
     */
    public List getM_CMGWResponse() {
        return m_CMGWResponse;
    }

    /**
     * Method setM_CMGWResponse
     * @param response List
     */
    public void setM_CMGWResponse(List response) {
        m_CMGWResponse = response;
    }

    /**
     * <big><b>Method clearCMGWRespList<b><big>
     */
    public void clearCMGWRespList() {
        m_CMGWResponse = null;
    }

    /**
     * Method getM_CMGRResponse
     * @return List
     */
    public List getM_CMGRResponse() {
        return m_CMGRResponse;
    }

    /**
     * Method setM_CMGRResponse
     * @param response List
     */
    public void setM_CMGRResponse(List response) {
        m_CMGRResponse = response;
    }

    /**
     * <big><b>Method clearCMGRRespList<b><big>
     */
    public void clearCMGRRespList() {
        m_CMGRResponse = null;
    }

    /**
     * Method getM_CSMPResponse
     * @return List
     */
    public List getM_CSMPResponse() {
        return m_CSMPResponse;
    }

    /**
     * Method setM_CSMPResponse
     * @param response List
     */
    public void setM_CSMPResponse(List response) {
        m_CSMPResponse = response;
    }

    /**
     * <big><b>Method clearCSMPRespList<b><big>
     */
    public void clearCSMPRespList() {
        m_CSMPResponse = null;
    }

    /**
     * Method getM_CSMSResponse
     * @return List
     */
    public List getM_CSMSResponse() {
        return m_CSMSResponse;
    }

    /**
     * Method setM_CSMSResponse
     * @param response List
     */
    public void setM_CSMSResponse(List response) {
        m_CSMSResponse = response;
    }

    /**
     * <big><b>Method clearCSMSRespList<b><big>
     */
    public void clearCSMSRespList() {
        m_CSMSResponse = null;
    }

    /**
     * Method getM_CMGFResponse
     * @return List
     */
    public List getM_CMGFResponse() {
        return m_CMGFResponse;
    }

    /**
     * Method setM_CMGFResponse
     * @param response List
     */
    public void setM_CMGFResponse(List response) {
        m_CMGFResponse = response;
    }

    /**
     * <big><b>Method clearCMGFRespList<b><big>
     */
    public void clearCMGFRespList() {
        m_CMGFResponse = null;
    }

    /**
     * Method getM_CMGSResponse
     * @return List
     */
    public List getM_CMGSResponse() {
        return m_CMGSResponse;
    }

    /**
     * Method setM_CMGSResponse
     * @param response List
     */
    public void setM_CMGSResponse(List response) {
        m_CMGSResponse = response;
    }

    /**
     * <big><b>Method clearCMGSRespList<b><big>
     */
    public void clearCMGSRespList() {
        m_CMGSResponse = null;
    }

    /**
     * Method getM_CSDHResponse
     * @return List
     */
    public List getM_CSDHResponse() {
        return m_CSDHResponse;
    }

    /**
     * Method setM_CSDHResponse
     * @param response List
     */
    public void setM_CSDHResponse(List response) {
        m_CSDHResponse = response;
    }

    /**
     * <big><b>Method clearCSDHRespList<b><big>
     */
    public void clearCSDHRespList() {
        m_CSDHResponse = null;
    }

    /**
     * Method getM_CGSMSResponse
     * @return List
     */
    public List getM_CGSMSResponse() {
        return m_CGSMSResponse;
    }

    /**
     * Method setM_CGSMSResponse
     * @param response List
     */
    public void setM_CGSMSResponse(List response) {
        m_CGSMSResponse = response;
    }

    /**
     * <big><b>Method clearCGSMSRespList<b><big>
     */
    public void clearCGSMSRespList() {
        m_CGSMSResponse = null;
    }

    /**
     * @return the boolean bmsupport
     */
    public boolean getBMSupport() {
        return m_bmsupport;
    }

    /**
     * @param bmsupport boolean
     */
    public void setBMSupport(boolean bmsupport) {
        this.m_bmsupport = bmsupport;
    }

    /**
     * Method clearBMSupport
     */
    public void clearBMSupport() {
        this.m_bmsupport = false;
    }

    /**
     * Method getBText
     * @return boolean
     */
    public boolean getBText() {
        return m_btext;
    }

    /**
     * Method setBText
     * @param btext boolean
     */
    public void setBText(boolean btext) {
        this.m_btext = btext;
    }

    /**
     * <big><b>Method clearBText<b><big>
     */
    public void clearBText() {
        this.m_btext = false;
    }

    /**
     * Method getCSMS_Params
     * @return String
     */
    public String getCSMS_Params() {
        return m_csmsparam;
    }

    /**
     * Method setCSMS_Params
     * @param params String
     */
    public void setCSMS_Params(String params) {
        this.m_csmsparam = params;
    }

    /**
     * <big><b>Method clearCSMS_Params<b><big>
     */
    public void clearCSMS_Params() {
        this.m_csmsparam = null;
    }

    /**
     * Method getCGSMS_Params
     * @return String
     */
    public String getCGSMS_Params() {
        return m_cgsmsparam;
    }

    /**
     * Method setCGSMS_Params
     * @param params String
     */
    public void setCGSMS_Params(String params) {
        this.m_cgsmsparam = params;
    }

    /**
     * <big><b>Method clearCGSMS_Params<b><big>
     */
    public void clearCGSMS_Params() {
        this.m_cgsmsparam = null;
    }

    /**
     * Method getCSDH_Params
     * @return String
     */
    public String getCSDH_Params() {
        return m_csdhparam;
    }

    /**
     * Method setCSDH_Params
     * @param params String
     */
    public void setCSDH_Params(String params) {
        this.m_csdhparam = params;
    }

    /**
     * <big><b>Method clearCSDH_Params<b><big>
     */
    public void clearCSDH_Params() {
        this.m_csdhparam = null;
    }

    /**
     * <big><b>Method getCNMI_Params<b><big>
     * @return String
     */
    public String getCNMI_Params() {
        return m_cnmiparam;
    }

    /**
     * Method setCNMI_Params
     * @param params String
     */
    public void setCNMI_Params(String params) {
        this.m_cnmiparam = params;
    }

    /**
     * <big><b>Method clearCNMI_Params<b><big>
     */
    public void clearCNMI_Params() {
        this.m_cnmiparam = null;
    }

    /**
     * Method getCSMP_Params
     * @return String
     */
    public String getCSMP_Params() {
        return m_csmpparam;
    }

    /**
     * Method setCSMP_Params
     * @param params String
     */
    public void setCSMP_Params(String params) {
        this.m_csmpparam = params;
    }

    /**
     * <big><b>Method clearCSMP_Params<b><big>
     */
    public void clearCSMP_Params() {
        this.m_csmpparam = null;
    }

    /**
     * <big><b>Method getCSCA_Params<b><big>
     * @return SCA
     */
    public SCA getCSCA_Params() {
        return m_cscaparam;
    }

    /**
     * Method setCSCA_Params
     * @param params SCA
     */
    public void setCSCA_Params(SCA params) {
        // Unlike the other parameters, this one holds an SCA object rather than a String.
        this.m_cscaparam = params;
    }

    /**
     * <big><b>Method clearCSCA_Params<b><big>
     */
    public void clearCSCA_Params() {
        this.m_cscaparam = null;
    }

    /**
     * Method getCMGW_Params
     * @return ArrayList
     */
    public ArrayList<String> getCMGW_Params() {
        return m_cmgwparam;
    }

    /**
     * Method setCMGW_Params
     * @param params ArrayList
     */
    public void setCMGW_Params(ArrayList<String> params) {
        // The caller's list replaces the initial empty list by reference.
        this.m_cmgwparam = params;
    }

    /**
     * <big><b>Method clearCMGW_Params<b><big>
     */
    public void clearCMGW_Params() {
        // After clearing, getCMGW_Params returns null, not the empty list it starts with.
        this.m_cmgwparam = null;
    }

    /**
     * Method getCMGR_Params
     * @return String
     */
    public String getCMGR_Params() {
        return m_cmgrparam;
    }

    /**
     * Method setCMGR_Params
     * @param params String
     */
    public void setCMGR_Params(String params) {
        this.m_cmgrparam = params;
    }

    /**
     * <big><b>Method clearCMGR_Params<b><big>
     */
    public void clearCMGR_Params() {
        this.m_cmgrparam = null;
    }

    /**
     * <big><b>Method getCMGF_Params<b><big>
     * @return String
     */
    public String getCMGF_Params() {
        return m_cmgfparam;
    }

    /**
     * Method setCMGF_Params
     * @param params String
     */
    public void setCMGF_Params(String params) {
        this.m_cmgfparam = params;
    }

    /**
     * <big><b>Method clearCMGF_Params<b><big>
     */
    public void clearCMGF_Params() {
        this.m_cmgfparam = null;
    }

    /**
     * <big><b>Method getCMGS_Params<b><big>
     * @return ArrayList
     */
    public ArrayList<String> getCMGS_Params() {
        return m_cmgsparam;
    }

    /**
     * Method setCMGS_Params
     * @param params ArrayList
     */
    public void setCMGS_Params(ArrayList<String> params) {
        // The caller's list is stored by reference and replaces the initial empty list.
        this.m_cmgsparam = params;
    }

    /**
     * Method clearCMGS_Params
     */
    public void clearCMGS_Params() {
        // After clearing, getCMGS_Params returns null, so callers cannot assume a list.
        this.m_cmgsparam = null;
    }

    /**
     * Method getCMGD_Params
     * @return String
     */
    public String getCMGD_Params() {
        return m_cmgdparam;
    }

    /**
     * Method setCMGD_Params
     * @param params String
     */
    public void setCMGD_Params(String params) {
        this.m_cmgdparam = params;
    }

    /**
     * <big><b>Method clearCMGD_Params<b><big>
     */
    public void clearCMGD_Params() {
        this.m_cmgdparam = null;
    }

    /**
     * <big><b>Method getM_CIMIResponse<b><big>
     * @return List
     */
    public List getM_CIMIResponse() {
        return m_CIMIResponse;
    }

    /**
     * Method setM_CIMIResponse
     * @param response List
     */
    public void setM_CIMIResponse(List response) {
        m_CIMIResponse = response;
    }

    /**
     * <big><b>Method clearCIMIRespList<b><big>
     */
    public void clearCIMIRespList() {
        m_CIMIResponse = null;
    }

    /**
     * <big><b>Method getM_Storage<b><big>
     * @return String
     */
    public String getM_Storage() {
        return m_Storage;
    }

    /**
     * Method setM_Storage
     * @param storage String
     */
    public void setM_Storage(String storage) {
        this.m_Storage = storage;
    }

    /**
     * <big><b>Method clearM_Storage<b><big>
     */
    public void clearM_Storage() {
        // Clearing sets an empty string, while a model that was never set holds null. Callers must
        // treat both as "no storage".
        this.m_Storage = "";
    }

    /**
     * Method getM_cmglparam
     * @return String
     */
    public String getM_cmglparam() {
        return m_cmglparam;
    }

    /**
     * Method setM_cmglparam
     * @param m_cmglparam String
     */
    public void setM_cmglparam(String m_cmglparam) {
        this.m_cmglparam = m_cmglparam;
    }

    /**
     * <big><b>Method clearCMGL_params<b><big>
     */
    public void clearCMGL_params() {
        // Like the other String parameters, this returns to null, the same as its initial value.
        this.m_cmglparam = null;

    }
}
