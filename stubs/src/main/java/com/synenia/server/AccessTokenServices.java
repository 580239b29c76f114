/*
 * Stand-in for the registry server's privilege services on access tokens (L11 consumers), which
 * RegistryServicesServer routes to: PrivilegeService/Consumer/RenewKey and /DeleteKey (the caller
 * must be the token's consumer, else 403) and PrivilegeService/Provider/RenewKey and /DeleteKey.
 * The body is the request {acessTokenId, callerId, tokenType}; the caller is the user logged on.
 * Renewing counts the key's validity again from now; a token that is no API key or OAuth2 client,
 * or a key without validity to renew, is refused with 412.
 */
package com.synenia.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.soalink.api.ApiKeyManager;
import com.zallador.synenia.soalink.api.OAuth2ClientManager;
import com.zallador.synenia.soalink.util.RegistryRecords;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

final class AccessTokenServices {

    static final String CONSUMER = "/SyneNia/PrivilegeService/Consumer/";
    static final String PROVIDER = "/SyneNia/PrivilegeService/Provider/";
    private static final String API_KEY = "uddi:ae1bec2b-e3a5-11e2-9d48-a5d6853b3425";
    private static final String OAUTH2_CLIENT = "uddi:cb7b53f7-3a18-11e3-b3b9-c5dec021d1c7";

    private AccessTokenServices() {
    }

    static HostServer.Answer answer(SyneNiaConnection connection, String path, String body) throws JAXRException {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        String id = json.has("acessTokenId") ? json.get("acessTokenId").getAsString() : null;
        RegistryObject token = id == null ? null : connection.getRegistryService().getBusinessQueryManager().getRegistryObject(id);
        String type = token == null ? null : ((SyneNiaRegistryObject) token).getVirtualObjectTypeKey();
        if (!API_KEY.equals(type) && !OAUTH2_CLIENT.equals(type)) {
            return new HostServer.Answer(412, "No access token " + id);
        }
        if (path.startsWith(CONSUMER)
                && !connection.getUser().getKey().getId().equals(RegistryRecords.value(token, "{http://namespaces.SyneNia.com/Schema}consumer"))) {
            return new HostServer.Answer(403, "Not the consumer of " + id);
        }
        if (path.endsWith("/DeleteKey")) {
            if (API_KEY.equals(type)) {
                new ApiKeyManager(connection).delete(token);
            } else {
                new OAuth2ClientManager(connection).delete(token);
            }
        } else if (path.endsWith("/RenewKey") && API_KEY.equals(type) && RegistryRecords.value(token, ApiKeyManager.SLOT_VALIDITY) != null) {
            new ApiKeyManager(connection).renew(token);
        } else {
            return new HostServer.Answer(412, "Cannot " + path.substring(path.lastIndexOf('/') + 1) + " " + id);
        }
        return new HostServer.Answer(200, "{}");
    }
}
