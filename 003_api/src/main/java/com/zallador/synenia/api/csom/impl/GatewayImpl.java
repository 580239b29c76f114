/*
 * Wraps a gateway registry object and reads and writes its properties as named string slots
 * through the JAXR life-cycle manager, keeping the two passwords outside the registry. The
 * constructor takes the connection from the session and caches its life-cycle and query managers,
 * which the setters and the association queries rely on. Passwords are written through
 * setPasswordToPassman, which stores the secret in an external password service and keeps only its
 * handle in a slot. Readers resolve that handle through a password manager built from files found
 * via a system property. getGatewayConfiguration gathers the properties into one transfer object,
 * and the association getters map linked registry objects back into API objects through the
 * session's object manager.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.passman.SyneNiaPasswordManager;
import com.synenia.passman.SyneNiaPasswordManagerException;
import com.synenia.passman.SyneNiaPasswordManagerFactory;
import com.synenia.passman.ServiceClientUtil;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.synenia.soalink.util.SOALinkUtil;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

public class GatewayImpl extends SyneNiaRegistryObjectImpl implements Gateway {

	/**
	 * Slot names use the qualified "{namespace}local" form, and every getter and setter for a
	 * property must use the same constant so that both reach the same slot.
	 */
	private String SLOT_NAME_DEPLOYMENTENDPOINT = "{http://namespaces.SyneNia.com/Schema}Endpoint";
	private String SLOT_NAME_USER = "{http://namespaces.SyneNia.com/Schema}Gateway_Username";
	private String SLOT_NAME_PASSWORD = "{http://namespaces.SyneNia.com/Schema}Gateway_Password";
	private String SLOT_NAME_GATEWAY_TENANT_ID = "{http://namespaces.SyneNia.com/Schema}TenantId";
	
	// Slot names for SyneNia credentials
	private String SLOT_NAME_CS_USER = "{http://namespaces.SyneNia.com/Schema}SyneNia_Username";
	/**
	 * The password slots hold only a handle into the password service, never the password itself.
	 */
	private String SLOT_NAME_CS_PASSWORD = "{http://namespaces.SyneNia.com/Schema}SyneNia_Password";
	/**
	 * Prefix that keeps the second password's handle distinct from the gateway password handle;
	 * used by setSyneNiaPassword.
	 */
	private static final String STR_SYNENIA_PASSWORD_HANDLE = "SyneNia_Password";
	
	private static final Logger LOGGER = Logger.getLogger(GatewayImpl.class);
	
	/**
	 * Read once when the class loads, so a log level changed later does not switch the
	 * debug-or-error choice in the catch blocks.
	 */
	private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();

	/**
	 * Shared by the password helpers, which cast it to SyneNiaConnection and read its credentials,
	 * query manager URL and SSL properties.
	 */
	private Connection connection;

	private BusinessLifeCycleManager lcm;

	/**
	 * The wrapped object that every slot accessor reads and writes.
	 */
	private RegistryObject gatewayRO;
	
	/**
	 * Used only by getObjectsByAssociationType to resolve the association concept and run the
	 * association search.
	 */
	private BusinessQueryManager bqm;

	/**
	 * Both managers are fetched once here; a registry failure becomes INMCLE0049 with "Gateway" as
	 * its argument, so no half-built instance is returned.
	 */
	public GatewayImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
		super(session,registryObject);
		this.gatewayRO = registryObject;

		// Requires the session to be a SyneNiaSessionImpl, because the connection is taken from
		// it.
		connection = ((SyneNiaSessionImpl) super.session).getConnection();
		try {
			this.lcm = this.connection.getRegistryService().getBusinessLifeCycleManager();
			this.bqm = this.connection.getRegistryService().getBusinessQueryManager();
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0049", jaxrEx, new Object[]{"Gateway"});
		}
	}
	
	/**
	 * Takes the display name of the object's virtual type, which requires the wrapped object to be
	 * a SyneNiaRegistryObject.
	 */
	public String getGatewayType() throws CLLException
	{
		try {
			SyneNiaInternationalString name = (SyneNiaInternationalString)((SyneNiaRegistryObject)this.gatewayRO).getVirtualObjectType().getName();

			return name.getLocalStringValue(null);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"Gateway Type"});
		}
	}

	/**
	 * Returns null when the slot is absent; a present slot is assumed to hold at least one value,
	 * and only the first one is returned.
	 */
	@Override
	public String getEndpoint() throws CLLException {

		String host = null;
		try {
			Slot endpointSlot = this.gatewayRO.getSlot(SLOT_NAME_DEPLOYMENTENDPOINT);

			if (endpointSlot != null)
				host = (String) endpointSlot.getValues().iterator().next();

			return host;

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[]{"Gateway Endpoint"});
		}
	}

	/**
	 * A missing slot is created and attached, while an existing one has its values replaced by a
	 * single-value collection. Unlike setUser, this method has no null guard, so a null endpoint
	 * is passed on.
	 */
	public void setEndpoint(String endpoint) throws CLLException {

		try {
			Slot endpointSlot = this.gatewayRO.getSlot(SLOT_NAME_DEPLOYMENTENDPOINT);

			if (endpointSlot == null) {
				endpointSlot = this.lcm.createSlot(SLOT_NAME_DEPLOYMENTENDPOINT, endpoint, "xs:string");
				this.gatewayRO.addSlot(endpointSlot);
			} else {
				endpointSlot.setValues(RegistryUtil.getAsCollection(endpoint));
			}
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051", jaxrEx, new Object[]{"Gateway Endpoint"});
		}
	}

	@Override
	public String getUser() throws CLLException {

		String user = null;
		try {
			Slot userNameSlot = this.gatewayRO.getSlot(SLOT_NAME_USER);

			if (userNameSlot != null)
				user = (String) userNameSlot.getValues().iterator().next();

			return user;

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[]{"Gateway user"});
		}
	}

	/**
	 * A null user leaves the slot as it is, so null cannot be used to clear it.
	 */
	public void setUser(String user) throws CLLException {

		if (user == null)
			return;

		try {
			Slot userSlot = this.gatewayRO.getSlot(SLOT_NAME_USER);

			if (userSlot == null) {
				userSlot = this.lcm.createSlot(SLOT_NAME_USER, user, "xs:string");
				this.gatewayRO.addSlot(userSlot);
			} else {
				userSlot.setValues(RegistryUtil.getAsCollection(user));
			}
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051", jaxrEx, new Object[]{"Gateway user"});
		}
	}

	private String pwd = null;
	private String cspwd = null;

	/**
	 * Resolves the handle stored in the slot through a freshly built password manager. It returns
	 * null both when the slot is absent and when the manager could not be built.
	 */
	@Override
	public String getPassword() throws CLLException {

		String userPwd = null;
		try {
			Slot pwdSlot = this.gatewayRO.getSlot(SLOT_NAME_PASSWORD);

			if (pwdSlot != null) {
				// Get SyneNia password manager implementation
				SyneNiaPasswordManager csPassmanManager = getCSPassmanManager((SyneNiaConnection) this.connection);
				if (csPassmanManager != null) {
					// Read the gateway password from password manager
					userPwd = csPassmanManager.retrievePassword((String) pwdSlot.getValues().iterator().next());
				}

			}

			return userPwd;

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[]{"Gateway password,"});
		}
	}

	/**
	 * The gateway password is stored under the bare object id as its handle.
	 */
	public void setPassword(String password) throws CLLException {

		if (password == null)
			return;
		
		setPasswordToPassman(password, SLOT_NAME_PASSWORD, getId() );
	}

	/**
	 * Same pattern as getUser but for the second credential pair: the first slot value, or null
	 * when the slot is absent.
	 */
	public String getSyneNiaUser() throws CLLException {

		String csUser = null;
		try {
			Slot csUserSlot = this.gatewayRO.getSlot(SLOT_NAME_CS_USER);

			if (csUserSlot != null)
				csUser = (String) csUserSlot.getValues().iterator().next();

			return csUser;

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[]{"SyneNia user"});
		}
	}

	public void setSyneNiaUser(String user) throws CLLException {

		if (user == null)
			return;

		try {
			Slot csUserSlot = this.gatewayRO.getSlot(SLOT_NAME_CS_USER);

			if (csUserSlot == null) {
				csUserSlot = this.lcm.createSlot(SLOT_NAME_CS_USER, user, "xs:string");
				this.gatewayRO.addSlot(csUserSlot);
			} else {
				csUserSlot.setValues(RegistryUtil.getAsCollection(user));
			}
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051", jaxrEx, new Object[]{"SyneNia user"});
		}
	}

	/**
	 * Mirrors getPassword for the second password slot, and builds a new password manager on each
	 * call.
	 */
	public String getSyneNiaPassword() throws CLLException {

		String userPwd = null;
		try {
			Slot pwdSlot = this.gatewayRO.getSlot(SLOT_NAME_CS_PASSWORD);

			if (pwdSlot != null) {
				// Get SyneNia password manager implementation
				SyneNiaPasswordManager csPassmanManager = getCSPassmanManager((SyneNiaConnection) this.connection);
				if (csPassmanManager != null) {
					// Read the SyneNia password from password manager
					userPwd = csPassmanManager.retrievePassword((String) pwdSlot.getValues().iterator().next());
				}

			}

			return userPwd;

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[]{"SyneNia password"});
		}
	}

	/**
	 * Ignores null, so null never clears a stored password.
	 */
	public void setSyneNiaPassword(String password) throws CLLException {

		if (password == null)
			return;

		// The handle is prefixed so it differs from the gateway password handle, which is the bare
		// id. For id "k" the handles are "k" and "SyneNia_Password:k".
		setPasswordToPassman(password, SLOT_NAME_CS_PASSWORD, STR_SYNENIA_PASSWORD_HANDLE + ":" + getId() );
	}
	
	
	/**
	 * Adds a classification built from the category's concept; a null category does nothing, and
	 * the category must be a CategoryImpl.
	 */
	public void setSandbox(Category sandbox) throws CLLException
	{
		// Earlier classifications are not removed here, so calling this twice adds a second
		// classification.
		if (sandbox != null) {
			try
			{
				Concept concept = (Concept)((CategoryImpl)sandbox).registryObject;
				
				Classification classification = lcm.createClassification(concept);
				if (classification != null) {
					this.gatewayRO.addClassification(classification);
				}
			}
			catch (JAXRException e)
			{
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"Gateway Sandbox Classification"});
			}
		}
	}

	/**
	 * Scans the classifications for the first concept in one fixed classification scheme and
	 * returns the API object for that concept, or null when none matches.
	 */
	@Override
	public Category getSandbox() throws CLLException
	{
		Category sandboxCategory = null;
		try
		{
			
			Collection classifications = this.registryObject.getClassifications();
			for (Iterator iterator = classifications.iterator(); iterator.hasNext();)
			{
				Classification classification = (Classification)iterator.next();
				SyneNiaConcept concept = (SyneNiaConcept)classification.getConcept();
				// Concepts outside that scheme, and classifications with no concept, are skipped.
				if ((concept != null) && ("uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd".equals(concept.getClassificationSchemeKey().getId())))
				{
					Category category = (Category)(session.getSyneNiaObjectManager()).getObject(concept.getKey().getId());                     
					sandboxCategory = category;
					break;
				}
			}
		}
		catch (JAXRException e)
		{
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[]{"Gateway Sandbox Classification"});
		}
		
		return sandboxCategory;
	}
	
	/**
	 * Builds a detached snapshot; each property is read through its own getter, so any failure
	 * becomes a CLLException.
	 */
	@Override
	public GatewayConfiguration getGatewayConfiguration() throws CLLException
	{
		GatewayConfiguration configuration = new GatewayConfiguration();
		
		try
		{
			configuration.setKey(this.gatewayRO.getKey().getId());
			configuration.setName(getName());
			configuration.setDescription(getDescription());
			
			configuration.setType(getGatewayType());
			configuration.setDeploymentEndpoint(getEndpoint());
			configuration.setUser(getUser());
			configuration.setCsUser(getSyneNiaUser());
			// Must run before the two password fields are read below, because it is what fills
			// them.
			readPasswords();
			configuration.setCsPassoword(cspwd);			
			configuration.setPassword(pwd);
			// Stores only the organization's id, not the organization object.
			configuration.setOrganization(getOrganization().getId());
			configuration.setGatewayTenantId(getGatewayTenantId());
			
			/**
			 * Gateway isRegistered flag
			 */
			configuration.setRegistered(readIsRegisteredSlot()); 
			
			/**
			 * Web application URL
			 */
			configuration.setGatewayWebAppUrl(readGatewayWebAppUrl()); 
			
			Category sandbox = getSandbox();
			// Without a sandbox classification the field stays unset.
			if (sandbox != null) {
				configuration.setSandboxClassification(sandbox.getId());
			}
			return configuration;
		}
		catch (JAXRException e)
		{
			throw CLLException.createCLLException("INMCLE0050",  session.getOwnerLocale(), e,  new Object[]{"Gateway Configuration"});
		}
		
	}

	/**
	 * Only the exact first value "true" counts; "TRUE", any other value, an absent slot or an
	 * empty slot all give false.
	 */
	private boolean readIsRegisteredSlot() throws JAXRException {	
		String slotName = "{http://namespaces.SyneNia.com/Schema}isRegistered";		
		Slot slot = this.gatewayRO.getSlot(slotName);
		if (slot != null && RegistryUtil.isNotEmpty(slot.getValues())) {
			return slot.getValues().iterator().next().equals("true") ? true : false;
		}
		return false;
	}
	
	/**
	 * Unlike getGatewayWebAppUrl, this checks for empty values and uses toString, so an empty slot
	 * gives null instead of failing.
	 */
	private String readGatewayWebAppUrl() throws JAXRException {	
		String slotName = "{http://namespaces.SyneNia.com/Schema}webAppURL";
		Slot slot = this.gatewayRO.getSlot(slotName);
		if (slot != null && RegistryUtil.isNotEmpty(slot.getValues())) {
			return slot.getValues().iterator().next().toString();			
		}
		return null;
	}

	/**
	 * Removes the old slot first, then stores the new secret using the connected user's
	 * credentials and records the handle in a fresh slot.
	 */
	private void setPasswordToPassman(String password, String password_slot, String handle) throws CLLException {
		try {
			// The removal happens before anything else, so if no PasswordAuthentication credential
			// is found the slot stays removed and nothing is stored.
			this.gatewayRO.removeSlot(password_slot);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0051", e, new Object[]{"Password"});
		}

		if (null != password) {
			try {
				PasswordAuthentication passwordAuthentication = null;
				
				// Read the credentials of connected user
				Set credSet = this.connection.getCredentials();
				Iterator iterator = credSet.iterator();
				// Only the first PasswordAuthentication in the credential set is used.
				while (iterator.hasNext()) {
					Object obj = iterator.next();
					if (obj instanceof PasswordAuthentication) {
						passwordAuthentication = (PasswordAuthentication) obj;
						break;
					}

				}
				
				// write the password to pasword manager
				if (null != passwordAuthentication) {
					
					// The configuration is looked up by the connection's query manager URL to get
					// the repository URL.
					INMConfiguration inmConfiguration = INMConfiguration
							.getINMConfig(((SyneNiaConnection) this.connection).getQueryManagerURL());

					String repositoryURL = inmConfiguration.getRepositoryURL();
					// The "SyneNia/SyneNia" segment is cut from the repository URL to get
					// the server base, e.g. "x/SyneNia/SyneNia" becomes "x/". String.replace
					// removes every occurrence, not only a trailing one.
					String tomcatURL = repositoryURL.replace("SyneNia/SyneNia","");
					
					// The connected user's name and password authenticate the store call, and the
					// new secret is filed under the given handle.
					ServiceClientUtil.storePassword(passwordAuthentication.getUserName(), 
														new String(passwordAuthentication.getPassword()),
														handle, password, tomcatURL);

					// and store the password handle in synenia db

					// Check if slot is already created. If not, create it with
					// password handle
					Slot passwordSlot = this.gatewayRO.getSlot(password_slot);

					// The slot is written only after the store call returns, so a failed store
					// leaves no handle behind.
					if (passwordSlot == null) {
						passwordSlot = this.lcm.createSlot(password_slot, handle, "xs:string");
						this.gatewayRO.addSlot(passwordSlot);
					} else {
						// If slot is already present, update it with password
						// handle
						passwordSlot.setValues(RegistryUtil.getAsCollection(handle));
					}

				}
			} catch (Exception ex) {
				throw CLLException.createCLLException("INMCLE0051", ex, new Object[]{"Password"});
			}
		}
	}
	
	/**
	 * This method gets SyneNia password manager implementation
	 * 
	 * @param con
	 * @return SyneNia password manager
	 */
	private SyneNiaPasswordManager getCSPassmanManager(SyneNiaConnection con) {

		FileInputStream passmanConfigContent = null;
		FileInputStream passmanMPWContent = null;
		SyneNiaPasswordManager passwordManager = null;
		ByteArrayInputStream configStream = null;
		ByteArrayInputStream passwordStream = null;
		
		// passman.dir path from system property
		String passmanDir = null;
		try {
			passmanDir = System.getProperty("com.zallador.synenia.passman.dir");

			// get configuration file path
			String passmanConfigPath = passmanDir + "/scPassMan.config.xml";
			passmanConfigContent = new FileInputStream(passmanConfigPath);

			// create a stream of config file
			configStream = new ByteArrayInputStream(readInputStream(passmanConfigContent));

			// Get password file path
			String passmanMPWPath = passmanDir + "/mpw.dat";
			passmanMPWContent = new FileInputStream(passmanMPWPath);
			
			// create a stream of mpw.dat file
			passwordStream = new ByteArrayInputStream(readInputStream(passmanMPWContent));
			
			// Get temporary directory of server
			String tempDir = System.getProperty("java.io.tmpdir");
			
			// Get SyneNia URL from connection
			String repositoryURL = con.getQueryManagerURL();
			
			// pass parameters and get password manager
			passwordManager = SyneNiaPasswordManagerFactory.getPasswordManager(configStream, passwordStream, tempDir, 
									repositoryURL, con.getSSLProperties());

		} catch (FileNotFoundException e) {
			// Missing files are logged as errors only when debug logging is off; otherwise they
			// are logged at debug level.
			if (IS_DEBUG) {
				LOGGER.debug(e.getMessage(), e);
			} else {
				LOGGER.error(e.getMessage(), e);
			}

		} catch (SyneNiaPasswordManagerException ex) {
			if (IS_DEBUG) {
				LOGGER.debug(ex.getMessage(), ex);
			} else {
				LOGGER.error(ex.getMessage(), ex);
			}

		} finally {
			if (passmanConfigContent != null) {
				try {
					passmanConfigContent.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// close the byte array streams
			try {
				if (configStream != null) {
					configStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (passwordStream != null) {
					passwordStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (passmanMPWContent != null) {
				try {
					passmanMPWContent.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return passwordManager;
	}
	
	/**
	 * This method created an byte array from the given inputStream. This method
	 * is used by getCSPassmanManger() method for creating byte array stream
	 * 
	 * @param inStream
	 * @return byte array
	 * @throws SyneNiaPasswordManagerException
	 */
	private byte[] readInputStream(InputStream inStream) throws SyneNiaPasswordManagerException {
		byte[] bytes = null;
		try {
			if (inStream == null) {
				return null;
			} else {
				bytes = new byte[inStream.available()];
				inStream.read(bytes);
				return bytes;
			}
		} catch (IOException ioe) {
			if (IS_DEBUG) {
				LOGGER.debug(ioe.getMessage(), ioe);
			} else {
				LOGGER.error(ioe.getMessage(), ioe);
			}

			throw new SyneNiaPasswordManagerException("Error while passman configurations", ioe);
		}

	}

	/**
	 * Two gateways are equal when their registry objects are equal; a null registry object on this
	 * side makes it unequal even to itself.
	 */
	@Override
	public boolean equals(Object obj){
		if(obj == null || this.registryObject == null){
			return false;
		}
		if(!(obj instanceof GatewayImpl)){
			return false;
		}
		// The identity check comes after the type check, so a gateway with a null registry object
		// returns false above before reaching it.
		if(this == obj){
			return true;
		}
		GatewayImpl impl = (GatewayImpl)obj;
		if(!this.registryObject.equals(impl.registryObject)) 
			return false;
		return true;
	
	}

	/**
	 * Consistent with equals, since both depend only on registryObject. With a null registry
	 * object the result is 151 * 1 + 0 = 151.
	 */
	@Override
	public int hashCode(){
		final int prime = 151;
		int result = 1;
		result = prime * result + ((this.registryObject == null) ? 0 : this.registryObject.hashCode());
		return result;
	}

	/**
	 * Joins the three deployed kinds, services, consumers and aliases, under one association type.
	 * Order is kept, and any duplicates are kept because the list is an ArrayList.
	 */
	@Override
	public Collection<com.zallador.synenia.api.csom.SyneNiaRegistryObject> getDeployedAssets() throws CLLException {
		Collection<com.zallador.synenia.api.csom.SyneNiaRegistryObject> associatedServices =
				getObjectsByAssociationType("uddi:7dc955c0-0f80-11dd-9334-d5944079e387", "Service");
		
		associatedServices.addAll(
				getObjectsByAssociationType("uddi:7dc955c0-0f80-11dd-9334-d5944079e387", "{http://namespaces.SyneNia.com/Schema}ConsumerApplication"));
		
		associatedServices.addAll(
				getObjectsByAssociationType("uddi:7dc955c0-0f80-11dd-9334-d5944079e387", "{http://namespaces.SyneNia.com/Schema}Alias"));
		
		return associatedServices;
	}
	
	
	/**
	 * Resolves the association concept by key, finds objects of the given type linked to this
	 * gateway through it, and maps each result to its API object through the session's object
	 * manager.
	 */
	private Collection<com.zallador.synenia.api.csom.SyneNiaRegistryObject>  getObjectsByAssociationType(String associationType, String objectType) throws CLLException{

		Collection findQualifier = JAXRBasics.getDefaultFindQualifier();
		Concept assoType = null;
		Collection<SyneNiaRegistryObject> deployedAssets = null;
		Collection<com.zallador.synenia.api.csom.SyneNiaRegistryObject> deployedAssetsColl = new ArrayList<com.zallador.synenia.api.csom.SyneNiaRegistryObject>();

		try {
			assoType = (Concept) bqm.getRegistryObject(associationType);

			ArrayList<Concept> assoTypes = new ArrayList<Concept>();
			assoTypes.add(assoType);

			// The association search is anchored on this gateway's own key.
			BulkResponse bulkResponse = ((SyneNiaQueryManager) bqm).findObjectsByAssociation(findQualifier, objectType, registryObject.getKey().getId(), assoTypes);
			deployedAssets = (Collection<SyneNiaRegistryObject>) bulkResponse
					.getCollection();

			for (SyneNiaRegistryObject csro : deployedAssets) {
				com.zallador.synenia.api.csom.SyneNiaRegistryObject csomObject = (com.zallador.synenia.api.csom.SyneNiaRegistryObject)session.getSyneNiaObjectManager().getObject(csro.getKey().getId());
				deployedAssetsColl.add(csomObject);
			}
		} catch (JAXRException e) {
			// A registry failure is only printed, so the caller gets whatever was collected so
			// far, possibly an empty list, instead of an exception.
			e.printStackTrace();
		}
		return deployedAssetsColl;
	}

	/**
	 * Fills the shared pwd and cspwd fields for getGatewayConfiguration and reuses one password
	 * manager for both lookups. A field is overwritten only when its slot exists and a manager was
	 * built, so otherwise it keeps the value from an earlier call.
	 */
	private void readPasswords() throws CLLException {
		SyneNiaPasswordManager csPassmanManager = null;
		Slot pwdSlot = null;
		try
		{
			pwdSlot = this.gatewayRO.getSlot(SLOT_NAME_PASSWORD);

			if (pwdSlot != null) {
				// Get SyneNia password manager implementation
				csPassmanManager = getCSPassmanManager((SyneNiaConnection) this.connection);
				if (csPassmanManager != null) {
					// Read the gateway password from password manager
					pwd = csPassmanManager.retrievePassword((String) pwdSlot.getValues().iterator().next());
				}

			}

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[]{"Gateway password,"});
		}
		
		try
		{
			pwdSlot = this.gatewayRO.getSlot(SLOT_NAME_CS_PASSWORD);

			if (pwdSlot != null) {
				// The manager is built here only if the first lookup did not build one, which
				// saves reading the files twice.
				if (csPassmanManager == null)
					csPassmanManager = getCSPassmanManager((SyneNiaConnection) this.connection);
				
				if (csPassmanManager != null) {
					// Read the SyneNia password from password manager
					cspwd = csPassmanManager.retrievePassword((String) pwdSlot.getValues().iterator().next());
				}

			}
		}catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[]{"SyneNia password"});
		}
	}

	/**
	 * Deployed services only; getDeployedAssets merges this list with the consumer and alias
	 * lists.
	 */
	public Collection<com.zallador.synenia.api.csom.SyneNiaRegistryObject> getDeployedServices() throws CLLException {
		return getObjectsByAssociationType("uddi:7dc955c0-0f80-11dd-9334-d5944079e387", "Service");
	}

	public Collection<com.zallador.synenia.api.csom.SyneNiaRegistryObject> getDeployedConsumers() throws CLLException {
		return getObjectsByAssociationType("uddi:7dc955c0-0f80-11dd-9334-d5944079e387", "{http://namespaces.SyneNia.com/Schema}ConsumerApplication");
	}

	public Collection<com.zallador.synenia.api.csom.SyneNiaRegistryObject> getDeployedAliases() throws CLLException {
		return getObjectsByAssociationType("uddi:7dc955c0-0f80-11dd-9334-d5944079e387", "{http://namespaces.SyneNia.com/Schema}Alias");
	}

	/**
	 * Uses a different association type from the deployed getters, so these aliases are separate
	 * from those of getDeployedAliases.
	 */
	@Override
	public Collection<com.zallador.synenia.api.csom.SyneNiaRegistryObject> getAssociatedAliases() throws CLLException {
		return getObjectsByAssociationType("uddi:081fbd1d-fcd2-11dc-94c6-8922dde1f463", "{http://namespaces.SyneNia.com/Schema}Alias");
	}
	
	/**
	 * Unlike setUser, a null tenant id is not filtered out and is passed to createSlot or
	 * getAsCollection.
	 */
	public void setGatewayTenantId(String tenantId) throws CLLException {
		try {
			Slot tenantIdSlot = this.gatewayRO.getSlot(SLOT_NAME_GATEWAY_TENANT_ID);

			if (tenantIdSlot == null) {
				tenantIdSlot = this.lcm.createSlot(SLOT_NAME_GATEWAY_TENANT_ID, tenantId, "xs:string");
				this.gatewayRO.addSlot(tenantIdSlot);
			} else {
				tenantIdSlot.setValues(RegistryUtil.getAsCollection(tenantId));
			}
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051", jaxrEx, new Object[]{"GatewayTenantId"});
		}
	}

	/**
	 * Returns the first value of the slot, or null when the slot is absent.
	 */
	public String getGatewayTenantId() throws CLLException {
		String tenantId = null;
		try {
			Slot tenantIdSlot = this.gatewayRO.getSlot(SLOT_NAME_GATEWAY_TENANT_ID);

			if (tenantIdSlot != null)
				tenantId = (String) tenantIdSlot.getValues().iterator().next();

			return tenantId;

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[]{"GatewayTenantId"});
		}
	}

	/**
	 * Checks if the gateway type is Mediator type
	 */
	@Override
	public boolean isMediator() {
		// A registry error is reported as false, so callers cannot tell a failed check from a
		// gateway that is not of that type.
		try {
			return SOALinkUtil.isMediator(this.gatewayRO);
		} catch (JAXRException e) {
			return false;
		}
	}

	/**
	 * Checks if the gateway type is APIGateway type
	 */
	@Override
	public boolean isApiGateway() {
		try {
			return SOALinkUtil.isAPIGateway(this.gatewayRO);
		} catch (JAXRException e) {
			return false;
		}
	}
	
	/**
	 * A non-empty URL creates or replaces the slot, and an empty URL removes an existing slot.
	 * This is the only property setter here that can clear its slot.
	 */
	public void setGatewayWebAppUrl(String webAppUrl) throws CLLException {
		try {
			Slot webAppUrlSlot = this.gatewayRO.getSlot("{http://namespaces.SyneNia.com/Schema}webAppURL");
			
			if (RegistryUtil.isNotEmpty(webAppUrl)) {
				if (webAppUrlSlot == null) {
					
					webAppUrlSlot = this.lcm.createSlot("{http://namespaces.SyneNia.com/Schema}webAppURL", webAppUrl,
							"xs:string");
					this.gatewayRO.addSlot(webAppUrlSlot);
				} else {
					webAppUrlSlot.setValues(RegistryUtil.getAsCollection(webAppUrl));
				}
			} else if (RegistryUtil.isEmpty(webAppUrl) && webAppUrlSlot != null) {
				this.gatewayRO.removeSlot("{http://namespaces.SyneNia.com/Schema}webAppURL");
			}
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051", jaxrEx, new Object[]{"GatewayWebAppUrl"});
		}
	}
	
	/**
	 * Returns the first value cast to String, or null when the slot is absent; the configuration
	 * snapshot uses readGatewayWebAppUrl instead.
	 */
	@Override
	public String getGatewayWebAppUrl() throws CLLException {
		String webAppUrl = null;
		try {
			Slot webAppUrlSlot = this.gatewayRO.getSlot("{http://namespaces.SyneNia.com/Schema}webAppURL");

			if (webAppUrlSlot != null)
				webAppUrl = (String) webAppUrlSlot.getValues().iterator().next();

			return webAppUrl;

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050", jaxrEx, new Object[]{"GatewayWebAppUrl"});
		}
	}
}
