/*
 * Extends the in-memory registry object with the parts of a specification link: the service
 * binding it belongs to, the object that holds the specification, a usage description and usage
 * parameters. Each is a plain field returned exactly as stored.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.InternationalString;
import com.zallador.synenia.appl.framework.beans.standard.ServiceBinding;
import com.zallador.synenia.appl.framework.beans.standard.SpecificationLink;

import java.util.Collection;

public class SpecificationLinkImpl extends RegistryObjectImpl implements SpecificationLink {

    private ServiceBinding serviceBinding;
    /**
     * Typed as RegistryBean, so any registry bean can be the specification; nothing restricts it
     * to a particular kind.
     */
    private RegistryBean specificationObject;
    private InternationalString usageDescription;
    /**
     * Kept as given; the order and any duplicates are whatever the stored collection provides.
     */
    private Collection<String> usageParameters;

    @Override
    public ServiceBinding getServiceBinding() {
        return serviceBinding;
    }

    /**
     * Sets the back-reference only. The binding's specificationLinks collection is not updated, so
     * both sides must be set separately.
     */
    public void setServiceBinding(final ServiceBinding serviceBinding) {
        this.serviceBinding = serviceBinding;
    }

    @Override
    public RegistryBean getSpecificationObject() {
        return specificationObject;
    }

    @Override
    public InternationalString getUsageDescription() {
        return usageDescription;
    }

    @Override
    public Collection<String> getUsageParameters() {
        return usageParameters;
    }

    @Override
    public void setSpecificationObject(final RegistryBean specificationObject) {
        this.specificationObject = specificationObject;
    }

    @Override
    public void setUsageDescription(final InternationalString usageDescription) {
        this.usageDescription = usageDescription;
    }

    @Override
    public void setUsageParameters(final Collection<String> usageParameters) {
        this.usageParameters = usageParameters;
    }
    
    @Override
    public boolean equals(final Object other) {
        return super.equals(other);
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
