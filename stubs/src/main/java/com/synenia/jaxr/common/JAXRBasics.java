/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.common): small helpers
 * over registry objects: names, descriptions for messages, associations pointing to an object,
 * association types by name, and bulk responses.
 */
package com.synenia.jaxr.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

public final class JAXRBasics {

    private JAXRBasics() {
    }

    /** The find qualifiers searches use unless they add their own (a new, modifiable list). */
    public static List<String> getDefaultFindQualifier() {
        return new ArrayList<String>();
    }

    /** The object's name in the default locale, else its first name; "" when it has none. */
    public static String getJAXRObjectName(RegistryObject ro) {
        try {
            return ro == null ? "" : getString(ro.getName());
        } catch (JAXRException e) {
            return "";
        }
    }

    /** The value of the string in the default locale, else its first value; "" when empty. */
    public static String getString(InternationalString string) throws JAXRException {
        if (string == null) {
            return "";
        }
        String value = string.getValue(Locale.getDefault());
        if (value == null && !string.getLocalizedStrings().isEmpty()) {
            value = ((javax.xml.registry.infomodel.LocalizedString) string.getLocalizedStrings().iterator().next()).getValue();
        }
        return value == null ? "" : value;
    }

    /** "type 'name'" of the object, for messages. */
    public static String getObjectInfo(RegistryObject ro) {
        return getObjectInfo(ro, false);
    }

    /** "type 'name'" of the object, with " (key)" when withKey is set. */
    public static String getObjectInfo(RegistryObject ro, boolean withKey) {
        if (ro == null) {
            return "null";
        }
        StringBuilder info = new StringBuilder();
        try {
            Concept type = ro.getObjectType();
            info.append(type == null ? ro.getClass().getSimpleName() : type.getValue()).append(" '")
                    .append(getJAXRObjectName(ro)).append('\'');
            if (withKey) {
                info.append(" (").append(ro.getKey().getId()).append(')');
            }
        } catch (JAXRException e) {
            info.append(ro);
        }
        return info.toString();
    }

    /** The objects of the response; a response with exceptions throws the first of them. */
    public static Collection analyseBulkResponse(BulkResponse response) throws JAXRException {
        Collection<?> exceptions = response.getExceptions();
        if (exceptions != null && !exceptions.isEmpty()) {
            throw (JAXRException) exceptions.iterator().next();
        }
        return response.getCollection();
    }

    /** The associations whose target is the object. */
    public static Collection<Association> findSourceAssociations(BusinessQueryManager bqm, RegistryObject target)
            throws JAXRException {
        return new ArrayList<Association>(bqm.findAssociations(null, null, target.getKey().getId(), null).getCollection());
    }

    /**
     * The source objects of the type (a type name such as {namespace}local, its local part, or the
     * name of the object type) that have an association of the type (its name, e.g. "Uses") to the
     * target object.
     */
    public static Collection<RegistryObject> findSourceAssociations(BusinessQueryManager bqm, RegistryObject target,
            String sourceTypeName, String associationTypeName) throws JAXRException {
        List<RegistryObject> sources = new ArrayList<RegistryObject>();
        for (Association association : findSourceAssociations(bqm, target)) {
            Concept type = association.getAssociationType();
            RegistryObject source = association.getSourceObject();
            if (type != null && associationTypeName.equals(type.getValue()) && source != null
                    && isOfType(source, sourceTypeName)) {
                sources.add(source);
            }
        }
        return sources;
    }

    /** True when the object's type has this name (as {namespace}local, local part or display name). */
    public static boolean isOfType(RegistryObject ro, String typeName) throws JAXRException {
        Concept type = ro.getObjectType();
        if (type == null) {
            return false;
        }
        String value = String.valueOf(type.getValue());
        return typeName.equals(value) || typeName.equals(value.substring(value.indexOf('}') + 1))
                || typeName.equals(getJAXRObjectName(type));
    }

    /** The association type concept of this name (a concept of the AssociationType scheme). */
    public static Concept getAssociationType(BusinessQueryManager bqm, String name) throws JAXRException {
        Concept type = bqm.findConceptByPath("/AssociationType/" + name);
        if (type == null) {
            throw new JAXRException("The registry has no association type " + name);
        }
        return type;
    }
}
