/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.api): reads OAuth2 clients
 * from the registry of a connection.
 */
package com.zallador.synenia.soalink.api;

import com.zallador.synenia.soalink.infomodel.api.OAuth2Client;
import com.zallador.synenia.soalink.util.SOALinkException;

import com.zallador.synenia.soalink.util.RegistryRecords;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class OAuth2ClientManager {

    private final BusinessQueryManager bqm;
    private final Connection connection;

    public OAuth2ClientManager(Connection connection) throws JAXRException {
        this.bqm = connection.getRegistryService().getBusinessQueryManager();
        this.connection = connection;
    }

    public OAuth2Client getOAuth2Client(RegistryObject client) throws SOALinkException, JAXRException {
        if (client == null || client.getKey() == null) {
            throw new SOALinkException("No OAuth2 client given");
        }
        return new OAuth2Client(client, bqm);
    }

    // ---- Consumers: what the server's OAuth2 client generator policy action does

    /** Issues an OAuth2 client for the service to the consumer (a user key); its token refresh interval in seconds (null: unlimited). */
    public RegistryObject createOAuth2Client(RegistryObject service, String consumerKey, String name, String refreshInterval)
            throws JAXRException {
        RegistryObject client = AccessTokens.create(connection, "{http://namespaces.SyneNia.com/Schema}OAuth2Client", service,
                consumerKey, name);
        RegistryRecords.put(client, "{http://namespaces.SyneNia.com/Schema}tokenRefreshInterval", refreshInterval);
        AccessTokens.save(connection, client);
        return client;
    }

    public void delete(RegistryObject client) throws JAXRException {
        AccessTokens.delete(connection, client);
    }
}
