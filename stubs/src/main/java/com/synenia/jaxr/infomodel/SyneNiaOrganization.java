/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): an
 * organization. It holds its parent, primary contact, postal address and telephone numbers by
 * value or key; its users (the users whose organization it is) and its child organizations (those
 * whose parent it is) are read from the registry when asked. Adding a user or a child sets that
 * object's organization or parent; the object must be saved for the registry to hold it. The
 * registry holds no services, so an organization offers none.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;

public class SyneNiaOrganization extends SyneNiaRegistryObject implements Organization {

    private static final long serialVersionUID = 1L;

    private String parentKey;
    private String primaryContactKey;
    private PostalAddress postalAddress;
    private final List<TelephoneNumber> telephoneNumbers = new ArrayList<TelephoneNumber>();

    public SyneNiaOrganization(SyneNiaLifeCycleManager lcm) {
        super(lcm, "Organization");
    }

    public PostalAddress getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(PostalAddress postalAddress) {
        this.postalAddress = postalAddress;
    }

    public User getPrimaryContact() throws JAXRException {
        return (User) lookup(primaryContactKey);
    }

    public void setPrimaryContact(User primaryContact) throws JAXRException {
        this.primaryContactKey = primaryContact == null ? null : primaryContact.getKey().getId();
    }

    public Collection getTelephoneNumbers(String phoneType) {
        return SyneNiaTelephoneNumber.ofType(telephoneNumbers, phoneType);
    }

    public void setTelephoneNumbers(Collection phoneNumbers) {
        telephoneNumbers.clear();
        telephoneNumbers.addAll(phoneNumbers);
    }

    // ---- users

    public void addUser(User user) throws JAXRException {
        ((SyneNiaUser) user).setOrganizationKey(getKey().getId());
    }

    public void addUsers(Collection users) throws JAXRException {
        for (Object user : users) {
            addUser((User) user);
        }
    }

    public void removeUser(User user) throws JAXRException {
        if (getKey().getId().equals(((SyneNiaUser) user).getOrganizationKey())) {
            ((SyneNiaUser) user).setOrganizationKey(null);
        }
    }

    public void removeUsers(Collection users) throws JAXRException {
        for (Object user : users) {
            removeUser((User) user);
        }
    }

    /** The users whose organization this is. */
    public Collection getUsers() throws JAXRException {
        List<Object> users = new ArrayList<Object>();
        for (Object ro : getRegistryService().getBusinessQueryManager().findUsers(null, null).getCollection()) {
            if (getKey().getId().equals(((SyneNiaUser) ro).getOrganizationKey())) {
                users.add(ro);
            }
        }
        return users;
    }

    // ---- parent and children

    public String getParentKey() {
        return parentKey;
    }

    public Organization getParentOrganization() throws JAXRException {
        return (Organization) lookup(parentKey);
    }

    public Organization getRootOrganization() throws JAXRException {
        Organization root = this;
        while (root.getParentOrganization() != null) {
            root = root.getParentOrganization();
        }
        return root;
    }

    public void addChildOrganization(Organization child) throws JAXRException {
        ((SyneNiaOrganization) child).parentKey = getKey().getId();
    }

    public void addChildOrganizations(Collection children) throws JAXRException {
        for (Object child : children) {
            addChildOrganization((Organization) child);
        }
    }

    public void removeChildOrganization(Organization child) throws JAXRException {
        if (getKey().getId().equals(((SyneNiaOrganization) child).parentKey)) {
            ((SyneNiaOrganization) child).parentKey = null;
        }
    }

    public void removeChildOrganizations(Collection children) throws JAXRException {
        for (Object child : children) {
            removeChildOrganization((Organization) child);
        }
    }

    /** The organizations whose parent this is. */
    public Collection getChildOrganizations() throws JAXRException {
        List<Object> children = new ArrayList<Object>();
        for (Object ro : getRegistryService().getBusinessQueryManager().findOrganizations(null, null, null, null, null, null)
                .getCollection()) {
            if (getKey().getId().equals(((SyneNiaOrganization) ro).parentKey)) {
                children.add(ro);
            }
        }
        return children;
    }

    public int getChildOrganizationCount() throws JAXRException {
        return getChildOrganizations().size();
    }

    public Collection getDescendantOrganizations() throws JAXRException {
        List<Object> descendants = new ArrayList<Object>();
        for (Object child : getChildOrganizations()) {
            descendants.add(child);
            descendants.addAll(((Organization) child).getDescendantOrganizations());
        }
        return descendants;
    }

    // ---- services: the registry holds none

    public void addService(Service service) throws JAXRException {
        throw new UnsupportedCapabilityException("services");
    }

    public void addServices(Collection services) throws JAXRException {
        throw new UnsupportedCapabilityException("services");
    }

    public void removeService(Service service) {
    }

    public void removeServices(Collection services) {
    }

    public Collection getServices() {
        return Collections.emptyList();
    }
}
