/*
 * Turns integer codes for four registry object attributes (valueType, eventType, stability and
 * status) into quoted constant names for the query. getParsedValue picks a mapping method by the
 * property's target name. Each mapping returns its input unchanged when the code is unknown, so
 * the bare number is used instead.
 */
package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectProperty;
import com.zallador.synenia.appl.framework.persistence.search.Operation;
import com.zallador.synenia.appl.framework.persistence.search.SearchQuery;

public class IntToStringPredicate extends DefaultPredicate {

    public IntToStringPredicate(Property property, Operation operation, Object value) {
        super(property, operation, value);
    }

    /**
     * @see com.zallador.synenia.appl.framework.persistence.search.impl.DefaultPredicate#getParsedValue(com.zallador.synenia.appl.framework.persistence.search.SearchQuery)
     */
    protected String getParsedValue(SearchQuery searchQuery) {
        
        // The starting value is the unquoted number text, which is kept if no mapping below
        // matches; for example, status 9 yields 9.
        String parsedValue = getValue().toString();
        
        // The cast is unchecked, so the property must be a RegistryObjectProperty or a
        // ClassCastException is thrown.
        RegistryObjectProperty property = (RegistryObjectProperty) getProperty();
        
        // Only these four target names are mapped; for any other the number text is returned as it
        // is.
        if (property.getTargetPropertyName().equals("valueType")) {
            parsedValue = handleValueType(parsedValue);
        } else if (property.getTargetPropertyName().equals("eventType")) {
            parsedValue = handleEventType(parsedValue);
        } else if (property.getTargetPropertyName().equals("stability")) {
            parsedValue = handleStability(parsedValue);
        } else if (property.getTargetPropertyName().equals("status")) {
            parsedValue = handleStatus(parsedValue);
        }
        
        return parsedValue;
    }

    private String handleStatus(String parsedValue) {
        // equals(1) compares against an autoboxed Integer, so only Integer values match, and a
        // Long 1 would keep its number text.
        if (getValue().equals(1)) {
            // APPROVED
            parsedValue = "'APPROVED'";
        } else if (getValue().equals(2)) {
            // DEPRECATED
            parsedValue = "'DEPRECATED'";
        } else if (getValue().equals(0)) {
            // SUBMITTED
            parsedValue = "'SUBMITTED'";
        } else if (getValue().equals(3)) {
            // WITHDRAWN
            parsedValue = "'WITHDRAWN'";
        }
        return parsedValue;
    }

    private String handleStability(String parsedValue) {
        // Codes 0 to 2 map to DYNAMIC, DYNAMIC_COMPATIBLE and STATIC, with an underscore in the
        // emitted literal.
        if (getValue().equals(0)) {
            // DYNAMIC
            parsedValue = "'DYNAMIC'";
        } else if (getValue().equals(1)) {
            // DYNAMIC-COMPATIBLE
            parsedValue = "'DYNAMIC_COMPATIBLE'";
        } else if (getValue().equals(2)) {
            // STATIC
            parsedValue = "'STATIC'";
        }
        return parsedValue;
    }

    private String handleEventType(String parsedValue) {
        // Each test is an independent equality check, so their order does not matter; codes 0 to 5
        // each map to one event name, and 5, for example, gives 'UNDEPRECATED'.
        if (getValue().equals(0)) {
            // created
            parsedValue = "'CREATED'";
        } else if (getValue().equals(1)) {
            // deleted
            parsedValue = "'DELETED'";
        } else if (getValue().equals(2)) {
            // deprecated
            parsedValue = "'DEPRECATED'";
        } else if (getValue().equals(5)) {
            // undeprecated
            parsedValue = "'UNDEPRECATED'";
        } else if (getValue().equals(3)) {
            // updated
            parsedValue = "'UPDATED'";
        } else if (getValue().equals(4)) {
            // versioned
            parsedValue = "'VERSIONED'";
        }
        return parsedValue;
    }

    private String handleValueType(String parsedValue) {
        // Names are emitted with underscores, so 1 gives 'EMBEDDED_PATH'.
        if (getValue().equals(0)) {
            // UNIQUE
            parsedValue = "'UNIQUE'";
        } else if (getValue().equals(1)) {
            // EMBEDDED-PATH
            parsedValue = "'EMBEDDED_PATH'";
        } else if (getValue().equals(2)) {
            // NON-UNIQUE
            parsedValue = "'NON_UNIQUE'";
        }
        return parsedValue;
    }


}
