/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice):
 * creates and changes XML services (REST, XML and virtual XML services). A service is classified by
 * the type concept of its kind, by its namespace and local name; each endpoint URI is a binding
 * <name><n>_native_endpoint with specification links to an interface (<name><n>_interface) and a
 * binding concept (<name><n>_binding, HTTP protocol and transport); the link to its WSDL 2.0
 * document is classified as WebServiceRegistrator's WSDL link; each resource is a RESTResource
 * asset (its path "/<name>") the service has a "HasResource" association (its hasResource
 * attribute) to, using its schemas ("Uses"). The top-level resource of a REST service is named by
 * the service's slot topLevelResource. Nothing is saved here: the caller saves the service and the
 * objects ServiceHandler and ResourceHandler give.
 */
package com.synenia.jaxr.xmlservice;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.infomodel.SyneNiaService;
import com.synenia.jaxr.infomodel.SyneNiaServiceBinding;
import com.synenia.jaxr.infomodel.SyneNiaSpecificationLink;
import com.synenia.jaxr.schema.SchemaImporter;
import com.synenia.jaxr.webservice.DocumentResolver;
import com.synenia.jaxr.webservice.WebServiceBindingProtocol;
import com.synenia.jaxr.webservice.WebServiceObjects;
import com.synenia.jaxr.webservice.WebServiceRegistrator;
import com.synenia.jaxr.webservice.WsdlImportFileTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

public class XMLServiceManager {

    static final String RESOURCE_TYPE = "{" + ImportSupport.SCHEMA_NS + "}RESTResource";
    public static final String TOP_LEVEL_RESOURCE_SLOT = "{" + ImportSupport.SCHEMA_NS + "}topLevelResource";
    /** A resource's path below the service's endpoints (ResourceImpl.getPath). */
    static final String RESOURCE_PATH_SLOT = "{" + ImportSupport.SCHEMA_NS + "}path";

    private final Connection connection;

    public XMLServiceManager(Connection connection) throws JAXRException {
        if (connection.isClosed()) {
            throw new JAXRException("The connection is closed");
        }
        this.connection = connection;
    }

    /** Creates the service the information describes, with its endpoints and resource. */
    public Service doImport(XMLServiceInfo info) throws Exception {
        SyneNiaService service = new SyneNiaService(lcm());
        service.setName(lcm().createInternationalString(info.getName() == null ? "" : info.getName()));
        if (info.getDescription() != null) {
            service.setDescription(lcm().createInternationalString(info.getDescription()));
        }
        service.setUserVersion(info.getVersion());
        if (info.getProvidingOrganization() != null) {
            service.setProvidingOrganization(info.getProvidingOrganization());
        }
        VirtualType type = info.getVirtualType() == null ? VirtualType.XML_SERVICE : info.getVirtualType();
        ImportSupport.classifyUnderConcept(connection, service, type.getTypeKey(), null);
        service.setVirtualObjectType(ImportSupport.concept(connection, type.getTypeKey()));
        ImportSupport.classifyUnderScheme(connection, service, ImportSupport.NAMESPACE_SCHEME, "service namespace", "");
        ImportSupport.classifyUnderScheme(connection, service, ImportSupport.LOCALNAME_SCHEME, "service local name",
                info.getName() == null ? "" : info.getName());
        ImportSupport.classifyUnderConcept(connection, service, WebServiceRegistrator.WSDL_TYPE_SERVICE, "WSDL type");
        ExternalLink link = ImportSupport.createExternalLink(connection, "", "wsdl file:",
                "W3C Web Service Description Language document");
        ImportSupport.classifyUnderScheme(connection, link, WebServiceRegistrator.LINK_USE_SCHEME, "wsdlInterface", "wsdlInterface");
        ImportSupport.classifyUnderConcept(connection, link, WebServiceRegistrator.LINK_WSDL_CONCEPT, null);
        service.addExternalLink(link);
        setEndpointURIs(service, info.getEndpointURIs());
        if (info.getResourceInfo() != null) {
            addResource(service, info.getResourceInfo());
        }
        return service;
    }

    /** Adds a resource with the information's methods, content types, query strings and schemas; the resource. */
    public RegistryEntry addResource(Service service, XMLResourceInfo info) throws Exception {
        RegistryEntry resource = ImportSupport.createAsset(connection, "RESTResource", null);
        resource.setName(lcm().createInternationalString(info.getResourceName() == null ? "" : info.getResourceName()));
        ResourceHandler.setValues(connection, resource, RESOURCE_PATH_SLOT,
                Collections.singletonList("/" + XMLServiceUtil.normalizeUrlPath(info.getResourceName())));
        ResourceHandler handler = new ResourceHandler(connection);
        handler.setHttpMethods(resource, info.getHttpMethods());
        handler.setContentTypes(resource, info.getContentTypes());
        handler.setQueryStrings(resource, info.getQueryStrings());
        JAXRAccessor jaxr = new JAXRAccessor((SyneNiaConnection) connection);
        WsdlImportFileTable table = info.getWsdlImportFileTable() != null ? info.getWsdlImportFileTable() : new WsdlImportFileTable(jaxr);
        table.setOverwriteImports(info.isOverwriteSchemas());
        for (XMLSchemaInfo schemaInfo : info.getSchemaInfos()) {
            if (schemaInfo.getSchemaUrl() == null || schemaInfo.getSchemaUrl().isEmpty()) {
                continue;
            }
            DocumentResolver resolver = new DocumentResolver(jaxr, table, schemaInfo.getSchemaAccessUsername(),
                    schemaInfo.getSchemaAccessPassword());
            DocumentResolver.ImportedDocument doc = resolver.main(schemaInfo.getSchemaUrl(), schemaInfo.getSchemaOriginalFileName());
            RegistryObject schema = new SchemaImporter(doc.location, jaxr, table).importSchema(resolver, doc, new WebServiceObjects(),
                    null, null, false);
            ImportSupport.associate(connection, resource, schema, JAXRBasics.getAssociationType(bqm(), "Uses").getKey().getId());
        }
        ImportSupport.associate(connection, service, resource, JAXRBasics.getAssociationType(bqm(), "HasResource").getKey().getId());
        if (XMLServiceUtil.isRESTService(service) && service.getSlot(TOP_LEVEL_RESOURCE_SLOT) == null) {
            setTopLevelResource(service, resource.getKey().getId());
        }
        return resource;
    }

    /** Deletes the service's resource of this key (with its associations) from the registry. */
    public void deleteResource(Service service, String resourceKey) throws JAXRException {
        for (Object o : service.getAssociations()) {
            Association association = (Association) o;
            RegistryObject target = association.getTargetObject();
            if (target != null && resourceKey.equals(target.getKey().getId())) {
                service.removeAssociation(association);
            }
        }
        if (bqm().getRegistryObject(resourceKey) != null) {
            JAXRBasics.analyseBulkResponse(lcm().deleteObjects(Collections.singletonList(lcm().createKey(resourceKey))));
        }
        javax.xml.registry.infomodel.Slot top = service.getSlot(TOP_LEVEL_RESOURCE_SLOT);
        if (top != null && top.getValues().contains(resourceKey)) {
            service.removeSlot(TOP_LEVEL_RESOURCE_SLOT);
        }
    }

    public void setEndpointURI(Service service, String uri) throws JAXRException {
        setEndpointURIs(service, Collections.singletonList(uri));
    }

    /**
     * Makes the service's endpoints those of the URIs (one with an empty URI when none is given):
     * the existing bindings take the URIs in order, more URIs add bindings implementing the same
     * interface and binding concept, fewer remove the last bindings.
     */
    public void setEndpointURIs(Service service, Collection uris) throws JAXRException {
        List<String> values = new ArrayList<String>();
        if (uris != null) {
            for (Object uri : uris) {
                values.add(uri == null ? "" : String.valueOf(uri));
            }
        }
        if (values.isEmpty()) {
            values.add("");
        }
        List<ServiceBinding> bindings = new ArrayList<ServiceBinding>(ServiceHandler.getEndpointBindings(service));
        String name = XMLServiceUtil.getStringValue(service.getName());
        for (int i = 0; i < values.size(); i++) {
            if (i < bindings.size()) {
                bindings.get(i).setAccessURI(values.get(i));
            } else {
                ServiceBinding template = bindings.isEmpty() ? null : bindings.get(0);
                service.addServiceBinding(endpoint(name + (i + 1), values.get(i), template, findNamespace(service)));
            }
        }
        for (int i = values.size(); i < bindings.size(); i++) {
            service.removeServiceBinding(bindings.get(i));
        }
    }

    private ServiceBinding endpoint(String name, String uri, ServiceBinding template, String namespace) throws JAXRException {
        SyneNiaServiceBinding binding = new SyneNiaServiceBinding(lcm());
        binding.setName(lcm().createInternationalString(name + ServiceHandler.NATIVE_ENDPOINT_SUFFIX));
        binding.setAccessURI(uri);
        RegistryObject iface = template == null ? null : ServiceHandler.getInterfaceObject(template);
        Concept concept = template == null ? null : ServiceHandler.getBindingConcept(template);
        if (iface == null) {
            iface = ImportSupport.createAsset(connection, "Interface", WebServiceRegistrator.INTERFACE_TYPE);
            iface.setName(lcm().createInternationalString(name + "_interface"));
            ImportSupport.classifyUnderScheme(connection, iface, ImportSupport.NAMESPACE_SCHEME, "interface namespace", namespace);
            ImportSupport.classifyUnderConcept(connection, iface, WebServiceRegistrator.WSDL_TYPE_PORTTYPE, "WSDL type");
        }
        if (concept == null) {
            concept = lcm().createConcept(null, name + "_binding", name + "_binding");
            ImportSupport.classifyUnderScheme(connection, concept, ImportSupport.NAMESPACE_SCHEME, "binding namespace", namespace);
            ImportSupport.classifyUnderScheme(connection, concept, "uddi:uddi.org:wsdl:porttypereference", "portType reference",
                    iface.getKey().getId());
            ImportSupport.classifyUnderScheme(connection, concept, "uddi:uddi.org:wsdl:categorization:protocol", "HTTP protocol",
                    WebServiceBindingProtocol.getProtocol("HTTP"));
            ImportSupport.classifyUnderScheme(connection, concept, "uddi:uddi.org:wsdl:categorization:transport", "HTTP transport",
                    "uddi:uddi.org:transport:http");
            ImportSupport.classifyUnderConcept(connection, concept, WebServiceRegistrator.WSDL_TYPE_BINDING, "WSDL type");
        }
        binding.addSpecificationLink(link(iface, null));
        binding.addSpecificationLink(link(concept, binding.getName().getValue()));
        return binding;
    }

    private SpecificationLink link(RegistryObject specification, String usageParameter) throws JAXRException {
        SpecificationLink link = new SyneNiaSpecificationLink(lcm());
        link.setName(specification.getName());
        link.setSpecificationObject(specification);
        if (usageParameter != null) {
            link.setUsageParameters(Collections.singletonList(usageParameter));
        }
        return link;
    }

    /** Sets the namespace of the service and of its endpoints' interfaces and binding concepts. */
    public void setNamespace(Service service, String namespace) throws JAXRException {
        List<RegistryObject> objects = new ArrayList<RegistryObject>();
        objects.add(service);
        for (ServiceBinding binding : ServiceHandler.getEndpointBindings(service)) {
            objects.add(ServiceHandler.getInterfaceObject(binding));
            objects.add(ServiceHandler.getBindingConcept(binding));
        }
        for (RegistryObject ro : objects) {
            if (ro == null) {
                continue;
            }
            Classification held = ImportSupport.findSchemeClassification(ro, ImportSupport.NAMESPACE_SCHEME);
            if (held != null) {
                held.setValue(namespace);
            } else {
                ImportSupport.classifyUnderScheme(connection, ro, ImportSupport.NAMESPACE_SCHEME, "namespace", namespace);
            }
        }
    }

    /** Makes the resource of this key the service's top-level resource. */
    public void setTopLevelResource(Service service, String resourceKey) throws JAXRException {
        ResourceHandler.setValues(connection, service, TOP_LEVEL_RESOURCE_SLOT, Collections.singletonList(resourceKey));
    }

    private String findNamespace(Service service) throws JAXRException {
        String namespace = ImportSupport.schemeValue(service, ImportSupport.NAMESPACE_SCHEME);
        return namespace == null ? "" : namespace;
    }

    private com.synenia.jaxr.SyneNiaLifeCycleManager lcm() throws JAXRException {
        return (com.synenia.jaxr.SyneNiaLifeCycleManager) connection.getRegistryService().getBusinessLifeCycleManager();
    }

    private javax.xml.registry.BusinessQueryManager bqm() throws JAXRException {
        return connection.getRegistryService().getBusinessQueryManager();
    }
}
