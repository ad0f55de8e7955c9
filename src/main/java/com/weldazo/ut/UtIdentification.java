/*
 * Holds the manufacturer name given at construction and returns it unchanged; nothing replaces it
 * afterwards.
 */
package com.weldazo.ut;

/**
 * Manufacturer data of the UT.
 */
public class UtIdentification {

    private String m_strManufactureName;

    public UtIdentification(String manufactureName) {
        m_strManufactureName = manufactureName;
    }

    public String getManufactureName() {
        return m_strManufactureName;
    }
}
