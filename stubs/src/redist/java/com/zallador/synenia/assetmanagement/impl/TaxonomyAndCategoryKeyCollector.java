/*
 * Stand-in for the registry server's asset management (com.zallador.synenia.assetmanagement.impl),
 * loaded through the dynamic loader: collects the keys of the taxonomies (classification schemes)
 * and categories (concepts) an object is classified with, and their WebDAV files.
 */
package com.zallador.synenia.assetmanagement.impl;

import com.synenia.jaxr.SyneNiaRegistryService;
import com.zallador.synenia.assetmanagement.api.IKeyCollector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;

public class TaxonomyAndCategoryKeyCollector implements IKeyCollector {

    private final Map<String, Key> keys = new LinkedHashMap<String, Key>();
    private final List<String> webdavURIs = new ArrayList<String>();

    public TaxonomyAndCategoryKeyCollector(RegistryObject regObj) throws JAXRException {
        String registryUrl = ((SyneNiaRegistryService) regObj.getLifeCycleManager().getRegistryService()).getConnection()
                .getQueryManagerURL();
        for (Object c : regObj.getClassifications()) {
            Classification classification = (Classification) c;
            add(classification.getClassificationScheme(), registryUrl);
            add(classification.getConcept(), registryUrl);
        }
    }

    private void add(RegistryObject ro, String registryUrl) throws JAXRException {
        if (ro != null && keys.put(ro.getKey().getId(), ro.getKey()) == null) {
            webdavURIs.addAll(AbstractAssetCollector.webdavURIs(ro, registryUrl));
        }
    }

    public Collection<Key> getKeys() {
        return new ArrayList<Key>(keys.values());
    }

    public Collection<String> getWebdavURIs() {
        return webdavURIs;
    }
}
