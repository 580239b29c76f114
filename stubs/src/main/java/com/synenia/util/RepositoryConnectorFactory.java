/*
 * Stand-in for the registry server's repository client (com.synenia.util): opens a connector to
 * the registry's repository (<query manager URL>/ino:dav/ino:dav) for a logged-on connection, or
 * for a repository URL with a user and password (or the credentials of a connection) that the
 * registry checks.
 */
package com.synenia.util;

import com.synenia.jaxr.SyneNiaConnection;
import com.zallador.cst.util.security.Credentials;

import java.net.PasswordAuthentication;
import java.util.Set;

import javax.wvcm.WvcmException;
import javax.xml.registry.JAXRException;

import org.apache.wvcm.ProviderImpl;

public final class RepositoryConnectorFactory {

    private RepositoryConnectorFactory() {
    }

    public static RepositoryConnector newRepositoryConnector(String repositoryUrl, Credentials credentials)
            throws JAXRException, WvcmException {
        return new RepositoryConnector(new ProviderImpl(repositoryUrl, credentials == null ? null : credentials.getUserName(),
                credentials == null ? null : credentials.getPassword()));
    }

    /** For the user and password among the credentials (a java.net.PasswordAuthentication). */
    public static RepositoryConnector newRepositoryConnector(String repositoryUrl, Set credentials) throws JAXRException, WvcmException {
        for (Object credential : credentials) {
            if (credential instanceof PasswordAuthentication) {
                PasswordAuthentication pa = (PasswordAuthentication) credential;
                return newRepositoryConnector(repositoryUrl, new Credentials(pa.getUserName(), new String(pa.getPassword())));
            }
        }
        return newRepositoryConnector(repositoryUrl, (Credentials) null);
    }

    public static RepositoryConnector newRepositoryConnector(SyneNiaConnection connection) throws JAXRException, WvcmException {
        return new RepositoryConnector(new ProviderImpl(connection));
    }

    public static RepositoryConnector newRepositoryConnector(SyneNiaConnection connection, Credentials credentials)
            throws JAXRException, WvcmException {
        return newRepositoryConnector(connection.getQueryManagerURL() + ProviderImpl.REPOSITORY_SUFFIX, credentials);
    }
}
