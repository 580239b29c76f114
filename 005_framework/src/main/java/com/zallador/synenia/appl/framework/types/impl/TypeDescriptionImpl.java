/*
 * Adapts a registry type description to the framework TypeDescription interface. The wrapped
 * object is the state that every getter and setter reads or changes. The constructor takes a
 * connection and locale once and builds three helpers from them: a business lifecycle manager,
 * which makes the international strings and external links the setters store, and profile and
 * asset type managers, which handle profile work. Attribute reads wrap the wrapped object's five
 * attribute groups. Attribute adds and removes pick a branch from the runtime class of the
 * underlying attribute.
 */
package com.zallador.synenia.appl.framework.types.impl;

import com.synenia.jaxr.assettype.AssetTypeManager;
import com.synenia.jaxr.assettype.ProfileManager;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.jaxr.type.SyneNiaJaxrAttribute;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.synenia.jaxr.type.SyneNiaSlotDescription;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.types.AttributeDescription;
import com.zallador.synenia.appl.framework.types.Profile;
import com.zallador.synenia.appl.framework.types.TypeDescription;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryEntry;

/**
 * Wraps a SyneNiaTypeDescription for the framework API. Most calls pass straight through to it,
 * and any JAXRException is rethrown as a CSAppFrameworkException.
 */
public class TypeDescriptionImpl implements TypeDescription {

	/**
	 * Taken from the connection's registry service in the constructor, and used only as a factory
	 * for display-name strings and icon links.
	 */
	private BusinessLifeCycleManager blcm;
	/**
	 * One locale is used both to write and to read the display name, so a name set here is read
	 * back under the same locale; it is also handed to every ProfileImpl built here.
	 */
	private Locale locale;
	private Connection connection;
	/**
	 * Stores and looks up the profiles attached to the wrapped type, and also lists the mandatory
	 * generic ones.
	 */
	private AssetTypeManager assetTypeManager;
	/**
	 * Used only by addProfile, to give a profile its sequence number before it is attached.
	 */
	private ProfileManager profileManager;

	/**
	 * Can be replaced through setCsTypeDesc, after which every method acts on the new object while
	 * the locale, connection and managers stay as built.
	 */
	private SyneNiaTypeDescription csTypeDesc;

	public TypeDescriptionImpl(SyneNiaTypeDescription csTypeDesc,
			Connection conn, Locale locale) throws CSAppFrameworkException {

		this.locale = locale;
		this.connection = conn;
		// Both managers are built before the lifecycle manager lookup, so if that lookup fails the
		// constructor throws and no wrapper is returned.
		profileManager = new ProfileManager(conn);
		assetTypeManager = new AssetTypeManager(conn);

		try {
			blcm = conn.getRegistryService().getBusinessLifeCycleManager();

		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

		this.csTypeDesc = csTypeDesc;
	}

	public SyneNiaTypeDescription getCsTypeDesc() {
		return csTypeDesc;
	}

	public void setCsTypeDesc(SyneNiaTypeDescription csTypeDesc) {
		this.csTypeDesc = csTypeDesc;
	}

	/**
	 * Returns null when the concept, its key or the key's id is missing; otherwise it returns the
	 * id string.
	 */
	@Override
	public String getConceptKey() throws CSAppFrameworkException {
		
		try {
			Concept concept = csTypeDesc.getConcept();
			if (concept == null || concept.getKey() == null
					|| concept.getKey().getId() == null)
				return null;
			Key key = concept.getKey();
			return key.getId();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	@Override
	public String getDescription() {
		return csTypeDesc.getDescription();
	}

	@Override
	public String getDisplayName() throws CSAppFrameworkException {
		
		try {
			InternationalString iDisaplayName = csTypeDesc.getDisplayName();
			if (iDisaplayName == null) {
				return null;
			}
			// The cast needs the stored string to be a SyneNiaInternationalString, otherwise a
			// ClassCastException escapes uncaught; the value comes back for the wrapper's locale.
			return ((SyneNiaInternationalString) iDisaplayName)
					.getLocalStringValue(locale);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	@Override
	public String getIconUrl() throws CSAppFrameworkException {
		
		// Returns null when no icon link is set; otherwise it returns the link's external URI, and
		// getLargeIconUrl does the same for the large icon.
		try {
			ExternalLink iconUrl = csTypeDesc.getIconLink();
			if (iconUrl == null)
				return null;
			return iconUrl.getExternalURI();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	@Override
	public String getLargeIconUrl() throws CSAppFrameworkException {
		try {
			ExternalLink iconUrl = csTypeDesc.getLargeIconLink();
			if (iconUrl == null)
				return null;
			return iconUrl.getExternalURI();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	@Override
	public String getLocalPart() {

		return csTypeDesc.getLocalPart();
	}

	@Override
	public String getName() {

		return csTypeDesc.getName();
	}

	@Override
	public String getNamespaceUri() {
		return csTypeDesc.getNamespaceUri();
	}

	/**
	 * Returns true whatever was passed to setExtensible, since that setter stores nothing.
	 */
	@Override
	public boolean isExtensible() {
		return true;
	}

	@Override
	public void setDescription(String description) {
		csTypeDesc.setDescription(description);

	}

	@Override
	public void setDisplayName(String name) throws CSAppFrameworkException {
		try {
			// The name is stored under the locale getDisplayName reads with.
			InternationalString displayName = blcm
					.createInternationalString(locale, name);
			csTypeDesc.setDisplayName(displayName);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	@Override
	public void setExtensible(boolean extensible) {
		// nothing to do here
	}

	@Override
	public void setIconInputStream(InputStream iconInputStream)
			throws CSAppFrameworkException {
		try {
			// The wrapped object can fail with IOException while taking the stream, and that is
			// wrapped as a framework exception too.
			csTypeDesc.setIconInputStream(iconInputStream);
		} catch (IOException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	@Override
	public void setIconMediaType(String iconMediype) {
		csTypeDesc.setIconMediaType(iconMediype);

	}

	@Override
	public void setIconUrl(String iconUrl) throws CSAppFrameworkException {
		try {

			// The link is made with an empty description and only its URI is read back by
			// getIconUrl.
			ExternalLink iconLink = blcm.createExternalLink(iconUrl, "");
			csTypeDesc.setIconLink(iconLink);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	@Override
	public void setLargeIconInputStream(InputStream largeIconInputStream)
			throws CSAppFrameworkException {
		try {
			csTypeDesc.setLargeIconInputStream(largeIconInputStream);
		} catch (IOException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	@Override
	public void setLargeIconMediaType(String largeIconMediype) {
		csTypeDesc.setLargeIconMediaType(largeIconMediype);

	}

	@Override
	public void setLargeIconUrl(String largeIconUrl)
			throws CSAppFrameworkException {
		try {
			ExternalLink iconLink = blcm
					.createExternalLink(largeIconUrl, "");
			csTypeDesc.setLargeIconLink(iconLink);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	@Override
	public void setLocalPart(String part) {
		csTypeDesc.setLocalPart(part);

	}

	@Override
	public void setName(String name) throws CSAppFrameworkException {
		try {
			csTypeDesc.setName(name);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	@Override
	public void setNamespaceUri(String namespaceUri) {
		csTypeDesc.setNamespaceUri(namespaceUri);

	}

	@Override
	public void addAttribute(AttributeDescription attribute)
			throws CSAppFrameworkException {
		
		try {
			
		// A null attribute is ignored without error.
		if (attribute != null) {
			// The cast needs the argument to be an AttributeDescriptionImpl; any other
			// implementation fails with ClassCastException.
			SyneNiaAttribute csAttribute = ((AttributeDescriptionImpl) attribute)
					.getCsAttribute();

			// The attribute is routed to the matching add method by its runtime class, checked in
			// this order; one matching none of the four checks is not added and no error is
			// raised.
			if (csAttribute instanceof SyneNiaSlotDescription)
				csTypeDesc
						.addSlotDescription((SyneNiaSlotDescription) csAttribute);
			else if (csAttribute instanceof SyneNiaFileAttribute)
				csTypeDesc.addFileAtribute((SyneNiaFileAttribute) csAttribute);
			else if (csAttribute instanceof SyneNiaClassificationAttribute)
				csTypeDesc
						.addClassificationAtribute((SyneNiaClassificationAttribute) csAttribute);
			else if (csAttribute instanceof SyneNiaRelationShipAttribute)
				csTypeDesc
						.addRelationShipAtribute((SyneNiaRelationShipAttribute) csAttribute);
		}
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	@Override
	public void addProfile(Profile profile) throws CSAppFrameworkException {
		
		try {
			
			// As with attributes, the profile must be a ProfileImpl so that its registry entry can
			// be reached.
			RegistryEntry reProfile = ((ProfileImpl)profile).getRegEntry();
			// The profile manager numbers the profile for this type, and the entry it returns, not
			// the caller's original, is the one attached on the next line.
			RegistryEntry jaxrProfile = profileManager.addProfileSequenceNumber(reProfile,csTypeDesc);
			assetTypeManager.addProfile(this.csTypeDesc, jaxrProfile);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	@Override
	public Collection<Profile> getProfiles() throws CSAppFrameworkException {

		try {
			// A new list is built on each call, so callers may change it; no stored profiles gives
			// an empty list.
			Collection<Profile> profiles = new ArrayList<Profile>();
			Collection<RegistryEntry> coll = assetTypeManager
					.getProfiles(csTypeDesc);
			for (RegistryEntry regEntry : coll) {

				Profile profile = new ProfileImpl(connection,locale,regEntry);
				profiles.add(profile);
			}
			return profiles;

		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	@Override
	public Profile getProfile(String name) throws CSAppFrameworkException {
		
		try {
			Profile profile = null;
			
			Collection<RegistryEntry> coll = assetTypeManager
					.getProfiles(csTypeDesc);
			for (RegistryEntry regEntry : coll) {

				if (regEntry != null) {
				SyneNiaInternationalString intStr = (SyneNiaInternationalString) regEntry
						.getName();
				// The name is read with a null locale rather than the wrapper's locale, and the
				// comparison is exact and case-sensitive.
				String profileName = intStr.getLocalStringValue(null);

				// The first matching entry wins and stops the loop; null entries are skipped, and
				// null is returned when nothing matches.
				if (name.equals(profileName)) {
					profile = new ProfileImpl(connection,locale,regEntry);
					break;
				}
			}
			}
			
			return profile;

		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	@Override
	public Collection<AttributeDescription> getAttributes()
			throws CSAppFrameworkException {

		try {
			// Wrappers come out in a fixed order: slots, classification, file, relationship, then
			// JAXR attributes; only the values of the slot map are used.
			Collection<AttributeDescription> attributeDescColl = new ArrayList<AttributeDescription>();

			for (SyneNiaSlotDescription sd : csTypeDesc
					.getSlotDescriptions().values())
				attributeDescColl.add(new SlotAttributeDescriptionImpl(sd));
			for (SyneNiaClassificationAttribute ca : csTypeDesc
					.getClassificationAttributes())
				attributeDescColl
						.add(new ClassificationAttributeDescriptionImpl(ca));
			for (SyneNiaFileAttribute fa : csTypeDesc
					.getFileAttributes())
				attributeDescColl.add(new FileAttributeDescriptionImpl(fa));
			for (SyneNiaRelationShipAttribute ra : csTypeDesc
					.getRelationShipAttributes())
				attributeDescColl
						.add(new RelationshipAttributeDescriptionImpl(ra));
			for (SyneNiaJaxrAttribute ja : csTypeDesc.getJaxrAttributes())
				attributeDescColl.add(new AttributeDescriptionImpl(ja));

			return attributeDescColl;
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	@Override
	public void removeAttribute(AttributeDescription attribute)
			throws CSAppFrameworkException {

		try {
			if (attribute != null) {
				SyneNiaAttribute csAttribute = ((AttributeDescriptionImpl) attribute)
						.getCsAttribute();

				if (csAttribute instanceof SyneNiaSlotDescription) {
					// slots are rebuilt without the removed one
					Collection<SyneNiaSlotDescription> slotAttributes = new ArrayList<SyneNiaSlotDescription>();
					slotAttributes.addAll(csTypeDesc.getSlotDescriptions()
							.values());
					// Removal goes by equality and drops only the first equal slot; if none is
					// equal, the same slots are cleared and re-added unchanged.
					slotAttributes.remove(csAttribute);
					csTypeDesc.clearSlots();
					csTypeDesc.addSlotDescriptions(slotAttributes);
					
				} else if (csAttribute instanceof SyneNiaFileAttribute)
					csTypeDesc
							.removeFileAtribute((SyneNiaFileAttribute) csAttribute);
				else if (csAttribute instanceof SyneNiaClassificationAttribute)
					csTypeDesc
							.removeClassificationAtribute((SyneNiaClassificationAttribute) csAttribute);
				else if (csAttribute instanceof SyneNiaRelationShipAttribute)
					csTypeDesc
							.removeRelationShipAtribute((SyneNiaRelationShipAttribute) csAttribute);
			}
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	@Override
	public void removeProfile(Profile profile) throws CSAppFrameworkException {
		try {
			// A null profile is ignored; otherwise its registry entry is detached from the wrapped
			// type.
			if (profile != null) {
				RegistryEntry regEntry = ((ProfileImpl) profile)
						.getRegEntry();
				assetTypeManager.removeProfile(csTypeDesc, regEntry);
			}
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	@Override
	public void addMandatoryProfiles() throws CSAppFrameworkException {
		
		try {
			// Each mandatory generic profile goes through addProfile and so gets its own sequence
			// number. If one fails, the ones added before it stay attached.
			for (RegistryEntry p : assetTypeManager.getMandatoryGenericProfiles()) 
				addProfile(new ProfileImpl(connection, locale, p));
			
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	@Override
	public AttributeDescription getAttributeByName(String name)
			throws CSAppFrameworkException {

		try {

			// The groups are searched in the same order as getAttributes and the first exact name
			// match wins. For example, if "size" names both a slot and a file attribute, the slot
			// wrapper is returned and the file attribute is never reached.
			for (SyneNiaSlotDescription sd : csTypeDesc
					.getSlotDescriptions().values())
				if (sd.getName().equals(name))
					return new SlotAttributeDescriptionImpl(sd);

			for (SyneNiaClassificationAttribute ca : csTypeDesc
					.getClassificationAttributes())
				if (ca.getName().equals(name))
					return  new ClassificationAttributeDescriptionImpl(ca);
			
			for (SyneNiaFileAttribute fa : csTypeDesc
					.getFileAttributes())
				if (fa.getName().equals(name))
					return new FileAttributeDescriptionImpl(fa);
			
			for (SyneNiaRelationShipAttribute ra : csTypeDesc
					.getRelationShipAttributes())
				if (ra.getName().equals(name))
					return new RelationshipAttributeDescriptionImpl(ra);
			
			for (SyneNiaJaxrAttribute ja : csTypeDesc
					.getJaxrAttributes())
				if (ja.getName().equals(name))
					return new AttributeDescriptionImpl(ja);
			
			// Reached only when no group holds an attribute with that name.
			return null;

		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

	}

}
