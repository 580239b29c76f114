/*
 * Stand-in for the registry server's lifecycle management API (com.synenia.lcmapi): a lifecycle
 * request failed or was refused.
 */
package com.synenia.lcmapi;

public class LCMException extends Exception {

    private static final long serialVersionUID = 1L;

    public LCMException(String message) {
        super(message);
    }

    public LCMException(String message, Throwable cause) {
        super(message, cause);
    }

    public LCMException(Throwable cause) {
        super(cause);
    }
}
