/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): the
 * registry objects a service binding's specification links point to.
 */
package com.synenia.jaxr.webservice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

public final class WebServiceAbstractCollector {

    private WebServiceAbstractCollector() {
    }

    /** The binding concepts (WSDL bindings) the binding's specification links name. */
    public static Collection<Concept> getServiceBindingObjects(ServiceBinding binding) throws JAXRException {
        List<Concept> concepts = new ArrayList<Concept>();
        for (Object o : binding.getSpecificationLinks()) {
            RegistryObject specification = ((SpecificationLink) o).getSpecificationObject();
            if (specification instanceof Concept) {
                concepts.add((Concept) specification);
            }
        }
        return concepts;
    }
}
