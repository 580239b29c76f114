/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.type): a computed
 * attribute of a type description. Its values are computed by a class in a template archive (an
 * extrinsic object of the registry), so registry objects hold none.
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaExtrinsicObject;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExtrinsicObject;

public class SyneNiaComputedAttribute extends SyneNiaAttribute {

    private static final long serialVersionUID = 1L;

    private String templateKey;
    private String templateTypeKey;
    private transient SyneNiaExtrinsicObject template;

    /** The template archive, read from the registry when not set on this object. */
    public SyneNiaExtrinsicObject getAttributeTemplate() throws JAXRException {
        if (template == null && templateKey != null && owner != null) {
            template = (SyneNiaExtrinsicObject) owner.lookup(templateKey);
        }
        return template;
    }

    public void setAttributeTemplate(ExtrinsicObject template) throws JAXRException {
        this.template = (SyneNiaExtrinsicObject) template;
        this.templateKey = template == null ? null : template.getKey().getId();
    }

    public String getAttributeTemplateTypeKey() {
        return templateTypeKey;
    }

    public void setAttributeTemplateType(Concept templateType) throws JAXRException {
        this.templateTypeKey = templateType == null ? null : templateType.getKey().getId();
    }

    @Override
    protected boolean holdsValue(RegistryStore store, SyneNiaRegistryObject ro) {
        return false;
    }

    @Override
    protected String elementName() {
        return "computedAttribute";
    }
}
