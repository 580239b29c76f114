/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.type): a classification
 * attribute of a type description, bound to a taxonomy (classification scheme). Its values are the
 * concepts of that taxonomy a registry object is classified with.
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;

public class SyneNiaClassificationAttribute extends SyneNiaAttribute {

    private static final long serialVersionUID = 1L;

    private String taxonomyKey;
    private transient ClassificationScheme taxonomy;

    public SyneNiaClassificationAttribute() {
        setMaxOccurs("unbounded");
    }

    public String getTaxonomyKey() {
        return taxonomyKey;
    }

    public ClassificationScheme getTaxonomy() throws JAXRException {
        if (taxonomy == null && taxonomyKey != null && owner != null) {
            taxonomy = (ClassificationScheme) owner.lookup(taxonomyKey);
        }
        return taxonomy;
    }

    public void setTaxonomy(ClassificationScheme taxonomy) throws JAXRException {
        this.taxonomy = taxonomy;
        this.taxonomyKey = taxonomy == null ? null : taxonomy.getKey().getId();
    }

    /** The key of the classification scheme a stored concept belongs to, or null. */
    public static String schemeKeyOf(RegistryStore store, String conceptKey) throws JAXRException {
        for (int depth = 0; conceptKey != null && depth < 64; depth++) {
            SyneNiaRegistryObject ro = store.get(conceptKey);
            if (!(ro instanceof SyneNiaConcept)) {
                return ro == null ? null : conceptKey;
            }
            conceptKey = ((SyneNiaConcept) ro).getParentKey();
        }
        return null;
    }

    @Override
    protected boolean holdsValue(RegistryStore store, SyneNiaRegistryObject ro) throws JAXRException {
        for (Object c : ro.getClassifications()) {
            String conceptKey = ((SyneNiaClassification) c).getConceptKey();
            if (taxonomyKey != null && taxonomyKey.equals(schemeKeyOf(store, conceptKey))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String elementName() {
        return "classificationAttribute";
    }

    @Override
    protected void writeFields(StringBuilder xml, RegistryStore store) {
        XmlText.element(xml, "cs:classificationScheme", taxonomyKey);
    }
}
