/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a user of
 * the registry. Its name is the login name (for example INTERNAL\guest). It holds the user's person
 * name, postal addresses, telephone numbers and e-mail addresses (cs:personName/cs:fullName,
 * cs:emailAddresses/cs:emailAddress/cs:address and cs:organization in its XML form).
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

    public SyneNiaUser(SyneNiaLifeCycleManager lcm) {
        super(lcm, "User");
    }

    public Organization getOrganization() throws JAXRException {
        return (Organization) lookup(organizationKey);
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
        if (addresses != null) {
            for (Object address : addresses) {
                postalAddresses.add((PostalAddress) address);
            }
        }
    }

    /** The telephone numbers of the type, all of them if the type is null. */
    public Collection getTelephoneNumbers(String phoneType) throws JAXRException {
        return SyneNiaTelephoneNumber.ofType(telephoneNumbers, phoneType);
    }

    public void setTelephoneNumbers(Collection phoneNumbers) {
        telephoneNumbers.clear();
        if (phoneNumbers != null) {
            for (Object number : phoneNumbers) {
                telephoneNumbers.add((TelephoneNumber) number);
            }
        }
    }

    public Collection getEmailAddresses() {
        return new ArrayList<EmailAddress>(emailAddresses);
    }

    public void setEmailAddresses(Collection addresses) {
        emailAddresses.clear();
        if (addresses != null) {
            for (Object address : addresses) {
                emailAddresses.add((EmailAddress) address);
            }
        }
    }

    // ---- added for the library (003_api): person data and the user's organization

    private PersonName personName;
    private final List<PostalAddress> postalAddresses = new ArrayList<PostalAddress>();
    private final List<TelephoneNumber> telephoneNumbers = new ArrayList<TelephoneNumber>();
    private final List<EmailAddress> emailAddresses = new ArrayList<EmailAddress>();
    private String organizationKey;

    public void setOrganization(Organization organization) throws JAXRException {
        this.organizationKey = organization == null ? null : organization.getKey().getId();
    }

    /** Key of the user's organization, or null. */
    public String getOrganizationKey() {
        return organizationKey;
    }

    public void setOrganizationKey(String organizationKey) {
        this.organizationKey = organizationKey;
    }

    @Override
    protected void writeFields(StringBuilder xml) throws JAXRException {
        text(xml, "cs:organization", organizationKey);
        if (personName != null) {
            xml.append("<cs:personName>");
            text(xml, "cs:fullName", personName.getFullName());
            xml.append("</cs:personName>");
        }
        xml.append("<cs:emailAddresses>");
        for (EmailAddress address : emailAddresses) {
            xml.append("<cs:emailAddress>");
            text(xml, "cs:address", address.getAddress());
            xml.append("</cs:emailAddress>");
        }
        xml.append("</cs:emailAddresses>");
    }
}
