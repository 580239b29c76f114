package com.zallador.synenia.api.csom.type;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;

import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Entry point for reading and creating type metadata. Lookups by name, QName or display name
 * return SyneNiaObjectType. createRegistryObjectType and getRegistryObjectType return
 * SyneNiaRegistryObjectType.
 */
public interface SyneNiaObjectTypeManager {

    /**
     * Gets a single type based on the type's name.
     * 
     * @param typeName name of the type
     * @return the matching type
     */
    SyneNiaObjectType getType(String typeName) throws CLLException;

    /**
     * Returns the type based on the type's qualified name
     */
    SyneNiaObjectType getType(QName qName) throws CLLException;

    /**
     * Gets all types defined in this connection.
     */
    Collection<SyneNiaObjectType> getTypes() throws CLLException;
    
    /**
     * Returns a collection of <b>all</b> sub types that match the specified type.
     * 
     * @param namespace The namespace of the type
     * @return List of {@link SyneNiaObjectType} objects
     * 
     * @see #getTypes(int, String)
     * 
     */
    Collection<SyneNiaObjectType> getTypes(String namespace) throws CLLException;
    
    /**
     * Retrieves <b>all</b> sub types within the specified namespace and or names.
     * 
     * @param nsScope Namespace scope of the search.
     * 
     * @param searchPattern A name pattern to search. eg. "Service"
     * 
     * @return List of {@link SyneNiaObjectType} objects.
     * 
     * @throws CLLException
     */
    Collection<SyneNiaObjectType> getTypes(int nsScope, String searchPattern) throws CLLException;
    
    /**
     * Returns the type object based on the UI friendly name. 
     */
    SyneNiaObjectType getTypeByDisplayName(String displayName) throws CLLException;
    
    /**
     * Returns all common attributes.<br>
     * 
     * <p> Note: Attributes from different profiles are included.
     * 
     * @return List of {@link SyneNiaObjectAttribute} objects
     */
    List<SyneNiaObjectAttribute> getAllCommonAttributes() throws CLLException ;
    
    /**
     * Each of these returns the attributes of one built-in object kind as a List. Like
     * getAllCommonAttributes, each may fail with CLLException.
     */
    List<SyneNiaObjectAttribute> getOrganizationAttributes() throws CLLException;
    
    List<SyneNiaObjectAttribute> getUserAttributes() throws CLLException;
    
    List<SyneNiaObjectAttribute> getRoleAttributes() throws CLLException;
    
    List<SyneNiaObjectAttribute> getPermissionAttributes() throws CLLException;
    
    List<SyneNiaObjectAttribute> getAPIPortalAttributes() throws CLLException;
    
    /**
     * Returns all the extension attribute of the given view defined in the APIType
     * 
     * @param apiTypeKey Key of the APIType(for e.g: Service)
     * @return List of {@link SyneNiaObjectAttribute}
     */
    List<SyneNiaObjectAttribute> getTypeSpecificExtensionAttributes(String apiTypeKey) throws CLLException;
    
    List<SyneNiaObjectAttribute> getVirtualAllSeriveAttributes() throws CLLException;
    
    /**
     * Counterpart of getTypeSpecificExtensionAttributes, keyed by an API key type key instead of
     * an APIType key.
     */
    List<SyneNiaObjectAttribute> getAPIKeyTypeSpecificExtensionAttributes(String apiKeyTypeKey) throws CLLException;

    List<SyneNiaObjectAttribute> getNativeServiceAttributes() throws CLLException;

    /**
     * The qualified name must be a valid XML identifier, per SyneNiaRegistryObjectType. The
     * returned type may still be transient, so check isNewType before assuming it is stored.
     */
    SyneNiaRegistryObjectType createRegistryObjectType(String qualifiedName, String base) throws CLLException;
    
    /**
     * Returns the SyneNiaRegistryObjectType with the given name.
     */
    SyneNiaRegistryObjectType getRegistryObjectType(String qualifiedName) throws CLLException;
    
    /**
     * Supply blank beans that the caller fills and passes to addAttribute, modifyAttribute,
     * addProfile or modifyProfile. Unlike the other members, these declare no CLLException.
     */
    AttributeData getAttributeDataObject();
    ProfileData getProfileDataObject();

    /**
     * Returns relationships as fetched from SyneNia. If no relationships are found, 
     * an empty collection is returned.
     */
    Collection<SyneNiaRegistryObject> getRelationShipTypes() throws CLLException; 
    
    /**
     * Only getRelationShipTypes documents an empty collection when nothing is found. Results are
     * typed as plain SyneNiaRegistryObject, so callers check and cast the concrete type.
     */
    Collection<SyneNiaRegistryObject> getAssociationTypes() throws CLLException;
    
    Collection<SyneNiaRegistryObject> getObjectTypes() throws CLLException;
}
