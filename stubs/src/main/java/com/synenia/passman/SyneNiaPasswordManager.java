/*
 * Stand-in for the registry server's password manager client (com.synenia.passman): the passwords
 * the registry keeps under handles (for gateways, portals, report data sources ...), so that the
 * registry's objects hold only the handles.
 */
package com.synenia.passman;

import com.zallador.cst.util.security.Credentials;

public interface SyneNiaPasswordManager {

    boolean isPasswordPresent(String handle);

    /** The password kept under the handle, or null. */
    String retrievePassword(String handle);

    /** Keeps the password under the handle, acting as the user of the credentials. */
    void storePassword(Credentials credentials, String handle, String password) throws SyneNiaPasswordManagerException;

    void removePassword(Credentials credentials, String handle) throws SyneNiaPasswordManagerException;
}
