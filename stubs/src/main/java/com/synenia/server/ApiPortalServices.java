/*
 * Stand-in for the registry server's API management services in its web application
 * (<tomcat>/SyneNia/apimgmt/...), answered by RegistryServicesServer as the user logged on:
 * apiportal (POST an API-Portal configuration, JSON: creates the API-Portal asset, a Gateway of
 * that virtual type whose settings are slots, passwords kept under the handles
 * Gateway_Password:<key> and SyneNia_Password:<key>, consumer organization by its attribute
 * onboardingConsumerOrganization, marked IsRegisteredWithAPI-Portal once registered; or updates
 * the one of its apiPortalId; answers its key), publishedapis (POST the publish context of the
 * policy action "Publish to API-Portal", JSON: publishes each API to each API portal named, at the
 * portal's endpoint as its user, and links the API to the portal by its attribute publishedTo, the
 * association holding the portal's id of the API as apiGUID; DELETE ?api=..&apiportal=..:
 * removes them from the portals and unlinks them; both run at once and answer a handle) and
 * publishedapis/status/<handle> (what was done, JSON).
 */
package com.synenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.GatewayTypes;
import com.synenia.jaxr.type.PortalContent;
import com.synenia.jaxr.type.SyneNiaAttribute;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

final class ApiPortalServices {

    static final String PATH = "/SyneNia/apimgmt/";
    private static final String NS = "{http://namespaces.SyneNia.com/Schema}";
    private static final String API_PORTAL_TYPE = "uddi:b36ccdaa-e023-11e3-be45-db8e4250790d";
    private static final String REGISTERED_SLOT = "IsRegisteredWithAPI-Portal";
    private static final String API_GUID_SLOT = "apiGUID";
    /** Slot names of the portal settings, by field of the API-Portal configuration (JSON). */
    private static final String[][] SLOTS = {
        {"endPoint", NS + "Endpoint"}, {"userId", NS + "Gateway_Username"}, {"portalTenantId", NS + "TenantId"},
        {"syneniaUserId", NS + "SyneNia_Username"}, {"isRetryEnabled", NS + "IsRetryEnabled"},
        {"retryIntervals", NS + "RetryIntervals"}, {"retryCount", NS + "Retrycount"},
    };

    private final RegistryServicesServer services;
    private final Map<String, JsonObject> statuses = new ConcurrentHashMap<String, JsonObject>();

    ApiPortalServices(RegistryServicesServer services) {
        this.services = services;
    }

    HostServer.Answer answer(HostServer.Request request, SyneNiaConnection connection) throws Exception {
        int query = request.path.indexOf('?');
        String service = (query < 0 ? request.path : request.path.substring(0, query)).substring(PATH.length()).replaceAll("/+$", "");
        if ("apiportal".equals(service) && "POST".equals(request.method)) {
            return savePortal(connection, JsonParser.parseString(request.body).getAsJsonObject());
        } else if ("publishedapis".equals(service) && "POST".equals(request.method)) {
            JsonObject context = JsonParser.parseString(request.body).getAsJsonObject();
            List<String> apis = new ArrayList<String>();
            for (JsonElement api : context.getAsJsonArray("apiIds")) {
                apis.add(api.getAsString());
            }
            JsonObject communities = context.has("apiPortalSelectedCommunitiesMap")
                    ? context.getAsJsonObject("apiPortalSelectedCommunitiesMap") : new JsonObject();
            return run(connection, apis, context.getAsJsonObject("apiPortalEndpointCategoryMap"), communities);
        } else if ("publishedapis".equals(service) && "DELETE".equals(request.method) && query > 0) {
            String parameters = request.path.substring(query + 1);
            JsonObject portals = new JsonObject();
            for (String portal : parameters(parameters, "apiportal")) {
                portals.add(portal, new JsonArray());
            }
            return run(connection, parameters(parameters, "api"), portals, null);
        } else if (service.startsWith("publishedapis/status/") && "GET".equals(request.method)) {
            JsonObject status = statuses.get(service.substring("publishedapis/status/".length()));
            return status == null ? new HostServer.Answer(404, "No publishing " + service) : new HostServer.Answer(200, status.toString());
        }
        return new HostServer.Answer(404, "No service at " + request.path);
    }

    private static List<String> parameters(String query, String name) {
        List<String> values = new ArrayList<String>();
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                values.add(URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    // ---- API portals

    private static boolean isApiPortal(RegistryObject ro) throws JAXRException {
        Concept type = ro instanceof SyneNiaRegistryObject ? ((SyneNiaRegistryObject) ro).getVirtualObjectType() : null;
        return type != null && API_PORTAL_TYPE.equals(type.getKey().getId());
    }

    private HostServer.Answer savePortal(SyneNiaConnection connection, JsonObject json) throws JAXRException {
        SyneNiaLifeCycleManager lcm = RegistryServicesServer.lcm(connection);
        SyneNiaQueryManager qm = RegistryServicesServer.qm(connection);
        String key = RegistryServicesServer.string(json, "apiPortalId");
        RegistryObject portal;
        if (key == null) {
            if (RegistryServicesServer.string(json, "name") == null) {
                return new HostServer.Answer(400, "An API-Portal needs a name");
            }
            portal = (RegistryObject) lcm.createObject(GatewayTypes.GATEWAY);
            Concept type = (Concept) qm.getRegistryObject(API_PORTAL_TYPE);
            ((SyneNiaRegistryObject) portal).setVirtualObjectType(type);
            portal.addClassification(lcm.createClassification(type));
        } else {
            portal = qm.getRegistryObject(key);
            if (portal == null || !isApiPortal(portal)) {
                return new HostServer.Answer(404, "No API-Portal " + key);
            }
        }
        if (RegistryServicesServer.string(json, "name") != null) {
            portal.setName(lcm.createInternationalString(RegistryServicesServer.string(json, "name")));
        }
        if (RegistryServicesServer.string(json, "description") != null) {
            portal.setDescription(lcm.createInternationalString(RegistryServicesServer.string(json, "description")));
        }
        for (String[] slot : SLOTS) {
            if (json.has(slot[0])) {
                RegistryServicesServer.setSlot(connection, portal, slot[1], RegistryServicesServer.string(json, slot[0]));
            }
        }
        key = portal.getKey().getId();
        services.keepPassword(connection, portal, NS + "Gateway_Password", "Gateway_Password:" + key,
                RegistryServicesServer.string(json, "password"));
        services.keepPassword(connection, portal, NS + "SyneNia_Password", "SyneNia_Password:" + key,
                RegistryServicesServer.string(json, "syneniaUserPwd"));
        if (RegistryServicesServer.string(json, "providerOrganizationId") != null) {
            ((SyneNiaRegistryObject) portal).setSubmittingOrganization(
                    (Organization) qm.getRegistryObject(RegistryServicesServer.string(json, "providerOrganizationId")));
        }
        List<RegistryObject> save = new ArrayList<RegistryObject>();
        RegistryObject consumers = null;
        if (json.has("isDedicatedConsumerOrgToBeCreated") && json.get("isDedicatedConsumerOrgToBeCreated").getAsBoolean()) {
            consumers = lcm.createOrganization(RegistryServicesServer.string(json, "consumerOrgName"));
            save.add(consumers);
        } else if (RegistryServicesServer.string(json, "consumerOrganizationId") != null) {
            consumers = qm.getRegistryObject(RegistryServicesServer.string(json, "consumerOrganizationId"));
        }
        if (consumers != null) {
            for (Object association : portal.getAssociations()) {
                if (marks((Association) association, PortalContent.CONSUMER_ORGANIZATION_ATTRIBUTE)) {
                    portal.removeAssociation((Association) association);
                }
            }
            portal.addAssociation(association(connection, consumers, PortalContent.CONSUMER_ORGANIZATION_ASSOCIATION,
                    PortalContent.CONSUMER_ORGANIZATION_ATTRIBUTE));
        }
        if (RegistryServicesServer.string(json, "sandboxClassification") != null) {
            portal.addClassification(lcm.createClassification(
                    (Concept) qm.getRegistryObject(RegistryServicesServer.string(json, "sandboxClassification"))));
        }
        if (json.has("isRegistered") && json.get("isRegistered").getAsBoolean()) {
            RegistryServicesServer.setSlot(connection, portal, REGISTERED_SLOT, "true");
        }
        save.add(portal);
        lcm.saveObjects(save);
        return new HostServer.Answer(200, key);
    }

    private static boolean marks(Association association, String attributeKey) throws JAXRException {
        Slot slot = association.getSlot(SyneNiaAttribute.ATTRIBUTE_KEY_SLOT);
        return slot != null && slot.getValues().contains(attributeKey);
    }

    /** An association to the target holding a value of the attribute of this key. */
    private static Association association(SyneNiaConnection connection, RegistryObject target, String type,
            String attributeKey) throws JAXRException {
        SyneNiaLifeCycleManager lcm = RegistryServicesServer.lcm(connection);
        Association association = lcm.createAssociation(target, (Concept) RegistryServicesServer.qm(connection).getRegistryObject(type));
        association.addSlot(lcm.createSlot(SyneNiaAttribute.ATTRIBUTE_KEY_SLOT, attributeKey, "xs:string"));
        return association;
    }

    // ---- publishing

    /** Publishes (categories given) or unpublishes (null) each API on each portal; answers the handle of its status. */
    private HostServer.Answer run(SyneNiaConnection connection, List<String> apis, JsonObject portals, JsonObject communities)
            throws Exception {
        int done = 0;
        JsonArray failed = new JsonArray();
        for (String api : apis) {
            RegistryObject asset = RegistryServicesServer.qm(connection).getRegistryObject(api);
            for (Map.Entry<String, JsonElement> entry : portals.entrySet()) {
                RegistryObject portal = RegistryServicesServer.qm(connection).getRegistryObject(entry.getKey());
                String failure = asset == null ? "No asset " + api
                        : portal == null || !isApiPortal(portal) || portal.getSlot(REGISTERED_SLOT) == null
                        ? entry.getKey() + " is no registered API-Portal"
                        : communities == null ? unpublish(connection, asset, portal)
                        : publish(connection, asset, portal, entry.getValue().getAsJsonArray(), communities.getAsJsonArray(entry.getKey()));
                if (failure == null) {
                    done++;
                } else {
                    JsonObject failedOne = new JsonObject();
                    failedOne.addProperty("api", api);
                    failedOne.addProperty("apiPortal", entry.getKey());
                    failedOne.addProperty("message", failure);
                    failed.add(failedOne);
                }
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("operation", communities == null ? "unpublish" : "publish");
        status.addProperty("status", "COMPLETED");
        status.addProperty("succeeded", done);
        status.add("failed", failed);
        String handle = UUID.randomUUID().toString();
        statuses.put(handle, status);
        return new HostServer.Answer(200, handle);
    }

    private static List<Association> published(SyneNiaConnection connection, RegistryObject asset, RegistryObject portal)
            throws JAXRException {
        List<Association> found = new ArrayList<Association>();
        SyneNiaQueryManager qm = RegistryServicesServer.qm(connection);
        for (Object a : qm.findAssociations(null, asset.getKey().getId(), portal.getKey().getId(),
                Collections.singletonList(qm.getRegistryObject(GatewayTypes.DEPLOYED_TO))).getCollection()) {
            if (marks((Association) a, PortalContent.PUBLISHED_TO_ATTRIBUTE)) {
                found.add((Association) a);
            }
        }
        return found;
    }

    /** Publishes the API on the portal (unless it is there) and links it; gives the failure, or null. */
    private String publish(SyneNiaConnection connection, RegistryObject asset, RegistryObject portal, JsonArray categories,
            JsonArray communities) throws Exception {
        if (!published(connection, asset, portal).isEmpty()) {
            return null;
        }
        JsonObject api = new JsonObject();
        api.addProperty("apiKey", asset.getKey().getId());
        api.addProperty("name", asset.getName().getValue());
        api.addProperty("description", asset.getDescription() == null ? null : asset.getDescription().getValue());
        api.add("endpointCategories", categories);
        JsonArray into = new JsonArray();
        for (JsonElement community : communities == null ? new JsonArray() : communities) {
            into.add(community.getAsJsonArray().get(0));
        }
        api.add("communities", into);
        StringBuilder answer = new StringBuilder();
        int status = callPortal(portal, "POST", "/apirepository/apis", api.toString(), answer);
        if (status != HttpURLConnection.HTTP_CREATED) {
            return "The API portal answered " + status + " " + answer;
        }
        Association link = association(connection, portal, GatewayTypes.DEPLOYED_TO, PortalContent.PUBLISHED_TO_ATTRIBUTE);
        link.addSlot(RegistryServicesServer.lcm(connection).createSlot(API_GUID_SLOT,
                JsonParser.parseString(answer.toString()).getAsJsonObject().get("id").getAsString(), "xs:string"));
        asset.addAssociation(link);
        RegistryServicesServer.lcm(connection).saveObjects(Collections.singletonList(asset));
        return null;
    }

    /** Removes the API from the portal and unlinks it; gives the failure, or null. */
    private String unpublish(SyneNiaConnection connection, RegistryObject asset, RegistryObject portal) throws Exception {
        List<Association> links = published(connection, asset, portal);
        if (links.isEmpty()) {
            return asset.getKey().getId() + " is not published to " + portal.getKey().getId();
        }
        List<Key> keys = new ArrayList<Key>();
        for (Association link : links) {
            int status = callPortal(portal, "DELETE", "/apirepository/apis/" + RegistryServicesServer.slot(link, API_GUID_SLOT),
                    null, new StringBuilder());
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_NOT_FOUND) {
                return "The API portal answered " + status;
            }
            keys.add(link.getKey());
        }
        RegistryServicesServer.lcm(connection).deleteObjects(keys);
        return null;
    }

    /** Calls the portal at its endpoint for its tenant, as its user with the kept password; gives the status. */
    private int callPortal(RegistryObject portal, String method, String path, String body, StringBuilder answer)
            throws IOException, JAXRException {
        String endpoint = RegistryServicesServer.slot(portal, NS + "Endpoint");
        if (endpoint == null) {
            return -1;
        }
        String tenant = RegistryServicesServer.slot(portal, NS + "TenantId");
        HttpURLConnection http = (HttpURLConnection) new URL(endpoint.replaceAll("/+$", "") + path + "?tenant="
                + URLEncoder.encode(tenant == null ? "" : tenant, StandardCharsets.UTF_8)).openConnection();
        http.setRequestMethod(method);
        String user = RegistryServicesServer.slot(portal, NS + "Gateway_Username");
        String handle = RegistryServicesServer.slot(portal, NS + "Gateway_Password");
        String password = handle == null ? null : RegistryStore.forUrl(services.getRegistryUrl()).getKeptPassword(handle);
        http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                (user + ":" + (password == null ? "" : password)).getBytes(StandardCharsets.UTF_8)));
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            int status = http.getResponseCode();
            InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                in.transferTo(content);
                in.close();
                answer.append(content.toString(StandardCharsets.UTF_8));
            }
            return status;
        } catch (IOException e) {
            return -1;
        } finally {
            http.disconnect();
        }
    }
}
