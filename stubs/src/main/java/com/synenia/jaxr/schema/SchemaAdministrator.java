/*
 * Stand-in for the registry server's schema importer (com.synenia.jaxr.schema): finds the XMLSchema
 * assets the registry holds, by target namespace and name, and their documents.
 */
package com.synenia.jaxr.schema;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.webservice.WebServiceFileUtils;

import java.util.Iterator;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryObject;

public class SchemaAdministrator {

    private final JAXRAccessor jaxr;

    public SchemaAdministrator(JAXRAccessor jaxr) {
        this.jaxr = jaxr;
    }

    /**
     * The schema the registry holds for the document at the URI: same target namespace, named as
     * the original file name (else the document's file name); null when there is none.
     */
    public RegistryObject getSchemaObject(String fileUri, String originalName, String user, String password) throws Exception {
        byte[] content = ImportSupport.read(jaxr, fileUri, user, password);
        String namespace = SchemaImporter.parse(content).getDocumentElement().getAttribute("targetNamespace");
        String name = originalName != null && !originalName.isEmpty() ? originalName : WebServiceFileUtils.getLocalFilename(fileUri);
        List<RegistryObject> found = findSchemas(namespace, name);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The XMLSchema assets of the target namespace and name. */
    public List<RegistryObject> findSchemas(String namespace, String name) throws JAXRException {
        return ImportSupport.find(jaxr.getConnection(), "{" + ImportSupport.SCHEMA_NS + "}XMLSchema", ImportSupport.nameIs(name),
                ImportSupport.schemeValueIs(ImportSupport.NAMESPACE_SCHEME, namespace));
    }

    /** The link to the schema's document (its first external link), or null. */
    public ExternalLink getSchemaExternalLink(RegistryObject schema) throws JAXRException {
        Iterator<?> links = schema.getExternalLinks().iterator();
        return links.hasNext() ? (ExternalLink) links.next() : null;
    }
}
