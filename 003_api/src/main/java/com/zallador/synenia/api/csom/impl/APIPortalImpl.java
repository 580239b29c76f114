/*
 * Presents one API-Portal registry entry as an APIPortal object and reads and writes its settings
 * as named slots on the wrapped JAXR registry object. The constructor caches the connection, the
 * business life-cycle and query managers, and the consumer-organization relationship attribute of
 * the Gateway type, and later methods share these. Plain settings follow a create-or-replace slot
 * pattern. Passwords go to a separate password service, and only a lookup handle is kept in a
 * slot; that handle is read back through a password manager built on first use. Registry queries
 * find associations that point at the portal, both to list published APIs and to delete those
 * associations together with the portal.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.passman.SyneNiaPasswordManager;
import com.synenia.passman.SyneNiaPasswordManagerException;
import com.synenia.passman.SyneNiaPasswordManagerFactory;
import com.synenia.passman.ServiceClientUtil;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Community;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.runtime.impl.MergePublishCommunitySettings;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.portal.impl.ApiPortalQueryManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.cst.util.security.Credentials;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Every setter edits apiPortalRO in place, and every getter reads the first value of the matching
 * slot, returning null when the slot does not exist.
 */
public class APIPortalImpl extends SyneNiaRegistryObjectImpl implements APIPortal {

	/**
	 * Slot names carry the schema namespace in braces before the local name; a getter and its
	 * setter must use the same constant, or they address different slots.
	 */
	private String SLOT_NAME_ENDPOINT = "{http://namespaces.SyneNia.com/Schema}"
			+ "Endpoint";

	private String SLOT_NAME_USERNAME = "{http://namespaces.SyneNia.com/Schema}"
			+ "Gateway_Username";

	private String SLOT_NAME_PASSWORD = "{http://namespaces.SyneNia.com/Schema}"
			+ "Gateway_Password";

	/**
	 * Matched in the constructor against the attribute keys of the Gateway type to pick out the
	 * consumer-organization relationship attribute.
	 */
	private String ATTRIBUTE_KEY_CONSUMER_ORGANIZATION_OF_PORTAL = "uddi:396ced80-e023-11e3-87ab-bf8ceb6dbbbc";

	private String SLOT_NAME_PORTAL_TENANT_ID = "{http://namespaces.SyneNia.com/Schema}"
			+ "TenantId";

	private String SLOT_NAME_SYNENIA_USERNAME = "{http://namespaces.SyneNia.com/Schema}"
			+ "SyneNia_Username";

	private String SLOT_NAME_SYNENIA_PASSWORD = "{http://namespaces.SyneNia.com/Schema}"
			+ "SyneNia_Password";

	private String SLOT_NAME_IS_RETRY_ENABLED = "{http://namespaces.SyneNia.com/Schema}"
			+ "IsRetryEnabled";

	private String SLOT_NAME_RETRY_INTERVALS = "{http://namespaces.SyneNia.com/Schema}"
			+ "RetryIntervals";

	private String SLOT_NAME_RETRY_COUNT = "{http://namespaces.SyneNia.com/Schema}"
			+ "Retrycount";

	/**
	 * Unlike the other slot names this one has no namespace part; isRegistered looks for a slot
	 * with exactly this name.
	 */
	private static final String SLOT_NAME_IS_REGISTERED_WITH_API_PORTAL = "IsRegisteredWithAPI-Portal";

	/**
	 * Prefix of the password-service handle for the gateway password; the full handle is this
	 * text, a colon and the portal id.
	 */
	private static final String STR_GATEWAY_PASSWORD = "Gateway_Password";

	private static final String STR_SYNENIA_PASSWORD = "SyneNia_Password";

	private static final Logger LOGGER = Logger
			.getLogger(APIPortalImpl.class);

	/**
	 * Read once when the class loads, so a later change to the logger level does not switch these
	 * debug messages on or off.
	 */
	private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();

	private Connection connection;
	private BusinessLifeCycleManager lcm;
	private SyneNiaQueryManager cqm;
	private RelationShipAttribute consumerOrgAttribute;
	private SyneNiaObjectManager syneNiaObjectManager;

	/**
	 * Holds the registry object given to the constructor; all slot reads and writes in this class
	 * go through it.
	 */
	private RegistryObject apiPortalRO;

	/**
	 * Set after the first successful build in getCSPassmanManager; it stays null while building
	 * fails, so each later call tries again.
	 */
	private SyneNiaPasswordManager csPassmanManager = null;

	public APIPortalImpl(SyneNiaSession session, RegistryObject registryObject)
			throws CLLException {
		super(session, registryObject);
		this.apiPortalRO = registryObject;
		// The cast requires the session to be a SyneNiaSessionImpl; any other implementation fails
		// here with a ClassCastException.
		connection = ((SyneNiaSessionImpl) super.session).getConnection();
		try {
			this.lcm = connection.getRegistryService()
					.getBusinessLifeCycleManager();
			// Cast to SyneNiaQueryManager so that the namespace-aware business queries used by
			// getPublishedAPIs and getAssociationIdsToBeDeleted are available.
			this.cqm = (SyneNiaQueryManager) connection.getRegistryService()
					.getBusinessQueryManager();
			SyneNiaObjectTypeManager objectTypeManager = session
					.getSyneNiaObjectTypeManager();
			this.syneNiaObjectManager = session.getSyneNiaObjectManager();

			SyneNiaObjectType operationType = objectTypeManager
					.getType("{http://namespaces.SyneNia.com/Schema}Gateway");
			Collection<SyneNiaObjectAttribute> attributes = operationType
					.getAttributes();
			// Scans all attributes of the Gateway type; if several match the key, the last one
			// wins, and if none match, consumerOrgAttribute stays null.
			for (SyneNiaObjectAttribute syneNiaObjectAttribute : attributes) {
				if (syneNiaObjectAttribute instanceof RelationShipAttribute
						&& (((RelationShipAttribute) syneNiaObjectAttribute)
								.getAttributeKey())
								.equals(ATTRIBUTE_KEY_CONSUMER_ORGANIZATION_OF_PORTAL)) {
					this.consumerOrgAttribute = (RelationShipAttribute) syneNiaObjectAttribute;
				}
			}
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0049",
					jaxrEx, new Object[] {"API-Portal"});

		}
	}

	public void setEndpoint(String endPoint) throws CLLException {
		URL url;
		try {
			// Only the syntax and a known protocol are checked here; the endpoint is not
			// contacted.
			url = new URL(endPoint);
			if (IS_DEBUG) {
				LOGGER.debug("The URL " + url.toString()
						+ " to set the API-Portal endpoint is properly formed");
			}
		} catch (MalformedURLException e) {
			LOGGER.error(e.getMessage(), e);
			CLLMessage message = new CLLMessage("INMCLE0074",
					this.session.getOwnerLocale(), new Object[] { "URL",
							"API-Portal Endpoint" });
			throw new CLLException(message, e);
		}
		try {
			// Create-or-replace: a missing slot is created as xs:string and added, while an
			// existing slot has its values replaced by a one-element collection.
			Slot endPointSlot = apiPortalRO.getSlot(SLOT_NAME_ENDPOINT);
			if (endPointSlot == null) {
				endPointSlot = lcm.createSlot(SLOT_NAME_ENDPOINT, endPoint,
						"xs:string");
				apiPortalRO.addSlot(endPointSlot);
			} else {
				endPointSlot.setValues(RegistryUtil.getAsCollection(endPoint));
			}

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051",
					jaxrEx, new Object[] {"Endpoint"});
		}
	}

	@Override
	public String getEndPoint() throws CLLException {
		String endpoint = null;
		try {
			Slot endPointSlot = apiPortalRO.getSlot(SLOT_NAME_ENDPOINT);
			if (endPointSlot != null) {
				endpoint = (String) endPointSlot.getValues().iterator().next();
			}
			return endpoint;
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050",
					jaxrEx, new Object[] {"Endpoint"});
		}
	}

	public void setUserName(String userName) throws CLLException {
		try {
			Slot userNameSlot = apiPortalRO.getSlot(SLOT_NAME_USERNAME);
			if (userNameSlot == null) {
				userNameSlot = lcm.createSlot(SLOT_NAME_USERNAME, userName,
						"xs:string");
				apiPortalRO.addSlot(userNameSlot);
			} else {
				userNameSlot
						.setValues(RegistryUtil.getAsCollection(userName));
			}

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051",
					jaxrEx, new Object[] {"Username"});
		}
	}

	@Override
	public String getUserName() throws CLLException {
		String username = null;
		try {
			Slot userNameSlot = apiPortalRO.getSlot(SLOT_NAME_USERNAME);
			if (userNameSlot != null) {
				username = (String) userNameSlot.getValues().iterator().next();
			}
			return username;
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050",
					jaxrEx, new Object[] {"Username"});
		}
	}

	/**
	 * The password is sent to the password service under a handle such as Gateway_Password:<portal
	 * id>, and the slot receives only that handle.
	 */
	public void setPassword(String password) throws CLLException {
		setUserPassword(password, SLOT_NAME_PASSWORD, STR_GATEWAY_PASSWORD
				+ ":" + this.getId());
	}

	/**
	 * Stores the password remotely under the handle and then records the handle in the named slot,
	 * so getSlotPwd can later find the password from the slot value.
	 */
	private void setUserPassword(String password, String passwordSlotName,
			String handle) throws CLLException {
		try {
			PasswordAuthentication passwordAuthentication = null;
			Set credSet = connection.getCredentials();
			Iterator iterator = credSet.iterator();
			// Uses the first PasswordAuthentication among the connection credentials; its user
			// name and password authorize the store call.
			while (iterator.hasNext()) {
				Object obj = iterator.next();
				if (obj instanceof PasswordAuthentication) {
					passwordAuthentication = (PasswordAuthentication) obj;
					break;
				}
			}

			// Without such a credential, nothing is stored, no slot changes, and the method
			// returns normally.
			if (passwordAuthentication != null) {
				INMConfiguration inmConfiguration = INMConfiguration
						.getINMConfig(((SyneNiaConnection) connection)
								.getQueryManagerURL());
				String repositoryURL = inmConfiguration.getRepositoryURL();
				// The service base is derived by deleting the text SyneNia/SyneNia from the
				// repository URL, so a URL ending in that path keeps only the part before it.
				String tomcatURL = repositoryURL.replace(
						"SyneNia/SyneNia", "");

				// Runs before the slot update, so the slot points at a handle only after the
				// password service has accepted it; a failure here leaves the slot untouched.
				ServiceClientUtil.storePassword(
						passwordAuthentication.getUserName(), new String(
								passwordAuthentication.getPassword()), handle,
						password, tomcatURL);

				Slot passwordSlot = apiPortalRO.getSlot(passwordSlotName);
				if (passwordSlot == null) {
					passwordSlot = lcm.createSlot(passwordSlotName, handle,
							"xs:string");
					apiPortalRO.addSlot(passwordSlot);
				} else {
					passwordSlot.setValues(RegistryUtil
							.getAsCollection(handle));
				}
			}
		} catch (Exception ex) {
			// Catches every Exception, runtime ones from the store call included, and reports all
			// of them as a password write failure.
			throw CLLException.createCLLException("INMCLE0051",
					ex, new Object[] {"Password"});
		}
	}

	public void setConsumerOrganization(Organization organization)
			throws CLLException {
		// The consumer organization cannot change once any of its users carries a PortalUserId
		// slot, as checked by hasOnboardedUsers.
		if (hasOnboardedUsers()) {
			UnsupportedOperationException exp = new UnsupportedOperationException(
					"Can not modify the consumer organization of the API-Portal when there are API-Portal users already onboarded.");
			throw CLLException.createCLLException("INMCLE0051", exp,
					new Object[] { "API-Portal Onboarding Consumer Organization" });
		}
		setAttributeValue(consumerOrgAttribute,
				RegistryUtil.getAsCollection(organization));
	}

	@Override
	public Organization getConsumerOrganization() throws CLLException {
		// Returns the first value of the relationship attribute, or null when the attribute has no
		// values.
		Collection<Object> attributeValues = getAttributeValue(consumerOrgAttribute);
		if (RegistryUtil.isEmpty(attributeValues)) {
			return null;
		}

		return (Organization) attributeValues.iterator().next();
	}

	public Collection<SyneNiaObject> getPublishedAPIs() throws CLLException {
		Collection<SyneNiaObject> publishedAPIs = new ArrayList<SyneNiaObject>();
		try {
			// Queries objectInfo records; the prefixes looked up next are the ones this query
			// assigned to the two namespaces, and they must be used in the comparison and
			// predicate paths.
			SyneNiaBusinessQuery bq = (SyneNiaBusinessQuery) cqm
					.createSyneNiaBusinessQuery(
							"{http://namespaces.SyneNia.com/Schema/jaxr}"
									+ "objectInfo",
							SyneNiaQueryManager.NO_SORT_QUALIFIER);

			String jaxrPrefix = bq.getPrefixForNamespaceUri(
					"http://namespaces.SyneNia.com/Schema/jaxr", false);
			String schemaPrefix = bq
					.getPrefixForNamespaceUri(
							"http://namespaces.SyneNia.com/Schema",
							false);

			// Set comparison criteria.
			// The API-Portal is the target object
			bq.addComparison(jaxrPrefix + ":targetObject",
					apiPortalRO.getKey().getId());
			// Restricts the result to associations of one fixed association type whose target is
			// this portal.
			bq.addComparison(jaxrPrefix + ":associationType",
					"uddi:7dc955c0-0f80-11dd-9334-d5944079e387");

			// Only associations that carry an attributeKey instance slot
			bq.addPredicate("$ro/" + jaxrPrefix + ":instanceSlots"
					+ "/" + schemaPrefix + ":attributeKey");

			// Execute the query.
			BulkResponse br = bq.execute();

			Collection<Association> associations = br.getCollection();
			if (RegistryUtil.isNotEmpty(associations)) {
				for (Association association : associations) {
					Slot attributeKeySlot = association
							.getSlot("{http://namespaces.SyneNia.com/Schema}attributeKey");
					// The associations are filtered again on the slot value; only those whose
					// attributeKey equals the fixed key below add their source object.
					if (attributeKeySlot != null) {
						String attributeKey = (String) attributeKeySlot.getValues()
								.iterator().next();
						if ("uddi:574528c7-e0b4-11e3-bd90-8e8f8be8cc60"
								.equals(attributeKey)) {
							SyneNiaObject syneNiaObject = syneNiaObjectManager
									.getObject(association.getSourceObject()
											.getKey().getId());
							// The source object is resolved through the object manager, so the
							// list holds SyneNiaObject wrappers and not raw registry objects; with
							// no matches it stays empty.
							publishedAPIs.add(syneNiaObject);
						}
					}
				}
			}

			return publishedAPIs;
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050",
					jaxrEx, new Object[] {"Published APIs"});

		}
	}

	@Override
	public boolean equals(Object otherObj) {
		// Equality is decided by id, ignoring letter case, against any APIPortal implementation;
		// if an id cannot be read, the objects count as unequal.
		if (otherObj == null) {
			return false;
		}
		if (!(otherObj instanceof APIPortal)) {
			return false;
		}
		if (otherObj == this) {
			return true;
		}
		APIPortal userObj = (APIPortal) otherObj;

		try {
			return this.getId().equalsIgnoreCase(userObj.getId());
		} catch (CLLException ex) {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int result = 17;
		try {
			// Lower-casing with Locale.ROOT makes the hash independent of the default locale, so
			// ids that differ only in case hash alike; if the id cannot be read, the result stays
			// 17.
			result = result + this.getId().toLowerCase(Locale.ROOT).hashCode();
		} catch (CLLException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public String getSyneNiaUserId() throws CLLException {
		String syneNiaUserName = null;
		try {
			Slot syneNiaUserNameSlot = apiPortalRO
					.getSlot(SLOT_NAME_SYNENIA_USERNAME);
			if (syneNiaUserNameSlot != null) {
				syneNiaUserName = (String) syneNiaUserNameSlot.getValues()
						.iterator().next();
			}
			return syneNiaUserName;
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050",
					jaxrEx, new Object[] {"SyneNiaUsername"});
		}
	}

	public void setSyneNiaUserId(String syneNiaUserName)
			throws CLLException {
		try {
			Slot syneNiaUserNameSlot = apiPortalRO
					.getSlot(SLOT_NAME_SYNENIA_USERNAME);
			if (syneNiaUserNameSlot == null) {
				syneNiaUserNameSlot = lcm.createSlot(
						SLOT_NAME_SYNENIA_USERNAME, syneNiaUserName,
						"xs:string");
				apiPortalRO.addSlot(syneNiaUserNameSlot);
			} else {
				syneNiaUserNameSlot.setValues(RegistryUtil
						.getAsCollection(syneNiaUserName));
			}

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051",
					jaxrEx, new Object[] {"SyneNiaUsername"});
		}
	}

	@Override
	public String getPortalTenantId() throws CLLException {
		String portalTenantId = null;
		try {
			Slot portalTenantIdSlot = apiPortalRO
					.getSlot(SLOT_NAME_PORTAL_TENANT_ID);
			if (portalTenantIdSlot != null) {
				portalTenantId = (String) portalTenantIdSlot.getValues()
						.iterator().next();
			}
			return portalTenantId;
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050",
					jaxrEx, new Object[] {"PortalTenantId"});
		}
	}

	public void setPortalTenantId(String portalTenantId) throws CLLException {
		try {
			Slot portalTenantIdSlot = apiPortalRO
					.getSlot(SLOT_NAME_PORTAL_TENANT_ID);
			if (portalTenantIdSlot == null) {
				portalTenantIdSlot = lcm.createSlot(SLOT_NAME_PORTAL_TENANT_ID,
						portalTenantId, "xs:string");
				apiPortalRO.addSlot(portalTenantIdSlot);
			} else {
				portalTenantIdSlot.setValues(RegistryUtil
						.getAsCollection(portalTenantId));
			}

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051",
					jaxrEx, new Object[] {"PortalTenantId"});
		}
	}

	/**
	 * Same flow as setPassword, with the handle SyneNia_Password:<portal id> and its own slot.
	 */
	public void setSyneNiaUserPwd(String syneniaPassword)
			throws CLLException {
		setUserPassword(syneniaPassword, SLOT_NAME_SYNENIA_PASSWORD,
				STR_SYNENIA_PASSWORD + ":" + this.getId());
	}

	@Override
	public String getCentrasitUserPwd() throws CLLException {
		// Returns the password stored by setSyneNiaUserPwd, found through the handle in its slot.
		return getSlotPwd(SLOT_NAME_SYNENIA_PASSWORD);
	}

	@Override
	public String getPortalUserPwd() throws CLLException {
		// Returns the password stored by setPassword, found through the handle in the gateway
		// password slot.
		return getSlotPwd(SLOT_NAME_PASSWORD);
	}

	/**
	 * Returns null when the slot is missing or the password manager could not be built; otherwise
	 * it returns whatever the manager yields for the handle.
	 */
	public String getSlotPwd(String slotName) throws CLLException {
		String password = null;
		try {
			Slot slot = apiPortalRO.getSlot(slotName);
			if (slot != null) {
				// The slot value is the handle written by setUserPassword, such as
				// Gateway_Password:<portal id>, and not a user name.
				String userName = (String) slot.getValues().iterator().next();
				SyneNiaPasswordManager csPassmanManager = getCSPassmanManager((SyneNiaConnection) this.connection);
				if (csPassmanManager != null) {
					password = csPassmanManager.retrievePassword(userName);
				}
			}
			return password;
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050",
					jaxrEx, new Object[] {slotName});
		}
	}

	/**
	 * Builds the file-based password manager on first use and caches it; on failure it logs and
	 * returns null without caching, so the next call tries again.
	 */
	private SyneNiaPasswordManager getCSPassmanManager(
			SyneNiaConnection csConnection) {
		if (csPassmanManager == null) {
			// A debug manager, when set, is returned without being cached, and it is consulted
			// only while no manager is cached yet.
			if (debugCSPwdManager != null) {
				return debugCSPwdManager;
			}
			// Two FileInputStreams are open at the same time
			FileInputStream passmanConfigContent = null;
			FileInputStream passmanMPWContent = null;
			ByteArrayInputStream configStream = null;
			ByteArrayInputStream passwordStream = null;
			try {

				// If the property is unset, string concatenation yields a path that starts with
				// the text null, which normally ends in FileNotFoundException and a null result.
				String passmanDir = System
						.getProperty("com.zallador.synenia.passman.dir");
				String passmanConfigPath = passmanDir + "/"
						+ "scPassMan.config.xml";
				passmanConfigContent = new FileInputStream(passmanConfigPath);
				// The whole file is copied into memory, so the factory receives a byte stream
				// while the file stream can be closed in finally.
				configStream = new ByteArrayInputStream(
						readInputStream(passmanConfigContent));

				String passmanMPWPath = passmanDir + "/"
						+ "mpw.dat";
				passmanMPWContent = new FileInputStream(passmanMPWPath);
				passwordStream = new ByteArrayInputStream(
						readInputStream(passmanMPWContent));

				String tempDir = System.getProperty("java.io.tmpdir");
				String repositoryURL = csConnection.getQueryManagerURL();
				// The connection's query manager URL and SSL properties are passed on together
				// with the temporary directory.
				csPassmanManager = SyneNiaPasswordManagerFactory
						.getPasswordManager(configStream, passwordStream,
								tempDir, repositoryURL,
								csConnection.getSSLProperties());
			} catch (FileNotFoundException | SyneNiaPasswordManagerException e) {
				// Failures are only logged, and the method then returns null, which getSlotPwd
				// turns into a null password.
				LOGGER.error("getCSPassmanManager: " + e.getMessage(), e);
			} finally {      
				// close the streams if they're in open status
				if(passmanConfigContent != null) {
					try {
						passmanConfigContent.close();
					} catch (IOException ioe) {
						ioe.printStackTrace();   
					}
				}
				
				if(configStream != null) {
					try {
						configStream.close();
					} catch (IOException ioe) {
						ioe.printStackTrace();   
					}
				}
				
				if(passwordStream != null) {
					try {
						passwordStream.close();
					} catch (IOException ioe) {
						ioe.printStackTrace();   
					}
				}
				
				if(passmanMPWContent != null) {
					try {
						passmanMPWContent.close();
					} catch (IOException ioe) {
						ioe.printStackTrace();   
					}
				}
				
			}

		}
		return csPassmanManager;
	}

	/**
	 * Null input gives null output. An IOException is rethrown as
	 * SyneNiaPasswordManagerException so that the caller's single catch handles it; it is
	 * logged at debug level when debug is enabled, otherwise at error level.
	 */
	private byte[] readInputStream(InputStream inStream)
			throws SyneNiaPasswordManagerException {
		try {
			if (inStream == null) {
				return null;
			}
			byte[] bytes = new byte[inStream.available()];
			inStream.read(bytes);
			return bytes;
		} catch (IOException ioe) {
			if (IS_DEBUG) {
				LOGGER.debug(ioe.getMessage(), ioe);
			} else {
				LOGGER.error(ioe.getMessage(), ioe);
			}
			throw new SyneNiaPasswordManagerException(
					"Error while passman configurations", ioe);
		}
	}

	/**
	 * In-memory password manager over two parallel arrays: users[i] pairs with passwords[i], so
	 * passwords must be at least as long as users.
	 */
	static class DebugCSPwdManager implements SyneNiaPasswordManager {
		DebugCSPwdManager(String[] users, String passwords[]) {
			this.users = users;
			this.passwords = passwords;
		}

		String users[];
		String passwords[];

		public boolean isPasswordPresent(String user) {
			// Reports every user as present, whatever the arrays hold.
			return true;
		}

		@Override
		public String retrievePassword(String user) {
			// A handle of the form prefix:id is cut at the first colon, so Gateway_Password:42
			// becomes Gateway_Password; a colon at position 0 leaves the text whole.
			int off = user.indexOf(':');
			if (off > 0) {
				user = user.substring(0, off);
			}
			for (int i = 0; i < users.length; i++) {
				// Prefix match where the first hit wins: a stored name Gateway_Password_x matches
				// the lookup Gateway_Password, and an empty lookup matches users[0].
				if (users[i].startsWith(user)) {
					return passwords[i];
				}
			}
			return null;
		}

		/**
		 * Storing and removing do nothing, so stored passwords never change what retrievePassword
		 * returns.
		 */
		@Override
		public void storePassword(Credentials cred, String user, String password)
				throws SyneNiaPasswordManagerException {
		}

		public void removePassword(Credentials cred, String user)
				throws SyneNiaPasswordManagerException {
		}

	}

	/**
	 * When this is non-null and no manager is cached, getCSPassmanManager returns it instead of
	 * building the file-based manager.
	 */
	private DebugCSPwdManager debugCSPwdManager = null;

	@Override
	public void delete() throws CLLException {
		try {
			Collection<Key> objectsToBeDeleted = new ArrayList<Key>();
			LifeCycleManager lifeCycleManager = ((SyneNiaSessionImpl) session)
					.getBusinessLifeCycleManager();
			// The key list starts with the portal's own key, followed by any association keys.
			objectsToBeDeleted.add(registryObject.getKey());

			Collection<String> associationIdsToBeDeleted = getAssociationIdsToBeDeleted();
			if (RegistryUtil.isNotEmpty(associationIdsToBeDeleted)) {
				for (String associationId : associationIdsToBeDeleted) {
					objectsToBeDeleted.add(lifeCycleManager
							.createKey(associationId));
				}
			}
			lifeCycleManager.deleteObjects(objectsToBeDeleted);

		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0053",
					e, new Object[] {"SyneNiaRegistryObject"});

		}

	}

	/**
	 * Returns the ids of associations that target this portal, carry an attributeKey slot and have
	 * either of two fixed association types; the list is empty when none match.
	 */
	public Collection<String> getAssociationIdsToBeDeleted() throws CLLException {
		try {
			Collection<String> associationIdsToBeDeleted = new ArrayList<String>();
			SyneNiaBusinessQuery bq = (SyneNiaBusinessQuery) cqm
					.createSyneNiaBusinessQuery(
							"{http://namespaces.SyneNia.com/Schema/jaxr}"
									+ "objectInfo",
							SyneNiaQueryManager.NO_SORT_QUALIFIER);

			String jaxrPrefix = bq.getPrefixForNamespaceUri(
					"http://namespaces.SyneNia.com/Schema/jaxr", false);
			String schemaPrefix = bq
					.getPrefixForNamespaceUri(
							"http://namespaces.SyneNia.com/Schema",
							false);
			List<String> associationTypeIds = new ArrayList<String>();
			associationTypeIds.add("uddi:7dc955c0-0f80-11dd-9334-d5944079e387");
			associationTypeIds.add("uddi:0beb7510-ef73-11dc-9c78-d34e61e9dd5d");
			
			// Set comparison criteria.
			// The API-Portal is the target object
			bq.addComparison(jaxrPrefix + ":targetObject",
					apiPortalRO.getKey().getId());
			// Passing a list makes the comparison accept either association type, a wider set than
			// the single type used by getPublishedAPIs.
			bq.addComparison(jaxrPrefix + ":associationType", associationTypeIds);

			// Only associations that carry an attributeKey instance slot
			bq.addPredicate("$ro/" + jaxrPrefix + ":instanceSlots"
					+ "/" + schemaPrefix + ":attributeKey");

			// Execute the query.
			BulkResponse br = bq.execute();

			Collection<Association> associations = br.getCollection();
			if (RegistryUtil.isNotEmpty(associations)) {
				for (Association association : associations) {
					associationIdsToBeDeleted.add(association.getKey().getId());
				}
			}

			return associationIdsToBeDeleted;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0053",
					e, new Object[] {"SyneNiaRegistryObject"});
		}
	}

	/**
	 * Stored as the text true or false with slot type xs:boolean, unlike the other settings, which
	 * use xs:string.
	 */
	public void setRetryEnabled(boolean isRetryEnabled) throws CLLException {
		try {
			Slot isRetryEnabledSlot = apiPortalRO
					.getSlot(SLOT_NAME_IS_RETRY_ENABLED);
			if (isRetryEnabledSlot == null) {
				isRetryEnabledSlot = lcm.createSlot(SLOT_NAME_IS_RETRY_ENABLED,
						Boolean.toString(isRetryEnabled), "xs:boolean");
				apiPortalRO.addSlot(isRetryEnabledSlot);
			} else {
				String isRetryEnabledString = Boolean.toString(isRetryEnabled);
				isRetryEnabledSlot
						.setValues(RegistryUtil
								.getAsCollection(isRetryEnabledString));
			}

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051",
					jaxrEx, new Object[] {"Is Retry Enabled"});
		}

	}

	/**
	 * The count is kept as the given text; it is not parsed or range-checked here.
	 */
	public void setRetryCount(String retryCount) throws CLLException {
		try {
			Slot retrySlot = apiPortalRO.getSlot(SLOT_NAME_RETRY_COUNT);
			if (retrySlot == null) {
				retrySlot = lcm.createSlot(SLOT_NAME_RETRY_COUNT, retryCount,
						"xs:string");
				apiPortalRO.addSlot(retrySlot);
			} else {
				retrySlot.setValues(RegistryUtil.getAsCollection(retryCount));
			}

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051", jaxrEx, new Object[] {"Retry"});
		}

	}

	/**
	 * The intervals are kept as the given text, with no parsing or format check here.
	 */
	public void setRetryIntervals(String retryIntervals) throws CLLException {
		try {
			Slot retryIntervalSlot = apiPortalRO
					.getSlot(SLOT_NAME_RETRY_INTERVALS);
			if (retryIntervalSlot == null) {
				retryIntervalSlot = lcm.createSlot(SLOT_NAME_RETRY_INTERVALS,
						retryIntervals, "xs:string");
				apiPortalRO.addSlot(retryIntervalSlot);
			} else {
				retryIntervalSlot
						.setValues(RegistryUtil
								.getAsCollection(retryIntervals));
			}

		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051",
					jaxrEx, new Object[] {"Retry Intervals"});
		}

	}

	@Override
	public boolean isRetryEnabled() throws CLLException {
		boolean isRetryEnabled = false;
		try {
			Slot isRetryEnabledSlot = apiPortalRO
					.getSlot(SLOT_NAME_IS_RETRY_ENABLED);
			if (isRetryEnabledSlot != null) {
				String retryString = (String) isRetryEnabledSlot.getValues()
						.iterator().next();
				// Boolean.valueOf gives true only for the text true in any letter case; any other
				// value, an empty one included, reads as false.
				isRetryEnabled = Boolean.valueOf(retryString);
			}
			return isRetryEnabled;
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050",
					jaxrEx, new Object[] {"Is Retry Enabled"});
		}
	}

	@Override
	public String getRetryCount() throws CLLException {
		String retryCount = null;
		try {
			Slot retryCountSlot = apiPortalRO.getSlot(SLOT_NAME_RETRY_COUNT);
			if (retryCountSlot != null) {
				retryCount = (String) retryCountSlot.getValues().iterator()
						.next();
			}
			return retryCount;
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050",
					jaxrEx, new Object[] {"RetryCount"});
		}
	}

	@Override
	public String getRetryIntervals() throws CLLException {
		String retryIntervals = null;
		try {
			Slot retryIntervalSlot = apiPortalRO
					.getSlot(SLOT_NAME_RETRY_INTERVALS);
			if (retryIntervalSlot != null) {
				retryIntervals = (String) retryIntervalSlot.getValues()
						.iterator().next();
			}
			return retryIntervals;
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0050",
					jaxrEx, new Object[] {"RetryInterval"});
		}
	}
	
	/**
	 * Returns the category of the first classification whose concept belongs to the sandbox
	 * scheme, or null if there is none. Each concept is cast to SyneNiaConcept.
	 */
	@Override
	public Category getSandbox() throws CLLException {
		Category sandboxCategory = null;
		try {
			@SuppressWarnings("unchecked") Collection<Classification> classifications = registryObject
					.getClassifications();
			for (Classification classification : classifications) {
				// Classifications without a concept are skipped by the null check below.
				SyneNiaConcept concept = (SyneNiaConcept) classification
						.getConcept();
				if (concept != null
						&& "uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd"
								.equals(concept
										.getClassificationSchemeKey().getId())) {
					sandboxCategory = (Category) session
							.getSyneNiaObjectManager().getObject(
									concept.getKey().getId());
					break;
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050",
					this.session.getOwnerLocale(), e, new Object [] {"APIPortal Sandbox Classification"});
		}
		return sandboxCategory;
	}
	
	public void setSandbox(Category sandbox) throws CLLException {
		// A null sandbox is ignored and does not clear the current one.
		if (sandbox != null) {
			try {
				// The category must be a CategoryImpl, and its registry object is used directly as
				// the concept of the new classification.
				RegistryObject sbRo = ((CategoryImpl) sandbox).registryObject;
				Classification classification = lcm
						.createClassification((Concept) sbRo);
				if (classification != null) {
					// The classification is added to the portal; existing classifications, earlier
					// sandbox ones included, stay in place.
					apiPortalRO.addClassification(classification);
				}
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e,
						new Object[] {"APIPortal Sandbox Classification"});
			}
		}
	}
	
	/**
	 * Returns true as soon as one user of the consumer organization has a PortalUserId slot under
	 * the apiPortal namespace; with no organization or no users it returns false.
	 */
	public boolean hasOnboardedUsers() throws CLLException {
		Organization organization = this.getConsumerOrganization();
		Collection<User> users = null;
		if(organization != null){
			users = organization.getUsers();	
		}
		if (RegistryUtil.isNotEmpty(users)) {
			for(User user: users){
				try{
					RegistryObject userRO = (RegistryObject) user.getRegistryObject();
					Slot slot = userRO.getSlot("{http://namespaces.SyneNia.com/apiPortal}PortalUserId");
					if(slot == null){
						// Users without the slot are skipped; the loop ends at the first user that
						// has it.
						continue;
					}
					return true;
				} catch (JAXRException e){
					LOGGER.error(e.getMessage(), e);
					throw CLLException.createCLLException(
							"INMCLE0139", e, new Object[] {"check for API-Portal Onboarded Users"});
				}
			}
		}

		return false;
	}	
	
	/**
	 * Each community returned by ApiPortalQueryManager has its settings merged with the selected
	 * assets before the communities are returned.
	 */
	public Collection<Community> getCommunities(final Collection<String> selectedAssets) throws CLLException {
		Collection<Community> allCommunities = new ArrayList<Community>();
		try {
			ApiPortalQueryManager qm = new ApiPortalQueryManager(this);
			Collection<Community> communities = qm.getCommunities();
			for(Community community : communities){
				MergePublishCommunitySettings communitySettings = new MergePublishCommunitySettings(session, this, community, selectedAssets);
				communitySettings.setCommunityInfo();
			}
			// Runs only after every community has been processed, so an exception in the loop
			// leaves the result empty rather than partial.
			allCommunities.addAll(communities);
		} catch (CLLException|IOException e) {
			// CLLException and IOException are logged and not rethrown, so callers get an empty
			// collection instead of an error.
			LOGGER.error("Unexpected exception in getCommunities(): ", e);
		}
		LOGGER.debug("APIPortal: getCommunities(); " + allCommunities);
		return allCommunities;
	}
	
	@Override
	public boolean isRegistered() throws CLLException {
		try {
			// Only the existence of the slot counts; its value is never read.
			Slot  apiPortalRegistrationSlot = apiPortalRO.getSlot(SLOT_NAME_IS_REGISTERED_WITH_API_PORTAL);
			if (apiPortalRegistrationSlot == null) {
				return false;
			}
		} catch (JAXRException e){
			throw CLLException.createCLLException(
					"INMCLE0050", e, new Object[] {"Is Registered"});
		}
		return true;
	}

}
