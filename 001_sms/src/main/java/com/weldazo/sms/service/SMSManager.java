package com.weldazo.sms.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.UTResponse;
import com.weldazo.log.service.LogController;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.bo.SMSSettings;
import com.weldazo.sms.exception.SMSSystemException;
import com.weldazo.sms.ui.ExitSMS;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSDraft;
import com.weldazo.sms.ui.InmarsatSMSOutbox;
import com.weldazo.startup.service.StartupManager;

import java.util.ArrayList;

/**
 * This class provides the interface to the MMI common code for controlling
 * the SMS feature.
 */

public class SMSManager
{
	/**
	 * specifies the state of SMS feature
	 */
	public static int st_SMSState = 0;

	/** user identified for session */
	private String m_strUtName = com.weldazo.security.service.SecurityManager
			.getSecurityManager().getSessionInfo().getUTName();

	/** messages are read or not */
	private static boolean msgsRead = false;

	/** specifies the mode in which the SMS feature is used */
	private static boolean m_bSMSMode = false;

	/** CNMI value read from the UT */
	private String cnmiValue = "";

	/**
	 * This method reads the various kinds of messages from the UT and stores
	 * them in the inbox, outbox and draft lists. It then gets the default SCA
	 * from the UT, reads the message classes and message validities, and
	 * creates the default SMS settings with the CNMI value read from the UT.
	 */

	public void start()
	{

		Message msg = null;
		String SMS_0008 = "SMS_0008";
		// check whether the SIM is ready or not.

		if (SimStatusHandler.getSMSStatus())
		{
			// The inbox, outbox and draft lists are emptied on every start so that rereading the UT
			// does not add the same messages twice.
			InboxList.getInstance().getList().clear();

			OutboxList.getInstance().getList().clear();

			if ((DraftList.getInstance().getList().size()) != 0)
			{
				DraftList.getInstance().getList().clear();
			}
			try
			{
				if (StartupManager.isConnectionAvailable())
				{
					SMSRequestProcessor srp = SMSRequestProcessor.getInstance();

					// The "GetMessageList" reply holds the CNMI value at index 0 and, when
					// present, the message list at index 1.
					UTResponse response = srp.processRequest(m_strUtName,
							"GetMessageList", null);

					// A UT error is reported, but the reply is still read below if it carries a
					// response object.
					if (response.hasErrors())
					{
						SMSErrorHandler errorHandler = new SMSErrorHandler();
						errorHandler.handleUTError((String) response
								.getError(), SMS_0008);
					}
					if (response.getResponse() != null)
					{
						ArrayList responses = (ArrayList) response
								.getResponse();
						// explicit check for CNMI setting

						cnmiValue = (String) responses.get(0);

						// A reply holding only the CNMI value leaves all three lists empty and
						// msgsRead unchanged.
						if (responses.size() > 1)
						{
							msgsRead = true;
							ArrayList messages = (ArrayList) responses
									.get(1);

							for (int i = 0; i < messages.size(); i++)
							{
								msg = (Message) messages.get(i);

								// Null entries are skipped. isSent is tested first, so a message
								// that is both sent and unsent goes to the outbox. Anything
								// neither sent nor unsent goes to the inbox.
								if (msg != null)
								{
									if (msg.isSent())
									{
										OutboxList.getInstance().add(msg);
									}

									else if (msg.isUnsent())
									{
										DraftList.getInstance().add(msg);
									}

									else
									{
										InboxList.getInstance().add(msg);
									}
								}
							}
						}

					}

					updateMMI(0);

					SMSResourceManager.getDefaultSCAFromUT();

					SMSResourceManager.readMsgClassAndVP();

					// creates the default settings for SMS
					SettingsManager.createDefaultSettings(m_bSMSMode);

					// The CNMI value is set after createDefaultSettings, because it is stored on
					// the settings object that call produces.
					SMSSettings defaultSettings = SettingsManager
							.getDefaultSetting();
					defaultSettings.setCNMI(cnmiValue);

					// State 0 marks the SMS window as not open. updateStatus and exit act only in
					// state 1.
					st_SMSState = 0;
				}
			}

			catch (SMSSystemException sse)
			{
				SMSErrorHandler errorHandlerSys = new SMSErrorHandler();
				errorHandlerSys.handleSystemException(sse.getMessage(),
						SMS_0008);
			}

			catch (Exception e)
			{
				// Any other failure, including having no terminal connected, is logged and then
				// reported as SMS_0045 with no parent message id.
				LogController.getLogController().addLogMsg(
						"debug",
						"info",
						getClass().getName()
								+ ":"
								+ "Either there is no Terminal connected or Exception in the SMSManager");
				SMSErrorHandler errorHandlerSys = new SMSErrorHandler();
				errorHandlerSys.handleSystemException("SMS_0045",
						"");
			}
		}
	}

	/**
	 * This function adds the given count to the number of inbox messages.
	 * The result is not used.
	 */

	public synchronized void updateMMI(int nCount)
	{
		int totalCount = 0;
		totalCount = InboxList.getInstance().getCount();
		totalCount += nCount;
	}

	public void getNewMessagesFromUT()
	{
		new MessageServiceHandler().readMessages();
	}

	/**
	 * enables/disables the resend button depending upon point position
	 * 
	 * @param isExitPointing
	 *            whether the resend buttons are enabled
	 */

	public static void updateStatus(boolean isExitPointing)
	{
		// The resend buttons are touched only while the window is open, and only if their screens
		// have created them.
		if (st_SMSState == 1)
		{
			if (InmarsatSMSOutbox.m_resendBtn != null)
			{
				InmarsatSMSOutbox.m_resendBtn.setEnabled(isExitPointing);
			}
			if (InmarsatSMSDraft.m_resendBtn != null)
			{
				InmarsatSMSDraft.m_resendBtn.setEnabled(isExitPointing);
			}
		}
	}

	/**
	 * This method closes the SMS window. If an unsent message is present and
	 * the connection is available, ExitSMS is started first.
	 */
	public void exit()
	{
		// ExitSMS runs only when a connection exists and the unsent body or address is not empty.
		// The window closes in either case, and the state always ends at 0.
		if (st_SMSState == 1)
		{

			if (StartupManager.isConnectionAvailable())
			{
				if (!(InmarsatSMS.getUnsentMsgBody()).equals("")
						|| !(InmarsatSMS.getUnsentMsgAddress()).equals(""))
				{
					ExitSMS exitSMS = new ExitSMS();
					exitSMS.start();
				}
			}

			InmarsatSMS.close();
		}

		st_SMSState = 0;
	}

	public static boolean getSMSMode()
	{
		return m_bSMSMode;
	}

	public static void setSMSMode(boolean bSMSMode)
	{
		m_bSMSMode = bSMSMode;
	}

	/**
	 * This sends "RereadMessageList" instead of "GetMessageList". It reuses the CNMI value from
	 * the last start(), which is empty if start() never got a reply.
	 */
	public void readMessagesAgain()
	{
		String SMS_0008 = "SMS_0008";
		Message msg = null;
		InboxList inboxList = InboxList.getInstance();
		OutboxList outboxList = OutboxList.getInstance();
		DraftList draftList = DraftList.getInstance();
		if (SimStatusHandler.getSMSStatus())
		{
			if (inboxList.getList().size() != 0)
			{
				inboxList.getList().clear();
			}
			if (outboxList.getList().size() != 0)
			{
				outboxList.getList().clear();
			}
			if (draftList.getList().size() != 0)
			{
				draftList.getList().clear();
			}
			try
			{
				SMSRequestProcessor srp = SMSRequestProcessor.getInstance();

				if (StartupManager.isConnectionAvailable())
				{
					UTResponse response = srp.processRequest(m_strUtName,
							"RereadMessageList", null);
					if (response != null)
					{
						if (response.hasErrors())
						{
							SMSErrorHandler errorHandler = new SMSErrorHandler();
							errorHandler.handleUTError((String) response
									.getError(), SMS_0008);
						}
						if (response.getResponse() != null)
						{
							ArrayList responses = (ArrayList) response
									.getResponse();

							// The reread reply carries the message list at index 0 and no CNMI
							// value.
							ArrayList messages = (ArrayList) responses.get(0);
							for (int i = 0; i < messages.size(); i++)
							{
								msg = (Message) messages.get(i);

								if (msg != null)
								{
									if (msg.isSent())
									{
										outboxList.add(msg);
									}

									else if (msg.isUnsent())
									{
										draftList.add(msg);
									}

									else
									{
										inboxList.add(msg);
									}
								}
							}
						}
					}
					updateMMI(0);
					SMSResourceManager.getDefaultSCAFromUT();
					SMSResourceManager.readMsgClassAndVP();

					// creates the default settings for SMS
					SettingsManager.createDefaultSettings(m_bSMSMode);

					SMSSettings defaultSettings = SettingsManager
							.getDefaultSetting();
					defaultSettings.setCNMI(cnmiValue);
				}
			}
			catch (SMSSystemException sse)
			{
				SMSErrorHandler errorHandler = new SMSErrorHandler();
				errorHandler.handleSystemException(sse.getMessage(), SMS_0008);
			}
			catch (Exception ex)
			{
				// If logging itself fails, the failure is shown to the user instead.
				try
				{
					LogController.getLogController().addLogMsg("event",
							"error", ex.getMessage());
				}
				catch (Exception ioe)
				{
					MessageHandler.displayMessage(ioe.getMessage());
				}
			}
		}
	}

	/**
	 * Unlike readMessagesAgain, this does not reread the SCA, message classes or settings. It
	 * refreshes the SMS list screen instead.
	 */
	public void readMessagesAgainFromUT()
	{
		String SMS_0008 = "SMS_0008";
		Message msg = null;
		InboxList inboxList = InboxList.getInstance();
		OutboxList outboxList = OutboxList.getInstance();
		DraftList draftList = DraftList.getInstance();
		if (SimStatusHandler.getSMSStatus())
		{
			if (inboxList.getList().size() != 0)
			{
				inboxList.getList().clear();
			}
			if (outboxList.getList().size() != 0)
			{
				outboxList.getList().clear();
			}
			if (draftList.getList().size() != 0)
			{
				draftList.getList().clear();
			}
			try
			{
				SMSRequestProcessor srp = SMSRequestProcessor.getInstance();
				if (StartupManager.isConnectionAvailable())
				{
					UTResponse response = srp.processRequest(m_strUtName,
							"RereadMessageList", null);

					if (response != null)
					{
						if (response.hasErrors())
						{
							SMSErrorHandler errorHandler = new SMSErrorHandler();
							errorHandler.handleUTError((String) response
									.getError(), SMS_0008);
						}
						if (response.getResponse() != null)
						{
							ArrayList responses = (ArrayList) response
									.getResponse();
							ArrayList messages = (ArrayList) responses.get(0);
							for (int i = 0; i < messages.size(); i++)
							{
								msg = (Message) messages.get(i);

								if (msg != null)
								{
									if (msg.isSent())
									{
										outboxList.add(msg);
									}

									else if (msg.isUnsent())
									{
										draftList.add(msg);
									}

									else
									{
										inboxList.add(msg);
									}
								}
							}
						}
						// The screen is refreshed only when the UT returned a response object,
						// even if that object carried errors.
						updateMMI(0);
						InmarsatSMS.refreshList();
					}
				}
			}
			catch (SMSSystemException sse)
			{
				SMSErrorHandler errorHandler = new SMSErrorHandler();
				errorHandler.handleSystemException(sse.getMessage(), SMS_0008);
			}
			catch (Exception ex)
			{
				try
				{
					LogController.getLogController().addLogMsg("event",
							"error", ex.getMessage());
				}
				catch (Exception ioe)
				{
					MessageHandler.displayMessage(ioe.getMessage());
				}
			}
		}
	}
}
