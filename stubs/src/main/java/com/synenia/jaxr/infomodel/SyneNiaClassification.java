/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): the
 * classification of a registry object, either by a concept (internal) or by a scheme and a value
 * (external). It refers to concept and scheme by key and reads them from the registry when asked.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

public class SyneNiaClassification extends SyneNiaRegistryObject implements Classification {

    private static final long serialVersionUID = 1L;

    private String conceptKey;
    private String schemeKey;
    private String value;
    private transient Concept concept;
    private transient ClassificationScheme scheme;
    private transient RegistryObject classifiedObject;

    public SyneNiaClassification(SyneNiaLifeCycleManager lcm) {
        super(lcm, "Classification");
    }

    public Concept getConcept() throws JAXRException {
        if (concept == null && conceptKey != null) {
            concept = (Concept) lookup(conceptKey);
        }
        return concept;
    }

    public void setConcept(Concept concept) throws JAXRException {
        this.concept = concept;
        this.conceptKey = concept == null ? null : concept.getKey().getId();
        this.value = concept == null ? value : concept.getValue();
        ClassificationScheme conceptScheme = concept == null ? null : concept.getClassificationScheme();
        if (conceptScheme != null) {
            setClassificationScheme(conceptScheme);
        }
    }

    public String getConceptKey() {
        return conceptKey;
    }

    public ClassificationScheme getClassificationScheme() throws JAXRException {
        if (schemeKey == null && getConcept() != null) {
            return getConcept().getClassificationScheme();
        }
        if (scheme == null && schemeKey != null) {
            scheme = (ClassificationScheme) lookup(schemeKey);
        }
        return scheme;
    }

    public void setClassificationScheme(ClassificationScheme scheme) throws JAXRException {
        this.scheme = scheme;
        this.schemeKey = scheme == null ? null : scheme.getKey().getId();
    }

    /** Key of the scheme: the one set, or for a concept the scheme the concept belongs to. */
    public String getClassificationSchemeKey() {
        return schemeKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public RegistryObject getClassifiedObject() {
        return classifiedObject;
    }

    public void setClassifiedObject(RegistryObject classifiedObject) {
        this.classifiedObject = classifiedObject;
    }

    public boolean isExternal() {
        return conceptKey == null;
    }
}
