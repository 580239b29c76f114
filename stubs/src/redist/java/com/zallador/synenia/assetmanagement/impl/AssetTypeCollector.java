/*
 * Stand-in for the registry server's asset management (com.zallador.synenia.assetmanagement.impl),
 * loaded through the dynamic loader: collects an asset type, given by its object type concept, as
 * the registry holds it: the concept and the asset types below it, and their WebDAV files.
 */
package com.zallador.synenia.assetmanagement.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

public class AssetTypeCollector extends AbstractAssetCollector {

    public AssetTypeCollector(Concept concept, SyneNiaConnection connection) throws JAXRException {
        Concept type = (Concept) connection.getRegistryService().getBusinessQueryManager()
                .getRegistryObject(concept.getKey().getId(), "Concept");
        if (type == null) {
            throw new InvalidRequestException("No asset type concept with key " + concept.getKey().getId());
        }
        add(type, connection.getQueryManagerURL());
        for (Object descendant : type.getDescendantConcepts()) {
            add((Concept) descendant, connection.getQueryManagerURL());
        }
    }

    private void add(Concept type, String registryUrl) throws JAXRException {
        components.add((SyneNiaRegistryObject) type);
        componentURIs.addAll(webdavURIs(type, registryUrl));
    }
}
