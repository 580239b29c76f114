/*
 * Stand-in for the registry server's BPEL importer (com.synenia.jaxr.bpel): registers a BPEL
 * process document (WS-BPEL 2.0 or BPEL4WS 1.1) as a BPELProcess asset named after the process,
 * classified by its target namespace, with its partner links (slot partnerLinks) and a copy of the
 * document in the repository (its external link); the WSDL documents it imports are registered
 * as WebServiceRegistrator does, the process using ("Uses") their services.
 */
package com.synenia.jaxr.bpel;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.webservice.DocumentResolver;
import com.synenia.jaxr.webservice.WebServiceObjects;
import com.synenia.jaxr.webservice.WebServiceRegistrator;
import com.synenia.jaxr.webservice.WsdlImportFileTable;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BPELRegistrator {

    public static final String BPEL_PROCESS_TYPE = "uddi:fa8f3bb0-4305-11db-b6dd-927fc684ea80";
    public static final String PARTNER_LINKS_SLOT = "{" + ImportSupport.SCHEMA_NS + "}partnerLinks";

    private final String bpelURI;
    private final JAXRAccessor jaxr;
    private Organization organization;
    private String originalFilename;
    private String userVersion;
    private String description;

    public BPELRegistrator(String bpelURI, JAXRAccessor jaxr) {
        this.bpelURI = bpelURI;
        this.jaxr = jaxr;
    }

    public void setSubmittingOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setOriginalFilename(String originalFilename) {
        this.originalFilename = originalFilename;
    }

    public void setUserVersion(String userVersion) {
        this.userVersion = userVersion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void register() throws Exception {
        saveAndCleanup(getObjects());
    }

    public void saveAndCleanup(BPELObjects objects) throws JAXRException {
        JAXRBasics.analyseBulkResponse(jaxr.getLCMgr().saveObjects(new ArrayList<RegistryObject>(objects.getImportObjects())));
    }

    public BPELObjects getObjects() throws Exception {
        Connection connection = jaxr.getConnection();
        DocumentResolver resolver = new DocumentResolver(jaxr, new WsdlImportFileTable(jaxr), null, null);
        DocumentResolver.ImportedDocument doc = resolver.main(bpelURI, originalFilename);
        Element process = parse(doc.content);
        RegistryEntry entry = ImportSupport.createAsset(connection, "BPELProcess", BPEL_PROCESS_TYPE);
        entry.setName(jaxr.getLCMgr().createInternationalString(process.getAttribute("name")));
        if (description != null) {
            entry.setDescription(jaxr.getLCMgr().createInternationalString(description));
        }
        ((SyneNiaRegistryEntry) entry).setUserVersion(userVersion);
        ImportSupport.classifyUnderScheme(connection, entry, ImportSupport.NAMESPACE_SCHEME, "process namespace",
                process.getAttribute("targetNamespace"));
        List<String> partnerLinks = new ArrayList<String>();
        NodeList links = process.getElementsByTagNameNS("*", "partnerLink");
        for (int i = 0; i < links.getLength(); i++) {
            partnerLinks.add(((Element) links.item(i)).getAttribute("name"));
        }
        if (!partnerLinks.isEmpty()) {
            entry.addSlot(jaxr.getLCMgr().createSlot(PARTNER_LINKS_SLOT, partnerLinks, null));
        }
        String url = ImportSupport.storeDocument(jaxr, entry.getKey().getId(), doc.fileName, doc.content, "text/xml");
        ExternalLink link = ImportSupport.createExternalLink(connection, url, doc.fileName, "BPEL process document");
        entry.addExternalLink(link);

        BPELObjects objects = new BPELObjects();
        objects.getImportObjects().add(link);
        objects.getImportObjects().add(entry);
        NodeList imports = process.getElementsByTagNameNS("*", "import");
        for (int i = 0; i < imports.getLength(); i++) {
            Element imp = (Element) imports.item(i);
            String location = imp.getAttribute("location");
            if (location.isEmpty() || !imp.getAttribute("importType").isEmpty()
                    && !"http://schemas.xmlsoap.org/wsdl/".equals(imp.getAttribute("importType"))) {
                continue;
            }
            WebServiceRegistrator wsdl = new WebServiceRegistrator(DocumentResolver.resolve(doc.location, location), jaxr,
                    resolver.getTable(), null, null);
            wsdl.setOrganization(organization);
            WebServiceObjects described = wsdl.getObjects();
            objects.getImportObjects().addAll(described.getImportObjects());
            for (Service service : wsdl.getRegisteredServiceObjects()) {
                ImportSupport.associate(connection, entry, service, JAXRBasics.getAssociationType(jaxr.getQMgr(), "Uses").getKey().getId());
            }
        }
        return objects;
    }

    static Element parse(byte[] content) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(content)).getDocumentElement();
    }
}
