/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.common): reads a file
 * of the registry's repository, named by its URL, as the user of a connection.
 */
package com.synenia.jaxr.common;

import com.synenia.jaxr.JAXRAccessor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class URLWebDAVAccess {

    private final URLAccess access;

    public URLWebDAVAccess(URL url, JAXRAccessor jaxr) {
        this.access = new URLAccess(url, jaxr);
    }

    public InputStream getInputStream() throws IOException {
        return access.getInputStream();
    }
}
