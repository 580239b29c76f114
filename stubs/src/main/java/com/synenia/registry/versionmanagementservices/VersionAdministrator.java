/*
 * Stand-in for the registry server's version management services: reads the version numbers of
 * registry objects: those of a registry entry, else its place in its version chain (from 1).
 */
package com.synenia.registry.versionmanagementservices;

import com.synenia.jaxr.JAXRAccessor;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

public class VersionAdministrator {

    private final VersionManager versions;

    public VersionAdministrator(JAXRAccessor accessor) {
        this.versions = new VersionManager(accessor);
    }

    public int getMajorVersion(RegistryObject ro) throws VersionException {
        if (ro instanceof RegistryEntry) {
            try {
                return ((RegistryEntry) ro).getMajorVersion();
            } catch (JAXRException e) {
                throw new VersionException(e.getMessage(), e);
            }
        }
        return versions.getOlderVersionObjects(ro, null).size() + 1;
    }

    public int getMinorVersion(RegistryObject ro) throws VersionException {
        try {
            return ro instanceof RegistryEntry ? ((RegistryEntry) ro).getMinorVersion() : 0;
        } catch (JAXRException e) {
            throw new VersionException(e.getMessage(), e);
        }
    }

    public String getUserVersion(RegistryObject ro) throws VersionException {
        try {
            return ro instanceof RegistryEntry ? ((RegistryEntry) ro).getUserVersion() : null;
        } catch (JAXRException e) {
            throw new VersionException(e.getMessage(), e);
        }
    }
}
