package com.zallador.synenia.appl.framework.types;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Provides functionality via the CSAppFramework to manipulate SyneNia object types. 
 * The SyneNia server comes with a number of built-in types that can be used “as is” or customized, e.g. extended by additional slot attributes.
 * Additionally you may create your own types,e.g. inheriting the generic functionality provided by built-in types.
 * The TypeManager allows you to create a type (how to instantiate the object type and how the instance of this type look like), 
 * to manage a type and types, to get a types description, profiles, attributes, association types, to delete a type and so on.
 *
 */
public interface TypeManager {

	/**
	 * UDDI path used by SyneNia 
	 */
	public static final String INO_DAV_PATH = "/ino:dav/ino:dav";

	/**
	 * Creates a type description in memory.
	 * After creating the type description, the object can be added to one or more profiles and attributes can be added or removed. 
	 * After any manipulations the object must be saved by the TypeManager
	 * 
	 * @param name -  the name of the type in SyneNia.
	 * @param namespaceUri - the namespace URI must either bind to "http://" or "file://" or "jar://" scheme.
	 * @param localPart - the name that represents a unique resource within a namespace provider source.
	 * @param description - a human readable description.
	 * @return The newly created type description.
	 * @throws CSAppFrameworkException
	 */
	public TypeDescription createType(String name, String namespaceUri, String localPart, String description) throws CSAppFrameworkException;

	/**
	 * Stores the object type in SyneNia.
	 * 
	 * @param td - the type to be stored.
	 * @throws CSAppFrameworkException
	 */
	public void saveType(TypeDescription td) throws CSAppFrameworkException;

	/**
	 * Gets a type description for the specific type key and retrieves the attributes and profiles currently associated with this type from SyneNia.
	 * You can specify "dead" for parameter "key" to tell the system to automatically detect a tombstone key.
	 * 
	 * @param key - the key of the type to be retrieved.
	 * @return The type description, or null if a type with the given key doesn't exist.
	 */
	public TypeDescription getType(String key)  throws CSAppFrameworkException;

	/**
	 * Deletes the type from UDDI.
	 * By default, only unused (not assigned to any objects yet) type can be deleted. To delete used type an object must be replaced manually.
	 * 
	 * @param td - the type to be deleted, or null.
	 * @throws CSAppFrameworkException
	 */
	public void deleteType(TypeDescription td)  throws CSAppFrameworkException;

	/**
	 * Gets all types in SyneNia. Returns an empty collection, in case no types exist.
	 * 
	 * @return All available types from SyneNia.
	 */
	public Collection<TypeDescription> getAllTypes() throws CSAppFrameworkException;

	/**
	 * Creates a slot type attribute in memory with the given name, data type and description.
	 * A slot type attribute allows you to store value for each object.
	 *
	 * @param name - the name of the attribute, the format is &#123;&ltnamespace&gt&ltlocalPart&gt&#125 - leaving out the namespace URI is not allowed.
	 * @param dataType - the specific data type, like String, Integer or Boolean.
	 * @param description - a human readable description for the attribute.
	 * @return The new created attribute description.
	 */
	public SlotAttributeDescription createSlotAttribute(String name, String dataType, String description) throws CSAppFrameworkException;

	/**
	 * Creates a file type attribute with the given name and description.
	 * An attribute file allows you to store a direct reference to each object.
	 * 
	 * @param name - the name of the attribute, the format is &#123;&ltnamespace&gt&ltlocalPart&gt &#125 - leaving out the namespace URI is not allowed.
	 * @param description - a human readable description for the attribute.
	 * @return The new created attribute description.
	 */
	public FileAttributeDescription createFileAttribute(String name, String description) throws CSAppFrameworkException;

	/**
	 * Creates a classification type attribute with the given name, description, and classification schema.
	 * An attribute classification allow you to store classifications.
	 * 
	 * @param name - the name of the attribute, the format is &#123;&ltnamespace&gt&ltlocalPart&gt &#125 - leaving out the namespace URI is not allowed.
	 * @param classificationSchemeKey - the key of the classification schema.
	 * @param description - a human readable description for the attribute.
	 * @return The new created attribute description.
	 */
	public ClassificationAttributeDescription createClassificationAttribute(String name, String description, String classificationSchemeKey) throws CSAppFrameworkException;

	/**
	 * Creates a realtionship type attribute with the given name, description, path and target object types.
	 * An attribute relationship allows you to define an aggregation or association to other objects.
	 * The attribute describes how objects can be related to each other, e.g. by defining aggregations or associations.
	 * The attribute can also be used to define different relationships (to the same object) in different contexts (component vs. specific tasks).
	 * 
	 * @param name - the name of the attribute, the format is &#123;&ltnamespace&gt&ltlocalPart&gt&#125 - leaving out the namespace URI is not allowed.
	 * @param description - a human readable description for the attribute.
	 * @param path - the path forming a relationship between objects vie an association type.
	 * @param targetObjectTypeKeys - the target object types building a relation to another object.
	 * @return The new created attribute description.
	 */
	public RelationshipAttributeDescription createRelationshipAttribute(String name, String description, String path, Collection<String> targetObjectTypeKeys) throws CSAppFrameworkException;

	/**
	 * Creates a relationship attribute with the given name, description, path and target object types.
	 * An attribute relationship allows you to define an aggregation or association to other objects.
	 * The attribute describes how objects can be related to each other, e.g. by defining aggregations or associations.
	 * The attribute can also be used to define different relationships (to the same object) in different contexts (component vs. specific tasks).
	 * 
	 * @param name - the name of the attribute, the format is &#123;&ltnamespace&gt&ltlocalPart&gt&#125 - leaving out the namespace URI is not allowed.
	 * @param description - a human readable description for the attribute.
	 * @param path - the path forming a relationship between objects via an association type.
	 * @param targetObjectTypeKeys - the target object types building a relation to another object.
	 * @return The new created attribute.
	 */
	public RelationshipAttributeDescription createRelationshipAttribute(String name, String description, String path, String... targetObjectTypeKeys) throws CSAppFrameworkException;


	/**
	 * Creates a profile object in memory.
	 * After creating the profile object, attributes can be added or removed.
	 * After any manipulations the object must be saved by the TypeManager.
	 * 
	 * @param name - the name of the profile.
	 * @return The created profile object.
	 */
	public Profile createProfile(String name) throws CSAppFrameworkException;

	/**
	 * Stores the profile in SyneNia. 
	 * If the profile can not be stored, the method throws the exception.
	 * The profile is accessible after the storage.
	 * 
	 * @param profile - the profile to be stored.
	 * @throws CSAppFrameworkException
	 */
	public void saveProfile(Profile profile) throws CSAppFrameworkException;

	/**
	 * Deletes the profile from SyneNia. 
	 * If this profile have already been selected for at least one asset types, 
	 * and if one of these types has been set to inactive, we can not remove it.
	 * @param profile - the profile to be deleted.
	 */
	public void deleteProfile(Profile profile) throws CSAppFrameworkException;

	/**
	 * Gets the predefined profile with the given key from SyneNia.
	 * A profile is a collection with predefined attributes, e.g. the attributes for basic information, for profile management, and so on. 
	 * Such a predefined grouping of attributes can be appended to an asset type via a simple profile selection.
	 * 
	 * @param key - the key of the profile.
	 * @return The predefined profile with the given key, or null, if there is no profile for the given key.
	 */
	public Profile getProfile(String key) throws CSAppFrameworkException;

	/**
	 * Gets all predefined profiles marked as mandatory from SyneNia.
	 * 
	 * @return A list of all available but mandatory profiles from SyneNia,
	 *         won't be null or <tt>empty</tt> - at least one profile (with allowed name) should be returned
	 */
	public List<Profile> getMandatoryProfiles() throws CSAppFrameworkException;

	/**
	 * Creates an association type description in memory.
	 * After creating the association type description, the object can be added to one or more profiles and attributes can be added or removed. 
	 * After any manipulations the object must be saved by the TypeManager
	 * 
	 * @param name -  the name for this association.
	 * @param forwardLabel - the description of the forward direction for this association.
	 * @param backwardLabel - the description of the backward direction for this association.
	 * @param description - a human readable description for this association.
	 * @param locale - the locale (language) in which the association is described.
	 * @return The newly created association type description.
	 * @throws CSAppFrameworkException
	 */
	public AssociationType createAssociationType(String name, String forwardLabel, String backwardLabel, String description, Locale locale) throws CSAppFrameworkException;

	/**
	 * Stores the given association type in SyneNia.
	 * If the association type can not be saved to SyneNia because the given locale already exists for this object 
	 * type or there exist forward and\or backward labels that already exist in the specific locale, a CSAppFramework exception will be thrown 
	 * and the given object type will not be saved to SyneNia, else the association type won't be saved to 
	 * UDDI or to SyneNia and a CSAppFramework exception will be thrown. The association type is accessible in SyneNia 
	 * after storage.
	 * 
	 * @param associationType - the association type to be saved.
	 * @throws CSAppFrameworkException
	 */
	public void saveAssociationType(AssociationType associationType) throws CSAppFrameworkException;

	/**
	 * Deletes the association type from SyneNia.
	 * If this association type has been in use, it can not be removed from SyneNia.
	 * 
	 * @param associationType - the association type to be deleted or null.
	 */
	public void deleteAsssociationType(AssociationType associationType) throws CSAppFrameworkException;

	/**
	 * Gets an association type for the specific association type key.
	 * 
	 * @param associationTypeKey - the key of the association type.
	 * @return The association type, or null if an association type for given key does not exist.
	 */
	public AssociationType getAssociationType(String associationTypeKey) throws CSAppFrameworkException;

	/**
	 * Gets an association type with the given association type name.
	 * 
	 * @param associationTypeName - the name of the association (in the current locale).
	 * @return The association type, or null if an association type for given name does not exist.
	 */
	public AssociationType getAssociationTypeByName(String associationTypeName) throws CSAppFrameworkException;

	/**
	 * Gets association types for the specified forward direction label from SyneNia.
	 * 
	 * @param forwardLabel - the description of the forward direction for this association.
	 * @return A collection of association types that have forward description like the given description, or an empty set if a forward description doesn't exist.
	 */
	public Collection<AssociationType> getAssociationTypeByForwardLabel(String forwardLabel) throws CSAppFrameworkException;

	/**
	 * Returns all the association types currently available in SyneNia. 
	 * The method is especially useful when adding association type attributes to a type, because the client can show a selection list with all possible association types that can be used.
	 * 
	 * @return A collection with all available association types, the result can be empty.
	 */
	public Collection<AssociationType> getAllAssociationTypes() throws CSAppFrameworkException;

}
