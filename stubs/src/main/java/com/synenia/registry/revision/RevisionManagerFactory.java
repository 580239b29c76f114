/*
 * Stand-in for the registry server's revision services (com.synenia.registry.revision): gives the
 * revision manager of a connection to the registry.
 */
package com.synenia.registry.revision;

import com.synenia.jaxr.SyneNiaConnection;

import javax.xml.registry.Connection;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;

public final class RevisionManagerFactory {

    private RevisionManagerFactory() {
    }

    public static RevisionManager getInstance(Connection connection) throws JAXRException {
        if (!(connection instanceof SyneNiaConnection)) {
            throw new InvalidRequestException("Not a connection to the registry: " + connection);
        }
        return new RevisionManager((SyneNiaConnection) connection);
    }
}
