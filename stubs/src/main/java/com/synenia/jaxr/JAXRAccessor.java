/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr): a holder of one
 * connection that the server's importers and tools take, giving its managers and the user name and
 * password it logged on with.
 */
package com.synenia.jaxr;

import java.net.PasswordAuthentication;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

public class JAXRAccessor {

    private final SyneNiaConnection connection;

    public JAXRAccessor(SyneNiaConnection connection) throws JAXRException {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    /** The query manager; a closed connection gives an IllegalStateException. */
    public SyneNiaQueryManager getQMgr() {
        return registryService().getBusinessQueryManager();
    }

    /** The life cycle manager; a closed connection gives an IllegalStateException. */
    public SyneNiaLifeCycleManager getLCMgr() {
        return registryService().getBusinessLifeCycleManager();
    }

    private SyneNiaRegistryService registryService() {
        try {
            return connection.getRegistryService();
        } catch (JAXRException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The user name the connection logged on with, or null. */
    public String getUser() {
        PasswordAuthentication pa = credential();
        return pa == null ? null : pa.getUserName();
    }

    /** The password the connection logged on with, or null. */
    public String getPassword() {
        PasswordAuthentication pa = credential();
        return pa == null ? null : new String(pa.getPassword());
    }

    private PasswordAuthentication credential() {
        for (Object credential : connection.getCredentials()) {
            if (credential instanceof PasswordAuthentication) {
                return (PasswordAuthentication) credential;
            }
        }
        return null;
    }

    // ==== Added for the version management stand-ins

    /** The registry service of the connection. */
    public SyneNiaRegistryService getRegSrv() throws JAXRException {
        return connection.getRegistryService();
    }
}
