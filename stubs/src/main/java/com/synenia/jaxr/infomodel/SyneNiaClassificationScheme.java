/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a
 * classification scheme (taxonomy). A scheme without concepts is external: its classifications
 * carry a value instead of a concept.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;

public class SyneNiaClassificationScheme extends SyneNiaRegistryEntry implements ClassificationScheme {

    private static final long serialVersionUID = 1L;

    private int valueType = VALUE_TYPE_UNIQUE;
    private transient List<Concept> addedChildren;

    public SyneNiaClassificationScheme(SyneNiaLifeCycleManager lcm) {
        super(lcm, "ClassificationScheme");
    }

    public void addChildConcept(Concept concept) throws JAXRException {
        addedChildren = SyneNiaConcept.addChild(this, addedChildren, concept);
    }

    public void addChildConcepts(Collection concepts) throws JAXRException {
        for (Object concept : concepts) {
            addChildConcept((Concept) concept);
        }
    }

    public void removeChildConcept(Concept concept) throws JAXRException {
        // Only a concept added here and not yet saved is dropped and loses its parent; a saved
        // child, found by query in getChildrenConcepts, stays a child in this stub, unlike JAXR's
        // removeChildConcept, which removes it.
        SyneNiaConcept.removeChild(addedChildren, concept);
    }

    public void removeChildConcepts(Collection concepts) throws JAXRException {
        for (Object concept : concepts) {
            removeChildConcept((Concept) concept);
        }
    }

    public int getChildConceptCount() throws JAXRException {
        return getChildrenConcepts().size();
    }

    public Collection getChildrenConcepts() throws JAXRException {
        return SyneNiaConcept.children(this, addedChildren);
    }

    public Collection getDescendantConcepts() throws JAXRException {
        return SyneNiaConcept.descendants(getChildrenConcepts());
    }

    /** Children added to this scheme since it was read; they are saved with it. */
    public Collection<Concept> getAddedChildConcepts() {
        return addedChildren == null ? new ArrayList<Concept>() : new ArrayList<Concept>(addedChildren);
    }

    public boolean isExternal() throws JAXRException {
        return getChildrenConcepts().isEmpty();
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }
}
