/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice): reads
 * the parts of XML services as XMLServiceManager keeps them.
 */
package com.synenia.jaxr.xmlservice;

import com.synenia.jaxr.common.ImportSupport;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.Slot;

public class XMLServiceFinder {

    private final Connection connection;

    public XMLServiceFinder(Connection connection) {
        this.connection = connection;
    }

    /** The service's namespace ("" when it has none). */
    public String findNamespace(Service service) throws JAXRException {
        String namespace = ImportSupport.schemeValue(service, ImportSupport.NAMESPACE_SCHEME);
        return namespace == null ? "" : namespace;
    }

    public Collection<String> findEndpoints(Service service) throws JAXRException {
        return ServiceHandler.getEndpointURIs(service);
    }

    public List<RegistryEntry> findResources(Service service) throws JAXRException {
        return ServiceHandler.getResources(service);
    }

    /** The resource of this key among the service's, or null. */
    public RegistryEntry findResource(Service service, String resourceKey) throws JAXRException {
        for (RegistryEntry resource : findResources(service)) {
            if (resource.getKey().getId().equals(resourceKey)) {
                return resource;
            }
        }
        return null;
    }

    /** The resource the service names as top-level, if it is still one of its resources. */
    public RegistryEntry findTopLevelResource(Service service) throws JAXRException {
        Slot slot = service.getSlot(XMLServiceManager.TOP_LEVEL_RESOURCE_SLOT);
        return slot == null || slot.getValues().isEmpty() ? null
                : findResource(service, String.valueOf(slot.getValues().iterator().next()));
    }

    public List<RegistryObject> findSchemas(RegistryEntry resource) throws JAXRException {
        return resource == null ? new java.util.ArrayList<RegistryObject>() : ResourceHandler.getSchemas(resource);
    }

    public Set<String> findContentTypes(RegistryEntry resource) throws JAXRException {
        return ResourceHandler.values(resource, ResourceHandler.CONTENT_TYPES_SLOT);
    }

    public Set<String> findQueryStrings(RegistryEntry resource) throws JAXRException {
        return ResourceHandler.values(resource, ResourceHandler.QUERY_STRINGS_SLOT);
    }
}
