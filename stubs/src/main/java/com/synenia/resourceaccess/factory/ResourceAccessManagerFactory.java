/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.factory):
 * makes the resource access manager that opens a connection to the stand-in registry.
 */
package com.synenia.resourceaccess.factory;

import com.synenia.resourceaccess.managers.ResourceAccessManager;

import java.util.Set;

public class ResourceAccessManagerFactory {

    public static ResourceAccessManagerFactory newInstance() {
        return new ResourceAccessManagerFactory();
    }

    /**
     * @param info what the connection is opened with: a java.util.Properties with the
     *             query-manager URL, a java.net.PasswordAuthentication, an SslProperties; or an
     *             open SyneNiaConnection to open another one like it
     */
    public ResourceAccessManager createResourceManager(Set<Object> info) {
        return new ResourceAccessManager(info);
    }
}
