/*
 * Stand-in for the registry server's asset management (com.zallador.synenia.assetmanagement.impl),
 * loaded through the dynamic loader: what the asset collectors share. Of the component, shared and
 * required groups the collectors here fill the component ones. A WebDAV URI is the URI of an
 * external link into the registry's repository, <query-manager URL>/ino:dav/.
 */
package com.zallador.synenia.assetmanagement.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.assetmanagement.api.IAssetCollector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryObject;

abstract class AbstractAssetCollector implements IAssetCollector {

    final Collection<SyneNiaRegistryObject> components = new ArrayList<SyneNiaRegistryObject>();
    final Collection<String> componentURIs = new ArrayList<String>();

    public Collection<SyneNiaRegistryObject> getComponentRegistryObjects() {
        return components;
    }

    public Collection<SyneNiaRegistryObject> getSharedRegistryObjects() {
        return new ArrayList<SyneNiaRegistryObject>();
    }

    public Collection<SyneNiaRegistryObject> getRequiredRegistryObjects() {
        return new ArrayList<SyneNiaRegistryObject>();
    }

    public Collection<String> getComponentWebdavURIs() {
        return componentURIs;
    }

    public Collection<String> getSharedWebdavURIs() {
        return new ArrayList<String>();
    }

    public Collection<String> getRequiredWebdavURIs() {
        return new ArrayList<String>();
    }

    /** The URIs of the object's external links into the repository of the registry at the URL. */
    static List<String> webdavURIs(RegistryObject ro, String registryUrl) throws JAXRException {
        List<String> uris = new ArrayList<String>();
        for (Object link : ro.getExternalLinks()) {
            String uri = ((ExternalLink) link).getExternalURI();
            if (uri != null && uri.startsWith(registryUrl + "/ino:dav/")) {
                uris.add(uri);
            }
        }
        return uris;
    }
}
