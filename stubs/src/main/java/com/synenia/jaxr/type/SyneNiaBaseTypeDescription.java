/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.type): a type
 * description that is no virtual type; virtual types may be made from it.
 */
package com.synenia.jaxr.type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;

public class SyneNiaBaseTypeDescription extends SyneNiaTypeDescription {

    private static final long serialVersionUID = 1L;

    /** The virtual types the registry holds whose base type this is. */
    public Collection<SyneNiaVirtualTypeDescription> getVirtualTypes() throws JAXRException {
        List<SyneNiaVirtualTypeDescription> virtualTypes = new ArrayList<SyneNiaVirtualTypeDescription>();
        if (getLifeCycleManager() != null) {
            for (SyneNiaTypeDescription type : readAll(getLifeCycleManager())) {
                if (type instanceof SyneNiaVirtualTypeDescription
                        && getName().equals(((SyneNiaVirtualTypeDescription) type).getBaseTypeName())) {
                    virtualTypes.add((SyneNiaVirtualTypeDescription) type);
                }
            }
        }
        return virtualTypes;
    }
}
