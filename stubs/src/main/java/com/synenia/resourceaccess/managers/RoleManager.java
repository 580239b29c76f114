/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.managers):
 * makes, reads and deletes the roles of a connection's registry (see resources.SyneNiaRole). The
 * predefined roles (RegistryStore.PREDEFINED_ROLES) belong to the default organization; every
 * other organization has its own role corresponding to each of them but the SyneNia
 * Administrator, which the registry makes when the organization's roles are first asked for.
 */
package com.synenia.resourceaccess.managers;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;

public class RoleManager extends ResourceManagerSupport {

    public RoleManager(SyneNiaConnection connection) {
        super(connection);
    }

    /** A new user-defined role, not yet saved. */
    public SyneNiaRole createRole() throws SagGeneralSecurityException, JAXRException {
        return new SyneNiaRole(connection, (SyneNiaRegistryObject) lcm().createObject(RegistryStore.TYPE_ROLE));
    }

    public SyneNiaRole getRole(RegistryObject role) throws SagGeneralSecurityException, JAXRException {
        return new SyneNiaRole(connection, (SyneNiaRegistryObject) role);
    }

    /** The role with this key, or null. */
    public SyneNiaRole getRole(String id) throws SagGeneralSecurityException, JAXRException {
        RegistryObject role = qm().getRegistryObject(id, RegistryStore.TYPE_ROLE);
        return role == null ? null : getRole(role);
    }

    /** The roles of every organization with this name. */
    public Collection<SyneNiaRole> getRoles(String name) throws SagGeneralSecurityException, JAXRException {
        List<SyneNiaRole> roles = new ArrayList<SyneNiaRole>();
        for (Object role : ofType(RegistryStore.TYPE_ROLE)) {
            if (Objects.equals(name, ((RegistryObject) role).getName().getValue())) {
                roles.add(getRole((RegistryObject) role));
            }
        }
        return roles;
    }

    /** The roles of the organization, with those the registry makes for it. */
    public Collection<SyneNiaRole> getRoles(Organization organization) throws SagGeneralSecurityException, JAXRException {
        String organizationKey = organization.getKey().getId();
        List<SyneNiaRole> roles = new ArrayList<SyneNiaRole>();
        for (Object role : ofType(RegistryStore.TYPE_ROLE)) {
            SyneNiaRole syneNiaRole = getRole((RegistryObject) role);
            if (organizationKey.equals(syneNiaRole.getOrganizationKey())) {
                roles.add(syneNiaRole);
            }
        }
        if (!RegistryStore.DEFAULT_ORGANIZATION.equals(organizationKey)) {
            for (String[] predefined : RegistryStore.PREDEFINED_ROLES) {
                if (!RegistryStore.ROLE_ADMINISTRATOR.equals(predefined[0]) && !corresponds(roles, predefined[0])) {
                    roles.add(makeRole(organization, predefined));
                }
            }
        }
        return roles;
    }

    private static boolean corresponds(List<SyneNiaRole> roles, String predefinedKey) throws JAXRException {
        for (SyneNiaRole role : roles) {
            if (predefinedKey.equals(role.getCorrespondingRoleKey())) {
                return true;
            }
        }
        return false;
    }

    private SyneNiaRole makeRole(Organization organization, String[] predefined) throws JAXRException {
        String organizationKey = organization.getKey().getId();
        SyneNiaRegistryEntry entry = (SyneNiaRegistryEntry) lcm().createObject(RegistryStore.TYPE_ROLE);
        entry.setKey(lcm().createKey(RegistryStore.keyFor("Role/" + organizationKey + "/" + predefined[0])));
        entry.setName(lcm().createInternationalString(predefined[1]));
        entry.addSlot(lcm().createSlot(RegistryStore.SLOT_ORGANIZATION, organizationKey, null));
        entry.addSlot(lcm().createSlot(RegistryStore.SLOT_CORRESPONDING_ROLE, predefined[0], null));
        lcm().saveObjects(Collections.singletonList(entry));
        return new SyneNiaRole(connection, entry);
    }

    public void deleteRole(SyneNiaRole role) throws SagGeneralSecurityException, JAXRException {
        deleteObject(role.getRegistryObject());
    }
}
