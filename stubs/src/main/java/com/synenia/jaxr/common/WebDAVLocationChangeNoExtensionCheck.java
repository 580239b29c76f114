/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.common): a document of
 * the repository prepared for display at a URL: the relative locations it imports or includes
 * (location="..." and schemaLocation="..." of WSDL and XML schema files) are made absolute against
 * that URL, whatever the file's extension. Other content is left as it is.
 */
package com.synenia.jaxr.common;

import com.synenia.jaxr.JAXRAccessor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebDAVLocationChangeNoExtensionCheck {

    private static final Pattern LOCATION = Pattern.compile("\\b((?:schemaL|l)ocation)(\\s*=\\s*)([\"'])([^\"']*)\\3");

    private final byte[] fileBytes;

    public WebDAVLocationChangeNoExtensionCheck(JAXRAccessor jaxr, InputStream content, String displayURL) throws IOException {
        byte[] bytes;
        try (InputStream in = content) {
            bytes = in.readAllBytes();
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.trim().startsWith("<")) {
            URI base = URI.create(displayURL.replace(" ", "%20"));
            Matcher m = LOCATION.matcher(text);
            StringBuffer changed = new StringBuffer();
            while (m.find()) {
                String location = m.group(4);
                String absolute = location;
                try {
                    if (!location.isEmpty() && !URI.create(location.replace(" ", "%20")).isAbsolute()) {
                        absolute = base.resolve(location.replace(" ", "%20")).toString();
                    }
                } catch (IllegalArgumentException e) {
                    // not a URI: left as it is
                }
                m.appendReplacement(changed, Matcher.quoteReplacement(m.group(1) + m.group(2) + m.group(3) + absolute + m.group(3)));
            }
            m.appendTail(changed);
            bytes = changed.toString().getBytes(StandardCharsets.UTF_8);
        }
        this.fileBytes = bytes;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }
}
