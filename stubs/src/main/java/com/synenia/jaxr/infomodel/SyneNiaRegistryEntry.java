/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a registry
 * entry, the registry object of an asset type, with its status, stability and version numbers
 * (cs:majorVersion, cs:minorVersion, cs:userVersion in its XML form).
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import java.util.Date;

import javax.xml.registry.infomodel.RegistryEntry;

public class SyneNiaRegistryEntry extends SyneNiaRegistryObject implements RegistryEntry {

    private static final long serialVersionUID = 1L;

    private int status = STATUS_SUBMITTED;
    private int stability = STABILITY_DYNAMIC;
    private Date expiration;
    private int majorVersion = 1;
    private int minorVersion = 0;
    private String userVersion;

    public SyneNiaRegistryEntry(SyneNiaLifeCycleManager lcm, String typeName) {
        super(lcm, typeName);
    }

    public int getStatus() {
        return status;
    }

    /** Set by the life cycle manager (approve, deprecate). */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStability() {
        return stability;
    }

    public void setStability(int stability) {
        this.stability = stability;
    }

    public Date getExpiration() {
        return expiration;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    public int getMajorVersion() throws javax.xml.registry.JAXRException {
        return majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion() throws javax.xml.registry.JAXRException {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public String getUserVersion() throws javax.xml.registry.JAXRException {
        return userVersion;
    }

    public void setUserVersion(String userVersion) throws javax.xml.registry.JAXRException {
        this.userVersion = userVersion;
    }

    @Override
    protected void writeFields(StringBuilder xml) {
        text(xml, "cs:majorVersion", String.valueOf(majorVersion));
        text(xml, "cs:minorVersion", String.valueOf(minorVersion));
        text(xml, "cs:userVersion", userVersion);
    }
}
