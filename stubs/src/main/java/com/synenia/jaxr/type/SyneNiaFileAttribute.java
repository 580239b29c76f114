/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.type): a file attribute
 * of a type description. Its values are the external links of a registry object that carry the
 * attribute's key in their attributeKey slot.
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

public class SyneNiaFileAttribute extends SyneNiaAttribute {

    private static final long serialVersionUID = 1L;

    public SyneNiaFileAttribute() {
        setMaxOccurs("unbounded");
    }

    /** True when the object (an external link) carries this attribute's key. */
    public boolean marks(RegistryObject ro) throws JAXRException {
        Slot slot = ro.getSlot(ATTRIBUTE_KEY_SLOT);
        return slot != null && slot.getValues().contains(getAttributeKey());
    }

    @Override
    protected boolean holdsValue(RegistryStore store, SyneNiaRegistryObject ro) throws JAXRException {
        for (Object link : ro.getExternalLinks()) {
            if (marks((ExternalLink) link)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String elementName() {
        return "fileAttribute";
    }
}
