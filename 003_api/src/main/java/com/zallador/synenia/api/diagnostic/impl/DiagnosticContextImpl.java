package com.zallador.synenia.api.diagnostic.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMFactory;
import com.synenia.lcmapi.LCMRegistryService;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.synenia.lcmapi.LCRegistryObjectState;
import com.synenia.policy.PolicyUtil;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.diagnostic.DiagnosticContext;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.synenia.policy.api.URLGenerator;
import com.zallador.util.messages.I18NString;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

/**
 * Collects error, user, registry object, custom property and Business UI URL values into a map
 * keyed by "${...}" tokens, which DiagnosticHandlerImpl substitutes into the email subject and
 * body.
 */
public class DiagnosticContextImpl extends DiagnosticContext {

	/** logger to use for this class */
	private static final Logger logger = Logger
			.getLogger(DiagnosticContextImpl.class);

	/**
	 * Connection used while filling the user context
	 */
	private SyneNiaConnection connection = null;

	/**
	 * used to retrieve LCM associated functionality from CSOMAPI jar
	 */
	private static LCMFactory fac = null;

	/**
	 * static variable used to minimize isDebugEnabled() constraint. This value
	 * is used in almost all function in the class
	 */
	private static final boolean isDebugEnabled = logger.isDebugEnabled();

	/**
	 * Maintains diagnostic context content
	 */
	private HashMap<String, Object> diagnosticContext = new HashMap<String, Object>();

	/**
	 * Used to store attachment file location on the disk. It may be a normal
	 * file (of any type) or Zip (any other archive)
	 */
	private String attachment = null;

	/**
	 * Called to get instance of DiagnosticContext class. It fill context
	 * information using connection and cllException. Note that properties are
	 * used to populate custom context values.
	 * 
	 * @param cllException
	 *            context to be fitted in diagnostics context
	 * @param connection
	 *            context to be fitted in diagnostics context
	 * @param properties
	 *            context to be fitted in diagnostics context
	 * 
	 * @throws CLLException
	 */
	public DiagnosticContextImpl(CLLException cllException,
			SyneNiaConnection connection, Properties properties)
			throws CLLException {
		super();

		logger.debug("inside DiagnosticContextImpl(CLLException, SyneNiaConnection, Properties)");

		// The map is filled only when both the exception and the connection are non-null.
		// Otherwise it stays empty, and the constructor still returns normally, with only logged
		// errors saying why.
		if (canPopulateContext(cllException, connection))
			populateContext(cllException, connection, null, properties);
	}

	/**
	 * Called to get instance of DiagnosticContext class. It fill context
	 * information using connection and cllException. Note that properties are
	 * used to populate custom context values. For example
	 * 
	 * final Properties properties = new Properties();
	 * properties.setProperty("property 1", "value 1");
	 * 
	 * @param cllException
	 *            context to be fitted in diagnostics context
	 * @param connection
	 *            context to be fitted in diagnostics context
	 * @param regObject
	 *            context to be fitted in diagnostics context
	 * @param properties
	 *            context to be fitted in diagnostics context
	 * 
	 * @throws CLLException
	 */
	public DiagnosticContextImpl(CLLException cllException,
			SyneNiaConnection connection, RegistryObject regObject,
			Properties properties) throws CLLException {
		super();

		logger.debug("inside DiagnosticContextImpl(CLLException, SyneNiaConnection, RegistryObject, Properties)");

		if (canPopulateContext(cllException, connection))
			populateContext(cllException, connection, regObject, properties);
	}

	/**
	 * Use-full to get diagnostic context memory map containing all the
	 * information
	 * 
	 * @return HashMap class instance
	 */
	@Override
	public HashMap<String, Object> getContext() {

		return this.diagnosticContext;
	}

	/**
	 * Retrieves attachment file location on the disk
	 * 
	 * @return attachment file location
	 */
	@Override
	public String getAttachment() {

		return this.attachment;
	}

	/**
	 * Store file location on disk
	 * 
	 * @param file
	 *            to be set as a part of context
	 */
	public void setAttachment(String file) {

		this.attachment = file;
	}

	/**
	 * Use to get instance of connection
	 * 
	 * @return connection
	 */
	@Override
	public SyneNiaConnection getConnection() {

		return this.connection;
	}

	/**
	 * Used to populate diagnostic context using passed instances
	 * 
	 * @param cllException
	 *            is exception context
	 * @param connection
	 *            is current user session
	 * @param regObject
	 *            is a registry-repository object
	 * @param properties
	 *            is used to maintain key-value strings
	 * 
	 * @throws CLLException
	 * 
	 */
	private void populateContext(CLLException cllException,
			SyneNiaConnection connection, RegistryObject regObject,
			Properties properties) throws CLLException {

		logger.debug("inside populateContext(CLLException, SyneNiaConnection, RegistryObject, Properties)");

		// The steps run in this order and the first exception stops the rest. Values put before
		// the failure stay in the map, later ones are missing, and the failure is logged instead
		// of being thrown to the caller.
		try {
			// error context
			fillCLLExceptionContext(cllException);

			// user context
			if (connection != null) {
				fillUserContext(connection, regObject);
			}

			// ro context
			fillROContext(regObject);

			// additional properties
			fillProperties(properties);

			// BUI URL
			fillBUIURL(regObject);

		} catch (Exception e) {

			CLLMessage message = new CLLMessage("INMCLE0041", null);
			logger.error(message.getMessage(), e);
		}
	}

	/**
	 * This function calculates the CS Business UI (BUI) base URL and the
	 * asset details URL and puts them into the context
	 * 
	 * @param regObject
	 * @throws MalformedURLException
	 * @throws JAXRException
	 */
	private void fillBUIURL(RegistryObject regObject)
			throws MalformedURLException, JAXRException {

		URLGenerator urlGenerator = new URLGenerator();
		INMConfiguration imConfiguration = INMConfiguration.getInstance();
		String queryManagerURL = imConfiguration.getRepositoryURL();

		// Base url
		URL buiBaseURL = urlGenerator.getBUIBaseURL(queryManagerURL);
		// The base URL is always put when this point is reached. The asset URL is put only when
		// the generator returns one, and regObject may be null here.
		diagnosticContext.put("${entity.BUIBaseURL}",
				buiBaseURL.toString());

		// BUI Asset URL with asset ID
		URL buiAssetURL = urlGenerator.getBUIAssetDetailsURL(queryManagerURL,
				regObject);
		if (buiAssetURL != null) {
			diagnosticContext.put("${entity.BUIAssetURL}",
					buiAssetURL.toString());
		}

	}

	/**
	 * This function fills the error details of the exception in the
	 * diagnostic context
	 * 
	 * @param cllException
	 * @throws JAXRException
	 */
	private void fillCLLExceptionContext(CLLException cllException)
			throws JAXRException {

		// Any of these values may be null. The map accepts null values, and token substitution
		// skips them, so their tokens stay as literal text in the email.
		CLLMessage messageObject = cllException.getMessageObject();
		// error identifier
		String messageID = messageObject.getMessageID();
		if (isDebugEnabled) {
			logger.debug("Error Message Id " + messageID);
		}
		diagnosticContext.put("${error.id}", messageID);

		// error message
		String message = cllException.getMessage();
		if (isDebugEnabled) {
			logger.debug("Error message " + message);
		}

		diagnosticContext.put("${error.message}", message);

		String action = cllException.getAction();
		if (isDebugEnabled) {
			logger.debug("Error action " + action);
		}
		diagnosticContext.put("${error.action}", action);

		// detail description of error
		String explanation = cllException.getExplanation();
		if (isDebugEnabled) {
			logger.debug("Error explanation " + explanation);
		}

		diagnosticContext.put("${error.explanation}",
				explanation);

		// Holds the full trace text including nested causes, so this value can be large.
		String stackTrace = getStackTrace(cllException);
		if (isDebugEnabled) {
			logger.debug("Error stackTrace " + stackTrace);
		}

		diagnosticContext.put("${error.stacktrace}",
				stackTrace);
	}

	/**
	 * This function fill user context in the diagnostic context
	 * 
	 * @param connection
	 * @param ro
	 * @throws JAXRException
	 */
	private void fillUserContext(SyneNiaConnection connection, RegistryObject ro)
			throws JAXRException {

		// logged in user
		String userName = PolicyUtil.getLoggedInUserName(connection);
		if (isDebugEnabled) {
			logger.debug("Logged in user " + userName);
		}
		// DiagnosticHandlerImpl leaves this token unreplaced when its value is the system user it
		// connects as without a session.
		diagnosticContext.put("${system.user.name}", userName);

		// This is the only place the field is set. getConnection therefore returns null whenever
		// population was skipped or failed before this line, and sendDiagnostics then sends
		// nothing.
		this.connection = connection;
		// repository URL
		String queryManagerURL = connection.getQueryManagerURL();
		if (isDebugEnabled) {
			logger.debug("SyneNia repository URL " + queryManagerURL);
		}

		diagnosticContext.put("${system.repository.url}",
				queryManagerURL);

		// current user locale
		Locale errorMessageLocale = ((SyneNiaRegistryService) connection
				.getRegistryService()).getUserAccountLocale();
		if (isDebugEnabled) {
			logger.debug("Current user locale " + errorMessageLocale);
		}
		// Stored as a Locale object, so substitution writes its toString form, for example
		// "en_US".
		diagnosticContext.put("${user.locale}",
				errorMessageLocale);

		User loggedInUser = ((SyneNiaRegistryService) connection
				.getRegistryService()).getCaller();

		String displayName = getUserDisplayName(loggedInUser,
				errorMessageLocale);
		diagnosticContext.put("${user.displayname}",
				displayName);
	}

	/**
	 * used to fill custom properties
	 * 
	 * @param prop
	 */
	private void fillProperties(Properties prop) {

		// Each non-empty property becomes its own token under its key exactly as given, so a
		// template must contain that exact key to use it. All of them are also joined into one
		// summary value; for example {"a"="1"} gives "a , 1" followed by the platform line
		// separator. The order follows the Properties hash order, not insertion order.
		StringBuffer str = new StringBuffer();
		final String lineSeperator = System.getProperty("line.separator");
		final String seperator = " , ";

		if (RegistryUtil.isEmpty(prop)) {
			logger.debug("user haven't passed  any custom properties");
			return;
		}

		logger.debug("All propertis " + prop.values());

		Set<Object> propKeys = prop.keySet();
		for (Object propKey : propKeys) {

			String propValue = prop.getProperty((String) propKey);

			// Entries whose value is null or empty are left out of both the map and the summary.
			if (RegistryUtil.isNotEmpty(propValue)) {

				if (isDebugEnabled) {
					logger.debug("Property " + (String) propKey
							+ " context map, value " + propValue);
				}

				this.diagnosticContext.put((String) propKey, propValue);
				str.append(propKey).append(seperator).append(propValue)
						.append(lineSeperator);

			}
		}

		this.diagnosticContext.put("${diagnostic.all.properties}",
				str.toString());
	}

	/**
	 * get user display name
	 * 
	 * @param user
	 * @param locale
	 * @return display name, null if the user has no person name
	 * @throws JAXRException
	 */
	private String getUserDisplayName(User user, Locale locale)
			throws JAXRException {

		// Fallback order: both names, then first name alone, then last name alone, then the
		// account name. Returns null when the user has no PersonName at all.
		PersonName personName = user.getPersonName();
		if (personName != null) {
			String userFirstName = personName.getFirstName();
			String userLastName = personName.getLastName();

			if (RegistryUtil.isNotEmpty(userFirstName)
					&& RegistryUtil.isNotEmpty(userLastName)) {
				String separator = new I18NString("INMCL_USER_DISPLAYNAME_SEPERATOR")
						.getMessage(locale);
				// The message arguments are passed as last name, separator, first name.
				return new I18NString("INMCL_USER_DISPLAYNAME", new Object[] {
						userLastName, separator, userFirstName })
						.getMessage(locale);
			}

			if (RegistryUtil.isNotEmpty(userFirstName))
				return userFirstName;
			if (RegistryUtil.isNotEmpty(userLastName))
				return userLastName;

			SyneNiaInternationalString name = (SyneNiaInternationalString) user
					.getName();

			return name.getLocalStringValue(null);
		}
		return null;
	}

	/**
	 * To fill registry object context
	 * 
	 * @param ro
	 * @throws JAXRException
	 * @throws LCMException
	 */
	private void fillROContext(RegistryObject ro) throws JAXRException,
			LCMException {

		// ro is not compulsory, return if not available
		if (ro == null)
			return;

		SyneNiaInternationalString roNameInter = (SyneNiaInternationalString) ro
				.getName();

		String roName = roNameInter.getLocalStringValue(null);
		diagnosticContext.put("${entity.name}", roName);

		SyneNiaInternationalString description = (SyneNiaInternationalString) ro
				.getDescription();
		if (description != null) {
			String roDesc = description.getLocalStringValue(null);
			diagnosticContext.put("${entity.description}",
					roDesc);
		}

		Concept objectType = ro.getObjectType();
		String objectTypeStr = objectType.getValue();
		diagnosticContext
				.put("${entity.type}", objectTypeStr);

		Organization submittingOrganization = ro.getSubmittingOrganization();
		if (submittingOrganization != null) {
			SyneNiaInternationalString orgNameInter = (SyneNiaInternationalString) submittingOrganization
					.getName();
			String orgName = orgNameInter.getLocalStringValue(null);
			diagnosticContext.put("${entity.organization}", orgName);
		}

		// This cast assumes the object comes from the SyneNia implementation, as the name casts
		// above do.
		User owner = ((SyneNiaRegistryObject) ro).getOwner();
		SyneNiaInternationalString ownerInter = (SyneNiaInternationalString) owner
				.getName();
		String ownerName = ownerInter.getLocalStringValue(null);
		diagnosticContext.put("${entity.owner}", ownerName);

		// The lifecycle state is read through the object's own connection, not the one passed to
		// the constructor.
		SyneNiaRegistryService registryService = (SyneNiaRegistryService) ro
				.getLifeCycleManager().getRegistryService();
		final SyneNiaConnection connection = registryService
				.getConnection();

		LCMRuntimeManager runtimeManager = getLCMRuntimeManager(connection);

		LCRegistryObjectState stateObj = runtimeManager.getLCState(ro);

		// An object without a lifecycle state gets no "${entity.state}" key.
		if (stateObj != null) {
			String state = stateObj.getName();
			diagnosticContext.put("${entity.state}", state);
		}

		String roXML = ro.toXML();
		diagnosticContext.put("${entity.XML}", roXML);

		String entityVersion = getEntityVersion(ro);
		if (RegistryUtil.isNotEmpty(entityVersion))
			diagnosticContext.put("${entity.version}",
					entityVersion);
	}

	/**
	 * This function is called to get the version of the asset -- user-version
	 * or major.minor version.
	 * 
	 * @param regObj
	 *            : Asset Object to get the version for
	 * @throws JAXRException
	 */
	private String getEntityVersion(RegistryObject regObj)
			throws JAXRException {
		String version = null;

		// Only registry entries have a version. The user version is preferred; otherwise major and
		// minor are joined, for example 2 and 0 give "2.0". Other objects return null and get no
		// version key.
		if (regObj instanceof RegistryEntry) {

			version = ((RegistryEntry) regObj).getUserVersion();
			if (RegistryUtil.isEmpty(version)) {

				String major = ((RegistryEntry) regObj).getMajorVersion() + "";
				String minor = ((RegistryEntry) regObj).getMinorVersion() + "";
				version = major + "." + minor;
			}
		}
		return version;
	}

	/**
	 * Retrieve runtime manager class instance. It is use-full to get some
	 * additional information for registry object
	 * 
	 * @param connection
	 * @return runtime manager for the connection
	 * @throws LCMException
	 */
	private synchronized LCMRuntimeManager getLCMRuntimeManager(
			SyneNiaConnection connection) throws LCMException {

		// set LCMFactory class
		System.setProperty("com.synenia.lcmapi.LCMFactoryClass",
				"com.synenia.lcm.LCMFactoryImpl");

		synchronized (DiagnosticContextImpl.class) {
			if (fac == null)
				fac = LCMFactory.newInstance();
		}

		LCMRegistryService lcmRegService = fac.createLCMRegistryService(connection);

		return lcmRegService.getLCMRuntimeManager();
	}

	/**
	 * Check if passed parameters enough to populate diagnostic context
	 * 
	 * @param cllException
	 * @param connection
	 * @return true if both exception and connection are available
	 */
	private boolean canPopulateContext(CLLException cllException,
			SyneNiaConnection connection) {

		boolean canPopulateContext = true;

		// Both checks always run, so both errors are logged when both inputs are missing.
		if (cllException == null) {

			canPopulateContext = false;

			CLLMessage message = new CLLMessage("INMCLE0043", null);
			logger.error(message.getMessage());
		}

		if (connection == null) {

			canPopulateContext = false;

			CLLMessage message = new CLLMessage("INMCLE0035", null);
			logger.error(message.getMessage());
		}

		return canPopulateContext;

	}

	public static String getStackTrace(Throwable throwable) {

		return ExceptionUtils.getFullStackTrace(throwable);
	}

}
