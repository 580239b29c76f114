/*
 * Stand-in for the registry server's password manager client (com.synenia.passman): a failure to
 * reach, read or change the passwords the registry keeps.
 */
package com.synenia.passman;

public class SyneNiaPasswordManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public SyneNiaPasswordManagerException(String message) {
        super(message);
    }

    public SyneNiaPasswordManagerException(String message, Throwable cause) {
        super(message, cause);
    }

    public SyneNiaPasswordManagerException(Throwable cause) {
        super(cause);
    }
}
