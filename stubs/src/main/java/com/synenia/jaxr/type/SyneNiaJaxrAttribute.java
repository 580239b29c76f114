/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.type): one of the
 * attributes every registry object has by the JAXR information model (name, description, ...),
 * listed with each type description. It is system defined and held in the object's own fields.
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryEntry;

public class SyneNiaJaxrAttribute extends SyneNiaAttribute {

    private static final long serialVersionUID = 1L;

    /** Namespace of the JAXR attributes' names. */
    public static final String NAMESPACE = "http://namespaces.SyneNia.com/Schema/jaxr";

    public SyneNiaJaxrAttribute(String localName) {
        setName("{" + NAMESPACE + "}" + localName);
        setSystemDefined(true);
        setPredefined(true);
    }

    @Override
    protected boolean holdsValue(RegistryStore store, SyneNiaRegistryObject ro) throws JAXRException {
        switch (getLocalName()) {
            case "name": return hasText(ro.getName());
            case "description": return hasText(ro.getDescription());
            case "expiration": return ro instanceof RegistryEntry && ((RegistryEntry) ro).getExpiration() != null;
            default: return false;
        }
    }

    private static boolean hasText(InternationalString value) throws JAXRException {
        return value != null && !value.getLocalizedStrings().isEmpty();
    }

    @Override
    protected String elementName() {
        return "jaxrAttribute";
    }
}
