/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.managers):
 * gives the permissions of a connection's registry by key (see resources.SyneNiaPermission).
 */
package com.synenia.resourceaccess.managers;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.resourceaccess.resources.SyneNiaPermission;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.Collection;
import java.util.Collections;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

public class PermissionManager extends ResourceManagerSupport {

    public PermissionManager(SyneNiaConnection connection) {
        super(connection);
    }

    /** The system-level permission of the key. */
    public SyneNiaPermission getPermission(String key) throws SagGeneralSecurityException, JAXRException {
        return new SyneNiaPermission(key, null);
    }

    /** The permission of the key in the organization (the system-level one for the default organization). */
    public SyneNiaPermission getPermission(String key, Organization organization) throws SagGeneralSecurityException, JAXRException {
        return new SyneNiaPermission(key, organization == null ? null : organization.getKey().getId());
    }

    /**
     * The permission a registry object of type RegistryStore.TYPE_PERMISSION stands for: its key,
     * in the organization its organization slot names, if any.
     */
    public SyneNiaPermission getPermission(RegistryObject permission) throws SagGeneralSecurityException, JAXRException {
        Slot organization = permission.getSlot(RegistryStore.SLOT_ORGANIZATION);
        Collection<?> keys = organization == null ? Collections.emptyList() : organization.getValues();
        return new SyneNiaPermission(permission.getKey().getId(), keys.isEmpty() ? null : (String) keys.iterator().next());
    }
}
