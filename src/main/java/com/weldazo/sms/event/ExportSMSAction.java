package com.weldazo.sms.event;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * this class is used when Export SMS menu item is clicked.
 * It only prints a trace message.
 */
public class ExportSMSAction extends AbstractAction
{
	private static ExportSMSAction m_objExportSMSAction = null;
	
	/**
	 * Private, so the only way to get an instance is getExportSMSAction.
	 */
	private ExportSMSAction()
	{
		
	}
	
	/**
	 * Implementing singleton for ExportSMSAction
	 * @return objExportSMSAction ExportSMSAction object
	 */
	public static ExportSMSAction getExportSMSAction()
	{
		// Created lazily without synchronization, so a single instance holds only if all calls
		// come from one thread.
		if(m_objExportSMSAction == null)
		{
			m_objExportSMSAction = new ExportSMSAction();
		}		
		return m_objExportSMSAction;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		System.out.println("ExportSMSAction.actionPerformed() Exporting sms....");
	}
	
}
