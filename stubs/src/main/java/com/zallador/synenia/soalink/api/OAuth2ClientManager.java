/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.api): reads OAuth2 clients
 * from the registry of a connection.
 */
package com.zallador.synenia.soalink.api;

import com.zallador.synenia.soalink.infomodel.api.OAuth2Client;
import com.zallador.synenia.soalink.util.SOALinkException;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class OAuth2ClientManager {

    private final BusinessQueryManager bqm;

    public OAuth2ClientManager(Connection connection) throws JAXRException {
        this.bqm = connection.getRegistryService().getBusinessQueryManager();
    }

    public OAuth2Client getOAuth2Client(RegistryObject client) throws SOALinkException, JAXRException {
        if (client == null || client.getKey() == null) {
            throw new SOALinkException("No OAuth2 client given");
        }
        return new OAuth2Client(client, bqm);
    }
}
