package com.weldazo.sms.service;

import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.bo.SMSSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * This Class is used for saving the settings
 */
public class SettingsServiceHandler {

	/**
	 * Below string indicates the name of the UT
	 */
	private String m_strUtName = com.weldazo.security.service.SecurityManager
			.getSecurityManager().getSessionInfo().getUTName();

	/**
	 * 
	 * This method saves settings before saving settings set to modem Saves the
	 * current settings
	 * 
	 * @param updatedSettings
	 */
	public void saveSettings(SMSSettings updatedSettings) {

		// Fetched fresh rather than cached: this rebuilds the settings from the UT or file, so
		// each change below is compared with what is actually in effect.
		SMSSettings defaultSettings = SettingsManager.getCurrentSetting();
		SMSSettings currentSettings = updatedSettings;

		if (defaultSettings != null && currentSettings != null
				&& updatedSettings != null) {
			// Steps run in this order on the same object, and each one reverts its own field to
			// the old value when the UT returns no response, so what is saved below holds only the
			// accepted changes.
			currentSettings = setServiceCentreAddress(currentSettings.getSCA(),
					defaultSettings.getSCA(), currentSettings);

			currentSettings = requestStatusReport(currentSettings
					.isRequestStatusReport(), defaultSettings
					.isRequestStatusReport(), currentSettings);
			// Class, validity and Unicode are only sent when SMS mode is true; otherwise their new
			// values are saved without a command.
			if (SMSManager.getSMSMode()) {
				currentSettings = setMsgClassAndValidity(currentSettings
						.getMsgClass(), defaultSettings.getMsgClass(),
						currentSettings.getVP(), defaultSettings.getVP(),
						currentSettings);
				currentSettings = setSendUnicodeMessage(currentSettings
						.isSendUnicodeMessage(), defaultSettings
						.isSendUnicodeMessage(), currentSettings);
			}

			SettingsManager.updateCurrentSetting(currentSettings);

		}
		
	}

	private SMSSettings setSendUnicodeMessage(boolean bNewSendUnicode,
			boolean bOldSendUnicode, SMSSettings smsSettings) {
		List responseList = null;
		String SMS_0022 = "SMS_0022"; // SMS_0022 - Error qhile Sending Unicode
		// Messages
		if (bOldSendUnicode != bNewSendUnicode) {
			try {
				if (com.weldazo.gps.service.GPSManager.getManager()
						.getRegistrationStatus()) {
					// The parameter is stored on SMSManager before getResponse issues the command,
					// so this order must stay; the same holds in the other setters.
					SMSManager.setSendUnicode(bNewSendUnicode);
					responseList = SMSManager.getObj().getResponse(
							"SetSendUnicodeMsg");

					if (responseList == null) {
						smsSettings.setSendUnicodeMessage(bOldSendUnicode);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return smsSettings;
	}

	private SMSSettings setServiceCentreAddress(String strNewSCA,
			String strOldSCA, SMSSettings smsSettings) {
		List responseList = null;
		String SMS_0004 = "SMS_0004"; // SMS_0004 - Error When Trying To Set
		// The Service Centre Address
		if (!strNewSCA.equals(strOldSCA)) {
			try {
				if (com.weldazo.startup.model.LaunchPadModel.getLaunchPadModel()
						.isConnectedToUT()) {

					SCA newSCA = SCAList.getInstance().getSCA(strNewSCA);
					
					SMSManager.setnewSCA(newSCA);
					responseList = SMSManager.getObj().getResponse("SetSCA");

					// On no response both the settings and the list default go back to the old
					// address.
					if (responseList == null) {
						smsSettings.setSCA(strOldSCA);
						SCAList.getInstance().setDefaultSCA(strOldSCA);
					}
				}

			} catch (Exception e) {
				SCAList.getInstance().setDefaultSCA(strOldSCA);
				e.printStackTrace();
			}
		}
		return smsSettings;
	}

	private SMSSettings requestStatusReport(boolean bNewRequest,
			boolean bOldRequest, SMSSettings smsSettings) {
		List responseList = null;
		String SMS_0005 = "SMS_0005"; // SMS_0005 - Error When Trying To Set The
		// Status Request Report
		if (bOldRequest != bNewRequest) {
			// only issue the command when the setting has changed
			try {
				if (com.weldazo.startup.model.LaunchPadModel.getLaunchPadModel()
						.isConnectionAvailable()) {
					SMSManager.setNewRequest(bNewRequest);
					responseList = SMSManager.getObj().getResponse("RequestSR");
					// Reverted here and also written at once, ahead of the write saveSettings
					// makes later.
					if (responseList == null) {
						smsSettings.setRequestStatusReport(bOldRequest);
						// reset the current settings to the old value
						SettingsManager.updateCurrentSetting(smsSettings);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return smsSettings;
	}

	private SMSSettings setMsgClassAndValidity(String strNewMsgClass,
			String strOldMsgClass, String strNewMsgValidity,
			String strOldMsgValidity, SMSSettings smsSettings) {
		List responseList = null;
		// Always two entries, class then validity, with null marking an unchanged value. Class "1"
		// to "2" with the same validity gives ["2", null]; if both are null no command is sent.
		List arlParamList = new ArrayList();
		String SMS_0006 = "SMS_0006";
		// SMS_0006 - Error when trying to set Message Class and Message
		// Validity
		if (!strOldMsgClass.equals(strNewMsgClass)) {
			arlParamList.add(strNewMsgClass);
		} else {
			arlParamList.add(null);
		}
		if (!strOldMsgValidity.equals(strNewMsgValidity)) {
			arlParamList.add(strNewMsgValidity);
		} else {
			arlParamList.add(null);
		}

		if (arlParamList.get(0) != null || arlParamList.get(1) != null) {
			try {
				if (com.weldazo.startup.model.LaunchPadModel.getLaunchPadModel()
						.isConnectionAvailable()) {
					SMSManager.setClassValidityparams(arlParamList);
					responseList = SMSManager.getObj().getResponse(
							"SetClassAndValidity");

					if (responseList == null) {
						smsSettings.setClass(strOldMsgClass);
						smsSettings.setVP(strOldMsgValidity);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return smsSettings;
	}

	/**
	 * This method adds a new SCA to the list of SCA.
	 * 
	 * @param newSCA
	 */

	public void addSCA(SCA newSCA) {

		SCAList.getInstance().add(newSCA);

	}

	/**
	 * This method deletes a SCA from the list of SCA.
	 * 
	 * @param sca
	 */

	public void deleteSCA(SCA sca) {
        
       SCAList.getInstance().delete(sca);
    }

	/**
	 * This method modifies the existing SCA
	 * 
	 * @param oldSCA
	 * @param newSCA
	 */

	public void updateSCA(SCA oldSCA, SCA newSCA) {

		SCAList.getInstance().update(oldSCA, newSCA);
	}

	/**
	 * This method restore the default settings
	 */

	public void restoreSettings() {

		// Must run before getDefaultSetting: it rebuilds m_defaultSettings, which is null until
		// createDefaultSettings has run.
		SMSSettings currentSettings = SettingsManager.getCurrentSetting();
		SMSSettings defaultSettings = SettingsManager.getDefaultSetting();

		if (defaultSettings != null && currentSettings != null) {
			// Roles swap here: defaults are the new values and current settings the old, so only
			// fields that differ from the defaults are sent. The result is not passed to
			// updateCurrentSetting.
			defaultSettings = setServiceCentreAddress(defaultSettings.getSCA(),
					currentSettings.getSCA(), defaultSettings);
			defaultSettings = requestStatusReport(defaultSettings
					.isRequestStatusReport(), currentSettings
					.isRequestStatusReport(), defaultSettings);
			if (SMSManager.getSMSMode()) {
				defaultSettings = setMsgClassAndValidity(defaultSettings
						.getMsgClass(), currentSettings.getMsgClass(),
						defaultSettings.getVP(), currentSettings.getVP(),
						defaultSettings);
				defaultSettings = setSendUnicodeMessage(defaultSettings
						.isSendUnicodeMessage(), currentSettings
						.isSendUnicodeMessage(), defaultSettings);
			}
		}
	}

	/**
	 * 
	 * This method returns the default SCA
	 * 
	 * @return the default SCA
	 */

	public static String getDefaultSCA() {

        return SCAList.getInstance().getDefaultSCA();
    }
}
