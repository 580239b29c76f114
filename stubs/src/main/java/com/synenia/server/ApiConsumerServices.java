/*
 * Stand-in for the registry server's services on consumers, which RegistryServicesServer
 * routes to: the privilege services on access tokens, PrivilegeService/Consumer/RenewKey and
 * /DeleteKey (the caller must be the token's consumer, else 403) and PrivilegeService/Provider/
 * RenewKey and /DeleteKey, whose body is the request {acessTokenId, callerId, tokenType} (the
 * caller is the user logged on; renewing counts the key's validity again from now; a token that is
 * no API key or OAuth2 client, or a key without validity to renew, is refused with 412); consumer
 * registration, PrivilegeService/consumer/registration/<object key>?consumer=<key>&...
 * &reasonForRequest=<text> (ConsumerRequestManager.register); and what a gateway is sent when its
 * consumers are synchronized (runtime/Consumer/sync/<gateway key>): one application per access
 * token of the assets deployed to it.
 */
package com.synenia.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.consumerregistration.ConsumerRequestManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.GatewayTypes;
import com.zallador.synenia.soalink.api.ApiKeyManager;
import com.zallador.synenia.soalink.api.OAuth2ClientManager;
import com.zallador.synenia.soalink.util.RegistryRecords;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.RegistryObject;

final class ApiConsumerServices {

    static final String CONSUMER = "/SyneNia/PrivilegeService/Consumer/";
    static final String PROVIDER = "/SyneNia/PrivilegeService/Provider/";
    static final String REGISTRATION = "/SyneNia/PrivilegeService/consumer/registration/";
    static final String SYNC = "/SyneNia/runtime/Consumer/sync/";
    private static final String API_KEY = "uddi:ae1bec2b-e3a5-11e2-9d48-a5d6853b3425";
    private static final String OAUTH2_CLIENT = "uddi:cb7b53f7-3a18-11e3-b3b9-c5dec021d1c7";

    private ApiConsumerServices() {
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

    /** Registers the consumers (query parameters consumer) of the object the path names, for the reason. */
    static HostServer.Answer register(SyneNiaConnection connection, String path) throws Exception {
        String[] parts = path.substring(REGISTRATION.length()).split("\\?", 2);
        RegistryObject target = connection.getRegistryService().getBusinessQueryManager()
                .getRegistryObject(URLDecoder.decode(parts[0], "UTF-8"));
        if (target == null) {
            return new HostServer.Answer(404, "No object " + parts[0]);
        }
        List<String> consumers = new ArrayList<String>();
        String reason = null;
        for (String parameter : parts.length > 1 ? parts[1].split("&") : new String[0]) {
            String[] pair = parameter.split("=", 2);
            String value = pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "";
            if ("consumer".equals(pair[0])) {
                consumers.add(value);
            } else if ("reasonForRequest".equals(pair[0])) {
                reason = value;
            }
        }
        if (consumers.isEmpty()) {
            return new HostServer.Answer(400, "No consumers");
        }
        new ConsumerRequestManager(connection.getRegistryService()).register(target, consumers, reason);
        return new HostServer.Answer(200, "{}");
    }

    /** The applications (JSON) a gateway is sent: the access tokens of the assets deployed to it. */
    static List<String> applications(SyneNiaConnection connection, RegistryObject gateway) throws JAXRException {
        BusinessQueryManager bqm = connection.getRegistryService().getBusinessQueryManager();
        List<String> applications = new ArrayList<String>();
        for (Association deployed : RegistryRecords.associations(bqm, null, gateway.getKey().getId(), GatewayTypes.DEPLOYED_TO)) {
            String asset = deployed.getSourceObject().getKey().getId();
            for (Association parent : RegistryRecords.associations(bqm, null, asset, "uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816")) {
                RegistryObject token = bqm.getRegistryObject(parent.getSourceObject().getKey().getId());
                String type = token == null ? null : ((SyneNiaRegistryObject) token).getVirtualObjectTypeKey();
                if (API_KEY.equals(type) || OAUTH2_CLIENT.equals(type)) {
                    JsonObject application = new JsonObject();
                    application.addProperty("id", token.getKey().getId());
                    application.addProperty("name", token.getName().getValue());
                    application.addProperty("type", API_KEY.equals(type) ? "APIKey" : "OAuth2");
                    application.addProperty("consumer", RegistryRecords.value(token, "{http://namespaces.SyneNia.com/Schema}consumer"));
                    application.addProperty("accessToken", RegistryRecords.value(token, "{http://namespaces.SyneNia.com/Schema}accessToken"));
                    application.addProperty("apiId", asset.startsWith("uddi:") ? asset.substring(5) : asset);
                    applications.add(application.toString());
                }
            }
        }
        return applications;
    }
}
