package com.zallador.synenia.api.accountmanagement.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Single shared instance that loads an HTML email template from the web application and fills in
 * its tokens.
 */
public final class UserRegistrationEmailTemplateProcessor {

	public enum EmailRecipientType {
		USER, ADMIN
	}

	private static UserRegistrationEmailTemplateProcessor emailProcessor = null;

	/**
	 * Central logger for <i>api</i>.
	 */
	private static final Logger LOGGER = Logger.getLogger(UserRegistrationEmailTemplateProcessor.class);

	/**
	 * Read once when the class loads, so later changes to the log level do not switch these debug
	 * messages on or off.
	 */
	private static final boolean DEBUG_ENABLED = LOGGER.isDebugEnabled();

	private UserRegistrationEmailTemplateProcessor() {

	}

	public static UserRegistrationEmailTemplateProcessor getInstance() {

		// Locking on the class object ensures only one instance is created when the first calls
		// run concurrently.
		synchronized (UserRegistrationEmailTemplateProcessor.class) {
			if (emailProcessor == null) {
				emailProcessor = new UserRegistrationEmailTemplateProcessor();
			}
		}

		return emailProcessor;
	}

	/**
	 * Method to return the email message content from a template
	 * 
	 * @param argumentedMap
	 * @param recipientType
	 * @return email content string
	 * @throws IOException
	 */
	public String getEmailTemplateString(Map<String, String> argumentedMap, EmailRecipientType recipientType)
			throws IOException {

		if (DEBUG_ENABLED)
			LOGGER.debug("enters getEmailTemplateString()");

		String emailTemplatePath = null;
		Configurator configurator = null;
		String emailContent = null;
		try {
			configurator = ConfiguratorFactory.getInstance();
			switch (recipientType) {
			case USER:
				try {
					emailTemplatePath = configurator
							.getItemValue("/GUIConfiguration/CLLConfigurations/RequestAnAccount/EmailTemplate/UserEmailTemplate");
				} catch (CLLException e) {
					// A failed lookup is logged and reported to the caller.
					LOGGER.error("Error while retrieving email template value " + e.getMessage(), e);
					throw new IOException("Error while retrieving email template value " + e.getMessage(), e);
				}
				break;
			case ADMIN:
			// Any recipient other than USER gets the admin template.
			default:
				try {
					emailTemplatePath = configurator
							.getItemValue("/GUIConfiguration/CLLConfigurations/RequestAnAccount/EmailTemplate/AdminEmailTemplate");
				} catch (CLLException e) {
					LOGGER.error("Error while retrieving email template value " + e.getMessage(), e);
					throw new IOException("Error while retrieving email template value " + e.getMessage(), e);
				}
				break;
			}

			if (DEBUG_ENABLED)
				LOGGER.debug("getEmailTemplateString() : emailTemplatePath " + emailTemplatePath);

			// Configure path for reading, relative to the web application root
			File file = new File(URLDecoder.decode(this.getClass().getProtectionDomain().getCodeSource().getLocation()
					.getPath().replace("+", "%2B"), "UTF-8"));

			// Keeps everything before "WEB-INF", which is the web application root with its
			// trailing separator. For example, /srv/app/WEB-INF/lib/api.jar becomes /srv/app/.
			// Outside a web application the base directory is the root.
			int webInf = file.getPath().indexOf("WEB-INF");
			String path = webInf < 0 ? System.getProperty("com.zallador.synenia.api.configuration.basedir") + File.separator
					: file.getPath().substring(0, webInf);

			StringBuilder basePath = new StringBuilder(path);

			// The configured template path is appended directly to the root, so it is resolved
			// relative to the web application.
			basePath.append(emailTemplatePath);

			emailContent = loadEmailContentFromTemplate(basePath.toString());
		} catch (CLLException e) {
			LOGGER.error(e.getMessage(), e);
		}

		// argumentedMap must not be null. If the configuration could not be obtained, emailContent
		// stays null and null is returned.
		return substituteTokenValues(emailContent, argumentedMap);
	}

	/**
	 * Method to read the email template to prepare email content
	 * 
	 * @param path
	 * @return
	 * @throws IOException
	 */
	private String loadEmailContentFromTemplate(String path) throws IOException {

		StringBuilder content = new StringBuilder();
		FileInputStream fstream = null;
		DataInputStream in = null;
		BufferedReader br = null;
		try {

			// Open the template file
			fstream = new FileInputStream(path);

			// Get the object of DataInputStream
			in = new DataInputStream(fstream);
			br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String strLine;

			// Read File Line By Line
			for (strLine = br.readLine(); strLine != null; strLine = br.readLine()) {
				// Lines are joined with a line break, so words on separate lines stay apart.
				content.append(strLine).append('\n');
			}

		} catch (Exception e) {// Catch exception if any
			// A read failure is logged and reported to the caller.
			LOGGER.error("Error while reading template file " + e.getMessage(), e);
			throw new IOException("Error while reading template file " + e.getMessage(), e);
		} finally {
			if (fstream != null) {
				fstream.close();
			}
			if (in != null) {
				in.close();
			}
			if (br != null) {
				br.close();
			}
		}

		return content.toString();

	}

	/**
	 * Method to substitute the actual values for parameter
	 * 
	 * @param template
	 * @param map
	 * @return
	 */
	private String substituteTokenValues(String template, Map<String, String> map) {

		String formattedStr = template;
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Each key is replaced literally wherever it occurs. Values are HTML-escaped because
			// the mail is sent as html. A null value leaves its token in the text.
			formattedStr = StringUtils.replace(formattedStr, entry.getKey(),
					StringEscapeUtils.escapeHtml(entry.getValue()));
		}

		if (DEBUG_ENABLED)
			LOGGER.debug("substituteTokenValues() : formattedStr " + formattedStr);

		return formattedStr;

	}

}
