package com.weldazo.security.service;

/**
 * Data of the current session: the name of the connected UT and the language.
 */
public class SessionInfo {

    private String m_strUTName;
    private String m_strLanguageCode;

    public SessionInfo(String utName, String languageCode) {
        m_strUTName = utName;
        m_strLanguageCode = languageCode;
    }

    public String getUTName() {
        return m_strUTName;
    }

    public void setUTName(String utName) {
        m_strUTName = utName;
    }

    public String getLanguageCode() {
        return m_strLanguageCode;
    }
}
