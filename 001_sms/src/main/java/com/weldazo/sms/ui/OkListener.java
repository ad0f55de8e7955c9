package com.weldazo.sms.ui;

import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.service.SettingsServiceHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Context sensitive listener for based on OK button for new configure screen
 * selection.
 */
class OkListener implements ActionListener {

	/**
	 * Dialog whose fields are read and whose data-send flag decides whether anything is saved.
	 */
	NewConfigureSMS m_parent;

	/**
	 * Set by signatureCheck; true keeps the dialog open so the missing signature can be entered.
	 */
	boolean bsigValue = false;

	/*
	 * Constructor
	 */
	public OkListener(NewConfigureSMS parent) {
		m_parent = parent;
	}

	/*
	 * Action for OK button for new configure screen
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getActionCommand().equalsIgnoreCase("Apply")) {
			signatureCheck();
			// Apply differs from Ok only in moving focus to the tab pane before saving.
			m_parent.m_mainTabbedPane.grabFocus();
			if (m_parent.getDataSend()) {
				// The flag is cleared first; saving happens only while it was set.
				m_parent.setDataSend(false);
				performAction();
			}
			if (!bsigValue)
				m_parent.getInstance().dispose();
		} else if (e.getActionCommand().equalsIgnoreCase("Ok")) {
			signatureCheck();
			if (m_parent.getDataSend() == true) {
				m_parent.setDataSend(false);
				performAction();
			}
			if (!bsigValue) {
				m_parent.getInstance().dispose();
			}
		}
	}

	/**
	 * Warns and blocks saving when a signature is requested but left empty.
	 */
	private void signatureCheck() {
		// Reset on every call so an earlier failed check does not block a later valid one.
		bsigValue = false;
		if (m_parent.m_asnJCheckBox.isSelected()) {
			String str = m_parent.m_signJTextArea.getText().trim();
			if (str.equalsIgnoreCase("")) {
				JOptionPane.showMessageDialog(m_parent, m_parent.strMessage1,
						m_parent.strMessage, JOptionPane.INFORMATION_MESSAGE);
				// Clearing the flag here makes the caller skip performAction.
				m_parent.setDataSend(false);
				bsigValue = true;
			}
		}
	}

	/*
	 * Stores the screen values in the current settings and saves them.
	 */
	private void performAction() {
		SCA comboSelection = null;
		String selectedSCA = "";
		// With an empty combo the stored SCA is left unchanged.
		if (m_parent.m_serviceJCombo.getItemCount() != 0) {
			comboSelection = (SCA) m_parent.m_serviceJCombo.getSelectedItem();
			selectedSCA = comboSelection.getNumber();
		} else {
			selectedSCA = null;
		}
		if (m_parent.m_currentSettings != null) {
			if (selectedSCA != null) {
				m_parent.m_currentSettings.setSCA(selectedSCA);
			}
			// Validity and class are stored as index strings, e.g. the third entry becomes "2".
			m_parent.m_currentSettings.setVP(String
					.valueOf(m_parent.m_validityCombo.getSelectedIndex())); // to
			// store
			// validity
			// combo
			// values
			// in
			// settings
			m_parent.m_currentSettings.setClass(String
					.valueOf(m_parent.m_classCombo.getSelectedIndex())); // to
			// store
			// class
			// combo
			// values
			// in
			// settings
			m_parent.m_currentSettings.setUseSameCentreForReply(m_parent.m_sscJCheckBox
					.isSelected());
			m_parent.m_currentSettings.setRequestStatusReport(m_parent.m_rsrJCheckBox
					.isSelected());
			m_parent.m_currentSettings.setSendUnicodeMessage(m_parent.m_sumJCheckBox
					.isSelected());
			// An unchecked box keeps the previously stored signature text.
			if (m_parent.m_asnJCheckBox.isSelected()) {
				m_parent.m_currentSettings.setSignature(m_parent.m_signJTextArea
						.getText().trim());
			}
			m_parent.m_currentSettings.setAddSignature(m_parent.m_asnJCheckBox
					.isSelected());
			new SettingsServiceHandler().saveSettings(m_parent.m_currentSettings);
			// The limit is set after saving: 70 characters for Unicode, otherwise 160. countCheck
			// then uses the new limit.
			if (m_parent.m_currentSettings.isSendUnicodeMessage()) {
				InmarsatSMS.nMaxCount = SMSConstants.MAX_WORD_COUNT_16_BIT;
			} else {
				InmarsatSMS.nMaxCount = SMSConstants.MAX_WORD_COUNT_8_BIT;
			}
			InmarsatSMS.countCheck();

			// This is to get reflect the user changed values in all tab panels
			JLabel label = new UIObjectHolder().getUI().getWordCountLabel();

			// The label reads "count/max", e.g. "12/160" becomes "12/70". Text without "/" makes
			// substring throw.
			String existingText = label.getText();
			int sepIndex = existingText.lastIndexOf("/");
			String maxCountLabel = existingText.substring(sepIndex,
					existingText.length());
			String wordCountLabel = existingText.substring(0, sepIndex);
			if (!maxCountLabel.equals(String.valueOf(InmarsatSMS.nMaxCount)))
				label.setText(wordCountLabel + "/" + InmarsatSMS.nMaxCount);
			new UIObjectHolder().getUI().setLabel();
		}
	}

}
