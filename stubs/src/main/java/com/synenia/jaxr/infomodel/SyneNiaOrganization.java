/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): an
 * organization, with its postal address, telephone numbers, primary contact and parent
 * organization (cs:parent, cs:primaryContact in its XML form). Its users, services and child
 * organizations are the objects the registry holds that name it (as their organization, providing
 * organization or parent), and those added to it and not yet saved: they are saved with it.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;

public class SyneNiaOrganization extends SyneNiaRegistryObject implements Organization {

    private static final long serialVersionUID = 1L;

    private PostalAddress postalAddress;
    private final List<TelephoneNumber> telephoneNumbers = new ArrayList<TelephoneNumber>();
    private String primaryContactKey;
    private String parentKey;
    /** Users, services and child organizations whose link to this organization changed. */
    private transient Map<Key, SyneNiaRegistryObject> changed;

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

    // ---- users

    public void addUser(User user) throws JAXRException {
        ((SyneNiaUser) user).setOrganization(this);
        change(user);
    }

    public void addUsers(Collection users) throws JAXRException {
        for (Object user : users) {
            addUser((User) user);
        }
    }

    /** Removes the user from this organization (a user of another organization stays there). */
    public void removeUser(User user) throws JAXRException {
        if (getKey().getId().equals(((SyneNiaUser) user).getOrganizationKey())) {
            ((SyneNiaUser) user).setOrganization(null);
            change(user);
        }
    }

    public void removeUsers(Collection users) throws JAXRException {
        for (Object user : users) {
            removeUser((User) user);
        }
    }

    public Collection getUsers() throws JAXRException {
        return related("User", "cs:organization");
    }

    // ---- services

    public void addService(Service service) throws JAXRException {
        service.setProvidingOrganization(this);
        change(service);
    }

    public void addServices(Collection services) throws JAXRException {
        for (Object service : services) {
            addService((Service) service);
        }
    }

    public void removeService(Service service) throws JAXRException {
        service.setProvidingOrganization(null);
        change(service);
    }

    public void removeServices(Collection services) throws JAXRException {
        for (Object service : services) {
            removeService((Service) service);
        }
    }

    public Collection getServices() throws JAXRException {
        return related(null, "cs:providingOrganization");
    }

    // ---- the organization tree

    public void addChildOrganization(Organization child) throws JAXRException {
        ((SyneNiaOrganization) child).parentKey = getKey().getId();
        change(child);
    }

    public void addChildOrganizations(Collection children) throws JAXRException {
        for (Object child : children) {
            addChildOrganization((Organization) child);
        }
    }

    public void removeChildOrganization(Organization child) throws JAXRException {
        if (getKey().getId().equals(((SyneNiaOrganization) child).parentKey)) {
            ((SyneNiaOrganization) child).parentKey = null;
            change(child);
        }
    }

    public void removeChildOrganizations(Collection children) throws JAXRException {
        for (Object child : children) {
            removeChildOrganization((Organization) child);
        }
    }

    public int getChildOrganizationCount() throws JAXRException {
        return getChildOrganizations().size();
    }

    public Collection getChildOrganizations() throws JAXRException {
        return related("Organization", "cs:parent");
    }

    public Collection getDescendantOrganizations() throws JAXRException {
        List<Organization> all = new ArrayList<Organization>();
        for (Object child : getChildOrganizations()) {
            all.add((Organization) child);
            all.addAll(((Organization) child).getDescendantOrganizations());
        }
        return all;
    }

    public String getParentKey() {
        return parentKey;
    }

    public Organization getParentOrganization() throws JAXRException {
        return (Organization) lookup(parentKey);
    }

    public Organization getRootOrganization() throws JAXRException {
        Organization parent = getParentOrganization();
        return parent == null ? this : parent.getRootOrganization();
    }

    /** The users, services and child organizations changed through this organization. */
    @Override
    public Collection<SyneNiaRegistryObject> getPendingObjects() {
        return changed == null ? new ArrayList<SyneNiaRegistryObject>() : new ArrayList<SyneNiaRegistryObject>(changed.values());
    }

    @Override
    protected void writeFields(StringBuilder xml) {
        text(xml, "cs:parent", parentKey);
        text(xml, "cs:primaryContact", primaryContactKey);
    }

    private void change(RegistryObject ro) throws JAXRException {
        if (changed == null) {
            changed = new LinkedHashMap<Key, SyneNiaRegistryObject>();
        }
        changed.put(ro.getKey(), (SyneNiaRegistryObject) ro);
    }

    /** The saved objects of the type (any if null) naming this organization at the path, as changed here. */
    private Collection<RegistryObject> related(String type, String path) throws JAXRException {
        Map<Key, RegistryObject> result = new LinkedHashMap<Key, RegistryObject>();
        if (lcm != null) {
            SyneNiaQueryManager qm = lcm.getRegistryService().getBusinessQueryManager();
            SyneNiaBusinessQuery query = qm.createSyneNiaBusinessQuery(type == null ? null : Collections.singletonList(type), null);
            query.addComparison(path, getKey().getId());
            for (Object ro : query.execute().getCollection()) {
                result.put(((RegistryObject) ro).getKey(), (RegistryObject) ro);
            }
        }
        for (SyneNiaRegistryObject ro : getPendingObjects()) {
            result.remove(ro.getKey());
            if ((type == null || type.equals(ro.getTypeName())) && Objects.equals(getKey().getId(), linkOf(ro))) {
                result.put(ro.getKey(), ro);
            }
        }
        return new ArrayList<RegistryObject>(result.values());
    }

    private static String linkOf(SyneNiaRegistryObject ro) throws JAXRException {
        if (ro instanceof SyneNiaUser) {
            return ((SyneNiaUser) ro).getOrganizationKey();
        }
        if (ro instanceof SyneNiaService) {
            return ((SyneNiaService) ro).getProvidingOrganizationKey();
        }
        return ro instanceof SyneNiaOrganization ? ((SyneNiaOrganization) ro).parentKey : null;
    }
}
