package com.zallador.synenia.api.csom.type;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;

import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * A holder object for the metadata of SyneNiaRegistryObjects.
 * <p>
 * Caution : Name for the Type should be a valid identifier as per XML
 * specifications.
 */
public interface SyneNiaRegistryObjectType extends Category,
		SyneNiaObjectType {

	/**
	 * Retrieves a flag to indicate whether this Type is versionable.
	 */
	boolean isVersionable() throws CLLException;

    /**
     * Returns whether profiles are inherited from the base type or not.
     * 
     * @return true if profiles of this type are inherited from the base type; otherwise false.
     */
    boolean inheritsProfiles();
    
    /**
     * Returns whether policies are inherited from the base type or not.
     * 
     * @return true if policies of this type are inherited from the base type; otherwise false.
     */
    boolean inheritsPolicies();
    
    /**
     * Returns whether life-cycle models are inherited from the base type or not.
     * 
     * @return true if life-cycle models of this type are inherited from the base type; otherwise false.
     */
    boolean inheritsLCMs();
    
    /**
     * Returns the base type of this type.
     * 
     * @return The base type.
     * @throws CLLException
     */
    SyneNiaRegistryObjectType getBaseType() throws CLLException;
    
    /**
     * Returns all virtual types of this type.
     * 
     * @return virtual types of this type.
     * @throws CLLException
     */
    Collection<SyneNiaRegistryObjectType> getVirtualTypes() throws CLLException;
    
    /**
     * Returns all the primary profiles of the type.
     * <p>
     * Note: Profiles added dynamically are also returned.
     * 
     * @return List of primary profiles of the either the base type from which
     *         this type is derived from or this type.
     * @throws CLLException
     */
    List<Profile> getPrimaryProfiles() throws CLLException;

    /**
     * Checks whether two SyneNiaRegistryObjectType objects are the same.
     * <p>
     * Two objects are equal if they have the same context for where the
     * objectType is from and the schemaName is the same.<br>
     * This method does not check further like same OrgID for a UDDI connection.
     */
    @Override
	boolean equals(Object other);

    /**
     * Retrieves an indicator to determine whether this type is eligible to have an importer or not.
     * 
     * @return true if this type can have an importer; otherwise false.
     * @throws CLLException
     */
    boolean canHaveImporter() throws CLLException;

    /**
	 * Returns a list of specification types associated with this type.
	 * <p>
	 * Note: The specification types refers to following Core Types
	 * <ol>
	 * <li>XML Schema</li>
	 * <li>WSDL Definition</li>
	 * <li>Transact SQL</li>
     * <li>Stylesheet Specification</li>
	 * <li>JMS Destination Specification</li>
	 * <li>Policy</li>
	 * </ol>
	 * @return List of {@link Category} objects.
	 * @throws CLLException
	 */
	Collection<Category> getTypeSupportedSpecifications() throws CLLException;

	/**
	 * Returns the hash code of this object.
	 * 
	 * !!!.. PROCEED WITH CAUTION ...!!!
	 * 
	 * The hash-code is used to improve the performance for the returned 
	 * collections when we retrieve all the types from SyneNia. besides
	 * the hash-code says nothing about the equality of the two objects.
	 * For two objects to be equal you have to use {@link #equals(Object)}.
	 * 
	 */
	@Override
	int hashCode();

	/**
	 * The small and large icons are available both as raw bytes and, below, as access URL strings.
	 * Each call may fail with CLLException.
	 */
	byte[] getSmallIcon() throws CLLException;

	byte[] getLargeIcon() throws CLLException;

	String getSmallIconAccessURL() throws CLLException;

	String getLargeIconAccessURL() throws CLLException;

	/**
	 * getVirtualTypes lists the virtual types belonging to a type, and this flag tells whether
	 * this type is one itself. getJaxrAttributes and getQualifiedJaxrAttributeNames also include
	 * attributes of virtual types.
	 */
	boolean isVirtual() throws CLLException;

	/**
	 * Consumable types are SyneNiaRegistryObjectType objects. Equality between them follows
	 * equals (same context and schema name), and hashCode does not decide it, so check membership
	 * with equals.
	 */
	Collection<SyneNiaRegistryObjectType> getConsumableTypes() throws CLLException;

	void setConsumableTypes(Collection<SyneNiaRegistryObjectType> consumableTypes) throws CLLException;

	/**
	 * Returns true, if the lifecycle management is enabled for the Registry Object type; otherwise false.
	 * 
	 * @throws CLLException
	 */
	boolean isEnabledForLifeCycle() throws CLLException;

	/**
	 * Returns true, if the browsing is enabled for the Registry Object type; otherwise false.
	 * 
	 * @throws CLLException
	 */
	boolean isEnabledForBrowse() throws CLLException;

	/**
	 * Returns true, if the search is enabled for the Registry Object type; otherwise false.
	 * 
	 * @throws CLLException
	 */
	boolean isEnabledForSearch() throws CLLException;

	/**
	 * Returns true, if the top level is enabled for the Registry Object type; otherwise false.
	 * 
	 * @throws CLLException
	 */
	boolean isTopLevel() throws CLLException;

	/**
	 * Returns true, if the reporting is enabled for the Registry Object type; otherwise false.
	 * 
	 * @throws CLLException
	 */
	boolean isEnabledForReport() throws CLLException;

	/**
	 * Returns true, if the consumer application is enabled for the Registry Object type; otherwise false.
     *
	 * @throws CLLException
	 */
	boolean isConsumerApplicationRequired() throws CLLException;

	/**
	 * Returns true, if policy programming is enabled for the Registry Object type; otherwise false.
	 * 
	 * @throws CLLException
	 */
	boolean isEnabledForPolicy() throws CLLException;
	
	/**
	 * Sets the life cycle management for the Registry Object type.
	 * 
	 * @param enable Enables or disables the lifecycle management.
	 * 
	 * @throws CLLException If any error occurs while performing this operation.
	 */
	void setEnableForLifeCycle(boolean enable) throws CLLException;

	/**
	 * Sets the browsing for the Registry Object type.
	 * 
	 * @param enable Enables or disables browsing.
	 * 
	 * @throws CLLException If any error occurs while performing this operation.
	 */
	void setEnableForBrowse(boolean enable) throws CLLException;
    
	/**
	 * Sets the search for the Registry Object type.
	 * 
	 * @param enable Enables or disables searching.
	 * 
	 * @throws CLLException If any error occurs while performing this operation.
	 */
	void setEnableForSearch(boolean enable) throws CLLException; 
       
	/**
	 * Sets the top level for the Registry Object type.
	 * 
	 * @param enable Enables or disables top level.
	 * 
	 * @throws CLLException If any error occurs while performing this operation.
	 */
	void setTopLevel(boolean enable) throws CLLException;
    
	/**
	 * Sets the reporting for the Registry Object type.
	 * 
	 * @param enable Enables or disables reporting.
	 * 
	 * @throws CLLException If any error occurs while performing this operation.
	 */
	void setEnableForReport(boolean enable) throws CLLException;
 
	/**
	 * Sets the consumer application for the Registry Object type.
	 * 
	 * @param enable Enables or disables consumer application.
	 * 
	 * @throws CLLException If any error occurs while performing this operation.
	 */
	void setConsumerApplicationRequired(boolean enable) throws CLLException;
    
	/**
	 * Sets the policy programming for the Registry Object type.
	 * 
	 * @param enable Enables or disables policy programming.
	 * 
	 * @throws CLLException If any error occurs while performing this operation.
	 */
	void setEnableForPolicy(boolean enable) throws CLLException;
        
    /**
     * Write side of isVersionable. The getter and setter differ in name, so search for both when
     * tracing the flag.
     */
    void setEnableForVersioning(boolean b) throws CLLException;
    
    /**
     * Write side of inheritsProfiles. The getter declares no CLLException, while this setter does.
     */
    void setInheritProfiles(boolean inherit) throws CLLException;
    /**
     * 
     * Sets the inheritance of the policies for the Registry Object type.
     * 
     * @param inherit Inherits or does not inherit policies.
     * 
     * @throws CLLException If any error occurs while performing this operation.
     */
    void setInheritPolicies(boolean inherit) throws CLLException;
    
    /**
     * 
     * Sets the inheritance of the life cycle models for the Registry Object type.
     * 
     * @param inherit Inherits or does not inherit life cycle models.
     * 
     * @throws CLLException If any error occurs while performing this operation.
     */
    void setInheritLCMs(boolean inherit) throws CLLException;

    /**
     * New object is a transient object and hasn't been persisted in SyneNia yet.
     */
    boolean isNewType();
    
    /**
	 * Delete this SyneNiaRegistryObjectType object. User must have Full permissions on the underlying csro.
     */
    @Override
    void delete() throws CLLException;

    /**
	 * Adds an attribute for this Registry Object type.
	 * 
	 * @param data - {@link AttributeData}
	 * @throws CLLException
	 */
    void addAttribute(AttributeData data) throws CLLException;
    
    /**
	 * Modifies an attribute.
	 * 
	 * @param data - {@link AttributeData}
	 * @throws CLLException
	 */
    void modifyAttribute(AttributeData data) throws CLLException;
    
    /**
	 * Removes an attribute.
	 * 
	 * @param attributeName
	 * @throws CLLException
	 */
    void removeAttribute(String attributeName) throws CLLException;
    
    /**
     * Tells whether other types derive from this one. The exclusion flag below concerns those
     * subtypes.
     */
    boolean hasSubTypes() throws CLLException;
    
    /**
     * Read counterpart of setExcludeSubtypesFromBuiSearch. Note the different verb forms in the
     * two names.
     */
    boolean excludesSubtypesFromBuiSearch() throws CLLException;
    
    void setExcludeSubtypesFromBuiSearch(boolean b) throws CLLException;    

    /**
     * Return all the JAXR attributes that exists for this Type including the virtual types' JAXR Attributes.
     */
    Collection<SyneNiaObjectAttribute> getJaxrAttributes() throws CLLException;
          
    /**
     * Return all the qualified JAXR attribute names that exists for this Type including the virtual types' JAXR Attributes.
     */
    Collection<QName> getQualifiedJaxrAttributeNames() throws CLLException;
    
    /**
     * Adds a profile to the type.
     *  
     * @param profileData The {@link ProfileData} object to be added as profile.
     * 
     * @throws CLLException
     */
    void addProfile(ProfileData profileData) throws CLLException;
    
    /**
     * Modifies a profile.
     * 
     * @param data {@link ProfileData} object to modify the profile.
     * 
     * @throws CLLException
     */
    void modifyProfile(ProfileData data) throws CLLException;
    
    /**
     * Sets the profile sequence of the profiles for this type.
     * 
     * @param profileNames List of profileNames.
     * 
     * @throws CLLException
     */
    void setProfileSequence(Collection<String> profileNames) throws CLLException;
    
    /**
     * Removes the profile from the type.
     * 
     * @param profile The profile to be deleted.
     * 
     * @throws CLLException
     */
    void removeProfile(Profile profile) throws CLLException;
    
    /**
     * Retrieves <b>all</b> the nested Profiles associated with this Type<br>
     * except for the profile names - Basic Profile, Governance, Life Cycle Information, Service Information, Localized Attributes, Metrics, Computed (<x/>JAXR), Zero Downtime, ServiceBranch, Capacity Information. 
     * 
     * @throws CLLException If any error occurs while performing this operation.
     */
    List<Profile> getNestedProfilesOfAdvancedInformation() throws CLLException ;
      
	/**
	 * Checks whether the given profile can be edited for this type.
	 * 
	 * @param profile
	 *            {@link Profile}
	 * @return boolean
	 */
	boolean isEditableProfile(Profile profile) throws CLLException;
    
	/**
	 * Checks whether the given attribute can be deleted from this type.
	 * 
	 * @param attribute
	 *            {@link SyneNiaObjectAttribute}
	 * @return boolean
	 */
	boolean isDeletableAttribute(SyneNiaObjectAttribute attribute) throws CLLException;

	/**
	 * Returns the generic profiles defined in a Type.
	 * <p>
	 * The <B>generic</B> profiles are those <UL> <LI>user-defined
	 * &amp; simple computed profiles <LI>SyneNia-defined Basic Profile,
	 * Service Information Profile &amp; Localized Attributes Profile </UL> and
	 * does NOT include SyneNia-defined complex profiles such as Policies
	 * Profile, Life Cycle Profile,Native Service, Service Information and so
	 * on.
	 * 
	 * @return List containing the generic profiles of a type.
	 * @throws CLLException
	 */
    Collection<Profile> getGenericProfiles() throws CLLException ;
    
    
}
