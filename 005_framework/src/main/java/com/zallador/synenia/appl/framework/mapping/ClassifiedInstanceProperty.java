package com.zallador.synenia.appl.framework.mapping;

/**
 * Property that wraps one enclosed property one level down. The enclosed property is null until
 * set, and nothing here reads it.
 */
public class ClassifiedInstanceProperty extends BaseProperty {

    private Property enclosedProperty;

    /**
     * Get the property that is marked by a classification (one level down).
     * 
     * @return The next property.
     */
    public Property getEnclosedProperty() {
        return enclosedProperty;
    }

    /**
     * Set the enclosed property.
     * 
     * @param enclosedProperty The enclosed property.
     */
    public void setEnclosedProperty(Property enclosedProperty) {
        this.enclosedProperty = enclosedProperty;
    }
}
