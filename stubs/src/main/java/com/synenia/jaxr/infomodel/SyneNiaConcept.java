/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a concept,
 * the child of a classification scheme or of another concept (cs:parent in its XML form). Its
 * children are the concepts the registry holds with it as parent, and those added to it and not
 * yet saved.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Key;

public class SyneNiaConcept extends SyneNiaRegistryObject implements Concept {

    private static final long serialVersionUID = 1L;

    private String value;
    private String parentKey;
    private transient RegistryObject parent;
    private transient List<Concept> addedChildren;

    public SyneNiaConcept(SyneNiaLifeCycleManager lcm) {
        super(lcm, "Concept");
    }

    public String getValue() throws JAXRException {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Makes the scheme or concept the parent of this concept. */
    public void setParent(RegistryObject parent) throws JAXRException {
        this.parent = parent;
        this.parentKey = parent == null ? null : parent.getKey().getId();
    }

    public RegistryObject getParent() throws JAXRException {
        if (parent == null) {
            parent = lookup(parentKey);
        }
        return parent;
    }

    public Concept getParentConcept() throws JAXRException {
        RegistryObject p = getParent();
        return p instanceof Concept ? (Concept) p : null;
    }

    public ClassificationScheme getClassificationScheme() throws JAXRException {
        RegistryObject p = getParent();
        return p instanceof Concept ? ((Concept) p).getClassificationScheme() : (ClassificationScheme) p;
    }

    public String getPath() throws JAXRException {
        RegistryObject p = getParent();
        String head = p instanceof Concept ? ((Concept) p).getPath() : p == null ? "" : "/" + p.getKey().getId();
        return head + "/" + value;
    }

    public void addChildConcept(Concept concept) throws JAXRException {
        addedChildren = addChild(this, addedChildren, concept);
    }

    public void addChildConcepts(Collection concepts) throws JAXRException {
        for (Object concept : concepts) {
            addChildConcept((Concept) concept);
        }
    }

    public void removeChildConcept(Concept concept) throws JAXRException {
        removeChild(addedChildren, concept);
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
        return children(this, addedChildren);
    }

    public Collection getDescendantConcepts() throws JAXRException {
        return descendants(getChildrenConcepts());
    }

    /** Children added to this concept since it was read; they are saved with it. */
    public Collection<Concept> getAddedChildConcepts() {
        return addedChildren == null ? new ArrayList<Concept>() : new ArrayList<Concept>(addedChildren);
    }

    @Override
    protected void writeFields(StringBuilder xml) {
        text(xml, "cs:value", value);
        text(xml, "cs:parent", parentKey);
    }

    static List<Concept> addChild(RegistryObject parent, List<Concept> added, Concept concept) throws JAXRException {
        List<Concept> list = added == null ? new ArrayList<Concept>() : added;
        ((SyneNiaConcept) concept).setParent(parent);
        list.add(concept);
        return list;
    }

    static void removeChild(List<Concept> added, Concept concept) throws JAXRException {
        if (added != null && added.remove(concept)) {
            ((SyneNiaConcept) concept).setParent(null);
        }
    }

    /** The saved children of the parent (found by their cs:parent) and the ones added to it. */
    static Collection<Concept> children(SyneNiaRegistryObject parent, List<Concept> added) throws JAXRException {
        Map<Object, Concept> children = new LinkedHashMap<Object, Concept>();
        if (parent.getLifeCycleManager() != null) {
            SyneNiaQueryManager qm = (SyneNiaQueryManager) parent.getLifeCycleManager().getRegistryService().getBusinessQueryManager();
            com.synenia.jaxr.SyneNiaBusinessQuery query = qm.createSyneNiaBusinessQuery("Concept", null);
            query.addComparison("cs:parent", parent.getKey().getId());
            for (Object child : query.execute().getCollection()) {
                children.put(((Concept) child).getKey(), (Concept) child);
            }
        }
        if (added != null) {
            for (Concept child : added) {
                children.put(child.getKey(), child);
            }
        }
        return new ArrayList<Concept>(children.values());
    }

    static Collection<Concept> descendants(Collection children) throws JAXRException {
        List<Concept> all = new ArrayList<Concept>();
        for (Object child : children) {
            all.add((Concept) child);
            all.addAll(((Concept) child).getDescendantConcepts());
        }
        return all;
    }

    // ---- added for the library (003_api)

    /** Key of the classification scheme this concept belongs to, or null for none. */
    public Key getClassificationSchemeKey() throws JAXRException {
        ClassificationScheme scheme = getClassificationScheme();
        return scheme == null ? null : scheme.getKey();
    }

    // ==== Added for the type description stand-ins

    /** The key of the parent scheme or concept, read without the registry. */
    public String getParentKey() {
        return parentKey;
    }
}
