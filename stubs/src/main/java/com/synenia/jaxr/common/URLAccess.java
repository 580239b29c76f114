/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.common): reads a
 * document from a URL. A URL of the stand-in registry's repository is read from the repository
 * (as the connection's user, or the user and password given); others are opened with the user and
 * password as basic authentication.
 */
package com.synenia.jaxr.common;

import com.synenia.jaxr.JAXRAccessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import javax.wvcm.Provider;
import javax.wvcm.WvcmException;
import javax.xml.registry.JAXRException;

import org.apache.wvcm.ProviderImpl;

public class URLAccess {

    private final URL url;
    private final String user;
    private final String password;
    private final JAXRAccessor jaxr;
    private boolean copyHttpResource;

    public URLAccess(URL url, JAXRAccessor jaxr) throws JAXRException {
        this(url, jaxr.getUser(), jaxr.getPassword(), jaxr);
    }

    public URLAccess(URL url, String user, String password) {
        this(url, user, password, (JAXRAccessor) null);
    }

    /** The SSL properties are those of the registry connection; the JVM's settings serve here. */
    public URLAccess(URL url, String user, String password, Properties sslProperties) {
        this(url, user, password, (JAXRAccessor) null);
    }

    private URLAccess(URL url, String user, String password, JAXRAccessor jaxr) {
        this.url = url;
        this.user = user;
        this.password = password;
        this.jaxr = jaxr;
    }

    /** Whether an HTTP document is read in full at once (getInputStream then holds a copy). */
    public void setCopyHttpResource(boolean copyHttpResource) {
        this.copyHttpResource = copyHttpResource;
    }

    public URL getURL() {
        return url;
    }

    public InputStream getInputStream() throws IOException {
        String s = url.toString();
        if (WebDAVFolderBasics.isWebDAVAddress(s)) {
            return readRepository(s);
        }
        URLConnection connection = url.openConnection();
        if (user != null && !user.isEmpty() && s.startsWith("http")) {
            String token = user + ":" + (password == null ? "" : password);
            connection.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)));
        }
        InputStream in = connection.getInputStream();
        if (copyHttpResource) {
            try (InputStream content = in) {
                return new ByteArrayInputStream(content.readAllBytes());
            }
        }
        return in;
    }

    private InputStream readRepository(String s) throws IOException {
        try {
            Provider provider = jaxr != null
                    ? new ProviderImpl(jaxr.getConnection())
                    : new ProviderImpl(WebDAVFolderBasics.getRegistryUrl(s) + WebDAVFolderBasics.WEBDAV_MARK, user, password);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            provider.contextLocation(WebDAVFolderBasics.getRelativeWebDAVName(s)).controllableResource().doReadContent(null, out);
            return new ByteArrayInputStream(out.toByteArray());
        } catch (WvcmException e) {
            throw new IOException("Cannot read " + s + ": " + e.getMessage(), e);
        }
    }
}
