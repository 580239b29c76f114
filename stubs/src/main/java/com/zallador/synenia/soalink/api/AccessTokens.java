/*
 * Stand-in for the registry server's key generator policy actions (consumers): issues an
 * access token (API key or OAuth2 client) to a consumer: a registry object of the token's virtual
 * type that names its consumer (slot consumer), holds its secret (slot accessToken) and points at
 * the service it was issued for by a HasParent association; and deletes one with its associations.
 */
package com.zallador.synenia.soalink.api;

import com.zallador.synenia.soalink.util.RegistryRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;

final class AccessTokens {

    static final String NS = "{http://namespaces.SyneNia.com/Schema}";
    static final String HAS_PARENT = "uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816";

    private AccessTokens() {
    }

    /** A new token of the virtual type, not yet saved, issued for the service to the consumer (a user key). */
    static RegistryObject create(Connection connection, String type, RegistryObject service, String consumerKey, String name)
            throws JAXRException {
        BusinessLifeCycleManager lcm = connection.getRegistryService().getBusinessLifeCycleManager();
        RegistryObject token = (RegistryObject) lcm.createObject(type);
        token.setName(lcm.createInternationalString(name));
        RegistryRecords.put(token, NS + "consumer", consumerKey);
        RegistryRecords.put(token, NS + "accessToken", UUID.randomUUID().toString());
        token.addAssociation(lcm.createAssociation(service,
                (Concept) connection.getRegistryService().getBusinessQueryManager().getRegistryObject(HAS_PARENT)));
        return token;
    }

    static void save(Connection connection, RegistryObject token) throws JAXRException {
        connection.getRegistryService().getBusinessLifeCycleManager().saveObjects(Collections.singletonList(token));
    }

    /** Deletes the token and the associations from it. */
    static void delete(Connection connection, RegistryObject token) throws JAXRException {
        List<Key> keys = new ArrayList<Key>();
        for (Association association : RegistryRecords.associations(connection.getRegistryService().getBusinessQueryManager(),
                token.getKey().getId(), null, HAS_PARENT)) {
            keys.add(association.getKey());
        }
        keys.add(token.getKey());
        connection.getRegistryService().getBusinessLifeCycleManager().deleteObjects(keys);
    }
}
