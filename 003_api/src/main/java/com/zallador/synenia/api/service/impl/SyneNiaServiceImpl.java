/*
 * Builds sessions to a registry whose URL and SSL settings come from the configurator loaded in
 * init. Sessions made through the URL-based overloads are kept in sessionList so that close() can
 * close them together. Each constructor may first set the configuration base-directory system
 * property and then calls init, which creates the state every other method relies on. The
 * createSession overloads funnel into either the collection-plus-Tomcat-settings form or the
 * collection-plus-URL form, and both hand the URL to INMConfiguration before opening the session.
 * Guest connections serve the locale lookup and the edition check, and onboarding requests are
 * sent as JSON with their status codes mapped to localized exceptions.
 */
package com.zallador.synenia.api.service.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.google.gson.Gson;
import com.zallador.synenia.api.accountmanagement.impl.UserRegistrator;
import com.zallador.synenia.api.accountmanagement.impl.UserRegistratorImpl;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.diagnostic.DiagnosticHandler;
import com.zallador.synenia.api.diagnostic.impl.DiagnosticHandlerImpl;
import com.zallador.synenia.api.privilege.onboarding.OnboardingRequest;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.ssl.ServletSSLParameters;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.synenia.inmconfiguration.v2.ITomcatSettings;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

/**
 * The <code>SyneNiaServiceImpl</code> class is the implementation class for
 * the <code>SyneNiaService</code> class
 */
public class SyneNiaServiceImpl implements SyneNiaService {
	private static final Logger LOGGER = Logger.getLogger (SyneNiaServiceImpl.class);
	
	public static final boolean IGNORE_SERVLET_URL = false;
	private DiagnosticHandler diagnosticHandler;
	/**
	 * Source of the database URL, the SSL attributes and the guest flag; getDbUrl,
	 * getSSLProperties and isGuestEnabled all read through it.
	 */
	private Configurator defaultConfigurator;
	/**
	 * Holds the sessions to be closed by close(); the branch of createSession(Collection) that
	 * wraps a given connection does not add to it.
	 */
	private List<SyneNiaSession> sessionList;
	
	/**
	 * Constructs an <code>SyneNiaServiceImpl</code> object.
	 * 
	 * @throws CLLException
	 */
	public SyneNiaServiceImpl ()  throws CLLException{
		init();
	}

	/**
	 * Constructs an <code>SyneNiaServiceImpl</code> object.
	 * @param baseDir
	 * @throws CLLException
	 */
	public SyneNiaServiceImpl (final String baseDir) throws CLLException{
		// Set before init, so the property is already in place when init obtains the configurator;
		// it is JVM-wide and stays set for later instances too.
		System.setProperty ("com.zallador.synenia.api.configuration.basedir", baseDir);
		init();
	}
	
	
	public SyneNiaServiceImpl (final Properties configurationProperties) throws CLLException{ 
		// A null or empty Properties, or one without the base-dir key, leaves the system property
		// untouched, and init uses whatever is already set.
		if(configurationProperties != null && !configurationProperties.isEmpty()){
			final String baseDir = configurationProperties.getProperty ("com.zallador.synenia.api.configuration.basedir");
			if (baseDir != null) {
				System.setProperty ("com.zallador.synenia.api.configuration.basedir", baseDir);
			}
		}
		
		init();
	}
	
	/**
	 * A failure from ConfiguratorFactory propagates out of whichever constructor called this, so
	 * no half-built instance is returned.
	 */
	private void init() throws CLLException {
		sessionList = new ArrayList<SyneNiaSession>();
		diagnosticHandler = new DiagnosticHandlerImpl();
		defaultConfigurator = ConfiguratorFactory.getInstance();
	}

	/**
	 * Returns instance of the centrasitesession object.
	 * 
	 * @return The instance of {@code centrasitesession} if the authentication is 
	 *         successful.
	 * 
	 * @throws CLLException
	 * 
	 */
	public SyneNiaSession createSession () throws CLLException {
		// The cast selects the ITomcatSettings overload; a bare null would be ambiguous with
		// createSession(Collection).
		return createSession ((ITomcatSettings)null);
	}
	
	public SyneNiaSession createSession (final ITomcatSettings tomcatSettings) throws CLLException{
		SyneNiaSession syneNiaSession = null;
		// Builds a single guest credential; the one-element list goes through the URL-based path,
		// so the resulting session is tracked in sessionList.
		final PasswordAuthentication passwordAuth = new PasswordAuthentication("INTERNAL\\guest", (getGuestPassword()).toCharArray());
		final Collection<Object> authenticationList = new ArrayList<Object>();
		authenticationList.add(passwordAuth);
		syneNiaSession = createSession(authenticationList, tomcatSettings);
		return syneNiaSession;
	}
	
	/**
	 * This API enable user to pass an existing connection object or credential object to create a session.
	 * @param authenticationList
	 * @return
	 * @throws CLLException
	 */
	public SyneNiaSession createSession (final Collection<Object> authenticationList) throws CLLException {
		SyneNiaSession session = null;
		boolean anonymousLogin = true;
		// The first SyneNiaConnection in the list wins and is wrapped directly, so any
		// credentials alongside it are ignored.
		for (Object object : authenticationList) {
			if (object instanceof SyneNiaConnection) {
				session = new SyneNiaSessionImpl ((SyneNiaConnection)object);
				anonymousLogin = false;
				break;
			}
		}
		
		// With no connection object in the list, including an empty list, the whole collection is
		// used as credentials against the configured URL with no Tomcat settings.
		if (anonymousLogin) {
			session = createSession(authenticationList, (ITomcatSettings)null);
		}
		return session;
	}
	
	public SyneNiaSession createSession (final Collection<Object> authenticationList, final String dbURL) throws CLLException {
		SyneNiaSession session = null;
		try {
			// A null or empty dbURL skips the INMConfiguration update but is still passed
			// unchanged to createConnection.
			if (dbURL != null && !dbURL.isEmpty()) {
				INMConfiguration.setURL (new URL (dbURL));
			}
			
			final SyneNiaConnectionService connectionService = SyneNiaConnectionService.getInstance();
			final Connection connection =  connectionService.createConnection(dbURL, authenticationList, null);
			// The returned Connection is cast to SyneNiaConnection; any other type raises
			// ClassCastException.
			session = new SyneNiaSessionImpl ((SyneNiaConnection)connection);
		}
		catch(MalformedURLException e){
			// A malformed dbURL fails here before any connection is opened, and nothing is added
			// to sessionList.
			throw CLLException.createCLLException ("INMCLE0106", e, new Object[0]);
		}
		sessionList.add (session);
		return session;
	}
	
	
	/**
	 * @param authenticationList
	 * @param tomcatSettings
	 * @return
	 * @throws CLLException
	 */
	public SyneNiaSession createSession (final Collection<Object> authenticationList, final ITomcatSettings tomcatSettings) throws CLLException {
		final String dbUrl = getDbUrl();
		SyneNiaSession session = null;
		try {
			// With Tomcat settings the URL is handed over together with them and not parsed here;
			// only the else branch can throw MalformedURLException.
			if (tomcatSettings != null) {
				INMConfiguration.setTomcatSettingsAndCrrUrl (tomcatSettings, dbUrl);
			} else {
				INMConfiguration.setURL (new URL (dbUrl));
			}
			
			// SSL properties are read from the configurator again for each session and are null
			// when SSL is absent or disabled.
			session = new SyneNiaSessionImpl (dbUrl, authenticationList, getSSLProperties());
			// Added only after construction succeeds, so a failed session never reaches close().
			sessionList.add(session);
		}
		catch(MalformedURLException e){
			throw CLLException.createCLLException ("INMCLE0106", e, new Object[0]);
		}
		return session;
	}

	
	public SyneNiaSession createSession (final HttpServletRequest request, final ITomcatSettings tomcatSettings) throws CLLException {
		final String dbUrl = getDbUrl();
		
		SyneNiaSession session = null;
		try {
			if (tomcatSettings != null) {
				INMConfiguration.setTomcatSettingsAndCrrUrl (tomcatSettings, dbUrl);
			} else {
				INMConfiguration.setURL (new URL (dbUrl));
			}
			
			// Same flow as the credential overload, but authentication is taken from the servlet
			// request.
			session = new SyneNiaSessionImpl (dbUrl, request, getSSLProperties());
			sessionList.add(session);
		}
		catch(MalformedURLException e){
			throw CLLException.createCLLException ("INMCLE0106", e, new Object[0]);
		}
		return session;
		
	}
	
	public DiagnosticHandler getDiagnosticHandler () {
		return diagnosticHandler;
	}
	
	
	
	/**
	 * Falls back to "en" when any step fails; the error is logged with that fallback as the
	 * message argument.
	 */
	public String getGuestUserLocale(){
		String locale = "en";
		Connection connection = null;
		SyneNiaConnectionService connectionSerevice = null;
		SyneNiaRegistryService regService = null;
		try{
			connectionSerevice = SyneNiaConnectionService.getInstance();
			// A dedicated guest connection is opened only for this lookup and closed in finally,
			// separate from any tracked session.
			connection = connectionSerevice.createConnection (getDbUrl(), "INTERNAL\\guest", getGuestPassword(), getSSLProperties());
			regService = (SyneNiaRegistryService) connection.getRegistryService();
			// The language code is returned, not the display name.
			locale = regService.getUserAccountLocale().getLanguage();
			
		}catch (Exception e) {
			final CLLMessage message = new CLLMessage("INMCLW0109", Locale.getDefault (), new Object[] { locale});
			LOGGER.error (message.getMessage(), e);
		} finally{
			try{
				// connection stays null if getInstance or createConnection failed, and closing is
				// skipped then.
				if (connection != null){
					connection.close();
				}
			}catch(JAXRException jaxrExp){
				final CLLMessage message = new CLLMessage("INMCLW0110", Locale.getDefault (), new Object[0]);
				LOGGER.error (message.getMessage());
			}
		}
		return locale;
	}
	
	private String getGuestPassword () {
		return "";
	}
	

	/**
	 * Closes all the <code>SyneNiaSession</code> objects created by the current
	 * instance of this <code>SyneNiaService</code>.
	 */
	public void close () {
		// Each close runs in its own try, so one failing session does not stop the rest; the list
		// is not cleared afterward.
		for (SyneNiaSession session : sessionList) {
			try {
				session.close();
			} catch (CLLException cllException) {
				LOGGER.error (cllException.getMessage(), cllException);
			}
		}
	}

	private boolean isGuestEnabled () throws CLLException {
		boolean isGuestEnabled = false;
		// Only the first Guest item is read; parseBoolean yields false for anything but a
		// case-insensitive "true", including a missing attribute.
		final Collection<ConfiguratorItem> configuratorItems = (Collection<ConfiguratorItem>) defaultConfigurator.getItems ("/GUIConfiguration/UIProperties/LoginPage/Guest");
		if (configuratorItems != null) {
			final ConfiguratorItem item = configuratorItems.iterator().next();
			isGuestEnabled = Boolean.parseBoolean (item.getAttributeValue ("visiblity"));
			LOGGER.debug ("Guest Access enabled :" + isGuestEnabled);
		}
		return isGuestEnabled;
	}

	public String getDbUrl () throws CLLException {
		String dbUrl = null;
		// Returns null when the SyneNia section is absent. Otherwise the "url" of the first
		// item is used.
		final Collection<ConfiguratorItem> configuratorItems = (Collection<ConfiguratorItem>) defaultConfigurator.getItems ("/GUIConfiguration/SyneNia");
		if (configuratorItems != null) {
			// Only the first item's url is used; a non-null but empty collection makes next()
			// throw NoSuchElementException.
			final ConfiguratorItem item = configuratorItems.iterator().next();
			dbUrl = item.getAttributeValue ("url");
			LOGGER.debug ("Database Url :" + dbUrl);
		}
		return dbUrl;
	}


	/**
	 * Returns null unless an SSL item exists and isSSLEnabled accepts its sslusage value;
	 * otherwise each keystore, truststore and csurl attribute is mapped onto its security property
	 * key.
	 */
	private Properties getSSLProperties () throws CLLException {
		Properties sslProperties = null;
		final Collection<ConfiguratorItem> configuratorItems = (Collection<ConfiguratorItem>) defaultConfigurator.getItems ("/GUIConfiguration/SSL");
		if (configuratorItems != null) {
			final Iterator<ConfiguratorItem> it = configuratorItems.iterator();
			// Unlike getDbUrl, an empty collection is checked with hasNext and simply yields null.
			if (it.hasNext()) {
				final ConfiguratorItem item = it.next();
				
				//set the ssl properties only if the ssl usage is not disabled
				final String sslUsage = item.getAttributeValue ("sslusage");
				if (ServletSSLParameters.isSSLEnabled(sslUsage)) {

					final ServletSSLParameters sslParams = new ServletSSLParameters();

					String paramValue = item.getAttributeValue ("keystore");
					sslParams.applySSLProperty ("com.zallador.synenia.security.keyStore", paramValue);

					paramValue = item.getAttributeValue ("keystoretype");
					sslParams.applySSLProperty ("com.zallador.synenia.security.keyStoreType", paramValue);

					paramValue = item.getAttributeValue ("keystorepassword");
					sslParams.applySSLProperty ("com.zallador.synenia.security.keyStorePassword", paramValue);

					paramValue = item.getAttributeValue ("truststore");
					sslParams.applySSLProperty ("com.zallador.synenia.security.trustStore", paramValue);

					paramValue = item.getAttributeValue ("truststoretype");
					sslParams.applySSLProperty ("com.zallador.synenia.security.trustStoreType", paramValue);

					paramValue = item.getAttributeValue ("truststorepassword");
					sslParams.applySSLProperty ("com.zallador.synenia.security.trustStorePassword", paramValue);

					paramValue = item.getAttributeValue ("csurl");
					sslParams.applySSLProperty ("com.zallador.synenia.security.crrUrl", paramValue);

					sslProperties =  sslParams.getSSLProperties();
				}
			}
		}
		LOGGER.debug ("SSP Properties :" + sslProperties);
		return sslProperties;
	}


	public Configurator getConfigurator () throws CLLException {
		return defaultConfigurator;
	}

	
	public String requestAccount(Map<Object, Object> userInfoMap) throws CLLException {
		LOGGER.debug ("Registering user using SyneNiaService................." );
		// A new registrator is created on every call, and its status string is returned unchanged.
		final UserRegistrator userRegistrator = new UserRegistratorImpl();
		String status = userRegistrator.requestAccount(userInfoMap);
		LOGGER.debug ("User registration using SyneNiaService is completed.................");
		return status;
	}

	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.service.SyneNiaService#requestAccount(com.zallador.synenia.api.privilege.onboarding.OnboardingRequest)
	 */
	@Override
	public void requestAccount(OnboardingRequest req) throws CLLException {
		CLLMessage message = null;

		try {
			INMConfiguration inmConfig =  INMConfiguration.getInstance();								   
			Gson gson = new Gson();		     
			// The request is serialized with Gson and sent to the onboarding privilege URL from
			// INMConfiguration; the returned int is treated as a status code.
			int response = CLLUtil.invokeService(inmConfig.getOnboardingPrvilegeServiceUrl(), gson.toJson(req));
			// Only 420, 421, 422, 401 and 500 produce an error; any other code, for example 200 or
			// 404, falls to default and the method returns normally.
			switch(response){
			case 420:
				// Each message is localized with the guest user's locale, which opens its own
				// guest connection for every lookup.
				message = new CLLMessage ("INMCLE0319", new Locale(getGuestUserLocale()), new Object[0]);
				break;
			case 421:
				message = new CLLMessage ("INMCLE0320", new Locale(getGuestUserLocale()), new Object[0]);
				break;
			case 422:
				message = new CLLMessage ("INMCLE0321", new Locale(getGuestUserLocale()), new Object[0]);
				break;
			case 401:
				message = new CLLMessage ("INMCLE0134", new Locale(getGuestUserLocale()), new Object[0]);
				break;
			case 500:
				message = new CLLMessage ("INMCLI0002", new Locale(getGuestUserLocale()), new Object[0]);
				break;
			default:
				LOGGER.debug("Request completed succesfully.");
			}
		} 
		catch (MalformedURLException e) {
			// URL and I/O failures are reported with the same message key as status 500.
			message = new CLLMessage ("INMCLI0002", new Locale(getGuestUserLocale()), new Object[0]);
			LOGGER.error(e.getMessage(), e);
		}catch (IOException e) {
			message = new CLLMessage ("INMCLI0002", new Locale(getGuestUserLocale()), new Object[0]);
			LOGGER.error(e.getMessage(), e);
		}

		// Throwing after the try gives every error path one exit carrying its chosen message.
		if (message != null) {
			throw  new CLLException(message);
		}

	}

	/**
	 * This method checks if SyneNia is running under ASoA edition or not,
	 * using a guest session.
	 */
	@Override
	public boolean isActiveSoaEdition() throws CLLException {
		boolean isActiveSoaEdition = false;

		try {
			// The guest session goes through the URL-based path, so it is also held in
			// sessionList.
			SyneNiaSession guestSession = createSession();
			// The cast holds because createSession() always builds a SyneNiaSessionImpl.
			SyneNiaConnection connection = ((SyneNiaSessionImpl)guestSession).getConnection();
			isActiveSoaEdition = connection.isActiveSoaEdition();
			// Skipped if isActiveSoaEdition throws JAXRException; the session still stays in
			// sessionList for close().
			guestSession.close();
		} catch (JAXRException jAXRException) {
			// A JAXRException yields false and is logged only at debug level; a CLLException from
			// createSession propagates to the caller.
			LOGGER.debug (jAXRException.getMessage(), jAXRException);
		}
		return isActiveSoaEdition;
	}

	private boolean isGuestLogin(final Collection<Object> authenticationList) {
		// True only for a list holding exactly one PasswordAuthentication with the internal guest
		// user name; two entries, even both for guest, give false.
		if (authenticationList != null && authenticationList.size() == 1) {
			Object authenticationObject = authenticationList.iterator().next();
			if (authenticationObject instanceof PasswordAuthentication) {
				PasswordAuthentication passwordAuthentication = (PasswordAuthentication) authenticationObject;
				if (passwordAuthentication.getUserName().equals("INTERNAL\\guest")) {
					return true;
				}
			}
		}
		return false;
	}

	

}
