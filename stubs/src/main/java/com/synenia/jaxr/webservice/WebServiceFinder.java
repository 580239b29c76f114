/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): finds the
 * services the registry holds, by name and namespace, or by the WSDL document they describe.
 */
package com.synenia.jaxr.webservice;

import com.synenia.jaxr.common.ImportSupport;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

import org.xml.sax.InputSource;

public class WebServiceFinder {

    private final BusinessQueryManager bqm;

    public WebServiceFinder(BusinessQueryManager bqm) {
        this.bqm = bqm;
    }

    /** True when the service was registered from (or attached to) a WSDL document. */
    public boolean isFileAttached(String serviceId) throws JAXRException {
        RegistryObject ro = bqm.getRegistryObject(serviceId);
        String uri = ro instanceof Service ? WebServiceRegistrator.getServiceURI((Service) ro) : null;
        return uri != null && !uri.trim().isEmpty();
    }

    /** The services of this local name (classified) and namespace. */
    public Collection<Service> findServices(String localName, String namespace) throws JAXRException {
        List<Service> services = new ArrayList<Service>();
        for (RegistryObject ro : ImportSupport.find(((com.synenia.jaxr.SyneNiaRegistryService) bqm.getRegistryService()).getConnection(), "Service",
                ImportSupport.schemeValueIs(ImportSupport.LOCALNAME_SCHEME, localName),
                ImportSupport.schemeValueIs(ImportSupport.NAMESPACE_SCHEME, namespace))) {
            services.add((Service) ro);
        }
        return services;
    }

    /**
     * The services the registry holds for the wsdl:services of the document (same local name and
     * namespace), provided by the organization when one is given.
     */
    public Collection<Service> findServicesByWsdl(Organization organization, String wsdlUri, String user, String password)
            throws Exception {
        byte[] content = ImportSupport.read(null, wsdlUri, user, password);
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        reader.setFeature("javax.wsdl.verbose", false);
        reader.setFeature("javax.wsdl.importDocuments", false);
        InputSource source = new InputSource(new ByteArrayInputStream(content));
        source.setSystemId(wsdlUri);
        Definition definition = reader.readWSDL(wsdlUri, source);
        List<Service> found = new ArrayList<Service>();
        for (Object o : definition.getServices().values()) {
            javax.xml.namespace.QName name = ((javax.wsdl.Service) o).getQName();
            for (Service service : findServices(name.getLocalPart(), name.getNamespaceURI())) {
                if (organization == null || organization.equals(service.getProvidingOrganization())) {
                    found.add(service);
                }
            }
        }
        return found;
    }
}
