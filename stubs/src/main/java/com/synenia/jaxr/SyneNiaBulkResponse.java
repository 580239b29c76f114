/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr): the response of a
 * find, save or delete. Every request of the stand-in is answered at once, so a response is never
 * partial; it fails when it carries exceptions.
 */
package com.synenia.jaxr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

public class SyneNiaBulkResponse implements BulkResponse {

    private final String requestId = UUID.randomUUID().toString();
    private final Collection collection;
    private final Collection<JAXRException> exceptions;

    public SyneNiaBulkResponse(Collection collection) {
        this(collection, new ArrayList<JAXRException>());
    }

    public SyneNiaBulkResponse(Collection collection, Collection<JAXRException> exceptions) {
        this.collection = collection;
        this.exceptions = exceptions;
    }

    public Collection getCollection() throws JAXRException {
        return collection;
    }

    /** The exceptions of the request, or null when it succeeded. */
    public Collection getExceptions() {
        return exceptions.isEmpty() ? null : exceptions;
    }

    public boolean isPartialResponse() {
        return false;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStatus() {
        return exceptions.isEmpty() ? STATUS_SUCCESS : STATUS_FAILURE;
    }

    public boolean isAvailable() {
        return true;
    }
}
