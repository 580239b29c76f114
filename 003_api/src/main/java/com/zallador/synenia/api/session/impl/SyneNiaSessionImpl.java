/*
 * Opens one repository session over a SyneNiaConnection and hands out the managers, configurators
 * and XQuery connections that the rest of the API works through. The connection comes from one of
 * three sources: a credential list, an authenticated servlet request, or a connection that is
 * already open. Every constructor ends in init, which opens or wraps the connection, creates the
 * object factory, the default configurator and the context map, and marks the session active. Most
 * getters call validateSession first, then build their manager on first use and cache it in a
 * transient field. close releases the cache token, temp files, cached configuration and, for
 * connections the session opened itself, the JAXR, XQuery and resource connections. Private
 * helpers assemble localized About topics from connection, deployment and system data.
 */
package com.zallador.synenia.api.session.impl;

import com.synenia.favorites.FavoriteManager;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.assettype.ProfileManager;
import com.synenia.jaxr.assettype.ProfilePermissionManager;
import com.synenia.lcmapi.LCMAdminManager;
import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMFactory;
import com.synenia.lcmapi.LCMRegistryService;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.synenia.notification.NotificationManager;
import com.synenia.registry.versionmanagementservices.VersionManager;
import com.synenia.registry.versionmanagementservices.VersionManagerFactory;
import com.synenia.util.RepositoryConnector;
import com.synenia.util.RepositoryConnectorFactory;
import com.zallador.synenia.api.about.AboutTopic;
import com.zallador.synenia.api.about.ClientAboutInfo;
import com.zallador.synenia.api.about.impl.AboutTopicImpl;
import com.zallador.synenia.api.about.impl.AboutTopicValueImpl;
import com.zallador.synenia.api.activity.ActivityManager;
import com.zallador.synenia.api.assetnavigator.AssetNavigatorManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.common.util.WebDavClient;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.RestServiceStack;
import com.zallador.synenia.api.configurator.impl.ConfigurationFileFactory;
import com.zallador.synenia.api.configurator.impl.ConfiguratorImpl;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.HelpCenter;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.ScheduledReportManager;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.CSOActionManager;
import com.zallador.synenia.api.csom.action.impl.ExtendedActionsManager;
import com.zallador.synenia.api.csom.action.runtime.VirtualizationService;
import com.zallador.synenia.api.csom.action.runtime.impl.GatewayManager;
import com.zallador.synenia.api.csom.attribute.CSODefaultAttributes;
import com.zallador.synenia.api.csom.attribute.impl.CSODefaultAttributesImpl;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.impl.SyneNiaObjectFactory;
import com.zallador.synenia.api.csom.impl.HelpCenterImpl;
import com.zallador.synenia.api.csom.runtime.RuntimeManager;
import com.zallador.synenia.api.csom.runtime.impl.RuntimeManagerImpl;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.VirtualizationServiceImpl;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.diagnostic.DiagnosticHandler;
import com.zallador.synenia.api.diagnostic.impl.DiagnosticHandlerImpl;
import com.zallador.synenia.api.diagnostic.impl.EmailConfiguration;
import com.zallador.synenia.api.exporter.SyneNiaExporter;
import com.zallador.synenia.api.exporter.impl.SyneNiaExporterManager;
import com.zallador.synenia.api.runtime.APIGatewayManager;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.runtime.impl.APIGatewayManagerImpl;
import com.zallador.synenia.api.runtime.impl.DeploymentManagerImpl;
import com.zallador.synenia.api.service.impl.SyneNiaConnectionService;
import com.zallador.synenia.api.session.CSOUriGenerator;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.ssl.TrustedContext;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.commons.util.ShortTermTokenCache;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.PolicyLifeCycleManager;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.soalink.RuntimeFactory;
import com.zallador.synenia.soalink.api.ApiKeyManager;
import com.zallador.synenia.soalink.api.OAuth2ClientManager;
import com.zallador.synenia.soalink.deployment.Deployer;
import com.zallador.cst.util.security.Credentials;
import com.zallador.security.jaas.login.SagCredentials;
import com.zallador.security.jaas.principals.SagGroupPrincipal;
import com.zallador.security.jaas.principals.SagUserPrincipal;
import com.zallador.security.jaas.util.SINUtils;
import com.zallador.util.messages.I18NString;
import com.zallador.xqj.extension.TXQConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.xquery.XQConnection;
import javax.xml.xquery.XQException;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

/**
 * A session over one SyneNia connection. It holds lazily built managers, configurators, locales
 * and temp files, and most getters refuse to work once the session is closed. All state is
 * transient, and writeObject stores only the connection data.
 */
public class SyneNiaSessionImpl implements SyneNiaSession {
    
  private static final Logger LOGGER = Logger.getLogger(SyneNiaSessionImpl.class);  
	private static final long serialVersionUID = 1L;
	/**
	 * Created in init with this session. The object, type, search, condition, action, activity,
	 * report and asset navigator managers are all obtained through it.
	 */
	private transient SyneNiaObjectFactory objectFactory;
	private transient DiagnosticHandler diagnosticHandler;
	/**
	 * Cached result of getOwner and never cleared. close uses its id to drop the static
	 * configuration cache entry.
	 */
	private transient User owner;
	/**
	 * Set by init from the connection service. close nulls it only for sessions that opened their
	 * own connection, and a null value alone makes isClosed report true.
	 */
	private transient SyneNiaConnection connection;
	/**
	 * Fetched lazily from the registry service's underlying connection. Like the read-only one
	 * below, close shuts it only when the session did not receive its connection from outside.
	 */
	private transient XQConnection xqConnection;
  private transient XQConnection xqReadOnlyConnection;
	/**
	 * defaultConfigurator is built in init. The user and organization configurators start null and
	 * are set on the first call with a non-null argument; that first instance is then returned for
	 * every later argument.
	 */
	private transient Configurator defaultConfigurator;
	private transient Configurator userConfigurator;
	private transient Configurator orgConfigurator;	
	private transient BusinessLifeCycleManager lifeCycleManager;
	private transient BusinessQueryManager queryManager;
	private transient LCMRuntimeManager lcmRuntimeManager;
	private transient LCMAdminManager lcmAdminManager;
	private transient CSOMResourceAccessManager resourceAccessManager;
	private transient NotificationManager notificationManager;
	private transient FavoriteManager favoriteManager;
	private transient RepositoryConnector repositoryConnector;
	private transient WebDavClient webDavClient;
	private transient ProfileManager profileManager;
	private transient ProfilePermissionManager profilePermissionManager;
	private transient RuntimeManager runtimeManager;
	private transient PolicyLifeCycleManager policyLifeCycleManager;
  private transient PolicyQueryManager policyQueryManager;
  private transient DeploymentManager deploymentManager;
	private transient APIGatewayManager apigatewayManager;
	private transient ApiKeyManager apiKeyManager;
	private transient OAuth2ClientManager oauth2ClientManager;
	private transient GatewayManager gatewayManager;
	private transient CSODefaultAttributesImpl csoDefaultAttributes;
	/**
	 * Each of these locales is resolved lazily. defaultLocale is read without validateSession, so
	 * it can still localize the closed-session error.
	 */
	private transient Locale ownerAccountLocale;
	private transient Locale displayLocale;
	private transient Locale defaultLocale;
	private transient JAXRAccessor jaxrAccessor;
	private transient CSOUriGenerator uriGenerator = new BUIUriGenerator(this);
	/**
	 * Connection data kept for opening the connection and for writeObject. In the servlet path,
	 * password holds the short-term token id rather than a typed password.
	 */
	private transient String dbUrl;
  private transient String userName;
  private transient char[] password;
  /**
   * Left null by the servlet constructor. init fills it with a single PasswordAuthentication only
   * when there is neither an incoming connection nor a request.
   */
  private transient Collection<Object> authenticationList;
  /**
   * Set only by the servlet-request constructor. Its presence makes init take the subject-based
   * path and return early.
   */
  private transient HttpServletRequest httpServletRequest;
  private transient Properties sslProperties;
  /**
   * Set true at the end of every init path and false at the end of close. isClosed combines it
   * with the connection state.
   */
  private transient Boolean isActiveSession = false;
  private static final String SMTP_HOST = "mail.smtp.host";
	private static final String SMTP_PORT = "mail.smtp.port";
	private static final String MAIL_REPLYTO = "mail.replyto";
	private static final String SMTP_CONNECTION_TIMEOUT = "mail.smtp.connectiontimeout";
	private static final String SMTP_AUTH_ENABLE = "mail.smtp.auth";	
	private static final String SMTP_USERNAME = "mail.username";
	/**
	 * Maps SMTP property names to About message ids. A LinkedHashMap keeps the email topic in the
	 * same order as the puts in initiliazeSmtpPropertiesMap.
	 */
	private transient Map<String, String> smtpPropertyMessageMap = new LinkedHashMap<String, String>();
	/**
	 * True only for sessions built from an existing connection. Such a connection is wrapped
	 * rather than opened, and close leaves it open.
	 */
	private transient boolean inComingConn;
	/**
	 * Session-scoped key/value store created in init. The context methods at the end of the class
	 * read and write it.
	 */
	private transient Map<Object, Object> contextObjectMap;
	/**
	 * Files registered by createTempFile or addTempFile. The list is deleted and then nulled by
	 * removeTempFiles.
	 */
	private transient ArrayList<File> tempFiles;
	private transient ExtendedActionsManager extendedActionsMgr;	
	/**
	 * Set only when addEntryToShortTermCache registers a token. The entry is then cleared again on
	 * close.
	 */
	private transient ShortTermTokenCache shortTermTokenCache;
	private transient Object shortTermCacheEntry;
	private transient SyneNiaExporter swaggerExporter;
	private transient SyneNiaExporter openAPIExporter;

	/**
	 * Relative path appended to the configuration base directory when the passman directory
	 * property is unset (see setHttpServletRequest).
	 */
	private static final String PASSMAN_CONFIG_LOCATION = "../../files/security/passman";
  private static final String PASSMAN_PROPERTY = "com.zallador.synenia.passman.dir";

	@SuppressWarnings("unchecked")
	public SyneNiaSessionImpl(String dbUrl, Collection<Object> authenticationList, Properties sslProperties) throws CLLException {
	  this.dbUrl = dbUrl;
	  // Only a single PasswordAuthentication entry fills userName and password. With several
	  // entries or another type, both stay null, and init hands the whole list to the connection
	  // service unchanged.
	  if(authenticationList.size() == 1) {
	    Object authenticationObject = authenticationList.iterator().next();
	    if(authenticationObject instanceof PasswordAuthentication) {
	      PasswordAuthentication passwordAuthentication = (PasswordAuthentication) authenticationObject;
	      this.userName = passwordAuthentication.getUserName();
	      this.password = passwordAuthentication.getPassword();
	    }
	  }
	  this.authenticationList = authenticationList;
	  this.sslProperties = sslProperties;		
	  init();
	}

	@SuppressWarnings("unchecked")
	public SyneNiaSessionImpl(String dbUrl, HttpServletRequest httpServletRequest, Properties sslProperties) throws CLLException {
	  this.dbUrl = dbUrl;
	  this.httpServletRequest = httpServletRequest;
	  this.sslProperties = sslProperties;		
	  init();
	}
	
	/**
	 * Wraps an already open connection. Its credentials are copied first, so getUserName,
	 * getPassword and writeObject have values.
	 */
	public SyneNiaSessionImpl(SyneNiaConnection conn) throws CLLException {
		this.connection = conn;
		setPasswordAuthentication(conn);
		// Must be set before init, so that init wraps the connection instead of opening a new one
		// and close later leaves it open.
		inComingConn = true;	
		init();
	}	
	
	/**
	 * Deletes temp files still registered if the session is collected without close. After close
	 * the list is null, so this step does nothing.
	 */
	protected void finalize()  throws Throwable {
	    removeTempFiles();
	    super.finalize();
	 }

	/**
	 * Scans every credential on the connection, and if several are PasswordAuthentication the last
	 * one wins. A JAXRException is printed and rethrown as a CLLException carrying its message.
	 */
	private void setPasswordAuthentication(SyneNiaConnection conn) throws CLLException {
		try {
			for (Object obj : conn.getCredentials()) {
				if (obj instanceof PasswordAuthentication) {
					PasswordAuthentication passwordAuthentication = (PasswordAuthentication) obj;
					this.userName = passwordAuthentication.getUserName();
					this.password = passwordAuthentication.getPassword();
				}

			}
		} catch (JAXRException e) {
			e.printStackTrace();
			throw CLLException.createCLLException(e.getMessage(), e, new Object[0]);
		}
	}

  /**
   * Builds SagCredentials around the request and authenticates through TrustedContext. A null
   * security context and any RuntimeException both become CLLException INMCLE0134, so callers see
   * one error id for any failure to authenticate the request.
   */
  private Subject obtainSubject(HttpServletRequest request) throws CLLException
  {
    Subject subject = null;    
    try {
      SagCredentials sagCredentials = new SagCredentials();
      sagCredentials.setServletRequest(request);
      Object secContext = TrustedContext.authenticate(sagCredentials);
      if (secContext == null) {
        throw CLLException.createCLLException("INMCLE0134",
            new Object[0]);
      }
  
      subject = TrustedContext.getAuthenticatedSubject(secContext);
    } catch (RuntimeException e) {
      throw CLLException.createCLLException("INMCLE0134",e, new Object[0]);
    }    
    
    return subject;
  }
	
	/**
	 * Chooses how the connection is made. With no incoming connection, list or request, userName
	 * and password are wrapped into a new one-element list. With a request, the subject is
	 * authenticated and the method returns early. Otherwise the incoming connection is wrapped or
	 * a new one is opened from the list.
	 */
	private void init() throws CLLException {
		// Read from a system property and passed to ConfiguratorImpl as is, even when null.
		String configDir = System.getProperty("com.zallador.synenia.api.configuration.basedir");
    SyneNiaConnectionService connectionService = SyneNiaConnectionService.getInstance();
    if (!(inComingConn) && authenticationList == null && httpServletRequest == null) {		  
      PasswordAuthentication passwordAuth = new PasswordAuthentication(userName, password);
    	authenticationList = new ArrayList<Object>();
    	authenticationList.add(passwordAuth);
    }else if(httpServletRequest != null){
    	Subject subject = obtainSubject(httpServletRequest);
    	//add user to cache
    	addEntryToShortTermCache(subject);
    	// The password is the short-term token id when addEntryToShortTermCache registered one.
    	// Otherwise it may be null, so an empty array stands in.
    	PasswordAuthentication pa = new PasswordAuthentication(userName,  password != null ? password : new char[0]);
  		// This branch repeats the common setup below and returns, because here the connection
  		// comes from the subject rather than from a credential list.
  		this.connection = (SyneNiaConnection) connectionService.createConnection(this.dbUrl, subject, pa, this.sslProperties);      
  		this.objectFactory = new SyneNiaObjectFactory(this);
  		this.defaultConfigurator = new ConfiguratorImpl(configDir);
  		this.userConfigurator = null;
  		this.orgConfigurator = null;
  		this.isActiveSession = true;
  		this.contextObjectMap = new HashMap<Object, Object>();
  		this.extendedActionsMgr = new ExtendedActionsManager(this);
  		return;
    }
   		
		if (inComingConn) {
			// The incoming connection is passed through the connection service, and its result
			// replaces the field.
			Connection connection = connectionService.createConnection(this.connection);
			this.connection = (SyneNiaConnection) connection;
		} else {
			Connection connection = connectionService.createConnection(this.dbUrl, this.authenticationList, this.sslProperties);
			this.connection = (SyneNiaConnection) connection;
		}

		this.objectFactory = new SyneNiaObjectFactory(this);
		this.defaultConfigurator = new ConfiguratorImpl(configDir);
		this.userConfigurator = null;
		this.orgConfigurator = null;
		this.isActiveSession = true;
		this.contextObjectMap = new HashMap<Object, Object>();
		this.extendedActionsMgr = new ExtendedActionsManager(this);
	}

	@Override
	public SyneNiaObjectManager getSyneNiaObjectManager() throws CLLException {
		// validateSession throws INMCLI0121 once the session or its JAXR connection is closed.
		// Every factory-backed getter below starts with this check.
		validateSession();
		return this.objectFactory.getSyneNiaObjectManager();
	}

	@Override
	public SyneNiaObjectTypeManager getSyneNiaObjectTypeManager() throws CLLException {
		validateSession();
		return this.objectFactory.getSyneNiaObjectTypeManager();
	}

	@Override
	public CSOSearchManager getSyneNiaObjectSearchManager() throws CLLException {
		validateSession();
		return this.objectFactory.getSyneNiaSearchManager();
	}

	/**
	 * Rebuilds the default configurator if the field is null. validateSession runs first, so after
	 * close this throws instead of rebuilding.
	 */
	public Configurator getConfigurator() throws CLLException {
		validateSession();
		if (this.defaultConfigurator == null) {
			String configDir = System.getProperty("com.zallador.synenia.api.configuration.basedir");
			this.defaultConfigurator = new ConfiguratorImpl(configDir);
		}
		return this.defaultConfigurator;
	}

	@Override
	public Configurator getConfigurator(User user) throws CLLException {
		validateSession();
		if ((this.userConfigurator == null) && (user != null)) {
			String configDir = System.getProperty("com.zallador.synenia.api.configuration.basedir");
			this.userConfigurator = new ConfiguratorImpl(configDir, this, user);
		}
		return this.userConfigurator;
	}

	@Override
	public Configurator getConfigurator(Organization organization) throws CLLException {
		validateSession();
		if ((this.orgConfigurator == null) && (organization != null)) {
			String configDir = System.getProperty("com.zallador.synenia.api.configuration.basedir");
			this.orgConfigurator = new ConfiguratorImpl(configDir, this, organization);
		}
		return this.orgConfigurator;
	}

	public DiagnosticHandler getDiagnosticHandler() throws CLLException {
		validateSession();
		if (this.diagnosticHandler == null) {
			this.diagnosticHandler = new DiagnosticHandlerImpl(this);
		}
		return this.diagnosticHandler;
	}

	@Override
	public User getOwner() throws CLLException {
		validateSession();
		if (this.owner == null) {
			try {
				SyneNiaRegistryService csr = (SyneNiaRegistryService) this.connection.getRegistryService();
				javax.xml.registry.infomodel.User jaxrUser = csr.getCaller();
				this.owner = (User) this.getSyneNiaObjectManager().getObject(jaxrUser.getKey().getId());
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0105", e, new Object[0]);
			}
		}
		return this.owner;
	}

	@Override
	public Locale getOwnerLocale() throws CLLException {
		validateSession();
		if (this.ownerAccountLocale == null) {
		  User user = getOwner();
      Configurator userConfigurator = getConfigurator(user);
      String localeString = null;
      if (inComingConn) {
        try {
          SyneNiaRegistryService registryService = (SyneNiaRegistryService) this.connection.getRegistryService();
          this.ownerAccountLocale = registryService.getUserAccountLocale();
        } catch(JAXRException e) {
          e.printStackTrace();
          throw CLLException.createCLLException(e.getMessage(), e, new Object[0]);
        }
      } else {	
        localeString = userConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");
        if ((localeString != null) && (!localeString.isEmpty())) {
          this.ownerAccountLocale = I18NString.createLocale(localeString);        
        } else {
          // get the default JVM locale
          this.ownerAccountLocale = Locale.getDefault();            
				}
			}
		}
		return this.ownerAccountLocale;
	}

	@Override
	public synchronized void close() {
		if (!isClosed()) {
	    removeEntryFromShortTermCache();
	    //Remove temporary files for the current user session.
		  removeTempFiles();
			try {
				if (this.owner != null) {
				  // First we need to remove cached configuration instances in a static cache.
				  // It's necessary for ensuring that sessions with the same user will read
				  // the resource files from the Repository instead of a static cache.
				  ConfigurationFileFactory.getInstance().removeCachedInstance(owner.getId());
				}
				// The configurators are dropped even when the owner was never loaded.
				this.orgConfigurator = null;
				this.userConfigurator = null;
				this.defaultConfigurator = null;			
			} catch (CLLException cllException) {
		    LOGGER.error(cllException.getMessage(), cllException);
			}
			try {
				// Close the JAXR connection only if it is not an incoming connection
				if (!inComingConn) {
					// The connection is nulled before the query connections are closed. From this
					// point isClosed already reports true.
					this.connection.close();
					this.connection = null;
					if (this.xqConnection != null) {
						this.xqConnection.close();
					}
					if (this.xqReadOnlyConnection != null) {
						this.xqReadOnlyConnection.close();
					}
					if(this.resourceAccessManager != null) {
					  this.resourceAccessManager.close();
					}
				}
			} catch (JAXRException e) {
	      LOGGER.error(e.getMessage(), e);
			} catch (XQException e) {
			  LOGGER.error(e.getMessage(), e);
			} catch (CLLException cllException) {
        LOGGER.error(cllException.getMessage(), cllException);
			}
      this.isActiveSession = false;
		}
	}
	
  /**
   * A session counts as closed when the flag is false, the field is null, or the JAXR connection
   * reports closed. A JAXRException while asking is logged and the session is treated as open.
   */
  public synchronized boolean isClosed()
  {    
	  boolean isSessionClosed = !this.isActiveSession || (this.connection == null);
    if(isSessionClosed) {
      return true;
    }
    
    boolean isJAXRConnectionClosed = false;
    try {
      isJAXRConnectionClosed = (this.connection != null) && this.connection.isClosed();
    } catch (JAXRException e) {
      LOGGER.error("Error while checking JAXR Connection closure", e);
    }

    return isJAXRConnectionClosed;
  }

	@Override
	public CSOSearchConditionManager getSyneNiaObjectConditionManager() throws CLLException {
		validateSession();
		return this.objectFactory.getCSOSearchConditionManager();
	}

	@Override
	public CSOActionManager getActionManager() throws CLLException {
		validateSession();
		return this.objectFactory.getSyneNiaActionManager();
	}

	/**
	 * Taken once from the registry service and cached. A JAXRException is wrapped as INMCLE0108
	 * with the manager name as argument, the same scheme the query manager getter uses.
	 */
	public BusinessLifeCycleManager getBusinessLifeCycleManager() throws CLLException {
		validateSession();
		try {
			if (this.lifeCycleManager == null)
				this.lifeCycleManager = this.connection.getRegistryService().getBusinessLifeCycleManager();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0108", e, new Object[] { "BusinessLifeCycleManager" });
		}
		return this.lifeCycleManager;
	}

	public BusinessQueryManager getBusinessQueryManager() throws CLLException {
		validateSession();
		try {
			if (this.queryManager == null) {
				this.queryManager = this.connection.getRegistryService().getBusinessQueryManager();
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0108", e, new Object[] { "BusinessQueryManager" });
		}
		return this.queryManager;
	}

	/**
	 * Builds a fresh LCMFactory and LCMRegistryService, but only on the first call, since the
	 * manager is then cached.
	 */
	public LCMRuntimeManager getLCMRuntimeManager() throws CLLException {
		validateSession();
		if (this.lcmRuntimeManager == null) {
			try {
				LCMFactory lcmFactory = LCMFactory.newInstance();
				LCMRegistryService lcmRegistryService = lcmFactory.createLCMRegistryService(this.connection);
				this.lcmRuntimeManager = lcmRegistryService.getLCMRuntimeManager();
			} catch (LCMException e) {
				throw CLLException.createCLLException("INMCLE0108", e, new Object[] { "LCMRuntimeManager" });
			}
		}
		return this.lcmRuntimeManager;
	}

	public LCMAdminManager getLCMAdminManager() throws CLLException {
		validateSession();
		// Builds its own LCMRegistryService independently of getLCMRuntimeManager, so the two
		// managers do not share one.
		if (this.lcmAdminManager == null) {
			try {
				LCMFactory lcmFactory = LCMFactory.newInstance();
				LCMRegistryService lcmRegistryService = lcmFactory.createLCMRegistryService(this.connection);
				this.lcmAdminManager = lcmRegistryService.getLCMAdminManager();
			} catch (LCMException e) {
				throw CLLException.createCLLException("INMCLE0108", e, new Object[] { "LCMRuntimeManager" });
			}
		}
		return this.lcmAdminManager;
	}

	/**
	 * Replaces the jaxrAccessor field with a new accessor on every call, then asks
	 * VersionManagerFactory for a manager bound to it. The manager itself is not stored in a field
	 * here.
	 */
	public VersionManager getVersionManager() throws CLLException {
		validateSession();
		VersionManager versionManager;
		try {
			jaxrAccessor = new JAXRAccessor(connection);
			versionManager = VersionManagerFactory.getInstance(jaxrAccessor);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0108", e, new Object[] { "JAXRAccessor" });
		}
		return versionManager;
	}

	/**
	 * Unlike most getters, this one skips validateSession. It reuses any accessor that
	 * getVersionManager stored last.
	 */
	public JAXRAccessor getJAXRAccessor() throws CLLException {
		if (jaxrAccessor == null)
			try {
				jaxrAccessor = new JAXRAccessor(connection);
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0108", e, new Object[] { "JAXRAccessor" });
			}
		return jaxrAccessor;
	}

	@Override
	public ActivityManager getActivityManager() throws CLLException {
		validateSession();
		return this.objectFactory.getActivityManager();
	}

	@Override
  public ScheduledReportManager getScheduledReportManager() throws CLLException
  {
		validateSession();
		return objectFactory.getScheduledReportManager();
  }
	
	public ActivityManager getActivityManager(User user) throws CLLException {
		validateSession();
		return this.objectFactory.getActivityManager(user);
	}

	@Override
	public SyneNiaConnection getConnection() throws CLLException {
		validateSession();
		return this.connection;
	}

	/**
	 * Synchronized so that concurrent callers share one XQConnection taken from the registry
	 * service's underlying connection.
	 */
	public synchronized XQConnection getXQConnection() throws CLLException {
		validateSession();
		if (this.xqConnection == null) {
			try {
			  SyneNiaRegistryService regService = (SyneNiaRegistryService) connection.getRegistryService();
				this.xqConnection = regService.getConnection().getXQConnection();
			} catch (JAXRException jaxrException) {
				throw CLLException.createCLLException("INMCLE0108", jaxrException, new Object[] { "XQConnection" });
			}
		}
		return this.xqConnection;
	}
	
  /**
   * Same pattern as getXQConnection, but for the read-only XQuery connection, cached in its own
   * field.
   */
  public synchronized XQConnection getReadOnlyXQConnection() throws CLLException
  {
    validateSession();
    if (this.xqReadOnlyConnection == null) {
      try {
        SyneNiaRegistryService regService = 
          (SyneNiaRegistryService) connection.getRegistryService();
        this.xqReadOnlyConnection = 
          regService.getConnection().getReadonlyXQConnection();
      } catch (JAXRException jaxrException) {
          throw CLLException.createCLLException("INMCLE0108", jaxrException, 
          new Object[] { "XQReadOnlyConnection" });
      }
    }
    return this.xqReadOnlyConnection;
  }

	/**
	 * Built around this session's connection. close shuts it together with the query connections
	 * when the session owns the connection.
	 */
	public CSOMResourceAccessManager getResourceAccessManager() throws CLLException {
	  validateSession();
	  if(this.resourceAccessManager == null) {
	    this.resourceAccessManager = new CSOMResourceAccessManager(this.connection);
	  }
	  return this.resourceAccessManager;
	}

  @Override
  public synchronized CSODefaultAttributes getCSODefaultAttributes() throws CLLException
  {
    validateSession();
    // Needs nothing from the connection; only the session check ties it to this session.
    if (this.csoDefaultAttributes == null) {
      this.csoDefaultAttributes = new CSODefaultAttributesImpl();
    }
    return this.csoDefaultAttributes;
  }
   
	/**
	 * Reads the credentials from the connection rather than from the session fields. If no
	 * PasswordAuthentication is present, Credentials gets two nulls. Every exception, checked or
	 * not, becomes INMCLE0108.
	 */
	public RepositoryConnector getRpositoryConnector() throws CLLException {
		validateSession();
		if (this.repositoryConnector == null) {
			try {
				String userName = null;
				String password = null;
				for (Object obj : connection.getCredentials()) {
					if (obj instanceof PasswordAuthentication) {
						PasswordAuthentication passwordAuthentication = (PasswordAuthentication) obj;
						userName = passwordAuthentication.getUserName();
						password = new String(passwordAuthentication.getPassword());
					}

				}
				Credentials credentials = new Credentials(userName, password);
				this.repositoryConnector = RepositoryConnectorFactory.newRepositoryConnector(this.connection,
						credentials);
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0108", e, new Object[] { "RpositoryConnector" });
			} catch (Exception e) {
				throw CLLException.createCLLException("INMCLE0108", e, new Object[] { "RpositoryConnector" });
			}
		}
		return this.repositoryConnector;
	}

	public NotificationManager getNotificationManager() throws CLLException {
		validateSession();
		try {
			// A JAXRException from the constructor is reported with a plain text message instead
			// of a message id.
			if (this.notificationManager == null) {
				this.notificationManager = new NotificationManager(this.connection);
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("Failed to get the NotificationManager", e, new Object[0]);
		}
		return this.notificationManager;
	}

	public FavoriteManager getFavoriteManager() throws CLLException {
		validateSession();
    try {
      if (this.favoriteManager == null) {
        this.favoriteManager = new FavoriteManager(this.connection);
      }
    } catch (JAXRException e) {
      throw CLLException.createCLLException("INMCLE0108", e, new Object[0]);
    }
    return this.favoriteManager;
	}

	public ProfileManager getProfileManager() throws CLLException {
	  validateSession();
	  if(this.profileManager == null) {
	    this.profileManager = new ProfileManager(this.connection);
	  }
	  return this.profileManager;
	}
	
	public ProfilePermissionManager getProfilePermissionManager() throws CLLException {
    validateSession();
    if(this.profilePermissionManager == null) {
      this.profilePermissionManager = new ProfilePermissionManager(this.connection);
    }
    return this.profilePermissionManager;
  }	

  /**
   * Built with the owner locale, so the first call also loads the owner and, for sessions not
   * built from an incoming connection, the user configurator.
   */
  public RuntimeManager getRuntimeManager() throws CLLException {
    validateSession();
    if (this.runtimeManager == null) {
      this.runtimeManager = new RuntimeManagerImpl(this, getOwnerLocale());
    }

    return this.runtimeManager;
  }

	@Override
	public DeploymentManager getDeploymentManager() throws CLLException {
		validateSession();
		if (deploymentManager == null) {
			deploymentManager = new DeploymentManagerImpl(this);
		}
		return deploymentManager;
	}

	public APIGatewayManager getAPIGatewayManager() throws CLLException {
		validateSession();
		if (apigatewayManager == null) {
			// The only manager here constructed without a reference to the session or its
			// connection.
			apigatewayManager = new APIGatewayManagerImpl();
		}
		return apigatewayManager;
	}

	public ApiKeyManager getApiKeyManager() throws CLLException {
		validateSession();
		if (apiKeyManager == null) {
			try {
				// RuntimeFactory builds the manager from the connection. A JAXRException becomes
				// INMCLE0050 with the manager name; the OAuth2 getter below follows the same
				// scheme.
				apiKeyManager = RuntimeFactory.getAPIKeyManager(this.connection);
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "ApiKeyManager" });
			}
		}
		return apiKeyManager;
	}

	public OAuth2ClientManager getOAuth2ClientManager() throws CLLException {
		validateSession();
		if (oauth2ClientManager == null) {
			try {
				oauth2ClientManager = RuntimeFactory.getOAuth2ClientManager(this.connection);
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "oauth2ClientManager" });
			}
		}
		return oauth2ClientManager;
	}

	public GatewayManager getGatewayManager() throws CLLException {
		validateSession();
		try {
			// A CLLException from the GatewayManager constructor is rewrapped as INMCLE0050 naming
			// the manager.
			if (this.gatewayManager == null) {
				this.gatewayManager = new GatewayManager(this);
			}
		} catch (CLLException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Gateway Manager" });
		}
		return this.gatewayManager;

	}
	
	public ExtendedActionsManager getExtendedActionsManager() throws CLLException {
	  validateSession();
	  try {
	    // init sets this field on every path, so this branch runs only when the field is null at
	    // call time.
	    if(this.extendedActionsMgr == null){
	      this.extendedActionsMgr = new ExtendedActionsManager(this);
	    }
	  } catch (CLLException e) {
	    throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Extended Actions Manager" });
	  }
	  return this.extendedActionsMgr;
	}

	public PolicyLifeCycleManager getPolicyLifeCycleManager() throws CLLException {
		validateSession();
		if (this.policyLifeCycleManager == null) {
			try {
				// PolicyManagerFactory builds the manager from the connection. A PolicyException
				// becomes INMCLE0050, as in the query manager getter below.
				this.policyLifeCycleManager = PolicyManagerFactory.getPolicyLifeCycleManager(this.connection);
			} catch (PolicyException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "PolicyLifeCycleManager" });
			}
		}
		return policyLifeCycleManager;

	}

	public PolicyQueryManager getPolicyQueryManager() throws CLLException {
		validateSession();
		if (this.policyQueryManager == null) {
			try {
				this.policyQueryManager = PolicyManagerFactory.getPolicyQueryManager(this.connection);
			} catch (PolicyException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "PolicyQueryManager" });
			}
		}
		return policyQueryManager;
	}

  /**
   * Skips validateSession because validateSession itself calls this method to localize its error.
   * A closed session therefore still reads the default configurator, rebuilding it if close nulled
   * it.
   */
  private Locale getDefaultLocale() throws CLLException {
    if (this.defaultLocale == null) {
      if(this.defaultConfigurator == null) {
        String configDir = System.getProperty("com.zallador.synenia.api.configuration.basedir");
        this.defaultConfigurator = new ConfiguratorImpl(configDir);
      }      
      String localeString = this.defaultConfigurator.getItemValue("/GUIConfiguration/USER_LOCALE");
      if ((localeString != null) && (!localeString.isEmpty())) {
        this.defaultLocale = I18NString.createLocale(localeString);
      } else {
        // use the default JVM locale
        this.defaultLocale = Locale.getDefault();
      }
    }
    return this.defaultLocale;
  }
  
  // check session status
  private void validateSession() throws CLLException {
    // The message uses the default locale, not the owner's, because resolving the owner calls
    // validateSession again.
    if(isClosed()) {
      CLLMessage msg = new CLLMessage("INMCLI0121", getDefaultLocale(), new Object[0]);
      throw new CLLException(msg);
    } 
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.zallador.synenia.api.session.SyneNiaSession#
   * getURIGenerator()
   */
  @Override
  public CSOUriGenerator getURIGenerator()
  {
    // Returns whatever was set last, without a session check.
    return uriGenerator;
  }
  
  public void setURIGenerator(CSOUriGenerator uriGenerator)
  {
    this.uriGenerator = uriGenerator;
  }

	public HelpCenter getHelpCenter() throws CLLException {
		// Creates a new HelpCenterImpl in the display language on every call.
		return new HelpCenterImpl(getDisplayLanguage());
	}

	@Override
	public Locale getDisplayLanguage() throws CLLException {
		validateSession();
		if (this.displayLocale == null) {
			User user = getOwner();
			Configurator userConfigurator = getConfigurator(user);
			String localeString = userConfigurator.getItemValue("/GUIConfiguration/Language");
			if ((localeString != null) && (!localeString.isEmpty())) {
				this.displayLocale = I18NString.createLocale(localeString);
			} else
				return Locale.getDefault();
		}
		return this.displayLocale;
	}

	public List<AboutTopic> getAboutTopics(ClientAboutInfo clientInfo) throws CLLException {
		List<AboutTopic> topics = new ArrayList<AboutTopic>();
		try {
			// Fetch version details
			topics.add(getServerInfo(clientInfo));

			// Fetch User details.
			topics.add(getUserDetails());

			if (getOwner().isSyneNiaAdministrator()) {
				// Fetch System details
				topics.add(getSystemDetails());

				// Fetch the Email Configuration details
				topics.add(getEmailConfigurationTopic());

				// Fetch the Diagnostic Details
				topics.add(getDiagnosticsTopic());

				// Fetch client specific topics
				if ((clientInfo != null) && (clientInfo.getClientTopicsForAdmin() != null)) {
					topics.addAll(clientInfo.getClientTopicsForAdmin());
				}

				topics.add(getDeploymentInfo());

			}

			// Fetch copyright information.
			topics.add(getCopyRightInformation());

			return topics;
		} catch (Exception t) {
			CLLMessage msg = new CLLMessage("INMCLE0049", getDisplayLanguage(), new Object[0]);
			throw new CLLException(msg, t);
		}
	}

	/**
	 * Reads the diagnostic email settings through EmailConfiguration for this connection and adds
	 * three values: the joined addresses, the template file name and the getPreSubject text.
	 */
	private AboutTopic getDiagnosticsTopic() throws Exception {
		AboutTopicImpl diagnosticsTopic = getAboutTopic("INMCL_ABOUT_TOPIC_TITLE_DIAGNOSTICS_CONFIGURATION");
		EmailConfiguration diagnosticsConfiguration = EmailConfiguration.getInstance(this.connection);

		String commaSeparatedEmailAddresses = getCommaSeparatedEmailAddresses(diagnosticsConfiguration);
		diagnosticsTopic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_DIAGNOSTICS_EMAIL_ADDRESS", commaSeparatedEmailAddresses));

		diagnosticsTopic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_DIAGNOSTICS_TEMPLATE_NAME", diagnosticsConfiguration.getTemplateFileName()));
		
		diagnosticsTopic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_DIAGNOSTICS_EMAIL_SUBJECT", diagnosticsConfiguration.getPreSubject()));
		return diagnosticsTopic;

	}

	/**
	 * Joins the addresses with commas and no spaces; the separator starts empty so none leads. For
	 * example, addresses a and b give "a,b". When isNotEmpty reports false, the result is an empty
	 * string.
	 */
	private String getCommaSeparatedEmailAddresses(EmailConfiguration diagnosticsConfiguration) {
		StringBuilder commaSeparatedEmailAddresses = new StringBuilder();
		Set<String> emailAddresses = diagnosticsConfiguration.getEmailAddresses();
		if (RegistryUtil.isNotEmpty(emailAddresses)) {
		  String separator = "";
			for (String emailAddress : emailAddresses) {
				commaSeparatedEmailAddresses.append(separator);
				commaSeparatedEmailAddresses.append(emailAddress);
				separator = ",";
			}
		}
		return commaSeparatedEmailAddresses.toString();
	}

	/**
	 * Downloads SmtpProperties.xml over WebDAV, parses it as XML properties and adds one value per
	 * mapped property, in map order. A property missing from the file gives a null value. This
	 * uses a fresh WebDavClient, not the cached one from getWebDavClient.
	 */
	private AboutTopic getEmailConfigurationTopic() throws Exception {
		AboutTopicImpl emailConfigurationTopic = getAboutTopic("INMCL_ABOUT_TOPIC_TITLE_EMAIL_CONFIGURATION");

		WebDavClient webDavClient = new WebDavClient(this.connection);

		ByteArrayOutputStream stream = webDavClient.getResource("/projects/SyneNia/configuration/SmtpProperties.xml");

		Properties smtpPropertiesFromWebDAV = new Properties();

		InputStream is = new ByteArrayInputStream(stream.toByteArray());
		smtpPropertiesFromWebDAV.loadFromXML(is);

		initiliazeSmtpPropertiesMap();

		Set<String> propertyNames = smtpPropertyMessageMap.keySet();

		for (String propertyName : propertyNames) {
			String messageId = smtpPropertyMessageMap.get(propertyName);
			String propertyValue = smtpPropertiesFromWebDAV.getProperty(propertyName);
			emailConfigurationTopic.addTopicInfo(getAboutTopicValue(messageId, propertyValue));
		}
		is.close();
		stream.close();

		return emailConfigurationTopic;
	}

	private void initiliazeSmtpPropertiesMap() {
		// Filled on first use only; later About calls reuse the same entries.
		if (smtpPropertyMessageMap.isEmpty()) {
			smtpPropertyMessageMap.put(SMTP_HOST, "INMCL_ABOUT_TOPIC_KEY_EMAIL_SMTP_HOST");
			smtpPropertyMessageMap.put(SMTP_PORT, "INMCL_ABOUT_TOPIC_KEY_EMAIL_SMTP_POST");
			smtpPropertyMessageMap.put(MAIL_REPLYTO, "INMCL_ABOUT_TOPIC_KEY_EMAIL_REPLYTO");
			smtpPropertyMessageMap.put(SMTP_CONNECTION_TIMEOUT, "INMCL_ABOUT_TOPIC_KEY_EMAIL_CONNECTION_TIMEOUT");
			smtpPropertyMessageMap.put(SMTP_AUTH_ENABLE, "INMCL_ABOUT_TOPIC_KEY_EMAIL_AUTH");
			smtpPropertyMessageMap.put(SMTP_USERNAME, "INMCL_ABOUT_TOPIC_KEY_EMAIL_USERNAME");
		}
	}

	/**
	 * The edition text depends on isActiveSoaEdition, and the server version comes from the
	 * connection's XQConnection viewed as a TXQConnection. Client values follow the edition and
	 * version. Administrators also get the query manager URL and, when info is given, the client's
	 * real directory value.
	 */
	private AboutTopic getServerInfo(ClientAboutInfo info) throws Exception {
		AboutTopicImpl topic = getAboutTopic("INMCL_ABOUT_TOPIC_TITLE_TECH_INFO");
		String edition = null;
		if (this.connection.isActiveSoaEdition()) {
			edition = new I18NString("INMCL_ABOUT_TOPIC_EDITION_ACTIVE_SOA").getMessage(getDisplayLanguage());
		} else {
			edition = new I18NString("INMCL_ABOUT_TOPIC_EDITION_COMMUNITY").getMessage(getDisplayLanguage());
		}
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_EDITION", edition));

		TXQConnection txqc = (TXQConnection) this.connection.getXQConnection();
		String value = txqc.getServerVersion();
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_CRR_VERSION", value));

		if ((info != null) && (info.getClientAboutValues() != null)) {
			topic.getTopicInfo().addAll(info.getClientAboutValues());
		}

		if (this.getOwner().isSyneNiaAdministrator()) {
			topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_CRR_URL", this.connection.getQueryManagerURL()));
			if (info != null) {
				topic.addTopicInfo(info.getClientRealDirLocation());
			}
		}

		return topic;
	}

	private AboutTopic getUserDetails() throws Exception {
		// Adds the owner's display name, owner locale and display language, with the locales in
		// Locale.toString form such as en_US.
		AboutTopicImpl topic = getAboutTopic("INMCL_ABOUT_TOPIC_TITLE_USER_DETAILS");
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_EMAIL_USERNAME", this.getOwner().getDisplayName()));
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_USER_LOCALE", this.getOwnerLocale().toString()));
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_USER_DISPLAY_LANGUAGE", this.getDisplayLanguage().toString()));
		return topic;
	}

	/*
	 * Deployment Information
	 */
	private AboutTopic getDeploymentInfo() throws Exception { 
		// Six values from the deployment manager, its configuration and CLLUtil, each as yes/no
		// text or a number. getDeploymentManager creates the manager if needed.
		AboutTopicImpl topic = getAboutTopic("INMCL_ABOUT_TOPIC_TITLE_DEPLOYMENT");
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_AXISFREE", this.getAxisFreeValue()));
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_DEPLOY_PERMISSION", this.getDeployPermissionValue()));
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_DEPLOY_TIMEOUT", this.getDeployTimeoutValue()));
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_DEPLOY_BATCHSIZE", this.getDeployBatchValue()));
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_OVWR_RUNTIME_CONFIGURATION", this.getDeployOvwrRuntimeConfiguration()));
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_RUNTIME_ENFORCEMENT", this.getRuntimeEnforcementsEnabled()));
		return topic;
	}

	private String getAxisFreeValue() throws CLLException { 
		DeploymentManager deploymentManager = getDeploymentManager();
		RestServiceStack stack = deploymentManager.getRestServiceStack();
		// Yes only when the REST stack is exactly AXISFREE.
		return (stack == RestServiceStack.AXISFREE) ? getMsg("INMCL_STR_YES") : getMsg("INMCL_STR_NO");
	}

	private String getDeployPermissionValue() throws CLLException {
		DeploymentManager deploymentManager = getDeploymentManager();
		return deploymentManager.isSuppressDeploymentPermission() ? getMsg("INMCL_STR_YES") : getMsg("INMCL_STR_NO");
	}

	/**
	 * Applies the configured timeout to a throwaway Deployer and reports what it reads back, so
	 * the shown value is the Deployer's view of the setting. Any failure shows "-".
	 */
	private String getDeployTimeoutValue() throws CLLException { 
		try {
			Deployer dep = new Deployer(connection);
			dep.setTransactionTimeout(getDeploymentManager().getDeploymentConfig().getTimeout());
			return Integer.toString(dep.getTransactionTimeout());
		} catch (Exception e) {
			return "-";
		}
	}

	/**
	 * Same pattern as the timeout, for the batch size: the value is read back from a throwaway
	 * Deployer, and any failure shows "-".
	 */
	private String getDeployBatchValue() throws CLLException { 
		try {
			Deployer dep = new Deployer(connection);
			dep.setBatchSize(getDeploymentManager().getDeploymentConfig().getBatchSize());
			return Integer.toString(dep.getBatchSize());
		} catch (Exception e) {
			return "-";
		}
	}

	private String getDeployOvwrRuntimeConfiguration() throws CLLException {
		 return getDeploymentManager().getDeploymentConfig().isOverwriteRuntimeConfiguration() ? getMsg("INMCL_STR_YES") : getMsg("INMCL_STR_NO");
		 
	}
	
	private String getRuntimeEnforcementsEnabled() throws CLLException {
		 return CLLUtil.isRunTimeEnforcementEnabled()? getMsg("INMCL_STR_YES") : getMsg("INMCL_STR_NO");
		
	
	}
	
	/**
	 * Localizes a message id in the display language. The yes/no texts in the deployment topic all
	 * come from here.
	 */
	private String getMsg(String id) throws CLLException {
		return new I18NString(id).getMessage(getDisplayLanguage());
	}

	/*
	 * System Information
	 */
	private AboutTopic getSystemDetails() throws Exception {
		// OS name and version are joined by a space, so name X and version 1.0 give "X 1.0". The
		// JRE version and JVM default locale follow.
		StringBuffer sb = new StringBuffer();
		sb.append(System.getProperties().getProperty("os.name")).append(" ").append(System.getProperties().getProperty("os.version"));
		AboutTopicImpl topic = getAboutTopic("INMCL_ABOUT_TOPIC_TITLE_SYSTEM_INFORMATION");
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_OS", sb.toString()));
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_JRE_VERSION", System.getProperties().getProperty("java.version")));
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_KEY_DEFAULT_LOCALE", Locale.getDefault().toString()));

		return topic;
	}

	/*
	 * Copyright information
	 */
	private AboutTopic getCopyRightInformation() throws Exception {
		// Both the key and the value of each entry are looked up from the same message id, so they
		// carry the same text.
		AboutTopicImpl topic = getAboutTopic("INMCL_ABOUT_TOPIC_TITLE_COPYRIGHT");
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_1", new I18NString("INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_1").getMessage(getDisplayLanguage())));
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_2", new I18NString("INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_2").getMessage(getDisplayLanguage())));
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_4", new I18NString("INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_4").getMessage(getDisplayLanguage())));
		topic.addTopicInfo(getAboutTopicValue("INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_5", new I18NString("INMCL_ABOUT_TOPIC_VALUE_COPYRIGHT_5").getMessage(getDisplayLanguage())));
		return topic;
	}

	/**
	 * Stores the raw id, the localized key for that id and the given value. getDisplayLanguage
	 * runs on every call, so every About helper needs an open session.
	 */
	private AboutTopicValueImpl getAboutTopicValue(String id, String value) throws Exception {
		AboutTopicValueImpl topicValue = new AboutTopicValueImpl();
		topicValue.setId(id);
		topicValue.setKey(new I18NString(id).getMessage(getDisplayLanguage()));
		topicValue.setValue(value);
		return topicValue;
	}

	private AboutTopicImpl getAboutTopic(String id) throws Exception {
		// Stores the raw id and its localized title. Values are added afterwards by the calling
		// helper.
		AboutTopicImpl topic = new AboutTopicImpl();
		topic.setId(id);
		topic.setTitle(new I18NString(id).getMessage(getDisplayLanguage()));
		return topic;
	}

	public void sync() throws CLLException {
		// Delegates to the owner's configurator, creating it if this is the first request for it.
		getConfigurator(getOwner()).sync();
	}

	/**
	 * Writes the session's connection data to the serialization stream.
	 */
	private void writeObject(ObjectOutputStream outPutStream) {
		try {
			// Every instance field is transient, so defaultWriteObject adds no field data. The
			// four objects follow in a fixed order that any reader must match: SSL properties,
			// URL, encoded user name, encoded password. An IOException is printed and not
			// rethrown.
			outPutStream.defaultWriteObject();			
			outPutStream.writeObject(this.sslProperties); 
			outPutStream.writeObject(this.dbUrl);
			outPutStream.writeObject(this.userName == null ? null : encode(this.userName));
			outPutStream.writeObject(this.password == null ? null : encode(new String(this.password)));
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public WebDavClient getWebDavClient() throws CLLException {
    validateSession();
    // Cached per session. It throws INMCLE0108 for any construction failure.
    if (this.webDavClient == null) {
      try {
        this.webDavClient = new WebDavClient(this.connection);
      }
			catch (Exception e) {
				throw CLLException.createCLLException("INMCLE0108", e, new Object[] { "WebDavClient" });
			}
		}
		return this.webDavClient;
	}
	
	/**
	 * Turns UTF-8 bytes into Base64 text; for example, "ab" becomes "YWI=". UTF-8 is always
	 * available on the Java platform, so the catch branch does not run in practice.
	 */
	public String encode(String value){
	  String encodedString = null;
	  try {
      byte[] encodedBytes = Base64.encodeBase64(value.getBytes("UTF-8"));	       
      encodedString = new String(encodedBytes,"UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }	  
	  return encodedString;
	}
	
	/**
	 * Inverse of encode: "YWI=" gives back "ab".
	 */
	public String decode(String value) throws IOException{
	  byte[] decodedBytes = Base64.decodeBase64(value.getBytes("UTF-8"));	       
	  return new String(decodedBytes,"UTF-8");
	}	
	
	 /**
	  * Does not store the request. It passes the request and URL to INMConfiguration and, only if
	  * the JVM-wide passman property is unset, sets that property once. For example, a base dir of
	  * /opt/cfg on a system using "/" gives /opt/cfg/../../files/security/passman. If the base dir
	  * is null, only the relative path is used.
	  */
	 public void setHttpServletRequest(HttpServletRequest request)
	 {
	   INMConfiguration.setTomcatAndCrrUrl(request, this.dbUrl);
	   if (System.getProperty(PASSMAN_PROPERTY) == null)
	   {
	        StringBuffer sb = new StringBuffer();
	        String reqPath = System.getProperty("com.zallador.synenia.api.configuration.basedir");
	        if (reqPath != null)
	        {
	             sb.append(reqPath);
	             if ((!(reqPath.endsWith("\\"))) && (!(reqPath.endsWith("/")))) {
	                 sb.append(File.separatorChar);
	             }
	        }
	        sb.append(PASSMAN_CONFIG_LOCATION);
	        System.setProperty(PASSMAN_PROPERTY, sb.toString());
	   }
	 }
	 
	 public String getUserName() {
	   return userName;
	 }
	 
	 public String getPassword() {
	   // Returns a new String on each call. In the servlet path this is the short-term token id.
	   return password == null ? null : new String(password);
	 }
	 
	 public VirtualizationService getVirtualizationService() throws CLLException {
     // Creates a new service on every call, without a session check.
     return new VirtualizationServiceImpl(this);
   }
	 
	 /* (non-Javadoc)
	  * @see com.zallador.synenia.api.session.SyneNiaSession#getBaseDir()
	  */
	 public String getBaseDir() throws CLLException {
	       // Ensures a trailing slash: "/opt/cfg" becomes "/opt/cfg/", "/opt/cfg/" is unchanged,
	       // and null stays null. A path ending in a backslash still gets "/" appended.
	       String baseDir = System.getProperty("com.zallador.synenia.api.configuration.basedir");
	       return (baseDir == null || baseDir.endsWith("/")) ? baseDir : baseDir + "/";
	 }
	 
	 /**
	  * Probes the database with a fixed concept lookup. Only failures whose cause message contains
	  * INOQJE0029 or INMJRE0001 count as down; a successful lookup or any other failure returns
	  * true.
	  */
	 public boolean isDBAlive() {
	   try {
	     getBusinessQueryManager().findConceptByPath("/uddi:66457a9a-e9df-98a7-0f91-b640b2356cdf");
	   } catch (JAXRException exception) {
	          if(exception.getCause().getMessage().contains("INOQJE0029") || exception.getCause().getMessage().contains("INMJRE0001")) {
	              return false;
	          }
     	   } catch (CLLException exception) {
	          if(exception.getCause() != null && exception.getCause().getMessage() != null && (exception.getCause().getMessage().contains("INOQJE0029") || exception.getCause().getMessage().contains("INMJRE0001"))) {
	              return false;
	          }
	    }
	    
	    return true;
   }
	 
	 /**
	  * Stores the value in the map created in init. A duplicate key replaces the earlier value.
	  */
	 public void putObjectsInContext(Object key, Object value) {
	   this.contextObjectMap.put(key, value); 
 	 }

	 public Object getObjectFromContext(Object key) {
	   return this.contextObjectMap.get(key);
	 }
	 
	 public Object removeObjectFromContext(Object key) {
	   return this.contextObjectMap.remove(key);
	 }
	 
	 public Map<Object, Object> getAllContextObjects() {
	   // The read-only view still reflects later puts and removes.
	   return Collections.unmodifiableMap(this.contextObjectMap);
	 }

	 /*add CL into short term cahce*/
	 private void addEntryToShortTermCache(Subject subject) throws CLLException {
	    // Takes the first user principal's qualified name as userName. Only a name containing a
	    // backslash leads to a token: groups whose names contain a backslash are collected, a
	    // token is registered for the user and those groups, and the token id becomes the password
	    // that init passes to createConnection. Any failure is logged and rethrown as INMCLE0134.
	    try {
	      SagUserPrincipal[] userPrincipals = SINUtils.getSagUserPrincipals(subject);
	      if (userPrincipals.length > 0) {
	        SagUserPrincipal userPrincipal = userPrincipals[0];
	        this.userName = userPrincipal.getQualifiedName();
	        if(userName.indexOf('\\') != -1){
	          SagGroupPrincipal[] groupPrincipals = SINUtils.getSagGroupPrincipals(subject);	                  
	          Collection<String> groupIds = new ArrayList<String>();
	          // For example, groups DOMAIN\g1 and g2 yield only DOMAIN\g1.
	          for(SagGroupPrincipal groupPrincipal :groupPrincipals){
	          	if(groupPrincipal.getQualifiedName().indexOf('\\') != -1){
	          		groupIds.add(groupPrincipal.getQualifiedName());
	          	}
	          }  
	
	          if(this.shortTermTokenCache == null){
	            this.shortTermTokenCache = new ShortTermTokenCache();
	          }
              
	          this.shortTermCacheEntry = this.shortTermTokenCache.putToken(this.userName, groupIds.toArray(new String[groupIds.size()]));
	          this.password = this.shortTermTokenCache.getId(shortTermCacheEntry).toCharArray();
	          if (LOGGER.isInfoEnabled()) {
	            LOGGER.info("addEntryToShortTermCache(): " + this.shortTermCacheEntry);
	          }	  
	        }
	      }
	    } catch (Exception e) {
	        e.printStackTrace();
	        LOGGER.error("SIN error:" , e);
	        throw CLLException.createCLLException("INMCLE0134", e, new Object[0]);
	    }	  
	 }
	 
	 /*remove CL from short term cahce*/
	 private void removeEntryFromShortTermCache(){
	   // The cache object is set together with the entry, so it is non-null whenever an entry
	   // exists.
	   if(this.shortTermCacheEntry != null) {
	     if (LOGGER.isInfoEnabled()) {
	       LOGGER.info("removeEntryFromShortTermCache(): " + this.shortTermCacheEntry);
	     }	        
	     this.shortTermTokenCache.clearToken(this.shortTermCacheEntry);
	   }
	 }
	 
	 public File createTempFile(String prefix, String suffix, File directory) throws IOException{
	   // Registers the file so that close or finalize deletes it. deleteOnExit, set in
	   // addTempFile, is a second path at JVM exit.
	   File tempFile = File.createTempFile(prefix, suffix, directory);
	   addTempFile(tempFile);
	   return tempFile;
	 }
	 
	 public void addTempFile(File tempFile){
	   if(tempFile != null) {
	     tempFile.deleteOnExit();
       if(this.tempFiles == null){
         this.tempFiles = new ArrayList<File>();
       }
       this.tempFiles.add(tempFile);
	   }
	 }
	 
	 private void removeTempFiles(){
	   if(this.tempFiles != null){
	     // Delete failures are logged at info level and otherwise ignored. The list is dropped
	     // either way, which leaves failed files to deleteOnExit.
	     for(File tempFile : this.tempFiles){
	       if(tempFile.exists()){
	         boolean result = tempFile.delete();
	         if(!result && LOGGER.isInfoEnabled()){
	           LOGGER.info("delete failed: " + tempFile);
	         }
	       }
	     }
	     this.tempFiles = null;
	   }
	 }
	 
	 @Override
	 public AssetNavigatorManager getAssetNavigatorManager() throws Exception
	 {
	 	 // Same session check as the other factory-backed getters.
	 	 validateSession();
	 	 return objectFactory.getAssetNavigatorManager();
	 }

	/**
	 * The exporter is resolved once from a fixed category key; getSyneNiaObjectManager checks
	 * the session first.
	 */
	public SyneNiaExporter getSyneNiaSwaggerExporter() throws CLLException {
		if (null == this.swaggerExporter) {
			SyneNiaExporterManager manager = new SyneNiaExporterManager(this);
			Category swaggerCategory = (Category) this.getSyneNiaObjectManager().getObject("uddi:81240676-8b71-11e4-8843-fb2b46ee65e7");
			this.swaggerExporter = manager.getExporter(swaggerCategory);
		}
		return this.swaggerExporter;
	}

	public SyneNiaExporter getSyneNiaOpenAPIExporter() throws CLLException {
		// Same pattern as the Swagger exporter, with a different category key and its own cache
		// field. Once set, neither exporter is cleared by close, and a cached exporter is returned
		// without a session check.
		if (null == this.openAPIExporter) {
			SyneNiaExporterManager manager = new SyneNiaExporterManager(this);
			Category swaggerCategory = (Category) this.getSyneNiaObjectManager().getObject("uddi:55185dbe-6368-11ea-a4d9-fa134eaf21b3");
			this.openAPIExporter = manager.getExporter(swaggerCategory);
		}
		return this.openAPIExporter;
	}
}
