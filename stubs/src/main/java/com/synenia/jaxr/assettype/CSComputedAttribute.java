/*
 * Stand-in for the registry server's asset type library (com.synenia.jaxr.assettype): a computed
 * attribute of an asset type, with its template archive and template type.
 */
package com.synenia.jaxr.assettype;

import com.synenia.jaxr.SyneNiaExtrinsicObject;
import com.synenia.jaxr.type.SyneNiaComputedAttribute;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

public class CSComputedAttribute extends SyneNiaAttribute {

    public CSComputedAttribute(SyneNiaComputedAttribute attribute) {
        super(attribute);
    }

    private SyneNiaComputedAttribute computed() {
        return (SyneNiaComputedAttribute) getSyneNiaAttribute();
    }

    public SyneNiaExtrinsicObject getAttributeTemplate() throws JAXRException {
        return computed().getAttributeTemplate();
    }

    public void setAttributeTemplate(SyneNiaExtrinsicObject template) throws JAXRException {
        computed().setAttributeTemplate(template);
    }

    public void setAttributeTemplateType(Concept templateType) throws JAXRException {
        computed().setAttributeTemplateType(templateType);
    }
}
