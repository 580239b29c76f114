package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.standard.Organization;
import com.zallador.synenia.appl.framework.beans.standard.PostalAddress;
import com.zallador.synenia.appl.framework.beans.standard.Service;
import com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber;
import com.zallador.synenia.appl.framework.beans.standard.User;

import java.util.Collection;

/**
 * Plain holder. Every field starts null, and setters store references as given, with no copying or
 * checks.
 */
public class OrganizationImpl extends RegistryObjectImpl implements Organization {
	
	/**
	 * Child, descendant, parent and root organizations are separate fields. Setting one never
	 * updates another, so they can disagree, and descendants are not computed from children.
	 */
	private Collection<Organization> childOrganizations;
	
	private Collection<Organization> descendantOrganizations;
	
	private Organization parentOrganization;
	
	/**
	 * Not checked against users, so the primary contact need not be in that collection.
	 */
	private User primaryContact;
	
	private Organization rootOrganization;
	
	private Collection<Service> services;
	
	/**
	 * Collections are stored by reference, so changes the caller makes after calling a setter show
	 * through the getter.
	 */
	private Collection<User> users; 
	
	private PostalAddress postalAddress;
	
	private Collection<TelephoneNumber> telephoneNumbers;
	
	/** 
	 * Gets the Child Organization s of this Organization .
	 */
	public Collection<Organization> getChildOrganizations() {
		return childOrganizations;
	}

	/**
	 * Gets the Descendant Organizations of this Organization 
	 */
	public Collection<Organization> getDescendantOrganizations() {
		return descendantOrganizations;
	}

	/**
	 * Gets the Parent Organization of this Organization
	 */
	public Organization getParentOrganization() {
		return parentOrganization;
	}
	
	/**
	 * Sets the root organization for this Organization.
	 */
	public void setRootOrganization(Organization rootOrganization) {
		this.rootOrganization =  rootOrganization;
	}
	
	/**
	 * Gets the primary contact for this Organization 
	 */
	public User getPrimaryContact() {
		return primaryContact;
	}

	/**
	 * Gets the root Organization of this Organization. 
	 */
	public Organization getRootOrganization() {
		return rootOrganization;
	}

	/**
	 * Gets the Services offered by this Organization 
	 */
	public Collection<Service> getServices() {
		return services;
	}

	/**
	 * Gets the User s belonging to this Organization 
	 */
	public Collection<User> getUsers() {
		return users;
	}

	/**
	 * Sets the primary contact for this Organization .
	 */
	public void setPrimaryContact(User primaryContact) {
		this.primaryContact = primaryContact;
	}

	/**
	 * Checks for equality between objects. 
	 */
	public boolean equals(Object other) {
		// Only parent-class identity counts. None of the organization fields are compared.
		return super.equals(other);
	}
	
	/**
	 * Delegates to hashCode() of the parent class
	 */
	public int hashCode() {
		// Kept consistent with equals, which also uses only the parent class.
		return super.hashCode();
	}
	
	/**
	 * Gets the postal address for this Organization 
	 */
	public PostalAddress getPostalAddress() {
		return postalAddress;
	}
	
	/**
	 * gets the TelephoneNumber objects 
	 */
	public Collection<TelephoneNumber> getTelephoneNumbers() {
		return telephoneNumbers;
	}

	/**
	 * sets the postal address for the Organization
	 */
	public void setPostalAddress(PostalAddress address) {
		this.postalAddress = address;
	}

	/**
	 * sets the TelephoneNumber objects
	 */
	public void setTelephoneNumbers(Collection<TelephoneNumber> phoneNumbers) {
		this.telephoneNumbers = phoneNumbers;
	}

	/**
	 * sets the Users belonging to this Organization
	 */
	public void setUsers(Collection<User> users) {
		this.users = users;
	}

	/**
	 * sets the Child Organizations
	 */
	public void setChildOrganizations(Collection<Organization> organizations) {
		this.childOrganizations = organizations;
	}
	
	/**
	 * sets the Services offered
	 */
	public void setServices(Collection<Service> services) {
		this.services = services;
	}

	public void setDescendantOrganizations(
			Collection<Organization> descendantOrganizations) {
		this.descendantOrganizations = descendantOrganizations;
	}

	public void setParentOrganization(Organization parentOrganization) {
		this.parentOrganization = parentOrganization;
	}
}
