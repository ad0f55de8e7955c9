package com.weldazo.exception;

/**
 * One reportable error: the failed AT request, the message text and the message code.
 */
public class ErrorObject {

    private String m_strRequest = "";
    private String m_strMessage = "";
    private String m_strCode = "";

    public void setRequestString(String request) {
        m_strRequest = request;
    }

    public void setErrorMessage(String message) {
        m_strMessage = message;
    }

    public void setErrorCode(String code) {
        m_strCode = code;
    }

    /**
     * The text shown for the error: code, message and request.
     */
    public String toString() {
        return m_strCode + ": " + m_strMessage.trim() + " (" + m_strRequest + ")";
    }
}
