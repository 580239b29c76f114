package com.zallador.synenia.api.diagnostic.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.util.RepositoryConnector;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.WebDavClient;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wvcm.ControllableResource;
import javax.wvcm.Location;
import javax.wvcm.Provider;

import org.apache.log4j.Logger;

/**
 * This class reads the diagnostics email configuration from the CS API
 * configurator
 */
public final class EmailConfiguration {

	/**
	 * Email addresses the diagnostics are sent to
	 */
	private Set<String> emailAddresses;

	/**
	 * Subject of the email, set by the user in the configuration
	 */
	private String preSubject;

	/**
	 * This specifies the type of Mime type which will be used
	 */
	private String mimeType;

	/**
	 * CS API configurator instance
	 */
	private Configurator configurator = null;

	/**
	 * Logger
	 */
	private static final Logger logger = Logger
			.getLogger(EmailConfiguration.class);

	/**
	 * Reference of connection. It may be a current user or SyneNia system
	 * user
	 */
	private SyneNiaConnection connection = null;

	/**
	 * Email configuration constructor
	 * 
	 * @param connection
	 */
	private EmailConfiguration(SyneNiaConnection connection) {
		// Configurator failures are only logged, leaving the addresses and the subject null. The
		// handler treats null addresses as empty.
		try {
			this.connection = connection;
			configurator = ConfiguratorFactory.getInstance();
			populateEmailConfiguration();
		} catch (CLLException e) {
			logger.error(e);
		}
	}

	/**
	 * Use to get instance of EmailConfiguration class
	 * 
	 * @param connection
	 * @return new EmailConfiguration instance
	 */
	public static EmailConfiguration getInstance(SyneNiaConnection connection) {
		// Each call builds a new instance and reads the configuration again.
		return new EmailConfiguration(connection);
	}

	/**
	 * Read Email Template content from the template configured in the
	 * diagnostics configuration
	 */
	public String getEmailTemplate() {
		// The template is read again on every call. As a side effect this sets mimeType, so
		// getMimeType returns null until this method has run with a configured template.
		return fetchEmailTemplate();
	}

	/**
	 * get email addresses set by user
	 * 
	 * @return set of email addresses, null if not available
	 */
	public Set<String> getEmailAddresses() {
		return emailAddresses;
	}

	/**
	 * To get pre subject set by user
	 * 
	 * @return string
	 */
	public String getPreSubject() {
		return preSubject;
	}

	/**
	 * Return mime type of the email template
	 * 
	 * @return mime type
	 */
	public String getMimeType() {
		return this.mimeType;
	}

	/**
	 * To get additional confuration present in file
	 * 
	 * @throws CLLException
	 */
	private void populateEmailConfiguration() throws CLLException {

		List<ConfiguratorItem> emailItems = configurator
				.getItems("/GUIConfiguration/CLLConfigurations/DiagnosticsConfiguration/EmailAddresses/EmailAddress");

		if (RegistryUtil.isNotEmpty(emailItems)) {
			fillEmailAddress(emailItems);
		}

		List<ConfiguratorItem> preSubjectItems = configurator
				.getItems("/GUIConfiguration/CLLConfigurations/DiagnosticsConfiguration/EmailPreSubject");

		if (RegistryUtil.isNotEmpty(preSubjectItems)) {
			fetchPreSubject(preSubjectItems);
		}
	}

	/**
	 * To get all email address
	 * 
	 * @param emailItems
	 */
	private void fillEmailAddress(List<ConfiguratorItem> emailItems) {

		// LinkedHashSet keeps the configured order and drops duplicates; empty values are skipped.
		emailAddresses = new LinkedHashSet<String>();
		String emailAddress = null;
		for (ConfiguratorItem diagnosticItem : emailItems) {

			emailAddress = diagnosticItem.getValue();
			if (RegistryUtil.isNotEmpty(emailAddress)) {
				emailAddresses.add(emailAddress);
			}
		}
	}

	/**
	 * Use to read template file
	 * 
	 * @return template content, null if not available
	 */
	private String fetchEmailTemplate() {

		String templateContent = null;
		String templateName = null;

		try {
			List<ConfiguratorItem> templateItems = configurator
					.getItems("/GUIConfiguration/CLLConfigurations/DiagnosticsConfiguration/EmailTemplate");

			ConfiguratorItem template = null;
			// Only the first EmailTemplate item is used.
			if (!templateItems.isEmpty()) {
				template = templateItems.get(0);

				Map<String, String> attributes = template.getAttributes();
				templateName = attributes.get("name");

				final String templateFilePath = getTemplateFilePath(templateName);

				// fetch mime type
				this.mimeType = attributes.get("mimetype");

				// Falls back to "html" when the template has no mimetype attribute.
				if (RegistryUtil.isEmpty(this.mimeType)) {
					this.mimeType = "html";
				}

				// A local file under the configuration base directory takes precedence; otherwise
				// the same name is read from the repository under "EmailTemplates/".
				if (templateFilePath != null
						&& new File(templateFilePath).exists()) {

					templateContent = loadEmailContentFromTemplate(templateFilePath);

				} else {
					WebDavClient webDavClient = new WebDavClient(connection);
					final RepositoryConnector repositoryConnector = webDavClient.getRepositoryConnector();
					templateContent = fetchEmailTemplate(templateName,
							repositoryConnector);
				}
			}

			return templateContent;
		} catch (Exception e) {

			CLLMessage message = new CLLMessage("INMCLE0044",null, templateName);
			logger.error(message.getMessage(), e);
		}

		return null;
	}

	/**
	 * To set preset
	 * 
	 * @param preSubjectItems
	 */
	private void fetchPreSubject(List<ConfiguratorItem> preSubjectItems) {

		// Only the first item is used, and its value may still be null or empty.
		ConfiguratorItem preSubjectConf = preSubjectItems.get(0);

		if (preSubjectConf != null) {
			this.preSubject = preSubjectConf.getValue();
		}
	}

	/**
	 * Fetch email template content
	 * 
	 * @param templateFile
	 * @param webdavProvide
	 * @return returns file content
	 * @throws Exception
	 */
	private static String fetchEmailTemplate(String templateFile,
			RepositoryConnector webdavProvide) throws Exception {

		// An empty name returns null without contacting the repository.
		if (RegistryUtil.isEmpty(templateFile))
			return null;

		ControllableResource resource = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		String template = null;

		try {
			String relativePath = createRepositoryPath(templateFile);

			Provider provider = webdavProvide.getProvider();

			Location location = provider.contextLocation(relativePath);

			resource = location.controllableResource();
			resource.doReadContent(null, bos);
			// The repository content is decoded as UTF-8.
			template = new String(bos.toByteArray(), "UTF-8");
		} finally {
			try {
				if (bos != null)
					bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return template;
	}

	/**
	 * Use to get a relative path in the repository. It is relative to repo root
	 * 
	 * @param fileName
	 *            is simple template file name
	 * @return it returns a relative path associated with
	 */
	private static String createRepositoryPath(String fileName) {

		return "EmailTemplates/" + fileName;
	}

	/**
	 * Use to load email template from file
	 * 
	 * @param path
	 *            is location of template file
	 * @return returns string content of given file
	 * @throws IOException
	 */
	private String loadEmailContentFromTemplate(String path)
			throws IOException {

		final StringBuilder content = new StringBuilder();
		FileInputStream fstream = null;
		DataInputStream in = null;
		BufferedReader br = null;
		try {
			// Open the file
			fstream = new FileInputStream(path);
			in = new DataInputStream(fstream);
			br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String strLine;

			// Read File

			while ((strLine = br.readLine()) != null) {
				content.append(strLine).append('\n');

			}
		} catch (IOException e) {
			logger.error("Error while reading template file " + e.getMessage(),
					e);
			throw e;
		} finally {

			if (fstream != null)
				fstream.close();

			if (in != null)
				in.close();

			if (br != null)
				br.close();

		}

		return content.toString();
	}

	/**
	 * Used to get full panth of template. It is absolute
	 * 
	 * @param templatepathValue
	 *            is simple template file name
	 * @return it returns absolute path, null if the configuration base
	 *         directory is not set
	 */
	private String getTemplateFilePath(String templatepathValue) {

		final String configBaseDir = System
				.getProperty("com.zallador.synenia.api.configuration.basedir");

		if (configBaseDir != null) {
			final StringBuilder filePath = new StringBuilder(configBaseDir);
			// For example, base directory "/opt/cs" and name "mail.html" give
			// "/opt/cs/system/conf/mail.html".
			filePath.append("/system/conf").append('/')
					.append(templatepathValue);

			return filePath.toString();

		}

		return null;
	}

	/**
	 * To get the configured email template file name
	 * 
	 */
	public String getTemplateFileName() throws CLLException {
		// Returns "" when no template is configured, and null when the template item has no name
		// attribute.
		String templateFileName = "";
		List<ConfiguratorItem> templateItems = configurator
				.getItems("/GUIConfiguration/CLLConfigurations/DiagnosticsConfiguration/EmailTemplate");

		ConfiguratorItem template = null;
		if (RegistryUtil.isNotEmpty(templateItems)) {
			template = templateItems.get(0);

			Map<String, String> attributes = template.getAttributes();
			templateFileName = attributes.get("name");
		}
		return templateFileName;
	}
}
