/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.exceptions): a registry
 * object was changed by someone else since it was read.
 */
package com.synenia.jaxr.exceptions;

import javax.xml.registry.JAXRException;

public class ObjectOutdatedException extends JAXRException {

    private static final long serialVersionUID = 1L;

    public ObjectOutdatedException(String message) {
        super(message);
    }

    public ObjectOutdatedException(String message, Throwable cause) {
        super(message, cause);
    }
}
