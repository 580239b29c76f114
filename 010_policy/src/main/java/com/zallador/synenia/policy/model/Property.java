/*
 * Holds a name and value that are fixed when the object is built, plus an optional list of nested
 * properties that can be replaced at any time. The nested list is null until it is set.
 */
package com.zallador.synenia.policy.model;

import java.util.List;

/**
 * Represents a name/value property, which may hold nested properties.
 *
 */
public class Property {

    private String name;

    private String value;

    private List<Property> properties;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }
}
