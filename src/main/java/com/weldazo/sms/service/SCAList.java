package com.weldazo.sms.service;

import com.weldazo.sms.bo.SCA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * List that maintains the sca stored
 * Contains methods to add, update, delete etc.
 */
public class SCAList 
{
	/**
	 * The list is static and shared. Constructing an instance resets it to empty.
	 */
	private static ArrayList m_arlSCA;
	private static SCAList m_stInstance;
	private String m_strDefaultSCA;
	
	/**
	 * Constructor
	 *
	 */
	protected SCAList()
	{
		m_arlSCA = new ArrayList();
		m_stInstance = null;
		m_strDefaultSCA = "";
	}
	
/**
 * Returns an instance
 * @return SCAList
 */
	public static SCAList getInstance()
	{
		// Every call reloads the list from file and replaces the in-memory contents. A read
		// failure is ignored and the current list is kept.
		if(m_stInstance==null)
			m_stInstance = new SCAList();
		try
		{
			m_arlSCA=(ArrayList)new SCAListHelper().readFromFile();
		}
		catch(Exception e)
		{
		}
		return m_stInstance;
	}
	
	/**
     * Returns the default SCA
     * @return String
     */
	public String getDefaultSCA()
	{
		return m_strDefaultSCA;
	}
	
	/**
	 * Add new SCA to the List
	 * @param newSCA
	 * 					The new sca to be added
	 */
	public void add(SCA newSCA)
	{
		// The first SCA added becomes the default. The default is kept only in memory, and add
		// does not write the file; delete and update do.
		if(m_arlSCA.size() == 0)
			m_strDefaultSCA = newSCA.getNumber();
		m_arlSCA.add(newSCA);
		sort();
	}
	
	/**
	 * Delete the SCA to the list
	 * @param sca
	 * 				The sca to be deleted
	 */
	public void delete(SCA sca)
	{
		try
		{
			for(int i=0;i<m_arlSCA.size();i++)
			{
				SCA listsca=(SCA)m_arlSCA.get(i);
				// Numbers are compared after trimming. Only the first match is removed before the
				// file is rewritten.
				String scaNum=listsca.getNumber().trim();
				String delNum=sca.getNumber().trim();
				
				if(scaNum.equals(delNum))
				{
					m_arlSCA.remove(i);
					new SCAListHelper().writeToFile(m_arlSCA);
					break;
				}
			}
		}
		catch(Exception ex)
		{
		} 
	}
	
	/**
	 * Update the SCA 
	 * @param oldSCA
     *              Old SCA to be updated
	 * @param newSCA
     *              The new SCA
	 */
	public void update(SCA oldSCA, SCA newSCA)
	{
		try
		{
			for(int i=0;i<m_arlSCA.size();i++)
			{
				SCA sca=(SCA)m_arlSCA.get(i);
				String scaNum=sca.getNumber().trim();
				String oldscaNum=oldSCA.getNumber().trim();
				if(scaNum.equals(oldscaNum))
				{
					// The new SCA is appended at the end and the list is not re-sorted, unlike
					// add.
					m_arlSCA.remove(i);
					m_arlSCA.add(newSCA);
					new SCAListHelper().writeToFile(m_arlSCA);
					break;
				}
			}
		}
		catch(Exception e)
		{
		} 
		
	}
	  /**
     * Returns the SCA with the given address
     * @param   strAddress
     *          The address
     * @return SCA
     */
	public SCA getSCA(String strAddress)
	{
		SCA sca = null;
		for(int i = 0; i < m_arlSCA.size(); i++)
		{
			// The number is compared exactly, without trimming.
			sca = (SCA)m_arlSCA.get(i);
			if(sca.getNumber().equals(strAddress))
				return sca;
		}
		return null;		
	}
	
	/**
     * Returns the List of SCA
     * @return ArrayList
     */
	public ArrayList getList()
	{
		return m_arlSCA;
	}
	
	/**
	 * Sort the SCA
	 */
	private void sort()
	{
		Collections.sort(m_arlSCA, new SCAComparator());
	}
	
	 /**
     * Sets the default SCA
     */
	public void setDefaultSCA(String strNewSCA)
	{
		m_strDefaultSCA = strNewSCA;
	}
	
    /**
     * Comparator for the SCA class
     */
	class SCAComparator implements Comparator
	{

		/* (non-Javadoc)
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object obj1, Object obj2) 
		{
			SCA sca1 = (SCA)obj1;
			SCA sca2 = (SCA)obj2;
			// Numbers are compared as strings, so "10" sorts before "9" and "+44" sorts before
			// "123".
			return sca1.getNumber().compareTo(sca2.getNumber());
		}
		
	}	
}
