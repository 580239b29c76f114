package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFolder;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.io.InputStream;
import java.util.Collection;
import java.util.Properties;

import javax.xml.registry.JAXRException;

/**
 * A user object can represent either a person or a robot (programmatic caller). The roles and permissions assigned to the user 
 * determines what the user can do in the registry/repository. Also the user preferences, such as display language and date/time 
 * format, are associated with the user. The user object can be const referenced to display it as plain text.
 */
public interface User extends SyneNiaRegistryObject {
	
	/**
	 * @return The first name of this User.
	 * 
	 * @throws CLLException
	 */
	public String getFirstName() throws CLLException;
	
	/**
	 * Changes the first name of this User.
	 * 
	 * @param firstName The new first name.
	 * 
	 * @throws CLLException
	 */
	public void setFirstName(String firstName) throws CLLException;
	
	/**
	 * @return The middle name of this User or an empty string if no middle name exists, or null if there is an error retrieving the middle name.
	 * 
	 * @throws CLLException
	 */
	public String getMiddleName() throws CLLException;
	
	/**
	 * Changes the middle name of this User.
	 * 
	 * @param middleName The new middle name.
	 * 
	 * @throws CLLException
	 */
	public void setMiddleName(String middleName) throws CLLException;
	
	/**
	 * @return The last name of this User or an empty string if no last name exists, or null if there is an error retrieving the last name.
	 * 
	 * @throws CLLException
	 */
	public String getLastName() throws CLLException;
	
	/**
	 * Changes the last name of this User.
	 * 
	 * @param lastName The new last name.
	 * 
	 * @throws CLLException
	 */
	public void setLastName(String lastName) throws CLLException;
	
	/**
	 * @return The user's preferred display name, which is a concatenation of a user's first, middle name, and last name. Does NOT include the User's organization
	 * 		   as part of this User's display name, e.g., to distinguish between two Users with the same name in separate Organizations.
	 * 
	 * @throws CLLException
	 */
	public String getDisplayName() throws CLLException;
	
	/**
	 * @return All the email addresses stored in this User's EmailAddresses attribute.  Returns null if no email addresses exist or
	 * 		   if there is an error retrieving that information.
	 * 
	 * @throws CLLException
	 */
	public Collection<String> getEmailAddresses() throws CLLException;
	
	/**
	 * Changes the email addresses for this User.
	 * 
	 * @param emailAddresses
	 * 
	 * @throws CLLException
	 */
	public void setEmailAddresses(Collection<String> emailAddresses) throws CLLException;
	
	/**
	 * @return Whether this user is active.
	 * 
	 * @throws CLLException
	 */
	public boolean isActive() throws CLLException;
	
	/**
	 * Changes this User's TelephoneNumber objects.
	 * 
	 * @param telephoneNumbers
	 * 
	 * @throws CLLException
	 */
	public void setTelephoneNumbers(Collection<TelephoneNumber> telephoneNumbers) throws CLLException;
	
	/**
	 * Gets the User's telephone number.
	 * 
	 * @param type The type of telephone number, e.g., TelephoneNumber.TYPE_MOBILE, TelephoneNumber.TYPE_FAX, etc.
	 * 
	 * @return The User's corresponding TelephoneNumber with the specified type.
	 * @throws CLLException
	 */
	public Collection<TelephoneNumber> getTelephoneNumbers(String type) throws CLLException;
	
	/**
	 * @return This User's Organizations, or an empty Collection if the user does not belong to any Organizations.
	 * 
	 * @throws CLLException
	 */
	public Collection<Organization> getOrganizations() throws CLLException;
	
	/**
	 * Retrieves all of this User's postal address(es).
	 * 
	 * @return This User's postal address(es), or an empty collection if no such address(es) exists.
	 * @throws CLLException
	 */
	public Collection<PostalAddress> getPostalAddress() throws CLLException;
	
	/**
	 * @param registryObject
	 * 
	 * @return Whether this User can modify the specified SyneNiaRegistryObject.
	 * @throws CLLException 
	 */
	public boolean canModify(SyneNiaRegistryObject registryObject) throws CLLException;
	
	/**
	 * @param syneNiaObject
	 * 
	 * @return Whether this User can delete (i.e., will have delete permissions for) the specified SyneNiaObject.
	 * 
	 * @throws CLLException
	 */
	public boolean canDelete(SyneNiaObject syneNiaObject) throws CLLException;
	
	/**
	 * @return Whether this User is the SyneNia Administrator.
	 * 
	 * @throws JAXRException 
	 * @throws SagGeneralSecurityException 
	 */
	public boolean isSyneNiaAdministrator() throws SagGeneralSecurityException, JAXRException;
	
	/**
	 * @param organization
	 * 
	 * @return Whether this User can create an Asset in the specified organization.
	 * 
	 * @throws CLLException
	 */
	public boolean canCreateAsset(Organization organization) throws CLLException;
	
	/**
	 * @param organization
	 * 
	 * @return Whether this User can create a Policy in the specified organization.
	 * 
	 * @throws CLLException
	 */
	public boolean canCreatePolicy(Organization organization) throws CLLException;
	
	/**
	 * Returns whether this User is the Guest user.
	 * 
	 * @return Whether this User is the Guest user.
	 * @throws CLLException 
	 */
	public boolean isGuest() throws CLLException;
	
	/**
	 * @return The UserPreferences object and its public methods provide summary information about the preferred settings for each user.
	 * 
	 * @throws CLLException
	 */
	public UserPreferences getUserPreferences() throws CLLException;
	
	/**
	 * Sets the specified input stream into the User's avatar attribute.
	 * 
	 * @param inputStream
	 * 
	 * @throws CLLException
	 */
	public void setAvatar(InputStream inputStream) throws CLLException;
	
	/**
	 * @return The base 64 encoded image of this user. If this user or his organization do not have an avatar image(s), 
	 * 		   corresponding placeholder avatars are returned. Returns null if no such image exists or there is an error 
	 * 		   retrieving it.
	 * 
	 * @throws CLLException
	 */
	public String getAvatar() throws CLLException;
	
	/**
	 * @return The default repository folder where this user's files and notes are stored.
	 * @throws CLLException
	 */
	public SyneNiaRepositoryFolder getDefaultRepositoryFolder() throws CLLException;
	
	/**
	 * @return Whether this User has any unread Inbox items.
	 */
	public boolean hasUnreadInboxItems();

	
	/**
	 * @return True if the user has create, delete and modify permissions for this Object, otherwise false.
	 * @throws CLLException
	 */
	public boolean hasFullPermission(SyneNiaRegistryObject csObj) throws CLLException;
	
	/**
	 * @return Whether this User can manage Organizations in any Organization.
	 * @throws CLLException 
	 */
	public boolean canManageOrganizations() throws CLLException;
	
	/**
	 * @param organization
	 * 
	 * @return Whether this User can manage Organizations in within the specified Organization.
	 * @throws CLLException 
	 */
	public boolean canManageOrganizations(Organization organization) throws CLLException;
	
	/**
	 * Each property value is represented as a Classification. Valid value for this attribute is a concatenation of text in the format imposed by the Java 
	 * properties file standard. A property file can contain multiple properties in the format <key> = <value>, where "key" and "value" are Strings.
	 * 
	 * @return the property key/value pairs defined in the Users ExternalProperties attribute; an empty Collection if no such property exists or there 
	 * 		   is an error retrieving the property value.
	 * 
	 * @throws CLLException
	 */
	public Properties getExternalProperties() throws CLLException;
	
	/**
	 * @return True if this User is hidden.
	 * 
	 * @throws CLLException
	 */
	public boolean isHidden() throws CLLException;
	
	/**
	 * Adds the given Roles to this User.  If the Role is a visible Role, it will be added to this User. If the Role is a non-visible Role and 
	 * no other Role exists which is non-visible, then the Role will be added. Otherwise, the User belongs to a non-visible Role and the Role will not 
	 * be added.  When assigning multiple Roles (one as visible and another as non-visible), or multiple non-visible Roles, only (at most) one will be 
	 * added as it is the only non-visible Role with higher precedence applied. The precedence is the Role listed first in the specified Collection.
	 * 
	 * @param roles
	 * @throws CLLException
	 */
	public void addRoles(Collection<Role> roles) throws CLLException;
	
	/**
	 * Removes the given collection of visible Roles, i.e.,
	 * The visible Roles that exist in the system will be removed from the User.
	 * The non-existing visible Roles, will no longer be assigned to the User.
	 * The non-visible Roles in the given roles are ignored and will not be removed, i.e., 
	 * if the User belongs to any non-visible Role, they will be still retained as such.
	 *  
	 * @param roles
	 * @throws CLLException
	 */
	public void removeRoles(Collection<Role> roles) throws CLLException;
	
	/**
	 * @return All the Groups that this User is a member of.
	 * 
	 * @throws CLLException
	 */
	public Collection<Group> getGroupsOfUser() throws CLLException;
	
	/**
	 * @return All the Roles (including non-visible ones, if they exist) assigned to this User
	 * 
	 * @throws CLLException
	 */
	public Collection<Role> getRolesOfUser() throws CLLException;
	
	/**
	 * @return All the visible Roles assigned to this User or an empty Collection if no such Roles exist or there is an
	 * 		   error retrieving them.
	 * 
	 * @throws CLLException
	 */
	public Collection<Role> getVisibleRoles() throws CLLException;

	/**
	 * @param roleName
	 * 
	 * @return Whether this User has the specified Role in any Organization.
	 * @throws CLLException
	 */
	public boolean hasRole(String roleName) throws CLLException;
	
	/**
	 * @param roleName
	 * 
	 * @return Whether this User has the specified Role in the specified Organization.
	 * @throws CLLException
	 */
	public boolean hasRole(String roleName, Organization organization) throws CLLException;
	
	/**
	 * @param roleName
	 * 
	 * @return Whether this User has the specified Role in any Organization.
	 * @throws CLLException
	 */
	public boolean hasRoleInAnyOrganization(String roleName) throws CLLException;
	
	/**
	 * Retrieves whether this User has Administration rights and privileges and,
	 * thus, can access the Administration UI.
	 * 
	 * @return True if the User has such rights and privileges.
	 * 
	 * @throws CLLException
	 */
	public boolean canUseAdministrationUI() throws CLLException;
	
	/**
	 * Retrieves whether this User has Taxonomies rights and privileges and,
	 * thus, can manage Taxonomies.
	 * 
	 * @return True if the User has such rights and privileges.
	 * 
	 * @throws CLLException
	 */
	public boolean canManageTaxonomies() throws CLLException;
	
	/**
	 * Retrieves whether this User has Asset Types rights and privileges and,
	 * thus, can manage Asset Types.
	 * 
	 * @return True if the User has such rights and privileges.
	 * 
	 * @throws CLLException
	 */
	public boolean canManageAssetTypes() throws CLLException;
	
	/**
	 * Determines if the specified  user have the permissions to use the Report Definitions.
	 * 
	 * @return Whether this User has rights to use Reports.
	 */
	public boolean canUseReportsUI() throws CLLException;
	
	/**
	 * Determines if the specified  user have the permissions to manage the Report Templates.
	 * 
	 * @return Whether this User has rights to manage Report Templates.
	 */
	public boolean canManageReportTemplates() throws CLLException;
	
	/**
	 * Synchronize LDAP user profile with user profile on SyneNia.
	 * 
	 * @throws Exception
	 */
	public void synchronizeLDAPUser() throws Exception;
	
	/**
	 * Returns whether this user is a LDAP user.
	 * 
	 * @return Whether this user is a LDAP user.
	 * 
	 * @throws SagGeneralSecurityException
	 * @throws CLLException
	 */
	public boolean isLDAPUser() throws SagGeneralSecurityException, CLLException;
	
	/**
	 * Determines whether the user is authorized to take action on the given organization object.
	 * 
	 * @param organization Organization on which the action is being requested.
	 * @return True if the user is authorized to perform actions on the given organization.
	 * @throws CLLException In case there are errors in request processing.
	 */
	public boolean canManageLCM(Organization organization) throws CLLException;
	
	/**
	 * Determines whether the user has the required permission to view the policy.
	 * 
	 * @param organization Organization for which we are checking the user authorization
	 * @return True if the user is authorized to view the policy.
	 * @throws CLLException In case there are errors in request processing.
	 */
	public boolean canManagePolicy(Organization organization) throws CLLException;
	
	/**
	 * Determines whether the user has permission to manage system wide life cycle models.
	 * 
	 * @return true if the user has permission to manage system wide LCM.
	 */
	public boolean canManageSystemWideLCM();
	
	/**
	 * Determines whether the user has permission to manage system wide design time policy.
	 * 
	 * @return true if the user has permission to manage system wide design time policy.
	 * @throws CLLException In case there are errors in request processing.
	 */
	public boolean canManageSystemWideDesignTimePolices() throws CLLException;
	
	/**
	 * Determines whether the user can manage policy logs of all organizations. 
	 * Access rights are granted automatically to the Organization Administrator, Policy Administrator and Runtime Governance Steward roles.
	 * 
	 * @return true if the user has this specific right.
	 * @throws CLLException In case there are errors in request processing.
	 */
	public boolean canManagePolicyLogs() throws CLLException;
	
	/**
	 * Determines whether the user can manage deployment logs. 
	 * Access rights are granted automatically to the Organization Administrator, Policy Administrator and Runtime Governance Steward roles.
	 * 
	 * @return true if the user has this specific right.
	 * @throws CLLException In case there are errors in request processing.
	 */
	public boolean canManageDeploymentLogs(Organization org) throws CLLException;
	
	/**
	 * Activates this user.
	 * 
	 * @throws CLLException
	 */
	public void activateUser() throws CLLException;
	
	/**
	 * Deactivates this user.
	 * 
	 * @throws CLLException
	 */
	public void dectivateUser() throws CLLException;
	
	/**
	 * Determines whether the user has the required permission to browse the approval logs, approval requests and approve objects.
	 * 
	 * @return true if the user has this specific right.
	 * @throws CLLException In case there are errors in request processing.
	 */
	public boolean canViewApprovalLogs() throws CLLException;

}
