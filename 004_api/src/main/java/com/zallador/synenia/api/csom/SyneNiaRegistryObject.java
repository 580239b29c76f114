package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.type.CSROProfile;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.Profile;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * RegistryObject is an interface which represents Service, ServiceSpecification, User, Group and
Organization.It provides APIs to access and modify attributes common to all these Objects. 
 */
public interface SyneNiaRegistryObject extends SyneNiaObject {

    /**
     * @return name of the registry Object
     * @throws CLLException
     */
    public String getName() throws CLLException;

    /**
     * @param loc Locale
     * @return name of the registy Object
     * @throws CLLException
     */
    public String getName(Locale loc) throws CLLException;

    /**
     * @param Name
     * @throws CLLException
     */
    public void setName(String name) throws CLLException;

    /**
     * @param loc Locale
     * @param name of the registy Object
     * @throws CLLException
     */
    public void setName(String name, Locale loc) throws CLLException;

    /**
     * @return registry Object description.
     * @throws CLLException
     */
    public String getDescription() throws CLLException;

    /**
     * @param loc Locale
     * @return description of the registry object.
     * @throws CLLException
     */
    public String getDescription(Locale loc) throws CLLException;

    /**
     * @param description of the registry object.
     * @throws CLLException
     */
    public void setDescription(String description) throws CLLException;

    /**
     * @param description of the registry object.
     * @throws CLLException
     */
    public void setDescription(String description, Locale loc)
	    throws CLLException;

    /**
     * @return registry object user defined version
     * @throws CLLException
     */
    public String getUserVersion() throws CLLException;

    /**
     * @param set the registy object user defined version
     * @throws CLLException
     */
    public void setUserVersion(String userVersion) throws CLLException;

    /**
     * @return registry object display version
     * @throws CLLException
     */
    public String getDisplayVersion() throws CLLException;

    /**
     * @param set the registy object display version
     * @throws CLLException
     */
    public void setDisplayVersion(String displayVersion) throws CLLException;
    
    /**
     * Returns the previous version of the Registry Object.
     * @return SyneNiaRegistryObject, Previous Version of the Registry Object. If there is no previous version it 
     * returns null.
     * @throws CLLException 
     */
    public SyneNiaRegistryObject getPreviousVersion() throws CLLException;

    /**
     * List form of getPreviousVersion. The single getter returns null when there is no previous
     * version, so callers of one form cannot assume the null handling of the other.
     */
    public List<SyneNiaRegistryObject> getPreviousVersions() throws CLLException;

    /**
     * Returns the next version of a Registry Object.
     * @return SyneNiaRegistryObject, Next version of the Registry Object. If there is no next version it 
     * returns null.
     * @throws CLLException 
     */
    public SyneNiaRegistryObject getNextVersion() throws CLLException;
    
    /**
     * List form of getNextVersion. The single getter returns null when there is no next version,
     * and getNextVersion alone does not settle how this list behaves at the end of the chain.
     */
    public List<SyneNiaRegistryObject> getNextVersions() throws CLLException;

    /**
     * returns the system defined version of the Registry object
     * 
     * @return
     * @throws CLLException
     */
    public String getSystemVersion() throws CLLException;

    /**
     * Returns a boolean indicating whether given SyneNiaObject is the latest version of its next version chain or not.
     * @return true if this is the latest version of the chain.
     * @throws CLLException 
     */
    public boolean isLatestVersionObject() throws CLLException;

    /**
     * returns the owner of the Registry Object
     * 
     * @return owner Object
     * @throws CLLException
     */
    public User getOwner() throws CLLException;

    /**
     * Sets the owner of the Registry Object
     * 
     * @param user :User Object to which Registry Object should be mapped.
     * @throws CLLException
     */
    public void setOwner(User user) throws CLLException;

    /**
     * returns the organization of the Registry Object
     * 
     * @return Organization -owner Object of the ojbect.
     * @throws CLLException
     */
    public Organization getOrganization() throws CLLException;

    /**
     * @param Organization to which object should be mapped
     * @throws CLLException
     */
    public void setOrganization(Organization organization)
	    throws CLLException;

    /**
     * returns the list of the primary Profiles which are
     * visible to the current logged in user.
     * 
     * @return CSROProfile's List .
     * @throws CLLException
     */
    public List<CSROProfile> getVisiblePrimaryProfiles() throws CLLException;

    /**
     * get the visible profile with the given name.
     * 
     * @param Profile
     *            name.
     * @return Profile object.
     * @throws CLLException
     */
    public CSROProfile getVisibleProfile(String profileName)
	    throws CLLException;

    /**
     * returns the list of subscribers of the Registry Object
     * 
     * @return collection(List) of subscribers
     * @throws CLLException
     */
    public Collection<User> getSubscribers() throws CLLException;

    /**
     * returns list of consumers of a service.
     * 
     * @return list of consuming objects.
     * @throws CLLException
     */
    public Collection<SyneNiaObject> getConsumers() throws CLLException;

    /**
     * removes consumer from the service.
     * 
     * @param collection of Consumers to be removed.
     * @throws CLLException
     */
    public void removeConsumers(final Collection<String> list)
	    throws CLLException;

    /**
     * returns list of Consumed Assets(Services/Applications) of a consuming
     * applications.
     * 
     * @return list of consumed objects.
     * @throws CLLException
     */
    public Collection<SyneNiaObject> getConsumedAssets() throws CLLException;

    /**
     * removes list of Consumed Assets from a consuming applications.
     * 
     * @param collection
     *            of consumed assets.
     * @throws CLLException
     */
    public void removeConsumedAssets(final Collection<String> list)
	    throws CLLException;

    /**
     * provides list of pending approvals on specific service in EntryDetailsScreen
     * @return List of the pending Aprovals on a service
     * @throws CLLException
     */
    public Collection<ApprovalFlow> getPendingApprovals() throws CLLException;

    
    /**
     * returns the Lifecycle Management Stage assignment details for the SyneNia Object
     * @return LCMStateAssignment Object of the SyneNia Object
     * @throws CLLException 
     */
    public LCMStateAssignment getLCMAssignment() throws CLLException;

    /**
     * assigns the given LCMState to the RegistryObject
     * @param LCMState Object to be assigned
     * @throws CLLException 
     */
    public void setLCMState(LCMState lcmState) throws CLLException;

	/**
	 * method to set local name of an object. e.g. user name.
	 * 
	 * @param Local
	 *            name
	 * @throws CLLException
	 */
	public void setLocalName(String localName) throws CLLException;

	/**
	 * method to get local name of an object.
	 * 
	 * @return local name.
	 * @throws CLLException
	 */
	public String getLocalName() throws CLLException;

    /**
	 * method to set name space of an object.
	 * 
	 * @param Namespace
	 *            of an object.
	 * @throws CLLException
	 */
	public void setNameSpace(String nameSpace) throws CLLException;

    /**
	 * method to get name space of an object.
	 * 
	 * @return namespace.
	 * @throws CLLException
	 */
    public String getNameSpace() throws CLLException;

	/**
	 * get list of all profiles which has any mandatory attribute.
	 * 
	 * @return
	 */
	public List<Profile> getMandatoryAttributeProfiles() throws CLLException;

	/**
	 * method to set permission propagation to next versions.
	 * 
	 * @param true
	 *            to propagate permissions to all next versions.
	 * @throws CLLException
	 */
	public void setPropagatePermissions(boolean propagate)
			throws CLLException;

    /**
	 * method to get permission propagation for next versions.
	 * 
	 * @return true if permission propagation to next versions present.
	 * @throws CLLException
	 */
    public boolean isPropagatePermissions() throws CLLException;

    /**
	 * method to set profile permission propagation to next versions.
	 * 
	 * @param true
	 *            to propagate profile permissions to all next versions.
	 * @throws CLLException
	 */
	public void setPropagateProfilePermissions(boolean propagate)
			throws CLLException;

    /**
	 * method to get profile permission propagation for next versions.
	 * 
	 * @return true if profile permission propagation to next versions present.
	 * @throws CLLException
	 */
    public boolean isPropagateProfilePermissions() throws CLLException;
    
    /**
	 * 
	 * @return native Registry object;
	 * @throws CLLException
	 */
	public Object getRegistryObject() throws CLLException;
	
	/**
	 * isDeployedOn: Method to check if the object is deployed on a gateway
	 * @param deployedGateway Gateway object
	 * @return boolean flag
	 */
	public boolean isDeployedOn(Gateway deployedGateway) throws CLLException;

	/**
	 * Get title
	 * @return Title of the object.
	 */
    public String getTitle(String loc) throws CLLException;
    
    /**
	 * 
	 * @param relationToFetch
	 * 				this is a mandatory parameter. User has to provide a valid
	 * 				relation attribute instance.
	 * @return a map of source objects and their respective attribute value maps.
	 */
	public Map<SyneNiaRegistryObject, Map<String, Collection<Object>>>
			getRelationShipValueMap(RelationShipAttribute relationToFetch) throws CLLException;
	
	
	/**
	 * 
	 * @param relationToSet the relationship attribute for which values have to be updated
	 * @param attributeValueMap a map of source objects and their respective attribute value maps.
	 * 			it is valid only as long as relation attribute passed is one of the input roles.
	 */
	public void setRelationShipValueMap(RelationShipAttribute relationToSet, 
			Map<SyneNiaRegistryObject, Map<String, Collection<Object>>> attributeValueMap) throws CLLException;
		
	@Override
	public SyneNiaRegistryObjectType getType() throws CLLException;
	/**
	 * Returns a User, so the result can be compared with getOwner or passed to Organization and
	 * Group methods that take User objects.
	 */
	public User getRequestedUser() throws CLLException;
	
	/**
	 * The only input is the list of sequence ids; the name is derived from them and returned as a
	 * String.
	 */
	public String getInitialVirtualAssetName(List<String> seqIds) throws CLLException;
	/**
	 * java.sql.Timestamp keeps nanoseconds beside the millisecond time. Timestamp.equals with a
	 * plain java.util.Date is not symmetric, so compare through getTime or compareTo when mixing
	 * the two types.
	 */
	public Timestamp getLastModifiedTimeStamp() throws CLLException;
}
