/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): reading
 * documents and naming them.
 */
package com.synenia.jaxr.webservice;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class WebServiceFileUtils {

    private WebServiceFileUtils() {
    }

    /** The whole stream (closed afterwards) as UTF-8 text. */
    public static StringBuffer getContentFromStream(InputStream in) throws IOException {
        try (InputStream content = in) {
            return new StringBuffer(new String(content.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The last step of a path or URL, without query; "" for null. */
    public static String getLocalFilename(String location) {
        if (location == null) {
            return "";
        }
        String path = location.replace('\\', '/');
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
