package com.zallador.synenia.api.diagnostic.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.util.EmailSender;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.diagnostic.DiagnosticContext;
import com.zallador.synenia.api.diagnostic.DiagnosticHandler;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Builds diagnostic contexts and mails them to the addresses configured for diagnostics, reading
 * the configuration through the context's own connection.
 */
public final class DiagnosticHandlerImpl implements DiagnosticHandler {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger
			.getLogger(DiagnosticHandlerImpl.class);

	/**
	 * This token provide facility to set user who was logged in to colaborative
	 * system at the moment of error/exception
	 */
	private static final String STR_USER_TOKEN = "${system.user.name}";
	
	/**
	 * System user used for the connection when no session is available. In
	 * token substitution this user name is not put in place of the user token
	 */
	private static final String CS_LOGIN_USER = "UDDIsubscriptionUser";
	
	/**
	 * Maintains reference of session
	 */
	private SyneNiaSessionImpl session;

	/**
	 * Creates a handler using the connection of the given session
	 * @param session
	 */
	public DiagnosticHandlerImpl(SyneNiaSessionImpl session) {
		
		this.session = session;
	}
	
	public DiagnosticHandlerImpl() {
		
	}

	/**
	 * Send diagnostic message
	 */
	public void sendDiagnostics(DiagnosticContext dContext) {

		SyneNiaConnection connection = dContext.getConnection();

		// A null connection means the context was never populated, so nothing is sent.
		if (connection == null) {
			CLLMessage message = new CLLMessage("INMCLE0035", null);
			logger.error(message.getMessage());
			return;
		}

		EmailConfiguration emailConfiguration = EmailConfiguration
				.getInstance(connection);

		Set<String> emailAddresses = emailConfiguration.getEmailAddresses();
		// getEmailTemplate is called before getMimeType because it is what sets the mime type;
		// reversing the two lines gives a null mime type.
		String emailTemplate = emailConfiguration.getEmailTemplate();
		String emailPreSubject = emailConfiguration.getPreSubject();
		String mimeType = emailConfiguration.getMimeType();

		if (RegistryUtil.isEmpty(emailAddresses)) {
			CLLMessage message = new CLLMessage("INMCLE0036", null);
			logger.error(message.getMessage());
			return;
		}

		// Sending goes ahead when either the template or the subject is present. The missing one
		// is replaced by the whole context map as text.
		if (RegistryUtil.isEmpty(emailTemplate)
				&& RegistryUtil.isEmpty(emailPreSubject)) {
			CLLMessage message = new CLLMessage("INMCLE0037", null);
			logger.error(message.getMessage());
			return;
		}

		// replace tokens with values in subject and email body
		HashMap<String, Object> dContextMap = dContext.getContext();

		// Tokens are replaced in HashMap iteration order. A value that contains another token's
		// text can be replaced again if that token comes later.
		String emailSubject = substituteTokensWithValues(emailPreSubject,
				dContextMap);

		String emailBody = substituteTokensWithValues(emailTemplate,
				dContextMap);

		String attachement = dContext.getAttachment();

		// Send failures are only logged and never reach the caller.
		try {
			EmailSender emailUtilInstance = new EmailSender(connection);
			emailUtilInstance.sendEmail(emailAddresses, emailSubject,
					emailBody, mimeType, attachement);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Replace tokens with values
	 * 
	 * @param message
	 * @return message with tokens replaced, or the context as string if the
	 *         message is empty
	 */
	private String substituteTokensWithValues(String message,
			HashMap<String, Object> diagnosticContext) {

		if (message != null && !message.isEmpty()) {

			for (String token : diagnosticContext.keySet()) {

				Object value = diagnosticContext.get(token);

				// Leaves the user token as literal text when the connection was made as the system
				// user and not by a real session user.
				if (STR_USER_TOKEN.equals(token) && value != null
						&& CS_LOGIN_USER.equals(value.toString()))
					continue;

				if (value != null)
					message = StringUtils.replace(message, token,
							value.toString());
			}
		} else {

			// A null or empty message becomes the map's toString, for example "{${error.id}=...,
			// ...}".
			message = diagnosticContext.toString();
		}

		return message;
	}

	/**
	 * {@inheritDoc}
	 */
	public DiagnosticContext createDiagnosticContext(CLLException cllException,
			Properties properties) throws CLLException {
		
		return createDiagnosticContext (cllException, null, properties);
	}

	/**
	 * {@inheritDoc}
	 */
	public DiagnosticContext createDiagnosticContext(CLLException cllException,
			SyneNiaRegistryObject regObject, Properties properties) throws CLLException {
		
		SyneNiaConnection connection = null;
		if (session != null) {
			connection = session.getConnection();
		} else {
			try {

				// Without a session this connects as the system user with an empty password. If
				// that fails, the connection stays null and the created context stays empty.
				connection = (SyneNiaConnection) CLLUtil.createJAXRConnection(
								CS_LOGIN_USER, StringUtils.EMPTY);
			} catch (JAXRException e) {
				logger.error("INMCLE0106", e);
			}
		}

		DiagnosticContext context = null;
		
		if (regObject != null) {
			context = new DiagnosticContextImpl(cllException, connection,
					(RegistryObject) regObject.getRegistryObject(), properties);
		} else {
			context = new DiagnosticContextImpl(cllException, connection,
					properties);
		}
		
		return context;
	}

}
