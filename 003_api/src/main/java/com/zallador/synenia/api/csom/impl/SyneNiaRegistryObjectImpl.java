/*
 * Adapts one JAXR registry object to the SyneNia object API. Getters and setters read or change
 * the wrapped object in memory and turn JAXR, version and lifecycle errors into CLLException with
 * coded, locale-specific messages. Writes to the registry happen only through save, delete, the
 * lifecycle manager and the remote privilege service. Version, lifecycle, notification, approval,
 * profile and lock work uses managers taken from the session after casting it to
 * SyneNiaSessionImpl. Related objects are returned by passing their key ids to the session's
 * SyneNiaObjectManager. Two pieces of state are shared across calls: a lazily built list of
 * visible profiles, and the lifecycle snapshot taken at save time, which setLCMState relies on.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.exceptions.LockNotAvailableException;
import com.synenia.jaxr.exceptions.ObjectOutdatedException;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.synenia.lcmapi.LCRegistryObjectState;
import com.synenia.notification.NotificationManager;
import com.synenia.registry.versionmanagementservices.VersionException;
import com.synenia.registry.versionmanagementservices.VersionManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.APIKey;
import com.zallador.synenia.api.csom.ApprovalFlow;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.GatewayApplication;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.OAuth2Client;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.impl.APIKeyImpl;
import com.zallador.synenia.api.csom.action.impl.OAuth2ClientImpl;
import com.zallador.synenia.api.csom.action.runtime.impl.APIKeyConsumers;
import com.zallador.synenia.api.csom.action.runtime.impl.BasicAuth;
import com.zallador.synenia.api.csom.action.runtime.impl.GatewayApplicationConsumers;
import com.zallador.synenia.api.csom.action.runtime.impl.MyConsumers;
import com.zallador.synenia.api.csom.action.runtime.impl.OAuthConsumers;
import com.zallador.synenia.api.csom.action.runtime.impl.privilege.PrivilegeServiceClient;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.attribute.impl.AttributeHandler;
import com.zallador.synenia.api.csom.attribute.impl.AttributeHandlerFactory;
import com.zallador.synenia.api.csom.attribute.impl.RelationShipAttributeImpl;
import com.zallador.synenia.api.csom.search.CSOLink;
import com.zallador.synenia.api.csom.search.reportsearch.CSOReportAttribute;
import com.zallador.synenia.api.csom.search.reportsearch.link.CSOLinkImpl;
import com.zallador.synenia.api.csom.search.reportsearch.link.LinkType;
import com.zallador.synenia.api.csom.type.CSROProfile;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.Profile;
import com.zallador.synenia.api.csom.type.impl.SyneNiaRegistryObjectTypeImpl;
import com.zallador.synenia.api.csom.type.impl.ProfileImpl;
import com.zallador.synenia.api.csom.util.SyneNiaAttributeUtils;
import com.zallador.synenia.api.csom.util.SyneNiaProfileUtils;
import com.zallador.synenia.api.csom.util.TypeUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.approval.ApprovalClientFactory;
import com.zallador.synenia.approval.api.IApprovalQueryManager;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;
import com.zallador.util.messages.I18NString;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.RegistryPackage;
import javax.xml.registry.infomodel.Slot;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Implementation of {@link SyneNiaRegistryObject}
 *
 */
public class SyneNiaRegistryObjectImpl extends SyneNiaObjectImpl implements SyneNiaRegistryObject {
	
	private static final Logger LOGGER = Logger.getLogger(SyneNiaRegistryObjectImpl.class);
	
	/**
	 * Prefixes for the query string sent to the consumer registration service; each id gets its
	 * own copy of the prefix, so ids a and b become "consumer=a&consumer=b".
	 */
	private static final String QUERY_STRING_CONSUMER_ASSET = "consumer=";
	private static final String QUERY_STRING_CONSUMED_ASSET = "consumedAsset=";
	
	/**
	 * Supplies the owner locale for every error message. When cast to SyneNiaSessionImpl, it also
	 * supplies the life cycle, query, version, lifecycle, notification and profile managers.
	 */
	protected SyneNiaSession session;
	/**
	 * The wrapped JAXR object. Methods that guard against null return null, "" or an empty
	 * collection, or do nothing. The other methods cast it straight to the SyneNia JAXR interface.
	 */
	protected RegistryObject registryObject;
	
	/**
	 * Lazily filled cache shared by getVisiblePrimaryProfiles and getVisibleProfile. Nothing in
	 * this class resets it, so it keeps the profile visibility computed on first use.
	 */
	protected List<CSROProfile> visibleProfiles;
	/**
	 * Snapshot of the lifecycle state from the last save, or from the first setLCMState.
	 * resetState compares the live state against it to decide which state classification to
	 * restore.
	 */
	protected LCMStateAssignment lcmStateAssignment;
	
	/**
	 * Constructor.
	 * 
	 * @param session A session object
	 * @param registryObject The JAXRRegistryObject object behind this SyneNiaObject
	 * @throws CLLException 
	 */
	public SyneNiaRegistryObjectImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
		// Only stores the references; nothing is fetched or checked here, and registryObject may
		// be null.
		this.session = session;
		this.registryObject = registryObject;
	}
	
	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#getId()
	 */
	public String getId() throws CLLException {
		// Returns null when no object is wrapped, otherwise the id string of the object's JAXR
		// key.
		String key = null;
		if(registryObject != null) {
			try {
				key = registryObject.getKey().getId();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Key" });
			}
		}
		return key;
	}

	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#getName()
	 */
	public String getName() throws CLLException {
		// Uses the session owner's locale, falling back to the default-locale value as
		// getLocalizedString does.
		return getName(session.getOwnerLocale());
	}
	
	@Override
	public String getName(Locale locale) throws CLLException {
		// "" is returned only when no object is wrapped. A wrapped object without a name gives
		// null, because getLocalizedString returns null for a null string.
		String name = "";
		if(registryObject != null) {
			try {

				// The cast is needed for getLocalStringValue, which reads one locale's value
				// without JAXR's own locale handling.
				SyneNiaInternationalString nameInternationalStr = (SyneNiaInternationalString) registryObject
						.getName();
				name = getLocalizedString(nameInternationalStr, locale);
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Name" });
			}
		}
		return name;
	}

	/**
	 * Tries the requested locale first and, when that value is null or empty by
	 * RegistryUtil.isEmpty, the value stored for the null locale. For example, with only a default
	 * value "Orders" and locale fr requested, the result is "Orders".
	 */
	private String getLocalizedString(SyneNiaInternationalString internationalString, Locale locale) throws JAXRException {
		String localizedValue = null;
		if (internationalString != null) {
			localizedValue = internationalString.getLocalStringValue(locale);
			if(RegistryUtil.isEmpty(localizedValue)) {
				//Get the default locale value if requested locale is not available.
				localizedValue =  internationalString.getLocalStringValue(null);
			}
		}
		return localizedValue;
	}

	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#setName()
	 */
	public void setName(String name) throws CLLException {
		// Stores the name under the session owner's locale, not under the default (null) locale.
		setName(name, session.getOwnerLocale());	
	}
	
	@Override
	public void setName(String name, Locale locale) throws CLLException {
		// With no wrapped object this is a silent no-op. A null name is rejected with INMCLE0051
		// before anything is changed.
		if(registryObject != null) {
			if(name == null) {
				CLLMessage message = new CLLMessage("INMCLE0051", session.getOwnerLocale(), new Object[] { "Name" });
				throw new CLLException(message);
			}
			try {
				InternationalString i18nString = registryObject.getName();
				if (i18nString == null) {
					// An object without a name gets a new InternationalString from the session's
					// life cycle manager, so the value below has somewhere to go.
					LifeCycleManager lifeCycleManager = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();
					i18nString = lifeCycleManager.createInternationalString();
				}
				if (locale == null) {
					i18nString.setValue(name);
				} else {
					i18nString.setValue(locale, name);
				}
				// Reassigning is what attaches a newly created string. For an existing one it sets
				// the same instance again. The change stays in memory until save().
				registryObject.setName(i18nString);
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "Name" });
			}
		}
	}

	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#getDescription()
	 */
	public String getDescription() throws CLLException {
		// Reads the description in the session owner's locale, with the same default-locale
		// fallback as names.
		return getDescription(session.getOwnerLocale());
	}

	public String getDescription(Locale locale) throws CLLException {
		// "" is returned only when no object is wrapped; a missing description gives null from
		// getLocalizedString.
		String description = "";
		if(registryObject != null) {
			try {
				SyneNiaInternationalString descriptionInternationalStr = (SyneNiaInternationalString) registryObject.getDescription();
				return getLocalizedString(descriptionInternationalStr, locale);
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Description" });
			}
		}
		return description;
	}

	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#setDescription()
	 */
	public void setDescription(String description) throws CLLException {
		setDescription(description, session.getOwnerLocale());
	}

	public void setDescription(String description, Locale locale) throws CLLException {
		// Follows the same steps as setName(String, Locale), except that a null description is not
		// rejected and is passed on to setValue.
		if(registryObject != null) {
			try {
				InternationalString i18nString = registryObject.getDescription();
				if (i18nString == null) {
					LifeCycleManager lifeCycleManager = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();
					i18nString = lifeCycleManager.createInternationalString();
				}
				if (locale == null) {
					i18nString.setValue(description);
				} else {
					i18nString.setValue(locale, description);
				}
				registryObject.setDescription(i18nString);
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "Description" });
			}
		}
	}

	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#getOwner()
	 */
	public User getOwner() throws CLLException {
		// Resolves the JAXR owner to a SyneNia User by passing its key id to the object manager,
		// so the caller receives the manager's object and not a new wrapper.
		User owner = null;
		if(registryObject != null) {
			try {
				javax.xml.registry.infomodel.User jaxrOwner = ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).getOwner();
				SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
				owner = (User) syneNiaObjectManager.getObject(jaxrOwner.getKey().getId()); 
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Owner" });
			}
		}
		return owner;
	}

	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#setOwner()
	 */
	public void setOwner(User owner) throws CLLException {
		// No-op without a wrapped object; a null owner is rejected with INMCLE0051.
		if(registryObject != null) {	
			if(owner == null) {
				CLLMessage message = new CLLMessage("INMCLE0051", session.getOwnerLocale(), new Object[] { "Owner" });
				throw new CLLException(message);
			}
			try {
				// The owner's getRegistryObject must return a JAXR User, or this cast fails.
				javax.xml.registry.infomodel.User jaxrOwner = (javax.xml.registry.infomodel.User) owner.getRegistryObject();
				
				((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).setOwner(jaxrOwner);
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "Owner" });
			}
		}
	}
	
	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#getOrganization()
	 */
	public Organization getOrganization() throws CLLException {
		// Reads the submitting organization and resolves it through the object manager by key id.
		Organization organization = null;
		if(registryObject != null) {
			try {
				javax.xml.registry.infomodel.Organization jaxrOrganization = registryObject.getSubmittingOrganization();
				SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
				organization = (Organization) syneNiaObjectManager.getObject(jaxrOrganization.getKey().getId()); 
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Organization" });
			}
		}
		return organization;
	}

	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#setOrganization()
	 */
	public void setOrganization(Organization organization) throws CLLException {
		// No-op without a wrapped object; a null organization is rejected before any change.
		if(registryObject != null) {
			if(organization == null) {
				CLLMessage message = new CLLMessage("INMCLE0051", session.getOwnerLocale(), new Object[] { "Organization" });
				throw new CLLException(message);
			}
			try {
				javax.xml.registry.infomodel.Organization jaxrOrganization = (javax.xml.registry.infomodel.Organization) organization.getRegistryObject();
				// For a wrapped user, membership is recorded on the organization's side by adding
				// the user to it. Any other object gets the organization as its submitting
				// organization.
				if (registryObject instanceof javax.xml.registry.infomodel.User) {
					jaxrOrganization.addUser((javax.xml.registry.infomodel.User) registryObject);
				} else {
					((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).setSubmittingOrganization(jaxrOrganization);
				}
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "Organization" });
			}
		}
	}
	
	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#getSystemVersion()
	 */
	public String getSystemVersion() throws CLLException {
		// Formats as "major.minor": 2 and 1 give "2.1". Objects that are not SyneNia registry
		// entries give "".
		String systemVersion = "";
		if(registryObject != null) {
			try {
				if (registryObject instanceof SyneNiaRegistryEntry) {
					int majVersion = ((SyneNiaRegistryEntry) registryObject).getMajorVersion();
					int minVersion = ((SyneNiaRegistryEntry) registryObject).getMinorVersion();
					systemVersion  = majVersion + "." + minVersion;
				}				
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "System Version" });
			}
		}
		return systemVersion;
	}
	
	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#getUserVersion()
	 */
	public String getUserVersion() throws CLLException {
		// Null for objects that are not SyneNia registry entries.
		String userVersion = null;
		if(registryObject != null) {
			try {
				if (registryObject instanceof SyneNiaRegistryEntry) {
					userVersion = ((SyneNiaRegistryEntry) registryObject).getUserVersion();
				}
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "User Version" });
			}
		}
		return userVersion;
	}
	
	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#isModified()
	 */
	public boolean isModified() throws CLLException {
		// Reports the in-memory modification flag of the SyneNia JAXR object. It has no null
		// guard, unlike the name and description getters.
		try {
			return ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).isModified();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Modified Status" });
		}
	}
	
	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#isLatestVersionObject()
	 */
	public boolean isLatestVersionObject() throws CLLException {
		// Asks the version manager whether the wrapped object is the highest version in its
		// version chain.
		VersionManager versionManager = ((SyneNiaSessionImpl) session).getVersionManager();
		try {
			return versionManager.isMaxVersionObject(registryObject);
		} catch (VersionException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Latest Version" });
		}
		
	}
	
	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#getType()
	 */
	public SyneNiaRegistryObjectType getType() throws CLLException {
		// Builds a new type wrapper on each call from the object's virtual type concept; nothing
		// is cached. Attribute lookups call this more than once per request.
		try {
			Concept concept = TypeUtils.getVirtualType(registryObject);
			return new SyneNiaRegistryObjectTypeImpl(session, concept);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "SyneNiaObjectType" });
		}
	}

	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#save()
	 */
	public void save() throws CLLException  {
		// Saves only this one object through the business life cycle manager.
		try {
			LifeCycleManager lifeCycleManager = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
			lifeCycleManager.saveObjects(Collections.singleton(registryObject));
			// Refreshing the snapshot after a successful save gives setLCMState and resetState the
			// lifecycle state as now persisted to compare against.
			lcmStateAssignment = getLCMAssignment();    
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0052", session.getOwnerLocale(), e, new Object[] { this.getName(), e.getMessage() });
		}
	}

	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#delete()
	 */
	public void delete() throws CLLException {
		// Runs in this order: empty the package's members in memory (for packages), refuse with
		// INMCLE0426 if any consumers are registered, then delete by key. JAXR errors become
		// INMCLE0053.
		try {
			if(registryObject instanceof RegistryPackage) {
				Collection<RegistryObject> ros = ((RegistryPackage) registryObject).getRegistryObjects();
				((RegistryPackage) registryObject).removeRegistryObjects(ros);
			}
			// check the registry object for the consumers before delete the entry
			if(((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).getConsumers().size()>0){
				// The refusal message names the object in the owner's locale and is logged at
				// debug level before it is thrown.
				CLLMessage apiPublishedMag = new CLLMessage("INMCLE0426", session.getOwnerLocale(), new Object[] { this.getName(session.getOwnerLocale()) });
				LOGGER.debug(apiPublishedMag.getMessage());
				throw  new CLLException(apiPublishedMag);
			}
			deleteRegistryObject();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0053", session.getOwnerLocale(), e, new Object[] { "SyneNiaRegistryObject" });
		}	
	}
	
	/**
	 * Deletes by key alone, without the package handling or the consumer check that delete()
	 * performs first.
	 */
	public void deleteRegistryObject() throws CLLException, JAXRException {
		Collection<Object> objectList = new ArrayList<>();
		objectList.add(registryObject.getKey());
		LifeCycleManager lifeCycleManager = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
		lifeCycleManager.deleteObjects(objectList);
	}
	
	
	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaRegistryObject#getRegistryObject()
	 */
	public Object getRegistryObject() throws CLLException {
		// Returns the wrapped object itself. setOwner, setOrganization and setRelationShipValueMap
		// cast this return value from other wrappers to JAXR types.
		return registryObject;
	}
	
	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaObject#getAttributeValue(String)
	 */
	public Collection<Object> getAttributeValue(String name) throws CLLException {
		QName attributeQName = QName.valueOf(name);
		return getAttributeValue(attributeQName);
	}
	
	/**
	 * @see com.zallador.synenia.api.csom.SyneNiaObject#setAttributeValue(String, Collection)
	 */
	public void setAttributeValue(String name, Collection<Object> values) throws CLLException {
		QName attributeQName = QName.valueOf(name);
		setAttributeValue(attributeQName, values);
	}
	
	/**
	 * Return the current attributevalue
	 * 
	 * @param name name of the attribute in the form of QName
	 * @return value of the attribute
	 */
	public Collection<Object> getAttributeValue(QName name) throws CLLException {
		// Looks first among the attributes of the object's type. If none matches, it scans the
		// attributes of the visible computed profiles and takes the first whose QName string
		// equals the requested one.
		SyneNiaObjectAttribute syneNiaAttribute = getType().getAttribute(name.toString());
		if (syneNiaAttribute == null) {
			//Check in the computed profiles also
			LOGGER.debug("Searching for the attribute in the computed profiles");
			Iterator iterator = getComputedProfileAttributes().iterator();
			SyneNiaObjectAttribute computedProfileAttribute;
			do{
				if(!iterator.hasNext()) {
					// The iterator ran out without a match, so syneNiaAttribute is still null here
					// and an empty list is returned.
					return syneNiaAttribute == null ? Collections.<Object> emptyList() : getAttributeValue(syneNiaAttribute);
				}
				computedProfileAttribute = (SyneNiaObjectAttribute)iterator.next();
			}while(!computedProfileAttribute.getQName().toString().equals(name.toString()));
			syneNiaAttribute = computedProfileAttribute;
		}
		return syneNiaAttribute == null ? Collections.<Object> emptyList() : getAttributeValue(syneNiaAttribute);
	}

	/**
	 * Sets the attribute with new values.
	 * 
	 * @param name name of the attribute in the form of QName
	 * @param values A Collection of attribute values
	 */
	public void setAttributeValue(QName name, Collection<Object> values) throws CLLException {
		// Uses the same two-step lookup as the getter: first the type's attributes, then the
		// attributes of computed profiles.
		SyneNiaObjectAttribute syneNiaAttribute = getType().getAttribute(name.toString());
		if (syneNiaAttribute == null) {
			//Check in the computed profiles also
			LOGGER.debug("Searching for the attribute in the computed profiles");
			Iterator iterator = getComputedProfileAttributes().iterator();
			SyneNiaObjectAttribute computedProfileAttribute;
			do{
				if(!iterator.hasNext()) {
					// With no match, a null attribute is passed on; the overload below ignores
					// null, so setting an unknown attribute changes nothing and raises no error.
					setAttributeValue(syneNiaAttribute, values);
					return;
				}
				computedProfileAttribute = (SyneNiaObjectAttribute)iterator.next();
			}while(!computedProfileAttribute.getQName().toString().equals(name.toString()));
			syneNiaAttribute =  computedProfileAttribute;
		}
		setAttributeValue(syneNiaAttribute, values);

	}
	/**
	 * Return the current attributevalue
	 * 
	 * @param attribute in the form of SyneNiaAttribute object
	 * @return value of the attribute
	 */
	public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute) throws CLLException {
		// A null attribute yields an empty list rather than an exception.
		if(attribute == null) {
			return Collections.<Object>emptyList();
		}
		
		// An attribute tied to a type is read only when its base type matches this object's base
		// type. Each side uses the type itself when it has no base. For example, an attribute of
		// type A with base S, read on an object of type B with base S, passes; on an object whose
		// base is T it yields an empty list.
		SyneNiaRegistryObjectType typeThatAttrBelongs = attribute.getSyneNiaObjectType();
		if(typeThatAttrBelongs != null) {
			SyneNiaRegistryObjectType typeThatROBelongs = getType().getBaseType();
			typeThatROBelongs = typeThatROBelongs == null?getType():typeThatROBelongs;
			typeThatAttrBelongs = typeThatAttrBelongs.getBaseType() == null?typeThatAttrBelongs:typeThatAttrBelongs.getBaseType();
			if(!typeThatAttrBelongs.equals(typeThatROBelongs)) {
				return Collections.<Object>emptyList();
			}
		}
		// The factory picks a handler for this attribute, and the handler reads the value from the
		// SyneNia JAXR object.
		AttributeHandler handler = AttributeHandlerFactory.getInstance(session, attribute);			


		return handler.getAttributeValue(attribute, (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject);
	}
	
	/**
	 * Sets the attribute with new values.
	 * 
	 * @param attribute in the form of SyneNiaAttribute object
	 * @param values A Collection of attribute values
	 */
	public void setAttributeValue(SyneNiaObjectAttribute attribute, Collection<Object> values) throws CLLException {
		// Unlike the getter, this applies no type check. A null attribute, or a factory that
		// returns no handler, makes the call a no-op.
		if(attribute != null) {
			AttributeHandler handler = AttributeHandlerFactory.getInstance(session, attribute);
			if(handler != null) {
				handler.setAttributeValue(attribute, (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject, values);
			}
		}
	}

	/**
	 * This implementation reports every object as writable.
	 */
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public int hashCode() {
		// Derived only from the wrapped object, which matches equals, where two wrappers are equal
		// when their wrapped objects are.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((registryObject == null) ? 0 : registryObject.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Anything that does not implement SyneNiaRegistryObject is unequal; the instance itself
		// is equal to itself.
		if (!(obj instanceof SyneNiaRegistryObject)) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		// Past the interface check, the argument is cast to this implementation class to reach its
		// wrapped object.
		SyneNiaRegistryObjectImpl other = (SyneNiaRegistryObjectImpl) obj;
		if (registryObject == null && other != null) {
			return false;
		} else {
			return registryObject.equals(other.registryObject);
		}
	}

	@Override
	public String getDisplayVersion() throws CLLException {
		// A non-empty user version wins; otherwise the system version is shown. For example, a
		// null or "" user version with major 2 and minor 1 gives "2.1".
		String userVersion = getUserVersion();
		if (RegistryUtil.isNotEmpty(userVersion)) {
			return userVersion;
		}

		return getSystemVersion();
	}

	/**
	 * Returns the first entry of the version manager's list of newer versions, resolved through
	 * the object manager. It returns null when no version manager is available or when nothing is
	 * newer.
	 */
	public SyneNiaRegistryObject getNextVersion() throws CLLException {
		SyneNiaRegistryObject csomNextVersionObject = null;
		VersionManager versionManager = ((SyneNiaSessionImpl) session).getVersionManager();
		if (versionManager != null) {
			try {
				// The null second argument is passed unchanged; the list order, and so which entry
				// counts as next, comes from the version manager.
				List<RegistryObject> nextVersions = versionManager.getNewerVersionObjects(this.registryObject, null);
				if (nextVersions != null && !nextVersions.isEmpty()) {
					RegistryObject registryObject = nextVersions.get(0);					
					SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();					
					csomNextVersionObject = (SyneNiaRegistryObject) syneNiaObjectManager.getObject(
							registryObject.getKey().getId());
				}
			} catch (VersionException | JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "NextVersion" });
			} 
		}
		return csomNextVersionObject;
	}

	/**
	 * Resolves every newer version and leaves out keys that the object manager returns null for.
	 * An absent version manager gives an empty list, not null.
	 */
	public List<SyneNiaRegistryObject> getNextVersions() throws CLLException {
		List<SyneNiaRegistryObject> csomNextVersionObjects = new ArrayList<SyneNiaRegistryObject>();
		VersionManager versionManager = ((SyneNiaSessionImpl) session).getVersionManager();
		if (versionManager != null) {
			try {
				List<RegistryObject> nextVersions = versionManager.getNewerVersionObjects(this.registryObject, null);
				if (nextVersions != null) {
					SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
					for (RegistryObject registryObject : nextVersions) {
						SyneNiaRegistryObject csomObject = (SyneNiaRegistryObject) syneNiaObjectManager.getObject(
								registryObject.getKey().getId());
						if (csomObject != null) {
							csomNextVersionObjects.add(csomObject);
						}
					}
				}
			} catch (VersionException | JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "NextVersions" });
			} 
		}
		return csomNextVersionObjects;
	}

	/**
	 * Mirror of getNextVersion for older versions: the first entry the version manager lists, or
	 * null.
	 */
	public SyneNiaRegistryObject getPreviousVersion() throws CLLException {
		SyneNiaRegistryObject csomPreviousVersionObject = null;
		VersionManager versionManager = ((SyneNiaSessionImpl) session).getVersionManager();
		if (versionManager != null) {
			try {
				List<RegistryObject> previousVersions = versionManager.getOlderVersionObjects(this.registryObject, null);
				if (previousVersions != null && !previousVersions.isEmpty()) {
					RegistryObject registryObject  = previousVersions.get(0);
					SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
					csomPreviousVersionObject = (SyneNiaRegistryObject) syneNiaObjectManager.getObject(
							registryObject.getKey().getId());
				}
			} catch (VersionException | JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "PreviousVersion" });
			} 
		}
		return csomPreviousVersionObject;
	}

	@Override
	public List<SyneNiaRegistryObject> getPreviousVersions() throws CLLException {
		// Mirror of getNextVersions for older versions; unresolved keys are dropped and the result
		// is never null.
		List<SyneNiaRegistryObject> csomPreviousVersionObjects = new ArrayList<SyneNiaRegistryObject>();
		VersionManager versionManager = ((SyneNiaSessionImpl) session).getVersionManager();
		if (versionManager != null) {
			try {
				List<RegistryObject> previousVersions = versionManager.getOlderVersionObjects(this.registryObject, null);
				if (previousVersions != null) {
					SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
					for (RegistryObject registryObject : previousVersions) {
						SyneNiaRegistryObject csomObject = (SyneNiaRegistryObject) syneNiaObjectManager.getObject(
								registryObject.getKey().getId());
						if (csomObject != null) {
							csomPreviousVersionObjects.add(csomObject);
						}
					}
				}
			} catch (VersionException | JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "PreviousVersions" });
			} 
		}
		return csomPreviousVersionObjects;
	}

	@Override
	public void setDisplayVersion(String userVersion) throws CLLException {
		// The display version is backed by the user version, so after this call getDisplayVersion
		// returns the value whenever it is non-empty.
		setUserVersion(userVersion);
	}

	@Override
	public void setUserVersion(String userVersion) throws CLLException {
		// Objects that are not SyneNia registry entries have no user version, so the call is
		// silently ignored for them.
		if(registryObject != null) {
			try {
				if (registryObject instanceof SyneNiaRegistryEntry) {
					((SyneNiaRegistryEntry) registryObject).setUserVersion(userVersion);
				}
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "userVersion" });
			}
		}
	}
	

	/* 
	 * Returns a list of primary profiles visible to logged in user for
	 * this registry object.
	 */
	public List<CSROProfile> getVisiblePrimaryProfiles() throws CLLException {
		// On first call it computes the visible primary profiles through SyneNiaProfileUtils and
		// caches them; an empty primary list caches an empty list. The cached list itself is
		// returned, so callers that modify it change the cache.
		LOGGER.debug("Entering SyneNiaRegistryObjectImpl.getPrimaryProfiles..");
		
		if (visibleProfiles == null) {
			List<Profile> primaryProfiles = getType().getPrimaryProfiles();
			visibleProfiles = new ArrayList<CSROProfile>();
			
			SyneNiaProfileUtils syneNiaProfileUtils = new SyneNiaProfileUtils();
			
			if (!primaryProfiles.isEmpty()) {
				visibleProfiles.addAll(syneNiaProfileUtils.getVisibleProfiles(session, this, primaryProfiles));
			} 

		}
		return visibleProfiles;
	}
	
	/**
	 * Fills the same cache as getVisiblePrimaryProfiles if needed, then searches the top-level
	 * profiles and one level of their nested profiles for the id. It returns null when nothing
	 * matches.
	 */
	public CSROProfile getVisibleProfile(String profileId) throws CLLException {
		CSROProfile visibleProfile = null;
		if (visibleProfiles == null) {
			visibleProfiles = new ArrayList<CSROProfile>();

			List<Profile> primaryProfiles = getType().getPrimaryProfiles();
			if (!primaryProfiles.isEmpty()) {
				SyneNiaProfileUtils syneNiaProfileUtils = new SyneNiaProfileUtils();
				visibleProfiles.addAll(syneNiaProfileUtils.getVisibleProfiles(session, this, primaryProfiles));
			} 

		}
		// The outer loop stops only on a top-level match or when the profiles run out. A nested
		// match only leaves the inner loop, so a later match can replace it.
		Iterator iterator = visibleProfiles.iterator();
		do{
			if(!iterator.hasNext()){
				break;
			}
			CSROProfile csroProfile = (CSROProfile)iterator.next();
			if(profileId.equals(csroProfile.getId())){
				visibleProfile = csroProfile;
				break;
			}
			// Only direct children are searched; deeper nesting is not walked here.
			Iterator iterator1 = csroProfile.getNestedProfiles().iterator();
			CSROProfile csroNestedProfile;
			do{
				if(!iterator1.hasNext()){
					break;
				}
				csroNestedProfile = (CSROProfile)iterator1.next();
				if(profileId.equals(csroNestedProfile.getId())){
					visibleProfile = csroNestedProfile;
					break;
				}
			}while(true);
		}while(true);
		return visibleProfile;
	}
	
	/**
	 * Returns the attributes of the computed profiles visible for this object.
	 * @return List of attributes.
	 */
	private List<SyneNiaObjectAttribute> getComputedProfileAttributes() throws CLLException {
		// For each profile entry held by the profile manager, it keeps the computed ones and wraps
		// them against this object's type. It then filters them by visibility for this object and
		// collects the attributes of those that remain. Each call reloads every profile.
		List<SyneNiaObjectAttribute> attributeList = new ArrayList<SyneNiaObjectAttribute>();
		try {
			SyneNiaProfileUtils syneNiaProfileUtils = new SyneNiaProfileUtils();			
			Collection profileEntries = ((SyneNiaSessionImpl) session).getProfileManager().getProfiles();
			for (Object regEntry : profileEntries) {
				List<Profile> computedProfiles = new ArrayList<Profile>();				
				/* Get only computed profiles for this search */
				if (syneNiaProfileUtils.isComputed((RegistryEntry) regEntry)) {
					// The per-entry list holds at most one profile, so visibility is checked one
					// profile at a time.
					Profile profile = new ProfileImpl(session, (SyneNiaRegistryEntry) regEntry, getType());
					computedProfiles.add(profile);
				}

				/* If there are computed profiles */
				if (!computedProfiles.isEmpty()) {
					List<CSROProfile> csroProfiles = syneNiaProfileUtils.getVisibleProfiles(session, this, computedProfiles);
					for(CSROProfile csroProfile : csroProfiles) {
						attributeList.addAll(csroProfile.getAttributes());
					}					
				}
			}
		} catch (JAXRException e) {
			// This error is created without the owner locale, unlike the rest of the class.
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Computed Profile Attributes" });
		}
		return attributeList;
	}
	
	/**
	 * Walks the primary profiles and all their nested profiles depth-first, parents before
	 * children. It collects every profile that has mandatory attributes, except the one whose
	 * profile id is 11.
	 */
	public List<Profile> getMandatoryAttributeProfiles() throws CLLException {
		LOGGER.debug("Entering SyneNiaRegistryObjectImpl.getMandatoryAttributeProfiles..");
		List<Profile> mandatoryAttributeProfiles = new ArrayList<Profile>();
		List<Profile> primaryProfiles = getType().getPrimaryProfiles();
		Iterator<Profile> iterator = primaryProfiles.iterator();
		do{
			if(!iterator.hasNext()){
				break;
			}
			Profile profile = iterator.next();
			filterMandatoryAttributeProfiles(mandatoryAttributeProfiles, profile);
		}while(true);
		return mandatoryAttributeProfiles;
	}
	
	private void filterMandatoryAttributeProfiles(List<Profile> mandatoryAttributeProfiles, Profile profile) throws CLLException{
		// The id-11 exclusion applies only to adding this profile; its nested profiles are still
		// visited.
		if(profile.getProfileId() != 11 && !profile.getMandatoryAttributes().isEmpty()){
			mandatoryAttributeProfiles.add(profile);
		}
		Iterator<Profile> nestedProfiles = profile.getNestedProfiles().iterator();
		do{
			if(!nestedProfiles.hasNext()){
				break;
			}
			Profile nestedProfile = nestedProfiles.next();
			filterMandatoryAttributeProfiles(mandatoryAttributeProfiles, nestedProfile);
		}while(true);
	}

	/**
	 * Each notification registered on this object counts for its owner, so one user is added per
	 * notification. A user who owns several notifications appears once per notification.
	 */
	public Collection<User> getSubscribers() throws CLLException {
		Collection<User> subscribers = new ArrayList<User>();
		try {
			if(registryObject != null) {
				SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
				NotificationManager notificationManager = ((SyneNiaSessionImpl) session).getNotificationManager();
				Collection<RegistryObject> subscriberObjects = notificationManager.getNotifications(registryObject);

				for(RegistryObject subscriberObject : subscriberObjects) {
					// Notifications are SyneNia JAXR objects; their owner's key id is resolved to
					// a SyneNia User.
					javax.xml.registry.infomodel.User owner = ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) subscriberObject).getOwner();
					subscribers.add((User) syneNiaObjectManager.getObject(owner.getKey().getId()));
				}
			}
			
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Subscribers" });
		}
		return subscribers;
	}
	
	/**
	 * Collects the registry's own consumer list (skipping null entries), then appends what the API
	 * key, OAuth and gateway application fetchers return. Duplicates are not removed, and the
	 * result is empty when no object is wrapped.
	 */
	public Collection<SyneNiaObject> getConsumers() throws CLLException {
		Collection<SyneNiaObject> consumers = new ArrayList<SyneNiaObject>();
		try {
			if(registryObject != null) {
				SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
				// First load the consumers known to the registry object itself.
				Collection<RegistryObject> jaxrConsumers =  ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).getConsumers();
				if(RegistryUtil.isNotEmpty(jaxrConsumers)) {
					for(RegistryObject jaxrConsumerRO : jaxrConsumers) {
						if(jaxrConsumerRO != null) {
							consumers.add(syneNiaObjectManager.getObject(jaxrConsumerRO.getKey().getId()));
						}
					}
				}
				// Then add the API key, OAuth2 client and gateway application consumers.
				MyConsumers myConsumers = new APIKeyConsumers(session, this);
				// The fetchers receive this wrapper and the session, and their results are
				// appended in the order API key, OAuth, gateway application.
				consumers.addAll(myConsumers.fetch());
				myConsumers = new OAuthConsumers(session, this);
				consumers.addAll(myConsumers.fetch());
				myConsumers = new GatewayApplicationConsumers(session, this);
				consumers.addAll(myConsumers.fetch());
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, 
					new Object[] { "Consumers" });
		} 
		return consumers;
	}
	
	/**
	 * Sends one HTTP DELETE to the consumer registration endpoint, naming this object and the
	 * consumer ids. For endpoint E, id X and consumers a and b, the URL is
	 * "E/X?consumer=a&consumer=b"; an empty id collection leaves the URL ending in "?".
	 */
	public void removeConsumers(Collection<String> consumerAssetIds) throws CLLException {
		if (LOGGER.isDebugEnabled()){
			LOGGER.debug("SyneNiaRegistryObjectImpl.removeConsumers()");		
		}

		StringBuilder builder = new StringBuilder(INMConfiguration.getInstance().getConsumerRegistrationServiceEndpoint());
		builder.append("/");
		builder.append(this.getId());
		builder.append("?");
		builder.append(getCollectionAsQueryParamValue(QUERY_STRING_CONSUMER_ASSET, consumerAssetIds));
		
		if (LOGGER.isDebugEnabled()){
			LOGGER.debug("Invoking Consumer Registration Privilege Service with endpoint : " + builder.toString());		
		}

		try {
			PrivilegeServiceClient clientInvoker = new PrivilegeServiceClient(builder.toString());
			// Credentials come from the session through BasicAuth, so the call runs as the
			// session's user.
			clientInvoker.setBasicAuthHeader(BasicAuth.encode(session)).setRequestMethod("DELETE");
			clientInvoker.run();

			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Obtained response code from call to privilege service : " + clientInvoker.getResponseCode()
						+ "\nResponse from Privilege service call : " + clientInvoker.getResponse()
						+ "\nError Response obtained from Privilege service call : " + clientInvoker.getErrorResponse());
			}

			// Only response code 500 raises an error here, with the consumer names, this object's
			// name and the service's error text. IOException is reported with the same message
			// code and "Internal Error".
			if (clientInvoker.getResponseCode() == 500) {
				CLLMessage message = new CLLMessage("INMCLE0413", session.getOwnerLocale(),
						new Object[] { "\"" + getAssetNamesFromIds(consumerAssetIds) + "\"", "\"" + this.getName() + "\"",
								clientInvoker.getErrorResponse() });
				throw new CLLException(message);
			}

		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0413", session.getOwnerLocale(), e,
					new Object[] { "\"" + getAssetNamesFromIds(consumerAssetIds) + "\"", "\"" + this.getName() + "\"",
							"Internal Error" });
		}
	}

	/**
	 * Prefixes each value and joins with "&": ("consumer=", [a, b]) gives "consumer=a&consumer=b".
	 * An empty or null collection gives "".
	 */
	private String getCollectionAsQueryParamValue(String queryParamName, Collection<String> queryParamValues) {
		if (RegistryUtil.isNotEmpty(queryParamValues)) {
			Collection<String> queryParams = new ArrayList<String>();
			for (String queryParamValue : queryParamValues) {
				queryParams.add(queryParamName + queryParamValue);
			}
			return StringUtils.join(queryParams, "&");
		}
		return "";
	}
	
	/**
	 * Collects the targets of this object's associations of one fixed association type. An
	 * association counts only when its consumerRegistrationKey slot has a non-empty first value.
	 * For API keys, OAuth2 clients and gateway applications, their virtual services are added as
	 * well.
	 */
	public Collection<SyneNiaObject> getConsumedAssets() throws CLLException {
		Collection<SyneNiaObject> consumedAssets = new ArrayList<>();
		try {
			if(registryObject != null) {
				SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
				Collection<Association> associations = registryObject.getAssociations();
				if(RegistryUtil.isNotEmpty(associations)) {
					for(Association association : associations) {
						// Each association must have an association type with a key; the id is
						// compared against a fixed key string.
						String associationTypeId = association.getAssociationType().getKey().getId();
						Slot consumerRegistrationSlot = association.getSlot("{http://namespaces.SyneNia.com/Schema}consumerRegistrationKey");
						if("uddi:0beb7510-ef73-11dc-9c78-d34e61e9dd5d".equals(associationTypeId) && 
								consumerRegistrationSlot != null && RegistryUtil.isNotEmpty(consumerRegistrationSlot.getValues()) &&
								RegistryUtil.isNotEmpty((String)consumerRegistrationSlot.getValues().iterator().next())) {
							RegistryObject consumerObject = association.getTargetObject();
							if(consumerObject != null) {
								consumedAssets.add(syneNiaObjectManager.getObject(consumerObject.getKey().getId()));
							}
						}
					}
				}
				// Also add the virtual service(s) this consumer object belongs to.
				if(this instanceof APIKey) {
					// The checks test this wrapper's runtime class, so only subclasses
					// implementing these interfaces add virtual services.
					APIKey apiKey = (APIKey) this;
					consumedAssets.add(apiKey.getVirtualService());
				} else if(this instanceof OAuth2Client) {
					OAuth2Client oAuth2Client = (OAuth2Client) this;
					consumedAssets.add(oAuth2Client.getVirtualService());
				} else if(this instanceof GatewayApplication) {
					GatewayApplication gatewayApplication = (GatewayApplication) this;
					consumedAssets.addAll(gatewayApplication.getVirtualServices());
				}
			}
		} catch (JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, 
					new Object[] { "Consumed Assets" });
		} 
		return consumedAssets;
	}
	
	/**
	 * Same request as removeConsumers, but with "consumedAsset=" ids, so this object is the
	 * consumer side. The error message lists this object's name first and the asset names second.
	 */
	public void removeConsumedAssets(Collection<String> consumedAssetIds) throws CLLException {
		if (LOGGER.isDebugEnabled()){
			LOGGER.debug("SyneNiaRegistryObjectImpl.removeConsumedAssets()");		
		}

		StringBuilder builder = new StringBuilder(INMConfiguration.getInstance().getConsumerRegistrationServiceEndpoint());
		builder.append("/");
		builder.append(this.getId());
		builder.append("?");
		builder.append(getCollectionAsQueryParamValue(QUERY_STRING_CONSUMED_ASSET, consumedAssetIds));
		
		if (LOGGER.isDebugEnabled()){
			LOGGER.debug("Invoking Consumer Registration Privilege Service with endpoint : " + builder.toString());		
		}
		try {
			PrivilegeServiceClient clientInvoker = new PrivilegeServiceClient(builder.toString());
			clientInvoker.setBasicAuthHeader(BasicAuth.encode(session)).setRequestMethod("DELETE");
			clientInvoker.run();
			
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Obtained response code from call to privilege service : " + clientInvoker.getResponseCode()
						+ "\nResponse from Privilege service call : " + clientInvoker.getResponse()
						+ "\nError Response obtained from Privilege service call : " + clientInvoker.getErrorResponse());
			}

			// As in removeConsumers, only code 500 is turned into INMCLE0413; other codes return
			// normally.
			if (clientInvoker.getResponseCode() == 500) {
				CLLMessage message = new CLLMessage("INMCLE0413", session.getOwnerLocale(),
						new Object[] { "\"" + this.getName() + "\"",
								"\"" + getAssetNamesFromIds(consumedAssetIds) + "\"",
								clientInvoker.getErrorResponse() });
				throw new CLLException(message);
			}

		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0413", session.getOwnerLocale(), e,
					new Object[] { "\"" + this.getName() + "\"",
							"\"" + getAssetNamesFromIds(consumedAssetIds) + "\"", "Internal Error" });
		}
	}

	/**
	 * Loads the objects in one getObjects call and takes the first value of each one's jaxr name
	 * attribute, joined by ", ". For example, "Orders, Billing". No ids give "".
	 */
	private String getAssetNamesFromIds(Collection<String> assetIds) throws CLLException {
		List<String> assetNames = new ArrayList<>();
		if (RegistryUtil.isNotEmpty(assetIds)) {
			SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
			Collection<SyneNiaObject> objects = objectManager.getObjects(new ArrayList<>(assetIds));
			if (RegistryUtil.isNotEmpty(objects)) {
				for (SyneNiaObject object : objects) {
					Collection<Object> attributeValue = object
							.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}name");
					// Reads only the first name value, in whatever order the object manager
					// returned the objects.
					assetNames.add((String) attributeValue.iterator().next());
				}
			}
		}
		return StringUtils.join(assetNames, ", ");
	}

	/**
	 * Returns the pending approval flows as SyneNia objects, or an empty collection when no object
	 * is wrapped.
	 */
	public Collection<ApprovalFlow> getPendingApprovals() throws CLLException {
		Collection<ApprovalFlow> pendingApprovals = new ArrayList<ApprovalFlow>();
		try {
			if (registryObject != null) {
				SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
				SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
				IApprovalQueryManager approvalQryManager = ApprovalClientFactory
						.getApprovalQueryManager(sessionImpl.getConnection().getRegistryService());
				User loggedInUser = session.getOwner();
				Collection<SyneNiaRegistryEntry> pendingApprovalFlows = null;
				// A SyneNia administrator gets every pending flow for the object, but only when
				// CLLUtil allows proxy approval. Everyone else gets only the flows pending for
				// their own user id.
				if (loggedInUser.isSyneNiaAdministrator() && CLLUtil.allowCSAToProxyApproval()) {
					pendingApprovalFlows = approvalQryManager.getAllPendingRequestApprovalFlows(registryObject);
				} else {				
					//For a virtual service, also include its consumers (API keys)
					Collection<RegistryObject> regObjList = new ArrayList<RegistryObject>();
		            SyneNiaRegistryObjectType syneNiaRegistryObjectType = this.getType();
		            String typeID = syneNiaRegistryObjectType.getId();
		            regObjList.add(registryObject);
		            // For any virtual service type, the objects found by association under two
		            // fixed concepts are added. Their pending requests are then included alongside
		            // this object's.
		            if(ServiceUtil.isAnyVirtualService(typeID))
		            {
		                SyneNiaQueryManager csqm = (SyneNiaQueryManager) sessionImpl.getBusinessQueryManager();
		                //static concept - API Key
		                Concept apiKeyConcept =  (Concept) csqm.getRegistryObject("uddi:ae1bec2b-e3a5-11e2-9d48-a5d6853b3425");
		                
		                //Get Consumers for this Virtual Service
		                Concept hasParentConcept = (Concept) csqm.getRegistryObject("uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816");
		                Collection<Concept> conceptCollection = new ArrayList<Concept>();
	                    conceptCollection.add(hasParentConcept);
		                // Searches by the API key concept's value, with this object's key id as
		                // the association's other end and the parent-link concept as the
		                // association type, without sorting.
		                BulkResponse keyCollectionResponse = csqm.findObjectsByAssociation(SyneNiaQueryManager.NO_SORT_QUALIFIER, apiKeyConcept.getValue(), registryObject.getKey().getId(),  conceptCollection);
		                Collection<RegistryObject> keyCollection = keyCollectionResponse.getCollection();
		                regObjList.addAll(keyCollection);
		            }
		            // The list always contains this object first, followed by any associated
		            // objects found above.
		            pendingApprovalFlows = approvalQryManager.getPendingRequestApprovalFlow(regObjList, loggedInUser.getId());
					
				}
				if(RegistryUtil.isNotEmpty(pendingApprovalFlows)) {
					for (SyneNiaRegistryEntry regsEntry : pendingApprovalFlows) {
						pendingApprovals.add((ApprovalFlow) syneNiaObjectManager.getObject(
								regsEntry.getKey().getId()));
					}
				}
			}
		} catch (JAXRException |SagGeneralSecurityException ex) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), ex, 
					new Object[] { "Pending Approvals" });
		} 
		return pendingApprovals;
	}

	/**
	 * Queries the lifecycle manager afresh on each call and returns null when the object has no
	 * lifecycle state.
	 */
	public LCMStateAssignment getLCMAssignment() throws CLLException {
		// This local shadows the field, so calling this method does not change the cached
		// snapshot; only save and setLCMState assign it.
		LCMStateAssignment lcmStateAssignment = null;
		try {
			LCMRuntimeManager lcmRuntimeManager = ((SyneNiaSessionImpl) session).getLCMRuntimeManager();
			LCRegistryObjectState lcRS = lcmRuntimeManager.getLCState(registryObject);			
			if(lcRS != null) {
				lcmStateAssignment = new LCMStateAssignmentImpl(session, lcRS);
			}
		} catch (LCMException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "LCMAssignment" });
		} 
		return lcmStateAssignment;
	}

	/**
	 * Any failure, including a state that is not an LCMStateImpl, becomes INMCLE0051.
	 */
	public void setLCMState(LCMState lcmState) throws CLLException {
		try {
			// Without a save snapshot, the current state serves as the snapshot. resetState then
			// finds persisted and current equal and leaves the classifications as they are.
			if(lcmStateAssignment == null){
				lcmStateAssignment = getLCMAssignment();
			}
			LCMRuntimeManager lcmRuntimeManager = ((SyneNiaSessionImpl) session).getLCMRuntimeManager();
			// The state classifications are restored to the persisted state before the new state
			// is requested, so setLCStateEx starts from the saved state.
			resetState();			
			lcmRuntimeManager.setLCStateEx(registryObject,((LCMStateImpl)lcmState).getLCState());
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "LCMState" });
		}

	}

	/**
	 * When the live assignment exists, is not pending, and a snapshot exists, any classification
	 * that points at the live state's concept is switched to the persisted state's concept. If the
	 * snapshot is pending, its pending state counts as persisted. For example, snapshot state A
	 * and live state B: classifications on B's concept move to A's.
	 */
	private void resetState() throws CLLException,JAXRException,LCMException
	{
		LCMStateAssignment currentLCMStateAssignement = this.getLCMAssignment();
		if (currentLCMStateAssignement != null && !currentLCMStateAssignement.isPending()) {
			LOGGER.info("CurrentState:" + currentLCMStateAssignement.getCurrentState().getName());
			// Just reset status if it is not the first time it is being saved.
			// ie, just created.
			if (lcmStateAssignment != null) {
				LCMState currentState = currentLCMStateAssignement.getCurrentState();
				// The persisted state is the snapshot's pending target when a transition was
				// pending at save time, otherwise its current state.
				LCMState persistedState = lcmStateAssignment.isPending() ? lcmStateAssignment
						.getPendingState() : lcmStateAssignment.getCurrentState();
				LOGGER.info("persistedState:" + persistedState.getName());
				Collection<?> classifications = registryObject.getClassifications();
				Iterator<?> classItr =classifications.iterator();
				while (classItr.hasNext()) {
					Classification classification = (Classification) classItr.next();
					Concept classificationCpt = classification.getConcept();
					Concept persistedStateConcept = ((LCMStateImpl) persistedState).getLCState().getStateConcept();
					Concept currentStateConcept = ((LCMStateImpl) currentState).getLCState().getStateConcept();
					// Concepts are compared with equals; classifications under any other concept
					// are left as they are.
					if (persistedStateConcept != null && classificationCpt != null && classificationCpt.equals(currentStateConcept)) {
						LOGGER.info("reverted to the Persisted State:" + persistedStateConcept.getName().getValue());
						classification.setConcept(persistedStateConcept);
					}
				}				
			}
		}
	}

	/**
	 * Updates the value of the existing classification under the namespace scheme, or creates and
	 * adds one named "schema namespace". The change is in memory until save().
	 */
	public void setNameSpace(String nameSpaceValue) throws CLLException {
		try {
			Classification nameSpaceClassification = getClassificationUsingThisCScheme("uddi:uddi.org:xml:namespace");
			if (nameSpaceClassification != null) {
				nameSpaceClassification.setValue(nameSpaceValue);
			} else {
				BusinessLifeCycleManager lcm = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();
				BusinessQueryManager qm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
				ClassificationScheme nameSpaceScheme = (ClassificationScheme) qm.getRegistryObject("uddi:uddi.org:xml:namespace");
				// The scheme is fetched by its fixed key through the business query manager before
				// the classification is created.
				nameSpaceClassification = lcm.createClassification(nameSpaceScheme, "schema namespace", nameSpaceValue);
				registryObject.addClassification(nameSpaceClassification);
			}
			return;
		} catch (JAXRException jaxrException) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), jaxrException, new Object[] { "NameSpace" });
		}
	}
	
	/**
	 * Returns null when no namespace classification exists, otherwise that classification's value.
	 */
	public String getNameSpace() throws CLLException {
		try {
			Classification nameSpaceClassification = getClassificationUsingThisCScheme("uddi:uddi.org:xml:namespace");
			if (nameSpaceClassification == null) {
				return null;
			}
			return nameSpaceClassification.getValue();
		} catch (JAXRException jaxrException) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), jaxrException, new Object[] { "NameSpace" });
		}
	}

	/**
	 * Same steps as setNameSpace, under the local name scheme, with a new classification named
	 * "schema local name".
	 */
	public void setLocalName(String localNameValue) throws CLLException {
		try {
			Classification localNameClassification = getClassificationUsingThisCScheme("uddi:uddi.org:xml:localname");
			if (localNameClassification != null) {
				localNameClassification.setValue(localNameValue);
			} else {
				BusinessLifeCycleManager lcm = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();
				BusinessQueryManager qm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
				ClassificationScheme localNameScheme = (ClassificationScheme) qm
						.getRegistryObject("uddi:uddi.org:xml:localname");
				localNameClassification = lcm.createClassification(localNameScheme, "schema local name", localNameValue);
				registryObject.addClassification(localNameClassification);
			}
			return;
		} catch (JAXRException jaxrException) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), jaxrException, new Object[] { "LocalName" });
		}
	}

	/**
	 * Returns null when no local name classification exists.
	 */
	public String getLocalName() throws CLLException {
		try {
			Classification localNameClassification = getClassificationUsingThisCScheme("uddi:uddi.org:xml:localname");
			if (localNameClassification == null) {
				return null;
			}
			return localNameClassification.getValue();
		} catch (JAXRException jaxrException) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), jaxrException, new Object[] { "LocalName" });
		}
	}

	/**
	 * Returns the first classification whose scheme key id equals the given key exactly, or null
	 * when there is none or the collection is null.
	 */
	private Classification getClassificationUsingThisCScheme(String CSchemeKey) throws JAXRException {
		Collection<Classification> classifications = registryObject.getClassifications();
		if (classifications != null) {
			Iterator<Classification> clsItr = classifications.iterator();
			while (clsItr.hasNext()) {
				Classification classification = clsItr.next();
				if (classification.getClassificationScheme().getKey().getId().equals(CSchemeKey)) {
					return classification;
				}
			}
		}
		return null;
	}
	
    /**
     * Returns true once the connection has locked the object, and false when the lock is held
     * elsewhere. An outdated object becomes INMCLE0141; other JAXR errors reach the caller
     * unchanged.
     */
    public boolean lock(boolean canWaitForLock) throws JAXRException, CLLException {
           try {
                  Collection<String> lockQualifiers = new ArrayList<>();
                  // The "n" qualifier asks the connection not to wait. When waiting is allowed,
                  // null is passed instead of an empty list.
                  if(!canWaitForLock){
                        // qualifier for not waiting on the lock
                        lockQualifiers.add("n");
                  }
                  SyneNiaSessionImpl syneNiaSessionImpl = (SyneNiaSessionImpl) session;
                  // The object is fetched again by id through the query manager, and that copy is
                  // locked rather than the wrapped instance.
                  RegistryObject ro = (syneNiaSessionImpl.getBusinessQueryManager().getRegistryObject(getId()));
                  com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) ro;
                  syneNiaSessionImpl.getConnection().lock(RegistryUtil.getAsCollection(csro), lockQualifiers.isEmpty() ? null :lockQualifiers);
                  return true;
           } catch (LockNotAvailableException e) {
                  return false;
           }catch (ObjectOutdatedException ooe){
                  throw CLLException.createCLLException("INMCLE0141", session.getOwnerLocale(), ooe, new Object[]{});
           }
    } 

    
     /**
      * Rolls back the whole session connection, so it affects more than this object.
      */
     public void rollback() throws JAXRException, CLLException {
           SyneNiaSessionImpl syneNiaSessionImpl = (SyneNiaSessionImpl) session;
           syneNiaSessionImpl.getConnection().rollback();
    }

	
	/**
	 * Reads the lock flag of the wrapped SyneNia JAXR object, with no null guard.
	 */
	public boolean isLocked() throws CLLException {
		try {
			return ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).isLocked();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Locked Status" });
		}
	}
	
	/**
	 * Builds a link only for the jaxr name attribute; every other attribute gives null.
	 */
	public CSOLink getAttributeLink(SyneNiaObjectAttribute attribute) throws CLLException {
		
		if(attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}name")) {
			//Name should be hyperlinked to the details page in edit mode/asset preview.
			LinkType linkType = null;
			// The link target depends on the wrapper's runtime class: taxonomies open the taxonomy
			// editor, types open the asset type editor, and everything else opens asset details.
			if (this instanceof Taxonomy) {
				linkType = new LinkType(LinkType.PredefinedLinkTypes.EditTaxonomy);
			} else  if (this instanceof SyneNiaRegistryObjectType) {
				linkType = new LinkType(LinkType.PredefinedLinkTypes.EditAssetType);
			} else {
				linkType = new LinkType(LinkType.PredefinedLinkTypes.AssetDetail);
			}

			if (linkType != null) {
				SyneNiaObjectAttribute attr = new CSOReportAttribute(this.session);
				String key = "{http://namespaces.SyneNia.com/Schema/jaxr}key";
				// The link carries one parameter, this object's id under the jaxr key attribute
				// name, and the link type declares that same key attribute.
				Map<String, Object> linkParms = new HashMap<String, Object>(1);
				linkParms.put(key,this.getId());
				((CSOReportAttribute)attr).setName(key);
				linkType.setAttributes(Arrays.asList(new SyneNiaObjectAttribute[]{attr}));

				CSOLink linkToReturn = new CSOLinkImpl(this.session, linkParms, linkType);
				// The link type is also stored as the link's jaxr type attribute, wrapped as a
				// one-element collection.
				linkToReturn.setAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}type",
						RegistryUtil.getAsCollection(linkType));

				return linkToReturn;
			}
		}
		return null;
	}
	
	@Override
	public void setPropagatePermissions(boolean propagatePermissions)
			throws CLLException {
		// Sets the flag on the wrapped SyneNia JAXR object; JAXR errors become INMCLE0051.
		try {
			((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).setPropagatePermissions(propagatePermissions);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "PropagatePermissions" });
		}		

	}

	public boolean isPropagatePermissions() throws CLLException {
		try {
			// Reads the flag from the wrapped object; JAXR errors become INMCLE0050.
			return ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).isPropagatePermissions();
			
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "PropagatePermissions" });
		}		
	}

	@Override
	public void setPropagateProfilePermissions(
			boolean propagateProfilePermissions) throws CLLException {
		try {
			((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).setPropagateProfilePermissions(propagateProfilePermissions);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "PropagateProfilePermissions" });
		}		
	}

	@Override
	public boolean isPropagateProfilePermissions() throws CLLException {
		try {
			return ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).isPropagateProfilePermissions();		
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "PropagateProfilePermissions" });
		}		
	}
	
	/**
	 * A null gateway gives false. Otherwise gateways are matched by id, and entries that are not
	 * SyneNia objects are ignored.
	 */
	public boolean isDeployedOn(Gateway gateway)  throws CLLException {
		if(gateway == null) {
			return false;
		}
		
		// Gateway values come from SyneNiaAttributeUtils; a null collection counts as not
		// deployed.
		Collection<Object> attributeValue = SyneNiaAttributeUtils.getGateways(this);
		if(attributeValue != null) {
			for(Object csom: attributeValue) {
				if(csom instanceof SyneNiaObject &&
						((SyneNiaObject)csom).getId().equals(gateway.getId())) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Resolves the message id in the owner's locale; a missing resource is logged and gives null
	 * instead of an error.
	 */
	public String getTitle(String messageId) throws CLLException {
		I18NString i18nString = new I18NString(messageId);
        try {
        	return i18nString.getMessage(session.getOwnerLocale());
		} catch (MissingResourceException missingResourceException) {
			LOGGER.error(missingResourceException);
			return null;
		}		
		
	}


	@Override
	public Map<SyneNiaRegistryObject, Map<String, Collection<Object>>> getRelationShipValueMap(RelationShipAttribute ra)
			throws CLLException {
		// Turns the JAXR relationship map (target object to slots) into SyneNia objects mapped to
		// slot name and values. HashMap keys mean no ordering is kept.
		Map<SyneNiaRegistryObject, Map<String, Collection<Object>>> values = new HashMap<SyneNiaRegistryObject, Map<String,Collection<Object>>>();
		RelationShipAttributeImpl cllRAImpl = (RelationShipAttributeImpl) ra;
		
		try {
			// The attribute must be a RelationShipAttributeImpl so that its JAXR attribute can be
			// passed to the SyneNia JAXR object.
			Map<RegistryObject, Collection<Slot>> relationShipValueMap = ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).getRelationShipValueMap((SyneNiaRelationShipAttribute) cllRAImpl.getJAXRAttribute());
			
			if(!relationShipValueMap.isEmpty()) {
				SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
				
				Set<Map.Entry<RegistryObject, Collection<Slot>>> entrySet = relationShipValueMap.entrySet();
				for (Map.Entry<RegistryObject, Collection<Slot>> entry : entrySet) {
					RegistryObject ro = entry.getKey();
					// Targets are resolved by key id through the object manager, and the map keys
					// use this class's equals and hashCode.
					SyneNiaRegistryObject cllRO = (SyneNiaRegistryObject)syneNiaObjectManager.getObject(ro.getKey().getId());
					
					Collection<Slot> slots = entry.getValue();
					Map<String, Collection<Object>>slotsAsMap = getSlotsAsMap(slots);
					values.put(cllRO, slotsAsMap);
				}
				
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "RelationShipValueMap" });
		}
		return values;
	}

	/**
	 * When two slots share a name, the later one replaces the earlier one in the map.
	 */
	private Map<String, Collection<Object>> getSlotsAsMap(Collection<Slot> slots) throws JAXRException {
		Map<String, Collection<Object>> slotValueAsMap = new HashMap<String, Collection<Object>>();
		for (Slot slot : slots) {
			slotValueAsMap.put(slot.getName(), slot.getValues());		
		}
		return slotValueAsMap;
	}

	public void setRelationShipValueMap(RelationShipAttribute ra,
			Map<SyneNiaRegistryObject, Map<String, Collection<Object>>> values) throws CLLException {
		// A null or empty input still reaches the setter, which then receives an empty target map.
		Map<RegistryObject, Collection<Slot>> targetInfoMap = new HashMap<RegistryObject, Collection<Slot>>();
		
		try {
			if(RegistryUtil.isNotEmpty(values)) {
				Set<Map.Entry<SyneNiaRegistryObject, Map<String, Collection<Object>>>> entrySet = values.entrySet();
				for (Map.Entry<SyneNiaRegistryObject, Map<String, Collection<Object>>> entry : entrySet) {
					SyneNiaRegistryObject cllRO = entry.getKey();
					
					Map<String, Collection<Object>> slotValues = entry.getValue();
					Collection<Slot> slots = getSlotsFromMap(slotValues);
					
					targetInfoMap.put((RegistryObject) cllRO.getRegistryObject(), slots);
				}
			} 
		
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject jaxrCSRO = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject;
			
			// Hands the whole map to the SyneNia JAXR object at once; the change is in memory
			// until save().
			jaxrCSRO.setRelationShipValueMap((SyneNiaRelationShipAttribute) ((RelationShipAttributeImpl)ra).getJAXRAttribute(), targetInfoMap);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "RelationShipValueMap" });
		}
		
	}

	/**
	 * Creates one slot per map entry through the business life cycle manager, with the name as
	 * slot name and a null slot type.
	 */
	private Collection<Slot> getSlotsFromMap(Map<String, Collection<Object>> valuesForSlot) throws CLLException, JAXRException {
		SyneNiaSessionImpl syneNiaSessionImpl = (SyneNiaSessionImpl) session;
        BusinessLifeCycleManager lcm = syneNiaSessionImpl.getBusinessLifeCycleManager();
        Collection<Slot> slots = new ArrayList<Slot>();
		if (RegistryUtil.isNotEmpty(valuesForSlot)) {
			Set<Map.Entry<String, Collection<Object>>> entrySet = valuesForSlot.entrySet();
			for (Map.Entry<String, Collection<Object>> entry : entrySet) {
				String slotName = entry.getKey();
				Collection<Object> values = entry.getValue();
				
				slots.add(lcm.createSlot(slotName, values, null));
			}
		}
		return slots;
	}

	@Override
	public User getRequestedUser() throws CLLException {
		// The requesting user is looked up only for objects classified as an API key or as an
		// OAuth2 client under fixed concept keys. Other objects, or a missing consumer id, give
		// null.
		User user = null;
		try {
			// A temporary APIKeyImpl over the same JAXR object reads the consumer id, which is
			// then resolved to a User.
			if(registryObject != null && ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).isClassifiedWith("uddi:ae1bec2b-e3a5-11e2-9d48-a5d6853b3425") ) {
				APIKey key = new APIKeyImpl(session, this.registryObject);
				String userId = key.getConsumer();
				if(userId != null) {
					user = (User) session.getSyneNiaObjectManager().getObject(userId);
				}
			} 
			else if(registryObject != null && ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).isClassifiedWith("uddi:cb7b53f7-3a18-11e3-b3b9-c5dec021d1c7")) {
				OAuth2Client oauth = new OAuth2ClientImpl(session, this.registryObject);
				String userId = oauth.getConsumer();
				if(userId != null) {
					user = (User) session.getSyneNiaObjectManager().getObject(userId);
				}
			}
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, 
					new Object[] { "Pending Approvals" });
		} 		
		return user;
	}
	
	@Override
	public String toString() {
		// Describes the wrapped JAXR object through JAXRBasics rather than this wrapper.
		return JAXRBasics.getObjectInfo(registryObject);
	}
	
	public String getInitialVirtualAssetName(List<String> presentVirtualNames) throws CLLException {
		// Returns the current name in the owner's locale.
		return this.getName();
	}

	@Override
	public boolean isPredefined() throws CLLException {
		// True when the object carries the classification with this fixed concept key.
		try {
			return ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).isClassifiedWith("uddi:cefe47f0-77d6-11dc-96bc-ba1a9fac94f5");
		} catch (JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), jaxrE, new Object[] { "isPredefined" });
		}
	}
	
	public boolean isSystemDefined() throws CLLException {
		try {
			// Same check as isPredefined, against a different fixed concept key.
			return ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject).isClassifiedWith("uddi:1c9851f4-06d8-11dd-9ad8-fc068bf7458f");
		} catch (JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), jaxrE, new Object[] { "isSystemDefined" });
		}
	}

    /**
     * Returns the latest creation/modification timestamp for this {@link SyneNiaRegistryObject}
     * @return the last modified timestamp.
     */
    public Timestamp getLastModifiedTimeStamp() throws CLLException {
        try {

            // Uses the last modification date that the SyneNia JAXR object reports.
            com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject)registryObject;
            return csro.getLastModificationDate();
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "LastModifiedTimeStamp" });
        }
    }
}
