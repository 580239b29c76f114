/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.exceptions): a lock on a
 * registry object could not be had, another user holds it.
 */
package com.synenia.jaxr.exceptions;

import javax.xml.registry.JAXRException;

public class LockNotAvailableException extends JAXRException {

    private static final long serialVersionUID = 1L;

    public LockNotAvailableException(String message) {
        super(message);
    }

    public LockNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
