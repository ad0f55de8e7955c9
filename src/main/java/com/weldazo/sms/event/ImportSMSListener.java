/*
 * Lets the user pick one file and imports its messages through
 * MessageServiceHandler.importMsgsFromFile. Each message is appended to the inbox, outbox or draft
 * list model, according to where it reports it belongs. A wait cursor is shown on the main
 * launch-pad frame while the import runs.
 */
package com.weldazo.sms.event;

import com.weldazo.sms.bo.Message;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.SMSManager;
import com.weldazo.sms.ui.FrameBean;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.sms.ui.InmarsatSMSOutbox;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;

/**
 * ImportSMSListener handles the import functionality of the UI.
 */
public class ImportSMSListener extends AbstractAction implements ActionListener{
	
	/**
	 * Points at whichever list model received the last message; it is reassigned for every
	 * message.
	 */
	DefaultListModel uiData;
    public void actionPerformed (ActionEvent e){
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled (false);
        chooser.setSelectedFile (new File ("."));
        int nOption = chooser.showOpenDialog (FrameBean.getFrame());
        // Cancelling the dialog skips both the import and the cursor changes.
        if (nOption==JFileChooser.APPROVE_OPTION){
             File selectedFile = chooser.getSelectedFile();
             LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
                                            Cursor.WAIT_CURSOR);
             MessageServiceHandler messageHandlerObj = new MessageServiceHandler();
             List lstImportedMessages = messageHandlerObj.importMsgsFromFile(selectedFile.getAbsolutePath());
             // A null result adds nothing, but the cursor is still reset afterwards.
             if(lstImportedMessages != null) {
                 System.out.println("Import Size ="+lstImportedMessages.size());
                 for(int i=0; i<lstImportedMessages.size(); i++) {
                    Message msg = (Message)lstImportedMessages.get(i);
                    // The inbox test comes first, then the outbox test, and anything else goes to
                    // drafts; updateMMI(0) is called once for each inbox message.
                    if(msg.inInbox()) {
                        uiData = (DefaultListModel)(InmarsatSMSInbox.getJList().getModel());
                        SMSManager.getObj().updateMMI(0);
                    } else if(msg.inOutbox()) {
                        uiData = (DefaultListModel)(InmarsatSMSOutbox.getJList().getModel());
                    } else {
                        uiData = (DefaultListModel)(InmarsatSMSDraft.getJList().getModel());
                    }
                    System.out.println("UI Size ="+uiData.size());
                    // The message is appended at the end of the list, not inserted at the top.
                    uiData.addElement(msg);
                    System.out.println("UI Size After ="+uiData.size());
                 }
              }
             LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
                                                Cursor.DEFAULT_CURSOR);
            }

    }

}
