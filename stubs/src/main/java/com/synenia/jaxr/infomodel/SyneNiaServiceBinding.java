/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a binding
 * (endpoint) of a service, saved with its service, holding its specification links.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

public class SyneNiaServiceBinding extends SyneNiaRegistryObject implements ServiceBinding {

    private static final long serialVersionUID = 1L;

    private String accessURI;
    private boolean validateURI;
    private String targetBindingKey;
    private final List<SyneNiaSpecificationLink> links = new ArrayList<SyneNiaSpecificationLink>();
    private transient Service service;

    public SyneNiaServiceBinding(SyneNiaLifeCycleManager lcm) {
        super(lcm, "ServiceBinding");
    }

    public String getAccessURI() {
        return accessURI;
    }

    public void setAccessURI(String accessURI) {
        this.accessURI = accessURI;
    }

    /** The binding this one redirects to, among the bindings of this binding's service. */
    public ServiceBinding getTargetBinding() throws JAXRException {
        if (targetBindingKey != null && service != null) {
            for (Object binding : service.getServiceBindings()) {
                if (targetBindingKey.equals(((ServiceBinding) binding).getKey().getId())) {
                    return (ServiceBinding) binding;
                }
            }
        }
        return null;
    }

    public void setTargetBinding(ServiceBinding binding) throws JAXRException {
        targetBindingKey = binding == null ? null : binding.getKey().getId();
    }

    public Service getService() {
        return service;
    }

    void setService(Service service) {
        this.service = service;
    }

    public void addSpecificationLink(SpecificationLink link) {
        links.remove(link);
        ((SyneNiaSpecificationLink) link).setServiceBinding(this);
        links.add((SyneNiaSpecificationLink) link);
    }

    public void addSpecificationLinks(Collection links) {
        for (Object link : links) {
            addSpecificationLink((SpecificationLink) link);
        }
    }

    public void removeSpecificationLink(SpecificationLink link) {
        links.remove(link);
    }

    public void removeSpecificationLinks(Collection links) {
        this.links.removeAll(links);
    }

    public Collection getSpecificationLinks() {
        for (SyneNiaSpecificationLink link : links) {
            link.setServiceBinding(this);
        }
        return new ArrayList<SpecificationLink>(links);
    }

    public boolean getValidateURI() {
        return validateURI;
    }

    public void setValidateURI(boolean validateURI) {
        this.validateURI = validateURI;
    }

    @Override
    public void attach(SyneNiaLifeCycleManager lifeCycleManager) {
        super.attach(lifeCycleManager);
        for (SyneNiaSpecificationLink link : links) {
            link.attach(lifeCycleManager);
        }
    }
}
