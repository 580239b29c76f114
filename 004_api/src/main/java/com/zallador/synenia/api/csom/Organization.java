package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;

/**
 * The Organization Object provides those methods that are specific to the
 * Organization Objects of SyneNia Object Model
 * 
 * ObjectFactory is the Target Object Factory for an Organization Object.
 * 
 * RelationshipAttribute/RelationshipObject in Org Class/Org Object: 1. Services
 * and Applications, 2. Users 3. Child and Parent Organizations 4. Primary
 * Contact and Administrator <br>
 * This interface provides all the specific and mandatory attributes of
 * Organization Object 1. Methods for working with Contacts(Primary Contact and
 * Admin) 2. Methods for working with Child and Parent Organization 3. Methods
 * for working with Users 4. Methods for Email ID
 */

public interface Organization extends SyneNiaRegistryObject {

	/**
	 * Sets the given User Object as the Primary of a Organization Object. A
	 * Direct Relation would be establised with the User Object.
	 * 
	 * @param User
	 *            Object to be set as Primary Contact
	 */
	public void setPrimaryContact(User user) throws CLLException;

	/**
	 * Gets the Primary Contact for a Organization Object.
	 * 
	 * @return User object which is a Primary Contact for the Organization
	 *         Object
	 */
	public User getPrimaryContact() throws CLLException;

	/**
	 * Gets the Direct User administrator of the Organization.
	 * 
	 * @return User object which is a Administrator for the Organization
	 */
	public User getAdministrator() throws CLLException;

	/**
	 * Sets the given User Objects as the Administrators of a Organization Object.
	 * 
	 * @param User
	 *            Objects to be set as Administrators
	 */
	public void setAdministrators(Collection<User> admins) throws CLLException;

	/**
	 * Gets all the administrators of the Organization.
	 * 
	 * @return list of administrators of the Organization Object
	 */
	public Collection<User> getAdministrators() throws CLLException;

	/**
	 * Removes the given User from the administrators of the Organization.
	 * 
	 * @param admin User to be removed
	 */
	public void removeAdministrator(User admin) throws CLLException;

	/**
	 * Gets all the direct users of the Organization as a RelationshipObject.
	 * These users would include the users of this org and the users of the Core
	 * Org
	 * 
	 * @return list of users of the Organization Object
	 */
	public Collection<User> getUsers() throws CLLException;

	/**
	 * Get a list of all services and applications as a RelationshipObject
	 * 
	 * @return List of Service Objects which belong to the Organization
	 */
	public Collection<Service> getServices() throws CLLException;

	/**
	 * Gets all the Phone Numbers of the Organization.
	 * 
	 * @return Set of Phone Numbers(Object of TelePhoneNumberImpl) of the
	 *         Organization
	 */
	public Collection<TelephoneNumber> getTelephoneNumbers(String type)
			throws CLLException;

	/**
	 * Get the number of children organizations for the organization
	 * 
	 * @return number of children organizations
	 */
	public int getChildOrganizationCount() throws CLLException;

	/**
	 * Direct children only; getChildOrganizationCount gives their number without returning the
	 * objects.
	 */
	public Collection<Organization> getChildOrganizations()
			throws CLLException;

	public Organization getParentOrganization() throws CLLException;

	/**
	 * Adds one child; the children are read back through getChildOrganizations.
	 */
	public void addChildOrganization(Organization childOrg)
			throws CLLException;

	/**
	 * Root of this organization's hierarchy, as opposed to getParentOrganization, which is one
	 * level up.
	 */
	public Organization getRootOrganziation() throws CLLException;

	/**
	 * The web page is stored as a plain String, not as a URL object.
	 */
	public void setWebPage(String url) throws CLLException;

	public String getWebPage() throws CLLException;

	/**
	 * Get a Collection of all the Email Addresses of the Organization
	 * 
	 * @return Collection of Email Addresses of the Organization
	 */
	public Collection<String> getEmailAddresses() throws CLLException;

	/**
	 * Sets the given PostalAddress Object to the Organization Object.
	 * 
	 * @param PostalAddress
	 *            Object Value. Setting PostalAddress
	 */
	public void setPostalAddress(PostalAddress postalAddress)
			throws CLLException;

	/**
	 * Gets the Postal Address of an Organization Object
	 * 
	 * @return PostalAddress Object for the Organization
	 */
	public PostalAddress getPostalAddress() throws CLLException;

}
