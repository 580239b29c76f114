/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr): an extrinsic object,
 * a registry entry that holds a repository item (its content) with a MIME type. The content is
 * read in full when set and kept with the object.
 */
package com.synenia.jaxr;

import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.ExtrinsicObject;

public class SyneNiaExtrinsicObject extends SyneNiaRegistryEntry implements ExtrinsicObject {

    private static final long serialVersionUID = 1L;

    private String mimeType = "application/octet-stream";
    private boolean opaque;
    private byte[] content;

    public SyneNiaExtrinsicObject(SyneNiaLifeCycleManager lcm) {
        super(lcm, "ExtrinsicObject");
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isOpaque() {
        return opaque;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public DataHandler getRepositoryItem() {
        if (content == null) {
            return null;
        }
        final byte[] bytes = content;
        return new DataHandler(new DataSource() {
            public InputStream getInputStream() {
                return new ByteArrayInputStream(bytes);
            }

            public OutputStream getOutputStream() throws IOException {
                throw new IOException("repository item is read-only");
            }

            public String getContentType() {
                return mimeType;
            }

            public String getName() {
                return getKey().toString();
            }
        });
    }

    public void setRepositoryItem(DataHandler repositoryItem) throws JAXRException {
        if (repositoryItem == null) {
            content = null;
            return;
        }
        try (InputStream in = repositoryItem.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            content = out.toByteArray();
            if (repositoryItem.getContentType() != null) {
                mimeType = repositoryItem.getContentType();
            }
        } catch (IOException e) {
            throw new JAXRException(e);
        }
    }

    @Override
    protected void writeFields(StringBuilder xml) {
        super.writeFields(xml);
        text(xml, "cs:mimeType", mimeType);
    }

    // ---- added for the library (003_api)

    /** The first external link of this object (where its content is kept), or null. */
    public ExternalLink getExternalLink() {
        Collection<?> links = getExternalLinks();
        return links.isEmpty() ? null : (ExternalLink) links.iterator().next();
    }
}
