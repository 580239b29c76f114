/*
 * Stand-in for the WebDAV client library org.apache.wvcm: a file of the stand-in registry's
 * repository, as read when this object was made. Reading a folder's content gives the listing the
 * repository serves for it: an HTML table whose first row links to the parent folder and each
 * further row to one member.
 */
package org.apache.wvcm;

import com.synenia.jaxr.RegistryStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.wvcm.AccessControlElement;
import javax.wvcm.ControllableResource;
import javax.wvcm.Location;
import javax.wvcm.PropertyNameList;
import javax.wvcm.Provider;
import javax.wvcm.Resource;
import javax.wvcm.WvcmException;
import javax.xml.registry.JAXRException;

/**
 * Wraps one path of a RegistryStore as a WVCM resource, holding the item looked up when the object
 * was made (null if none), so existence, dates, content type and length describe that snapshot.
 * Writing content or properties stores the item through the store and returns location.resource()
 * rather than this object, and unbinding removes the path from the store. ACL entries are stored
 * as strings, and reading them back splits each entry into a grant or deny word, a principal and
 * comma-separated privileges.
 */
public class ResourceImpl implements ControllableResource {

    protected final LocationImpl location;
    /** Null when nothing is stored at the location. */
    protected final RegistryStore.RepositoryItem item;
    private List<AccessControlElement> acl;

    ResourceImpl(LocationImpl location, RegistryStore.RepositoryItem item) {
        this.location = location;
        this.item = item;
    }

    public Location location() {
        return location;
    }

    public Provider provider() {
        return location.provider();
    }

    protected RegistryStore store() {
        return location.providerImpl().store();
    }

    protected String path() {
        return location.toString();
    }

    protected RegistryStore.RepositoryItem existing() throws WvcmException {
        if (item == null) {
            throw new WvcmException("No such resource", path(), WvcmException.ReasonCode.NOT_FOUND, null);
        }
        return item;
    }

    public Resource doReadProperties(PropertyNameList wantedPropertyList) throws WvcmException {
        Resource resource = location.resource();
        ((ResourceImpl) resource).existing();
        return resource;
    }

    public Resource doWriteProperties() throws WvcmException {
        RegistryStore.RepositoryItem stored = existing();
        if (acl != null) {
            stored.getAcl().clear();
            for (AccessControlElement ace : acl) {
                stored.getAcl().add(ace.toString());
            }
        }
        put(stored);
        return location.resource();
    }

    public void doUnbind() throws WvcmException {
        try {
            if (!store().removeRepositoryItem(path())) {
                throw new WvcmException("No such resource", path(), WvcmException.ReasonCode.NOT_FOUND, null);
            }
        } catch (JAXRException e) {
            throw new WvcmException("Cannot remove", path(), WvcmException.ReasonCode.WRITE_FAILED, e);
        }
    }

    public boolean exists() {
        return item != null;
    }

    public Resource doReadContent(PropertyNameList wantedPropertyList, OutputStream content) throws WvcmException {
        RegistryStore.RepositoryItem stored = existing();
        try {
            content.write(stored.isFolder() ? listing() : stored.getContent());
        } catch (IOException e) {
            throw new WvcmException("Cannot read", path(), WvcmException.ReasonCode.READ_FAILED, e);
        }
        return this;
    }

    private byte[] listing() {
        StringBuilder html = new StringBuilder("<html><body><table>");
        String parent = path().substring(0, Math.max(path().lastIndexOf('/'), 1));
        row(html, parent, "Parent Directory");
        for (String member : store().getRepositoryMembers(path(), false)) {
            row(html, member, member.substring(member.lastIndexOf('/') + 1));
        }
        return html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void row(StringBuilder html, String href, String text) {
        html.append("<TR><TD><A href=\"").append(escape(href)).append("\">").append(escape(text)).append("</A></TD></TR>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    public Resource doWriteContent(InputStream content, String contentType) throws WvcmException {
        if (item != null && item.isFolder()) {
            throw new WvcmException("A folder has no content", path(), WvcmException.ReasonCode.CONFLICT, null);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            content.transferTo(bytes);
            RegistryStore.RepositoryItem stored = item != null ? item
                    : new RegistryStore.RepositoryItem(null, null, location.providerImpl().getUserName());
            stored.setContent(bytes.toByteArray());
            stored.setContentType(contentType == null || contentType.isEmpty()
                    ? java.net.URLConnection.guessContentTypeFromName(path()) : contentType);
            put(stored);
        } catch (IOException e) {
            throw new WvcmException("Cannot read the content to write", path(), WvcmException.ReasonCode.WRITE_FAILED, e);
        }
        return location.resource();
    }

    protected void put(RegistryStore.RepositoryItem stored) throws WvcmException {
        try {
            store().putRepositoryItem(path(), stored);
        } catch (JAXRException e) {
            throw new WvcmException(e.getMessage(), path(), WvcmException.ReasonCode.CONFLICT, e);
        }
    }

    /** The last step of the path. */
    public String getDisplayName() {
        return path().substring(path().lastIndexOf('/') + 1);
    }

    public String getContentType() {
        return item == null ? null : item.getContentType();
    }

    public long getContentLength() {
        return item == null || item.isFolder() ? 0 : item.getContent().length;
    }

    public Date getCreationDate() {
        return item == null ? null : item.getCreated();
    }

    public Date getLastModified() {
        return item == null ? null : item.getLastModified();
    }

    /** The entries as stored (principals and privileges by name), or as set on this object. */
    public List<AccessControlElement> getAccessControlList() {
        if (acl != null || item == null) {
            return acl;
        }
        List<AccessControlElement> stored = new ArrayList<AccessControlElement>();
        for (String entry : item.getAcl()) {
            String[] parts = entry.split("\\|", 3);
            List<PrivilegeImpl> privileges = new ArrayList<PrivilegeImpl>();
            for (String privilege : parts[2].split(",")) {
                privileges.add(new PrivilegeImpl(location.providerImpl().location(privilege)));
            }
            stored.add(new AccessControlElement(new PrincipalImpl(location.providerImpl().location(parts[1])), privileges,
                    "grant".equals(parts[0])));
        }
        return stored;
    }

    public void setAccessControlList(List<AccessControlElement> acl) {
        this.acl = acl;
    }

    @Override
    public String toString() {
        return path();
    }
}
