/*
 * Holds one service centre address entry: a number, a numeric type and a display name. The two
 * constructors that take only strings derive the type from the number, while the (String, int)
 * constructor takes the type as given. equals(SCA) compares numbers only and overloads rather than
 * overrides Object.equals, so code calling equals(Object) does not use it.
 */
package com.weldazo.sms.bo;

public class SCA {

    /**
     * SCA Name
     */
    private String m_strName = "";

    /**
     * SCA Phone Number
     */
    private String m_strNumber;

    /**
     * SCA Phone Number Type
     */
    private int m_nType;

    /**
     * Constructor
     */
    public SCA( String strNumber, int nType ) {
        // The name stays "" with this constructor.
        m_strNumber = strNumber;
        m_nType = nType;
    }

    public SCA( String strNumber ){
        // A leading "+" selects type 145 and anything else 129; for example, "+441" gives 145 and
        // "0441" gives 129. A null number throws.
        if( strNumber.startsWith("+"))
        {
            m_nType = 145;
            m_strNumber = strNumber;
        }
        else
        {
            m_strNumber = strNumber;
            m_nType = 129;
        }
    }

    public SCA( String strNumber, String strName ){
        if( strNumber.startsWith("+"))
        {
            m_nType = 145;
            m_strNumber = strNumber;
        }
        else
        {
            m_strNumber = strNumber;
            m_nType = 129;
        }
        m_strName = strName;
    }

    //Return the operator Name of the respective SCA
    public String getName() {
        return m_strName;
    }

    public void setName( String name ) {
    	m_strName = name;
    }
    
    //Return the number
    public String getNumber(){
        return m_strNumber;
    }

    //Return the SCA type
    public int getType(){
        return m_nType;
    }

    /**
     * For example, name "Op" and number "+12" give "Op +12"; the one-string constructor leaves the
     * name "", which yields a leading space.
     */
    public String toString() {
        return ( m_strName + " " + m_strNumber );
    }

    public boolean equals( SCA sca ) {
        if ( m_strNumber.equals( sca.m_strNumber ) )
            return true;
        else
            return false;
    }
}
