/*
 * Stand-in for the registry server's password manager client (com.synenia.passman): stores a
 * password through the password service of the server at a URL (host and port of the registry).
 * The stand-in's service is in-process: it keeps the password in the stand-in registry served on
 * that host and port (RegistryStore.forServer), for a user of that registry.
 */
package com.synenia.passman;

import com.synenia.jaxr.RegistryStore;

public final class ServiceClientUtil {

    private ServiceClientUtil() {
    }

    public static void storePassword(String userName, String userPassword, String handle, String password, String serverURL)
            throws SyneNiaPasswordManagerException {
        RegistryStore store = RegistryStore.forServer(serverURL);
        if (store == null) {
            throw new SyneNiaPasswordManagerException("No registry is served at " + serverURL);
        }
        new SyneNiaPasswordManagerFactory.KeptPasswords(store).keep(userName, userPassword, handle, password);
    }
}
