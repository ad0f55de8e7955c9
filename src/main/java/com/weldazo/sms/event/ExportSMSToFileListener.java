/*
 * Each time the action fires, it builds a new ExportSMStoFile screen and calls start() on it, so
 * every click creates a separate instance.
 */
package com.weldazo.sms.event;

import com.weldazo.sms.ui.ExportSMStoFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

/**
 * Listener for file export
 */
public class ExportSMSToFileListener extends AbstractAction implements ActionListener
{	
	
	public void actionPerformed(ActionEvent e)
	{

		ExportSMStoFile exportSMSToFileUI = new ExportSMStoFile();
		exportSMSToFileUI.start();
	}
}
