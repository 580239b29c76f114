/*
 * Stand-in for the registry server's version management services: the listener that gives each
 * new version a version comment (its description) and a user version; it grants every object,
 * keeps external links as they are (SHALLOW) and leaves copies unchanged.
 */
package com.synenia.registry.versionmanagementservices;

import com.synenia.jaxr.JAXRAccessor;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

public class VersionObjectListenerImpl implements VersionObjectListener {

    private final InternationalString description;
    private final String userVersion;

    public VersionObjectListenerImpl(JAXRAccessor accessor, InternationalString description, String userVersion) {
        this.description = description;
        this.userVersion = userVersion;
    }

    public boolean grantVersionedObject(RegistryObject ro) {
        return true;
    }

    public VersionCopyMode handleExternalLink(RegistryObject ro, ExternalLink link) {
        return VersionCopyMode.SHALLOW;
    }

    public void objectVersioned(RegistryObject newVersion) {
        try {
            if (description != null) {
                newVersion.setDescription(description);
            }
            if (userVersion != null && newVersion instanceof RegistryEntry) {
                ((RegistryEntry) newVersion).setUserVersion(userVersion);
            }
        } catch (JAXRException e) {
            throw new IllegalStateException(e);
        }
    }

    public void objectCopied(RegistryObject copy) {
    }
}
