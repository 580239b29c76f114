/*
 * Stand-in for the registry server's schema importer (com.synenia.jaxr.schema): registers an XML
 * schema document as an XMLSchema asset: named as given (else by its original file name), classified
 * by its target namespace, with a copy of the document in the repository (its external link), and
 * with "Uses" associations to the schemas it imports, includes or redefines (schemaLocation), which
 * are registered the same way. A referenced schema the registry already holds (same namespace and
 * file name) is reused, overwritten (overwrite imports) or asked about (interactive runs). The main
 * schema may be attached to an existing XMLSchema asset (its id), as a new version if asked.
 */
package com.synenia.jaxr.schema;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.webservice.DocumentResolver;
import com.synenia.jaxr.webservice.WSDLCallbackException;
import com.synenia.jaxr.webservice.WSDLCallbackParameters;
import com.synenia.jaxr.webservice.WebServiceObjects;
import com.synenia.jaxr.webservice.WsdlImportFileTable;
import com.synenia.jaxr.webservice.WsdlImportParameters;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SchemaImporter {

    /** The object type of XML schemas. */
    public static final String XML_SCHEMA_TYPE = "uddi:1e494340-e8fd-11dc-9738-fd9882af14c3";

    private final String xsdURI;
    private final JAXRAccessor jaxr;
    private final WsdlImportFileTable table;
    private String user;
    private String password;
    private String schemaName;
    private String attachSchemaId;
    private boolean createVersion;
    private String originalFilename;
    private String userVersion;
    private WebServiceObjects objects;

    public SchemaImporter(String xsdURI, JAXRAccessor jaxr, WsdlImportFileTable table) {
        this.xsdURI = xsdURI;
        this.jaxr = jaxr;
        this.table = table != null ? table : new WsdlImportFileTable(jaxr);
    }

    public void setXsdAccessAuthentication(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /** The stand-in registry keeps no submitting organizations: the schema belongs to its saver. */
    public void setSubmittingOrganization(Organization organization) {
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public void setAttachSchemaId(String attachSchemaId) {
        this.attachSchemaId = attachSchemaId;
    }

    public void setCreateVersion(boolean createVersion) {
        this.createVersion = createVersion;
    }

    public void setOriginalFilename(String originalFilename) {
        this.originalFilename = originalFilename;
        table.setOriginalSchemaFilename(originalFilename);
    }

    public void setUserVersion(String userVersion) {
        this.userVersion = userVersion;
    }

    /** Reads the schema and prepares the objects to register (getObjects). */
    public void prepareRegistrator() throws Exception {
        DocumentResolver resolver = new DocumentResolver(jaxr, table, user, password);
        DocumentResolver.ImportedDocument main = resolver.main(xsdURI, originalFilename);
        objects = new WebServiceObjects();
        RegistryEntry existing = attachSchemaId == null ? null
                : (RegistryEntry) jaxr.getQMgr().getRegistryObject(attachSchemaId);
        RegistryObject schema = importSchema(resolver, main, objects, schemaName, existing, createVersion);
        if (userVersion != null && schema instanceof RegistryEntry) {
            ((SyneNiaRegistryEntry) schema).setUserVersion(userVersion);
        }
    }

    public WebServiceObjects getObjects() throws Exception {
        if (objects == null) {
            prepareRegistrator();
        }
        return objects;
    }

    public void saveAndCleanup(WebServiceObjects objects) throws JAXRException {
        save(jaxr, objects);
        this.objects = null;
    }

    /** Registers the schema: prepares and saves it. */
    public void add() throws Exception {
        saveAndCleanup(getObjects());
    }

    /** Saves the prepared objects and deletes those they replace. */
    public static void save(JAXRAccessor jaxr, WebServiceObjects objects) throws JAXRException {
        JAXRBasics.analyseBulkResponse(jaxr.getLCMgr().saveObjects(new ArrayList<RegistryObject>(objects.getImportObjects())));
        if (!objects.getObsoleteKeys().isEmpty()) {
            jaxr.getLCMgr().deleteObjects(objects.getObsoleteKeys());
        }
    }

    /**
     * Registers one schema document (and those it references) into the objects; the schema
     * object. existing: the asset to update (a new version of it if createVersion), or null.
     */
    public RegistryObject importSchema(DocumentResolver resolver, DocumentResolver.ImportedDocument doc,
            WebServiceObjects objects, String name, RegistryEntry existing, boolean createVersion) throws Exception {
        Element root = parse(doc.content).getDocumentElement();
        String namespace = root.getAttribute("targetNamespace");
        String displayName = name != null && !name.isEmpty() ? name : doc.fileName;
        Connection connection = jaxr.getConnection();
        RegistryEntry schema = ImportSupport.createAsset(connection, "XMLSchema", XML_SCHEMA_TYPE);
        if (existing != null && createVersion) {
            ((SyneNiaRegistryEntry) schema).setMajorVersion(existing.getMajorVersion() + 1);
            ImportSupport.associate(connection, schema, existing,
                    JAXRBasics.getAssociationType(jaxr.getQMgr(), "Supersedes").getKey().getId());
        } else if (existing != null) {
            schema.setKey(existing.getKey());
            schema.setDescription(existing.getDescription());
            for (Object link : existing.getExternalLinks()) {
                objects.addObsolete(((ExternalLink) link).getKey());
            }
        }
        schema.setName(jaxr.getLCMgr().createInternationalString(displayName));
        ImportSupport.classifyUnderScheme(connection, schema, ImportSupport.NAMESPACE_SCHEME, "schema namespace", namespace);
        String url = ImportSupport.storeDocument(jaxr, schema.getKey().getId(), doc.fileName, doc.content, "text/xml");
        ExternalLink link = ImportSupport.createExternalLink(connection, url, doc.fileName, "XML schema document");
        schema.addExternalLink(link);
        table.putImported(doc.location, schema);
        objects.addImportObject(schema);
        objects.addImportObject(link);
        for (RegistryObject referenced : importReferencedSchemas(resolver, doc.location, root, objects)) {
            ImportSupport.associate(connection, schema, referenced, usesType());
        }
        return schema;
    }

    /** Registers the schemas an element's xsd:import, xsd:include and xsd:redefine children name; those schemas. */
    public List<RegistryObject> importReferencedSchemas(DocumentResolver resolver, String parentLocation, Element schemaElement,
            WebServiceObjects objects) throws Exception {
        List<RegistryObject> referenced = new ArrayList<RegistryObject>();
        NodeList children = schemaElement.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (!(children.item(i) instanceof Element)) {
                continue;
            }
            Element child = (Element) children.item(i);
            String local = child.getLocalName();
            String location = child.getAttribute("schemaLocation");
            if (!XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(child.getNamespaceURI()) || location.isEmpty()
                    || !("import".equals(local) || "include".equals(local) || "redefine".equals(local))) {
                continue;
            }
            RegistryObject schema = importReferenced(resolver, parentLocation, location, objects);
            if (schema != null && !referenced.contains(schema)) {
                referenced.add(schema);
            }
        }
        return referenced;
    }

    private RegistryObject importReferenced(DocumentResolver resolver, String parentLocation, String importPath,
            WebServiceObjects objects) throws Exception {
        RegistryObject known = table.getImported(DocumentResolver.resolve(parentLocation, importPath));
        if (known != null) {
            return known;
        }
        DocumentResolver.ImportedDocument doc = resolver.imported(parentLocation, importPath);
        if (doc == null) {
            return null;
        }
        if (doc.reuseObject != null) {
            table.putImported(doc.location, doc.reuseObject);
            return doc.reuseObject;
        }
        String namespace = parse(doc.content).getDocumentElement().getAttribute("targetNamespace");
        List<RegistryObject> held = new SchemaAdministrator(jaxr).findSchemas(namespace, doc.fileName);
        RegistryEntry existing = held.isEmpty() ? null : (RegistryEntry) held.get(0);
        WsdlImportParameters.Resolution resolution = doc.resolution;
        if (existing != null && resolution == null && !table.isOverwriteImports()) {
            if (table instanceof WsdlImportParameters && ((WsdlImportParameters) table).isInteractiveResolution()) {
                throw new WSDLCallbackException(WSDLCallbackException.CALLBACK_EVENT_REUSE,
                        new WSDLCallbackParameters(importPath, doc.location, held));
            }
            table.putImported(doc.location, existing);
            return existing;
        }
        boolean version = resolution != null && resolution.createVersion;
        return importSchema(resolver, doc, objects, null, existing, version);
    }

    private String usesType() throws JAXRException {
        return JAXRBasics.getAssociationType(jaxr.getQMgr(), "Uses").getKey().getId();
    }

    static Document parse(byte[] content) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(content));
    }
}
