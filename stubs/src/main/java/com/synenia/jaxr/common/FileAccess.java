/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.common): a document to
 * import, named by a URL or a local path, with the user and password to read it. A local path is
 * given as a file: URL by getFileURI and as given by getOrigFileURI.
 */
package com.synenia.jaxr.common;

public class FileAccess {

    private final String uri;
    private final String user;
    private final String password;

    public FileAccess(String uri, String user, String password) {
        this.uri = uri;
        this.user = user;
        this.password = password;
    }

    public String getFileURI() {
        return FileUtils.getURLFromPath(uri).toString();
    }

    public String getOrigFileURI() {
        return uri;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
