/*
 * Keeps a user's organization, type, URL, person name, and collections of e-mail addresses, postal
 * addresses and telephone numbers as plain fields on top of RegistryObjectImpl. Unlike the
 * JAXR-backed wrappers in this package, such as TelephoneNumberImpl, nothing is forwarded to
 * another object: each getter returns the field exactly as last assigned. No field has an
 * initializer, so each starts null until its setter runs. Equality and hash code come entirely
 * from RegistryObjectImpl, so two users that differ only in these fields compare however the
 * superclass decides.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.standard.EmailAddress;
import com.zallador.synenia.appl.framework.beans.standard.Organization;
import com.zallador.synenia.appl.framework.beans.standard.PersonName;
import com.zallador.synenia.appl.framework.beans.standard.PostalAddress;
import com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber;
import com.zallador.synenia.appl.framework.beans.standard.User;

import java.net.URL;
import java.util.Collection;

public class UserImpl extends RegistryObjectImpl implements User {

	/**
	 * setOrganization only assigns this field. Nothing here adds the user to the organization in
	 * return.
	 */
	private Organization organization;
	private String type;
	private URL url;
	/**
	 * The three collections are the very instances passed to the setters, and the getters return
	 * them as-is. A caller that changes a collection after setting it, or after getting it,
	 * changes this user's data as well.
	 */
	private Collection<EmailAddress> emailAddresses;
	private PersonName personName;
	private Collection<PostalAddress> postalAddresses;
	private Collection<TelephoneNumber> telephoneNumbers;

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.User#getOrganization()
	 */
	@Override
	public Organization getOrganization() {
		return this.organization;
	}
    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.beans.standard.User#getType()
     */
    @Override
    public String getType() {
		return this.type;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.User#getUrl()
	 */
	@Override
	public URL getUrl() {
		return this.url;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.User#setType(java.lang.String)
	 */
	@Override
	public void setType(String type) {
		this.type = type;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.User#setUrl(java.net.URL)
	 */
	@Override
	public void setUrl(URL url) {
		this.url = url;
	}
	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.impl.RegistryObjectImpl#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other) {
		// Delegates without considering any field of this class, so users are compared only by
		// what RegistryObjectImpl checks. hashCode below delegates the same way, which keeps the
		// two consistent.
		return super.equals(other);
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.impl.RegistryObjectImpl#hashCode()
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.User#getEmailAddresses()
	 */
	@Override
	public Collection<EmailAddress> getEmailAddresses() {
		return this.emailAddresses;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.User#setEmailAddresses(java.util.Collection)
	 */
	@Override
	public void setEmailAddresses(Collection<EmailAddress> emailAddresses) {
		this.emailAddresses = emailAddresses;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.User#getPersonName()
	 */
	@Override
	public PersonName getPersonName() {
		return this.personName;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.User#setPersonName(com.zallador.synenia.appl.framework.beans.standard.PersonName)
	 */
	@Override
	public void setPersonName(PersonName personName) {
		this.personName = personName;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.User#getPostalAddresses()
	 */
	@Override
	public Collection<PostalAddress> getPostalAddresses() {
		return this.postalAddresses;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.User#setPostalAddresses(java.util.Collection)
	 */
	@Override
	public void setPostalAddresses(Collection<PostalAddress> postalAddresses) {
		this.postalAddresses = postalAddresses;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.User#getTelephoneNumbers()
	 */
	@Override
	public Collection<TelephoneNumber> getTelephoneNumbers() {
		return this.telephoneNumbers;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.beans.standard.User#setTelephoneNumbers(java.util.Collection)
	 */
	@Override
	public void setTelephoneNumbers(Collection<TelephoneNumber> telephoneNumbers) {
		this.telephoneNumbers = telephoneNumbers;
	}
	/**
	 * Assigns without checks, so passing null clears the organization.
	 */
	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

}
