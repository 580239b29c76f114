/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.resources):
 * a permission, named by its key. A system-level permission holds in the whole registry; the
 * organization-level one of the same key holds in one organization and has a key computed from
 * both. The stand-in's catalogue of permissions is open: any key names a permission (none is
 * internal). Roles hold permissions in their slot RegistryStore.SLOT_PERMISSIONS as entries of the
 * form key or key@organization key.
 */
package com.synenia.resourceaccess.resources;

import com.synenia.jaxr.RegistryStore;

import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.Objects;

import javax.xml.registry.JAXRException;

public class SyneNiaPermission {

    private final String key;
    private final String organizationKey;

    /** @param organizationKey null (or the default organization's key) for the system-level permission */
    public SyneNiaPermission(String key, String organizationKey) {
        this.key = key;
        this.organizationKey = RegistryStore.DEFAULT_ORGANIZATION.equals(organizationKey) ? null : organizationKey;
    }

    /** The permission of a role's slot entry. */
    public static SyneNiaPermission fromEntry(String entry) {
        int at = entry.indexOf('@');
        return at < 0 ? new SyneNiaPermission(entry, null) : new SyneNiaPermission(entry.substring(0, at), entry.substring(at + 1));
    }

    /** The entry of this permission in a role's slot. */
    public String toEntry() {
        return organizationKey == null ? key : key + "@" + organizationKey;
    }

    public String getId() {
        return organizationKey == null ? key : RegistryStore.keyFor("Permission/" + organizationKey + "/" + key);
    }

    /** The key of the system-level permission this one is (or is the organization-level form of). */
    public String getKey() {
        return key;
    }

    public String getOrganizationKey() {
        return organizationKey;
    }

    public boolean isSystemLevel() throws SagGeneralSecurityException, JAXRException {
        return organizationKey == null;
    }

    public boolean isInternal() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SyneNiaPermission && toEntry().equals(((SyneNiaPermission) other).toEntry());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(toEntry());
    }
}
