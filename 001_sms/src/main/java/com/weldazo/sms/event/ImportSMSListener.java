/*
 * Imports messages from a file the user chooses and puts each one at the top of the inbox, outbox
 * or draft list, according to its own flags. MessageServiceHandler.importMsgsFromFile reads the
 * file, and a null result adds nothing. Each inbox message also triggers SMSManager.updateMMI(0).
 * The container shows a wait cursor while the import runs.
 */
package com.weldazo.sms.event;

import com.weldazo.sms.bo.Message;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.ui.FrameBean;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.sms.ui.InmarsatSMSOutbox;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;

public class ImportSMSListener implements ActionListener
{
	/**
	 * Points to whichever box model the current message belongs in and is reassigned for each
	 * message.
	 */
	DefaultListModel uiData;

    public void actionPerformed(ActionEvent e)
    {
		JFileChooser chooser;
		int nOption;
		File selectedFile;

		chooser = new JFileChooser();
		

		chooser.setMultiSelectionEnabled(false);
		chooser.setSelectedFile(new File("."));
		
		nOption = chooser.showOpenDialog(FrameBean.getFrame());

		if( nOption == JFileChooser.APPROVE_OPTION)
		{
			selectedFile = chooser.getSelectedFile();
			
			InmarsatSMS.getContainer().setCursor(Cursor.getPredefinedCursor(
				Cursor.WAIT_CURSOR));
			
			MessageServiceHandler msgServiceHandler = 
              		new MessageServiceHandler();
			
			List lstImportedMessages = 
				msgServiceHandler.importMsgsFromFile(selectedFile.getAbsolutePath());

			if( lstImportedMessages != null)
			{
				Message msg = null;
				
				for(int i=0; i<lstImportedMessages.size(); i++)
				{
					msg = (Message)lstImportedMessages.get(i);

					// Inbox is tested first, then outbox; a message that is in neither goes to the
					// draft list.
					if(msg.inInbox())
					{
						uiData = 
							( DefaultListModel )InmarsatSMSInbox.
							getList().getModel();

						SMSManager smsManager = new SMSManager();
						smsManager.updateMMI(0);
					}
					else
					if(msg.inOutbox())
					{
						uiData = 
							( DefaultListModel )InmarsatSMSOutbox.getJList().
							getModel();
					}
					else
					{
						uiData = 
							( DefaultListModel )InmarsatSMSDraft.getJList().
							getModel();
					}
					
					// Inserting at index 0 reverses file order within a box: a, b, c read in
					// sequence end up listed c, b, a.
					uiData.add(0, (Message)lstImportedMessages.get(i));
				}
			}
		// Reached only after the user approves a file, including when the import returned null.
		InmarsatSMS.getContainer().setCursor(Cursor.getDefaultCursor());
		}  
    }
}
