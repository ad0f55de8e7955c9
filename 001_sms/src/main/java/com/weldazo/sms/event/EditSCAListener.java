/*
 * Validates an edited service center address, saves it and swaps the old SCA for the new one in
 * two list models. The typed text is read from the static field EditSCA.m_editSCA. Invalid input
 * shows an error dialog and puts focus back on that field, leaving the dialog open. A valid number
 * is trimmed and paired with the old entry's name, then saved through SettingsServiceHandler. The
 * old object is then replaced by the new one in both the parent dialog's model and
 * NewConfigureSMS's model, and the edit dialog is disposed.
 */
package com.weldazo.sms.event;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.service.SettingsServiceHandler;
import com.weldazo.sms.ui.EditSCA;
import com.weldazo.sms.ui.NewConfigureSMS;
import com.weldazo.sms.ui.ServiceCenterAddress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class EditSCAListener implements ActionListener
{
	ServiceCenterAddress m_SCAMainJDialog;

	EditSCA m_editSCAJDialog;

	/**
	 * The entry being replaced: its name is carried over to the new SCA, and it is the object
	 * removed from both list models.
	 */
	SCA m_oldSCA;

	String errorIconPath = "";
	ImageIcon iconError = null;
	
	/**
	 * Screen labels from the parent dialog; the "Error" entry titles both error dialogs. Only the
	 * three-argument constructor fills this.
	 */
	HashMap lbl = null;
	
	public EditSCAListener(ServiceCenterAddress parentJDialog,
		EditSCA editSCADialog, SCA oldSCA)
	{
		m_SCAMainJDialog = parentJDialog;
		m_editSCAJDialog = editSCADialog;
		m_oldSCA = oldSCA;

		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ClassLoader.getSystemClassLoader().
			getResource(errorIconPath));
		
		lbl = m_SCAMainJDialog.getMessageLabels();
	}
	/**
	 * Loads only the error icon; the dialog fields, the old SCA and the labels stay null.
	 */
	public EditSCAListener()
	{
		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ClassLoader.getSystemClassLoader().
			getResource(errorIconPath));
		
	}
	public void actionPerformed(ActionEvent e) 
	{	
		String SMS_0018 = "SMS_0018";
		String SMS_0043 = "SMS_0043";
		
		String strNewSCA = EditSCA.m_editSCA.getText();
		// Empty or whitespace-only text, or a lone "+", fails this check.
		if(!isNumeric(strNewSCA))
		{
			JOptionPane.showMessageDialog(m_editSCAJDialog,
				getMessage("SMS_0018"),
				(String)lbl.get("Error"),
				JOptionPane.ERROR_MESSAGE,
				iconError);
			EditSCA.m_editSCA.requestFocus(); 
		}
		else if(strNewSCA.trim().length() > 15)
		{
			JOptionPane.showMessageDialog(m_editSCAJDialog,
				getMessage("SMS_0043"),
				(String)lbl.get("Error"),
				JOptionPane.ERROR_MESSAGE,
				iconError);
			EditSCA.m_editSCA.requestFocus(); 
		}
		else
		{
			SCA newSCA = new SCA(strNewSCA.trim(), m_oldSCA.getName());
			
			new SettingsServiceHandler().updateSCA(m_oldSCA, newSCA);

			DefaultListModel dlmSCA = m_SCAMainJDialog.getDataModel();
			// removeElement finds the old entry with equals. The new entry is appended at the end
			// of each model rather than put back at the old position.
			dlmSCA.removeElement(m_oldSCA);
			NewConfigureSMS.getDataModel().removeElement(m_oldSCA);

			dlmSCA.addElement(newSCA);
			NewConfigureSMS.getDataModel().addElement(newSCA);
			// Runs after both models have changed, so the combo box is rebuilt with the new entry
			// present.
			NewConfigureSMS.refreshCombobox();
			
			m_editSCAJDialog.dispose();
		}		
	}
	
	/**
	 * Allows one optional leading '+' and then at least one digit and only digits, after trimming.
	 */
	private boolean isNumeric(String strNumber)
    {
        boolean bRet = true;
        int start = 0;
        strNumber = strNumber.trim();
        
        if (strNumber.startsWith("+"))
        {
            start = 1;
        }
        for (int i = start; i < strNumber.length(); i++)
        {
            char chEach = strNumber.charAt(i);
            if (! Character.isDigit(chEach))
            {
                bRet = false;
                break;
            }
        }
        // Example: "+" gives start 1 and length 1, so it fails; "+123" passes; "12a" fails on the
        // 'a'.
        return bRet && strNumber.length() > start;
    }

    private String getMessage(String strMsgCode)
    {
			// Stays "" if the lookup throws, and that empty text is then shown as the dialog
			// message.
			String strMsg = "";

			try
        {
            strMsg = MessageController.getMessage(strMsgCode);

        }
        catch (Exception ec)
        {
					try
					{
                LogController.getLogController().addLogMsg("event", "error", ec.getMessage());
        
					}
					catch(Exception ioe)
					{
						MessageHandler.displayMessage(ioe.getMessage());
					}
					
        }
			return strMsg;
    }
		
	    
}
