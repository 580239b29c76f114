/*
 * Stand-in for the registry server's revision services (com.synenia.registry.revision.admin):
 * switches revisioning (checkpoints) of the registry on and off; a new registry has it off.
 */
package com.synenia.registry.revision.admin;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.registry.revision.RevisionException;
import com.synenia.registry.revision.RevisionManager;

import javax.xml.registry.Connection;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;

public class RevisionAdministrator {

    private final SyneNiaConnection connection;

    public RevisionAdministrator(Connection connection) throws JAXRException {
        if (!(connection instanceof SyneNiaConnection)) {
            throw new InvalidRequestException("Not a connection to the registry: " + connection);
        }
        this.connection = (SyneNiaConnection) connection;
    }

    public void enable() throws RevisionException {
        set(true);
    }

    public void disable() throws RevisionException {
        set(false);
    }

    private void set(boolean enabled) throws RevisionException {
        try {
            connection.getRegistryStore().putKept(RevisionManager.ADMIN_SECTION, RevisionManager.ENABLED, enabled);
        } catch (JAXRException e) {
            throw new RevisionException(e.getMessage(), e);
        }
    }

    public boolean isEnabled() {
        try {
            return Boolean.TRUE.equals(connection.getRegistryStore().getKept(RevisionManager.ADMIN_SECTION, RevisionManager.ENABLED));
        } catch (JAXRException e) {
            return false;
        }
    }
}
