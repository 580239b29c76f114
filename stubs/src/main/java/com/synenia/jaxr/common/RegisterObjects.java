/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.common): the objects an
 * import created or changed and that are to be saved, in the order they were added, each once.
 */
package com.synenia.jaxr.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.infomodel.RegistryObject;

public class RegisterObjects {

    private final List<RegistryObject> importObjects = new ArrayList<RegistryObject>();

    public void addImportObjects(Collection<? extends RegistryObject> objects) {
        for (RegistryObject ro : objects) {
            addImportObject(ro);
        }
    }

    public void addImportObject(RegistryObject ro) {
        if (ro != null && !importObjects.contains(ro)) {
            importObjects.add(ro);
        }
    }

    public Collection<RegistryObject> getImportObjects() {
        return importObjects;
    }
}
