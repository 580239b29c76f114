/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a link of a
 * service binding to its specification object (an interface entry or a binding concept), held by
 * key and read from the registry when asked.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

public class SyneNiaSpecificationLink extends SyneNiaRegistryObject implements SpecificationLink {

    private static final long serialVersionUID = 1L;

    private String specificationObjectKey;
    private transient RegistryObject specificationObject;
    private SyneNiaInternationalString usageDescription = new SyneNiaInternationalString();
    private final List<String> usageParameters = new ArrayList<String>();
    private transient ServiceBinding binding;

    public SyneNiaSpecificationLink(SyneNiaLifeCycleManager lcm) {
        super(lcm, "SpecificationLink");
    }

    public RegistryObject getSpecificationObject() throws JAXRException {
        if (specificationObject == null) {
            specificationObject = lookup(specificationObjectKey);
        }
        return specificationObject;
    }

    public void setSpecificationObject(RegistryObject specificationObject) throws JAXRException {
        this.specificationObject = specificationObject;
        this.specificationObjectKey = specificationObject == null ? null : specificationObject.getKey().getId();
    }

    public String getSpecificationObjectKey() {
        return specificationObjectKey;
    }

    public InternationalString getUsageDescription() {
        return usageDescription;
    }

    public void setUsageDescription(InternationalString description) throws JAXRException {
        usageDescription = new SyneNiaInternationalString();
        if (description != null) {
            usageDescription.addLocalizedStrings(description.getLocalizedStrings());
        }
    }

    public Collection getUsageParameters() {
        return new ArrayList<String>(usageParameters);
    }

    public void setUsageParameters(Collection parameters) {
        usageParameters.clear();
        for (Object parameter : parameters) {
            usageParameters.add(String.valueOf(parameter));
        }
    }

    public ServiceBinding getServiceBinding() {
        return binding;
    }

    void setServiceBinding(ServiceBinding binding) {
        this.binding = binding;
    }
}
