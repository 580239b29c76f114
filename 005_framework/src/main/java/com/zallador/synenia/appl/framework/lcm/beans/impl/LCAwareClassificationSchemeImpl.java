/*
 * This class extends LCAwareRegistryObjectImpl rather than ClassificationSchemeImpl, so it repeats
 * the fields of ClassificationSchemeImpl and RegistryEntryImpl itself. A change to either of those
 * classes must be made here too if the two scheme beans are to stay alike. The methods carry no
 * @Override and do no checks or copying; each reads or writes one field.
 */
package com.zallador.synenia.appl.framework.lcm.beans.impl;

import com.zallador.synenia.appl.framework.beans.standard.Concept;
import com.zallador.synenia.appl.framework.lcm.beans.LCAwareClassificationScheme;

import java.util.Collection;
import java.util.Date;

/**
 * Holder for the classification-scheme and registry-entry parts of a lifecycle-aware scheme, on
 * top of LCAwareRegistryObjectImpl. Status, the external flag and the descendant concepts have
 * setters here only so that the mapper can fill them.
 */
public class LCAwareClassificationSchemeImpl extends LCAwareRegistryObjectImpl
        implements LCAwareClassificationScheme {

    /**
     * Scheme part, mirroring the four fields of ClassificationSchemeImpl. Children and descendants
     * are separate fields, and neither is derived from the other.
     */
    private Collection<Concept> childrenConcepts;
    private Collection<Concept> descendantConcepts;
    private boolean external;
    private int valueType;

    /**
     * Entry part, mirroring the fields of RegistryEntryImpl. The ints start at 0, and the Date is
     * held as the same instance that was set.
     */
    private Date expiration;
    private int status;
    private int stability;
    private int majorVersion;
    private int minorVersion;
    private String userVersion;

    public Collection<Concept> getChildrenConcepts() {
        return childrenConcepts;
    }

    public void setChildrenConcepts(Collection<Concept> children) {
        this.childrenConcepts = children;
    }

    public Collection<Concept> getDescendantConcepts() {
        return descendantConcepts;
    }

    public void setDescendantConcepts(Collection<Concept> descendantConcepts) {
        this.descendantConcepts = descendantConcepts;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public int getValueType() {
        return valueType;
    }

    /**
     * valueType is a plain int with no range check, and it starts at 0.
     */
    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public Date getExpiration() {
        return expiration;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStability() {
        return stability;
    }

    public void setStability(int stability) {
        this.stability = stability;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public String getUserVersion() {
        return userVersion;
    }

    public void setUserVersion(String userVersion) {
        this.userVersion = userVersion;
    }
}
