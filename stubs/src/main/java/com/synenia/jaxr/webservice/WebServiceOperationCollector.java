/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): the
 * operations of a service: the operation assets (type {…/Schema}operation, unlike the REST
 * methods' Operation) whose parent (HasParent) is an interface its bindings implement.
 */
package com.synenia.jaxr.webservice;

import com.synenia.jaxr.common.ImportSupport;
import com.synenia.jaxr.common.JAXRBasics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

public class WebServiceOperationCollector {

    private final BusinessQueryManager bqm;
    private final Service service;

    public WebServiceOperationCollector(BusinessQueryManager bqm, Service service) {
        this.bqm = bqm;
        this.service = service;
    }

    public Collection<RegistryObject> getObjectList() throws JAXRException {
        List<RegistryObject> operations = new ArrayList<RegistryObject>();
        for (Object b : service.getServiceBindings()) {
            for (Object l : ((ServiceBinding) b).getSpecificationLinks()) {
                RegistryObject iface = ((SpecificationLink) l).getSpecificationObject();
                if (iface == null || iface instanceof Concept) {
                    continue;
                }
                for (RegistryObject operation : children(bqm, iface)) {
                    if (JAXRBasics.isOfType(operation, "{" + ImportSupport.SCHEMA_NS + "}operation") && !operations.contains(operation)) {
                        operations.add(operation);
                    }
                }
            }
        }
        return operations;
    }

    /** The objects whose HasParent association points to the parent. */
    static List<RegistryObject> children(BusinessQueryManager bqm, RegistryObject parent) throws JAXRException {
        List<RegistryObject> children = new ArrayList<RegistryObject>();
        for (Object a : bqm.findAssociations(null, null, parent.getKey().getId(),
                java.util.Collections.singletonList(ImportSupport.HAS_PARENT)).getCollection()) {
            RegistryObject child = ((javax.xml.registry.infomodel.Association) a).getSourceObject();
            if (child != null) {
                children.add(child);
            }
        }
        return children;
    }
}
