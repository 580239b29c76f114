/*
 * Stand-in for the registry server's BPEL importer (com.synenia.jaxr.bpel): the objects a BPEL
 * import prepared: the link to the process document, the process, then what its WSDL imports
 * described.
 */
package com.synenia.jaxr.bpel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.registry.infomodel.RegistryObject;

public class BPELObjects {

    private final List<RegistryObject> importObjects = new ArrayList<RegistryObject>();

    public List<RegistryObject> getImportObjects() {
        return importObjects;
    }
}
