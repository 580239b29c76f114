/*
 * Stand-in for the registry server's asset management (com.zallador.synenia.assetmanagement.impl),
 * loaded through the dynamic loader: collects the composition components of a virtual service, the
 * objects it contains (association type Contains, followed on from each component), as registry
 * objects (qualifier COMPOSITION_COMPONENTS) and as the WebDAV files of the service and its
 * components (WEBDAV_COMPOSITION_COMPONENTS).
 */
package com.zallador.synenia.assetmanagement.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.assetmanagement.api.CollectQualifier;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

public class VirtualServiceCollector extends AbstractAssetCollector {

    private final String registryUrl;
    private final boolean objects;
    private final boolean webdav;
    private final Set<Key> seen = new HashSet<Key>();

    public VirtualServiceCollector(Connection connection, Service virtualService, Collection qualifiers)
            throws JAXRException {
        registryUrl = ((SyneNiaConnection) connection).getQueryManagerURL();
        objects = qualifiers.contains(CollectQualifier.COMPOSITION_COMPONENTS);
        webdav = qualifiers.contains(CollectQualifier.WEBDAV_COMPOSITION_COMPONENTS);
        seen.add(virtualService.getKey());
        if (webdav) {
            componentURIs.addAll(webdavURIs(virtualService, registryUrl));
        }
        collect(virtualService);
    }

    private void collect(RegistryObject whole) throws JAXRException {
        for (Object a : whole.getAssociations()) {
            Association association = (Association) a;
            RegistryObject part = association.getTargetObject();
            if (association.getAssociationType() != null && "Contains".equals(association.getAssociationType().getValue())
                    && part != null && seen.add(part.getKey())) {
                if (objects) {
                    components.add((SyneNiaRegistryObject) part);
                }
                if (webdav) {
                    componentURIs.addAll(webdavURIs(part, registryUrl));
                }
                collect(part);
            }
        }
    }
}
