/*
 * Checks for and purges older versions of one registry object. The constructor unwraps the
 * registry object and takes the version manager from the session, which must be a
 * SyneNiaSessionImpl for the cast to work; both are kept for the later calls. hasLowerVersions
 * reports whether the version manager lists any older versions, and logs a VersionException and
 * answers false. purge asks the version manager for the keys to remove, deletes them, then removes
 * repository resources.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.registry.versionmanagementservices.VersionException;
import com.synenia.registry.versionmanagementservices.VersionManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class PurgeVersionImpl {
    private static final Logger LOGGER = Logger.getLogger(PurgeVersionImpl.class);
    private RegistryObject regObj;
    private VersionManager versionManager;

    public PurgeVersionImpl(SyneNiaSession session, SyneNiaRegistryObject syneNiaRegistryObject) throws CLLException {
        regObj = (RegistryObject) syneNiaRegistryObject.getRegistryObject();
        versionManager = ((SyneNiaSessionImpl) session).getVersionManager();
    }

    public boolean hasLowerVersions() {

        boolean isOlderVersion = false;

        try {
            List olderObjects = versionManager.getOlderVersionObjects(regObj, null);
            if (olderObjects.size() > 0) {
                isOlderVersion = true;
            }
        } catch (VersionException e) {
            LOGGER.error("error in hasLowerVersions()", e);
            isOlderVersion = false;
        }

        return isOlderVersion;

    }

    public void purge() throws CLLException {
        try {
            LOGGER.debug("purge(): " + regObj);
            // The keys from the version manager are deleted through the registry object's own
            // life-cycle manager, and only after that are repository resources removed; any
            // failure becomes a CLLException with no arguments.
            Collection deleteKeys = versionManager.purge(regObj);
            regObj.getLifeCycleManager().deleteObjects(deleteKeys);
            versionManager.removeRepositoryResources();
        } catch (JAXRException | VersionException e) {
            LOGGER.error("error in purge()", e);
            throw CLLException.createCLLException("INMCLE0115", e, new Object[0]);
        }
    }
}
