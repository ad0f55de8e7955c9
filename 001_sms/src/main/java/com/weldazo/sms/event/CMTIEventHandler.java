package com.weldazo.sms.event;

import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.sms.service.MessageServiceHandler;
import com.weldazo.sms.service.NewMessageDataList;
import com.weldazo.sms.service.StringUtilities;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.startup.ui.LaunchPad;

import java.io.FileNotFoundException;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * <p>EventHandler for CMTI Event.
 * </p>
 * 
 */
public class CMTIEventHandler implements EventHandler{
	
	public static JDialog jdialog;
	public static int count = 1;
	ImageIcon icon = new ImageIcon("com/weldazo/startup/resource/images/Info.gif");
	private Map mapping = null;

	/**
	 * <p>
	 * Unsolicited indication from the MS to DTE to indicate a new message in 
	 * the storage area
	 * indicated by 'mem'. The indication of the index of the message is 
	 * specified by the parameter
	 * 'index'. 
	 * </p>
	 * 
	 * 
	 * @param objParam CMTI event response string
	 * @see com.weldazo.commonlib.EventHandler#processEvent(java.lang.Object)
	 */

	public void processEvent(Object objParam) {	
		//loads the common messages from resource bundle
		String CMTI_PREFIX = "+CMTI:";
		ScreenResourceManager sm = new ScreenResourceManager();
		try {
			// If the resource file is missing, mapping keeps its previous value, which is null on
			// the first event.
			mapping = sm.getScreenElements("Messages");
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		} 
		
		String strEventResponse = (String)objParam;
		
		strEventResponse	= StringUtilities.removeBeginNewLine(strEventResponse);
		strEventResponse = StringUtilities.removeEndNewLine(strEventResponse);
		strEventResponse = StringUtilities.removeEndOK(strEventResponse);
		strEventResponse = strEventResponse.substring(CMTI_PREFIX.length()).trim();				
		
		String strTokens[] = StringUtilities.split(strEventResponse,",");
		for(int i=0; i<strTokens.length;i++)
		{
			strTokens[i]=StringUtilities.removeQuotes(strTokens[i]);
		}
		NewMessageDataList newListMsg = NewMessageDataList.getInstance();
		// After quotes are removed, token 0 is the storage and token 1 the index. An index that is
		// not a number throws NumberFormatException here, before any dialog is shown.
		newListMsg.add(strTokens[0],Integer.parseInt(strTokens[1]));
		// Reading and the notice run later on the Swing event thread, after processEvent has
		// returned.
		SwingUtilities.invokeLater(new Runnable(){

			public void run() {

				MessageServiceHandler msgServiceHandler = new MessageServiceHandler();
				msgServiceHandler.readMessages();			
				// count rises only when jdialog is non-null. This class never assigns jdialog, so
				// the counter depends on other code setting it.
				if(jdialog != null)
				{
					count++;
					jdialog.dispose();
				}

				String strMessage =  " " + mapping.get("newMessageArrived") + " ("+count+")";
				
				// When there is no SMS panel, the notice is parented to the launch pad's control
				// panel.
				if(InmarsatSMS.getSMSPanel()==null)
				{
				
				JOptionDialog.showMessageDialog(LaunchPad.getControlPanel(), strMessage,(String)mapping.get("message5"), 
						JOptionPane.INFORMATION_MESSAGE, null);
				}
				else
					JOptionDialog.showMessageDialog(InmarsatSMS.getSMSPanel(), strMessage, (String)mapping.get("message5"), 
							JOptionPane.INFORMATION_MESSAGE, null);
				}
			});

	}
	}
