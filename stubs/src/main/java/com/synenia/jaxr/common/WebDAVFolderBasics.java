/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.common): URLs of the
 * registry's repository (<registry URL>/ino:dav/ino:dav/<path>).
 */
package com.synenia.jaxr.common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class WebDAVFolderBasics {

    /** What marks a URL as one of the repository. */
    public static final String WEBDAV_MARK = "/ino:dav/ino:dav";

    private WebDAVFolderBasics() {
    }

    public static boolean isWebDAVAddress(String uri) {
        return uri != null && uri.contains(WEBDAV_MARK);
    }

    /** The decoded path after the repository root ("/a/b"); the string itself when no such URL. */
    public static String getRelativeWebDAVName(String uri) {
        if (!isWebDAVAddress(uri)) {
            return uri;
        }
        String path = uri.substring(uri.indexOf(WEBDAV_MARK) + WEBDAV_MARK.length());
        try {
            path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // keep the path as it is
        }
        return path.startsWith("/") || path.isEmpty() ? path : "/" + path;
    }

    /** The registry (query manager) URL part of a repository URL. */
    public static String getRegistryUrl(String uri) {
        return uri.substring(0, uri.indexOf(WEBDAV_MARK));
    }
}
