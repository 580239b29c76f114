/*
 * Wraps a registry user for the client API by pairing the JAXR registry object held by the
 * superclass with a SyneNiaUser from the resource-access layer, and answers profile, permission,
 * role and avatar questions from that pair. Either constructor resolves the missing half of the
 * pair, takes the user, group and role managers from the CSOMResourceAccessManager, and then runs
 * init() to cache the person name that the name getters and setters share. Most reads go straight
 * to userRef, and save() writes modified preferences first and then the user. Permission checks
 * fetch a SyneNiaPermission by fixed key and ask userRef, often inside a block synchronized on the
 * session. Avatars are written into a per-user repository folder over WebDAV and recorded as a
 * file attribute value.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.SyneNiaExternalLink;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.synenia.permission.UserFolderACLWebdav;
import com.synenia.resourceaccess.managers.GroupManager;
import com.synenia.resourceaccess.managers.PermissionManager;
import com.synenia.resourceaccess.managers.RoleManager;
import com.synenia.resourceaccess.managers.UserManager;
import com.synenia.resourceaccess.resources.SyneNiaGroup;
import com.synenia.resourceaccess.resources.SyneNiaPermission;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.synenia.util.RepositoryConnector;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.common.util.WebDavClient;
import com.zallador.synenia.api.configurator.impl.ConfiguratorImpl;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.PostalAddress;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.TelephoneNumber;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.UserPreferences;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.UserAttribute;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFolder;
import com.zallador.synenia.api.csom.repository.impl.SyneNiaRepositoryFileImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;
import com.zallador.util.messages.I18NString;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.wvcm.AccessControlElement;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.xquery.XQConnection;
import javax.xml.xquery.XQException;
import javax.xml.xquery.XQPreparedExpression;
import javax.xml.xquery.XQResultSequence;

import org.apache.log4j.Logger;

/**
 * Implementation of the User interface.
 */

public final class UserImpl extends SyneNiaRegistryObjectImpl implements User {

	/**
	 * Path segment placed between the repository URL and the stored file path when setAvatar
	 * builds the avatar file URI.
	 */
	private static final String INO_DAV = "/ino:dav/ino:dav";

	/**
	 * Content type given to every avatar upload, whatever bytes the stream holds.
	 */
	private static final String IMAGE_JPEG = "image/jpeg";

	/**
	 * Serves both as the name of the avatar subfolder inside the user's repository directory and
	 * as the name of the type attribute that holds the avatar file.
	 */
	private static final String AVATAR_FOLDER_NAME = "Avatar";

	/**
	 * Resource name of the avatar inside the avatar folder; every upload targets this same name.
	 */
	private static final String AVATAR_FILE_NAME = "avatar";

	/**
	 * Message keys for the localized yes or no that the canLogOn attribute reports, chosen by
	 * isActive().
	 */
	private static final String MSG_KEY_YES = "INMCL_STR_YES"; // Yes

	private static final String MSG_KEY_NO = "INMCL_STR_NO"; // NO

	/**
	 * The three managers are taken from ram in both constructors; userManager also answers which
	 * organizations grant the user a given permission.
	 */
	private UserManager userManager = null;

	private static final Logger logger = Logger.getLogger(UserImpl.class);

	private CSOMResourceAccessManager ram = null;

	/**
	 * Resource-access view of the user through which nearly every check and write goes; getters
	 * that test it for null return an empty or null result instead of reading it.
	 */
	private SyneNiaUser userRef = null;

	private GroupManager groupManager = null;

	private RoleManager roleManager = null;

	/**
	 * Cached by init(), either taken from userRef or newly created and attached to it, so the name
	 * getters and setters work on the object userRef holds.
	 */
	private PersonName personName = null;

	/**
	 * Set only by getUserPreferences(); save() looks here for modified preferences, so only the
	 * instance from the most recent getUserPreferences() call is saved.
	 */
	private UserPreferencesImpl userPreferencesImpl;

	/**
	 * Constructor.
	 * 
	 * @param session
	 *            Reference to the SyneNiaSession object.
	 * @param ram
	 *            Reference to the CSOMResourceAccessManager.
	 * @param registryObject
	 *            Reference to the RegistryObject.
	 * @throws CLLException
	 */
	public UserImpl(SyneNiaSession session, CSOMResourceAccessManager ram, RegistryObject registryObject)
			throws CLLException {
		super(session, registryObject);
		logger.debug("Contructing UserImpl");
		this.ram = ram;

		// Only a JAXR User is accepted; any other registry object fails with INMCLE0049 before any
		// manager is taken. The matching SyneNiaUser is looked up through the user manager, and
		// lookup failures are wrapped with the same message key.
		if (this.registryObject instanceof javax.xml.registry.infomodel.User) {
			userManager = ram.getUserManager();
			groupManager = ram.getGroupManager();
			roleManager = ram.getRoleManager();
			try {
				userRef = userManager.getUser((javax.xml.registry.infomodel.User) registryObject);
			} catch (SagGeneralSecurityException | JAXRException e) {
				throw CLLException.createCLLException("INMCLE0049", session.getOwnerLocale(), e,
						new Object[] { "UserImpl" });
			}
			// init() must run after userRef is set, because it reads the person name from userRef
			// and may set a new one on it.
			init();
		} else {
			CLLMessage msg = new CLLMessage("INMCLE0049", session.getOwnerLocale(), new Object[] { "UserImpl" });
			throw new CLLException(msg);
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param session
	 *            Reference to the SyneNiaSession object.
	 * @param ram
	 *            Reference to the CSOMResourceAccessManager.
	 * @param syneNiaUser
	 *            Reference to the SyneNiaUser.
	 * @throws CLLException
	 */

	public UserImpl(SyneNiaSession session, CSOMResourceAccessManager ram, SyneNiaUser syneNiaUser)
			throws CLLException {
		// No registry object exists yet; it is resolved below from the SyneNiaUser.
		super(session, null);
		logger.debug("Contructing UserImpl with SyneNiaUser");
		try {
			// The id decides the lookup: a value starting with "uddi:" is taken as a registry key
			// and read directly, while any other value is treated as a user name and the first hit
			// of the search is used. If the name search finds nothing, registryObject stays null
			// and getId() falls back to the SyneNiaUser.
			BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
			if (syneNiaUser.getId().startsWith("uddi:")) {
				registryObject = businessQueryManager.getRegistryObject(syneNiaUser.getId());
			} else {
				// Find qualifier "exactNameMatch" so this search
				// does not perform a like
				Collection<String> findQualifiers = new ArrayList<String>();
				findQualifiers.add("exactNameMatch");
				BulkResponse findUsers = ((SyneNiaQueryManager) businessQueryManager).findUsers(findQualifiers,
						RegistryUtil.getAsCollection(syneNiaUser.getId()));
				if (findUsers != null && findUsers.getCollection() != null && findUsers.getCollection().size() > 0) {
					registryObject = (RegistryObject) findUsers.getCollection().iterator().next();
				}
			}

			// The supplied SyneNiaUser becomes userRef unchanged and init() then caches its person
			// name; a JAXRException from either lookup is wrapped as INMCLE0049.
			this.ram = ram;
			userManager = ram.getUserManager();
			groupManager = ram.getGroupManager();
			roleManager = ram.getRoleManager();
			userRef = syneNiaUser;
			init();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0049", session.getOwnerLocale(), e,
					new Object[] { "User" });
		}
	}

	/**
	 * Returns the SyneNiaUser.
	 * 
	 * @ return SyneNiaUser Object.
	 */

	public SyneNiaUser getSyneNiaUser() {
		return userRef;
	}

	/**
	 * @see User#getEmailAddresses()
	 */
	@Override
	public Collection<String> getEmailAddresses() throws CLLException {
		logger.debug("Entering UserImpl.getEmailAddresses()");
		try {
			// Returns only the address strings, in the order userRef yields them; with no userRef
			// the list is empty rather than null.
			Collection<String> emailAddresses = new ArrayList<String>();
			if (userRef != null) {
				Collection<EmailAddress> jaxrEmailAddresses = userRef.getEmailAddresses();
				for (EmailAddress emailAddress : jaxrEmailAddresses) {
					emailAddresses.add(emailAddress.getAddress());
				}
			}
			return emailAddresses;
		} catch (JAXRException | SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "EmailAddresses" });
		}
	}

	/*
	 * *@see User#getOrganizations()
	 */
	public Collection<Organization> getOrganizations() throws CLLException {
		logger.debug("Entering UserImpl.getOrganizations()");
		try {
			// Each JAXR organization is re-read through the session's object manager by its key
			// id, so the result holds API Organization objects rather than the raw JAXR ones.
			Collection<Organization> organizations = new ArrayList<Organization>();
			if (userRef != null) {
				Collection<javax.xml.registry.infomodel.Organization> jaxrOrganizations = userRef.getOrganizations();
				SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
				for (javax.xml.registry.infomodel.Organization jaxrOrg : jaxrOrganizations) {
					Organization organization = (Organization) syneNiaObjectManager.getObject(jaxrOrg.getKey()
							.getId());
					organizations.add(organization);
				}

			}
			return organizations;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "Organizations" });
		}

	}

	/**
	 * @see User#getFirstName()
	 */
	@Override
	public String getFirstName() throws CLLException {

		logger.debug("Entering UserImpl.getFirstName()");
		try {
			// Reads the person name cached by init(), so earlier setFirstName calls on this object
			// are visible here before any save(); the last and middle name getters behave the same
			// way.
			return personName.getFirstName();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "getFirstName" });
		}

	}

	/**
	 * @see User#getLastName()
	 */
	@Override
	public String getLastName() throws CLLException {
		logger.debug("Entering UserImpl.getLastName()");
		try {
			return personName.getLastName();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "getLastName" });
		}
	}

	/**
	 * @see User#getMiddleName()
	 */

	public String getMiddleName() throws CLLException {

		logger.debug("Entering UserImpl.getMiddleName()");
		try {
			return personName.getMiddleName();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "getMiddleName" });
		}
	}

	/**
	 * @see User#getDisplayName()
	 */
	@Override
	public String getDisplayName() throws CLLException {
		logger.debug("Entering UserImpl.getDisplayName()");
		try {
			// A missing userRef gives null. Otherwise the name built from first and last name is
			// used, and only when that is empty does the user's display name from userRef,
			// localized to the owner locale, take its place.
			if (userRef == null) {
				return null;
			}

			String userDisplayName = getUserDisplayName(personName, session.getOwnerLocale());
			if (RegistryUtil.isEmpty(userDisplayName)) {
				userDisplayName = getLocalStringValue(userRef.getDisplayName());
			}

			return userDisplayName;
		} catch (JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), jaxrE,
					new Object[] { "DisplayName" });
		}
	}

	/**
	 * Picks the owner locale's value out of the international string; the cast requires the
	 * registry's own SyneNiaInternationalString implementation.
	 */
	private String getLocalStringValue(InternationalString is) throws JAXRException, CLLException {
		return ((SyneNiaInternationalString) is).getLocalStringValue(session.getOwnerLocale());
	}

	/**
	 * Both names present: the localized INMCL_USER_DISPLAYNAME pattern is filled with last name,
	 * localized separator and first name, in that argument order. One name present: that name
	 * alone, so a first name of Ann with an empty last name gives Ann. Neither present, or a null
	 * personName: null.
	 */
	private String getUserDisplayName(PersonName personName, Locale locale) throws JAXRException {
		if (personName != null) {
			String userFirstName = personName.getFirstName();
			String userLastName = personName.getLastName();

			if (RegistryUtil.isNotEmpty(userFirstName) && RegistryUtil.isNotEmpty(userLastName)) {
				String separator = new I18NString("INMCL_USER_DISPLAYNAME_SEPERATOR").getMessage(locale);
				return new I18NString("INMCL_USER_DISPLAYNAME",
						new Object[] { userLastName, separator, userFirstName }).getMessage(locale);
			} else if (RegistryUtil.isNotEmpty(userFirstName)) {
				return userFirstName;
			} else if (RegistryUtil.isNotEmpty(userLastName)) {
				return userLastName;
			}
		}
		return null;
	}

	/**
	 * @see User#getTelephoneNumbers(String)
	 */
	@Override
	public Collection<TelephoneNumber> getTelephoneNumbers(String phoneTypeId) throws CLLException {
		logger.debug("Entering UserImpl.getTelephoneNumbers()");
		try {
			// Unlike the email and address getters, a missing userRef gives null here rather than
			// an empty list. The id must name a Category known to the object manager, or
			// INMCLE0050 is thrown; the category's value, not its id, filters the user's numbers,
			// and that same Category becomes the phone type of every returned number.
			if (userRef == null) {
				return null;
			}

			Category phoneTypeCategory = (Category) session.getSyneNiaObjectManager().getObject(phoneTypeId);
			if (phoneTypeCategory == null) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), new Object[] { "Invalid phoneType category: "
						+ phoneTypeId + ", TelephoneNumbers" });
			}

			Collection<javax.xml.registry.infomodel.TelephoneNumber> jaxrTelephoneNumbers = userRef
					.getTelephoneNumbers(phoneTypeCategory.getValue());
			Collection<TelephoneNumber> telephoneNumbers = new ArrayList<TelephoneNumber>();
			for (javax.xml.registry.infomodel.TelephoneNumber telephoneNumber : jaxrTelephoneNumbers) {
				TelephoneNumber tn = new TelephoneNumber();
				tn.setAreaCode(telephoneNumber.getAreaCode());
				tn.setCountryCode(telephoneNumber.getCountryCode());
				tn.setNumber(telephoneNumber.getNumber());
				tn.setExtension(telephoneNumber.getExtension());
				tn.setPhoneType(phoneTypeCategory);
				telephoneNumbers.add(tn);
			}
			return telephoneNumbers;
		} catch (JAXRException | SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "TelephoneNumbers" });
		}
	}

	/*
	 * Returns the postal addresses of the user.
	 */
	public Collection<PostalAddress> getPostalAddress() throws CLLException {
		logger.debug("Entering UserImpl.getCSOPostalAddress");
		try {
			// Copies each JAXR address field by field into an API PostalAddress; no userRef or no
			// addresses gives an empty list.
			Collection<PostalAddress> csPostalAddressList = new ArrayList<PostalAddress>();
			if (userRef != null) {
				Collection<javax.xml.registry.infomodel.PostalAddress> jaxrPostalAddress = userRef.getPostalAddresses();
				if (jaxrPostalAddress != null && !jaxrPostalAddress.isEmpty()) {
					for (javax.xml.registry.infomodel.PostalAddress jaxrPerPostalAddress : jaxrPostalAddress) {
						PostalAddress csPostalAddress = new PostalAddress();
						csPostalAddress.setCity(jaxrPerPostalAddress.getCity());
						csPostalAddress.setCountry(jaxrPerPostalAddress.getCountry());
						csPostalAddress.setStateOrProvince(jaxrPerPostalAddress.getStateOrProvince());
						csPostalAddress.setStreet(jaxrPerPostalAddress.getStreet());
						csPostalAddress.setStreetNumber(jaxrPerPostalAddress.getStreetNumber());
						csPostalAddress.setType(jaxrPerPostalAddress.getType());
						csPostalAddress.setPostalCode(jaxrPerPostalAddress.getPostalCode());
						csPostalAddressList.add(csPostalAddress);
					}
				}
			}
			return csPostalAddressList;
		} catch (SagGeneralSecurityException | JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "SyneNiaPostalAddress" });
		}

	}

	/**
	 * @see User#isActive()
	 */
	@Override
	public boolean isActive() {
		logger.debug("Entering UserImpl.isActive()");
		// A user without userRef counts as inactive, which also makes the canLogOn attribute
		// report the localized no.
		if (userRef != null) {
			return userRef.isActive();
		}
		return false;
	}

	/**
	 * @throws CLLException
	 * @see User#delete()
	 */
	@Override
	public void delete() throws CLLException {
		// Only a session owner with full permission on this user may delete it; otherwise
		// INMCLE0279 names the user. An active user first gets the classification from
		// addInactiveClassification, and then the user manager deletes userRef. Both exception
		// types produce INMCLE0280 with the display name and the exception message, or an empty
		// string when that message is empty.
		User owner = session.getOwner();
		logger.debug("Owner User: " + owner.getDisplayName() + " , Id: " + owner.getId());
		if (owner.hasFullPermission(this)) {
			logger.debug("Owner User has FULL Permission on user object " + this.getDisplayName() + " , Id "
					+ this.getId());

			if (isActive()) {
				addInactiveClassification();
			}
			try {
				userManager.deleteUser(userRef);
				return;
			} catch (SagGeneralSecurityException e) {
				String message = "";
				if (RegistryUtil.isNotEmpty(e.getMessage())) {
					message = e.getMessage();
				}
				CLLMessage cllMessage = new CLLMessage("INMCLE0280", session.getOwnerLocale(), new Object[] {
						this.getDisplayName(), message });
				logger.debug(cllMessage.getMessage(), e);
				throw new CLLException(cllMessage, e);
			} catch (JAXRException e) {
				String message = "";
				if (RegistryUtil.isNotEmpty(e.getMessage())) {
					message = e.getMessage();
				}
				CLLMessage cllMessage = new CLLMessage("INMCLE0280", session.getOwnerLocale(), new Object[] {
						this.getDisplayName(), message });
				logger.debug(cllMessage.getMessage(), e);
				throw new CLLException(cllMessage, e);
			}
		} else {
			CLLMessage noPermissionMsg = new CLLMessage("INMCLE0279", session.getOwnerLocale(), new Object[] { "User",
					this.getDisplayName() });
			logger.debug(noPermissionMsg.getMessage());
			throw new CLLException(noPermissionMsg);
		}
	}

	private void addInactiveClassification() throws CLLException {

		// The concept is read through the object manager and unwrapped to its JAXR form. The new
		// classification is added to registryObject, the superclass's JAXR object, not to userRef,
		// and a JAXR failure is reported as INMCLE0056.
		BusinessLifeCycleManager blcm = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();

		// get the concept for the "Inactive" classification
		SyneNiaObject cso = session.getSyneNiaObjectManager()
				.getObject("uddi:d3146e0f-0a26-11de-a069-fc9adc8a523c");
		Concept inActiveConcept = (Concept) ((SyneNiaRegistryObjectImpl) cso)
				.getRegistryObject();
		// create the classification for the "Inactive" concept and add it to the
		// registry object
		try {
			Classification classification = blcm.createClassification(inActiveConcept);
			registryObject.addClassification(classification);
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0056", session.getOwnerLocale(), e,
					new Object[] { session.getOwnerLocale() });
		}

	}

	/**
	 * @see User#save()
	 */
	@Override
	public void save() throws CLLException {
		logger.debug("Entering UserImpl.save()");
		// Preferences are saved first, and only when getUserPreferences() was called and reports
		// modified preferences; userRef is saved afterwards. If the preference save throws, the
		// user is not saved.
		if (userPreferencesImpl != null) {
			ConfiguratorImpl userPreferencesToBeSaved = userPreferencesImpl.getModifiedUserPreferences();
			if (userPreferencesToBeSaved != null) {
				userPreferencesToBeSaved.save();
			}
		}

		try {
			userRef.save();
			return;
		} catch (SagGeneralSecurityException | JAXRException e) {
			throw CLLException.createCLLException("INMCLE0052", session.getOwnerLocale(), e,
					new Object[] { "User" });
		}
	}

	/**
	 * Checks whether the user can delete the object.
	 * 
	 * @param syneNiaObject
	 *            Reference to the SyneNiaObject.
	 * @return boolean value indicating whether the user can delete the object.
	 * @throws CLLException
	 */
	@Override
	public boolean canDelete(SyneNiaObject syneNiaObject) throws CLLException {
		logger.debug("Entering UserImpl.canDelete()");
		// The owner, compared by exact id with this user's id, may delete unless the object's
		// lifecycle assignment is pending. Anyone else must be a SyneNia administrator or hold
		// full rights on the object, and is also refused when the assignment is pending. For
		// example, an administrator asking about an object whose assignment is pending gets false.
		boolean canDeletePrivilege = false;

		SyneNiaRegistryObject csro = (SyneNiaRegistryObject) syneNiaObject;

		try {

			com.synenia.jaxr.infomodel.SyneNiaRegistryObject jaxrCsro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) csro
					.getRegistryObject();
			String ownerId = jaxrCsro.getOwner().getKey().getId();

			if (!getId().equals(ownerId)) {
				if (!userRef.isSyneNiaAdministrator() && !userRef.hasFull(jaxrCsro)) {
					if (logger.isDebugEnabled()) {
						logger.debug("Exiting UserImpl.canDelete() The user '" + getDisplayName()
								+ "' does not have FULL privilege.");
					}
				} else {
					LCMStateAssignment iLcmAsnmt = csro.getLCMAssignment();
					if (iLcmAsnmt != null && iLcmAsnmt.isPending()) {
						if (logger.isDebugEnabled()) {
							logger.debug("Exiting UserImpl.canDelete() with " + canDeletePrivilege
									+ ". The instance state is pending.");
						}
					} else {
						canDeletePrivilege = true;
					}
				}
			} else {
				canDeletePrivilege = true;
				// The user is the owner of the object, unless the instance state is pending.
				LCMStateAssignment iLcmAsnmt = csro.getLCMAssignment();
				if (iLcmAsnmt != null && iLcmAsnmt.isPending()) {
					canDeletePrivilege = false;
					if (logger.isDebugEnabled()) {
						logger.debug("Exiting UserImpl.canDelete() with " + canDeletePrivilege
								+ ". The instance state is pending.");
					}
				}
			}

			if (logger.isDebugEnabled()) {
				logger.debug("Exiting UserImpl.canDelete() with " + canDeletePrivilege);
			}
			return canDeletePrivilege;
		} catch (JAXRException | SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0059", session.getOwnerLocale(), e,
					new Object[] { "UserImpl" });
		}
	}

	/**
	 * Returns the boolean value indicating whether two objects are equal.
	 * 
	 * @param otherObj
	 * @return boolean value
	 */
	@Override
	public boolean equals(Object otherObj) {

		// Two users are equal when their ids match ignoring case, so uddi:AB and uddi:ab are
		// equal; a failure to read an id is logged and treated as not equal.
		if (otherObj == null) {
			return false;
		}
		if (!(otherObj instanceof User)) {
			return false;
		}
		if (otherObj == this) {
			return true;
		}
		User userObj = (User) otherObj;

		try {
			return getId().equalsIgnoreCase(userObj.getId());
		} catch (CLLException ex) {
			logger.error(this.getClass().getName() + " object couldn't get the getId()", ex);
			return false;
		}
	}

	/**
	 * Returns the hashCode of the object.
	 */
	@Override
	public int hashCode() {
		// Starts at 17 and adds the hash of the id lower-cased with Locale.ROOT, so ids that
		// differ only in case hash alike, as equals requires; if the id cannot be read the hash is
		// just 17.
		int result = 17;
		try {
			result += getId().toLowerCase(Locale.ROOT).hashCode();
		} catch (CLLException ex) {
			logger.error(this.getClass().getName() + " class ,hashCode implementattion error", ex);
		}
		return result;

	}

	/**
	 * Checks whether the user can modify the registry instance.
	 * 
	 * @param
	 * @return boolean value indicating whether the user can modify the registry
	 *         object
	 */
	@Override
	public boolean canModify(SyneNiaRegistryObject syneNiaRegistryObject) throws CLLException {
        try{
		// The object is reloaded by id through the query manager, and owner and modify rights are
		// read from that copy. The checks run in order: a pending lifecycle assignment refuses;
		// owner, administrator or modify right grants; an object whose type has the fixed key is
		// refused; anything else depends on hasModifyAssetswithOrganization. Any exception,
		// CLLException included, is rewrapped as INMCLE0140 with the object name.
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		BusinessQueryManager bqm = sessionImpl.getBusinessQueryManager();

		RegistryObject ro = bqm.getRegistryObject(syneNiaRegistryObject.getId());

		com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) ro;

		String ownerId = csro.getOwner().getKey().getId();
		LCMStateAssignment jaxrLCMAssignment = syneNiaRegistryObject.getLCMAssignment();
		
		//Regardless of user role and permissions, a pending instance cannot be modified.
		if ((jaxrLCMAssignment != null) && jaxrLCMAssignment.isPending()) {
			return false;
		} else if (getId().equals(ownerId) || userRef.isSyneNiaAdministrator() || userRef.hasModify(csro)) {
			return true;
		} else if ((syneNiaRegistryObject.getType().getId()).equals("uddi:975656b7-ff21-1966-5405-d6741f9e71d7")) {
			return false;
		}
		Organization organization = syneNiaRegistryObject.getOrganization();
		return hasModifyAssetswithOrganization(organization);
		}catch(Exception e){
		   throw CLLException.createCLLException("INMCLE0140",
					 session.getOwnerLocale(),
					 e,
					 new Object[] {syneNiaRegistryObject.getName()});	
		}
	}
    /** 
     * Checks whether the user can create a version of the registry object.
     * Unlike canModify(SyneNiaRegistryObject), the lifecycle pending state
     * and the organization permission are not checked.
     */
	public boolean canCreateVersion(SyneNiaRegistryObject syneNiaRegistryObject) throws CLLException {
		try{
			// Uses the same reload as canModify, but the answer is just owner, administrator or
			// modify right; every exception becomes INMCLE0140.
			SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
			BusinessQueryManager bqm = sessionImpl.getBusinessQueryManager();
	
			RegistryObject ro = bqm.getRegistryObject(syneNiaRegistryObject.getId());
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) ro;
	
			String ownerId = csro.getOwner().getKey().getId();				
			if (getId().equals(ownerId) || userRef.isSyneNiaAdministrator()){
				return true;
			}
			
			return userRef.hasModify(csro);
		}catch(Exception e){
		   throw CLLException.createCLLException("INMCLE0140",
					 session.getOwnerLocale(),
					 e,
					 new Object[] {syneNiaRegistryObject.getName()});	
		}
		
	}

	/**
	 * Checks whether the object can be moved.
	 * 
	 * @return boolean value indicating whether the user can be moved.
	 */
	public boolean canMove() throws SagGeneralSecurityException, JAXRException {
		/* Checks whether he is a synenia administrator */
		return userRef.isSyneNiaAdministrator();
	}

	/**
	 * Checks whether the user is the SyneNia administrator.
	 * 
	 * @return boolean value indicating whether the user is the SyneNia
	 *         administartor.
	 */
	@Override
	public boolean isSyneNiaAdministrator() throws SagGeneralSecurityException, JAXRException {
		// Security and JAXR exceptions reach the caller unwrapped here and in canMove.
		return userRef.isSyneNiaAdministrator();
	}

	/**
	 * @see User#canCreateAsset(Organization)
	 */
	@Override
	public boolean canCreateAsset(Organization organization) throws CLLException {
		// Locking the session serializes this with every other block in this class that locks the
		// same session. A null organization gives false without any lookup; otherwise the
		// permission with the fixed key is fetched for that organization and checked on userRef.
		synchronized (session) {

			if (organization != null) {

				javax.xml.registry.infomodel.Organization jaxrOrg = (javax.xml.registry.infomodel.Organization) organization
						.getRegistryObject();

				PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
						.getPermissionManager();
				try {
					SyneNiaPermission orgCreateAssetPermission = permissionManager
							.getPermission("uddi:36a13b50-83f3-11dd-8bae-8dc2b46fe865", jaxrOrg);
					return userRef.hasPermission(orgCreateAssetPermission);
				} catch (SagGeneralSecurityException | JAXRException e) {
					throw CLLException.createCLLException("INMCLE0140",
							 session.getOwnerLocale(),
							 e,
							 new Object[] {organization.getName()});	
				}
			}

			return false;

		}
	}

	/**
	 * @see User#canCreatePolicy(Organization)
	 */
	@Override
	public boolean canCreatePolicy(Organization organization) throws CLLException {

		// With an organization, the permission is checked for that organization only. With null,
		// every object of the fixed organization type found by an unrestricted search is tried in
		// turn, and the first organization that grants the permission returns true; none gives
		// false. A failure names the organization being checked.
		synchronized (session) {
			if (organization != null) {
				javax.xml.registry.infomodel.Organization jaxrOrg = (javax.xml.registry.infomodel.Organization) organization
						.getRegistryObject();

				PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
						.getPermissionManager();
				try {
					SyneNiaPermission orgCreatePolicyPermission = permissionManager
							.getPermission("uddi:3bd3a540-83f3-11dd-8bae-eed7c9075409", jaxrOrg);
					return userRef.hasPermission(orgCreatePolicyPermission);
				} catch (SagGeneralSecurityException | JAXRException e) {
					throw CLLException.createCLLException("INMCLE0140",
							 session.getOwnerLocale(),
							 e,
							 new Object[] {organization.getName()});	
				}
			}

			SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
			CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
			SyneNiaRegistryObjectType orgType = (SyneNiaRegistryObjectType) syneNiaObjectManager
					.getObject("uddi:b0b195f4-cad3-8936-53ca-480ebee74c03");
			CSOSearchScope scope = csoSearchManager.createSearchScope(Arrays
					.asList(new SyneNiaRegistryObjectType[] { orgType }));
			CSOSearch search = csoSearchManager.createSearch();
			search.setSearchScope(scope);
			CSOSearchResult searchResult = search.execute();

			Iterator<SyneNiaObject> iterator = searchResult.iterator();
			while (iterator.hasNext()) {
				SyneNiaObject cso = iterator.next();
				Organization csomOrganization = (Organization) cso;

				javax.xml.registry.infomodel.Organization jaxrOrg = (javax.xml.registry.infomodel.Organization) csomOrganization
						.getRegistryObject();

				PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
						.getPermissionManager();
				try {
					SyneNiaPermission createPolicyPermission = permissionManager
							.getPermission("uddi:3bd3a540-83f3-11dd-8bae-eed7c9075409", jaxrOrg);
					if (userRef.hasPermission(createPolicyPermission)) {
						return true;
					}
				} catch (SagGeneralSecurityException | JAXRException e) {
					throw CLLException.createCLLException("INMCLE0140",
							 session.getOwnerLocale(),
							 e,
							 new Object[] {csomOrganization.getName()});	
				}

			}

			return false;

		}
	}

	/**
	 * @see User#isGuest()
	 */
	@Override
	public boolean isGuest() throws CLLException {
		// Compares this user's id, ignoring case, with one fixed key.
		boolean isGuest = false;
		if (getId().equalsIgnoreCase("uddi:8b1853d0-d5c2-11da-9724-d398792cda21")) {
			isGuest = true;
		}

		return isGuest;
	}

	/**
	 * @see User#getUserPreferences()
	 */
	@Override
	public UserPreferences getUserPreferences() throws CLLException {
		// Each call builds a fresh preferences object and replaces the one held in
		// userPreferencesImpl, so earlier instances are no longer reached by save().
		userPreferencesImpl = new UserPreferencesImpl(session);
		return userPreferencesImpl;
	}

	/**
	 * The three name setters change the cached personName, which init() took from or attached to
	 * userRef; none of them calls save().
	 */
	public void setFirstName(String firstName) throws CLLException {

		logger.debug("Entering UserImpl.setFirstName(..)");
		try {
			personName.setFirstName(firstName);
			return;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "setFirstName" });
		}
	}

	public void setMiddleName(String middleName) throws CLLException {
		logger.debug("Entering UserImpl.setMiddleName(..)");
		try {
			personName.setMiddleName(middleName);
			return;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "setMiddleName" });
		}

	}

	public void setLastName(String lastName) throws CLLException {
		logger.debug("Entering UserImpl.setLastName(..)");
		try {
			personName.setLastName(lastName);
			return;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "setLastName" });
		}
	}

	/**
	 * A null or empty collection leaves the stored addresses untouched instead of clearing them.
	 * Otherwise each string becomes a new EmailAddress from the life cycle manager, and the whole
	 * set replaces the user's addresses; any failure becomes INMCLE0212.
	 */
	@Override
	public void setEmailAddresses(Collection<String> emailAddresses) throws CLLException {
		logger.debug("Entering UserImpl.setEmailAddresses(..)");
		Collection<EmailAddress> emAddresses = new ArrayList<EmailAddress>();
		if (emailAddresses != null && !emailAddresses.isEmpty()) {
		try {
			SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
			BusinessLifeCycleManager lcm = sessionImpl.getBusinessLifeCycleManager();
			for (String email : emailAddresses) {
				EmailAddress emailAddress = lcm.createEmailAddress(email);
				emAddresses.add(emailAddress);
			}
			userRef.setEmailAddresses(emAddresses);
			return;
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0212",
					 session.getOwnerLocale(),
					 e,
					 new Object[] {getDisplayName()});	
		}
		
		} else {
			logger.debug("There are no email addresses to set.");
		}
	}

	/**
	 * Unlike setEmailAddresses, a null collection still passes an empty list to userRef, so the
	 * existing numbers are replaced by none. A number without a phone type gets the first phone
	 * type category, and the category's value, not the Category, is stored as the type. Any
	 * failure, including an empty category list, becomes INMCLE0213.
	 */
	public void setTelephoneNumbers(Collection<TelephoneNumber> telephoneNumbers) throws CLLException {
		logger.debug("Entering UserImpl.setTelephoneNumbers(..)");
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		BusinessLifeCycleManager lcm = sessionImpl.getBusinessLifeCycleManager();

		Collection<javax.xml.registry.infomodel.TelephoneNumber> jaxrTelephoneNumbers = new ArrayList<javax.xml.registry.infomodel.TelephoneNumber>();
		try {

			if (telephoneNumbers != null) {

				for (TelephoneNumber telephoneNumber : telephoneNumbers) {
					javax.xml.registry.infomodel.TelephoneNumber jaxrNumber = lcm.createTelephoneNumber();
					jaxrNumber.setAreaCode(telephoneNumber.getAreaCode());
					jaxrNumber.setCountryCode(telephoneNumber.getCountryCode());
					jaxrNumber.setExtension(telephoneNumber.getExtension());
					jaxrNumber.setNumber(telephoneNumber.getNumber());
					// If telephone type not available set default type
					Category teleType = telephoneNumber.getPhoneType();
					if (teleType == null) {
						teleType = getDefaultTelephoneType();
					}
					jaxrNumber.setType(teleType.getValue());
					jaxrTelephoneNumbers.add(jaxrNumber);
				}
			}
			userRef.setTelephoneNumbers(jaxrTelephoneNumbers);
			return;
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0213",
					 session.getOwnerLocale(),
					 e,
					 new Object[] {getDisplayName()});	
		}
	}

	/**
	 * A null stream does nothing. The image is stored first; then the file URI is built as
	 * repository URL, the ino:dav segment and the stored path, for example R + /ino:dav/ino:dav +
	 * /dir/Avatar/avatar. That file, named after the display name, becomes the single value of the
	 * avatar attribute. A storage failure throws before the attribute is touched.
	 */
	public void setAvatar(InputStream inputStreamOfImage) throws CLLException {
		logger.debug("Entering UserImpl.setAvatar(..)");
		if (inputStreamOfImage != null) {
			// store the image to file in webdav
			String path = storeImageInWebDav(inputStreamOfImage);
			// get the Avatar attribute
			SyneNiaObjectAttribute fileAttribute = getType().getAttribute(AVATAR_FOLDER_NAME);

			// get the complete webdav url
			StringBuffer strbuff = new StringBuffer();
			strbuff.append(getRepositoryURL());
			strbuff.append(INO_DAV);
			strbuff.append(path);
			SyneNiaRepositoryFileImpl repositoryFileImpl = new SyneNiaRepositoryFileImpl(session);
			repositoryFileImpl.setName(getDisplayName());
			repositoryFileImpl.setURI(strbuff.toString());
			Collection<Object> values = RegistryUtil.getAsCollection(repositoryFileImpl);
			setAttributeValue(fileAttribute, values);
		}
	}

	/**
	 * The first value of the avatar attribute wins. Without one, the user's type concept is read,
	 * its type description supplies the large icon link, and that link's relative URI is returned;
	 * no link gives null. JAXR failures become INMCLE0223.
	 */
	@Override
	public String getAvatar() throws CLLException {
		logger.debug("Entering UserImpl.getAvatar()");
		try {
			SyneNiaObjectAttribute fileAttribute = getType().getAttribute(AVATAR_FOLDER_NAME);
			if (fileAttribute != null) {
				Collection<Object> values = getAttributeValue(fileAttribute);
				if (values != null && !values.isEmpty()) {
					return ((SyneNiaFile) values.iterator().next()).getURI();
				}
			}

			// Did not find value in avatar attribute. So return large icon instead ( if
			// any configured)
			SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
			Concept userTypeConcept = (Concept) sessionImpl.getBusinessQueryManager().getRegistryObject(
					this.getType().getId());

			SyneNiaQueryManager cqm = (SyneNiaQueryManager) sessionImpl.getBusinessQueryManager();
			SyneNiaTypeDescription typeDescription = cqm
					.getTypeDescription(userTypeConcept.getValue());

			ExternalLink link = typeDescription.getLargeIconLink();

			if (link == null) {
				return null;
			}

			StringBuffer strbuff = new StringBuffer();
			String largeImageURI = ((SyneNiaExternalLink) link).getRelativeURI();
			strbuff.append(largeImageURI);
			return strbuff.toString();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0223",
					 session.getOwnerLocale(),
					 e,
					 new Object[] {getDisplayName()});	
		}
	}

	/**
	 * Builds a new repository folder object on each call, with a fixed path as its URI that is the
	 * same for every user.
	 */
	public SyneNiaRepositoryFolder getDefaultRepositoryFolder() throws CLLException {

		String defaultRepositoryFolder = "/projects/SupportingDocumentsLibrary/";
		SyneNiaObjectType repositoryFolderType = session.getSyneNiaObjectTypeManager().getType(
				"{http://namespaces.SyneNia.com/Schema}SyneNiaRepositoryFolder");
		SyneNiaRepositoryFolder repositoryFolder = (SyneNiaRepositoryFolder) session
				.getSyneNiaObjectManager().createObject(repositoryFolderType);
		repositoryFolder.setURI(defaultRepositoryFolder);
		return repositoryFolder;
	}

	/**
	 * Initializes the members of this class. For faster execution instead of
	 * requesting
	 * specific information for each get call from the registry which takes
	 * time, we do it once and locally store it as member variables.
	 * 
	 * @throws CLLException
	 *             for any JAXR execution failures.
	 */
	private void init() throws CLLException {
		populatePersonName();
	}

	/**
	 * Populates the personName instance variable
	 * 
	 * @throws CLLException
	 *             for any JAXR execution failures.
	 */
	private void populatePersonName() throws CLLException {
		// Reuses the user's existing person name; otherwise it creates one with an empty full name
		// and attaches it to userRef, so the later setters and getters share it.
		try {

			if (userRef.getPersonName() != null) {
				personName = userRef.getPersonName();
			} else {
				SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
				BusinessLifeCycleManager lcm = sessionImpl.getBusinessLifeCycleManager();
				personName = lcm.createPersonName("");
				userRef.setPersonName(personName);
			}
		} catch (JAXRException | SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0049", session.getOwnerLocale(), e,
					new Object[] { "UserImpl" });
		}
	}

	private String storeImageInWebDav(InputStream inputStreamOfImage) throws CLLException {
		// Resolves the user's directory and creates it with the user folder ACL when missing, then
		// creates the Avatar subfolder with the avatar ACL when missing, and writes the stream
		// there as the avatar resource. The path is URL-decoded only for the write, and the
		// undecoded path is returned: a directory of /u%20x is written at /u x/Avatar/avatar but
		// returned as /u%20x/Avatar/avatar. Any failure becomes INMCLE0216.
		SyneNiaSessionImpl syneNiaSessionImpl = (SyneNiaSessionImpl) session;
		SyneNiaConnection connection = (syneNiaSessionImpl).getConnection();
		try {
			WebDavClient webDavClient = new WebDavClient(connection);
			RepositoryConnector repositoryConnector = webDavClient.getRepositoryConnector();

			javax.xml.registry.infomodel.User jaxrUser = (javax.xml.registry.infomodel.User) syneNiaSessionImpl
					.getBusinessQueryManager().getRegistryObject(this.getId());

			SyneNiaRegistryService csr = (SyneNiaRegistryService) jaxrUser.getLifeCycleManager()
					.getRegistryService();

			String folderName = csr.getGUIConfigurationUtil().determineUserDirectory(jaxrUser);

			if (!repositoryConnector.resourceExists(folderName)) {
				final UserFolderACLWebdav ufawd = new UserFolderACLWebdav(((SyneNiaSessionImpl) session).getJAXRAccessor());
				final List<AccessControlElement> acl = ufawd.getUserFolderACL(folderName, jaxrUser);
				repositoryConnector.createFolder(folderName, acl, true);
			}
			folderName = combinePaths(folderName, AVATAR_FOLDER_NAME);
			if (!repositoryConnector.resourceExists(folderName)) {
				final UserFolderACLWebdav ufawd = new UserFolderACLWebdav(syneNiaSessionImpl.getJAXRAccessor());
				final List<AccessControlElement> acl = ufawd.getAvatarFolderACL(jaxrUser);
				repositoryConnector.createFolder(folderName, acl, true);
			}
			String filePath = combinePaths(folderName, AVATAR_FILE_NAME);
			repositoryConnector.createResource(inputStreamOfImage, IMAGE_JPEG, URLDecoder.decode(filePath,"UTF-8"), null,
					true);
			return filePath;
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0216",
					 session.getOwnerLocale(),
					 e,
					 new Object[] {getDisplayName()});	
		}
	}

	/**
	 * Joins two segments with a single slash at the seam: /a and b give /a/b, and /a/ and /b also
	 * give /a/b. Only one leading slash of the second part is dropped.
	 */
	private String combinePaths(String path1, String path2) {
		StringBuffer sb = new StringBuffer(path1);
		if (!path1.endsWith("/")) {
			sb.append('/');
		}
		if (path2.startsWith("/")) {
			path2 = path2.substring(1);
		}
		sb.append(path2);
		return sb.toString();
	}

	/**
	 * Throws NoSuchElementException when no phone type categories exist; setTelephoneNumbers turns
	 * that into INMCLE0213.
	 */
	private Category getDefaultTelephoneType() throws CLLException {
		Collection<Category> phoneTypeCategories = session.getSyneNiaObjectSearchManager().getPhoneTypeCategories();
		return phoneTypeCategories.iterator().next(); // return the
		// first phone type category
	}

	/**
	 * The repository URL comes from the configuration found for the connection's query manager
	 * URL.
	 */
	private String getRepositoryURL() throws CLLException {

		SyneNiaConnection connection = ((SyneNiaSessionImpl) session).getConnection();
		String queryURL = connection.getQueryManagerURL();
		INMConfiguration inmConfiguration = INMConfiguration.getINMConfig(queryURL);
		return inmConfiguration.getRepositoryURL();
	}

	/**
	 * Runs the Inbox query read from the classpath resource on the session's read-only XQuery
	 * connection and answers whether it yields at least one item. The result sequence and then the
	 * expression are closed in the finally block; any failure is printed and yields false.
	 */
	public boolean hasUnreadInboxItems() {
		XQPreparedExpression expression = null;
		XQResultSequence resultSeq = null;
		try {
			String queryString = null;
			String queryFilePath = "/com/zallador/synenia/api/resources/Inbox.xquery";
			queryString = CLLUtil.readyQuery(UserImpl.class, queryFilePath);

			XQConnection xqConnection = ((SyneNiaSessionImpl) session).getReadOnlyXQConnection();

			expression = xqConnection.prepareExpression(queryString);
			resultSeq = expression.executeQuery();
			return resultSeq.next();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (resultSeq != null) {
					resultSeq.close();
				}

				if (expression != null) {
					expression.close();
				}
			} catch (XQException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * @see User#hasFullPermission(SyneNiaRegistryObject)
	 */
	@Override
	public boolean hasFullPermission(SyneNiaRegistryObject cso) throws CLLException {
		// Asks userRef for full permission on the object's JAXR form; any failure, including a
		// registry object of another type, becomes INMCLE0216.
		try {
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) cso
					.getRegistryObject();
			return userRef.hasFull(csro);
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0216",
					 session.getOwnerLocale(),
					 e,
					 new Object[] {getDisplayName()});	
		}
	}

	@Override
	public boolean canManageOrganizations() throws CLLException {
		// Four steps in order: isGuest() true refuses; the global permission grants; the
		// sub-organization permission on the working organization grants; otherwise the user still
		// qualifies if any organization grants that sub-organization permission. Any failure is
		// printed and rethrown as INMCLE0278.
		try {
			// Check if the user is a guest
			if (isGuest() == true) {
				return false;
			}

			// Check if the user has permission to add a new organization
			PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
					.getPermissionManager();
			SyneNiaPermission manageOrgPermission = permissionManager
					.getPermission("uddi:37b36ea0-83f3-11dd-8bae-8282d04eb7ef");
			if (userRef.hasPermission(manageOrgPermission)) {
				return true;
			}

			// Check if the user has permission to add suborganization in its own working
			// directory
			SyneNiaPermission subManageOrgPermission = permissionManager.getPermission(
					"uddi:386643e0-83f3-11dd-8bae-bcee3cdc0558", userRef.getWorkingOrganization());

			if (userRef.hasPermission(subManageOrgPermission)) {
				return true;
			} else {
				// Check if the user has permission to add suborganization in all the
				// organizations
				// whose permission is assigned to the user
				SyneNiaPermission orgLevelManageOrgPermission = permissionManager
						.getPermission("uddi:386643e0-83f3-11dd-8bae-bcee3cdc0558");

				Collection<javax.xml.registry.infomodel.Organization> organizations = userManager.getOrganizations(
						userRef, orgLevelManageOrgPermission);

				if (RegistryUtil.isNotEmpty(organizations)) {
					return true;
				} else {
					return false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw CLLException.createCLLException("INMCLE0278",
					 session.getOwnerLocale(),
					 e,
					 new Object[] {getDisplayName()});	
		}

	}

	@Override
	public boolean canManageOrganizations(Organization organization) throws CLLException {
		try {
			// Checks only the sub-organization permission key for the given organization; no
			// isGuest() or global check is made here.
			PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
					.getPermissionManager();
			// Check if the user has permission to add suborganization in all the
			// specified organizations
			SyneNiaPermission orgSpecificManageOrgPermission = permissionManager
					.getPermission("uddi:386643e0-83f3-11dd-8bae-bcee3cdc0558", (javax.xml.registry.infomodel.Organization) organization
							.getRegistryObject());

			if (userRef.hasPermission(orgSpecificManageOrgPermission)) {
				return true;
			} else {
				return false;
			}
		} catch (SagGeneralSecurityException | JAXRException e) {
			logger.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0278",
					 session.getOwnerLocale(),
					 e,
					 new Object[] {getDisplayName()});	
		}
	}

	/**
	 * Checks whether the user is eligible to use the Administration UI.
	 *
	 * @return boolean value indicating whether the user has permission to use
	 *         the Administration UI.
	 */
	@Override
	public boolean canUseAdministrationUI() throws CLLException {
		// This and the following global checks each fetch one permission by its fixed key inside
		// the session lock and ask userRef; failures become INMCLE0437 with no arguments.
		synchronized (session) {
			PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
					.getPermissionManager();
			try {
				SyneNiaPermission UseAdminUIPermission = permissionManager
						.getPermission("uddi:486d5a80-83f3-11dd-8bae-87df76f87593");
				return userRef.hasPermission(UseAdminUIPermission);
			} catch (SagGeneralSecurityException | JAXRException e) {
				throw CLLException.createCLLException("INMCLE0437", session.getOwnerLocale(), e,
						new Object[] {});
			}
		}
		
	}

	/**
	 * Checks whether the user can manage taxonomies such as Analytics
	 * Classification System,
	 * Organization Types, Asset Types, and so on.
	 *
	 * @return boolean value indicating whether the user has permission to
	 *         manage taxonomies.
	 */
	@Override
	public boolean canManageTaxonomies() throws CLLException {
		synchronized (session) {
			PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
					.getPermissionManager();
			try {
				SyneNiaPermission UseAdminUIPermission = permissionManager
						.getPermission("uddi:3fd27130-83f3-11dd-8bae-a6a8d0ffc5b3");
				return userRef.hasPermission(UseAdminUIPermission);
			} catch (SagGeneralSecurityException | JAXRException e) {
				throw CLLException.createCLLException("INMCLE0437", session.getOwnerLocale(), e,
						new Object[] {});
			}
		}
	}

	/**
	 * Checks whether the user is eligible to create and manage report templates.
	 *
	 * @return boolean value indicating whether the user has permission to manage
	 *         report templates.
	 */
	@Override
	public boolean canManageReportTemplates() throws CLLException {
		synchronized (session) {
			PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
					.getPermissionManager();
			try {
				SyneNiaPermission manageReportTemplatesPermission = permissionManager
						.getPermission("uddi:3f3e95a0-83f3-11dd-8bae-db67ac7e3767");
				return userRef.hasPermission(manageReportTemplatesPermission);
			} catch (SagGeneralSecurityException | JAXRException e) {
				throw CLLException.createCLLException("INMCLE0437", session.getOwnerLocale(), e,
						new Object[] {});
			}
		}
	}

	/**
	 * Checks whether the user can manage assets type.
	 *
	 * @return boolean value indicating whether the user has permission to
	 *         manage assets type.
	 */
	@Override
	public boolean canManageAssetTypes() throws CLLException {
		synchronized (session) {
			PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
					.getPermissionManager();
			try {
				SyneNiaPermission UseAdminUIPermission = permissionManager
						.getPermission("uddi:450e5100-83f3-11dd-8bae-b30ac43b220b");
				return userRef.hasPermission(UseAdminUIPermission);
			} catch (SagGeneralSecurityException | JAXRException e) {
				throw CLLException.createCLLException("INMCLE0437", session.getOwnerLocale(), e,
						new Object[] {});
			}
		}
	}

	/**
	 * Checks whether the user is eligible to use the Reports UI.
	 *
	 * @return boolean value indicating whether the user has permission to use
	 *         the Reports UI.
	 */
	public boolean canUseReportsUI() throws CLLException {
		synchronized (session) {
			PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
					.getPermissionManager();
			try {
				SyneNiaPermission useReportsUI = permissionManager
						.getPermission("uddi:48f79920-83f3-11dd-8bae-e108d56434ad");
				return userRef.hasPermission(useReportsUI);
			} catch (SagGeneralSecurityException | JAXRException e) {
				throw CLLException.createCLLException("INMCLE0437", session.getOwnerLocale(), e,
						new Object[] {});
			}
		}
	}

	/**
	 * Checks whether the user can manage system wide design time policies.
	 *
	 * @return boolean value indicating whether the user has permission to
	 *         manage system wide design time policies.
	 */
	@Override
	public boolean canManageSystemWideDesignTimePolices() throws CLLException {
		synchronized (session) {
			try {
				// hasPermission also locks the session; Java monitors are reentrant, so the nested
				// lock on the same session does not block. A null organization makes it a global
				// check.
				if (!hasPermission("uddi:3c69cac0-83f3-11dd-8bae-e4aa32b47cfc", null)) {
					return false;
				} else {
					return true;
				}
			} catch (CLLException e) {
				throw CLLException.createCLLException("INMCLE0437", session.getOwnerLocale(), e,
						new Object[] {});
			}
		}
	}

	/*
	 * Returns the external properties of the user.
	 */

	public Properties getExternalProperties() throws CLLException {
		// Null when there is no userRef; security failures become INMCLE0050.
		try {
			if (userRef == null) {
				return null;
			}
			return userRef.getExternalProperties();
		} catch (SagGeneralSecurityException secExp) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), secExp,
					new Object[] { "ExternalProperties" });
		}
	}

	@Override
	public String getId() throws CLLException {
		// A user built from a SyneNiaUser whose name matched no registry entry has a null
		// registryObject. Its id then comes from the SyneNiaUser rather than from the
		// superclass.
		if ((registryObject == null) && userRef != null) {
			return userRef.getId();
		} else {
			return super.getId();
		}

	}

	@Override
	public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute) throws CLLException {
		// User attributes are computed from this object's getters through addAttributeValue, and
		// every other attribute is read by the superclass. A user attribute whose name
		// addAttributeValue does not know yields an empty list.
		Collection<Object> attributeValues = new ArrayList<Object>();

		if (attribute instanceof UserAttribute) {
			addAttributeValue(attribute.getQName().toString(), attributeValues);
		} else {
			attributeValues = super.getAttributeValue(attribute);
		}

		return attributeValues;

	}

	private void addAttributeValue(String attrQName, Collection<Object> attributeValues) throws CLLException {
		// Maps each known attribute name to the getter that feeds it. Email gives one value per
		// address, userId gives the name in the owner locale, and canLogOn gives a localized yes
		// or no from isActive(). telephoneNumbers gives a single map keyed by five fixed phone
		// category ids holding each category's first number, and categories without a number are
		// left out.
		if ("{http://namespaces.SyneNia.com/Schema/jaxr}avatarUrl".equals(attrQName)) {
			attributeValues.add(getAvatar());
		} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}emailAddresses".equals(attrQName)) {
			for (String email : getEmailAddresses()) {
				attributeValues.add(email);
			}
		} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}firstName".equals(attrQName)) {
			attributeValues.add(getFirstName());
		} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}lastName".equals(attrQName)) {
			attributeValues.add(getLastName());
		} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}displayName".equals(attrQName)) {
			attributeValues.add(getDisplayName());
		} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}userId".equals(attrQName)) {
			attributeValues.add(getName(session.getOwnerLocale()));
		} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}canLogOn".equals(attrQName)) {
			if (isActive()) {
				I18NString i18NString = new I18NString(MSG_KEY_YES);
				attributeValues.add(i18NString.getMessage(session.getOwnerLocale()));
			} else {
				I18NString i18NString = new I18NString(MSG_KEY_NO);
				attributeValues.add(i18NString.getMessage(session.getOwnerLocale()));
			}
		} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}telephoneNumbers".equals(attrQName)) {
			Map<String, String> phoneMap = new HashMap<String, String>();
			addPhoneNumber(phoneMap, "uddi:a27d3163-eaff-c11e-c115-d2e497de8688");
			addPhoneNumber(phoneMap, "uddi:1a698518-80ec-bab9-befa-caf15157dd6f");
			addPhoneNumber(phoneMap, "uddi:ad6f7dcb-8865-e9ee-5b03-cfc99423fa8b");
			addPhoneNumber(phoneMap, "uddi:8a5ce460-cafe-9971-c73d-1803b51908e3");
			addPhoneNumber(phoneMap, "uddi:e29ceb64-6cfc-a78f-260b-34c4c9782feb");
			attributeValues.add(phoneMap);
		}
	}

	private void addPhoneNumber(Map<String, String> phoneMap, String key) throws CLLException {
		String phoneNumber = getPhoneNumber(key);
		if (RegistryUtil.isNotEmpty(phoneNumber)) {
			phoneMap.put(key, phoneNumber);
		}
	}

	/**
	 * Uses the first number of the category as rendered by TelephoneNumber.toString(); null when
	 * the category has no number.
	 */
	private String getPhoneNumber(String phoneCategory) throws CLLException {
		String number = null;
		Collection<TelephoneNumber> numbers = getTelephoneNumbers(phoneCategory);
		if (RegistryUtil.isNotEmpty(numbers)) {
			number = numbers.iterator().next().toString();
		}
		return number;
	}

	public boolean isHidden() throws CLLException {
		// Looks for one fixed concept key among the user's classifications and stops at the first
		// match; no classifications means not hidden.
		boolean hasHiddenClassification = false;
		try {
			Collection<Classification> classifications = userRef.getClassifications();
			if (classifications != null && !classifications.isEmpty()) {
				for (Classification classification : classifications) {
					if ("uddi:7613515f-77eb-11dd-bc9f-f62b6cf80b00".equals(classification.getConcept().getKey().getId())) {
						hasHiddenClassification = true;
						break;
					}
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0272", session.getOwnerLocale(), e,
					new Object[] { "User" });
		}

		return hasHiddenClassification;
	}

	public void removeRoles(Collection<Role> roles) throws CLLException {
		logger.debug("UserImpl.removeRoles()");
		// The order matters: every role is first checked to be assigned directly to this user, so
		// an unassigned role fails with INMCLE0301 before any permission is checked. The owner
		// then needs full permission on this user and on each role, or INMCLE0279 is thrown.
		// Removing one's own roles is refused with INMCLE0316, and a removal is saved at once.
		User owner = session.getOwner();
		logger.debug("Owner User : " + owner.getDisplayName() + " , Id : " + owner.getId());
		Collection<SyneNiaRole> syneNiaRoles = checkForGroupInheritedRoles(roles);
		if (owner.hasFullPermission(this) && checkRoleModifyPermission(owner, roles)) {
			// Self role removal has to be checked
			if (owner.getId().equals(this.getId())) {
				CLLMessage errorSelfRoleRemoval = new CLLMessage("INMCLE0316", session.getOwnerLocale(), new Object[] {});
				logger.debug(errorSelfRoleRemoval.getMessage());
				throw new CLLException(errorSelfRoleRemoval);
			}
			if (RegistryUtil.isNotEmpty(syneNiaRoles)) {
				try {
					userRef.removeRoles(syneNiaRoles);
					userRef.save();
				} catch (SagGeneralSecurityException | JAXRException e) {
					String message = "";
					if (RegistryUtil.isNotEmpty(e.getMessage())) {
						message = e.getMessage();
					}
					CLLMessage cllMessage = new CLLMessage("INMCLE0301", session.getOwnerLocale(), new Object[] {
							this.getDisplayName(), message });
					logger.debug(cllMessage.getMessage(), e);
					throw new CLLException(cllMessage, e);
				}
			}
		} else {
			logger.debug("Owner User does not have FULL Permission on user object " + this.getDisplayName() + " , Id "
					+ this.getId());
			CLLMessage noPermissionMsg = new CLLMessage("INMCLE0279", session.getOwnerLocale(), new Object[] { "Role",
					"" });
			logger.debug(noPermissionMsg.getMessage());
			throw new CLLException(noPermissionMsg);
		}
	}

	/**
	 * True for a null or empty role list; otherwise false as soon as one role lacks the owner's
	 * full permission.
	 */
	private boolean checkRoleModifyPermission(User owner, Collection<Role> roles) throws CLLException {
		boolean hasPermission = true;
		if (RegistryUtil.isNotEmpty(roles)) {
			for (Role role : roles) {
				if (!owner.hasFullPermission(role)) {
					hasPermission = false;
					break;
				}
			}
		}
		return hasPermission;
	}

	/**
	 * Converts each role to its SyneNiaRole, which requires RoleImpl instances, and throws on the
	 * first role that isRoleAssignedToUser rejects.
	 */
	private Collection<SyneNiaRole> checkForGroupInheritedRoles(Collection<Role> roles) throws CLLException {
		Collection<SyneNiaRole> syneNiaRoles = new ArrayList<SyneNiaRole>();

		if (RegistryUtil.isNotEmpty(roles)) {
			for (Role role : roles) {
				if (isRoleAssignedToUser(role.getId(), this.getId())) {
					syneNiaRoles.add(((RoleImpl) role).getSyneNiaRole());
				} else {
					CLLMessage cllMessage = new CLLMessage("INMCLE0301", session.getOwnerLocale(), new Object[] {
							this.getDisplayName(), "" });
					logger.debug(cllMessage.getMessage());
					throw new CLLException(cllMessage);
				}
			}
		}
		return syneNiaRoles;

	}

	/**
	 * A role counts as assigned when at least one association of the fixed concept runs from the
	 * role id as source to the user id as target.
	 */
	private boolean isRoleAssignedToUser(String sourceId, String targetId) throws CLLException {
		logger.debug("UserImpl.isUserRole()");
		boolean hasRole = false;
		final BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
		Concept relatedToConcept = null;
		try {
			relatedToConcept = (Concept) bqm.getRegistryObject("uddi:c3558cb9-574b-352b-77ca-de4390edd2e8", "Concept");

			BulkResponse associations = bqm.findAssociations(null, sourceId, targetId,
					RegistryUtil.getAsCollection(relatedToConcept));
			if (associations != null && associations.getCollection() != null && associations.getCollection().size() > 0) {
				hasRole = true;
			}
			return hasRole;
		} catch (JAXRException e) {
			logger.debug(e);
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "" });
		}
	}

	/**
	 * Wraps each group in a GroupImpl sharing this session and ram. Failures use the session
	 * display language for INMCLE0304, not the owner locale.
	 */
	public Collection<Group> getGroupsOfUser() throws CLLException {
		Collection<Group> groups = new ArrayList<Group>();
		Collection<SyneNiaGroup> syneNiaGroups = null;
		try {
			syneNiaGroups = groupManager.getGroups(userRef);
		} catch (SagGeneralSecurityException e) {
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0304", session.getDisplayLanguage(), new Object[] {
					"groups", "user", message });
			logger.debug(cllMessage.getMessage(), e);
			throw new CLLException(cllMessage, e);
		} catch (JAXRException e) {
			String message = "";
			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0304", session.getDisplayLanguage(), new Object[] {
					"groups", "user", message });
			logger.debug(cllMessage.getMessage(), e);
			throw new CLLException(cllMessage, e);
		}

		if (RegistryUtil.isNotEmpty(syneNiaGroups)) {
			for (SyneNiaGroup syneNiaGroup : syneNiaGroups) {
				Group group = new GroupImpl(session, ram, syneNiaGroup);
				groups.add(group);
			}
		}
		return groups;
	}

	/**
	 * Only adds the roles to userRef and, unlike removeRoles, does not call save(); every role
	 * must be a RoleImpl.
	 */
	public void addRoles(Collection<Role> roles) throws CLLException {
		try {
			if (RegistryUtil.isNotEmpty(roles)) {
				Collection<SyneNiaRole> csRoles = new ArrayList<SyneNiaRole>();
				for (Role role : roles) {
					csRoles.add(((RoleImpl) role).getSyneNiaRole());
				}
				if (RegistryUtil.isNotEmpty(csRoles)) {
					userRef.addRoles(csRoles);
				}
			}
		}

		catch (SagGeneralSecurityException | JAXRException secEx) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), secEx,
					new Object[] { "Roles" });
		}
	}

	/**
	 * @see User#getRolesOfUser()
	 */
	@Override
	public Collection<Role> getRolesOfUser() throws CLLException {
		// Each SyneNiaRole is wrapped in a RoleImpl; a failure becomes INMCLE0304 with the
		// exception itself as the first argument.
		Collection<Role> roles = new ArrayList<Role>();
		Collection<SyneNiaRole> syneNiaRoles = null;
		try {
			syneNiaRoles = userRef.getRoles();
		} catch (SagGeneralSecurityException | JAXRException e) {
			String message = "";

			if (RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0304", session.getOwnerLocale(), new Object[] {
					e, "roles of user", message });
			logger.debug(cllMessage.getMessage(), e);
			throw new CLLException(cllMessage, e);
		}
		if (RegistryUtil.isNotEmpty(syneNiaRoles)) {
			for (SyneNiaRole syneNiaRole : syneNiaRoles) {
				Role role = new RoleImpl(session, ram, syneNiaRole);
				roles.add(role);
			}
		}
		return roles;
	}

	/**
	 * Method used to retrieve all the visible roles for the current session user
	 * RULES: 1. User with "Manage System Level Roles " permission will see the
	 * roles created at default organization level 2. User with "Manage Orgnization
	 * Level Roles" permission will see the roles created at certain organization
	 * level.
	 */
	public Collection<Role> getVisibleRoles() throws CLLException {
		// The result is the roles of the fixed default organization when the global permission is
		// held, followed by the roles of every organization where the user holds the
		// organization-level permission. Nothing removes duplicates, so a role reachable both ways
		// appears twice. The local roleManager hides the field of that name. Security or JAXR
		// failures are printed, and the roles gathered so far are returned.
		Collection<Role> visibleRoles = new ArrayList<Role>();
		try {
			PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
					.getPermissionManager();
			RoleManager roleManager = ((SyneNiaSessionImpl) session).getResourceAccessManager().getRoleManager();
			BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();

			SyneNiaPermission manageSystemWideRoles = permissionManager
					.getPermission("uddi:3aa97d20-83f3-11dd-8bae-c651721d9fdb");
			if (userRef.hasPermission(manageSystemWideRoles)) {
				javax.xml.registry.infomodel.Organization defaultOrg = (javax.xml.registry.infomodel.Organization) bqm.getRegistryObject(
						"uddi:207ff1cc-25c5-544c-415c-5d98ea91060c", "Organization");
				Collection<SyneNiaRole> roles = roleManager.getRoles(defaultOrg);
				for (SyneNiaRole syneNiaRole : roles) {
					visibleRoles.add(new RoleImpl(session, ram, syneNiaRole));
				}
			}

			SyneNiaPermission manageOrgLevelRoles = permissionManager
					.getPermission("uddi:3905df40-83f3-11dd-8bae-a056bfbb1795");
			Collection<javax.xml.registry.infomodel.Organization> organizations = userManager.getOrganizations(userRef,
					manageOrgLevelRoles);
			if (RegistryUtil.isNotEmpty(organizations)) {
				for (javax.xml.registry.infomodel.Organization organization : organizations) {
					Collection<SyneNiaRole> roles = roleManager.getRoles(organization);
					for (SyneNiaRole syneNiaRole : roles) {
						visibleRoles.add(new RoleImpl(session, ram, syneNiaRole));
					}
				}
			}
		} catch (SagGeneralSecurityException e) {
			e.printStackTrace();
		} catch (JAXRException e) {
			e.printStackTrace();
		}

		return visibleRoles;
	}

	public boolean hasRole(String roleId) throws CLLException {
		try{
		// Compares role ids exactly, case included, with the user's own roles; there is no
		// administrator shortcut, unlike the two-argument form.
		Collection<SyneNiaRole> roles = userRef.getRoles();
		if (RegistryUtil.isNotEmpty(roles)) {
			for (SyneNiaRole role : roles) {
				if (role.getId().equals(roleId)) {
					return true;
				}
			}
		}
		return false;
		}catch(SagGeneralSecurityException | JAXRException e){
		    throw CLLException.createCLLException("INMCLE0306", session.getOwnerLocale(), new Object[] { new String[] {this.getName(), roleId},e });	
		}
		
	}

	/**
	 * @see User#hasRole(String, Organization)
	 */
	@Override
	public boolean hasRole(String roleId, Organization organization) throws CLLException {
		try{
		// An administrator always has the role; otherwise userRef decides for the organization's
		// JAXR form.
		return (userRef.isSyneNiaAdministrator() || userRef.hasCorrespondingRole(roleId,
				(javax.xml.registry.infomodel.Organization) organization.getRegistryObject()));
		}catch(SagGeneralSecurityException | JAXRException e){
		    throw CLLException.createCLLException("INMCLE0306", session.getOwnerLocale(), new Object[] { new String[] {this.getName(), roleId},e });	
		}
		
	}

	/**
	 * @see User#hasRoleInAnyOrganization(String)
	 * Check (I) first lookup matching role (II) then get the role display name (III)
	 * from that display name, lookup any redundant roles which are representing
	 * same as matching role (IV) if any one of the role from this list present in
	 * user, then he has the role. (V) If user does not have these roles, then check
	 * whether he is a SyneNia administrator. If yes return true
	 */
	@Override
	public boolean hasRoleInAnyOrganization(String roleId) throws CLLException {
		try {
			// Roles are matched by display name, not only by id: the role's display name in the
			// owner locale selects every role carrying that name, and the user has the role when
			// any of their roles has one of those ids. An unknown roleId skips this matching. When
			// nothing matched, the answer is whether the user is an administrator.
			SyneNiaRole role = roleManager.getRole(roleId);
			if (role != null) {
				Collection<SyneNiaRole> roles = roleManager.getRoles(getLocalStringValue(role.getDisplayName(),
						session.getOwnerLocale()));
				Collection<String> roleIds = new ArrayList<String>();
				if (RegistryUtil.isNotEmpty(roles)) {
					for (SyneNiaRole csRole : roles) {
						roleIds.add(csRole.getId());
					}
				}
				Collection<Role> rolesOfUser = getRolesOfUser();
				if (RegistryUtil.isNotEmpty(rolesOfUser)) {
					for (Role roleOfUser : rolesOfUser) {
						if (roleIds.contains(roleOfUser.getId())) {
							return true;
						}
					}
				}
			}
			return userRef.isSyneNiaAdministrator();
		} catch (SagGeneralSecurityException | JAXRException e) {
		    throw CLLException.createCLLException("INMCLE0306", session.getOwnerLocale(), new Object[] { new String[] {this.getName(), roleId},e });	
		}

	}

	/**
	 * JAXR failures are rethrown unchecked, so they pass through the catch blocks of
	 * hasRoleInAnyOrganization.
	 */
	private static String getLocalStringValue(InternationalString is, Locale lc) {
		try {
			return ((SyneNiaInternationalString) is).getLocalStringValue(lc);
		} catch (JAXRException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Without an organization this refuses; otherwise the fixed permission is checked scoped to
	 * that organization, and any failure names the organization in INMCLE0140.
	 */
	private boolean hasModifyAssetswithOrganization(Organization organization) throws CLLException {
		if (organization == null)
			return false;

		javax.xml.registry.infomodel.Organization jaxrOrg = (javax.xml.registry.infomodel.Organization) organization
				.getRegistryObject();
		PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
				.getPermissionManager();
		try {
			SyneNiaPermission permission = permissionManager
					.getPermission("uddi:74af1881-ff33-11dd-9c87-ac99539ef3b4");
			return userRef.hasPermission(permission, jaxrOrg);
		}

		catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0140", session.getOwnerLocale(), e, new Object[] {organization.getName()});
		}
	}

	/*
	 * @see com.zallador.synenia.api.csom.User#activateUser()
	 */
	@Override
	public void activateUser() throws CLLException {
		// A failure while saving is thrown as a CLLException.
		userRef.activate();

		try {
			userRef.save();
		} catch (SagGeneralSecurityException | JAXRException e) {
			throw CLLException.createCLLException("INMCLE0052", session.getOwnerLocale(), e,
					new Object[] { "User" });
		}

	}

	/*
	 * @see com.zallador.synenia.api.csom.User#dectivateUser()
	 */
	@Override
	public void dectivateUser() throws CLLException {
		// Save failures are printed and not rethrown, unlike in activateUser.
		userRef.deactivate();
		try {
			userRef.save();
		} catch (SagGeneralSecurityException | JAXRException e) {
			e.printStackTrace();
		}

	}

	/*
	 * @see com.zallador.synenia.api.csom.User#synchronizeLDAPUser()
	 */
	@Override
	public void synchronizeLDAPUser() throws Exception {
		// Properties are synchronized before saving, and exceptions from either call reach the
		// caller unwrapped.
		userRef.synchronizeProperties();
		userRef.save();
	}

	@Override
	public boolean isLDAPUser() throws SagGeneralSecurityException, CLLException {

		// The answer depends only on the session's repository type, not on this user: LDAP or
		// ADSI, in any letter case, gives true for every user of the session.
		String repositoryType = ((SyneNiaSessionImpl) session).getResourceAccessManager().getRepositoryType();
		if (repositoryType.equalsIgnoreCase("LDAP") || repositoryType.equalsIgnoreCase("ADSI")) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean canManageLCM(Organization organization) throws CLLException {
		// A null organization turns this into a global check through hasPermission;
		// canManagePolicy works the same way with its own key.
		if (hasPermission("uddi:3e0fd9a0-83f3-11dd-8bae-ef6bc06e5137", organization)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean canManagePolicy(Organization organization) throws CLLException {
		if (hasPermission("uddi:3b389dc0-83f3-11dd-8bae-ecb4204c438b", organization)) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean canManageSystemWideLCM() {
		// Any failure is printed and reported as false.
		try {
			if (!hasPermission("uddi:3ea38e20-83f3-11dd-8bae-9e63ff98955b", null)) {
				return false;
			} else {
				return true;
			}
		} catch (CLLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Checks whether the user the permission for input permission id for given
	 * organization.
	 *
	 * @return boolean value indicating whether the user is eligible to do
	 *         activities on the given organization.
	 */
	public boolean hasPermission(String permissionid, Organization organization) throws CLLException {
		// Fetches the permission by key, then checks it scoped to the organization's JAXR form or,
		// for a null organization, globally. Every exception becomes INMCLE0437.
		synchronized (session) {

			try {
				PermissionManager permissionManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
						.getPermissionManager();
				SyneNiaPermission permission = permissionManager
						.getPermission(permissionid);

				if (organization != null) {
					javax.xml.registry.infomodel.Organization jaxrOrg = (javax.xml.registry.infomodel.Organization) organization
							.getRegistryObject();
					return userRef.hasPermission(permission, jaxrOrg);

				} else {
					return userRef.hasPermission(permission);
				}
			} catch (Exception e) {
				throw CLLException.createCLLException("INMCLE0437", session.getOwnerLocale(), e,
						new Object[] {});
			}
		}
	}

	@Override
	public boolean canManagePolicyLogs() throws CLLException {
		if (hasPermission("uddi:43fe8eb0-83f3-11dd-8bae-c741ef61f1fa", null)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean canManageDeploymentLogs(Organization organization) throws CLLException {
		// Any of four fixed role keys in the organization grants; since hasRole(String,
		// Organization) returns true for administrators, an administrator passes on the first
		// check.
		if (hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", organization)
				|| hasRole("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783", organization)
				|| hasRole("uddi:dacfd7bc-24af-11e7-9641-f7ab898c421b", organization)) {
			return true;
		}

		else if (hasRole("uddi:c8d55d00-84be-11dd-8b2e-e5ce24b603e8", organization)) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean canViewApprovalLogs() throws CLLException {

		// A global check with no organization, like canManagePolicyLogs.
		if (hasPermission("uddi:423e4110-83f3-11dd-8bae-d411fa91233c", null)) {
			return true;
		} else {
			return false;
		}
	}

}
