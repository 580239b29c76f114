/*
 * Extends the in-memory registry object with what a service binding carries: an access URI, the
 * owning service, specification links, an optional target binding and a URI-validation flag. All
 * of these are plain fields whose getters return what the setters stored.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.standard.Service;
import com.zallador.synenia.appl.framework.beans.standard.ServiceBinding;
import com.zallador.synenia.appl.framework.beans.standard.SpecificationLink;

import java.util.Collection;

public class ServiceBindingImpl extends RegistryObjectImpl implements ServiceBinding {

    private String accessURI;
    private Service service;
    private Collection<SpecificationLink> specificationLinks;
    private ServiceBinding targetBinding;
    /**
     * This is a primitive, so it reads false until setValidateURI is called. It is only a stored
     * flag, and nothing in this class checks accessURI against it.
     */
    private boolean validateURI;
    
    @Override
    public String  getAccessURI() {
        return accessURI;
    }

    @Override
    public Service getService() {
        return service;
    }

    @Override
    public Collection<SpecificationLink> getSpecificationLinks() {
        return specificationLinks;
    }

    @Override
    public ServiceBinding getTargetBinding() {
        return targetBinding;
    }

    @Override
    public void setAccessURI(final String uri) {
        accessURI = uri;
    }

    @Override
    public void setTargetBinding(final ServiceBinding binding) {
        targetBinding = binding;
    }

    @Override
    public boolean getValidateURI() {
        return validateURI;
    }

    @Override
    public void setValidateURI(final boolean validate) {
        validateURI = validate;
    }
    
    @Override
    public boolean equals(final Object other) {
        return super.equals(other);
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
    
    @Override
    public void setSpecificationLinks(final Collection<SpecificationLink> specificationLinks) {
        this.specificationLinks = specificationLinks;
    }
    
    /**
     * Sets the back-reference only. The service's own serviceBindings collection is not updated,
     * so both sides must be set separately.
     */
    public void setService(Service service) {
        this.service = service;
    }

}
