/*
 * Stand-in for the registry server's asset type library (com.synenia.jaxr.assettype): a
 * classification attribute of an asset type.
 */
package com.synenia.jaxr.assettype;

import com.synenia.jaxr.type.SyneNiaClassificationAttribute;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;

public class ClassificationAttribute extends SyneNiaAttribute {

    public ClassificationAttribute(SyneNiaClassificationAttribute attribute) {
        super(attribute);
    }

    public void setClassificationScheme(ClassificationScheme taxonomy) throws JAXRException {
        ((SyneNiaClassificationAttribute) getSyneNiaAttribute()).setTaxonomy(taxonomy);
    }
}
