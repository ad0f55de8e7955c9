package com.weldazo.cif.service;

import com.weldazo.commonlib.EventHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Command interface framework: the data parsed from the UT responses. It keeps the last
 * _INSIMRDY states of the SIM, from the unsolicited lines and from the insimready_read_sim action.
 */
public class CIFManager implements EventHandler {

    private static CIFManager m_instance = new CIFManager();
    private Map<String, String> m_insimReadyData = null;

    public static CIFManager getCIFManager() {
        return m_instance;
    }

    /**
     * The last _INSIMRDY states: "SMS" and "PB" mapped to "0" or "1"; null before any.
     */
    public synchronized Map<String, String> getINSIMPINRDYInputData() {
        return m_insimReadyData;
    }

    /**
     * Records one _INSIMRDY: "SMS",1 line.
     */
    public synchronized void processEvent(Object response) {
        String line = (String) response;
        String[] fields = line.substring(line.indexOf(':') + 1).trim().split(",");
        if (fields.length == 2) {
            if (m_insimReadyData == null) {
                m_insimReadyData = new HashMap<String, String>();
            }
            m_insimReadyData.put(fields[0].replace("\"", "").trim(), fields[1].trim());
        }
    }
}
