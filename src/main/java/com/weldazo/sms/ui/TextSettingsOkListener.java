/*
 * Action handler for the buttons of a NewConfigureSMS settings dialog, handling the "Apply" and
 * "Ok" commands. Both first run signatureCheck, which can cancel the save and keep the dialog
 * open. If the parent still flags pending data, both then copy the dialog's widgets into the
 * current settings and save them in performAction. Only "Apply" also applies the caching choice:
 * it may restart SMSManager, refresh InmarsatSMS, and write the "isCaching" flag to the caching
 * property file. The parent is disposed unless the signature check failed.
 */
package com.weldazo.sms.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.exception.FileReadErrorException;
import com.weldazo.exception.PropertyFileValueMissingException;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.service.SettingsServiceHandler;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.util.service.StringUtilities;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

class TextSettingsOkListener implements ActionListener
{

    NewConfigureSMS m_parent;
    /**
     * True after signatureCheck rejected an empty signature; it stops the dialog from being
     * disposed.
     */
    boolean bsigValue = false;

    public TextSettingsOkListener(NewConfigureSMS parent)
    {
        m_parent = parent;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equalsIgnoreCase("Apply"))
        {
            LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // Must run before getDataSend is read, because a rejected signature clears that flag
            // and so skips performAction.
            signatureCheck();
            m_parent.m_mainTabbedPane.grabFocus();
            if (m_parent.getDataSend())
            {
                m_parent.setDataSend(false);
                performAction();
            }

            StringUtilities objStringUtilities = new StringUtilities();


            try
            {
                if (m_parent.m_objRbCachingON.isSelected())
                {
                    ConstantClass.isCachingON = true;

                    // The restart and list refresh happen only once per batch of sent commands, as
                    // the flag is cleared afterwards.
                    if (NewConfigureSMS.isCmdsSent)
                    {
                        if (SMSManager.st_SMSState == 1)
                        {
                            SMSManager.getObj().start();
                            SMSManager.st_SMSState = 1;
                        }
                        else
                        {
                            SMSManager.getObj().start();
                        }

                        InmarsatSMS.refreshList();

                        NewConfigureSMS.isCmdsSent = false;
                    }
                }
                else
                {
                    ConstantClass.isCachingON = false;
                }
                Properties objProperties = objStringUtilities.readPropertyFile(ConstantClass.SMSCACHING_FILEPATH);
                String strCachingStatus = Boolean.toString(ConstantClass.isCachingON);
                objProperties.setProperty("isCaching", strCachingStatus);
                // Overwrites the whole caching file with the properties just read plus the updated
                // "isCaching" value; any read or write failure is only printed and the dialog
                // still closes.
                try (FileOutputStream fout = new FileOutputStream(ConstantClass.SMSCACHING_FILEPATH))
                {
                    objProperties.store(fout, "stored");
                }
            }
            catch (FileNotFoundException e1)
            {
                e1.printStackTrace();
            }
            catch (IOException e2)
            {
                e2.printStackTrace();
            }
            catch (FileReadErrorException e3)
            {
                e3.printStackTrace();
            }
            catch (PropertyFileValueMissingException e4)
            {
                e4.printStackTrace();
            }

            LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            if (!bsigValue)
            {
                m_parent.getInstance().dispose();
            }
        }
        else if (e.getActionCommand().equalsIgnoreCase("Ok"))
        {
            signatureCheck();
            if (m_parent.getDataSend())
            {
                m_parent.setDataSend(false);
                performAction();
            }
            if (!bsigValue)
            {
                m_parent.getInstance().dispose();
            }
        }
    }

    // Rejects an empty signature when adding a signature is enabled
    private void signatureCheck()
    {
        // Reset on each call so a signature that was fixed since the last attempt no longer blocks
        // closing.
        bsigValue = false;
        if (m_parent.m_asnJCheckBox.isSelected())
        {
            String str = m_parent.m_signJTextArea.getText().trim();
            if (str.equalsIgnoreCase(""))
            {
                JOptionDialog.showMessageDialog(m_parent,
                                          m_parent.strMessage1,
                                          m_parent.strMessage,
                                          JOptionPane.INFORMATION_MESSAGE);
                m_parent.setDataSend(false);
                bsigValue = true;
            }
        }
    }

    /**
     * Copies the widget values into the parent's current settings and saves them. When the
     * service-centre combo is empty the stored SCA is left unchanged.
     */
    private void performAction()
    {
        SCA comboSelection = null;
        String selectedSCA = "";
        if (m_parent.m_serviceJCombo.getItemCount() != 0)
        {
            comboSelection = (SCA)m_parent.m_serviceJCombo.getSelectedItem();
            selectedSCA = comboSelection.getNumber();
        }
        else
        {
            selectedSCA = null;
        }
        if (m_parent.m_currentSettings != null)
        {
            if (selectedSCA != null)
            {
                m_parent.m_currentSettings.setSCA(selectedSCA);
            }
            // Validity period and class are stored as the combo's index, so selecting the third
            // entry stores "2".
            m_parent.m_currentSettings.setVP(String.valueOf(m_parent.m_validityCombo.getSelectedIndex()));
            m_parent.m_currentSettings.setClass(String.valueOf(m_parent.m_classCombo.getSelectedIndex()));
            m_parent.m_currentSettings.setUseSameCentreForReply(m_parent.m_sscJCheckBox.isSelected());
            m_parent.m_currentSettings.setRequestStatusReport(m_parent.m_rsrJCheckBox.isSelected());
            m_parent.m_currentSettings.setSendUnicodeMessage(m_parent.m_sumJCheckBox.isSelected());

            // With signatures turned off the previously stored signature text is kept, and only
            // the add-signature flag changes.
            if(m_parent.m_asnJCheckBox.isSelected())
            {
            m_parent.m_currentSettings.setSignature(m_parent.m_signJTextArea.getText().trim());
            }
            m_parent.m_currentSettings.setAddSignature(m_parent.m_asnJCheckBox.isSelected());

            new SettingsServiceHandler().saveSettings(m_parent.m_currentSettings);

            // The Unicode flag chooses between the 16-bit and 8-bit maximum counts used by the
            // compose screen.
            if (m_parent.m_currentSettings.isSendUnicodeMessage())
            {
                InmarsatSMS.nMaxCount = SMSConstants.MAX_WORD_COUNT_16_BIT;
            }
            else
            {
                InmarsatSMS.nMaxCount = SMSConstants.MAX_WORD_COUNT_8_BIT;
            }
            if (InmarsatSMS.m_instance != null)
            {
                InmarsatSMS.countCheck();
                JLabel label = new UIObjectHolder().getUI().getWordCountLabel();
                String existingText = label.getText();
                // The counter label's text must contain a "/". It is rebuilt as the text before
                // the last slash plus "/" plus the new maximum, so "12/160" with a new maximum of
                // 70 becomes "12/70".
                int sepIndex = existingText.lastIndexOf("/");

                String maxCountLabel = existingText.substring(sepIndex, existingText.length());
                String wordCountLabel = existingText.substring(0, sepIndex);

                if (!maxCountLabel.equals(String.valueOf(InmarsatSMS.nMaxCount)))
                {
                    label.setText(wordCountLabel + "/" + InmarsatSMS.nMaxCount);
                }

                new UIObjectHolder().getUI().setLabel();
            }
        }
    }
}
