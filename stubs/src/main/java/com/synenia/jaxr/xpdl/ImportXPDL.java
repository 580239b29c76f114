/*
 * Stand-in for the registry server's XPDL importer (com.synenia.jaxr.xpdl): registers an XPDL
 * package (XPDL 1.0 to 2.x) as a BPMProcess asset named after the package, with its package id
 * (slot processId), the names of its workflow processes (slot workflowProcesses) and a copy of the
 * document in the repository (its external link). WSDL documents its activities refer to
 * (ExternalReference location ending in .wsdl) are registered as WebServiceRegistrator does, the
 * process using ("Uses") their services. A process the registry already holds for the package id is
 * overwritten (default) or superseded by a new version; so is the asset setAssetId names. doImport returns the objects, the process
 * last, and saves them unless setSave(false). The ARIS flag changes nothing here.
 */
package com.synenia.jaxr.xpdl;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.webservice.DocumentResolver;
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

public class ImportXPDL {

    public static final String BPM_PROCESS_TYPE = "uddi:a2031423-c261-11dd-a7a4-86e32315f487";
    public static final String PROCESS_ID_SLOT = "{" + ImportSupport.SCHEMA_NS + "}processId";
    public static final String WORKFLOW_PROCESSES_SLOT = "{" + ImportSupport.SCHEMA_NS + "}workflowProcesses";

    protected JAXRAccessor jaxr;
    private final String xpdlUri;
    private boolean overwrite = true;
    private boolean save = true;
    private String version;
    private Organization organization;
    private String originalFilename;
    private WsdlImportFileTable table;
    private String assetId;

    public ImportXPDL(String xpdlUri, JAXRAccessor jaxr) throws XPDLImportException {
        this(xpdlUri, jaxr, false);
    }

    public ImportXPDL(String xpdlUri, JAXRAccessor jaxr, boolean isArisCall) throws XPDLImportException {
        if (xpdlUri == null || xpdlUri.isEmpty()) {
            throw new XPDLImportException("No XPDL document given");
        }
        this.xpdlUri = xpdlUri;
        this.jaxr = jaxr;
        this.table = new WsdlImportFileTable(jaxr);
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setOriginalFilename(String originalFilename) {
        this.originalFilename = originalFilename;
    }

    /** The process asset the document is attached to (instead of the one of the same package id). */
    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setWsdlImportFileTable(WsdlImportFileTable table) {
        this.table = table;
    }

    /** The process the registry holds for the document's package id, or null. */
    public RegistryObject getExistingProcess() throws XPDLImportException {
        try {
            return existing(read().getAttribute("Id"));
        } catch (JAXRException e) {
            throw new XPDLImportException(e.getMessage(), e);
        }
    }

    /** Registers the package; the objects, the process last. */
    public List<RegistryObject> doImport() throws XPDLImportException {
        try {
            Connection connection = jaxr.getConnection();
            DocumentResolver resolver = new DocumentResolver(jaxr, table, null, null);
            DocumentResolver.ImportedDocument doc = resolver.main(xpdlUri, originalFilename);
            Element pkg = parse(doc.content);
            String id = pkg.getAttribute("Id");
            RegistryEntry existing = (RegistryEntry) (assetId != null ? jaxr.getQMgr().getRegistryObject(assetId) : existing(id));
            RegistryEntry process = ImportSupport.createAsset(connection, "BPMProcess", BPM_PROCESS_TYPE);
            if (existing != null && overwrite) {
                process.setKey(existing.getKey());
            } else if (existing != null) {
                ((SyneNiaRegistryEntry) process).setMajorVersion(existing.getMajorVersion() + 1);
                ImportSupport.associate(connection, process, existing,
                        JAXRBasics.getAssociationType(jaxr.getQMgr(), "Supersedes").getKey().getId());
            }
            String name = pkg.getAttribute("Name");
            process.setName(jaxr.getLCMgr().createInternationalString(name.isEmpty() ? id : name));
            ((SyneNiaRegistryEntry) process).setUserVersion(version);
            process.addSlot(jaxr.getLCMgr().createSlot(PROCESS_ID_SLOT, id, null));
            List<String> workflows = new ArrayList<String>();
            NodeList processes = pkg.getElementsByTagNameNS("*", "WorkflowProcess");
            for (int i = 0; i < processes.getLength(); i++) {
                Element wp = (Element) processes.item(i);
                workflows.add(wp.getAttribute("Name").isEmpty() ? wp.getAttribute("Id") : wp.getAttribute("Name"));
            }
            if (!workflows.isEmpty()) {
                process.addSlot(jaxr.getLCMgr().createSlot(WORKFLOW_PROCESSES_SLOT, workflows, null));
            }
            List<RegistryObject> objects = new ArrayList<RegistryObject>();
            NodeList references = pkg.getElementsByTagNameNS("*", "ExternalReference");
            for (int i = 0; i < references.getLength(); i++) {
                String location = ((Element) references.item(i)).getAttribute("location");
                if (!location.toLowerCase(java.util.Locale.ROOT).endsWith(".wsdl")) {
                    continue;
                }
                WebServiceRegistrator wsdl = new WebServiceRegistrator(DocumentResolver.resolve(doc.location, location), jaxr, table,
                        null, null);
                wsdl.setOrganization(organization);
                objects.addAll(wsdl.getObjects().getImportObjects());
                for (Service service : wsdl.getRegisteredServiceObjects()) {
                    ImportSupport.associate(connection, process, service,
                            JAXRBasics.getAssociationType(jaxr.getQMgr(), "Uses").getKey().getId());
                }
            }
            String url = ImportSupport.storeDocument(jaxr, process.getKey().getId(), doc.fileName, doc.content, "text/xml");
            ExternalLink link = ImportSupport.createExternalLink(connection, url, doc.fileName, "XPDL process document");
            process.addExternalLink(link);
            objects.add(link);
            objects.add(process);
            if (save) {
                JAXRBasics.analyseBulkResponse(jaxr.getLCMgr().saveObjects(objects));
            }
            return objects;
        } catch (XPDLImportException e) {
            throw e;
        } catch (Exception e) {
            throw new XPDLImportException("Cannot import " + xpdlUri + ": " + e.getMessage(), e);
        }
    }

    private RegistryObject existing(String id) throws JAXRException {
        List<RegistryObject> found = ImportSupport.find(jaxr.getConnection(), "{" + ImportSupport.SCHEMA_NS + "}BPMProcess",
                "$ro/*[local-name() = 'processId'] = " + ImportSupport.literal(id));
        return found.isEmpty() ? null : found.get(0);
    }

    private Element read() throws XPDLImportException {
        try {
            return parse(ImportSupport.read(jaxr, xpdlUri, null, null));
        } catch (Exception e) {
            throw new XPDLImportException("Cannot read " + xpdlUri + ": " + e.getMessage(), e);
        }
    }

    private static Element parse(byte[] content) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(content)).getDocumentElement();
    }
}
