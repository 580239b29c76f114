/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.util): the checked error
 * of the runtime's managers.
 */
package com.zallador.synenia.soalink.util;

public class SOALinkException extends Exception {

    private static final long serialVersionUID = 1L;

    public SOALinkException(String message) {
        super(message);
    }

    public SOALinkException(String message, Throwable cause) {
        super(message, cause);
    }
}
