/*
 * Adds the scheme's own fields to the entry fields it inherits from RegistryEntryImpl, such as
 * expiration, status and versions. No accessor checks or copies its value, so a getter returns the
 * very collection that was set, and it is null until a setter runs.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.standard.ClassificationScheme;
import com.zallador.synenia.appl.framework.beans.standard.Concept;

import java.util.Collection;

/**
 * Plain holder for classification-scheme properties on top of RegistryEntryImpl. The external
 * flag and the descendant concepts have setters here only so that the mapper can fill them.
 */
public class ClassificationSchemeImpl extends RegistryEntryImpl implements ClassificationScheme {

    /**
     * Direct child concepts only. Descendants are kept in their own field and are not derived from
     * this one, so setting children leaves descendantConcepts unchanged.
     */
    private Collection<Concept> childrenConcepts;
    private Collection<Concept> descendantConcepts;
    private boolean external;
    private int valueType;

    @Override
    public Collection<Concept> getChildrenConcepts() {
        return childrenConcepts;
    }

    @Override
    public void setChildrenConcepts(Collection<Concept> childrenConcepts) {
        this.childrenConcepts = childrenConcepts;
    }

    @Override
    public Collection<Concept> getDescendantConcepts() {
        return descendantConcepts;
    }

    public void setDescendantConcepts(Collection<Concept> descendantConcepts) {
        this.descendantConcepts = descendantConcepts;
    }

    @Override
    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    @Override
    public int getValueType() {
        return valueType;
    }

    @Override
    public void setValueType(int valueType) {
        this.valueType = valueType;
    }
}
