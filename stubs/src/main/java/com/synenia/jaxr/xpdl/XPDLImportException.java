/*
 * Stand-in for the registry server's XPDL importer (com.synenia.jaxr.xpdl): an XPDL document that
 * cannot be read or registered.
 */
package com.synenia.jaxr.xpdl;

public class XPDLImportException extends Exception {

    private static final long serialVersionUID = 1L;

    public XPDLImportException(String message) {
        super(message);
    }

    public XPDLImportException(String message, Throwable cause) {
        super(message, cause);
    }
}
