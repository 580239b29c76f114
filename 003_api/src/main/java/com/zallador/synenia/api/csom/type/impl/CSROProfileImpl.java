/*
 * Presents a profile as seen on one registry object, the csro, as a read-only registry object
 * built over the profile's own registry entry. Profile-level queries such as attributes, the
 * computed flag, the profile id and custom rendering go straight to the wrapped Profile, while the
 * name may come from an object linked by an association. Nested profiles are taken from the
 * profile, ordered by the sequence held on the csro's type, reduced to those visible for the
 * session and csro, and cached until a refresh is asked for. The setters, save, delete and several
 * getters throw a CLLException instead of acting, and equality and hash codes depend only on the
 * id, ignoring case.
 */
package com.zallador.synenia.api.csom.type.impl;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.type.CSROProfile;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.Profile;
import com.zallador.synenia.api.csom.util.SyneNiaProfileUtils;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class CSROProfileImpl extends SyneNiaRegistryObjectImpl implements CSROProfile {
	private Profile profile;
	private SyneNiaRegistryObject csro;
	private SyneNiaProfileUtils syneNiaProfileUtils;
	
	private static final Logger LOGGER = Logger.getLogger(CSROProfileImpl.class);
	/**
	 * refreshable cache of the visible profiles retrieved from synenia for a given csro
	 */
	private List<CSROProfile> visibleProfiles;

	/**
	 * The csro is kept for ordering and for the visibility of nested profiles; the superclass
	 * wraps the profile's entry, so inherited getters such as the id describe the profile, not the
	 * csro.
	 */
	public CSROProfileImpl(SyneNiaSession session, Profile profile, SyneNiaRegistryObject csro) throws CLLException {
		// The profile must be a ProfileImpl whose registry object is a SyneNiaRegistryEntry;
		// otherwise construction fails with a ClassCastException.
		super(session, (SyneNiaRegistryEntry) ((ProfileImpl) profile).getRegistryObject());
		this.profile = profile;
		this.csro = csro;
		this.syneNiaProfileUtils = new SyneNiaProfileUtils();
	}

	public boolean isComputed() throws CLLException {
		return this.profile.isComputed();
	}

	public String getName() throws CLLException {
		// Uses the owner locale of the session held by the superclass, so it follows the same
		// association lookup as the locale overload.
		return getName(session.getOwnerLocale());
	}
	
	public String getName(Locale locale) throws CLLException {
		try {
			// Walks the profile entry's associations in the order the registry returns them, and
			// the first one that passes both checks decides the name. The cast to
			// Collection<Association> is unchecked, so a non-association element would fail with a
			// ClassCastException here.
			for (Association association: (Collection<Association>) registryObject.getAssociations()) {
				String targetObjectID = association.getTargetObject().getKey().getId();					
				// Only targets whose key id is one of these four fixed ids are considered, and
				// only when the association type also matches the id checked next; any other
				// association is skipped.
				if(targetObjectID.equals("uddi:72ae51fb-b3a8-11e1-a5d1-f0527d2e5311") || 
						targetObjectID.equals("uddi:72c890bb-b3a8-11e1-a5d1-96677db715c1") ||
						targetObjectID.equals("uddi:43719450-d299-11e2-8ee5-94011c30512f") ||
						targetObjectID.equals("uddi:2cf663f6-f5d1-11e2-8cfc-e1e2d1d7e55c")) {
					if (association.getAssociationType().getKey().getId().equals("uddi:0b8f18f2-e2a4-514f-3b8b-9551b933b4d3")) {
						RegistryObject targetObject = association.getTargetObject();
						// The target's name must be a SyneNiaInternationalString, otherwise the
						// cast throws a ClassCastException, which the catch below does not handle.
						return ((SyneNiaInternationalString)targetObject.getName()).getLocalStringValue(locale);
					}
				}
			}
		} catch (JAXRException jaxrException) {
			// A registry error while reading associations is logged and not rethrown, so the
			// method falls through to the profile entry's own localized name.
			LOGGER.error(jaxrException);
		}
		return super.getName(locale);
	}
	
	public List<SyneNiaObjectAttribute> getAttributes() throws CLLException {
		return this.profile.getAttributes();
	}

	public List<CSROProfile> getNestedProfiles() throws CLLException {
		return getNestedProfiles(false);
	}	

	public List<CSROProfile> getNestedProfiles(boolean refreshCache) throws CLLException {
		// The cache is rebuilt on the first call, while visibleProfiles is still null, or whenever
		// refreshCache is true; otherwise the earlier list is returned as is.
		if (this.visibleProfiles == null || refreshCache) {
			visibleProfiles = new ArrayList<CSROProfile>();
			try {
				List<Profile> nestedProfiles = profile.getNestedProfiles();
				// Ordering uses the sequence defined on the registry object's type, so that type
				// must be a SyneNiaRegistryObjectTypeImpl.
				List<Profile> orderedNestedProfiles = ((SyneNiaRegistryObjectTypeImpl) csro.getType()).orderProfilesBySequence(nestedProfiles);
				// With no nested profiles the visibility lookup is skipped and the cache stays the
				// new empty list.
				if (!orderedNestedProfiles.isEmpty()) {
					visibleProfiles.addAll(this.syneNiaProfileUtils.getVisibleProfiles(session, csro, orderedNestedProfiles));
				}
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0118", e, getName());
			}
		}
		return this.visibleProfiles;
	}

	public void setName(String name) throws CLLException {
		// This and the following mutators and lookups reject the call with the same message code,
		// naming the method and CSROProfile, so the wrapper can't be changed, saved or deleted
		// through this class.
		throw CLLException.createCLLException("INMCLE0075", "setName()", "CSROProfile");
	}

	public void setName(String name, Locale locale) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", "setName()", "CSROProfile");
	}
	
	public void setDescription(String description) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", "setDescription()", "CSROProfile");
	}

	public void setDescription(String description, Locale locale) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", "setDescription()", "CSROProfile");
	}
	
	public void setUserVersion(String userVersion) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", "setUserVersion()", "CSROProfile");	
	}
	
	public void setDisplayVersion(String userVersion) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", "setDisplayVersion()", "CSROProfile");
	}

	public void setOwner(User user) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", "setOwner()", "CSROProfile");
	}

	public void setOrganization(Organization organization) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", "setOrganization()", "CSROProfile");
	}

	public List<CSROProfile> getVisiblePrimaryProfiles() throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", "getVisiblePrimaryProfiles()", "CSROProfile");
	}

	public Collection<User> getSubscribers() throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", "getSubscribers()", "CSROProfile");
	}

    public Collection<SyneNiaObject> getConsumers() throws CLLException{
    	throw CLLException.createCLLException("INMCLE0075", "getConsumers()", "CSROProfile");
    }

	public LCMStateAssignment getLCMAssignment() throws CLLException{
		throw CLLException.createCLLException("INMCLE0075", "getLCMStateAssignment()", "CSROProfile");
	}

	public void setLCMState(LCMState lcmState) throws CLLException{
		throw CLLException.createCLLException("INMCLE0075", "setLCMState()", "CSROProfile");
	}

	public SyneNiaRegistryObjectType getType() throws CLLException{
		throw CLLException.createCLLException("INMCLE0075", "getType()", "CSROProfile");
	}

	public void setAttributeValue(String name, Collection<Object> values) throws CLLException{
		throw CLLException.createCLLException("INMCLE0075", "setAttributeValue()", "CSROProfile");
	}

	public void setAttributeValue(QName name, Collection<Object> values) throws CLLException{
		throw CLLException.createCLLException("INMCLE0075", "setAttributeValue()", "CSROProfile");
	}

	public void setAttributeValue(SyneNiaObjectAttribute attribute, Collection<Object> values) throws CLLException{
		throw CLLException.createCLLException("INMCLE0075", "setAttributeValue()", "CSROProfile");
	}

	public void save() throws CLLException{
		throw CLLException.createCLLException("INMCLE0075", "save()", "CSROProfile");
	}

	public void delete() throws CLLException{
		 throw CLLException.createCLLException("INMCLE0075", "delete()","CSROProfile");
	}


	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */	
	public boolean equals(Object otherObj) {		
		if (otherObj == null) {
			return false;
		}
		
		// Any CSROProfile implementation can be equal to this one, since only the ids are
		// compared.
		if (!(otherObj instanceof CSROProfile)) {
			return false;
		}

		if (otherObj == this) {
			return true;
		}
		
		CSROProfile csroProfile = (CSROProfile) otherObj;
		try {		
		    // Compares ids ignoring case, so ids ABC-1 and abc-1 make two profiles equal; a
		    // CLLException from either side's getId() ends in the warning and false.
		    return super.getId().equalsIgnoreCase(csroProfile.getId());
		}
		catch(CLLException ex) {
			// Log the exception and return false
			LOGGER.warn(this.getClass().getName() + " object couldn't get the getId(), returing false" , ex);
		}		

		return false;
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The hash is 17 plus the lower-cased id's hash. If getId() throws, the hash stays 17.
		int result = 17;

		try {
			// Lower-casing with Locale.ROOT keeps the hash consistent with the case-insensitive
			// equals: ABC-1 and abc-1 both hash to 17 plus the hash of abc-1.
			result += super.getId().toLowerCase(Locale.ROOT).hashCode();
		} catch (CLLException ex) {
			// Log it , don't throw the exception
			LOGGER.warn(this.getClass().getName() + " class ,hashCode implementattion exception", ex);
		}
		return result;
	}
	
	public int getProfileId() throws CLLException {
	   return profile.getProfileId();
	}

	public boolean isCustomRender() throws CLLException {

		return profile.isCustomRender();
	}
}
