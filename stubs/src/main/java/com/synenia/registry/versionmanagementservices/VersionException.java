/*
 * Stand-in for the registry server's version management services
 * (com.synenia.registry.versionmanagementservices): a version request failed or was refused.
 */
package com.synenia.registry.versionmanagementservices;

public class VersionException extends Exception {

    private static final long serialVersionUID = 1L;

    public VersionException(String message) {
        super(message);
    }

    public VersionException(String message, Throwable cause) {
        super(message, cause);
    }
}
