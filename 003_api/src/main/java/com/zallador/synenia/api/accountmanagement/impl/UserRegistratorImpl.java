package com.zallador.synenia.api.accountmanagement.impl;

import com.synenia.util.EmailSender;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.exception.UserRegistrationException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.util.messages.I18NString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

/**
 * The implementation Class to implement the User Registration programmatically
 * with the filled SyneNia Account Request form - Programmatically that is
 * sending an email with the account registration request details back to the
 * user's email address.
 * 
 * 
 */
public class UserRegistratorImpl implements UserRegistrator {

	/**
	 * User for the JAXR connection used to send the emails
	 */
	private static final String CS_LOGIN_USER = "UDDIsubscriptionUser";

	/**
	 * Central logger for <i>api</i>.
	 */
	private static final Logger LOGGER = Logger.getLogger(UserRegistratorImpl.class);

	/**
	 * This Method accepts the user request for an account, can also do basic
	 * parameter validation and will raise a UserRegistrationException if the
	 * user request is invalid.
	 */

	@Override
	public String requestAccount(Map<Object, Object> userInfo) throws UserRegistrationException {

		// Validates the request, prepares the optional user mail and the admin mail, then sends
		// them on a separate thread. The success message is returned without waiting for delivery.
		I18NString requestsuccessMessage;
		// A null map and a missing address both report the same message code.
		if (userInfo == null) {
			throw new UserRegistrationException(new CLLMessage("INMCLE0073",
					Locale.getDefault(), new Object[] {}));
		}
		// The value must be a String, otherwise the cast throws ClassCastException.
		String userEmailAddr = (String) userInfo.get("userEmailAddr");
		if (userEmailAddr == null) {
			throw new UserRegistrationException(new CLLMessage("INMCLE0073",
					Locale.getDefault(), new Object[] {}));
		}

		EmailSenderThread emailSender = new EmailSenderThread();
		Configurator configurator = null;
		boolean emailUser = false;
		try {
			/*
			 * Code to get the details of config.xml and those to be submitted
			 * into the email template
			 */
			configurator = ConfiguratorFactory.getInstance();
			// Only "true", ignoring case, enables the requester mail. A missing attribute disables
			// it.
			emailUser = Boolean.parseBoolean(configurator
					.getItemAttribute("/GUIConfiguration/CLLConfigurations/RequestAnAccount/EmailTemplate", "mailToRequestor"));
		} catch (CLLException e) {
			throw new UserRegistrationException(e.getMessageObject(), e);
		}

		I18NString userSubjectString = new I18NString("INMCL_USER_REGISTRATION_REQUEST");
		String userSubject = userSubjectString.getMessage(Locale.getDefault());

		if (emailUser) {
			try {
				userSubject = configurator.getItemValue("/GUIConfiguration/CLLConfigurations/RequestAnAccount/EmailTemplate/UserSubject");
			} catch (CLLException e) {
				throw new UserRegistrationException(e.getMessageObject(), e);
			}
			prepareEmailForUser(userInfo, emailSender, userSubject);
		}
		// The admin mail is prepared whether or not the user mail is. Any preparation error throws
		// before the thread starts, so no mail is sent in that case.
		prepareEmailForAdmin(userInfo, emailSender, configurator);
		// Delivery errors occur on the sender thread and are only logged there. They never reach
		// the caller.
		sendEmail(emailSender);

		/**
		 * Returns a success message
		 */
		requestsuccessMessage = new I18NString("INMCL_USER_REGISTRATION_REQUEST_SUCCESS");
		return requestsuccessMessage.getMessage(Locale.getDefault());
	}

	/**
	 * Method to send the prepared emails asynchronously
	 * 
	 * @param emailSender
	 */
	private void sendEmail(EmailSenderThread emailSender) {
		emailSender.start();
	}

	/**
	 * Method to prepare the parameter data required for the email to the event
	 * raiser(User)
	 * 
	 * @param userInfo
	 * @param emailSender
	 * @param subject
	 */
	private void prepareEmailForUser(Map<Object, Object> userInfo, EmailSenderThread emailSender, String subject)
			throws UserRegistrationException {
		// User email address
		emailSender.setUserEmailAddr((String) userInfo.get("userEmailAddr"));

		// Email subject
		emailSender.setUserEmailSubject(subject);

		emailSender.setEmailUser(true);
		// Capacity matches the two name tokens below.
		Map<String, String> keyValueMap = new HashMap<String, String>(2);

		String userFirstName = (String) userInfo.get("firstName");
		String userLastName = (String) userInfo.get("lastName");

		// Prepare the Email Content, which will be submitted into the email
		// template
		keyValueMap.put("${entity.user.firstname}", userFirstName);
		keyValueMap.put("${entity.user.lastname}", userLastName);
		try {
			emailSender.setUserEmailContent(
					getEmailContent(keyValueMap, UserRegistrationEmailTemplateProcessor.EmailRecipientType.USER));
		} catch (IOException e) {
			// The "user" and "admin" arguments tell which template could not be processed.
			throw new UserRegistrationException(
					new CLLMessage("INMCLE0072", null, new Object[] {"user"}), e);
		}
	}

	/**
	 * Method to prepare the parameter data required for the email to the CS
	 * Admin
	 * 
	 * @param userInfo
	 * @param emailSender
	 * @param configurator
	 * @throws UserRegistrationException
	 */
	private void prepareEmailForAdmin(Map<Object, Object> userInfo, EmailSenderThread emailSender,
			Configurator configurator) throws UserRegistrationException {
		Collection<String> adminEmailAddr = new ArrayList<String>();
		String adminEmail = "";
		I18NString adminSubjectString = new I18NString("INMCL_USER_REGISTRATION_REQUEST");
		String adminSubject = adminSubjectString.getMessage(Locale.getDefault());
		try {
			adminEmail = configurator.getItemValue("/GUIConfiguration/CLLConfigurations/RequestAnAccount/EmailTemplate/CSAdminEmail");
			adminSubject = configurator.getItemValue("/GUIConfiguration/CLLConfigurations/RequestAnAccount/EmailTemplate/CSAdminSubject");
		} catch (CLLException e) {
			throw new UserRegistrationException(e.getMessageObject(), e);
		}
		// The admin mail goes to the one configured address.
		adminEmailAddr.add(adminEmail);

		// Admin email address
		emailSender.setAdminEmailAddresses(adminEmailAddr);

		// Email subject
		emailSender.setAdminEmailSubject(adminSubject);

		Map<String, String> keyValueMap = new HashMap<String, String>(2);
		String userEmailAddr = (String) userInfo.get("userEmailAddr");
		String reason = (String) userInfo.get("reasonForReqAccount");
		String userFirstName = (String) userInfo.get("firstName");

		// Prepare the Email Content, which will be submitted into the email
		// template
		keyValueMap.put("${entity.user.firstname}", userFirstName);
		keyValueMap.put("${entity.user.email}", userEmailAddr);
		keyValueMap.put("${entity.product.name}", "SyneNia");
		// A missing reason leaves its token unreplaced, because null values are not substituted.
		keyValueMap.put("${entity.reason}", reason);

		try {
			emailSender.setAdminEmailContent(getEmailContent(keyValueMap,
					UserRegistrationEmailTemplateProcessor.EmailRecipientType.ADMIN));
		} catch (IOException e) {
			throw new UserRegistrationException(
					new CLLMessage("INMCLE0072", null, new Object[] {"admin"}), e);
		}
	}

	/**
	 * Method to get the contents from the template and return it
	 * 
	 * @param keyValueMap
	 * @param recipientType
	 * @return
	 * @throws IOException
	 */
	private String getEmailContent(Map<String, String> keyValueMap,
			UserRegistrationEmailTemplateProcessor.EmailRecipientType recipientType) throws IOException {

		UserRegistrationEmailTemplateProcessor emailProcessor = UserRegistrationEmailTemplateProcessor.getInstance();
		return emailProcessor.getEmailTemplateString(keyValueMap, recipientType);
	}

	/**
	 * Class to send an email asynchronously.
	 * 
	 */
	static class EmailSenderThread extends Thread {

		/**
		 * All fields are set by the requesting thread before start(). start() makes those writes
		 * visible to run(), but values set after start() are not guaranteed to be seen.
		 */
		private String userEmailContent;

		private String userEmailSubject;

		private Collection<String> adminEmailAddr;

		private String userEmailAddr;

		private String adminEmailSubject;

		private String adminEmailContent;

		/**
		 * False by default, so only the admin mail is sent unless prepareEmailForUser ran.
		 */
		private boolean emailUser;

		/**
		 * Method to set the input email content data for the event raiser
		 */
		public void setUserEmailContent(String userEmailContent) {
			this.userEmailContent = userEmailContent;
		}

		/**
		 * Method to set the flag for sending the email to user
		 */
		public void setEmailUser(boolean emailUser) {
			this.emailUser = emailUser;
		}

		/**
		 * Method to set the input subject name for the event raiser
		 */
		public void setUserEmailSubject(String userEmailSubject) {
			this.userEmailSubject = userEmailSubject;
		}

		/**
		 * Method to set the input Collection of SyneNia admin's email
		 * address.
		 */
		public void setAdminEmailAddresses(Collection<String> adminEmailAddr) {
			this.adminEmailAddr = adminEmailAddr;
		}

		/**
		 * Method to set the email address of the event raiser(user)
		 */
		public void setUserEmailAddr(String userEmailAddr) {
			this.userEmailAddr = userEmailAddr;
		}

		/**
		 * Method to set the subject for the email to SyneNia admin
		 */
		public void setAdminEmailSubject(String adminEmailSubject) {
			this.adminEmailSubject = adminEmailSubject;
		}

		/**
		 * Method to set the email content for the email to SyneNia admin
		 */
		public void setAdminEmailContent(String adminEmailContent) {
			this.adminEmailContent = adminEmailContent;
		}

		/**
		 * Method to get the input email content data for the event raiser
		 * 
		 * @return string
		 */
		public String getUserEmailContent() {
			return userEmailContent;
		}

		/**
		 * Method to get the input subject name for the event raiser
		 * 
		 * @return string
		 */
		public String getUserEmailSubject() {
			return userEmailSubject;
		}

		/**
		 * Method to get the input Collection of SyneNia admin's email
		 * address.
		 * 
		 * @return
		 */
		public Collection<String> getAdminEmailAddresses() {
			return adminEmailAddr;
		}

		/**
		 * Method to get the email address of the event raiser(user)
		 * 
		 * @return
		 */
		public String getUserEmailAddr() {
			return userEmailAddr;
		}

		/**
		 * Method to get the subject for the email to SyneNia Admin
		 * 
		 * @return
		 */
		public String getAdminEmailSubject() {
			return adminEmailSubject;
		}

		/**
		 * Method to get the email content for the email to SyneNia admin
		 * 
		 * @return
		 */
		public String getAdminEmailContent() {
			return adminEmailContent;
		}

		/**
		 * Method to get the input Collection of SyneNia admin's email
		 * address.
		 * 
		 * @return
		 */
		public Collection<String> getAdminEmailAddr() {
			// Reads the same field as getAdminEmailAddresses.
			return adminEmailAddr;
		}

		/**
		 * Method to set the input Collection of SyneNia admin's email
		 * address
		 */
		public void setAdminEmailAddr(Collection<String> adminEmailAddr) {
			// Writes the same field as setAdminEmailAddresses.
			this.adminEmailAddr = adminEmailAddr;
		}

		public boolean isEmailUser() {
			return emailUser;
		}

		/**
		 * Opens its own JAXR connection for each run. Every exception is caught and logged, so the
		 * thread always ends normally.
		 */
		@Override
		public void run() {

			Connection connection = null;
			try {
				connection = CLLUtil.createJAXRConnection(CS_LOGIN_USER, "");
				EmailSender emailSender = new EmailSender(connection);
				// Send email to the user
				if (emailUser) {
					// The user mail is sent first. If it throws, the error is logged and the
					// admin mail is still sent.
					try {
						emailSender.sendEmail(userEmailAddr, userEmailSubject, userEmailContent,
								"html");
					} catch (Exception e) {
						LOGGER.error("Error occured while sending email: " + e.getMessage(), e);
					}
				}

				// Send email to the admin

				emailSender.sendEmail(adminEmailAddr, adminEmailSubject, adminEmailContent,
						"html");

			} catch (JAXRException e) {
				// Error occurred while connecting to SyneNia. The error is
				// logged in the SyneNia error log file.
				LOGGER.error("Error occured while connecting to SyneNia: " + e.getMessage(), e);
			} catch (Exception e) {
				// There was an error in sending email resulted in exception.
				// Error will be logged in the error log file.
				LOGGER.error("Error occured while sending email: " + e.getMessage(), e);
			} finally {
				// The connection is closed in every outcome. A failure to close is only logged.
				if (connection != null) {
					try {
						connection.close();
					} catch (JAXRException e) {
						// Error occurred while closing JAXR connection. The
						// error is logged in the SyneNia error log file.
						LOGGER.error("Error occured while closing connection: " + e.getMessage(), e);
					}
				}
			}
		}
	}
}
