package com.weldazo.cif.service;

import java.util.Map;

/**
 * Command interface framework: the data parsed from the UT responses.
 */
public class CIFManager {

    private static CIFManager m_instance = new CIFManager();
    private Map<String, String> m_insimReadyData = null;

    public static CIFManager getCIFManager() {
        return m_instance;
    }

    /**
     * The last _INSIMRDY states: "SMS" and "PB" mapped to "0" or "1"; null before any.
     */
    public Map<String, String> getINSIMPINRDYInputData() {
        return m_insimReadyData;
    }
}
