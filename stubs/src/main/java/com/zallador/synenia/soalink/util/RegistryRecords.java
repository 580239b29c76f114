/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.util): what the runtime's
 * stand-ins keep in the registry they keep as slots of registry objects, and they link those
 * objects by associations; this reads and writes them through the JAXR interfaces only.
 */
package com.zallador.synenia.soalink.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

public final class RegistryRecords {

    private RegistryRecords() {
    }

    /** The first value of the slot, or null. */
    public static String value(RegistryObject ro, String slotName) throws JAXRException {
        Collection<String> values = values(ro, slotName);
        return values.isEmpty() ? null : values.iterator().next();
    }

    /** The values of the slot, empty when there is none. */
    public static Collection<String> values(RegistryObject ro, String slotName) throws JAXRException {
        Slot slot = ro.getSlot(slotName);
        if (slot == null || slot.getValues() == null) {
            return Collections.emptyList();
        }
        List<String> values = new ArrayList<String>();
        for (Object value : (Collection<?>) slot.getValues()) {
            values.add(String.valueOf(value));
        }
        return values;
    }

    /** Replaces the slot by one with the given values; null or no values removes it. */
    public static void put(RegistryObject ro, String slotName, Collection<String> values) throws JAXRException {
        ro.removeSlot(slotName);
        if (values != null && !values.isEmpty()) {
            ro.addSlot(ro.getLifeCycleManager().createSlot(slotName, values, null));
        }
    }

    public static void put(RegistryObject ro, String slotName, String value) throws JAXRException {
        put(ro, slotName, value == null ? null : Collections.singletonList(value));
    }

    /** Associations of the type (a concept key) from sourceId to targetId; null matches any. */
    public static List<Association> associations(BusinessQueryManager bqm, String sourceId, String targetId,
            String associationType) throws JAXRException {
        List<Association> found = new ArrayList<Association>();
        Collection<?> all = bqm.findAssociations(null, sourceId, targetId, Collections.singletonList(associationType))
                .getCollection();
        for (Object o : all) {
            Association association = (Association) o;
            if (association.getAssociationType() == null
                    || associationType.equals(association.getAssociationType().getKey().getId())) {
                found.add(association);
            }
        }
        return found;
    }
}
