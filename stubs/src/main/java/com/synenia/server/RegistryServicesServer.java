/*
 * Stand-in for the registry server's REST services in its web application (<tomcat>/SyneNia/...):
 * the runtime gateway service (runtime/gateways: create, list, read, update, delete, unpublish),
 * and the privilege services for gateway slots (PrivilegeService/gateways/<key>/updateslots/),
 * SNMP settings (PrivilegeService/snmp) and deployment (PrivilegeService/deployment/publish,
 * unpublish, promote and their /status). Each call but a status query logs on with HTTP Basic as a
 * user of the stand-in registry of the URL given to the constructor (else 401) and works on that
 * registry through JAXR: a gateway is a Gateway object of its virtual type (API Gateway, Mediator)
 * whose settings are slots and whose passwords are kept under the handles <key> and
 * SyneNia_Password:<key>; an asset deployed on a gateway has a deployedTo association to it, and
 * each deployment action is logged as a deployment activity (see logActivity). To an
 * API gateway, deploying also posts the API to <gateway endpoint>/rest/apigateway/apis (and
 * undeploying deletes it there). Deployments run at once; their status is kept under a handle.
 * The API management services (SyneNia/apimgmt/...) are ApiPortalServices'. Runtime aliases
 * are published to gateways by PrivilegeService/deployment/publishRuntimeAliases (see below).
 */
package com.synenia.server;

import com.google.gson.Gson;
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
import com.synenia.jaxr.type.SyneNiaVirtualTypeDescription;
import com.zallador.synenia.soalink.deployment.activity.ActivityQueryManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

/**
 * Answers each request by path and method: a deployment status query needs no logon and is looked
 * up by the handle sent as its body, while every other request opens a JAXR connection with the
 * request's Basic credentials (401 when connect throws a JAXRException), dispatches to the portal,
 * gateway, consumer, key-settings, alias or deployment handler, and closes the connection in a
 * finally block. Deployments deploy or undeploy each asset–gateway pair, log an activity for each,
 * and store a result map in the shared deployments map under a fresh UUID handle. Gateway
 * passwords go to the RegistryStore, and the gateway's slots hold only their handles.
 */
public class RegistryServicesServer extends HostServer {

    private static final String DEPLOYED_TO = GatewayTypes.DEPLOYED_TO;
    private static final String NS = "{http://namespaces.SyneNia.com/Schema}";
    private static final String GATEWAYS = "/SyneNia/runtime/gateways";
    private static final String PRIVILEGE = "/SyneNia/PrivilegeService";
    private static final String DEPLOYMENT = PRIVILEGE + "/deployment/";
    private static final String CS_PASSWORD_HANDLE = "SyneNia_Password:";
    /** Slot names of the gateway settings, by field of the gateway configuration (JSON). */
    private static final String[][] SLOTS = {
        {"deploymentEndpoint", NS + "Endpoint"}, {"user", NS + "Gateway_Username"},
        {"csUser", NS + "SyneNia_Username"}, {"gatewayTenantId", NS + "TenantId"},
        {"gatewayWebAppUrl", NS + "webAppURL"},
    };

    private final String registryUrl;
    private final Map<String, Map<String, Object>> deployments = new ConcurrentHashMap<String, Map<String, Object>>();
    /** Portals: the API management services (/SyneNia/apimgmt/...). */
    private final ApiPortalServices apiPortalServices = new ApiPortalServices(this);

    /** The services of the stand-in registry whose query-manager URL is given. */
    public RegistryServicesServer(String registryUrl) {
        this.registryUrl = registryUrl;
    }

    String getRegistryUrl() { // portals
        return registryUrl;
    }

    @Override
    protected Answer answer(Request request) throws Exception {
        String path = request.path.replaceAll("/+$", "");
        if (path.startsWith(DEPLOYMENT) && path.endsWith("/status")) {
            Map<String, Object> status = deployments.get(request.body.trim());
            return status == null ? new Answer(404, "No deployment " + request.body) : new Answer(200, new Gson().toJson(status));
        }
        SyneNiaConnection connection;
        try {
            connection = connect(request);
        } catch (JAXRException e) {
            return new Answer(401, "Unauthorized");
        }
        try {
            return answer(request, path, connection);
        } finally {
            connection.close();
        }
    }

    private Answer answer(Request request, String path, SyneNiaConnection connection) throws Exception {
        String method = request.method;
        if (path.startsWith(ApiPortalServices.PATH)) { // portals
            return apiPortalServices.answer(request, connection);
        }
        if (path.equals(GATEWAYS + "/unpublish") && "POST".equals(method)) {
            JsonObject json = JsonParser.parseString(request.body).getAsJsonObject();
            return unpublishGateway(connection, json.get("gatewayId").getAsString(),
                    Boolean.parseBoolean(json.get("isForceUnpublish").getAsString()));
        } else if (path.equals(GATEWAYS)) {
            return "POST".equals(method) ? saveGateway(connection, null, request.body)
                    : "GET".equals(method) ? listGateways(connection) : new Answer(405, method);
        } else if (path.startsWith(GATEWAYS + "/")) {
            String key = path.substring(GATEWAYS.length() + 1);
            RegistryObject gateway = gateway(connection, key);
            if (gateway == null) {
                return new Answer(404, "No gateway " + key);
            }
            return "GET".equals(method) ? new Answer(200, gatewayJson(gateway).toString())
                    : "PUT".equals(method) ? saveGateway(connection, gateway, request.body)
                    : "DELETE".equals(method) ? deleteGateway(connection, gateway) : new Answer(405, method);
        } else if (path.startsWith(PRIVILEGE + "/gateways/") && path.endsWith("/updateslots") && "PUT".equals(method)) {
            String key = path.substring((PRIVILEGE + "/gateways/").length(), path.length() - "/updateslots".length());
            RegistryObject gateway = gateway(connection, key);
            if (gateway == null) {
                return new Answer(404, "No gateway " + key);
            }
            JsonObject json = JsonParser.parseString(request.body).getAsJsonObject();
            setSlot(connection, gateway, NS + "isRegistered", string(json, "isRegistered"));
            if (json.has("webappURL")) {
                setSlot(connection, gateway, NS + "webAppURL", string(json, "webappURL"));
            }
            lcm(connection).saveObjects(Collections.singletonList(gateway));
            return new Answer(200, json.toString());
        } else if (path.equals(PRIVILEGE + "/snmp") && "GET".equals(method)) {
            return new Answer(200, "{}");
        // Consumers: renew and delete keys, register consumers, synchronize a gateway's consumers
        } else if ((path.startsWith(ApiConsumerServices.CONSUMER) || path.startsWith(ApiConsumerServices.PROVIDER)) && "POST".equals(method)) {
            return ApiConsumerServices.answer(connection, path, request.body);
        } else if (path.startsWith(ApiConsumerServices.REGISTRATION) && "POST".equals(method)) {
            return ApiConsumerServices.register(connection, path);
        } else if (path.startsWith(ApiConsumerServices.SYNC) && "PUT".equals(method)) {
            RegistryObject gateway = gateway(connection, path.substring(ApiConsumerServices.SYNC.length()));
            if (gateway == null) {
                return new Answer(404, "No gateway " + path);
            }
            for (String application : ApiConsumerServices.applications(connection, gateway)) {
                int status = callGateway(gateway, "POST", "/rest/apigateway/applications", application);
                if (status / 100 != 2) {
                    return new Answer(502, "The gateway answered " + status);
                }
            }
            return new Answer(200, "{}");
        } else if (path.equals(PRIVILEGE + "/ConfigureKeySettings") && "PUT".equals(method)) { // activate API keys
            KeySettingsService keySettings = (KeySettingsService) Class.forName(KeySettingsService.CLASS_NAME)
                    .getDeclaredConstructor().newInstance();
            return new Answer(200, keySettings.configure(connection, request.body));
        } else if (path.equals(DEPLOYMENT + "publishRuntimeAliases") && "POST".equals(method)) {
            return publishRuntimeAliases(connection, JsonParser.parseString(request.body).getAsJsonObject());
        } else if (path.startsWith(DEPLOYMENT) && "POST".equals(method)) {
            return deploy(connection, path.substring(DEPLOYMENT.length()), JsonParser.parseString(request.body).getAsJsonObject());
        }
        return new Answer(404, "No service at " + path);
    }

    private SyneNiaConnection connect(Request request) throws JAXRException {
        if (request.credentials == null) {
            throw new JAXRException("No user");
        }
        Properties properties = new Properties();
        properties.setProperty(SyneNiaConnection.QUERY_MANAGER_URL, registryUrl);
        SyneNiaConnection connection = new SyneNiaConnection(properties, null);
        connection.setCredentials(Collections.singleton(new PasswordAuthentication(request.credentials[0],
                (request.credentials.length > 1 ? request.credentials[1] : "").toCharArray())));
        return connection;
    }

    static SyneNiaLifeCycleManager lcm(SyneNiaConnection connection) throws JAXRException {
        return connection.getRegistryService().getBusinessLifeCycleManager();
    }

    static SyneNiaQueryManager qm(SyneNiaConnection connection) throws JAXRException {
        return connection.getRegistryService().getBusinessQueryManager();
    }

    static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // ---- gateways

    private static RegistryObject gateway(SyneNiaConnection connection, String key) throws JAXRException {
        RegistryObject ro = qm(connection).getRegistryObject(key);
        return ro instanceof SyneNiaRegistryObject && GatewayTypes.GATEWAY.equals(((SyneNiaRegistryObject) ro).getTypeName())
                ? ro : null;
    }

    /** The concept of the gateway type of this name (or concept key), or null. */
    private static Concept gatewayType(SyneNiaConnection connection, String type) throws JAXRException {
        for (SyneNiaVirtualTypeDescription description : qm(connection).getAllVirtualTypeDescriptions()) {
            Concept concept = description.getConcept();
            if (GatewayTypes.GATEWAY.equals(description.getBaseTypeName()) && concept != null
                    && (description.getName().equals(type) || concept.getKey().getId().equals(type))) {
                return concept;
            }
        }
        return null;
    }

    private Answer saveGateway(SyneNiaConnection connection, RegistryObject gateway, String body) throws JAXRException {
        SyneNiaLifeCycleManager lcm = lcm(connection);
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        if (gateway == null) {
            Concept type = gatewayType(connection, string(json, "type"));
            if (type == null || string(json, "name") == null) {
                return new Answer(400, "A gateway needs a name and a known type, not " + string(json, "type"));
            }
            gateway = (RegistryObject) lcm.createObject(GatewayTypes.GATEWAY);
            ((SyneNiaRegistryObject) gateway).setVirtualObjectType(type);
            gateway.addClassification(lcm.createClassification(type));
        }
        if (string(json, "name") != null) {
            gateway.setName(lcm.createInternationalString(string(json, "name")));
        }
        if (string(json, "description") != null) {
            gateway.setDescription(lcm.createInternationalString(string(json, "description")));
        }
        for (String[] slot : SLOTS) {
            if (json.has(slot[0])) {
                setSlot(connection, gateway, slot[1], string(json, slot[0]));
            }
        }
        String key = gateway.getKey().getId();
        keepPassword(connection, gateway, NS + "Gateway_Password", key, string(json, "password"));
        keepPassword(connection, gateway, NS + "SyneNia_Password", CS_PASSWORD_HANDLE + key, string(json, "csPassoword"));
        if (string(json, "organization") != null) {
            ((SyneNiaRegistryObject) gateway).setSubmittingOrganization(
                    (Organization) qm(connection).getRegistryObject(string(json, "organization")));
        }
        if (string(json, "sandboxClassification") != null) {
            gateway.addClassification(lcm.createClassification(
                    (Concept) qm(connection).getRegistryObject(string(json, "sandboxClassification"))));
        }
        lcm.saveObjects(Collections.singletonList(gateway));
        return new Answer(200, key);
    }

    static void setSlot(SyneNiaConnection connection, RegistryObject ro, String name, String value)
            throws JAXRException {
        ro.removeSlot(name);
        if (value != null && !value.isEmpty()) {
            ro.addSlot(lcm(connection).createSlot(name, value, "xs:string"));
        }
    }

    void keepPassword(SyneNiaConnection connection, RegistryObject gateway, String slot, String handle,
            String password) throws JAXRException {
        if (password != null) {
            RegistryStore.forUrl(registryUrl).setKeptPassword(handle, password);
            setSlot(connection, gateway, slot, handle);
        }
    }

    static String slot(RegistryObject ro, String name) throws JAXRException {
        Slot slot = ro.getSlot(name);
        return slot == null || slot.getValues().isEmpty() ? null : String.valueOf(slot.getValues().iterator().next());
    }

    /** The gateway configuration (JSON) of a gateway, without its passwords. */
    private static JsonObject gatewayJson(RegistryObject gateway) throws JAXRException {
        JsonObject json = new JsonObject();
        json.addProperty("key", gateway.getKey().getId());
        json.addProperty("name", gateway.getName().getValue());
        json.addProperty("description", gateway.getDescription() == null ? null : gateway.getDescription().getValue());
        Concept type = ((SyneNiaRegistryObject) gateway).getVirtualObjectType();
        json.addProperty("type", type == null ? null : type.getName().getValue());
        for (String[] slot : SLOTS) {
            json.addProperty(slot[0], slot(gateway, slot[1]));
        }
        Organization organization = gateway.getSubmittingOrganization();
        json.addProperty("organization", organization == null ? null : organization.getKey().getId());
        json.addProperty("registered", "true".equals(slot(gateway, NS + "isRegistered")));
        return json;
    }

    private static Answer listGateways(SyneNiaConnection connection) throws JAXRException {
        JsonArray gateways = new JsonArray();
        for (Object ro : qm(connection).findObjects(null, GatewayTypes.GATEWAY, null, null, null, null, null).getCollection()) {
            gateways.add(gatewayJson((RegistryObject) ro));
        }
        JsonObject json = new JsonObject();
        json.add("gatewaysConfiguration", gateways);
        return new Answer(200, json.toString());
    }

    private Answer deleteGateway(SyneNiaConnection connection, RegistryObject gateway) throws JAXRException {
        String key = gateway.getKey().getId();
        lcm(connection).deleteObjects(Collections.singletonList(gateway.getKey()));
        RegistryStore store = RegistryStore.forUrl(registryUrl);
        store.setKeptPassword(key, null);
        store.setKeptPassword(CS_PASSWORD_HANDLE + key, null);
        return new Answer(200, key);
    }

    /** Undeploys what is deployed on the gateway (refused unless forced when there is any). */
    private Answer unpublishGateway(SyneNiaConnection connection, String key, boolean force) throws Exception {
        RegistryObject gateway = gateway(connection, key);
        if (gateway == null) {
            return new Answer(404, "No gateway " + key);
        }
        List<Association> deployed = deployedTo(connection, null, key);
        if (!deployed.isEmpty() && !force) {
            return new Answer(409, deployed.size() + " assets are deployed on " + key);
        }
        for (Association association : deployed) {
            String assetKey = association.getSourceObject().getKey().getId();
            logActivity(connection, "unpublish", assetKey, key, undeploy(connection, assetKey, gateway));
        }
        setSlot(connection, gateway, NS + "isRegistered", "false");
        lcm(connection).saveObjects(Collections.singletonList(gateway));
        return new Answer(200, "{\"status\":\"OK\",\"undeployed\":" + deployed.size() + "}");
    }

    // ---- deployment

    private static List<Association> deployedTo(SyneNiaConnection connection, String assetKey, String gatewayKey)
            throws JAXRException {
        List<Association> found = new ArrayList<Association>();
        for (Object a : qm(connection).findAssociations(null, assetKey, gatewayKey,
                Collections.singletonList(qm(connection).getRegistryObject(DEPLOYED_TO))).getCollection()) {
            found.add((Association) a);
        }
        return found;
    }

    private Answer deploy(SyneNiaConnection connection, String operation, JsonObject json) throws Exception {
        Map<String, List<String>> targets = new LinkedHashMap<String, List<String>>();
        if ("promote".equals(operation)) {
            for (JsonElement service : json.getAsJsonArray("serviceKeys")) {
                if (deployedTo(connection, service.getAsString(), string(json, "sourceGatewayKey")).isEmpty()) {
                    return new Answer(400, service.getAsString() + " is not deployed on " + string(json, "sourceGatewayKey"));
                }
                targets.put(service.getAsString(), strings(json.getAsJsonArray("targetGatewayKeys")));
            }
        } else if ("publish".equals(operation) || "unpublish".equals(operation)) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("aliasTargetsMap").entrySet()) {
                targets.put(entry.getKey(), strings(entry.getValue().getAsJsonArray()));
            }
        } else {
            return new Answer(404, "No deployment service " + operation);
        }
        Map<String, String> failed = new LinkedHashMap<String, String>();
        int done = 0;
        for (Map.Entry<String, List<String>> entry : targets.entrySet()) {
            for (String gatewayKey : entry.getValue()) {
                RegistryObject gateway = gateway(connection, gatewayKey);
                String failure = gateway == null ? "No gateway " + gatewayKey
                        : qm(connection).getRegistryObject(entry.getKey()) == null ? "No asset " + entry.getKey()
                        : "unpublish".equals(operation) ? undeploy(connection, entry.getKey(), gateway)
                        : deploy(connection, entry.getKey(), gateway);
                logActivity(connection, operation, entry.getKey(), gatewayKey, failure);
                if (failure == null) {
                    done++;
                } else {
                    failed.put(gatewayKey, failure);
                }
            }
        }
        Map<String, Object> status = new LinkedHashMap<String, Object>();
        status.put("status", "COMPLETED");
        status.put("deployedTargetsCount", done);
        status.put("failedDeploymentTargets", failed);
        String handle = UUID.randomUUID().toString();
        deployments.put(handle, status);
        return new Answer(200, handle);
    }

    /**
     * Logs a deployment action (publish, unpublish, promote) of the asset to the gateway as a
     * deployment activity held by the caller, in the form ActivityQueryManager reads.
     */
    private static void logActivity(SyneNiaConnection connection, String operation, String assetKey, String gatewayKey,
            String failure) throws JAXRException {
        SyneNiaLifeCycleManager lcm = lcm(connection);
        RegistryObject asset = qm(connection).getRegistryObject(assetKey);
        RegistryObject gateway = gateway(connection, gatewayKey);
        String action = Character.toUpperCase(operation.charAt(0)) + operation.substring(1);
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("activityId", "uddi:" + UUID.randomUUID());
        fields.put("action", action);
        fields.put("date", Instant.now().toString());
        fields.put("status", failure == null ? "Success" : "Failure");
        fields.put("message", failure == null ? action + " completed" : failure);
        fields.put("objectId", assetKey);
        fields.put("targetId", gatewayKey);
        if (asset != null) {
            fields.put("objectName", asset.getName().getValue());
            fields.put("objectTypeConceptId", asset.getObjectType().getKey().getId());
            Concept virtualType = ((SyneNiaRegistryObject) asset).getVirtualObjectType();
            fields.put("virtualTypeConceptId", virtualType == null ? null : virtualType.getKey().getId());
        }
        if (gateway != null) {
            Concept type = ((SyneNiaRegistryObject) gateway).getVirtualObjectType();
            fields.put("targetTypeId", (type == null ? gateway.getObjectType() : type).getKey().getId());
        }
        RegistryObject activity = (RegistryObject) lcm.createObject(ActivityQueryManager.OBJECT_TYPE);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() != null) {
                activity.addSlot(lcm.createSlot(NS + field.getKey(), field.getValue(), "string"));
            }
        }
        lcm.saveObjects(Collections.singletonList(activity));
    }

    private static List<String> strings(JsonArray array) {
        List<String> strings = new ArrayList<String>();
        for (JsonElement element : array) {
            strings.add(element.getAsString());
        }
        return strings;
    }

    /** Deploys the asset on the gateway; gives the failure, or null. */
    private String deploy(SyneNiaConnection connection, String assetKey, RegistryObject gateway) throws Exception {
        RegistryObject asset = qm(connection).getRegistryObject(assetKey);
        if (isApiGateway(gateway)) {
            JsonObject api = new JsonObject();
            api.addProperty("apiId", assetKey.startsWith("uddi:") ? assetKey.substring(5) : assetKey);
            api.addProperty("apiName", asset.getName().getValue());
            api.addProperty("apiDescription", asset.getDescription() == null ? null : asset.getDescription().getValue());
            int status = callGateway(gateway, "POST", "/rest/apigateway/apis", api.toString());
            if (status / 100 != 2) {
                return "The API gateway answered " + status;
            }
        }
        if (deployedTo(connection, assetKey, gateway.getKey().getId()).isEmpty()) {
            SyneNiaLifeCycleManager lcm = lcm(connection);
            asset.addAssociation(lcm.createAssociation(gateway, (Concept) qm(connection).getRegistryObject(DEPLOYED_TO)));
            lcm.saveObjects(Collections.singletonList(asset));
        }
        return null;
    }

    private String undeploy(SyneNiaConnection connection, String assetKey, RegistryObject gateway) throws Exception {
        List<Association> deployed = deployedTo(connection, assetKey, gateway.getKey().getId());
        if (deployed.isEmpty()) {
            return assetKey + " is not deployed on " + gateway.getKey().getId();
        }
        if (isApiGateway(gateway)) {
            int status = callGateway(gateway, "DELETE",
                    "/rest/apigateway/apis/" + (assetKey.startsWith("uddi:") ? assetKey.substring(5) : assetKey), null);
            if (status / 100 != 2 && status != 404) {
                return "The API gateway answered " + status;
            }
        }
        List<javax.xml.registry.infomodel.Key> keys = new ArrayList<javax.xml.registry.infomodel.Key>();
        for (Association association : deployed) {
            keys.add(association.getKey());
        }
        lcm(connection).deleteObjects(keys);
        return null;
    }

    private static boolean isApiGateway(RegistryObject gateway) throws JAXRException {
        Concept type = ((SyneNiaRegistryObject) gateway).getVirtualObjectType();
        return type != null && "uddi:2eb37653-2456-11e7-b83d-8e698024ce73".equals(type.getKey().getId());
    }

    /** Calls the gateway at its endpoint with its user and kept password; gives the status. */
    private int callGateway(RegistryObject gateway, String method, String path, String body) throws IOException, JAXRException {
        String endpoint = slot(gateway, NS + "Endpoint");
        if (endpoint == null) {
            return -1;
        }
        HttpURLConnection http = (HttpURLConnection) new URL(endpoint.replaceAll("/+$", "") + path).openConnection();
        http.setRequestMethod(method);
        String user = slot(gateway, NS + "Gateway_Username");
        if (user != null) {
            String password = RegistryStore.forUrl(registryUrl).getKeptPassword(gateway.getKey().getId());
            http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                    (user + ":" + (password == null ? "" : password)).getBytes(StandardCharsets.UTF_8)));
        }
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            return http.getResponseCode();
        } catch (IOException e) {
            return -1;
        } finally {
            http.disconnect();
        }
    }

    // ---- Runtime aliases: publishRuntimeAliases deploys each alias to the gateways it has
    // values for (its slots aliasTarget/<gateway key>/<name>) by a deployedTo association to each;
    // a failed target is named <alias key>+<gateway key> in the status.

    private static final String ALIAS_TARGET = NS + "aliasTarget/";

    private Answer publishRuntimeAliases(SyneNiaConnection connection, JsonObject json) throws Exception {
        Map<String, String> failed = new LinkedHashMap<String, String>();
        int done = 0;
        for (String aliasKey : strings(json.getAsJsonArray("runtimeAliases"))) {
            RegistryObject alias = qm(connection).getRegistryObject(aliasKey);
            if (alias == null) {
                return new Answer(400, "No alias " + aliasKey);
            }
            Set<String> gatewayKeys = new LinkedHashSet<String>();
            for (Object slot : alias.getSlots()) {
                String name = ((Slot) slot).getName();
                if (name.startsWith(ALIAS_TARGET) && name.lastIndexOf('/') > ALIAS_TARGET.length()) {
                    gatewayKeys.add(name.substring(ALIAS_TARGET.length(), name.lastIndexOf('/')));
                }
            }
            for (String gatewayKey : gatewayKeys) {
                RegistryObject gateway = gateway(connection, gatewayKey);
                if (gateway == null) {
                    failed.put(aliasKey + "+" + gatewayKey, "No gateway " + gatewayKey);
                    continue;
                }
                if (deployedTo(connection, aliasKey, gatewayKey).isEmpty()) {
                    SyneNiaLifeCycleManager lcm = lcm(connection);
                    alias.addAssociation(lcm.createAssociation(gateway, (Concept) qm(connection).getRegistryObject(DEPLOYED_TO)));
                    lcm.saveObjects(Collections.singletonList(alias));
                }
                done++;
            }
        }
        Map<String, Object> status = new LinkedHashMap<String, Object>();
        status.put("status", "COMPLETED");
        status.put("deployedTargetsCount", done);
        status.put("failedDeploymentTargets", failed);
        String handle = UUID.randomUUID().toString();
        deployments.put(handle, status);
        return new Answer(200, handle);
    }
}
