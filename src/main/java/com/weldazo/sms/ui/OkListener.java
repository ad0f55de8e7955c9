package com.weldazo.sms.ui;

import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.service.SettingsServiceHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Handles the Apply and Ok buttons of NewConfigureSMS. Both run the same signature check and save,
 * and both close the dialog unless the check failed.
 */
class OkListener implements ActionListener {	
	
	NewConfigureSMS m_parent;
	/**
	 * Set true by signatureCheck when the signature box is ticked but its text is blank; while
	 * true the dialog is kept open.
	 */
	boolean bsigValue = false;
	
	public OkListener(NewConfigureSMS parent) {
		
		m_parent = parent;
	}
	
		
	
	public void actionPerformed(ActionEvent e) {
		
		if( e.getActionCommand().equalsIgnoreCase("Apply") ) {
			signatureCheck();
			
			//apply the changes unless the signature check failed.
			m_parent.m_mainTabbedPane.grabFocus();//this statement is to move the focus to any component to let the flush happen..
			
			// The save runs only while the parent's data-send flag is set. It is cleared before
			// saving, and signatureCheck also clears it on failure, so a blank signature skips the
			// save.
			if( m_parent.getDataSend() ) {
				m_parent.setDataSend(false);
				performAction();
			}
			
			//dispose the dialog unless the signature check failed.
			if(!bsigValue)
			m_parent.getInstance().dispose();		
		
		} else if( e.getActionCommand().equalsIgnoreCase("Ok") ) {
			signatureCheck();
			
			if( m_parent.getDataSend() ) {
				m_parent.setDataSend(false);
				performAction();
			}
			
			//dispose the dialog unless the signature check failed.
			if(!bsigValue)
			m_parent.getInstance().dispose();
			
		}
	}
	
	private void signatureCheck()
	{
		bsigValue = false;//reset so that a previous failed check does not block a later apply.
		
		if(m_parent.m_asnJCheckBox.isSelected()) {
			
			String signature = m_parent.m_signJTextArea.getText().trim();
			// The text is trimmed first, so a signature of only spaces counts as empty.
			if(signature.equalsIgnoreCase("")) {
				JOptionDialog.showMessageDialog(m_parent,m_parent.strMessage1 ,m_parent.strMessage, JOptionPane.INFORMATION_MESSAGE);
				m_parent.setDataSend(false); 
				bsigValue=true;
			}
		}
	}
	
	private void performAction() {
	        	    	
		SCA comboSelection = null;
	    String selectedSCA = "";
    	// if the number of item in combo box is zero then set
    	// selectedserviceCenter as null.
    	if (!(m_parent.m_serviceJCombo.getItemCount() == 0)) {
    		comboSelection = (SCA) m_parent.m_serviceJCombo.getSelectedItem();
    		selectedSCA = comboSelection.getNumber();		
    	} else {
    		selectedSCA = null; 
    	}
    	
    	if (m_parent.m_currentSettings != null) {
    		// With an empty service combo selectedSCA is null, and the stored value is left
    		// unchanged.
    		if(selectedSCA != null) {
    			m_parent.m_currentSettings.setSCA(selectedSCA);
    		} 
    		    		
    		//get Validy Period:
    		m_parent.m_currentSettings.setVP(String.valueOf(
    				m_parent.m_validityCombo.getSelectedIndex()));
    		
    		//get Class:
    		m_parent.m_currentSettings.setClass(String.valueOf(
    				m_parent.m_classCombo.getSelectedIndex()));
    		
    		m_parent.m_currentSettings.setUseSameCentreForReply(
    				m_parent.m_sscJCheckBox.isSelected());
    		
    		m_parent.m_currentSettings.setRequestStatusReport(
    				m_parent.m_rsrJCheckBox.isSelected());
    		
    		m_parent.m_currentSettings.setSendUnicodeMessage(
    				m_parent.m_sumJCheckBox.isSelected());
    		
    		// The signature text is stored only when the box is ticked; otherwise the previously
    		// saved signature is kept.
    		if (m_parent.m_asnJCheckBox.isSelected()) {
    			m_parent.m_currentSettings.setSignature(m_parent.m_signJTextArea.getText().trim());
    		}
    		//Add signature in End
    		m_parent.m_currentSettings.setAddSignature(
    				m_parent.m_asnJCheckBox.isSelected());
    		
    		//save the settings
    		new SettingsServiceHandler().saveSettings(m_parent.m_currentSettings);
    		
    		//when the unicode option changes, the maximum number of characters
    		// changes too.
    		if(m_parent.m_currentSettings.isSendUnicodeMessage()) {
    			InmarsatSMS.nMaxCount=SMSConstants.MAX_WORD_COUNT_16_BIT;
    		} else{
    			InmarsatSMS.nMaxCount=SMSConstants.MAX_WORD_COUNT_8_BIT;
    		}
    		if(InmarsatSMS.m_instance!=null) {
    			InmarsatSMS.countCheck();
        		JLabel label=new UIObjectHolder().getUI().getWordCountLabel();
        		String existingText=label.getText();
        		// The label is read as count/limit. The part before the last slash is kept and the
        		// limit is replaced, e.g. "12/160" becomes "12/70".
        		int index=existingText.lastIndexOf("/");
        		String text=existingText.substring(index,existingText.length());
        		String substring=existingText.substring(0,index);
    			if(!( text.equals(String.valueOf(InmarsatSMS.nMaxCount)))) {
    				label.setText(substring+"/"+InmarsatSMS.nMaxCount);
    			}
    			new UIObjectHolder().getUI().setLabel();
    		}
    	}
	}
}
