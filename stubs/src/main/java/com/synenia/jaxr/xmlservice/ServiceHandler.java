/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice): the
 * parts of an XML service: its endpoints (service bindings; the native one is named
 * <name>_native_endpoint), each endpoint's interface object and binding concept (its specification
 * objects), its resources and the link to its WSDL 2.0 document.
 */
package com.synenia.jaxr.xmlservice;

import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.webservice.WebServiceRegistrator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

public final class ServiceHandler {

    public static final String NATIVE_ENDPOINT_SUFFIX = "_native_endpoint";

    private ServiceHandler() {
    }

    public static Collection<ServiceBinding> getEndpointBindings(Service service) throws JAXRException {
        List<ServiceBinding> bindings = new ArrayList<ServiceBinding>();
        for (Object b : service.getServiceBindings()) {
            bindings.add((ServiceBinding) b);
        }
        return bindings;
    }

    public static Collection<String> getEndpointURIs(Service service) throws JAXRException {
        List<String> uris = new ArrayList<String>();
        for (ServiceBinding binding : getEndpointBindings(service)) {
            if (binding.getAccessURI() != null) {
                uris.add(binding.getAccessURI());
            }
        }
        return uris;
    }

    /** The binding named ..._native_endpoint, else the first binding; null when there is none. */
    public static ServiceBinding getNativeEndpoint(Service service) throws JAXRException {
        Collection<ServiceBinding> bindings = getEndpointBindings(service);
        for (ServiceBinding binding : bindings) {
            if (binding.getName() != null
                    && String.valueOf(binding.getName().getValue()).endsWith(NATIVE_ENDPOINT_SUFFIX)) {
                return binding;
            }
        }
        return bindings.isEmpty() ? null : bindings.iterator().next();
    }

    public static Concept getBindingConcept(ServiceBinding binding) throws JAXRException {
        for (Object l : binding.getSpecificationLinks()) {
            RegistryObject spec = ((SpecificationLink) l).getSpecificationObject();
            if (spec instanceof Concept) {
                return (Concept) spec;
            }
        }
        return null;
    }

    public static RegistryObject getInterfaceObject(ServiceBinding binding) throws JAXRException {
        for (Object l : binding.getSpecificationLinks()) {
            RegistryObject spec = ((SpecificationLink) l).getSpecificationObject();
            if (spec != null && !(spec instanceof Concept)) {
                return spec;
            }
        }
        return null;
    }

    public static List<RegistryEntry> getResources(Service service) throws JAXRException {
        List<RegistryEntry> resources = new ArrayList<RegistryEntry>();
        for (RegistryObject ro : ImportSupport.targets(service, XMLServiceManager.RESOURCE_TYPE)) {
            resources.add((RegistryEntry) ro);
        }
        return resources;
    }

    /** The link classified as the service's WSDL document, or null. */
    public static ExternalLink getWSDL20ExternalLink(Service service) throws JAXRException {
        for (Object o : service.getExternalLinks()) {
            ExternalLink link = (ExternalLink) o;
            if (ImportSupport.findSchemeClassification(link, WebServiceRegistrator.LINK_USE_SCHEME) != null
                    && ImportSupport.findConceptClassification(link, WebServiceRegistrator.LINK_WSDL_CONCEPT) != null) {
                return link;
            }
        }
        return null;
    }
}
