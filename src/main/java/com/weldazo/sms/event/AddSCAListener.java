package com.weldazo.sms.event;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.service.SCAListHelper;
import com.weldazo.sms.service.SettingsServiceHandler;
import com.weldazo.sms.ui.AddNewSCA;
import com.weldazo.sms.ui.NewConfigureSMS;
import com.weldazo.sms.ui.ServiceCenterAddress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;

/**
 * This class is the action listener for the button "OK" on the "AddNew SCA" Screen.
 */
public class AddSCAListener implements ActionListener{

    /**
     * Service center address dialog.
     */
    ServiceCenterAddress m_SCAMainJDialog;

    /**
     * AddNewSCA dialog screen.
     */
    AddNewSCA m_addNewSCAJDialog;

    String errorIconPath = "";
    ImageIcon iconError = null;
    HashMap lbl = null;
    /**
     * Field overwritten on every action; true only when all checks below pass.
     */
    boolean bCheck = false;

    /**
     * Default Constructor.
     */
    public AddSCAListener(){

        errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
        iconError = new ImageIcon( ResourceManager.getResourceManager().getResourceURL( errorIconPath ) );
    }

    /**
     * Parameterized constructor.
     * @param parentJDialog ServiceCenterAddress Dialog
     * @param addNewSCADialog AddNewSCA Dialog
     */
    public AddSCAListener(ServiceCenterAddress parentJDialog, AddNewSCA addNewSCADialog){

        m_SCAMainJDialog = parentJDialog;
        m_addNewSCAJDialog = addNewSCADialog;
        errorIconPath = "com/weldazo/startup/resource/images/Error.gif";
        iconError = new ImageIcon( ResourceManager.getResourceManager().getResourceURL( errorIconPath ) );
        // Requires a non-null parent dialog. The no-argument constructor leaves both dialogs and
        // labels null.
        lbl = m_SCAMainJDialog.getMessageLabels();
    }

    /**
     * This function contains the functionalities of the button "OK"
     * on the AddNew SCA screen.
     */
    public void actionPerformed(ActionEvent e){

    	String SMS_0062 = "SMS_0062";
        String SMS_0061 = "SMS_0061";
        String SMS_0039 = "SMS_0039";
        String SMS_0043 = "SMS_0043";

        // Reads the static text fields of AddNewSCA, not the instance held in m_addNewSCAJDialog.
        String strNewSCA = AddNewSCA.m_newSCA.getText().trim();
        String strOperator = AddNewSCA.m_operator.getText().trim();

        // Checks run in order: empty number, empty operator, non-numeric number, number over 15
        // characters. The first failure shows its message and focuses the offending field.
        if(strNewSCA.equals("")) {
        	bCheck = false;
        	MessageHandler.displayMessage( SMS_0061 );
        	AddNewSCA.m_newSCA.requestFocus();
        }
        
        else if(strOperator.equals("")) {
        	bCheck = false;
        	MessageHandler.displayMessage( SMS_0039 );
        	AddNewSCA.m_operator.requestFocus();
        }
        
        else {
        	if(!isNumeric(strNewSCA)){ 
        		bCheck = false;	
        		MessageHandler.displayMessage( SMS_0062 );
        		AddNewSCA.m_newSCA.setText("");
        		AddNewSCA.m_newSCA.requestFocus();
        	}
        	else if(strNewSCA.length() > 15) {
        		bCheck = false;
        		MessageHandler.displayMessage( SMS_0043 );
        		AddNewSCA.m_newSCA.requestFocus();
        		AddNewSCA.m_newSCA.setText("");
        		AddNewSCA.m_newSCA.requestFocus();
        	}
        	else
        		bCheck = true;
        }

        // The dialog is disposed only on this path; invalid input leaves it open for correction.
        if(bCheck) {
            // creating a new sca
            SCA newSCA = new SCA( strNewSCA.trim(), strOperator.trim() );

            //Writes to the data to File and Sets the selected row
            try{
                new SCAListHelper().writeToFile(newSCA);
                // The list models are updated only when the static duplicateCheck flag reads true
                // after the write.
                if(SCAListHelper.duplicateCheck){
                    new SettingsServiceHandler().addSCA(newSCA);
                    DefaultListModel dlmSCA = m_SCAMainJDialog.getDataModel();
                    dlmSCA.addElement(newSCA);
                    // Selects the first row even though addElement appends the new entry at the
                    // end.
                    m_SCAMainJDialog.m_serviceJList.setSelectedIndex(0);
                    NewConfigureSMS.getDataModel().addElement(newSCA);
                    NewConfigureSMS.refreshCombobox();
                }
            }catch( Exception ex ){
                MessageHandler.displayMessage( "SMS_0040" );
            }
            //Dispose the Dialog.
            m_addNewSCAJDialog.dispose();
        }
        else {
        	AddNewSCA.m_newSCA.requestFocus();
        }
    }
    /**
     * This function checks for valid number
     * @param strNumber number to check, optionally starting with "+"
     * @return true if every other character is a digit and there is at least one
     */
    private boolean isNumeric( String strNumber ) {
        boolean bRet = true;
        int start = 0;
        strNumber = strNumber.trim();
        if ( strNumber.startsWith( "+" ) ) {
            start = 1;
        }
        for ( int i = start; i < strNumber.length(); ++i ) {//check for each character if it is digit
            char chEach = strNumber.charAt( i );
            if ( !Character.isDigit( chEach ) ) {
                bRet = false;
                break;
            }
        }
        return bRet && strNumber.length() > start;
    }

}
