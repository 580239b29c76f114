/*
 * Stand-in for the registry server's version management services: gives the version manager of a
 * connection.
 */
package com.synenia.registry.versionmanagementservices;

import com.synenia.jaxr.JAXRAccessor;

public final class VersionManagerFactory {

    private VersionManagerFactory() {
    }

    public static VersionManager getInstance(JAXRAccessor accessor) {
        return new VersionManager(accessor);
    }
}
