/*
 * Stand-in for the registry server's revision services (com.synenia.registry.revision): a revision
 * request failed or was refused.
 */
package com.synenia.registry.revision;

public class RevisionException extends Exception {

    private static final long serialVersionUID = 1L;

    public RevisionException(String message) {
        super(message);
    }

    public RevisionException(String message, Throwable cause) {
        super(message, cause);
    }
}
