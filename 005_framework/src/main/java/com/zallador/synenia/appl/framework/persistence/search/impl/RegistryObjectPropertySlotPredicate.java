package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.search.Operation;

/**
 * predicate for searching for attributes of the ropsh's slot.
 * 
 */
public class RegistryObjectPropertySlotPredicate extends DefaultPredicate {

    /**
     * Overrides nothing, so it builds its query exactly as DefaultPredicate does for the
     * NestedProperty it is given.
     */
    public RegistryObjectPropertySlotPredicate(Property property, Operation operation,
            Object value) {
        super(property, operation, value);
    }

}
