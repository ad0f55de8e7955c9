package com.weldazo.sms.event;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ResourceManager;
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

/**
 * This is the EditSCAListener class which implements ActionListener and provides the
 * event handler to perform ActionEvent Operations.
 */
public class EditSCAListener implements ActionListener
    {
    	
    	ServiceCenterAddress m_SCAMainJDialog;
    	EditSCA m_editSCAJDialog;

		SCA m_oldSCA;
		String errorIconPath = "";
		ImageIcon iconError = null;
		HashMap lbl = null;

		/**
		 * This constructor leaves the dialogs and m_oldSCA null, but the save path below
		 * dereferences them.
		 */
		public EditSCAListener()
		{
			errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
			iconError = new ImageIcon(ResourceManager.getResourceManager().getResourceURL(errorIconPath));
		}

    /**
     * Constructer which initialises all the values received.
     * @param parentJDialog parent dialog from which this dialog is called.
     * @param editSCADialog EditSCA dialog for which the listener is called.
     * @param oldSCA old SCA value.
     */
    public EditSCAListener(ServiceCenterAddress parentJDialog,
        EditSCA editSCADialog, SCA oldSCA)
    {
    	// parentJDialog must be non-null because the labels are read from it below.
    	m_SCAMainJDialog = parentJDialog;
    	m_editSCAJDialog = editSCADialog;
		m_oldSCA = oldSCA;
		errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
		iconError = new ImageIcon(ResourceManager.getResourceManager().getResourceURL(errorIconPath));

		lbl = m_SCAMainJDialog.getMessageLabels();
    }

    /**
     * This is the method called when OK button is clicked.
     * This is responsible for saving new SCA into UT
     * and update the SCA in MMI.
     */
	public void actionPerformed(ActionEvent e)
		{
			String SMS_0062 = "SMS_0062";
			String SMS_0043 = "SMS_0043";
			String SMS_0061 = "SMS_0061";
			// Validation order: empty, then non-numeric, then longer than 15 characters. The first
			// failure shows its message and refocuses the field. The length is taken after trim
			// and counts a leading "+", so "+" followed by 15 digits is rejected.
			String strNewSCA =EditSCA.m_editSCA.getText().trim();
			if(strNewSCA.equals(""))
			{
					MessageHandler.displayMessage(SMS_0061);
					EditSCA.m_editSCA.requestFocus();
				
				
			}
		
			else if(!isNumeric(strNewSCA))
			{
				MessageHandler.displayMessage(SMS_0062);
				EditSCA.m_editSCA.setText("");
				EditSCA.m_editSCA.requestFocus();
			}
			else if(strNewSCA.length() > 15)
			{
				MessageHandler.displayMessage(SMS_0043);
				EditSCA.m_editSCA.setText("");
				EditSCA.m_editSCA.requestFocus();
			}
			else 
			{
				
			// The trimmed number is stored under the old SCA's name.
			SCA newSCA = new SCA(strNewSCA.trim(),m_oldSCA.getName());
			
			
			SettingsServiceHandler objSSH = new SettingsServiceHandler();
			// The UT is updated before the list models change.
			objSSH.updateSCA(m_oldSCA,newSCA);
			
			// Update the list Model
			DefaultListModel dlmSCA = m_SCAMainJDialog.getDataModel();
			// Removal depends on SCA equality with m_oldSCA. Both the dialog model and the
			// NewConfigureSMS model are updated so they stay in step, then the combo box is
			// refreshed.
			dlmSCA.removeElement(m_oldSCA);
			NewConfigureSMS.getDataModel().removeElement(m_oldSCA);
			dlmSCA.addElement(newSCA);
			NewConfigureSMS.getDataModel().addElement(newSCA);
			NewConfigureSMS.refreshCombobox();
			
			m_editSCAJDialog.dispose();
		
			}
		
    } // end ; public void actionPerformed (ActionEvent e)
	
	
	/**
	 * Returns true if at least one character follows the trim and an optional leading "+", and
	 * every one satisfies Character.isDigit. "" and "+" both return false.
	 */
	private boolean isNumeric(String strNumber)
	{
		boolean bRet = true;
		int start=0;
		
		strNumber = strNumber.trim();
		if(strNumber.startsWith("+"))
			start=1;
		for (int i=start;i<strNumber.length();i++)
		{
			char chEach = strNumber.charAt(i);
			if (Character.isDigit(chEach))
			{
				continue;
			}
			bRet = false;
			break;
		}
		return bRet && strNumber.length() > start;
	}
}
