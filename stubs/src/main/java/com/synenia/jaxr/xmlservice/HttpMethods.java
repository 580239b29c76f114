/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice): the
 * HTTP methods a REST resource accepts.
 */
package com.synenia.jaxr.xmlservice;

public enum HttpMethods {
    GET, POST, PUT, DELETE;

    /** The method's name as HTTP writes it. */
    public String getStringValue() {
        return name();
    }
}
