package com.weldazo.sms.event;

import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.service.SettingsServiceHandler;
import com.weldazo.sms.ui.DeleteSCA;
import com.weldazo.sms.ui.NewConfigureSMS;
import com.weldazo.sms.ui.ServiceCenterAddress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is the action listener for the button "Yes" on the "Delete SCA" Screen.
 */
public class DeleteSCAListener implements ActionListener {

    ServiceCenterAddress m_SCAMainJDialog;
    DeleteSCA m_deleteSCAJDialog;
    SCA m_SCA;

    public DeleteSCAListener(ServiceCenterAddress parentJDialog, DeleteSCA deleteSCADialog, SCA sca) {
        m_SCAMainJDialog = parentJDialog;
        m_deleteSCAJDialog = deleteSCADialog;
        m_SCA = sca;
    }

    /**
     * Deletes the SCA from the stored list, then from both list models, as the Add and Edit
     * listeners update them.
     */
    public void actionPerformed(ActionEvent e) {
        new SettingsServiceHandler().deleteSCA(m_SCA);
        m_SCAMainJDialog.getDataModel().removeElement(m_SCA);
        NewConfigureSMS.getDataModel().removeElement(m_SCA);
        NewConfigureSMS.refreshCombobox();
        m_deleteSCAJDialog.dispose();
    }
}
