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

public class SyneNiaExternalLink extends SyneNiaRegistryObject implements ExternalLink {

    private static final long serialVersionUID = 1L;

    private String externalURI;
    private boolean validateURI;

    public SyneNiaExternalLink(SyneNiaLifeCycleManager lcm) {
        super(lcm, "ExternalLink");
    }

    public String getExternalURI() {
        // Assets: a link kept as a repository path ("/a/b") is given as the repository's URL
        return externalURI != null && externalURI.startsWith("/") && lcm != null
                ? lcm.getRegistryService().getConnection().getQueryManagerURL()
                        + com.synenia.jaxr.common.WebDAVFolderBasics.WEBDAV_MARK + externalURI
                : externalURI;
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
        SyneNiaQueryManager qm = lcm.getRegistryService().getBusinessQueryManager();
        SyneNiaBusinessQuery query = qm.createSyneNiaBusinessQuery((Collection<String>) null, null);
        query.addComparison("cs:externalLinks/cs:externalLink", getKey().getId());
        return query.execute().getCollection();
    }

    @Override
    protected void writeFields(StringBuilder xml) {
        text(xml, "cs:externalURI", externalURI);
    }

    /** The repository path ("/a/b") of a link to the registry's repository, else the URI itself. */
    public String getRelativeURI() {
        return com.synenia.jaxr.common.WebDAVFolderBasics.getRelativeWebDAVName(externalURI);
    }
}
