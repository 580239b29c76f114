/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): what goes
 * with objects (interfaces, REST resources) when they are removed: the keys of their children
 * (objects HasParent them, recursively) and of the associations to them.
 */
package com.synenia.jaxr.webservice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;

public class WebServiceOperationRemoveCollector {

    private final List<Key> objects = new ArrayList<Key>();
    private final List<Key> associations = new ArrayList<Key>();

    public WebServiceOperationRemoveCollector(BusinessQueryManager bqm, Collection<? extends RegistryObject> parents)
            throws JAXRException {
        List<RegistryObject> pending = new ArrayList<RegistryObject>(parents);
        for (int i = 0; i < pending.size(); i++) {
            RegistryObject parent = pending.get(i);
            for (Object a : bqm.findAssociations(null, null, parent.getKey().getId(), null).getCollection()) {
                Association association = (Association) a;
                associations.add(association.getKey());
                RegistryObject child = association.getSourceObject();
                if (child != null && com.synenia.jaxr.common.ImportSupport.HAS_PARENT.equals(association.getAssociationType().getKey().getId())
                        && !objects.contains(child.getKey())) {
                    objects.add(child.getKey());
                    pending.add(child);
                }
            }
        }
    }

    /** Keys of the children. */
    public Collection<Key> getObjectList() {
        return objects;
    }

    /** Keys of the associations to the objects and their children. */
    public Collection<Key> getAssocList() {
        return associations;
    }
}
