/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a service,
 * a registry entry that holds its service bindings (saved with it) and names its providing
 * organization by key. Its XML form adds cs:serviceBindings/cs:serviceBinding (cs:key,
 * cs:accessURI, cs:specificationLinks/cs:specificationLink/cs:specificationObject).
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

public class SyneNiaService extends SyneNiaRegistryEntry implements Service {

    private static final long serialVersionUID = 1L;

    private final List<SyneNiaServiceBinding> bindings = new ArrayList<SyneNiaServiceBinding>();
    private String providingOrganizationKey;

    public SyneNiaService(SyneNiaLifeCycleManager lcm) {
        super(lcm, "Service");
    }

    public Organization getProvidingOrganization() throws JAXRException {
        return (Organization) lookup(providingOrganizationKey);
    }

    public void setProvidingOrganization(Organization organization) throws JAXRException {
        providingOrganizationKey = organization == null ? null : organization.getKey().getId();
    }

    public void addServiceBinding(ServiceBinding binding) throws JAXRException {
        removeServiceBinding(binding);
        ((SyneNiaServiceBinding) binding).setService(this);
        bindings.add((SyneNiaServiceBinding) binding);
    }

    public void addServiceBindings(Collection bindings) throws JAXRException {
        for (Object binding : bindings) {
            addServiceBinding((ServiceBinding) binding);
        }
    }

    public void removeServiceBinding(ServiceBinding binding) {
        bindings.remove(binding);
    }

    public void removeServiceBindings(Collection bindings) {
        this.bindings.removeAll(bindings);
    }

    public Collection getServiceBindings() {
        for (SyneNiaServiceBinding binding : bindings) {
            binding.setService(this);
        }
        return new ArrayList<ServiceBinding>(bindings);
    }

    @Override
    public void attach(SyneNiaLifeCycleManager lifeCycleManager) {
        super.attach(lifeCycleManager);
        for (SyneNiaServiceBinding binding : bindings) {
            binding.attach(lifeCycleManager);
        }
    }

    @Override
    protected void writeFields(StringBuilder xml) {
        super.writeFields(xml);
        text(xml, "cs:providingOrganization", providingOrganizationKey);
        xml.append("<cs:serviceBindings>");
        for (SyneNiaServiceBinding binding : bindings) {
            xml.append("<cs:serviceBinding>");
            text(xml, "cs:key", binding.getKey().toString());
            text(xml, "cs:accessURI", binding.getAccessURI());
            xml.append("<cs:specificationLinks>");
            for (Object link : binding.getSpecificationLinks()) {
                xml.append("<cs:specificationLink>");
                text(xml, "cs:specificationObject", ((SyneNiaSpecificationLink) link).getSpecificationObjectKey());
                xml.append("</cs:specificationLink>");
            }
            xml.append("</cs:specificationLinks></cs:serviceBinding>");
        }
        xml.append("</cs:serviceBindings>");
    }

    /** The links of all bindings whose specification object has this key. */
    public List<SpecificationLink> findSpecificationLinks(String specificationObjectKey) {
        List<SpecificationLink> links = new ArrayList<SpecificationLink>();
        for (SyneNiaServiceBinding binding : bindings) {
            for (Object link : binding.getSpecificationLinks()) {
                if (specificationObjectKey.equals(((SyneNiaSpecificationLink) link).getSpecificationObjectKey())) {
                    links.add((SpecificationLink) link);
                }
            }
        }
        return links;
    }
}
