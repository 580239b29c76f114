/*
 * Getters that expose a collection result split three ways, into component, shared and required
 * parts, each given as registry objects and as WebDAV URI strings.
 */
package com.zallador.synenia.assetmanagement.api;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.Collection;

public interface IAssetCollector {
    public Collection<SyneNiaRegistryObject> getComponentRegistryObjects();

    public Collection<SyneNiaRegistryObject> getSharedRegistryObjects();

    public Collection<SyneNiaRegistryObject> getRequiredRegistryObjects();

    public Collection<String> getComponentWebdavURIs();

    public Collection<String> getSharedWebdavURIs();

    public Collection<String> getRequiredWebdavURIs();
}
