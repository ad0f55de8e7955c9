package com.weldazo.sms.service;

import com.weldazo.commands.CNMICommandBO;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.exception.UTStateErrorException;
import com.weldazo.sms.bo.SMSSettings;
import com.weldazo.sms.exception.SMSSystemException;
import com.weldazo.sms.model.SMSDataModel;

import java.io.IOException;
import java.util.List;

/**
 * Handles the setting related operations
 */
public class SettingsManager {
	private static SMSSettings m_defaultSettings = null;
	private static SMSSettings m_currentSettings = null;
	/**
	 * Resolved once when the class loads, so session info must already exist before any static
	 * member here is first used.
	 */
	private static String m_strUtName = com.weldazo.security.service.SecurityManager
			.getSecurityManager().getSessionInfo().getUTName();
	private static CNMICommandBO m_cnmi;
	private static boolean statusReport = false;

	/**
     * This method returns the default settings at the time of last launch
     * 
     * @return SMSSettings
     */

    public static SMSSettings getDefaultSetting() {

    	return m_defaultSettings;
    }

    /**
     * This method reads the latest modified settings from SMS_setting file 
     * @return SMSSettings
     */
    
    public static SMSSettings getCurrentSetting() {

    	// Rebuilds both current and default settings on every call, so a value stored by
    	// updateCurrentSetting lasts only until the next call here.
    	createDefaultSettings(SMSManager.getSMSMode());
    	
    	boolean reportCheck=false;
    	// CNMI is only queried once registered; any failure is ignored so the settings are still
    	// returned.
    	if(com.weldazo.gps.service.GPSManager.getManager().getRegistrationStatus()) {
    		try {
    			reportCheck= issueCNMI();
    		}catch(Exception exc) {
    			//swallow the exception
    		}
    	}
    	
        if (m_currentSettings == null) {
            createDefaultSettings(SMSManager.getSMSMode());
        }
        
        return m_currentSettings;
    }
    
        /**
     * This method issues AT Command 'AT+CSMP' to retrieve SMS proprties from UT
     * 
     * @param mode true to read the properties from the UT, false to read them
     *             from the settings file
     */
    
	public static void createDefaultSettings(boolean mode) {
    	
    	SCAListHelperManager SCAListMgr = new SCAListHelperManager();
    	String strSCA = SCAList.getInstance().getDefaultSCA();
    	// settingsFromFile gives the default values when the file cannot be read.
    	SMSSettings newSettings = settingsFromFile();
    	String strSignature = "";
    	if (newSettings.getSignature() != null) {
    		strSignature = newSettings.getSignature();
    	}
    	
    	// File values serve as fallbacks and stay in use when not connected or when the UT gives
    	// no response.
    	short shVPFormat = newSettings.getVPFormat();
        int nMsgClass = new Integer (newSettings.getMsgClass()).intValue();
    	int nMsgValidity = new Integer(newSettings.getVP()).intValue();
    	boolean bEnableSR = newSettings.isRequestStatusReport();
    	List lstResponseList = null;
    	String strErrorMessage = "";
    	String strErrorDisplay = "";
    	String SMS_0002 = "SMS_0002";
    	SMSSettings commandSettings = null;
    	if (mode) {
    		try {
    		
    			if(com.weldazo.startup.model.LaunchPadModel.getLaunchPadModel().isConnectedToUT()) {
    				lstResponseList = SMSManager.getObj().getResponse("TextMode");
                
    				if(lstResponseList == null){
    					System.out.println("SettingsManager.createDefaultSettings():::::CSMP_ERRROR");
    				} else{
               	
    					// Response layout is class (Integer), VP format (Short), validity
    					// (Integer), status report (Boolean). A cast failure is caught below,
    					// keeping any fields assigned before it.
    					nMsgClass = ((Integer) lstResponseList.get(0)).intValue();
    					shVPFormat = ((Short) lstResponseList.get(1)).shortValue();
    					nMsgValidity = ((Integer) lstResponseList.get(2)).intValue();
    					bEnableSR = ((Boolean) lstResponseList.get(3)).booleanValue();
    				} 
    				
    			}
    	
    		} catch (Exception e) {
    		
    			e.printStackTrace();           
    		} 
    		
            // In UT mode the SCA is the list default, the signature comes from the file, and the
            // use-same-centre, Unicode and add-signature flags are always false.
            commandSettings = new SMSSettings(
                    strSCA, String.valueOf(nMsgValidity),
                    String.valueOf(nMsgClass),false, bEnableSR, false,false, strSignature);
            commandSettings.setVPFormat(shVPFormat);
            m_currentSettings = new SMSSettings(commandSettings);
            
            
    	} else {
    		
    		
    		try{
    			// If the read fails, the values above are used.
    			newSettings = SCAListMgr.readSMSSettings();
    			m_currentSettings = new SMSSettings(newSettings); 	
    		}catch(IOException io){
				new IOException("SMS_0041");			
    			m_currentSettings = new SMSSettings(newSettings);
    		}
    		
    
    	}
    	// Defaults are rebuilt each time: validity "4", class "3", VP format 0, all flags false,
    	// empty signature; only the SCA follows the current default SCA.
    	m_defaultSettings = new SMSSettings(strSCA, String.valueOf(4),
                String.valueOf(3), false, false, false, false, "");

    	m_defaultSettings.setVPFormat((short) 0);
    	
    }
    
    /**
     * This method update current settings 
     * 
     * @param updatedSettings
     */
    
    public static void updateCurrentSetting(SMSSettings updatedSettings) {

        // updatedSettings must not be null. A write failure is shown, and memory and file can
        // differ until the next successful write.
        m_currentSettings = new SMSSettings();
        m_currentSettings.setSCA(updatedSettings.getSCA());
        m_currentSettings.setVP(updatedSettings.getVP());
        m_currentSettings.setClass(updatedSettings.getMsgClass());
        m_currentSettings.setUseSameCentreForReply(updatedSettings
                .isUseSameCentreForReply());
        m_currentSettings.setRequestStatusReport(updatedSettings
                .isRequestStatusReport());
        m_currentSettings.setSendUnicodeMessage(updatedSettings
                .isSendUnicodeMessage());
        m_currentSettings.setSignature(updatedSettings.getSignature());
        m_currentSettings.setVPFormat(updatedSettings.getVPFormat());
        m_currentSettings.setAddSignature(updatedSettings.isAddSignature());
        try{
        	SCAListHelperManager SCAListMgr = new SCAListHelperManager();
        	SCAListMgr.writeSMSSettings(m_currentSettings);
        }catch(IOException io){
        	MessageHandler.displayMessage(io.getMessage());
        }
    }
    
    /**
     * This method parses SMS_Setting and returns as SMSSettings
     * 
     * @return the settings read, or the default values if they could not be read
     */
    
    
    public static SMSSettings settingsFromFile() {

        SMSSettings settings = null;
        SCAListHelperManager SCAListMgr = new SCAListHelperManager();

        try {
            settings = SCAListMgr.readSMSSettings();
        } catch (IOException e) {
            new IOException("SMS_0041");
            // The same values as the default settings: validity "4", class "3", all flags false.
            settings = new SMSSettings(SCAList.getInstance().getDefaultSCA(), "4", "3", false, false, false, false, "");
			System.out.println("SettingsManager.settingsFromFile():::::");
        }
        
        return settings;
    }

    

    /**
     * This method issue at command to know the status of status report
     * 
     * @return Status report status
     */

	public static boolean issueCNMI() throws UTStateErrorException,SMSSystemException {
		
		boolean reportStatus=false;
    	List lstResponseList = null;
    	String strErrorMessage = "";
    	String strErrorDisplay = "";
    	String SMS_0005 = "SMS_0005";//SMS_0005=CNMI_ERROR
    	String strResponse="";

    	try 
		{
			// Returns false rather than throwing when not connected, on a null response, or on any
			// exception, since the catch below takes every Exception.
			if(com.weldazo.startup.model.LaunchPadModel.getLaunchPadModel().isConnectedToUT()) 
			{
				SMSDataModel.getObject().clearCNMIRespList();
				lstResponseList = SMSManager.getObj().getResponse("CNMI_Read");
				System.out.println("SettingsManager.issueCNMI()"+lstResponseList);
				if(lstResponseList == null) {
					System.out.println("SettingsManager.issueCNMI():::::CNMI ERROR");
				} else {  
					// Only the first response line is used. Split on commas, the fourth field
					// decides: "2,1,0,0,0" has "0" there, giving false; any other value gives
					// true. Fewer than four fields ends in the catch, giving false.
					String str=(String)lstResponseList.get(0);   
					String[] strResp=StringUtilities.split(str, ",");
					if(strResp[3].equals("0")) {
						reportStatus=false;
					} else {
						reportStatus=true;							
					}
				}
			}

		} catch (Exception e) {
			System.out.println("SettingsManager.issueCNMI()::::CNMI ERROR");
		}  
    	
    	return reportStatus;
    }
       
    
    /**
    * This method issue at command to test the status of enable status report cmd
    */
    
    public void testCNMI()
    {
       	List lstResponseList = null;
       	String strParams = "";
        String strResponse="";
        try 
		{
            if(com.weldazo.startup.model.LaunchPadModel.getLaunchPadModel().isConnectedToUT())
		  	{

                   
                    lstResponseList = SMSManager.getObj().getResponse("CNMI_Test");
                    if (lstResponseList == null)
                    {                        
						System.out.println("SettingsManager.testCNMI():::::::CNMI set ");
                    }
					
			} 
		 }
		
         catch (Exception utexe)
		 {
		 }
	 }

    public static void setStatusReportFlag(boolean value){
    	statusReport = value;
    }
    
    public static boolean getStatusReportFlag(){
    	return statusReport;
    }
}
