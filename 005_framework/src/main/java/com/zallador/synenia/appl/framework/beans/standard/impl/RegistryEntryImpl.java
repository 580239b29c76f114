/*
 * Adds expiration, status, stability and the major, minor and user versions to RegistryObjectImpl.
 * Each accessor reads or writes one field without checks. ClassificationSchemeImpl extends this
 * class, so its schemes carry these fields too.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.standard.RegistryEntry;

import java.util.Date;

/**
 * Plain holder for registry-entry properties on top of RegistryObjectImpl. Status has a setter
 * here only so that the mapper can fill it from the registry.
 */
public class RegistryEntryImpl extends RegistryObjectImpl implements RegistryEntry {

    /**
     * Date is mutable and is stored and returned as the same instance, so a caller that changes it
     * changes this entry as well.
     */
    private Date expiration;
    /**
     * Status and stability are plain ints with no range check here, and they stay 0 until set.
     */
    private int status;
    private int stability;
    private int majorVersion;
    private int minorVersion;
    private String userVersion;

    @Override
    public Date getExpiration() {
        return expiration;
    }

    @Override
    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getStability() {
        return stability;
    }

    @Override
    public void setStability(int stability) {
        this.stability = stability;
    }

    @Override
    public int getMajorVersion() {
        return majorVersion;
    }

    @Override
    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    @Override
    public int getMinorVersion() {
        return minorVersion;
    }

    @Override
    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    @Override
    public String getUserVersion() {
        return userVersion;
    }

    @Override
    public void setUserVersion(String userVersion) {
        this.userVersion = userVersion;
    }
}
