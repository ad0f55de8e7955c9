package com.weldazo.sms.service;

import java.util.Map;

/**
 * This class reads the SMS and phonebook status of the SIM
 */
public class SimStatusHandler {
    /**
	 * Below String indicates the name of the UT
	 */
    private String m_strUtName = com.weldazo.security.service.SecurityManager
            .getSecurityManager().getSessionInfo().getUTName();

    /**
	 * below boolean indicates the status of SIM
	 */
    private static boolean m_bSimSMSStatus = true;

    /**
     * Both flags are shared by all instances and start true, so they read as available until a
     * query says otherwise.
     */
    private static boolean m_bSimPBStatus = true;

    /**
	 * This method gets the status of SIM whether a valid PIN has been entered
	 * or not. This method sets the status in the instance variables
	 */
    public void getSimStatus() {
        // Only a UT named "Nera" (after trimming) is queried; for others, and when not connected,
        // both flags keep their current values.
        if (m_strUtName.trim().equals("Nera")) {
            if (!com.weldazo.startup.model.LaunchPadModel.getLaunchPadModel()
                    .isConnectedToUT()) {
                return;
            }
            com.weldazo.commonlib.ActionManager.getActionManager().performAction(
                    "insimready_read_sim");
            Map<String, String> objMap = com.weldazo.cif.service.CIFManager
                    .getCIFManager().getINSIMPINRDYInputData();
            if (objMap != null) {
                if (objMap.get("SMS") != null) {
                    String strSMSStatus = objMap.get("SMS");
                    // Only "0" (trimmed) and "1" (untrimmed) change a flag; a missing key or any
                    // other value leaves it as it was.
                    if (strSMSStatus.trim().equals("0")) {
                        m_bSimSMSStatus = false;
                    } else if (strSMSStatus.equals("1")) {
                        m_bSimSMSStatus = true;
                    }
                }
                if (objMap.get("PB") != null) {
                    String strPBStatus = objMap.get("PB");
                    if (strPBStatus.trim().equals("0")) {
                        m_bSimPBStatus = false;
                    } else if (strPBStatus.equals("1")) {
                        m_bSimPBStatus = true;
                    }
                }
            }
        }
    }

    /**
	 * This method returns m_bSimSMSStatus
	 * 
	 * @return the SMS status of the SIM
	 */
    public static boolean getSMSStatus() {
        return m_bSimSMSStatus;
    }

    public static boolean getPBStatus() {
        return m_bSimPBStatus;
    }

    public static void setSMSStatus(boolean smsStatus) {
        m_bSimSMSStatus = smsStatus;
    }

    public static void setPBStatus(boolean pbStatus) {
        m_bSimPBStatus = pbStatus;
    }
}
