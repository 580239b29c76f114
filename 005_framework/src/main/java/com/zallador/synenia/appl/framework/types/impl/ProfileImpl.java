/*
 * Wraps a JAXR registry entry as a profile: name and description are read and written in one fixed
 * locale, and attribute membership is delegated to a ProfileManager built from the same
 * connection. The constructor gets the BusinessLifeCycleManager that the setters use to build
 * localized strings. The getters read the entry's "attributes" and "profileID" slots directly.
 * getAttributes turns each attribute the manager reports into an AttributeDescriptionImpl by
 * unwrapping its underlying type attribute. Every JAXRException is rethrown as
 * CSAppFrameworkException.
 */
package com.zallador.synenia.appl.framework.types.impl;

import com.synenia.jaxr.assettype.SyneNiaAttribute;
import com.synenia.jaxr.assettype.ClassificationAttribute;
import com.synenia.jaxr.assettype.FileAttribute;
import com.synenia.jaxr.assettype.JAXRAttribute;
import com.synenia.jaxr.assettype.ProfileManager;
import com.synenia.jaxr.assettype.RelationshipAttribute;
import com.synenia.jaxr.assettype.SlotTypeAttribute;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.types.AttributeDescription;
import com.zallador.synenia.appl.framework.types.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.Slot;

public class ProfileImpl implements Profile{
	/**
	 * The wrapped entry, assigned only in the constructor; every getter and setter here works on
	 * it.
	 */
	private RegistryEntry profile = null;
	/**
	 * The same locale is used to create names and descriptions and to read them back, so the
	 * setters and getters work on the same localized value.
	 */
	private Locale locale = null;
	private BusinessLifeCycleManager blcm = null; 
	private ProfileManager profileManager = null;
	
	/**
	 * A JAXRException from the registry service lookup or from creating the ProfileManager becomes
	 * CSAppFrameworkException, so the constructor either completes or throws.
	 */
	public ProfileImpl(Connection connection,Locale locale,RegistryEntry regEntry) throws CSAppFrameworkException{
		this.profile = regEntry;
		try {
			this.blcm = connection.getRegistryService().getBusinessLifeCycleManager();
			this.locale = locale;
			this.profileManager= new ProfileManager(connection);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}
	
	public RegistryEntry getRegEntry(){
		return this.profile;
	}
	
	public Collection<String> getAttributeNames() throws CSAppFrameworkException {
		try {
			// The slot is looked up by its namespace-qualified name, and a missing slot gives null
			// rather than an empty collection, so callers must handle null.
			Slot attributesSlot = this.profile.getSlot("{http://namespaces.SyneNia.com/Schema}attributes");
			if (attributesSlot == null) {
				return null;
			}
			// The slot's values are returned without a copy and without checking that each one is
			// a String.
			return attributesSlot.getValues();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public int getSequenceNumber() throws CSAppFrameworkException {
		try {
			String value = null;
			
			Slot slot = profile.getSlot("{http://namespaces.SyneNia.com/Schema}profileID");
			// A missing slot and a slot with no values both give 0, so 0 cannot be told apart from
			// a stored "0".
			if (slot == null || !slot.getValues().iterator().hasNext()) {
				return 0;
			}
			// the sequence number is the first value of the profile id slot
			value = (String) slot.getValues().iterator().next();

			try {
				// For example, "42" gives 42, while "4a" or a value beyond the int range throws
				// NumberFormatException, which is wrapped; a non-String value fails at the cast
				// above, and that exception is not wrapped.
				return Integer.parseInt(value);
			} catch (NumberFormatException nfe) {
				throw new CSAppFrameworkException(nfe);
			}
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}
	
	public boolean isPredefined()throws CSAppFrameworkException{
		try {
			// The result is decided entirely by ProfileManager from the entry.
			return this.profileManager.isPredifinedProfile(this.profile);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public void setAttributeNames(Collection<String> attributeNames)
			throws CSAppFrameworkException {
		try {
			// The whole collection goes to ProfileManager.addAttributes in one call, and how it
			// combines with names already present is decided there.
			this.profileManager.addAttributes(this.profile, attributeNames);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Get description with localization 
	 * @throws CSAppFrameworkException
	 */
	public String getDescription() throws CSAppFrameworkException{
		try {
			InternationalString description = profile.getDescription();
			if (description == null){
				return null;
			}
			else {
				// The cast requires the SyneNia implementation of InternationalString; any
				// other type throws ClassCastException, which is not wrapped.
				return ((SyneNiaInternationalString)description).getLocalStringValue(this.locale);
			}
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}
	
	public String getName() throws CSAppFrameworkException{
		try {
			InternationalString name = this.profile.getName();
			if (name == null){
				return null;
			}
			else {
				// The same SyneNiaInternationalString cast rule as in getDescription applies here.
				return ((SyneNiaInternationalString)name).getLocalStringValue(this.locale);
			}
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}
	
	public void setDescription(String description)throws CSAppFrameworkException{
		try {
			// A new InternationalString holding only this locale's text replaces the whole
			// description object, so text stored for other locales is no longer on the entry.
			InternationalString iDescription = this.blcm.createInternationalString(this.locale, description);
			this.profile.setDescription(iDescription);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}
	
	public void setName(String name)throws CSAppFrameworkException{
		try {
			// As in setDescription, the name is replaced with a single-locale string.
			InternationalString iName = this.blcm.createInternationalString(this.locale, name);
			this.profile.setName(iName);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public Collection<AttributeDescription> getAttributes()
			throws CSAppFrameworkException {
		try {
			// A new list is built on each call, so changing it does not affect the profile.
			Collection<AttributeDescription> attributes = new ArrayList<AttributeDescription>();
			Collection<SyneNiaAttribute> utilAttributes = this.profileManager.getAttributes(this.profile);
			for(SyneNiaAttribute utilAttribute :utilAttributes){
				// The type is fully qualified because the imported SyneNiaAttribute from the
				// assettype package has the same simple name.
				com.synenia.jaxr.type.SyneNiaAttribute jaxrAttr = null;
				// Slot and JAXR attributes expose their value through getNativeAttribute, the
				// other three through getSyneNiaAttribute; the first matching type wins.
				if(utilAttribute instanceof SlotTypeAttribute){
					jaxrAttr = (com.synenia.jaxr.type.SyneNiaAttribute)((SlotTypeAttribute)utilAttribute).getNativeAttribute();					
				}else if(utilAttribute instanceof JAXRAttribute){
					jaxrAttr = (com.synenia.jaxr.type.SyneNiaAttribute)((JAXRAttribute)utilAttribute).getNativeAttribute();
				}else if(utilAttribute instanceof FileAttribute){
					jaxrAttr = (com.synenia.jaxr.type.SyneNiaAttribute)((FileAttribute)utilAttribute).getSyneNiaAttribute();
				}else if(utilAttribute instanceof ClassificationAttribute){
					jaxrAttr = (com.synenia.jaxr.type.SyneNiaAttribute)((ClassificationAttribute)utilAttribute).getSyneNiaAttribute();
				}else if(utilAttribute instanceof RelationshipAttribute){
					jaxrAttr = (com.synenia.jaxr.type.SyneNiaAttribute)((RelationshipAttribute)utilAttribute).getSyneNiaAttribute();
				}
				// One description is added per manager attribute, in the manager's order; an
				// attribute of none of the five types gives a description built from null.
				attributes.add(new AttributeDescriptionImpl(jaxrAttr));
				
			}
			return attributes;
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public void removeAttribute(AttributeDescription attribute)
			throws CSAppFrameworkException {
		try {
			// Only the attribute's name is passed, so the profile matches the attribute by name,
			// not by object identity.
			this.profileManager.removeAttribute(this.profile, attribute.getName());
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public void addAttribute(AttributeDescription attribute)
			throws CSAppFrameworkException {
		try {
			// As with removal, the attribute is identified to ProfileManager only by its name.
			this.profileManager.addAttribute(this.profile, attribute.getName());
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}
	
	public String getKey() throws CSAppFrameworkException{
		try {
			// Returns the id of the entry's registry key, not its localized name.
			return this.profile.getKey().getId();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

}
