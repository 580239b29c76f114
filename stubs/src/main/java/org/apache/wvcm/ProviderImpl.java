/*
 * Stand-in for the WebDAV client library org.apache.wvcm (not served by Maven Central): the
 * provider of the stand-in registry's repository. The repository's files and folders are kept in
 * the RegistryStore of the registry, so every connection to the registry sees them. A provider is
 * opened for a logged-on connection, or for a repository URL (<query manager URL>/ino:dav/ino:dav)
 * with a user and password that the registry checks.
 */
package org.apache.wvcm;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;

import javax.wvcm.Location;
import javax.wvcm.Provider;
import javax.wvcm.WvcmException;
import javax.xml.registry.JAXRException;

public class ProviderImpl implements Provider {

    /** What the repository URL adds to the registry's query manager URL. */
    public static final String REPOSITORY_SUFFIX = "/ino:dav/ino:dav";

    private final RegistryStore store;
    private final String repositoryUrl;
    private final String userName;

    /** A provider for the user logged on to the connection. */
    public ProviderImpl(SyneNiaConnection connection) throws WvcmException {
        this.repositoryUrl = connection.getQueryManagerURL() + REPOSITORY_SUFFIX;
        try {
            if (connection.getUser() == null) {
                throw new WvcmException("No user has logged on to the connection", repositoryUrl,
                        WvcmException.ReasonCode.FORBIDDEN, null);
            }
            this.store = RegistryStore.forUrl(connection.getQueryManagerURL());
            this.userName = connection.getUser().getName().getValue();
        } catch (JAXRException e) {
            throw new WvcmException("Cannot open the repository", repositoryUrl, WvcmException.ReasonCode.FORBIDDEN, e);
        }
    }

    /** A provider for the repository at the URL, for the user if the registry accepts the password. */
    public ProviderImpl(String repositoryUrl, String userName, String password) throws WvcmException {
        String url = repositoryUrl.endsWith("/") ? repositoryUrl.substring(0, repositoryUrl.length() - 1) : repositoryUrl;
        if (!url.endsWith(REPOSITORY_SUFFIX)) {
            throw new WvcmException("Not a repository URL", repositoryUrl, WvcmException.ReasonCode.NOT_FOUND, null);
        }
        this.repositoryUrl = url;
        this.userName = userName;
        try {
            this.store = RegistryStore.forUrl(url.substring(0, url.length() - REPOSITORY_SUFFIX.length()));
            store.authenticate(userName, password == null ? null : password.toCharArray());
        } catch (JAXRException e) {
            throw new WvcmException("Cannot open the repository", repositoryUrl, WvcmException.ReasonCode.FORBIDDEN, e);
        }
    }

    public Location location(String string) {
        return new LocationImpl(this, string);
    }

    public Location contextLocation(String relativePath) {
        return new LocationImpl(this, RegistryStore.repositoryPath(relativePath));
    }

    public String getRepositoryUrl() {
        return repositoryUrl;
    }

    public String getUserName() {
        return userName;
    }

    RegistryStore store() {
        return store;
    }
}
