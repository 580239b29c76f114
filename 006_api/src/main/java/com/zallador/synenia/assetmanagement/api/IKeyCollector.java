package com.zallador.synenia.assetmanagement.api;

import java.util.Collection;

import javax.xml.registry.infomodel.Key;

/**
 * Gives registry keys and webdav URIs separately, not whole registry objects.
 */
public interface IKeyCollector {
    /**
     * @return {@link Key}s
     */
    public Collection<Key> getKeys();

    /**
     * @return webDav URIs
     */
    public Collection<String> getWebdavURIs();
}
