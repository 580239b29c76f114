/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr): the managers and the
 * logged-on user of one connection to the stand-in registry, in one place, for the helpers that
 * work on a connection (repository access, importers, association setters).
 */
package com.synenia.jaxr;

import java.net.PasswordAuthentication;

import javax.xml.registry.JAXRException;

public class JAXRAccessor {

    private final SyneNiaConnection connection;

    public JAXRAccessor(SyneNiaConnection connection) throws JAXRException {
        if (connection == null || connection.isClosed()) {
            throw new JAXRException("No open connection to the registry given");
        }
        this.connection = connection;
    }

    public SyneNiaConnection getConnection() {
        return connection;
    }

    public SyneNiaLifeCycleManager getLCMgr() throws JAXRException {
        return connection.getRegistryService().getBusinessLifeCycleManager();
    }

    public SyneNiaQueryManager getQMgr() throws JAXRException {
        return connection.getRegistryService().getBusinessQueryManager();
    }

    /** The login name of the connection's user. */
    public String getUser() throws JAXRException {
        return credentials().getUserName();
    }

    /** The password the connection's user logged on with. */
    public String getPassword() throws JAXRException {
        return new String(credentials().getPassword());
    }

    private PasswordAuthentication credentials() throws JAXRException {
        for (Object credential : connection.getCredentials()) {
            if (credential instanceof PasswordAuthentication) {
                return (PasswordAuthentication) credential;
            }
        }
        throw new JAXRException("No user has logged on to this connection");
    }

    // ==== Added for the version management stand-ins

    /** The registry service of the connection. */
    public SyneNiaRegistryService getRegSrv() throws JAXRException {
        return connection.getRegistryService();
    }
}
