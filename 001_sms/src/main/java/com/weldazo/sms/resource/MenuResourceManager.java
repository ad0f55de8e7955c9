package com.weldazo.sms.resource;

import java.util.List;

/**
 * Builds the menu list for the session language when constructed, so the language in effect at
 * construction decides which menu file is read.
 */
public class MenuResourceManager {

    SAXHandler m_saxHandler;

    public MenuResourceManager()
    {
        String strPath = "com/weldazo/sms/resource/xml/";
        String locale     = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getLanguageCode();

        // The file name follows the session language code; for example, "en" loads
        // com/weldazo/sms/resource/xml/SMSMenuProfile_en.xml from the class path.
        String strFileName = strPath + "SMSMenuProfile" + "_" + locale + ".xml";

        m_saxHandler = new SAXHandler(strFileName);
    }
    
    public List getMenuList()
    {
        return m_saxHandler.getMenuList();
    }

}
