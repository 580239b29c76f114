/*
 * Stand-in for the registry server's repository client (com.synenia.util): files and folders of the
 * registry's WebDAV repository, through a javax.wvcm provider opened for a user. A path is taken
 * relative to the repository root, or as a full URL under the repository URL.
 */
package com.synenia.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.wvcm.AccessControlElement;
import javax.wvcm.ControllableResource;
import javax.wvcm.Folder;
import javax.wvcm.Location;
import javax.wvcm.Provider;
import javax.wvcm.Resource;
import javax.wvcm.WvcmException;

public class RepositoryConnector {

    private final Provider provider;

    RepositoryConnector(Provider provider) {
        this.provider = provider;
    }

    public Provider getProvider() {
        return provider;
    }

    /** The URL of the repository root. */
    public String getRepositoryUrl() {
        return provider.getRepositoryUrl();
    }

    private Location location(String path) throws WvcmException {
        String root = provider.getRepositoryUrl();
        return provider.contextLocation(path.startsWith(root) ? path.substring(root.length()) : path);
    }

    /** Creates the folder (with the folders above it when createParents is set, else they must exist). */
    public void createFolder(String path, boolean createParents) throws WvcmException {
        createFolder(path, null, createParents);
    }

    @SuppressWarnings("unchecked")
    public void createFolder(String path, List acl, boolean createParents) throws WvcmException {
        requireParent(path, createParents);
        Folder folder = location(path).folder().doCreateResource();
        writeAcl(folder, acl);
    }

    public void createResource(InputStream content, String contentType, String path, boolean overwrite)
            throws WvcmException {
        createResource(content, contentType, path, null, overwrite);
    }

    /** Writes the file; an existing one is replaced only with overwrite set. */
    public void createResource(InputStream content, String contentType, String path, List acl, boolean overwrite)
            throws WvcmException {
        ControllableResource resource = location(path).controllableResource();
        if (!overwrite && resource.exists()) {
            throw new WvcmException("The resource exists already", path, WvcmException.ReasonCode.CONFLICT, null);
        }
        Resource written = resource.doWriteContent(content, contentType == null || contentType.isEmpty() ? null : contentType);
        writeAcl(written, acl);
    }

    @SuppressWarnings("unchecked")
    private static void writeAcl(Resource resource, List acl) throws WvcmException {
        if (acl != null) {
            resource.setAccessControlList((List<AccessControlElement>) acl);
            resource.doWriteProperties();
        }
    }

    private void requireParent(String path, boolean createParents) throws WvcmException {
        String relative = location(path).toString();
        int slash = relative.lastIndexOf('/');
        if (!createParents && slash > 0 && !resourceExists(relative.substring(0, slash))) {
            throw new WvcmException("No folder above", path, WvcmException.ReasonCode.CONFLICT, null);
        }
    }

    public InputStream obtainResource(String path) throws WvcmException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        obtainResource(path, content);
        return new ByteArrayInputStream(content.toByteArray());
    }

    public void obtainResource(String path, OutputStream content) throws WvcmException {
        location(path).controllableResource().doReadContent(null, content);
    }

    public String obtainContentType(String path) throws WvcmException {
        return location(path).resource().doReadProperties(null).getContentType();
    }

    public boolean resourceExists(String path) throws WvcmException {
        return location(path).resource().exists();
    }

    public void removeResource(String path) throws WvcmException {
        location(path).resource().doUnbind();
    }

    /** Copies a file; an existing target is replaced only with overwrite set. */
    public void copyResource(String source, String target, boolean overwrite) throws WvcmException {
        createResource(obtainResource(source), obtainContentType(source), target, overwrite);
    }
}
