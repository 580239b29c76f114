/*
 * Stand-in for the registry server's password manager client (com.synenia.passman): gives the
 * password manager of a registry. The client passes the password manager's configuration and
 * master password files (scPassMan.config.xml and mpw.dat from the folder named by the system
 * property com.zallador.synenia.passman.dir); the stand-in requires both but does not read them:
 * the passwords are kept by the stand-in registry of the URL (RegistryStore.getKeptPassword). A
 * password is stored or removed only for a user of that registry, checked by user name and password.
 */
package com.synenia.passman;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.zallador.cst.util.security.Credentials;

import java.io.InputStream;
import java.util.Properties;

import javax.xml.registry.JAXRException;

public final class SyneNiaPasswordManagerFactory {

    private SyneNiaPasswordManagerFactory() {
    }

    public static SyneNiaPasswordManager getPasswordManager(InputStream configuration, InputStream masterPassword,
            String tempDir, String repositoryURL, Properties sslProperties) throws SyneNiaPasswordManagerException {
        if (configuration == null || masterPassword == null) {
            throw new SyneNiaPasswordManagerException("The password manager's configuration or master password is missing");
        }
        try {
            return new KeptPasswords(RegistryStore.forUrl(repositoryURL));
        } catch (JAXRException e) {
            throw new SyneNiaPasswordManagerException(e);
        }
    }

    /** The password manager of the registry of the connection. */
    public static SyneNiaPasswordManager getPasswordManager(SyneNiaConnection connection) throws SyneNiaPasswordManagerException {
        try {
            return new KeptPasswords(RegistryStore.forUrl(connection.getQueryManagerURL()));
        } catch (JAXRException e) {
            throw new SyneNiaPasswordManagerException(e);
        }
    }

    /** The passwords a registry store keeps. */
    static final class KeptPasswords implements SyneNiaPasswordManager {

        private final RegistryStore store;

        KeptPasswords(RegistryStore store) {
            this.store = store;
        }

        public boolean isPasswordPresent(String handle) {
            return store.getKeptPassword(handle) != null;
        }

        public String retrievePassword(String handle) {
            return store.getKeptPassword(handle);
        }

        public void storePassword(Credentials credentials, String handle, String password)
                throws SyneNiaPasswordManagerException {
            keep(credentials.getUserName(), credentials.getPassword(), handle, password);
        }

        public void removePassword(Credentials credentials, String handle) throws SyneNiaPasswordManagerException {
            keep(credentials.getUserName(), credentials.getPassword(), handle, null);
        }

        void keep(String userName, String userPassword, String handle, String password) throws SyneNiaPasswordManagerException {
            if (!store.checkPassword(userName, userPassword)) {
                throw new SyneNiaPasswordManagerException("Wrong user name or password for " + userName);
            }
            try {
                store.setKeptPassword(handle, password);
            } catch (JAXRException e) {
                throw new SyneNiaPasswordManagerException(e);
            }
        }
    }
}
