package com.weldazo.sms.ui;

/**
 * This class is used to hold the UI object which will be used by
 * the Service classes to display dialogs and other UI elements.
 */
public class UIObjectHolder
{

	/**
	 * The field is static, so every holder shares one UI, and any setUI call replaces it for all.
	 */
	private static InmarsatSMS m_ui;

	public void setUI(InmarsatSMS smsUI)
	{
		m_ui = smsUI;
	}

	public InmarsatSMS getUI()
	{
		return m_ui;
	}

}
