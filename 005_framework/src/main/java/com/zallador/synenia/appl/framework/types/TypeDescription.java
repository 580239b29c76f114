package com.zallador.synenia.appl.framework.types;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

import java.io.InputStream;
import java.util.Collection;

/**
 * Represents the information defining an asset type in SyneNia.
 * Using type description we can define the information of an entity and specify that what type of data you want to keep about an object.    
 *
 */
public interface TypeDescription {

	/**
	 * Sets the name of the asset type in SyneNia.
	 * 
	 * @param name - the name to be assigned for the type in SyneNia.
	 * @throws CSAppFrameworkException
	 */
	public void setName(String name) throws CSAppFrameworkException;

	/**
	 * Gets the name of the asset type in SyneNia.
	 * 
	 * @return The name of the asset type in SyneNia.
	 */
	public String getName();

	/**
	 * Sets the name (the UI name) for this type (in the current UI language, see Locale).
	 * 
	 * @param displayName - the name for this type in the current UI language (see java.util.Locale and com.zallador.synenia.appl.framework.security.User for further details)
	 * @throws CSAppFrameworkException
	 */
	public void setDisplayName(String displayName) throws CSAppFrameworkException;

	/**
	 * Gets the name (the UI name) for this type (in the current UI language, see Locale).
	 * 
	 * @return The name for this type in the current UI language (see java.util.Locale and com.zallador.synenia.appl.framework.security.User, for further details)
	 * @throws CSAppFrameworkException
	 */
	public String getDisplayName() throws CSAppFrameworkException;

	/**
	 * Sets xmlns attribute for this type. 
	 * The XML namespace concept is used to restrict the collision domain of names in UDDI, 
	 * which uses XML based protocols and messages as well as external names in general. 
	 * An XML name without namespace context is not necessarily unique. 
	 * A scoping mechanism is required to distinguish between identical names from different sources. 
	 * For more information about namespaces, see http://www.w3.org/TR/REC-xml-names
	 * This namespace mechanism is used in UDDI for scoping type names used in attributes (slots, classifications,...) and 
	 * for specifying the structure of a type in the UDDI instance.
	 *
	 * @param nameSpaceUri - the namespace URI for this type.
	 */
	public void setNamespaceUri(String nameSpaceUri);
	
	/**
	 * Gets xmlns attribute for this type.
	 * 
	 * @return  The namespace URI for this type.
	 */
	public String getNamespaceUri();

	/**
	 * See {@link #setNamespaceUri(String)}
	 * 
	 * @param localPart
	 */
	public void setLocalPart(String localPart);

	/**
	 * See {@link #getNamespaceUri()}
	 * 
	 * @return
	 */
	public String getLocalPart();
	/**
	 * Gets the key of the asset type concept.
	 * 
	 * @return The key of the asset type concept.
	 */
	public String getConceptKey() throws CSAppFrameworkException;

	/**
	 * Sets the description for this type.
	 * 
	 * @param description - the description of this type.
	 */
	public void setDescription(String description);

	/**
	 * Gets the description for this type.
	 * 
	 * @return The description of this type.
	 */
	public String getDescription();

	/**
	 * Set this type being extensible or not.
	 * If a type is extensible it can be extended, i.e one or more new attributes can be appended to an existing attribute set.
	 * 
	 * @param extensible - TRUE if this type is extensible, FALSE if not.
	 */
	public void setExtensible(boolean extensible);

	/**
	 * Gets whether the type is extensible or not.
	 * An extensible type can be extended, i.e one or more new attributes can be appended to an existing attribute set (attributes cannot be removed).
	 * 
	 * @return TRUE if this type is extensible, FALSE if not.
	 */
	public boolean isExtensible();

	/**
	 * Sets the URL to the map icon (size 20x20 pixels) to be displayed for objects of this type in the maps.
	 * Icons must be in one of the following formats: jpg, jpeg, gif or png and must not exceed 5 KB in size.
	 * 
	 * @param iconUrl - the URL of the map icon for this type.
	 */
	public void setIconUrl(String iconUrl) throws CSAppFrameworkException;

	/**
	 * Gets the URL to the map icon (size 20x20 pixels) to be displayed for objects of this type in the maps.
	 * Icons must be in one of the following formats: jpg, jpeg, gif or png and must not exceed 5 KB in size.
	 * 
	 * @return Returns the URL for the map icon for this type.
	 */
	public String getIconUrl() throws CSAppFrameworkException;

	/**
	 * Sets the URL to the graphic icon (size 75x75 pixels) to be displayed for objects of this type in the asset details view, and other views displaying detailed information.
	 * Icons must be in one of the following formats: jpg, jpeg, gif or png and must not exceed 5 KB in size.
	 * If an image does not already exist for the objects icon, an image can be added using the Choose button.	
	 * 
	 * @param largeIconUrl - the URL of the large graphical icon for this type.
	 */
	public void setLargeIconUrl(String largeIconUrl) throws CSAppFrameworkException;

	/**
	 * Gets the URL to the graphic icon (size 75x75 pixels) to be displayed for objects of this type in the asset details view, and other views displaying detailed information.
	 * Icons must be in one of the following formats: jpg, jpeg, gif or png and must not exceed 5 KB in size.
	 * If an image does not already exist for the objects icon, an image can be added using the Choose button.
	 * 
	 * @return The URL of the large graphical icon for this type.
	 */
	public String getLargeIconUrl() throws CSAppFrameworkException;

	/**
	 * Sets the media type of this SyneNia Catalog icon.
	 * The resource is a small size (20x20 px) icon. 
	 * The format must be jpg(jpeg), gif or png, no other formats are allowed as long as this limitation is not removed.
	 * This allows the maximum possible quality for media types with lossy compression while still limiting the possible formats to a finite set.
	 * The default content-type is image/jpeg so that it is in sync with the internal media factory behavior.
	 * <p>
	 * For usability reason one media type has been defined.
	 * If this attribute is not set SyneNia assumes that the content-type correspond to the default content-type (image/jpeg).
	 * 
	 * @param mediaType  - the type of the SyneNia catalog icon.
	 */
	public void setIconMediaType(String mediaType);

	/**
	 * Sets icon as an input stream.
	 * 
	 * @param is - the icon for this type.
	 */
	public void setIconInputStream(InputStream is) throws CSAppFrameworkException;

	/**
	 * Sets the media type of this SyneNia Catalog large icon. 
	 * Common values for this field are, for example, image/jpeg, image/png or image/GIF.
	 * <p>
	 * If this attribute is not set WF assumes that the media type correspond to the default content-type (image/jpeg).
	 * 
	 * @param mediaType - the media type of the large icon.
	 */
	public void setLargeIconMediaType(String mediaType);

	/**
	 * Sets large icon as input stream.
	 * 
	 * @param is - the large icon for this type
	 */
	public void setLargeIconInputStream(InputStream is) throws CSAppFrameworkException;

	/**
	 * Adds an attribute to this type in SyneNia. Throws an exception, if the update is not possible, these include:
	 * 1) A new attribute cannot be added to this type because it is not extensible.
	 * 2) If the type has been set until now to inactive.	
	 * 
	 * @param attribute - the attribute to be added to this type.
	 */
	public void addAttribute(AttributeDescription attribute) throws CSAppFrameworkException;

	/**
	 * Deletes the given attribute from the type in SyneNia. Throws an exception, if the deletion is not possible, these include:
	 * 1) The attribute is used or defined by the system and cannot be deleted.
	 * 2) If the type has been set until now to inactive.   
	 * 
	 * @param attribute - the attribute to be deleted.
	 */
	public void removeAttribute(AttributeDescription attribute) throws CSAppFrameworkException;

	/**
	 * Adds the given profile to this type in SyneNia, next to the ones that are already selected for this type. 
	 * In case the given profile has been validated for this type, it was added to this type, otherwise not. 
	 * If the type has been set until now to inactive, a CSAppFramework exception will be thrown.   
	 * 
	 * @param profile - the profile to be added.
	 */
	public void addProfile(Profile profile) throws CSAppFrameworkException;

	/**
	 * Sets all mandatory profiles (in SyneNia) automatically for this type. If the type has been set until now to inactive, a CSAppFramework exception will be thrown.
	 */
	public void addMandatoryProfiles() throws CSAppFrameworkException;

	/**
	 * Deletes the given profile from the type in SyneNia. 
	 * If this profile has already been selected for at least one asset type, we can not remove it.
	 * If the type has been set until now to inactive, a CSAppFramework exception will be thrown.
	 * 
	 * @param profile - the profile to be deleted.
	 */
	public void removeProfile(Profile profile) throws CSAppFrameworkException;

	/**
	 * Gets a collection of the different profiles associated to this type.
	 * 
	 * @return A collection of the different profiles associated to this type.
	 */
	public Collection<Profile> getProfiles() throws CSAppFrameworkException;

	/**
	 * Gets the profile associated with this type. 
	 * 
	 * @param key - the key of the profile.
	 * @return The profile associated with this profile.
	 * @throws CSAppFrameworkException
	 */
	public Profile getProfile(String key) throws CSAppFrameworkException;

	/**
	 * Gets all the attributes of this type including all predefined attributes for the profiles assigned to this type.
	 * External attributes of general profile are excluded.
	 * 
	 * @return All the attributes of this type as the one Collection.
	 */
	public Collection<AttributeDescription> getAttributes() throws CSAppFrameworkException;

	/**
	 * Gets the attribute with the given name from this type, if the attribute can not be found, it returns null; 
	 * A name must be the name of an own attribute or of an attribute defined in an assigned profile.
	 * 
	 * @param attributeName - the name of the attribute, which could be own or a predefined attribute defined in an assigned profile.
	 * @return The attribute with the given name, if the name is an own attribute or a predefined attribute defined in an assigned profile, otherwise null.
	 * @throws CSAppFrameworkException
	 */
	public AttributeDescription getAttributeByName(String attributeName) throws CSAppFrameworkException;

}
