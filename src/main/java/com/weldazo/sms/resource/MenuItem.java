/*
 * Holds the settings of one menu entry: its name, display name, parent, class name, leaf flag,
 * hotkey type and value, restriction level, and the connection-required and UT-specific flags. The
 * constructor sets every field once and the getters read them back.
 */
package com.weldazo.sms.resource;

/** This class represents a single menu entry with its display, hotkey and restriction settings.
 */
public class MenuItem {

    /**
     * No setters exist, but the fields are package-private, so other code in this package can
     * still change them after construction.
     */
    String m_strParent;
    String m_strDisplayName;
    String m_strName;
    boolean m_bisLeaf;
    String m_strClassName;
    String m_strHotKeyType;
    String m_strHotKeyVal;
    boolean m_bUTSpecific;
    boolean m_bConnRequired;
    String m_strRestriction;

    /**
     * The parameter order differs from the field and getter order, and seven of the parameters are
     * Strings, so passing two of them in swapped positions still compiles and stores the wrong
     * values.
     */
    public MenuItem(String strRestriction,
            boolean bConnRequired, boolean bUTSpecific,
            String strHotKeyValue, String strHotKeyType, boolean bisLeaf,
            String strParent, String strClassName, String strDisplayName, String strName) {
        this.m_strName = strName;
        this.m_strDisplayName = strDisplayName;
        this.m_strClassName = strClassName;
        this.m_strParent = strParent;
        this.m_bisLeaf = bisLeaf;
        this.m_strHotKeyType = strHotKeyType;
        this.m_strHotKeyVal = strHotKeyValue;
        m_bUTSpecific = bUTSpecific;
        m_bConnRequired = bConnRequired;
        m_strRestriction = strRestriction;
    }

    public String getParent() {
        return m_strParent;
    }

    public String getMenuDisplayName() {
        return m_strDisplayName;
    }

    public String getMenuName() {
        return m_strName;
    }

    public String getMenuClass() {
        return m_strClassName;
    }

    public boolean isLeaf() {
        return m_bisLeaf;
    }

    public String getHotkeyType() {
        return m_strHotKeyType;
    }

    public String getHotkeyValue() {
        return m_strHotKeyVal;
    }

    public String getRestrictionLevel() {
        return m_strRestriction;
    }

    public boolean isConnRequired() {
        return m_bConnRequired;
    }

    public boolean isUTSpecific() {
        return m_bUTSpecific;
    }
}
