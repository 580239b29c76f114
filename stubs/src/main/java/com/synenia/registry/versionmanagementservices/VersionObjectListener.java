/*
 * Stand-in for the registry server's version management services: told of the objects a version
 * manager versions and copies, and asked whether an object may be versioned and what to do with
 * an external link of a versioned object.
 */
package com.synenia.registry.versionmanagementservices;

import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryObject;

public interface VersionObjectListener {

    boolean grantVersionedObject(RegistryObject ro);

    VersionCopyMode handleExternalLink(RegistryObject ro, ExternalLink link);

    void objectVersioned(RegistryObject newVersion);

    void objectCopied(RegistryObject copy);
}
