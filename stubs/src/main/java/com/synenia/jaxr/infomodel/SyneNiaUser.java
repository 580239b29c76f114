/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a user of
 * the registry. Its name is the login name (for example INTERNAL\guest). The stand-in keeps no
 * person data (names, addresses, telephone numbers, e-mail) for users.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import java.net.URL;
import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.User;

public class SyneNiaUser extends SyneNiaRegistryObject implements User {

    private static final long serialVersionUID = 1L;

    private String type;
    private URL url;

    public SyneNiaUser(SyneNiaLifeCycleManager lcm) {
        super(lcm, "User");
    }

    /** The registry holds no organizations. */
    public Organization getOrganization() {
        return null;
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

    public PersonName getPersonName() throws JAXRException {
        throw new UnsupportedCapabilityException("person names");
    }

    public void setPersonName(PersonName personName) throws JAXRException {
        throw new UnsupportedCapabilityException("person names");
    }

    public Collection getPostalAddresses() throws JAXRException {
        throw new UnsupportedCapabilityException("postal addresses");
    }

    public void setPostalAddresses(Collection addresses) throws JAXRException {
        throw new UnsupportedCapabilityException("postal addresses");
    }

    public Collection getTelephoneNumbers(String phoneType) throws JAXRException {
        throw new UnsupportedCapabilityException("telephone numbers");
    }

    public void setTelephoneNumbers(Collection phoneNumbers) throws JAXRException {
        throw new UnsupportedCapabilityException("telephone numbers");
    }

    public Collection getEmailAddresses() throws JAXRException {
        throw new UnsupportedCapabilityException("e-mail addresses");
    }

    public void setEmailAddresses(Collection emailAddresses) throws JAXRException {
        throw new UnsupportedCapabilityException("e-mail addresses");
    }
}
