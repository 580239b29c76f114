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

    public SyneNiaQueryManager getQMgr() {
        return connection.openRegistryService().getBusinessQueryManager();
    }

    /** The login name of the connection's user. */
    public String getUser() {
        return credentials().getUserName();
    }

    /** The password the connection's user logged on with. */
    public String getPassword() {
        return new String(credentials().getPassword());
    }

    private PasswordAuthentication credentials() {
        for (Object credential : connection.loggedOnCredentials()) {
            if (credential instanceof PasswordAuthentication) {
                return (PasswordAuthentication) credential;
            }
        }
        throw new IllegalStateException("No user has logged on to this connection");
    }

    // ==== Added for the version management stand-ins

    /** The registry service of the connection. */
    public SyneNiaRegistryService getRegSrv() throws JAXRException {
        return connection.getRegistryService();
    }
}
