/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.common): temporary
 * copies of uploaded content and URLs of local paths.
 */
package com.synenia.jaxr.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {

    private FileUtils() {
    }

    /** Copies the stream (and closes it) into a new temporary file with the suffix; its path. */
    public static String copyToTempfile(InputStream in, String suffix) throws IOException {
        File file = File.createTempFile("synenia", suffix.startsWith(".") ? suffix : "." + suffix);
        file.deleteOnExit();
        try (InputStream content = in) {
            Files.copy(content, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }

    /** The URL a string names: itself when it is one, else the file: URL of the local path. */
    public static URL getURLFromPath(String path) {
        try {
            URI uri = new URI(path);
            if (uri.getScheme() != null && uri.getScheme().length() > 1) {
                return uri.toURL();
            }
        } catch (Exception e) {
            // not a URL: a local path
        }
        try {
            return new File(path).toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(path, e);
        }
    }
}
