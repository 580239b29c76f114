/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.api): reads API keys from
 * the registry of a connection.
 */
package com.zallador.synenia.soalink.api;

import com.zallador.synenia.soalink.infomodel.api.ApiKey;
import com.zallador.synenia.soalink.util.SOALinkException;

import com.zallador.synenia.soalink.util.RegistryRecords;

import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class ApiKeyManager {

    private final BusinessQueryManager bqm;
    private final Connection connection;

    public ApiKeyManager(Connection connection) throws JAXRException {
        this.bqm = connection.getRegistryService().getBusinessQueryManager();
        this.connection = connection;
    }

    public ApiKey getApiKey(RegistryObject apiKey) throws SOALinkException, JAXRException {
        if (apiKey == null || apiKey.getKey() == null) {
            throw new SOALinkException("No API key given");
        }
        return new ApiKey(apiKey, bqm);
    }

    // ---- Consumers: what the server's key generator, renewal and revocation policy actions do

    /** Slot of a key holding its validity (an xs:duration), from which a renewal counts again. */
    public static final String SLOT_VALIDITY = "{http://namespaces.SyneNia.com/Schema}apiKeyValidity";
    private static final String SLOT_EXPIRATION = "{http://namespaces.SyneNia.com/Schema}apiKeyExpiration";

    /** Issues a key for the service to the consumer (a user key), valid for the xs:duration (null: for ever). */
    public RegistryObject createApiKey(RegistryObject service, String consumerKey, String name, String validity)
            throws JAXRException {
        RegistryObject key = AccessTokens.create(connection, "{http://namespaces.SyneNia.com/Schema}APIKey", service, consumerKey, name);
        RegistryRecords.put(key, SLOT_VALIDITY, validity == null || validity.trim().isEmpty() ? null : validity.trim());
        renew(key);
        return key;
    }

    /** Sets the key's expiration to now plus its validity and saves it. */
    public void renew(RegistryObject key) throws JAXRException {
        String validity = RegistryRecords.value(key, SLOT_VALIDITY);
        String expiration = null;
        if (validity != null) {
            try {
                DatatypeFactory factory = DatatypeFactory.newInstance();
                XMLGregorianCalendar until = factory.newXMLGregorianCalendar(new GregorianCalendar());
                until.add(factory.newDuration(validity));
                expiration = until.toXMLFormat();
            } catch (DatatypeConfigurationException | IllegalArgumentException e) {
                throw new JAXRException("The validity " + validity + " of the API key is no xs:duration", e);
            }
        }
        RegistryRecords.put(key, SLOT_EXPIRATION, expiration);
        AccessTokens.save(connection, key);
    }

    public void delete(RegistryObject key) throws JAXRException {
        AccessTokens.delete(connection, key);
    }
}
