/*
 * Holds a set of member beans plus major, minor and user versions, on top of RegistryObjectImpl.
 * Unlike RegistryEntryImpl, it carries no expiration, status or stability.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.RegistryPackage;

import java.util.Set;

/**
 * Plain holder for registry-package properties on top of RegistryObjectImpl. The member set is
 * stored by reference, not copied.
 */
public class RegistryPackageImpl extends RegistryObjectImpl implements RegistryPackage {

    /**
     * Null until set. As a Set it holds each member at most once, judged by the members' own
     * equals and hashCode.
     */
    private Set<RegistryBean> registryObjects;
    /**
     * The version ints start at 0 and are set independently; no ordering between major and minor
     * is enforced.
     */
    private int majorVersion;
    private int minorVersion;
    private String userVersion;

    @Override
    public Set<RegistryBean> getRegistryObjects() {
        return registryObjects;
    }

    @Override
    public void setRegistryObjects(Set<RegistryBean> registryObjects) {
        this.registryObjects = registryObjects;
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
