/*
 * Stand-in for the registry server's asset type library (com.synenia.jaxr.assettype): one of the
 * JAXR attributes of an asset type.
 */
package com.synenia.jaxr.assettype;

import com.synenia.jaxr.type.SyneNiaJaxrAttribute;

public class JAXRAttribute extends SyneNiaAttribute {

    public JAXRAttribute(SyneNiaJaxrAttribute attribute) {
        super(attribute);
    }

    public SyneNiaJaxrAttribute getNativeAttribute() {
        return (SyneNiaJaxrAttribute) getSyneNiaAttribute();
    }
}
