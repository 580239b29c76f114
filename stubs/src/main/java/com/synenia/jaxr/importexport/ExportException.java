/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.importexport): a
 * failure reported for one object of an import, export or policy run.
 */
package com.synenia.jaxr.importexport;

public class ExportException extends Exception {

    private static final long serialVersionUID = 1L;

    public ExportException(String message) {
        super(message);
    }

    public ExportException(String message, Throwable cause) {
        super(message, cause);
    }
}
