package com.weldazo.security.service;

/**
 * The session service: the current session (which UT, which language) and the profile of the
 * user. LaunchPadMain opens the session from the program's settings before any screen is built.
 */
public class SecurityManager {

    private static SecurityManager m_instance = new SecurityManager();
    private SessionInfo m_sessionInfo = new SessionInfo("", "en");
    private UserProfile m_userProfile = new UserProfile("");

    public static SecurityManager getSecurityManager() {
        return m_instance;
    }

    /**
     * Starts the session with the given language and user restriction level.
     */
    public void openSession(String languageCode, String restrictionLevel) {
        m_sessionInfo = new SessionInfo(m_sessionInfo.getUTName(), languageCode);
        m_userProfile = new UserProfile(restrictionLevel);
    }

    public SessionInfo getSessionInfo() {
        return m_sessionInfo;
    }

    public UserProfile getUserProfile() {
        return m_userProfile;
    }

    /**
     * The locale of the session, its language code.
     */
    public String getLocale() {
        return m_sessionInfo.getLanguageCode();
    }
}
