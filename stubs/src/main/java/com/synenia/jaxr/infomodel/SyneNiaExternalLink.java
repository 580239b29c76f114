/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a link to a
 * URI outside the registry. The linked objects are those the registry holds with this link.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import java.net.URI;

public class SyneNiaExternalLink extends SyneNiaRegistryObject implements ExternalLink {

    private static final long serialVersionUID = 1L;

    private String externalURI;
    private boolean validateURI;

    public SyneNiaExternalLink(SyneNiaLifeCycleManager lcm) {
        super(lcm, "ExternalLink");
    }

    public String getExternalURI() {
        return externalURI;
    }

    public void setExternalURI(String externalURI) {
        this.externalURI = externalURI;
    }

    public boolean getValidateURI() {
        return validateURI;
    }

    public void setValidateURI(boolean validateURI) {
        this.validateURI = validateURI;
    }

    public Collection getLinkedObjects() throws JAXRException {
        if (lcm == null) {
            return new ArrayList<Object>();
        }
        SyneNiaQueryManager qm = (SyneNiaQueryManager) lcm.getRegistryService().getBusinessQueryManager();
        SyneNiaBusinessQuery query = qm.createSyneNiaBusinessQuery((Collection<String>) null, null);
        query.addComparison("cs:externalLinks/cs:externalLink/cs:key", getKey().getId());
        return query.execute().getCollection();
    }

    @Override
    protected void writeFields(StringBuilder xml) {
        text(xml, "cs:externalURI", externalURI);
    }

    // ---- added for the library (003_api)

    /** Marks the repository (WebDAV) part of a registry URL: the relative URI follows it. */
    private static final String REPOSITORY_PATH = "/ino:dav/ino:dav";

    /**
     * The URI relative to the registry's repository: what follows its repository path in the
     * external URI, or the path of a URI outside it; a relative URI is returned as it is.
     */
    public String getRelativeURI() {
        if (externalURI == null) {
            return null;
        }
        int at = externalURI.indexOf(REPOSITORY_PATH);
        if (at >= 0) {
            return externalURI.substring(at + REPOSITORY_PATH.length());
        }
        URI uri = URI.create(externalURI.replace(" ", "%20"));
        return uri.isAbsolute() ? uri.getRawPath() : externalURI;
    }
}
