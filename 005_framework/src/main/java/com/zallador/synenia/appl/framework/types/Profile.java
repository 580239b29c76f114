package com.zallador.synenia.appl.framework.types;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

import java.util.Collection;

/**
 * Represents a profile of the asset type.
 * Profiles allow the grouping of attributes so that they can be easily added in one step to an asset type. 
 * The attribute classifications supported by SyneNia are slots, classification schemes, associations and files (versions and links).
 * Objects are generally represented in SyneNia by a number of properties grouped into sets and categories 
 * (slot, classification, relationships, naming, etc.). 
 * The type profile maps the types of object for the various property sets and categories. These types can then be later 
 * assigned to a type. Synenia provides you a set of predefined profiles, however we cannot modify them. 
 * For instance, profile classifications is defined by the classification attribute holding all system-defined as well as all user-defined 
 * classifications of an object instance. But we can attach one or more relationship attributes to an object.
 * 
 *
 */
public interface Profile {

	/**
	 * URI of a {@link SlotAttributeDescription} for the unique ID
	 */
	public final static String SLOT_PROFILE_ID = "{http://namespaces.SyneNia.com/Schema}profileID";

	/**
	 * URI of a {@link SlotAttributeDescription} for containing the XML data
	 * describing attributes of {@link Profile}
	 */
	public final static String SLOT_ATTRIBUTES = "{http://namespaces.SyneNia.com/Schema}attributes";

	//Fixed Keys for generic profiles
	public final static String KEY_GENERIC_PROFILE_Assocations = "uddi:e6f63aad-f6ea-41ce-959a-bcc78bf3e68d";
	/**
	 * Every key in this block is a complete UDDI key with the "uddi:" prefix included, and is
	 * meant to be passed unchanged to TypeManager.getProfile or TypeDescription.getProfile. A
	 * mistyped value does not raise an error on lookup, because TypeManager.getProfile returns
	 * null for a key with no profile. Callers must check for null rather than rely on an
	 * exception. Each value must also stay distinct from the others in this block, since the key
	 * alone identifies the profile.
	 */
	public final static String KEY_GENERIC_PROFILE_AuditLog = "uddi:c626bfe9-fc23-4d26-9013-f6bdaa558294";
	/**
	 * Key of the profile whose classification attribute holds both the system-defined and the
	 * user-defined classifications of an object instance. Profiles that SyneNia predefines
	 * cannot be modified, so attributes cannot be added to or removed from it.
	 */
	public final static String KEY_GENERIC_PROFILE_Classifications = "uddi:bf9caa03-5624-4468-9dea-3863bb294f13";
	public final static String KEY_GENERIC_PROFILE_Consumers = "uddi:713711f6-cf16-4c8f-bdb1-a06b522446f9";
	public final static String KEY_GENERIC_PROFILE_ExternalLinks = "uddi:f8eeb23e-dca1-43bd-b493-b4739460d675";
	public final static String KEY_GENERIC_PROFILE_Notifications = "uddi:1a888e46-15db-4e74-bb4b-d80152faf774";
	public final static String KEY_GENERIC_PROFILE_ObjectSpecificProperties = "uddi:f1b39ff6-20fd-4254-954d-7ae7f6ff8822";
	public final static String KEY_GENERIC_PROFILE_Permissions = "uddi:825c398d-fe8a-4303-8a59-a27220f156d8";
	public final static String KEY_GENERIC_PROFILE_Versions = "uddi:1d8eda4d-ff02-11dc-9295-969bbc2ecdfc"; 

	/**
	 * Gets the key of the profile.
	 * 
	 * @return The key of the profile.
	 * @throws CSAppFrameworkException
	 */
	public abstract String getKey() throws CSAppFrameworkException;

	/**
	 * Gets the sequence number of this {@link Profile}. 
	 * Sequence number is used to determine the order of the profile (ex: GeneralProfile is always
	 * at sequence number 0 and so on). <code>0</code> (zero) is the value returned if no sequence number is assigned yet
	 * 
	 * @return the sequence number of this profile
	 */
	public abstract int getSequenceNumber() throws CSAppFrameworkException;

	/**
	 * Returns the names of the attributes associated with this {@link Profile}.
	 * This Profile can have references to {@link SlotAttributeDescription},
	 * {@link FileAttributeDescription} and {@link RelationshipAttributeDescription}
	 * 
	 * @return The names of the attributes associated with this profile
	 * @throws CSAppFrameworkException 
	 */
	public abstract Collection<String> getAttributeNames() throws CSAppFrameworkException;

	/**
	 * Gets flag which defines whether this profile is builtin one or user-defined.
	 * 
	 * @return boolean to indicate whether this profile is builtin one or not.
	 * @throws CSAppFrameworkException
	 */
	public abstract boolean isPredefined() throws CSAppFrameworkException;

	/**
	 * Gets the name of this profile, this name is returned in the current UI language,
	 * see java.util.Locale and com.zallador.synenia.appl.framework.security.User for further details.
	 * 
	 * @return The name of this profile.
	 * @throws CSAppFrameworkException
	 */
	public abstract String getName() throws CSAppFrameworkException;

	/**
	 * Sets the name of the profile.
	 * 
	 * @param name - the name for this profile.
	 * @throws CSAppFrameworkException
	 */
	public abstract void setName(String name) throws CSAppFrameworkException;

	/**
	 * Gets the description of this profile, this description is returned in the current UI language,
	 * see java.util.Locale and com.zallador.synenia.appl.framework.security.User for further details.
	 * 
	 * @return The description for this profile.
	 * @throws CSAppFrameworkException
	 */
	public abstract String getDescription() throws CSAppFrameworkException;

	/**
	 * Sets the description of the profile.
	 * 
	 * @param description - the description of this profile.
	 * @throws CSAppFrameworkException
	 */
	public abstract void setDescription(String description) throws CSAppFrameworkException;

	/**
	 * Returns all the attributes this profile is containing.
	 * The attribute can be either SLOT, FILE, CLASSIFICATION or RELATIONSHIP.
	 * 
	 * @return The set of attributes.
	 * @throws CSAppFrameworkException
	 */
	public abstract Collection<AttributeDescription> getAttributes() throws CSAppFrameworkException;

	/**
	 * Adds an attribute to this profile.
	 * 
	 * @param attribute -  the attribute to be added to this profile.
	 * @throws CSAppFrameworkException
	 */
	public abstract void addAttribute(AttributeDescription attribute) throws CSAppFrameworkException;

	/**
	 * Removes the attribute from this profile.
	 * 
	 * @param attribute - the attribute to be removed from this profile.
	 * @throws CSAppFrameworkException
	 */
	public abstract void removeAttribute(AttributeDescription attribute) throws CSAppFrameworkException;

}
