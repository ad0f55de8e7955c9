package com.weldazo.security.service;

/**
 * Profile of the logged-in user.
 */
public class UserProfile {

    private String m_strRestrictionLevel;

    public UserProfile(String restrictionLevel) {
        m_strRestrictionLevel = restrictionLevel;
    }

    /**
     * Restriction level; "PMAX" users may not change the SMS settings.
     */
    public String getRestrictionLevel() {
        return m_strRestrictionLevel;
    }
}
