package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.search.Operation;

/**
 * predicate for searching for attributes of the ropsh's slot.
 * 
 */
public class RegistryObjectPropertySlotPredicate extends SupportTypePredicate {

    /**
     * Overrides nothing, so it builds its query as SupportTypePredicate does for the slot's
     * NestedProperty it is given, searching by slot name or by slot value.
     */
    public RegistryObjectPropertySlotPredicate(Property property, Operation operation,
            Object value) {
        super(property, operation, value);
    }

}
