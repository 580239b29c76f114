/*
 * Stand-in for the registry server's WSDL importer (com.synenia.jaxr.webservice): registers what a
 * WSDL 1.1 document (read with wsdl4j, with its wsdl:imports) describes, as the UDDI technical note
 * on WSDL maps it:
 *  - each wsdl:service a Service (classified by namespace, local name and WSDL type), its ports
 *    service bindings (access URI from soap:address, soap12:address or http:address) with
 *    specification links to the interface and the binding concept; the service links to the copy
 *    of the document the repository keeps (getServiceURI);
 *  - each portType an Interface asset, each of its operations an operation asset (HasParent the
 *    interface);
 *  - each binding a concept classified by namespace, portType reference, protocol and transport;
 *  - the schemas wsdl:types imports or includes, as SchemaImporter registers them ("Uses" of the
 *    service).
 * A document without wsdl:service gives one service named after the document. The (first) service
 * updates the asset of setAttachServiceID, else an existing service of the same name and namespace
 * (unless forceNew); with createVersion a new version of it is made instead.
 */
package com.synenia.jaxr.webservice;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.infomodel.SyneNiaService;
import com.synenia.jaxr.infomodel.SyneNiaServiceBinding;
import com.synenia.jaxr.infomodel.SyneNiaSpecificationLink;
import com.synenia.jaxr.schema.SchemaImporter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.http.HTTPAddress;
import javax.wsdl.extensions.http.HTTPBinding;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap12.SOAP12Address;
import javax.wsdl.extensions.soap12.SOAP12Binding;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLLocator;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

import org.xml.sax.InputSource;

public class WebServiceRegistrator {

    /** The asset type concept of virtual (SOAP) services. */
    public static final String VIRTUAL_SERVICE_TYPE = "uddi:f903f1d2-378b-11dd-8c54-edf116ef8252";
    public static final String INTERFACE_TYPE = "uddi:7a2cbc60-c67f-11db-9389-f18c4b9d8917";
    public static final String OPERATION_TYPE = "uddi:7a2f2d60-c67f-11db-9389-a277beba6281";
    /** WSDL type concepts (uddi-org:wsdl:types) of services, portTypes and bindings. */
    public static final String WSDL_TYPE_SERVICE = "uddi:1b567dd5-4855-43f9-dd9b-59201357294f";
    public static final String WSDL_TYPE_PORTTYPE = "uddi:ab7df2f9-4fec-fea7-d0f9-7f86e6b69abc";
    public static final String WSDL_TYPE_BINDING = "uddi:e45f36de-0ead-0e47-e101-c4a4d4d6acaa";
    /** Use type scheme and the WSDL concept of a service's link to its document. */
    public static final String LINK_USE_SCHEME = "uddi:857aea1e-680e-783d-84ac-d3355c4efe9d";
    public static final String LINK_WSDL_CONCEPT = "uddi:01f3cbc0-1d52-11db-b288-b7a5acb95ad2";
    private static final String PORTTYPE_REFERENCE_SCHEME = "uddi:uddi.org:wsdl:porttypereference";
    private static final String PROTOCOL_SCHEME = "uddi:uddi.org:wsdl:categorization:protocol";
    private static final String TRANSPORT_SCHEME = "uddi:uddi.org:wsdl:categorization:transport";
    /** Slot of a virtual service naming the service it virtualizes. */
    public static final String NATIVE_SERVICE_SLOT = "{" + ImportSupport.SCHEMA_NS + "}nativeService";

    protected final JAXRAccessor jaxr;
    private final String wsdlFilePath;
    private final WsdlImportFileTable table;
    private final String user;
    private final String password;
    private String attachServiceID;
    private Organization organization;
    private String serviceName;
    private boolean createVersion;
    private boolean forceNew;
    private String originalFilename;
    private String userVersion;
    private String description;
    private boolean virtualService;
    private final List<Service> registered = new ArrayList<Service>();

    public WebServiceRegistrator(String wsdlFilePath, JAXRAccessor jaxr, WsdlImportFileTable table, String user, String password) {
        this.wsdlFilePath = wsdlFilePath;
        this.jaxr = jaxr;
        this.table = table != null ? table : new WsdlImportFileTable(jaxr);
        this.user = user;
        this.password = password;
    }

    public void setAttachServiceID(String attachServiceID) {
        this.attachServiceID = attachServiceID;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setCreateVersion(boolean createVersion) {
        this.createVersion = createVersion;
    }

    public void setForceNew(boolean forceNew) {
        this.forceNew = forceNew;
    }

    public void setOriginalFilename(String originalFilename) {
        this.originalFilename = originalFilename;
    }

    public void setUserVersion(String userVersion) {
        this.userVersion = userVersion;
    }

    /** Registers the services as virtual services (classified with the virtual service type). */
    public void setVirtualService(boolean virtualService) {
        this.virtualService = virtualService;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The services the last getObjects prepared. */
    public Collection<Service> getRegisteredServiceObjects() {
        return registered;
    }

    /** Imports and saves. */
    public void register() throws Exception {
        saveAndCleanup(getObjects());
    }

    public void saveAndCleanup(WebServiceObjects objects) throws JAXRException {
        SchemaImporter.save(jaxr, objects);
    }

    /** Reads the WSDL and prepares the objects to register. */
    public WebServiceObjects getObjects() throws Exception {
        DocumentResolver resolver = new DocumentResolver(jaxr, table, user, password);
        DocumentResolver.ImportedDocument main = resolver.main(wsdlFilePath, originalFilename);
        Map<String, DocumentResolver.ImportedDocument> documents = new LinkedHashMap<String, DocumentResolver.ImportedDocument>();
        Definition definition = read(resolver, main, documents);
        WebServiceObjects objects = new WebServiceObjects();
        registered.clear();
        Connection connection = jaxr.getConnection();
        String namespace = definition.getTargetNamespace() == null ? "" : definition.getTargetNamespace();

        Map<QName, RegistryEntry> interfaces = new LinkedHashMap<QName, RegistryEntry>();
        for (Object o : definition.getAllPortTypes().values()) {
            PortType portType = (PortType) o;
            RegistryEntry iface = ImportSupport.createAsset(connection, "Interface", INTERFACE_TYPE);
            iface.setName(jaxr.getLCMgr().createInternationalString(portType.getQName().getLocalPart()));
            ImportSupport.classifyUnderScheme(connection, iface, ImportSupport.NAMESPACE_SCHEME, "portType namespace",
                    portType.getQName().getNamespaceURI());
            ImportSupport.classifyUnderConcept(connection, iface, WSDL_TYPE_PORTTYPE, "WSDL type");
            objects.addImportObject(iface);
            for (Object op : portType.getOperations()) {
                RegistryEntry operation = ImportSupport.createAsset(connection, "operation", OPERATION_TYPE);
                operation.setName(jaxr.getLCMgr().createInternationalString(((Operation) op).getName()));
                ImportSupport.associate(connection, operation, iface, ImportSupport.HAS_PARENT);
                objects.addImportObject(operation);
            }
            interfaces.put(portType.getQName(), iface);
        }
        Map<QName, Concept> bindings = new LinkedHashMap<QName, Concept>();
        for (Object o : definition.getAllBindings().values()) {
            Binding binding = (Binding) o;
            Concept concept = jaxr.getLCMgr().createConcept(null, binding.getQName().getLocalPart(), binding.getQName().getLocalPart());
            ImportSupport.classifyUnderScheme(connection, concept, ImportSupport.NAMESPACE_SCHEME, "binding namespace",
                    binding.getQName().getNamespaceURI());
            RegistryEntry iface = binding.getPortType() == null ? null : interfaces.get(binding.getPortType().getQName());
            if (iface != null) {
                ImportSupport.classifyUnderScheme(connection, concept, PORTTYPE_REFERENCE_SCHEME, "portType reference",
                        iface.getKey().getId());
            }
            ImportSupport.classifyUnderScheme(connection, concept, PROTOCOL_SCHEME, "protocol",
                    WebServiceBindingProtocol.getProtocol(protocol(binding.getExtensibilityElements())));
            ImportSupport.classifyUnderScheme(connection, concept, TRANSPORT_SCHEME, "transport", "uddi:uddi.org:transport:http");
            ImportSupport.classifyUnderConcept(connection, concept, WSDL_TYPE_BINDING, "WSDL type");
            objects.addImportObject(concept);
            bindings.put(binding.getQName(), concept);
        }

        List<RegistryObject> schemas = new ArrayList<RegistryObject>();
        if (definition.getTypes() != null) {
            SchemaImporter schemaImporter = new SchemaImporter(main.location, jaxr, table);
            for (Object element : definition.getTypes().getExtensibilityElements()) {
                if (element instanceof Schema) {
                    schemas.addAll(schemaImporter.importReferencedSchemas(resolver, main.location,
                            ((Schema) element).getElement(), objects));
                }
            }
        }

        List<String[]> services = new ArrayList<String[]>();
        for (Object o : definition.getServices().values()) {
            services.add(new String[] {((javax.wsdl.Service) o).getQName().getLocalPart()});
        }
        if (services.isEmpty()) {
            String name = main.fileName.replaceFirst("\\.[^.]*$", "");
            services.add(new String[] {definition.getQName() != null ? definition.getQName().getLocalPart() : name});
        }
        for (String[] s : services) {
            String localName = s[0];
            javax.wsdl.Service wsdlService = definition.getService(new QName(namespace, localName));
            SyneNiaService service = service(localName, namespace, objects);
            boolean first = registered.isEmpty();
            service.setName(jaxr.getLCMgr().createInternationalString(first && serviceName != null && !serviceName.isEmpty()
                    ? serviceName : localName));
            if (description != null) {
                service.setDescription(jaxr.getLCMgr().createInternationalString(description));
            }
            if (userVersion != null) {
                service.setUserVersion(userVersion);
            }
            if (organization != null) {
                service.setProvidingOrganization(organization);
            }
            ImportSupport.classifyUnderScheme(connection, service, ImportSupport.NAMESPACE_SCHEME, "service namespace", namespace);
            ImportSupport.classifyUnderScheme(connection, service, ImportSupport.LOCALNAME_SCHEME, "service local name", localName);
            ImportSupport.classifyUnderConcept(connection, service, WSDL_TYPE_SERVICE, "WSDL type");
            boolean removePorts = table instanceof WsdlImportParameters && ((WsdlImportParameters) table).isRemoveAllPorts();
            if (wsdlService != null && !removePorts) {
                for (Object p : wsdlService.getPorts().values()) {
                    service.addServiceBinding(binding((Port) p, interfaces, bindings));
                }
            }
            String folderKey = (registered.isEmpty() ? service : registered.get(0)).getKey().getId();
            String url = null;
            for (DocumentResolver.ImportedDocument doc : documents.values()) {
                String stored = ImportSupport.storeDocument(jaxr, folderKey, doc.fileName, doc.content, "text/xml");
                url = url == null ? stored : url;
            }
            ExternalLink link = ImportSupport.createExternalLink(connection, url, "wsdl file:" + main.fileName,
                    "W3C Web Service Description Language document");
            ImportSupport.classifyUnderScheme(connection, link, LINK_USE_SCHEME, "wsdlInterface", "wsdlInterface");
            ImportSupport.classifyUnderConcept(connection, link, LINK_WSDL_CONCEPT, null);
            service.addExternalLink(link);
            for (RegistryObject schema : schemas) {
                ImportSupport.associate(connection, service, schema, JAXRBasics.getAssociationType(jaxr.getQMgr(), "Uses").getKey().getId());
            }
            objects.addImportObject(link);
            if (virtualService) {
                service.addClassification(jaxr.getLCMgr().createClassification(
                        (Concept) jaxr.getQMgr().getRegistryObject(VIRTUAL_SERVICE_TYPE, "Concept")));
            }
            objects.addImportObject(service);
            registered.add(service);
        }
        return objects;
    }

    /** The service to register: the attached or matching one (updated or versioned), else a new one. */
    private SyneNiaService service(String localName, String namespace, WebServiceObjects objects) throws JAXRException {
        Service existing = null;
        if (registered.isEmpty() && attachServiceID != null) {
            existing = (Service) jaxr.getQMgr().getRegistryObject(attachServiceID, "Service");
        } else if (!forceNew) {
            Collection<Service> same = new WebServiceFinder(jaxr.getQMgr()).findServices(localName, namespace);
            existing = same.isEmpty() ? null : same.iterator().next();
        }
        SyneNiaService service = new SyneNiaService(jaxr.getLCMgr());
        if (existing == null) {
            return service;
        }
        if (createVersion) {
            service.setMajorVersion(((RegistryEntry) existing).getMajorVersion() + 1);
            ImportSupport.associate(jaxr.getConnection(), service, existing,
                    JAXRBasics.getAssociationType(jaxr.getQMgr(), "Supersedes").getKey().getId());
            return service;
        }
        SyneNiaService updated = (SyneNiaService) existing;
        for (Object b : updated.getServiceBindings()) {
            for (Object l : ((ServiceBinding) b).getSpecificationLinks()) {
                String key = ((SyneNiaSpecificationLink) l).getSpecificationObjectKey();
                if (key != null) {
                    objects.addObsolete(jaxr.getLCMgr().createKey(key));
                }
            }
        }
        updated.removeServiceBindings(updated.getServiceBindings());
        for (Object link : updated.getExternalLinks()) {
            objects.addObsolete(((ExternalLink) link).getKey());
        }
        updated.setExternalLinks(new ArrayList<Object>());
        updated.setClassifications(new ArrayList<Object>());
        updated.setAssociations(new ArrayList<Object>());
        return updated;
    }

    private ServiceBinding binding(Port port, Map<QName, RegistryEntry> interfaces, Map<QName, Concept> bindings)
            throws JAXRException {
        SyneNiaServiceBinding binding = new SyneNiaServiceBinding(jaxr.getLCMgr());
        binding.setName(jaxr.getLCMgr().createInternationalString(port.getName()));
        binding.setAccessURI(address(port.getExtensibilityElements()));
        if (port.getBinding() != null) {
            RegistryEntry iface = port.getBinding().getPortType() == null ? null
                    : interfaces.get(port.getBinding().getPortType().getQName());
            if (iface != null) {
                binding.addSpecificationLink(link(iface, null));
            }
            Concept concept = bindings.get(port.getBinding().getQName());
            if (concept != null) {
                binding.addSpecificationLink(link(concept, port.getName()));
            }
        }
        return binding;
    }

    private SpecificationLink link(RegistryObject specification, String usageParameter) throws JAXRException {
        SpecificationLink link = new SyneNiaSpecificationLink(jaxr.getLCMgr());
        link.setName(specification.getName());
        link.setSpecificationObject(specification);
        if (usageParameter != null) {
            link.setUsageParameters(java.util.Collections.singletonList(usageParameter));
        }
        return link;
    }

    private static String address(List<?> elements) {
        for (Object e : elements) {
            if (e instanceof SOAPAddress) {
                return ((SOAPAddress) e).getLocationURI();
            } else if (e instanceof SOAP12Address) {
                return ((SOAP12Address) e).getLocationURI();
            } else if (e instanceof HTTPAddress) {
                return ((HTTPAddress) e).getLocationURI();
            }
        }
        return null;
    }

    private static String protocol(List<?> elements) {
        for (Object e : elements) {
            if (e instanceof SOAPBinding) {
                return "SOAP";
            } else if (e instanceof SOAP12Binding) {
                return "SOAP12";
            } else if (e instanceof HTTPBinding) {
                return "HTTP";
            }
        }
        return null;
    }

    /** Reads the WSDL with its wsdl:imports (each document read through the resolver, kept in documents). */
    private Definition read(DocumentResolver resolver, DocumentResolver.ImportedDocument main,
            Map<String, DocumentResolver.ImportedDocument> documents) throws Exception {
        documents.put(main.location, main);
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        reader.setFeature("javax.wsdl.verbose", false);
        reader.setFeature("javax.wsdl.importDocuments", true);
        final String[] latest = {main.location};
        WSDLLocator locator = new WSDLLocator() {
            public InputSource getBaseInputSource() {
                return source(main);
            }

            public InputSource getImportInputSource(String parentLocation, String importLocation) {
                try {
                    DocumentResolver.ImportedDocument doc = resolver.imported(parentLocation, importLocation);
                    if (doc == null || doc.content == null) {
                        String empty = "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/'/>";
                        latest[0] = DocumentResolver.resolve(parentLocation, importLocation);
                        InputSource source = new InputSource(new java.io.StringReader(empty));
                        source.setSystemId(latest[0]);
                        return source;
                    }
                    documents.put(doc.location, doc);
                    latest[0] = doc.location;
                    return source(doc);
                } catch (WSDLCallbackException | WSDLMissingDataCallbackException e) {
                    throw new Callback(e);
                }
            }

            public String getBaseURI() {
                return main.location;
            }

            public String getLatestImportURI() {
                return latest[0];
            }

            public void close() {
            }
        };
        try {
            return reader.readWSDL(locator);
        } catch (WSDLException | Callback e) {
            for (Throwable t = e; t != null; t = t instanceof WSDLException ? ((WSDLException) t).getTargetException() : t.getCause()) {
                if (t instanceof Callback && t.getCause() instanceof Error) {
                    throw (Error) t.getCause();
                } else if (t instanceof Callback) {
                    throw (RuntimeException) t.getCause();
                }
                if (t.getCause() == t) {
                    break;
                }
            }
            throw e;
        }
    }

    private static InputSource source(DocumentResolver.ImportedDocument doc) {
        InputSource source = new InputSource(new ByteArrayInputStream(doc.content));
        source.setSystemId(doc.location);
        return source;
    }

    /** Carries a question to the caller out of the WSDL reader. */
    private static final class Callback extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Callback(Throwable question) {
            super(question);
        }
    }

    // ---- what the registry holds

    /** The URL of the WSDL document the service was registered from, or null. */
    public static String getServiceURI(Service service) throws JAXRException {
        for (Object o : service.getExternalLinks()) {
            ExternalLink link = (ExternalLink) o;
            if (ImportSupport.findSchemeClassification(link, LINK_USE_SCHEME) != null) {
                return link.getExternalURI();
            }
        }
        return null;
    }

    /** The access URI of the service's first binding that has one, or null. */
    public static String getAccessURI(Service service) throws JAXRException {
        for (Object b : service.getServiceBindings()) {
            String uri = ((ServiceBinding) b).getAccessURI();
            if (uri != null && !uri.isEmpty()) {
                return uri;
            }
        }
        return null;
    }

    /**
     * The native service a virtual service virtualizes: named by its slot nativeService, else the
     * target of its association to a service; null when there is none.
     */
    public static Service getNativeOfVirtual(Service virtualService) throws JAXRException {
        javax.xml.registry.infomodel.Slot slot = virtualService.getSlot(NATIVE_SERVICE_SLOT);
        javax.xml.registry.BusinessQueryManager bqm = virtualService.getLifeCycleManager().getRegistryService().getBusinessQueryManager();
        if (slot != null && !slot.getValues().isEmpty()) {
            RegistryObject ro = bqm.getRegistryObject((String) slot.getValues().iterator().next());
            if (ro instanceof Service) {
                return (Service) ro;
            }
        }
        for (Object a : virtualService.getAssociations()) {
            RegistryObject target = ((javax.xml.registry.infomodel.Association) a).getTargetObject();
            if (target instanceof Service) {
                return (Service) target;
            }
        }
        return null;
    }
}
