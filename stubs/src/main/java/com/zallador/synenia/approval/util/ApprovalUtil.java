/*
 * Stand-in for the registry server's approval client (com.zallador.synenia.approval.util): reads
 * the slots of approval flows and states.
 */
package com.zallador.synenia.approval.util;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Slot;

public final class ApprovalUtil {

    private ApprovalUtil() {
    }

    /** The first value of the slot, or null for a missing or empty slot. */
    public static String getValueFromSlot(Slot slot) throws JAXRException {
        return slot == null || slot.getValues().isEmpty() ? null : (String) slot.getValues().iterator().next();
    }
}
