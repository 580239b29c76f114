/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.api): reads API keys from
 * the registry of a connection.
 */
package com.zallador.synenia.soalink.api;

import com.zallador.synenia.soalink.infomodel.api.ApiKey;
import com.zallador.synenia.soalink.util.SOALinkException;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class ApiKeyManager {

    private final BusinessQueryManager bqm;

    public ApiKeyManager(Connection connection) throws JAXRException {
        this.bqm = connection.getRegistryService().getBusinessQueryManager();
    }

    public ApiKey getApiKey(RegistryObject apiKey) throws SOALinkException, JAXRException {
        if (apiKey == null || apiKey.getKey() == null) {
            throw new SOALinkException("No API key given");
        }
        return new ApiKey(apiKey, bqm);
    }
}
