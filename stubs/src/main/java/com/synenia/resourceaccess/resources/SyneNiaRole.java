/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.resources):
 * a role, a registry entry of type RegistryStore.TYPE_ROLE. It belongs to an organization (slot
 * RegistryStore.SLOT_ORGANIZATION; the roles of the default organization are system-wide), may
 * correspond to one of the predefined roles (slot RegistryStore.SLOT_CORRESPONDING_ROLE: each
 * organization's role corresponding to a predefined role is made by the registry), and holds
 * permissions (slot RegistryStore.SLOT_PERMISSIONS). Roles made by users are user defined.
 */
package com.synenia.resourceaccess.resources;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;

public class SyneNiaRole extends SyneNiaResource {

    public SyneNiaRole(SyneNiaConnection connection, SyneNiaRegistryObject registryObject) {
        super(connection, registryObject);
    }

    public Collection<SyneNiaPermission> getPermissions() throws SagGeneralSecurityException, JAXRException {
        List<SyneNiaPermission> permissions = new ArrayList<SyneNiaPermission>();
        for (String entry : slotValues(RegistryStore.SLOT_PERMISSIONS)) {
            permissions.add(SyneNiaPermission.fromEntry(entry));
        }
        return permissions;
    }

    public void addPermissions(Collection<SyneNiaPermission> permissions) throws SagGeneralSecurityException, JAXRException {
        List<String> entries = slotValues(RegistryStore.SLOT_PERMISSIONS);
        for (SyneNiaPermission permission : permissions) {
            if (!entries.contains(permission.toEntry())) {
                entries.add(permission.toEntry());
            }
        }
        setSlotValues(RegistryStore.SLOT_PERMISSIONS, entries);
    }

    public void removePermissions(Collection<SyneNiaPermission> permissions) throws SagGeneralSecurityException, JAXRException {
        List<String> entries = slotValues(RegistryStore.SLOT_PERMISSIONS);
        for (SyneNiaPermission permission : permissions) {
            entries.remove(permission.toEntry());
        }
        setSlotValues(RegistryStore.SLOT_PERMISSIONS, entries);
    }

    /** Whether the role holds the permission (by its key, or its entry for an organization). */
    boolean grants(String permissionEntry) throws JAXRException {
        return slotValues(RegistryStore.SLOT_PERMISSIONS).contains(permissionEntry);
    }

    /** The key of the organization of the role, or null. */
    public String getOrganizationKey() throws JAXRException {
        List<String> keys = slotValues(RegistryStore.SLOT_ORGANIZATION);
        return keys.isEmpty() ? null : keys.get(0);
    }

    public void setOrganization(Organization organization) throws JAXRException {
        setSlotValues(RegistryStore.SLOT_ORGANIZATION, Collections.singletonList(organization.getKey().getId()));
    }

    /** The key of the predefined role this one corresponds to, or null. */
    public String getCorrespondingRoleKey() throws JAXRException {
        List<String> keys = slotValues(RegistryStore.SLOT_CORRESPONDING_ROLE);
        return keys.isEmpty() ? null : keys.get(0);
    }

    public boolean isOrganizationAdministrator() throws JAXRException {
        return RegistryStore.ROLE_ORGANIZATION_ADMINISTRATOR.equals(getCorrespondingRoleKey());
    }

    /** Whether the registry made the role (a predefined role or its counterpart in an organization). */
    public boolean isSystemDefined() throws JAXRException {
        return getCorrespondingRoleKey() != null;
    }

    public boolean isUserDefined() throws JAXRException {
        return !isSystemDefined();
    }

    /** Whether the role holds in the whole registry (a role of the default organization). */
    public boolean isSystemLevel() throws SagGeneralSecurityException, JAXRException {
        return RegistryStore.DEFAULT_ORGANIZATION.equals(getOrganizationKey());
    }
}
