/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.resources):
 * the base of users, groups and roles, each a view over its registry object, read and saved
 * through a connection. Users and groups hold roles: a role held is an association (of type
 * RegistryStore.ASSOCIATION_HAS_ROLE) from the role to the user or group. Roles added or removed
 * are kept until save(), which saves the registry object and then those associations.
 */
package com.synenia.resourceaccess.resources;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.infomodel.SyneNiaSlot;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

public abstract class SyneNiaResource {

    protected final SyneNiaConnection connection;
    protected SyneNiaRegistryObject registryObject;
    private final Map<String, SyneNiaRole> addedRoles = new LinkedHashMap<String, SyneNiaRole>();
    private final Map<String, SyneNiaRole> removedRoles = new LinkedHashMap<String, SyneNiaRole>();

    /** An object not read through a connection (such as a connection's user) is bound to this one. */
    protected SyneNiaResource(SyneNiaConnection connection, SyneNiaRegistryObject registryObject) {
        this.connection = connection;
        this.registryObject = registryObject;
        if (registryObject.getLifeCycleManager() == null) {
            try {
                registryObject.attach(connection.getRegistryService().getBusinessLifeCycleManager());
            } catch (JAXRException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The key of the registry object. */
    public String getId() {
        try {
            return registryObject.getKey().getId();
        } catch (JAXRException e) {
            throw new IllegalStateException(e);
        }
    }

    public SyneNiaRegistryObject getRegistryObject() {
        return registryObject;
    }

    public InternationalString getDisplayName() throws JAXRException {
        return registryObject.getName();
    }

    public void setDisplayName(InternationalString displayName) throws JAXRException {
        registryObject.setName(displayName);
    }

    public InternationalString getDescription() throws JAXRException {
        return registryObject.getDescription();
    }

    public void setDescription(InternationalString description) throws JAXRException {
        registryObject.setDescription(description);
    }

    /** The associations the registry holds from this object. */
    public Collection<Association> getAssociations() throws JAXRException {
        return associations(getId(), null, null);
    }

    /** Saves the registry object, then the roles added and removed since the last save. */
    public void save() throws SagGeneralSecurityException, JAXRException {
        lcm().saveObjects(Collections.singletonList(registryObject));
        for (SyneNiaRole role : removedRoles.values()) {
            List<Object> keys = new ArrayList<Object>();
            for (Association association : associations(role.getId(), getId(), RegistryStore.ASSOCIATION_HAS_ROLE)) {
                keys.add(association.getKey());
            }
            lcm().deleteObjects(keys);
        }
        for (SyneNiaRole role : addedRoles.values()) {
            if (associations(role.getId(), getId(), RegistryStore.ASSOCIATION_HAS_ROLE).isEmpty()) {
                associate(role.getRegistryObject(), registryObject, RegistryStore.ASSOCIATION_HAS_ROLE);
            }
        }
        addedRoles.clear();
        removedRoles.clear();
    }

    // ---- roles held (users and groups)

    /** The roles held directly, with those added and without those removed since the last save. */
    public Collection<SyneNiaRole> getRoles() throws SagGeneralSecurityException, JAXRException {
        Map<String, SyneNiaRole> roles = new LinkedHashMap<String, SyneNiaRole>();
        for (Association association : associations(null, getId(), RegistryStore.ASSOCIATION_HAS_ROLE)) {
            RegistryObject role = association.getSourceObject();
            if (role != null) {
                roles.put(role.getKey().getId(), new SyneNiaRole(connection, (SyneNiaRegistryObject) role));
            }
        }
        roles.putAll(addedRoles);
        roles.keySet().removeAll(removedRoles.keySet());
        return new ArrayList<SyneNiaRole>(roles.values());
    }

    public void addRoles(Collection roles) throws SagGeneralSecurityException, JAXRException {
        for (Object role : roles) {
            String id = ((SyneNiaRole) role).getId();
            removedRoles.remove(id);
            addedRoles.put(id, (SyneNiaRole) role);
        }
    }

    public void removeRoles(Collection roles) throws SagGeneralSecurityException, JAXRException {
        for (Object role : roles) {
            String id = ((SyneNiaRole) role).getId();
            addedRoles.remove(id);
            removedRoles.put(id, (SyneNiaRole) role);
        }
    }

    // ---- helpers

    protected SyneNiaLifeCycleManager lcm() throws JAXRException {
        return connection.getRegistryService().getBusinessLifeCycleManager();
    }

    protected SyneNiaQueryManager qm() throws JAXRException {
        return connection.getRegistryService().getBusinessQueryManager();
    }

    /** The stored associations from source to target of the type (each null for any). */
    protected Collection<Association> associations(String sourceId, String targetId, String typeKey) throws JAXRException {
        return qm().findAssociations(null, sourceId, targetId,
                typeKey == null ? null : Collections.singletonList(typeKey)).getCollection();
    }

    /** Saves an association of the type from source to target. */
    protected void associate(RegistryObject source, RegistryObject target, String typeKey) throws JAXRException {
        Association association = lcm().createAssociation(target, (Concept) qm().getRegistryObject(typeKey));
        association.setSourceObject(source);
        lcm().saveObjects(Collections.singletonList(association));
    }

    /** The values of a slot of the registry object (empty when it has none). */
    protected List<String> slotValues(String name) throws JAXRException {
        Slot slot = registryObject.getSlot(name);
        return slot == null ? new ArrayList<String>() : new ArrayList<String>(slot.getValues());
    }

    protected void setSlotValues(String name, Collection<String> values) throws JAXRException {
        registryObject.removeSlot(name);
        if (!values.isEmpty()) {
            registryObject.addSlot(new SyneNiaSlot(name, values, null));
        }
    }

    /** The organizations named in the organization slot that the registry holds. */
    protected Collection<Organization> organizations() throws JAXRException {
        List<Organization> organizations = new ArrayList<Organization>();
        for (String key : slotValues(RegistryStore.SLOT_ORGANIZATION)) {
            RegistryObject organization = qm().getRegistryObject(key);
            if (organization instanceof Organization) {
                organizations.add((Organization) organization);
            }
        }
        return organizations;
    }

    protected void addOrganizationKey(Organization organization) throws JAXRException {
        List<String> keys = slotValues(RegistryStore.SLOT_ORGANIZATION);
        if (!keys.contains(organization.getKey().getId())) {
            keys.add(organization.getKey().getId());
            setSlotValues(RegistryStore.SLOT_ORGANIZATION, keys);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass()
                && registryObject.equals(((SyneNiaResource) other).registryObject);
    }

    @Override
    public int hashCode() {
        return registryObject.hashCode();
    }
}
