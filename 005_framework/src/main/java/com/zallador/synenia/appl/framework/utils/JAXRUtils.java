/*
 * Static helpers that read slots, classifications and associations of JAXR registry objects and
 * convert international strings and concept values. Each association lookup builds an
 * AssociationFilter for the association type plus an optional target condition, then passes the
 * source object's associations through getAssociations, which collects the selected ones into a
 * new list. The classification lookups scan an object's classifications and compare key ids,
 * either of the classification itself or of its concept.
 */
package com.zallador.synenia.appl.framework.utils;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

public class JAXRUtils {
    /**
     * Returns null when the slot is missing, has no values or its first value is null; a
     * non-string value is returned through toString. Which value is first follows the iteration
     * order of the slot's value collection.
     */
    public static String getFirstSlotValue(RegistryObject pObject, String pName) throws JAXRException {
        Slot sl = pObject.getSlot(pName);
        if (sl == null) {
            return null;
        }
        Iterator<?> iter = sl.getValues().iterator();
        if (!iter.hasNext()) {
            return null;
        }
        Object o = (Object) iter.next();
        if (o == null) {
            return null;
        }
        if (o instanceof String) {
            return (String) o;
        }
        return o.toString();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Collection<String> getSlotValues(RegistryObject pObject, String pName) throws JAXRException {
        Slot sl = pObject.getSlot(pName);
        if (sl == null) {
            return Collections.EMPTY_LIST;
        }
        return sl.getValues();
    }

    /**
     * These casts check nothing at runtime; a wrong element type surfaces only when an element is
     * used.
     */
    @SuppressWarnings("unchecked")
    public static final Collection<Classification> asClassificationCollection(Collection<?> pCollection) {
        return (Collection<Classification>) pCollection;
    }

    @SuppressWarnings("unchecked")
    public static final Collection<Association> asAssociationCollection(Collection<?> pCollection) {
        return (Collection<Association>) pCollection;
    }

    @SuppressWarnings("unchecked")
    public static final Collection<Concept> asConceptCollection(Collection<?> pCollection) {
        return (Collection<Concept>) pCollection;
    }

    public static Collection<Classification> getClassifications(RegistryObject pObject) throws JAXRException {
        return asClassificationCollection(pObject.getClassifications());
    }

    /**
     * Matches the classification's own key id and returns the first hit, or null when none
     * matches.
     */
    public static Classification getClassification(RegistryObject ro, String key) throws JAXRException {
        for (Iterator iterator = asClassificationCollection(ro.getClassifications()).iterator(); iterator.hasNext();) {
            Classification c = (Classification) iterator.next();
            if (c.getKey().getId().equals(key)) {
                return c;
            }
        }

        return null;
    }

    /**
     * Classifications without a concept are skipped; the first whose concept key id equals key is
     * returned, or null.
     */
    public static Classification findClassificationByConcept(RegistryObject ro, String key) throws JAXRException {
        for (Iterator iterator = asClassificationCollection(ro.getClassifications()).iterator(); iterator.hasNext();) {
            Classification c = (Classification) iterator.next();
            if (c.getConcept() != null && c.getConcept().getKey().getId().equals(key)) {
                return c;
            }
        }

        return null;
    }

    /**
     * Collects every classification whose concept key id equals key; an empty list means no match.
     */
    public static Collection<Classification> findClassificationsByConcept(RegistryObject ro, String key)
            throws JAXRException {
        Collection<Classification> result = new ArrayList<Classification>();

        for (Iterator iterator = asClassificationCollection(ro.getClassifications()).iterator(); iterator.hasNext();) {
            Classification c = (Classification) iterator.next();
            if (c.getConcept() != null && c.getConcept().getKey().getId().equals(key)) {
                result.add(c);
            }
        }

        return result;
    }

    public static Collection<Classification> findClassificationsByConcept(RegistryObject ro, Concept concept)
            throws JAXRException {
        Collection<Classification> result = new ArrayList<Classification>();

        for (Iterator iterator = asClassificationCollection(ro.getClassifications()).iterator(); iterator.hasNext();) {
            Classification c = (Classification) iterator.next();
            // Compares Key objects with equals rather than their ids, so the result depends on how
            // the Key implementation defines equality.
            if (c.getConcept() != null && c.getConcept().getKey().equals(concept.getKey())) {
                result.add(c);
            }
        }

        return result;
    }

    public static Collection<Association> getAssociations(RegistryObject pObject) throws JAXRException {
        return asAssociationCollection(pObject.getAssociations());
    }

    /**
     * Keeps the iteration order of pAssociations and builds a new list, leaving the input
     * collection unchanged.
     */
    public static Collection<Association> getAssociations(Collection<Association> pAssociations,
            AssociationFilter pFilter) throws JAXRException {
        List<Association> assocs = new ArrayList<Association>();
        for (Association assoc : pAssociations) {
            if (pFilter.isSelected(assoc)) {
                assocs.add(assoc);
            }
        }
        return assocs;
    }

    /**
     * Keeps associations of the given type whose target's object type value equals objectType; a
     * null objectType skips the target check. Example: getAssociationsBySourceAndType passes null
     * and so keeps every association of that type.
     */
    public static Collection<Association> getAssociationsBySourceAndTypeAndTargetType(RegistryObject pRo,
            final String associationType, final String objectType) throws JAXRException {
        final String aValue = associationType;
        final String oValue = objectType;
        AssociationFilter filter = new AssociationFilter() {
            public boolean isSelected(Association pAssociation) throws JAXRException {
                return (pAssociation.getAssociationType().getValue().equals(aValue)) &&
                        (oValue == null || pAssociation.getTargetObject().getObjectType().getValue().equals(oValue));
            }
        };
        return getAssociations(getAssociations(pRo), filter);
    }

    public static Collection<Association> getAssociationsBySourceAndType(RegistryObject pRo,
            final String associationType) throws JAXRException {
        return getAssociationsBySourceAndTypeAndTargetType(pRo, associationType, null);
    }

    public static Collection<Association> getAssociationsBySourceAndTypeAndTarget(RegistryObject pRo,
            final String associationType, final RegistryObject target) throws JAXRException {
        final String aValue = associationType;
        // The target's key id is read once before filtering, so any association whose target has
        // the same key id matches, whether or not it is the same instance.
        final String tKeyValue = target.getKey().getId();
        AssociationFilter filter = new AssociationFilter() {
            public boolean isSelected(Association pAssociation) throws JAXRException {
                return (pAssociation.getAssociationType().getValue().equals(aValue)) &&
                        (pAssociation.getTargetObject().getKey().getId().equals(tKeyValue));
            }
        };
        return getAssociations(getAssociations(pRo), filter);
    }

    /**
     * Parses the concept value as a QName string, so a value of the form {namespace}local yields
     * local, and a value without braces is returned whole.
     */
    public static String getLocalName(Concept concept) throws JAXRException {
        return QName.valueOf(concept.getValue()).getLocalPart();
    }

    /**
     * Only SyneNia international strings are accepted; any other kind fails the cast. A
     * JAXRException is rethrown as a RuntimeException.
     */
    public static String getLocalStringValue(InternationalString internationalString, Locale locale) {
        SyneNiaInternationalString is;
        try {
            is = (SyneNiaInternationalString) internationalString;
            return is.getLocalStringValue(locale);
        } catch (JAXRException e) {
            throw new RuntimeException(e);
        }
    }

}
