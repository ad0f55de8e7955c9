package com.weldazo.sms.service;

import com.weldazo.commonlib.ActionManager;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.contacts.service.ContactManager;
import com.weldazo.exception.ErrorMessageHolder;
import com.weldazo.exception.ErrorMessageNotifier;
import com.weldazo.exception.ErrorObject;
import com.weldazo.exception.ErrorProcessor;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.bo.NewMessageData;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.bo.SMSSettings;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.ui.ExitSMS;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.startup.event.ControlButtonsListener;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.toolbar.ui.ToolbarZoneUI;
import com.weldazo.ut.UTDetails;

import java.awt.Cursor;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class perform actions for sending and receiving of message. It call to
 * <code>ActionManager</code> to perform actions. And it provides the information of
 * Sim and UT.
 * 
 */
public class SMSManager {
	
	
	/**
	 * These statics are inputs that getResponse reads for SetSendUnicodeMsg, SetSCA, RequestSR and
	 * SetClassAndValidity.
	 */
	private static boolean m_bSendUnicode = false;
	private static SCA m_newSCA = null;
	private static boolean m_newRequest = false;
	private static List m_ClassValparamList = null;

	/**
	 * Action status.
	 */
	public static int st_SMSState = 0;

	 /**
	  * true is text mode (CMGF 1), false is PDU mode. The field is static but is written by
	  * instance methods too.
	  */
	 private static boolean m_bSMSMode = false;
	 private  String cnmiValue = ""; // the received cnmi
										// value which should not be modified
	private static boolean msgsRead = false;
	
	//To get list of msgs from SIM and UT separately
	List SimSMSList = null;
    List UTSMSList = null;

	private static SMSManager obj = null;
	private SenderNumberTranslation snt;
	private Map m_screenLabelsMap;
	/**
	 * Read once, when the single instance is first created.
	 */
	private String m_strUtName = com.weldazo.security.service.SecurityManager.getSecurityManager()
			.getSessionInfo().getUTName();

	public static SMSManager getObj() {
		if (obj == null)
			obj = new SMSManager();
		return obj;
	}

	private SMSManager() {
		try {
			// If the labels cannot be loaded, a message is shown and m_screenLabelsMap stays null.
			m_screenLabelsMap = ScreenResourceManager
					.getScreenElements("CNMMessages");
		} catch (IOException e) {
			MessageHandler.displayMessage("MMI_9005");
		}
	}

	/**
	 * It will execute the given action using action manager
	 * 
	 * @param actionString -
	 *            name of the action
	 */
	private boolean performAction(String actionString) {
		return ActionManager.getActionManager().performAction(actionString);
	}

	/**
	 * It will retrieve the response from UT through Action manager
	 * 
	 * @param serviceName -
	 *            name of the action
	 */
	// Action Manager returns Lists of Objects, so the variables in this
	// method are Objects for correct looping
	public List getResponse(String serviceName) {
		// Every service name except the full GetMessageList path returns responseList. An unknown
		// name returns null.
		List responseList = null;
		List lstCNMIValues = new ArrayList();
		List messageList = new ArrayList();
		
		// Check To Determine the SMS Mode
		if (serviceName.equals("TextMode")) {
			// Read Command Settings For Message Format.
			SMSDataModel.getObject().clearCSMPRespList();
			performAction("csmp_read");
			if (SMSDataModel.getObject().getM_CSMPResponse() != null) {
				responseList = SMSDataModel.getObject().getM_CSMPResponse();
			}
		}
		if (serviceName.equals("CNMI_Read")) {
			SMSDataModel.getObject().clearCNMIRespList();
			performAction("cnmi_read");
			if (SMSDataModel.getObject().getM_CNMIResponse() != null) {
				responseList = SMSDataModel.getObject().getM_CNMIResponse();
			}
		}
		if (serviceName.equals("CNMI_Test")) {
			SMSDataModel.getObject().clearCNMIRespList();
			performAction("cnmi_test");
			if (SMSDataModel.getObject().getM_CNMIResponse() != null) {
				responseList = SMSDataModel.getObject().getM_CNMIResponse();
			}
		}
		// Get Command with Default SCA Number
		if (serviceName.equals("GetSCA")) {
			SMSDataModel.getObject().clearCSCARespList();
			performAction("csca_read");
			if (SMSDataModel.getObject().getM_CSCAResponse() != null) {
				responseList = SMSDataModel.getObject().getM_CSCAResponse();
			}
		}
		// GetMessageList: sets CSMS to 0, configures CGSMS, message format,
		// CSDH and CNMI, then lists the messages of every non-broadcast memory
		if (serviceName.equals("GetMessageList")) {
			SMSDataModel.getObject().clearCSMSRespList();
			SMSDataModel.getObject().clearCSMS_Params();
			SMSDataModel.getObject().setCSMS_Params("0");
			performAction("csms_set");
			if (SMSDataModel.getObject().getM_CSMSResponse() != null) {
				responseList = SMSDataModel.getObject().getM_CSMSResponse();
				// the following piece of code is to get the BM support to the
				// Modem.
				int index = responseList.size() - 1;
				// The last CSMS response element is an Integer, and 1 marks broadcast support. The
				// flag is only ever set true here.
				if ((((Integer) responseList.get(index)).intValue()) == 1) {
					SMSDataModel.getObject().setBMSupport(true);
				}
				SMSDataModel.getObject().clearCGSMSRespList();
				performAction("cgsms_test");
				if (SMSDataModel.getObject().getM_CGSMSResponse() != null) {
					UTDetails details = UTDetails.getDetails();
					// CGSMS is set only when the test answered and UT details are loaded.
					if (details != null) {
						SMSDataModel.getObject().clearCGSMSRespList();
						SMSDataModel.getObject().clearCGSMS_Params();
						SMSDataModel.getObject().setCGSMS_Params(
								details.getSMSService());
						performAction("cgsms_set");
					}
				}
				// Check For Msg Format
				responseList = null;
				SMSDataModel.getObject().clearCMGFRespList();
				performAction("cmgf_read");
				if (SMSDataModel.getObject().getM_CMGFResponse() != null) {
					responseList = SMSDataModel.getObject().getM_CMGFResponse();
					String strSMSMode = (String) responseList.get(0);
					// "1" is text mode. Only then are CSDH and the static mode flag set, and this
					// branch never clears the flag.
					if (strSMSMode.equals("1")) {
						SMSDataModel.getObject().setBText(true);
						setSMSMode(true);
						// Text mode: enable showing text mode header values
						SMSDataModel.getObject().clearCSDHRespList();
						SMSDataModel.getObject().clearCSDH_Params();
						SMSDataModel.getObject().setCSDH_Params("1");
						performAction("csdh_set");
					} else {
						SMSDataModel.getObject().setBText(false);
					}
					responseList = null;
					SMSDataModel.getObject().clearCNMIRespList();
					performAction("cnmi_read");
					if (SMSDataModel.getObject().getM_CNMIResponse() != null) {
						responseList = SMSDataModel.getObject()
								.getM_CNMIResponse();
						String cnmivalue = (String) responseList.get(0);
						String newCNMIValue = modifyCNMIValue(cnmivalue);
						// An empty result means the CNMI value read back had one field, so it is
						// kept unchanged.
						if (!newCNMIValue.equals("")) {
							// Compose Command String To Set With Proper Values
							SMSDataModel.getObject().clearCNMIRespList();
							SMSDataModel.getObject().clearCNMI_Params();
							SMSDataModel.getObject().setCNMI_Params(
									newCNMIValue);
							performAction("cnmi_set");
							if (SMSDataModel.getObject().getM_CNMIResponse() != null) {
								lstCNMIValues.add(newCNMIValue);
								// kept for the default settings that start() builds
								cnmiValue = newCNMIValue;
							} else {
								// To Handle the Failure Case
								lstCNMIValues.add("");
							}
						} else {
							lstCNMIValues.add(cnmivalue);
						}
						// Check for the current Memory Storage locations
						responseList = null;
						SMSDataModel.getObject().clearCPMSRespList();
						performAction("cpms_test");
						// If cpms_test fails, messageList is not returned. The method falls
						// through and returns the CNMI response read above.
						if (SMSDataModel.getObject().getM_CPMSResponse() != null) {
							responseList = SMSDataModel.getObject()
									.getM_CPMSResponse();
							String[] memories = (String[]) responseList.get(0);
							for (int i = 0; i < memories.length; i++) {
								// Omit BroadCast (BM) Storage List Const.
								if (memories[i].indexOf("BM") == -1) {
									SMSDataModel.getObject()
											.clearCPMSRespList();
									SMSDataModel.getObject().clearM_Storage();
									SMSDataModel.getObject().setM_Storage(
											"\"" + memories[i] + "\"");
									performAction("cpms_set");
									if (SMSDataModel.getObject()
											.getM_CPMSResponse() != null) {
                                        /*
										 * Send as Request Type to Get all the
										 * SMS List
										 */
										responseList = null;
										SMSDataModel.getObject()
												.clearCMGLRespList();
										SMSDataModel.getObject()
												.clearCMGL_params();
										// Parameter 4 means "all messages" in PDU-mode numbering.
										SMSDataModel.getObject().setM_cmglparam(
												"4");
										performAction("cmgl_set");
										if (SMSDataModel.getObject()
												.getM_CMGLResponse() != null) {
											responseList = SMSDataModel
													.getObject()
													.getM_CMGLResponse();
											/* Storing Messages in List */
											messageList.addAll(responseList);
										}
									}
								}
							}
							return messageList;
						}
					}
				}
			}
		}

		if (serviceName.equals("RereadMessageList")) {
			responseList = getRereadMessageList();
		}

		// Set the DCS for sending Unicode messages via CSMP
		if (serviceName.equals("SetSendUnicodeMsg")) {
			SMSDataModel.getObject().clearCSMPRespList();
			performAction("csmp_read");
			if (SMSDataModel.getObject().getM_CSMPResponse() != null) {
				responseList = SMSDataModel.getObject().getM_CSMPResponse();
				// The CSMP response is expected as first octet, validity, protocol id and DCS, and
				// is written back in that order with only the DCS changed.
				String strFO = (String) responseList.get(0);
				String strVP = (String) responseList.get(1);
				String strPID = (String) responseList.get(2);
				String strDCS = (String) responseList.get(3);
				strDCS = modifyDCS(getSendUnicode(), strDCS);
				String strParam = strFO + "," + strVP + "," + strPID + ","
						+ strDCS;
				SMSDataModel.getObject().clearCSMPRespList();
				SMSDataModel.getObject().clearCSMP_Params();
				SMSDataModel.getObject().setCSMP_Params(strParam);
				performAction("csmp_set");
				if (SMSDataModel.getObject().getM_CSMPResponse() != null) {
					responseList = SMSDataModel.getObject().getM_CSMPResponse();
				}
			}
		}

		// Set the new SCA
		if (serviceName.equals("SetSCA")) {
			SMSDataModel.getObject().clearCSCARespList();
			SMSDataModel.getObject().clearCSCA_Params();
			// Sends the SCA stored through setnewSCA, so that must be set first.
			SMSDataModel.getObject().setCSCA_Params(getnewSCA());
			performAction("csca_set");
			if (SMSDataModel.getObject().getM_CSCAResponse() != null) {
				responseList = SMSDataModel.getObject().getM_CSCAResponse();
			}
		}

		// Enable or disable status reports through AT+CNMI
		if (serviceName.equals("RequestSR")) {
			// Use the stored CNMI setting, falling back to the UT default
			String strParams = SettingsManager.getDefaultSetting().getCNMI();
			// An empty stored CNMI value falls back to the UT's own CNMI value.
			if (strParams.equals("")) {
				strParams = UTDetails.getDetails().getCnmi();
			}
			// true sets the status report field to 2, false sets it to 0.
			if (getNewRequest()) {
				strParams = changeSRRParams(strParams, true);
			} else {
				strParams = changeSRRParams(strParams, false);
			}
			SMSDataModel.getObject().clearCNMIRespList();
			SMSDataModel.getObject().clearCNMI_Params();
			SMSDataModel.getObject().setCNMI_Params(strParams);
			performAction("cnmi_set");
			if (SMSDataModel.getObject().getM_CNMIResponse() != null) {
				responseList = SMSDataModel.getObject().getM_CNMIResponse();
			}
		}

		if (serviceName.equals("SetClassAndValidity")) {
			responseList = setClassValidity();
		}
		return responseList;
	}

	/**
	 * This method is to handle starting actions of sending and receiving
	 * messages
	 * 
	 */
	public void start() {

		SMSSequenceHandler objSequenceHandler = SMSSequenceHandler
				.getSequenceHandler();

		Message msg = null;
		String SMS_0008 = "SMS_0008";
		List responseList = null;
		int smsUnreadCount = 0;

		// The busy flag is cleared when the read has ended, whether it succeeded or not.
		objSequenceHandler.setBusy(true);
		System.err.println("SMSManager.start()-------before processs to complete-------" + objSequenceHandler.isBusy());
		ContactManager.getObj().readContactListFromUT();
		// Read Messages to List

		System.out.println("Send CPBS command from SMS:-");

		LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
				new Cursor(Cursor.WAIT_CURSOR));

		/* Get All List From SIM */
		if (SimStatusHandler.getSMSStatus()) {
			// The boxes are emptied before reading, so a failed or empty read leaves all three
			// empty.
			InboxList.getInstance().getList().clear();
			OutboxList.getInstance().getList().clear();
			DraftList.getInstance().getList().clear();
			try {
				responseList = getResponse("GetMessageList");
				if (responseList != null) {
					if (!responseList.isEmpty()) {
						if (responseList.size() > 0) {
							msgsRead = true;
							List messages;
							messages = responseList;
							OutboxList.getInstance().getList().clear();
							DraftList.getInstance().getList().clear();
							InboxList.getInstance().getList().clear();
							// Sort the messages according to Status and Time
							messages = messageComparison(messages);
							for (int i = 0; i < messages.size(); i++) {
								// Sort each message into outbox, drafts or
								// inbox
								msg = (Message) messages.get(i);
								if (msg != null) {
									if (msg.isSent())
										OutboxList.getInstance().add(msg);
									else if (msg.isUnsent())
										DraftList.getInstance().getList().add(
												0, msg);
									else {
										InboxList.getInstance().getList().add(
												0, msg);
									}
								}
							}
						}
					}
				}

				for (int i = 0; i < InboxList.getInstance().getList().size(); i++) {
					if (((Message) InboxList.getInstance().getList().get(i))
							.isUnread())
						smsUnreadCount++;
				}

				updateMMI(smsUnreadCount);
				NewMessageDataList.getInstance().getList().clear();
				/* Loading default SCA from UT Configuration file */
				SMSResourceManager.getDefaultSCAFromUT();

				// reads class and Validity to be used during sending a message.
				SMSResourceManager.readMsgClassAndVP();

				// Reads default setting from Terminal.
				SettingsManager.createDefaultSettings(m_bSMSMode);
				SMSSettings defaultSettings = SettingsManager
						.getDefaultSetting();

				defaultSettings.setCNMI(cnmiValue);

				st_SMSState = 0;
			} catch (Exception e) {
				ErrorObject errObject = ErrorProcessor.getErrorProcessor()
						.getErrorObject();
				// The labels map is null if the constructor could not load it, and this lookup
				// then throws inside the catch.
				String strErrProcessReq = (String) m_screenLabelsMap
						.get("err_processing_req");
				// The error always names AT+CMGL, whichever step failed.
				errObject.setRequestString("AT+CMGL");
				errObject.setErrorMessage("\r\n" + strErrProcessReq + "\r\n");
				errObject.setErrorCode("SMS_0045");
				ErrorMessageHolder.getHolder().addErrorObject(errObject);
				ErrorMessageNotifier.getNotifier().notifyActors();
				ErrorMessageHolder.getHolder().removeErrorObject(errObject);
			} finally {
				ControlButtonsListener.getControlButtonsListener()
						.resetActionStarted();
			}
		}

		objSequenceHandler.setBusy(false);
		System.err
				.println("SMSManager.start()-------after processs to complete-------"
						+ objSequenceHandler.isBusy());
		// The cursor is restored and the list refreshed even when SMS status is unavailable.
		LaunchPadUI.getLaunchPadUI().getMainFrame().setCursor(
				new Cursor(Cursor.DEFAULT_CURSOR));
		InmarsatSMS.refreshList();
	}

	/* Update Unread Message In MMI */
	public synchronized void updateMMI(int nCount) {
		// Update the Unread Messages Count
		ToolbarZoneUI.getToolbarZoneUI().updateUnreadMessageCount(nCount);
	}

	/**
	 * This method is to fetch the new messages from UT.
	 */
	public void getNewMessagesFromUT() {

		new MessageServiceHandler().readMessages();
	}

    /**
	 * This method is to handle updating actions in sent and draft boxes
	 * 
	 * @param isExitPointing
	 *            true/false to enable or disable the resend button
	 */
	public static void updateStatus(boolean isExitPointing) {
		// Acts only while st_SMSState is 1. A button that has not been created is skipped.
		if (st_SMSState == 1) {
			if (InmarsatSMS.m_resendBtn != null)
				InmarsatSMS.m_resendBtn.setEnabled(isExitPointing);
			if (InmarsatSMS.m_sendBtn != null)
				InmarsatSMS.m_sendBtn.setEnabled(isExitPointing);
		}
	}

	/**
	 * This method is to handle exiting actions of sending and receiving
	 * messages
	 * 
	 */
	public void exit() {
		if (st_SMSState == 1) {
			// The ExitSMS prompt runs only while registered and when the unsent body or address is
			// non-empty.
			if (GPSManager.getManager().getRegistrationStatus()
					&& !(InmarsatSMS.getUnsentMsgBody().equals("") && InmarsatSMS
							.getUnsentMsgAddress().equals(""))) {
				ExitSMS exitSMS = new ExitSMS();
				exitSMS.start();
			}
			InmarsatSMS.close();
		}

		st_SMSState = 0;
	}

	/**
	 * This method is to handle receiving the SMS mode.
	 * 
	 * @return boolean value which represents TEXT/PDU Mode
	 */
	 public static boolean getSMSMode() {
		return m_bSMSMode;
	}

	/**
	 * This method is to handle setting the SMS mode.
	 * 
	 */
	 public static void setSMSMode(boolean bSMSMode) {
		m_bSMSMode = bSMSMode;
	}

	
		
	/**
	 * This method is to handle getting the Send Unicode Message flag.
	 * 
	 * @return boolean value which represents Sending Unicode Message
	 */
	public static boolean getSendUnicode() {
		return m_bSendUnicode;
	}
	
	/**
	 * This method is to handle setting the Send Unicode Message flag.
	 * 
	 */
	public static void setSendUnicode(boolean bSendUnicode) {
		m_bSendUnicode = bSendUnicode;
	}

	/**
	 * This method is to handle getting the new SCA to be set.
	 * 
	 * @return the new SCA
	 */
	public static SCA getnewSCA() {
		return m_newSCA;
	}

	/**
	 * This method is to handle setting the new SCA to be set.
	 * 
	 */
	public static void setnewSCA(SCA newSCA) {
		m_newSCA = newSCA;
	}

	/**
	 * This method is to handle getting the SR Report value.
	 * 
	 * @return boolean value which represents SR Report Enable/Disabled
	 */
	public static boolean getNewRequest() {
		return m_newRequest;
	}

	/*
	 * This method is to handle setting the SR Report value.
	 * 
	 */
	public static void setNewRequest(boolean newrequest) {
		m_newRequest = newrequest;
	}

	/*
	 * This method is to handle getting the Class And Validity values.
	 * 
	 * @return List of those value
	 */
	public static List getClassValidityparams() {
		return m_ClassValparamList;
	}

	/*
	 * This method is to handle setting the Class And Validity values.
	 * 
	 */
	public static void setClassValidityparams(List paramsList) {
		m_ClassValparamList = paramsList;
	}
	
	/**
	 * This method is to read all the stored messages in case if user deletes
	 * the message or is moved from one box to another and sort them in
	 * inbox/outbox/draft based on status
	 * 
	 */
	public void readMessagesAgain() {

		List responseList = null;
		String SMS_0008 = "SMS_0008";
		Message msg = null;
		InboxList inboxList = InboxList.getInstance();
		OutboxList outboxList = OutboxList.getInstance();
		DraftList draftList = DraftList.getInstance();
		if (SimStatusHandler.getSMSStatus()) {
			// The boxes are cleared before the registration check, so when not registered they
			// stay empty.
			if (inboxList.getList().size() != 0)
				inboxList.getList().clear();
			if (outboxList.getList().size() != 0)
				outboxList.getList().clear();
			if (draftList.getList().size() != 0)
				draftList.getList().clear();
			try {
				// read messages again only when registered.
				if (GPSManager.getManager().getRegistrationStatus()) {
					responseList = getObj()
							.getResponse("RereadMessageList");
					if (responseList != null) {
						// Element 0 is the combined list built by getRereadMessageList.
						List messages = (List) responseList.get(0);
						for (int i = 0; i < messages.size(); i++) {
							msg = (Message) messages.get(i);
							if (msg != null) {
								if (msg.isSent())
									outboxList.add(msg);
								else if (msg.isUnsent())
									draftList.add(msg);
								else
									inboxList.add(msg);
							}
						}
					}

					/* Loading default SCA from UT Configuration file */
					SMSResourceManager.getDefaultSCAFromUT();

					// reads class and Validity to be used during sending a
					// message.
					SMSResourceManager.readMsgClassAndVP();

					// Reads default setting from Terminal.
					SettingsManager.createDefaultSettings(m_bSMSMode);
					SMSSettings defaultSettings = SettingsManager.getDefaultSetting();

					defaultSettings.setCNMI(cnmiValue);
				}
			} catch (Exception ex) {
				LogController logController;
				try {
					logController = LogController.getLogController();
					logController
							.addLogMsg("event",
									"error", ex.getMessage());
				} catch (IOException ioe) {
					MessageHandler.displayMessage(ioe.getMessage());
				}
			}
		}
	}

	/**
	 * This method is to fetch all the new messages again from UT and append to
	 * the list.
	 * 
	 */
	public void readMessagesAgainFromUT() {

		// Same as readMessagesAgain, but it refreshes the SMS screen and does not reload the SCA,
		// class, validity or default settings.
		List responseList = null;
		String SMS_0008 = "SMS_0008";
		Message msg = null;
		InboxList inboxList = InboxList.getInstance();
		OutboxList outboxList = OutboxList.getInstance();
		DraftList draftList = DraftList.getInstance();
		if (SimStatusHandler.getSMSStatus()) {
			if (inboxList.getList().size() != 0)
				inboxList.getList().clear();
			if (outboxList.getList().size() != 0)
				outboxList.getList().clear();
			if (draftList.getList().size() != 0)
				draftList.getList().clear();
			try {
				// read messages again only when registered.
				if (GPSManager.getManager().getRegistrationStatus()) {
					responseList = getObj()
							.getResponse("RereadMessageList");
					if (responseList != null) {
						List messages = (List) responseList.get(0);
						for (int i = 0; i < messages.size(); i++) {
							msg = (Message) messages.get(i);
							if (msg != null) {
								if (msg.isSent())
									outboxList.add(msg);
								else if (msg.isUnsent())
									draftList.add(msg);
								else
									inboxList.add(msg);
							}
						}// end of for
						InmarsatSMS.refreshList();
					} // end of if != null
				}
			} catch (Exception ex) {
				LogController logController;
				try {
					logController = LogController.getLogController();
					logController
							.addLogMsg("event",
									"error", ex.getMessage());
				} catch (IOException ioe) {
					MessageHandler.displayMessage(ioe.getMessage());
				}
			}
		}
	}

	/**
	 * Adjusts the CNMI response so that it can be set back on the terminal.
	 * 
	 * @param currentCNMIResponse -
	 *            Response string
	 * @return CNMIString - returns the modified String, or an empty String if
	 *         the response has a single field
	 */
	public static String modifyCNMIValue(String currentCNMIResponse) {
		System.out.println("SMSManager.modifyCNMIValue()currentCNMIResponse="+currentCNMIResponse);
		String newCNMI = "";
		String[] splitString = currentCNMIResponse.split(",");
		System.out.println("SMSManager.modifyCNMIValue() splitString length="+ splitString.length);
		// A value with a single field returns "", which getResponse takes as "keep the value as
		// read".
		if (splitString.length > 1) {
			// For Furuno the mode and bfr fields are set to 1.
			if (UTDetails.getDetails().getUtIdentification().getManufactureName().equalsIgnoreCase(
							"FURUNO")) {
				splitString[0] = "1";
				splitString[4] = "1";
			}
			String mt = splitString[1];
			if (mt.equals("0"))
				splitString[1] = "1";
			// The fourth field is always set to 0
			splitString[3] = "0";
			// Example: "0,0,0,1,0" becomes "0,1,0,0,0", or "1,1,0,0,1" for FURUNO.
			newCNMI = splitString[0];
			for (int i = 1; i < splitString.length; i++) {
				newCNMI = newCNMI + "," + splitString[i];
			}
		}
		return newCNMI;
	}

	/**
	 * Lists every non-broadcast memory and returns a list whose element 0 holds all the messages
	 * found. Returns null if cpms_test fails. If no memory can be selected, it returns the
	 * cpms_test response itself, whose element 0 is a String array.
	 */
	public List getRereadMessageList() {

		List responseList = null;
		List lstMessageLists = new ArrayList();
		List messageList = new ArrayList();
		m_bSMSMode = getSMSMode();
		SMSDataModel.getObject().setBText(m_bSMSMode);

		/* Check for the current Memory Storage locations */
		SMSDataModel.getObject().clearCPMSRespList();
		performAction("cpms_test");
		if (SMSDataModel.getObject().getM_CPMSResponse() != null) {
			responseList = SMSDataModel.getObject().getM_CPMSResponse();
			String[] memories = (String[]) responseList.get(0);
			for (int i = 0; i < memories.length; i++) {
				if (memories[i].indexOf("BM") == -1) { // Omit BroadCast (BM)
													// Storage
													// List Const.
					SMSDataModel.getObject().clearCPMSRespList();
					SMSDataModel.getObject().clearM_Storage();
					SMSDataModel.getObject().setM_Storage(
							"\"" + memories[i] + "\"");
					performAction("cpms_set");
					if (SMSDataModel.getObject().getM_CPMSResponse() != null) {
						/*
						 * Send as Request Type to Get all the SMS List
						 */
						responseList = null;
						SMSDataModel.getObject().clearCMGLRespList();
						SMSDataModel.getObject().clearCMGL_params();
						SMSDataModel.getObject().setM_cmglparam(
								"4");
						performAction("cmgl_set");
						if (SMSDataModel.getObject().getM_CMGLResponse() != null) {
							responseList = SMSDataModel.getObject()
									.getM_CMGLResponse();
							/* Storing Messages in List */
							messageList.addAll(responseList);
							// The same messageList is added once per memory, so all entries refer
							// to one list. Element 0 therefore already holds the messages of every
							// memory.
							lstMessageLists.add(messageList);
						}
						// If a memory is selected but its listing fails, this can be an empty
						// list, and callers that read element 0 then throw.
						responseList = lstMessageLists;
					}
				}
			}
		}
		return responseList;
	}

	/**
	 * Sets the alphabet bits of the DCS for Unicode or default alphabet.
	 * 
	 * @param bSendUnicode whether to send Unicode (UCS2)
	 * @param strDCS the current DCS value
	 * @return the modified DCS value
	 */
	private String modifyDCS(boolean bSendUnicode, String strDCS) {

		// Only DCS values whose bits 7 and 6 are both zero are changed. In that coding group bits
		// 3 and 2 pick the alphabet; any other group is returned as read.
		final int UPPER_2_BITS = 0xC0, BIT_3_2_MASK = 0xF3;
		final int UCS2_DCS = 0x08, DEF_ALPHA_DCS = 0x00;
		// strDCS must be a decimal string, otherwise parseShort throws NumberFormatException out
		// to the caller of getResponse.
		short shDCS = Short.parseShort(strDCS);
		if (bSendUnicode) {
			if ((shDCS & UPPER_2_BITS) == 0) { // Ignore Compression Flags
				// Example: DCS 17 (0x11) & 0xF3 stays 0x11, then | 0x08 gives 0x19, returned as
				// "25". DCS 0 becomes "8".
				shDCS &= BIT_3_2_MASK; // Clear the alphabet bits 3,2
				shDCS |= 0x08; // Setting UCS2 DCS Encoding Value 10 in 3,2 Bits
			}
		} else {
			// Changing only Encoding to Alpbabet by Default
			if ((shDCS & UPPER_2_BITS) == 0) { // Ignore Compression Flags
				// Clearing bits 3 and 2 alone selects the default alphabet, so OR-ing
				// DEF_ALPHA_DCS adds nothing. Example: 25 (0x19) becomes 17 (0x11).
				shDCS &= BIT_3_2_MASK;
				shDCS |= DEF_ALPHA_DCS;
			}
		}
		return String.valueOf(shDCS);
	}

	// Local helper Function to Modify CNMI Params for SRR Setting
	private String changeSRRParams(String strCNMI, boolean bOn) {
		// Rewrites the next-to-last comma-separated field. In a five-field CNMI value
		// (mode,mt,bm,ds,bfr) that field is ds, the status report setting. Example: in "2,1,0,0,0"
		// the last comma is at 7 and the one before it at 5, so characters 6 to 7 become "2",
		// giving "2,1,0,2,0".
		int last = strCNMI.lastIndexOf(',');
		// With only one comma nextToLast is -1, so the first field is replaced instead. The value
		// needs at least two commas for ds to be the field changed.
		int nextToLast = strCNMI.lastIndexOf(',', last - 1);
		StringBuffer sb = new StringBuffer(strCNMI);
		if (bOn) {
			sb.replace((nextToLast + 1), (last), "2");
		} else {
			sb.replace((nextToLast + 1), (last), "0");
		}
		return sb.toString();
	}

	// Function to Set Class and Message Validity
	public List setClassValidity() {
		// The list must already be set with at least two entries: the class option, then the
		// validity option, each a decimal string or null to keep that field. Returns null when
		// csmp_read fails.
		List arlParams = getClassValidityparams();
		String strFO = "";
		String strVP = "";
		String strDCS = "";
		String strPID = "";
		String strResponse = "";
		String strErrorCode = "";
		List responseList = null;

		SMSDataModel.getObject().clearCSMPRespList();
		performAction("csmp_read");
		if (SMSDataModel.getObject().getM_CSMPResponse() != null) {
			responseList = SMSDataModel.getObject().getM_CSMPResponse();
			strFO = (String) responseList.get(0);
			strVP = (String) responseList.get(1);
			strPID = (String) responseList.get(2);
			strDCS = (String) responseList.get(3);

			if (arlParams.get(0) != null) {
				int nNewClass = Integer
						.parseInt((String) arlParams.get(0));
				int nNewDCS = getMessageClass(strDCS, nNewClass);
				strDCS = String.valueOf(nNewDCS);
			}
			if (arlParams.get(1) != null) {
				int nNewValidity = Integer.parseInt((String) arlParams
						.get(1));
				// Validity period format from the TP-VPF bits of the first octet
				switch (getMessageValidityFormat(strFO)) {
				// 16 is relative, 24 absolute and 8 enhanced. For 0 (no validity field) strVP is
				// written back exactly as read.
				case 16:
					strVP = String.valueOf(getRelativeVP(nNewValidity));
					break;
				case 24:
					strVP = getAbsoluteVP(nNewValidity);
					break;
				case 8:
					strVP = getEnhancedValidity(nNewValidity);
					break;
				default:
					/* No validity Comamnd will be INvoked */
				}
			}
			String strParam = strFO + "," + strVP + "," + strPID + ","
					+ strDCS;

			SMSDataModel.getObject().clearCSMPRespList();
			SMSDataModel.getObject().clearCSMP_Params();
			SMSDataModel.getObject().setCSMP_Params(strParam);
			performAction("csmp_set");
			if (SMSDataModel.getObject().getM_CSMPResponse() != null) {
				responseList = SMSDataModel.getObject().getM_CSMPResponse();
			}
		}
		return responseList;
	}

	// Local Methods related to SetClassValidity
	private int getMessageClass(String strDCS, int newClassValue) {
		final int UPPER_6BITS = 0xFC;
		int nClass = 0;
		final int NO_MESSAGE_CLASS = 0xE0;
		final int MESSAGE_CLASS = 0xF0;

		int nDCS = Integer.parseInt(strDCS);

		// The alphabet bits 3 and 2 are kept; bit 4 marks that bits 1 and 0 hold a class.
		switch (newClassValue) {
		case -2:
			nClass = (nDCS & 0xEC) | 0;
			break;
		case -1:
			nClass = (nDCS & 0xEC) | 0;
			break;
		case 0:
			nClass = (nDCS & 0xEC) | 0x10 | 0;
			break;
		case 1:
			nClass = (nDCS & 0xEC) | 0x10 | 1;
			break;
		case 2:
			// Example: DCS 0 with class 2 gives 0x10 | 2 = 18, and UCS2 DCS 8 gives 26.
			nClass = (nDCS & 0xEC) | 0x10 | 2;
			break;
		case 3:
			nClass = (nDCS & 0xEC) | 0x10 | 3;
			break;
		}
		return nClass;
	}

	private int getMessageValidityFormat(String strFO) {
		// TP-VPF is bits 4 and 3 of the first octet, so the result is 0, 8, 16 or 24. Example: FO
		// 17 (0x11) & 0x18 = 16, the relative format. strFO must be decimal.
		final byte TP_VPF_MASK = 0x18;
		return Integer.parseInt(strFO) & TP_VPF_MASK;
	}

	/**
	 * Maps option 0 to 4 to a one-octet relative-format validity value. Any other option yields 0.
	 */
	private int getRelativeVP(int nNewValidity) {
		int nVPValue = 0;
		switch (nNewValidity) {
		case 0:
			nVPValue = 0x0C;
			break;
		case 1:
			nVPValue = 0x47;
			break;
		case 2:
			nVPValue = 0xA7;
			break;
		case 3:
			nVPValue = 0xAD;
			break;
		case 4:
			nVPValue = 0xFF;
			break;
		}
		return nVPValue;
	}

	private String getAbsoluteVP(int nNewValidity) {
		Calendar calRightNow = Calendar.getInstance();

		// Options 0 to 4 add 1 hour, 6 hours, 1 day or 7 days, or jump to the largest year. Any
		// other option keeps the current time.
		switch (nNewValidity) {
		case 0:
			calRightNow.add(Calendar.HOUR, 1);
			break;
		case 1:
			calRightNow.add(Calendar.HOUR, 6);
			break;
		case 2:
			calRightNow.add(Calendar.DATE, 1);
			break;
		case 3:
			calRightNow.add(Calendar.DATE, 7);
			break;
		case 4:
			// The "yy" pattern below keeps only the last two digits of this year.
			calRightNow.set(Calendar.YEAR, calRightNow
					.getMaximum(Calendar.YEAR));
			break;
		}

		Date dtCurrentDate = calRightNow.getTime();
		// Result layout: the quoted value "yy/MM/dd,HH:mm:ss" followed by the signed quarter-hour
		// offset, formatted in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd,HH:mm:ss");
		String strDate = sdf.format(dtCurrentDate);
		TimeZone defaultTimeZone = TimeZone.getDefault();
		// getRawOffset leaves out daylight saving, so during summer time the appended zone differs
		// from the local clock.
		int nTimeZoneOffset = defaultTimeZone.getRawOffset();
		// Time zone offset in quarters of an hour
		nTimeZoneOffset = nTimeZoneOffset / 900000;
		if (nTimeZoneOffset < 0) {
			strDate += nTimeZoneOffset;
		} else {
			strDate += "+" + nTimeZoneOffset;
		}
		strDate = "\"" + strDate + "\"";
		return strDate;
	}

	private String getEnhancedValidity(int nNewValidity) {
		final String VP_LAST_FIVE_OCTETS = "0000000000";
		byte[] byValidity = new byte[1];
		String strVPOctet1 = "01";
		// The option is first turned into the same octet that getRelativeVP gives.
		nNewValidity = getRelativeVP(nNewValidity);
		byValidity[0] = new Integer(nNewValidity).byteValue();
		String strVPOctet2 = new String(PDUHelper.toHexString(byValidity));
		String strVPRemainOctets = VP_LAST_FIVE_OCTETS;

		// Result: "01", the hex of the validity octet, then five zero octets. Example: option 1
		// gives 0x47, so "01", its hex, then "0000000000".
		return strVPOctet1 + strVPOctet2 + strVPRemainOctets;
	}

	/**
	 * This method is to save all the unsent messages in draft
	 * 
	 * @param lstUnsentMsgs the messages to save
	 * @return List contains all the saved messages.
	 */
	public List saveUnsentMessages(List lstUnsentMsgs) {

		List responseList = null;
		String strIndex = "";
        responseList = new ArrayList();

		for (int i = 0; i < lstUnsentMsgs.size(); i++) {
            Message savedMsg = (Message) lstUnsentMsgs.get(i);
			// Select the message's storage memory
			SMSDataModel.getObject().clearCPMSRespList();
			SMSDataModel.getObject().setM_Storage(
					"\"" + savedMsg.getStorageType() + "\"");
			performAction("cpms_set");
			if (SMSDataModel.getObject().getM_CPMSResponse() != null) {
				SMSDataModel.getObject().clearCMGWRespList();
				SMSDataModel.getObject().clearCMGW_Params();
				// terminals other than JRC take the command in two parts
				if (!UTDetails.getDetails().getUtIdentification()
						.getManufactureName().equalsIgnoreCase(
								"JRC")) {
					// Non-JRC terminals get the command in two pieces split at the first "\r":
					// the parameter line, then the rest.
					String strcommand = constructCommandString(savedMsg);
					String[] multilines = StringUtilities.split(strcommand,
							"\r");
					String strParamLine = multilines[0];
					String strBody = strcommand.substring(strParamLine.length() + 1);
					ArrayList cmdParams = new ArrayList();
					cmdParams.add(strParamLine);
					cmdParams.add(strBody);
					SMSDataModel.getObject().setCMGW_Params(cmdParams);
					performAction("cmgw_TT_set");
				} else {
					String strcommand = constructCommandString(savedMsg);
					ArrayList cmdParams = new ArrayList();
					cmdParams.add(strcommand);
					SMSDataModel.getObject().setCMGW_Params(cmdParams);
					performAction("cmgw_set");
				}
                // Messages the terminal did not accept are left out of the result. Element 0 of
                // the response is the new storage index as a decimal string.
                if (SMSDataModel.getObject().getM_CMGWResponse() != null) {
                	List respList = SMSDataModel.getObject().getM_CMGWResponse();
					strIndex = (String) respList.get(0);
					savedMsg.setStorageIndex(Integer.parseInt(strIndex));
                    responseList.add(savedMsg);
				}
			}
		}
		return responseList;
	}

	/* This method constructs the command string for saving a message */
	private String constructCommandString(Message msg) {
		char chEnd = '\u001a';
		char chCR = '\r';

		String strDestination = "";
		StringBuffer formatter = new StringBuffer("");
		String address = msg.getAddress();
		String addressType;

		// Numbers starting with "+" or "145" use address type 145, all others 129.
		if(!address.startsWith("+") && !address.startsWith("145")) {
			addressType = "129";
		}else {
			addressType = "145";
		}

		/* Text Mode */
		if (m_bSMSMode) {
			formatter.append("\"").append(address).append("\","+addressType+",");
			formatter.append("\"" + msg.getStatus() + "\"").append(
					chCR);
			// Line breaks in the body are sent as CR. The body ends with Ctrl-Z (0x1A), which
			// closes message input.
			String strText = StringUtilities.oldReplace(msg.getText(),
					"\n", "\r");
			formatter.append(strText).append(chEnd);
		} else {
			// The leading "+" is dropped; international numbering is passed separately through
			// isInternationalNumber.
			if (msg.getAddress().startsWith("+")) {
				strDestination = (msg.getAddress()).substring(1);
			} else {
				strDestination = msg.getAddress();
			}
			byte[] byPdu = PDUHelper.encodePDU(strDestination, msg
					.isInternationalNumber(), msg.getText());

			// The length counts only the PDU octets. The "00" written before them is a zero-length
			// SMSC field and is not counted, so the terminal's own service centre is used.
			formatter.append(byPdu.length).append(",").append(
					interpretStatusForPDU(msg.getStatus())).append(chCR);
			formatter.append("00");
			formatter.append(PDUHelper.toHexString(byPdu));
			formatter.append(chEnd);
		}
		return formatter.toString();
	}

	/* This method intrepret the status for PDU mode */
	private int interpretStatusForPDU(String status) {
		// Maps text-mode status names to PDU stat values 0 to 3. Unknown names give 3, the same as
		// "STO SENT".
		int stat = 3;
		if (status.equals("REC UNREAD"))
			stat = 0;
		else if (status.equals("REC READ"))
			stat = 1;
		else if (status.equals("STO UNSENT"))
			stat = 2;
		else if (status.equals("STO SENT"))
			stat = 3;
		return stat;
	}

	/**
	 * This method is to read all the new/unread messages
	 * 
	 * @param lstUnreadMsgs
	 *            contains all the new messages.
	 * @return list contains read messages.
	 */
	public List readMessagesList(List lstUnreadMsgs) {
		List lstResponseList = null;
		String strErrorCode = "";
		List responseList = null;

		// responseList collects every message read. It is null if none was read.
		for (int i = 0; i < lstUnreadMsgs.size(); i++) {
			NewMessageData newMsgData = (NewMessageData) lstUnreadMsgs
					.get(i);

			// Set the CPMS Mem Location of the new message for Reading a MSg
			SMSDataModel.getObject().clearCPMSRespList();
			SMSDataModel.getObject().clearM_Storage();
			SMSDataModel.getObject().setM_Storage(
					"\"" + newMsgData.getMemory() + "\"");
			performAction("cpms_set");
			if (SMSDataModel.getObject().getM_CPMSResponse() != null) {

				SMSDataModel.getObject().setBText(getSMSMode());

				SMSDataModel.getObject().clearM_Storage();
				SMSDataModel.getObject().setM_Storage(
						"\"" + newMsgData.getMemory() + "\"");

				SMSDataModel.getObject().clearCMGRRespList();
				SMSDataModel.getObject().clearCMGR_Params();
				SMSDataModel.getObject().setCMGR_Params(
						String.valueOf(newMsgData.getIndex()));

				performAction("cmgr_set");
				if (SMSDataModel.getObject().getM_CMGRResponse() != null) {
					lstResponseList = SMSDataModel.getObject()
							.getM_CMGRResponse();

					Message newMessage = (Message) lstResponseList
								.get(0);
					/* No address: take it from the sent message with the same reference */
					if (newMessage.getAddress().equals("")) {
						Message sentMessage = OutboxList.getInstance()
								.getMessage(newMessage.getReference());
						if (sentMessage != null) {
							String strAddress = sentMessage.getAddress();
							newMessage.setAddress(strAddress);
							// Only when a matching sent message is found: an empty name falls back
							// to the default SCA, and empty text to "Delivered to" plus the
							// address.
							if (newMessage.getName()
									.equals("")) {
								newMessage
										.setName(SettingsServiceHandler.getDefaultSCA());
							}
							if (newMessage.getText().equals(
									"")) {
								String strResponseText = "Delivered to "
										+ newMessage.getAddress();
								newMessage.setText(strResponseText);
							}
						}
					}
					if (responseList == null)
						responseList = new ArrayList();
					responseList.add(newMessage);
					/* Record the received messages in network log. */
					recordInNetworkLog(newMessage);
					
					// newMessage was already taken out, so clearing the model's list does not
					// affect it.
					lstResponseList.clear();
				}
			}
		}
		return responseList;
	}
	
	/**
	 * This method is to read all the new/unread messages
	 * 
	 * @param newMsgData
	 *            contains a message
	 * @return list contains read messages.
	 */
	public List readMsgList(Message newMsgData) {
		List lstResponseList = null;
		String strErrorCode = "";
		List responseList = null;

		// Set the CPMS Mem Location as SR for Reading a MSg
		SMSDataModel.getObject().clearCPMSRespList();
		SMSDataModel.getObject().clearM_Storage();
		// The SR memory is selected with CPMS, while the CMGR storage is set to the message's own
		// type.
		SMSDataModel.getObject().setM_Storage("\"SR\"");
		performAction("cpms_set");
		if (SMSDataModel.getObject().getM_CPMSResponse() != null) {

			SMSDataModel.getObject().setBText(getSMSMode());

			SMSDataModel.getObject().clearM_Storage();
			SMSDataModel.getObject().setM_Storage(
					"\"" + newMsgData.getStorageType() + "\"");

			SMSDataModel.getObject().clearCMGRRespList();
			SMSDataModel.getObject().clearCMGR_Params();
			SMSDataModel.getObject().setCMGR_Params(
					String.valueOf(newMsgData.getStorageIndex()));

			performAction("cmgr_set");
			if (SMSDataModel.getObject().getM_CMGRResponse() != null) {
				lstResponseList = SMSDataModel.getObject().getM_CMGRResponse();

				Message newMessage = (Message) lstResponseList
						.get(0);
				/* No address: take it from the sent message with the same reference */
				if (newMessage.getAddress().equals("")) {
					Message sentMessage = OutboxList.getInstance().getMessage(
							newMessage.getReference());
					if (sentMessage != null) {
						String strAddress = sentMessage.getAddress();
						newMessage.setAddress(strAddress);
						if (newMessage.getName().equals("")) {
							newMessage.setName(SettingsServiceHandler
									.getDefaultSCA());
						}
						if (newMessage.getText().equals("")) {
							String strResponseText = "Delivered to "
									+ newMessage.getAddress();
							newMessage.setText(strResponseText);
						}
					}
				}
				responseList = new ArrayList();
				responseList.add(0, newMessage);
				/* Record the received messages in network log. */
				recordInNetworkLog(newMessage);
				
				lstResponseList.clear();
			}
		}
		
		return responseList;
	}

	/* Record the received messages in network log */
	private void recordInNetworkLog(Message newMessage) {
		LogController logController = null;
		String strMsg = "";
		try {
			logController = LogController.getLogController();
		} catch (IOException ioe) {
			MessageHandler.displayMessage(ioe.getMessage());
		}
		if (logController != null) {
			try {
				// If the text lookup throws, a fixed English prefix is used. Nothing is logged
				// when the controller cannot be obtained.
				strMsg = MessageController.getMessage("SMS_0025");
			} catch (Exception e) {
				strMsg = "Received an SMS from ";
			}
			logController.addLogMsg("network", "info",
					strMsg + newMessage.getAddress());
		}
	}


	/**
	 * This method is to send the outBox messages.
	 * 
	 * @param msgList
	 *            of messages to send
	 * @return messages list in outbox after sent an outbox message.
	 */
	public List sendMessage(List msgList) {
		Message msg = null;
		String strCommand = "";
		List lstResponseList = null;
		List lstMessageList = new ArrayList();
		List responseList = null;
		msg = (Message) msgList.get(0);
		boolean cmgf = false;
		m_bSMSMode = getSMSMode();
		SMSDataModel.getObject().setBText(m_bSMSMode);
		// Unicode in text mode: switch to PDU mode while sending
		if (m_bSMSMode && SettingsManager.settingsFromFile().isSendUnicodeMessage()){
			cmgf = true;
			SMSDataModel.getObject().clearCMGFRespList();
			SMSDataModel.getObject().clearCMGF_Params();
			SMSDataModel.getObject().setCMGF_Params("0");
			performAction("cmgf_set");
			// If the switch fails, the first message goes into the result, but sending still
			// continues.
			if (SMSDataModel.getObject().getM_CMGFResponse() == null) {
				lstMessageList.add(msg);
				responseList = lstMessageList;
			}
		}
		
		for (int i = 0; i < msgList.size(); i++) {
			msg = (Message) msgList.get(i);

			if (m_bSMSMode && !SettingsManager.settingsFromFile().isSendUnicodeMessage()){
				// text mode command without Unicode
				strCommand = constructCommandString(msg.getAddress(), msg.getText());
			}else if (!m_bSMSMode || m_bSMSMode && SettingsManager.settingsFromFile().isSendUnicodeMessage()) {
				strCommand = constructCommandString(msg.getAddress(),
						msg.isInternationalNumber(), msg.getText());
			}
			
			SMSDataModel.getObject().clearCMGSRespList();
			SMSDataModel.getObject().clearCMGS_Params();
			// Non-JRC terminals take the command in two pieces split at the first "\r": the
			// parameter line first, then the rest.
			if (!UTDetails.getDetails().getUtIdentification()
					.getManufactureName().equalsIgnoreCase(
							"JRC")) {
				String[] multilines = StringUtilities.split(strCommand,
						"\r");
				String strParamLine = multilines[0];
				String strBody = strCommand.substring(strParamLine.length() + 1);
				ArrayList cmdParams = new ArrayList();
				cmdParams.add(strParamLine);
				cmdParams.add(strBody);
				SMSDataModel.getObject().setCMGS_Params(cmdParams);
				performAction("cmgs_>_set");
			} else {
				ArrayList cmdParams = new ArrayList();
				cmdParams.add(strCommand);
				SMSDataModel.getObject().setCMGS_Params(cmdParams);
				performAction("cmgs_set");
			}
			try {
				// Each message blocks the caller for five seconds before its response is checked.
				Thread.sleep(5000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sending stops at the first message without a response, and that message is appended
			// last. Once any send has succeeded, responseList is this same list, so the failed
			// message is returned too. If the first send fails, the result stays null unless the
			// mode switch failed.
			if (SMSDataModel.getObject().getM_CMGSResponse() == null) {
				lstMessageList.add(msg);
				break;
			} else {
				lstResponseList = SMSDataModel.getObject().getM_CMGSResponse();
				String strMsgRef;
				// Thrane & Thrane puts the message reference in element 1, other terminals in
				// element 0. Only other terminals get storage type "SM".
				if (UTDetails.getDetails().getUtIdentification()
						.getManufactureName().equalsIgnoreCase(
								"Thrane & Thrane")) {
					strMsgRef = (String) lstResponseList.get(1);
				} else {
					strMsgRef = (String) lstResponseList.get(0);
				}
				msg.setReference(strMsgRef);
				msg.changeToSent();
				if (!UTDetails.getDetails().getUtIdentification()
						.getManufactureName().equalsIgnoreCase(
								"Thrane & Thrane")) {
					msg.setStorageType("SM");
				}
				lstMessageList.add(msg);
				lstResponseList.clear();
				responseList = lstMessageList;

			}
		}
		if (cmgf){
				SMSDataModel.getObject().clearCMGFRespList();
				SMSDataModel.getObject().clearCMGF_Params();
				SMSDataModel.getObject().setCMGF_Params("1");
				performAction("cmgf_set");
				// If switching back to text mode fails, the whole result is dropped and the mode
				// flag is set to PDU.
				if (SMSDataModel.getObject().getM_CMGFResponse() == null) {
					responseList = null;
					setSMSMode(false);
				}
		}
		return responseList;
	}

	/* This method constructs the command string for Text Mode of sending a message */
	private String constructCommandString(String strDestination, String strText) {
		StringBuffer formatter = null;
		char chEnd = '\u001a';
		char chCR = '\r';

		formatter = new StringBuffer("");
		// Text-mode layout: quoted destination, CR, body with line breaks as CR, then Ctrl-Z.
		formatter.append("\"").append(strDestination).append("\"").append(chCR);
		strText = StringUtilities.oldReplace(strText, "\n",
				"\r");
		formatter.append(strText).append(chEnd);
		return formatter.toString();

	}
	
	/* This method constructs the command string for PDU Mode of sending a message */
	private String constructCommandString(String strDestination,
			boolean bNumberType, String strText) {
		char chEnd = '\u001a';
		char chCR = '\r';
		StringBuffer formatter = new StringBuffer("");
		if (strDestination.startsWith("+")) {
			strDestination = strDestination.substring(1);
		}
		byte[] byPdu = PDUHelper.encodePDU(strDestination, bNumberType,
				strText);
		// The length excludes the "00" SMSC prefix, as in the save command.
		formatter.append(byPdu.length).append(chCR);
		formatter.append("00");
		formatter.append(PDUHelper.toHexString(byPdu));
		formatter.append(chEnd);
		return formatter.toString();
	}

	/**
	 * This method is to delete outBox and draft messages.
	 * 
	 * @param lstSelectedMsgs
	 *            of messages to delete
	 * @return messages list in inbox after deleting an inbox message.
	 */
	public List deleteMessages(List lstSelectedMsgs) {
		System.out.println("SMSManager.deleteMessages()");
		List lstResponseList = null;
		String strErrorCode = "";

		for (int i = 0; i < lstSelectedMsgs.size(); i++) {
			System.out.println("SMSManager.deleteMessages()::::SIZE"+ lstSelectedMsgs.size());

			// get the message from selected list which we want to delete.
			Message selectedMsg = (Message) lstSelectedMsgs.get(i);
			// Messages with no storage type, or with index -1, are skipped.
			if (!selectedMsg.getStorageType().equals("")) {
				System.out.println("SMSManager.deleteMessages()::::Storage type no blank");
				// if index is -1 then no need to perform delete action on that
				// message.
				String index = String.valueOf(selectedMsg.getStorageIndex());
				System.out.println("SMSManager.deleteMessages()" + index);
				if (!index.equals("-1")) {
					SMSDataModel.getObject().clearCPMSRespList();
					SMSDataModel.getObject().clearM_Storage();
					// Storage names that are already quoted are passed as they are; others get
					// quotes.
					if (selectedMsg.getStorageType().contains("\"")) {
						SMSDataModel.getObject().setM_Storage(
								(selectedMsg.getStorageType()));
	        		}else{
                 	SMSDataModel.getObject().setM_Storage(
						"\"" + selectedMsg.getStorageType() + "\"");
	        		}
					performAction("cpms_set");
					// The first failure returns at once with the previous delete response, or null
					// if there is none. Later messages are not deleted.
					if (SMSDataModel.getObject().getM_CPMSResponse() == null) {
						return lstResponseList;
					} else {

						SMSDataModel.getObject().clearCMGDRespList();
						SMSDataModel.getObject().clearCMGD_Params();
						SMSDataModel.getObject().setCMGD_Params(
								String.valueOf(selectedMsg.getStorageIndex()));
						performAction("cmgd_set");

						if (SMSDataModel.getObject().getM_CMGDResponse() == null) {
							return lstResponseList;
						} else {
							lstResponseList = SMSDataModel.getObject()
									.getM_CMGDResponse();
						}
					}
				}
			}
		}

		return lstResponseList;
	}

	/**
	 * This method is to get Name of the phone number-if phone number exist in
	 * contacts list.
	 * 
	 * @param phoneNo
	 *            phone number
	 * @return String name of the phone number.
	 */
	public String getPhoneName(String phoneNo) {
		// A new translator is made for each lookup and kept in snt.
		snt = new SenderNumberTranslation(phoneNo);
		return snt.returnName();
	}

	/*
	 * Method to clear the message details from the fields.
	 */
	public void clearMessageDetails() {
		InmarsatSMS.m_msgSendTxtArea.setText("");
		InmarsatSMS.m_toAddressTxt.setText("");
	}

	/**
	 * This method is used to fetch the currently used SIM card's unique IMSI
	 * number.
	 * 
	 * @return <code>String</code> IMSI number of the SIM card.
	 */

	public String getIMSINumber() {
		List responseList = null;
		SMSDataModel.getObject().clearCIMIRespList();
		performAction("cimi_read");
		if (SMSDataModel.getObject().getM_CIMIResponse() != null) {
			responseList = SMSDataModel.getObject().getM_CIMIResponse();
			// Element 0 of the CIMI response; null when the read failed.
			return (String) responseList.get(0);
		} else {
			return null;
		}
	}

	/**
	 * This method re-reads the messages of every non-broadcast memory into
	 * the inbox, outbox and draft lists.
	 * 
	 * @param tabbedIndex
	 *            the CMGL list parameter
	 *            
	 */

	public void reReadSentSMS(String tabbedIndex) {
		List responseList = null;
		int smsUnreadCount = 0 ;

		SMSDataModel.getObject().clearCPMSRespList();
		performAction("cpms_test");
		if (SMSDataModel.getObject().getM_CPMSResponse() != null) {
			responseList = SMSDataModel.getObject().getM_CPMSResponse();
			String[] memories = (String[]) responseList.get(0);
			// The boxes are cleared only after cpms_test succeeds. If it fails, the old content
			// stays.
			OutboxList.getInstance().getList().clear();
			InboxList.getInstance().getList().clear();
			DraftList.getInstance().getList().clear();
			for (int i = 0; i < memories.length; i++) {
				if (memories[i].indexOf("BM") == -1) {

					SMSDataModel.getObject().clearCPMSRespList();
					SMSDataModel.getObject().clearM_Storage();
					SMSDataModel.getObject().setM_Storage(
							"\"" + memories[i] + "\"");
					performAction("cpms_set");
					if (SMSDataModel.getObject().getM_CPMSResponse() != null) {
						responseList = null;
						SMSDataModel.getObject().clearCMGLRespList();
						SMSDataModel.getObject().clearCMGL_params();
						
						// The status report memory is listed with parameter 1
						if(memories[i].equalsIgnoreCase("SR"))
						tabbedIndex="1";
						
						// tabbedIndex is the parameter itself, so once SR has been listed, every
						// later memory is also listed with "1".
						SMSDataModel.getObject().setM_cmglparam(tabbedIndex);
						performAction("cmgl_set");
						if (SMSDataModel.getObject().getM_CMGLResponse() != null) {
							responseList = SMSDataModel.getObject()
									.getM_CMGLResponse();
							responseList = messageComparison(responseList);
								try {
									// Waits four seconds per listed memory, blocking the caller.
									Thread.sleep(4000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								for(int j=0; j<responseList.size(); j++){
									Message msg = (Message)responseList.get(j);
									if (msg.isSent())
										OutboxList.getInstance().add(msg);
									else if (msg.isUnsent())
										DraftList.getInstance().getList().add(0,
												msg);
									else {
										InboxList.getInstance().getList().add(0,
												msg);
									}
								}
								
								// The unread count is recomputed after each memory, so the final
								// toolbar count covers all memories.
								smsUnreadCount = 0;
								for (int k = 0; k < InboxList.getInstance().getList().size(); k++) {
									if (((Message) InboxList.getInstance().getList().get(k))
											.isUnread())
										smsUnreadCount++;
								}
								updateMMI(smsUnreadCount);
								NewMessageDataList.getInstance().getList().clear();
						}
					}

				}
			}
		}
	}
    /**
	 * This method is used to sort the messages by using multiple keys
	 * 
	 * @param allMessages contains all the records in the inboxList
	 * 
	 * @return the same list, sorted.
	 */
	public List messageComparison(List allMessages) {
	    //sorting messages in inbox
		Collections.sort(allMessages, 	new InboxListOrderHelper().getComparator());
		// Sorts in place; the returned list is the argument itself.
		return allMessages;
	 }
}
