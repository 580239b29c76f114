/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a user of
 * the registry. Its name is the login name (for example INTERNAL\guest). It keeps the person
 * name, postal addresses, telephone numbers and e-mail addresses, and the key of its organization.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;

public class SyneNiaUser extends SyneNiaRegistryObject implements User {

    private static final long serialVersionUID = 1L;

    private String type;
    private URL url;
    private String organizationKey;
    private PersonName personName;
    private final List<PostalAddress> postalAddresses = new ArrayList<PostalAddress>();
    private final List<TelephoneNumber> telephoneNumbers = new ArrayList<TelephoneNumber>();
    private final List<EmailAddress> emailAddresses = new ArrayList<EmailAddress>();

    public SyneNiaUser(SyneNiaLifeCycleManager lcm) {
        super(lcm, "User");
    }

    /** The organization the user belongs to, or null. */
    public Organization getOrganization() throws JAXRException {
        return (Organization) lookup(organizationKey);
    }

    public String getOrganizationKey() {
        return organizationKey;
    }

    public void setOrganizationKey(String organizationKey) {
        this.organizationKey = organizationKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public PersonName getPersonName() {
        return personName;
    }

    public void setPersonName(PersonName personName) {
        this.personName = personName;
    }

    public Collection getPostalAddresses() {
        return new ArrayList<PostalAddress>(postalAddresses);
    }

    public void setPostalAddresses(Collection addresses) {
        postalAddresses.clear();
        postalAddresses.addAll(addresses);
    }

    /** The telephone numbers of the type (all when the type is null). */
    public Collection getTelephoneNumbers(String phoneType) {
        return SyneNiaTelephoneNumber.ofType(telephoneNumbers, phoneType);
    }

    public void setTelephoneNumbers(Collection phoneNumbers) {
        telephoneNumbers.clear();
        telephoneNumbers.addAll(phoneNumbers);
    }

    public Collection getEmailAddresses() {
        return new ArrayList<EmailAddress>(emailAddresses);
    }

    public void setEmailAddresses(Collection emailAddresses) {
        this.emailAddresses.clear();
        this.emailAddresses.addAll(emailAddresses);
    }
}
