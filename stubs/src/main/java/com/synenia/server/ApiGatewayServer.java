/*
 * Stand-in for an API gateway's REST interface, reached at the endpoint saved on its gateway asset:
 * the registry's communication details (/rest/pub/apigateway/csCommunications: POST registers them
 * under their targetName and answers StatusCode OK with the gateway's web application URL, DELETE
 * removes them: 204, or 404 when none are held), the APIs deployed on it (/rest/apigateway/apis:
 * POST holds one by its apiId, DELETE .../<apiId> removes it) and their enforcement summaries
 * (GET .../<apiId>/enforcementSummary: what it holds of the API with the query's resource path,
 * method and operation; 404 for an unknown API) and the applications its consumers are
 * (/rest/apigateway/applications: POST holds one by its id). Each call logs on with HTTP Basic as the one
 * user given to the constructor (else 401).
 */
package com.synenia.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiGatewayServer extends HostServer {

    private static final String COMMUNICATIONS = "/rest/pub/apigateway/csCommunications";
    private static final String APIS = "/rest/apigateway/apis";

    private final String user;
    private final String password;
    private final Map<String, JsonObject> registrations = new ConcurrentHashMap<String, JsonObject>();
    private final Map<String, JsonObject> apis = new ConcurrentHashMap<String, JsonObject>();

    // Consumers: the applications (consumers of its APIs) the registry synchronized to it, by id
    private static final String APPLICATIONS = "/rest/apigateway/applications";
    private final Map<String, JsonObject> applications = new ConcurrentHashMap<String, JsonObject>();

    public Map<String, JsonObject> getApplications() {
        return applications;
    }

    public ApiGatewayServer(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /** The communication details registered, by target name. */
    public Map<String, JsonObject> getRegistrations() {
        return registrations;
    }

    /** The APIs deployed, by API id. */
    public Map<String, JsonObject> getApis() {
        return apis;
    }

    @Override
    protected Answer answer(Request request) throws Exception {
        if (request.credentials == null || !user.equals(request.credentials[0])
                || !password.equals(request.credentials.length > 1 ? request.credentials[1] : "")) {
            return new Answer(401, "Unauthorized");
        }
        URI uri = new URI(request.path);
        String path = uri.getPath();
        if (COMMUNICATIONS.equals(path) && "POST".equals(request.method)) {
            JsonObject details = JsonParser.parseString(request.body).getAsJsonObject();
            registrations.put(details.get("targetName").getAsString(), details);
            return new Answer(200, "{\"StatusCode\":\"OK\",\"webAppUrl\":\"" + getAddress() + "/apigatewayui\"}");
        } else if (COMMUNICATIONS.equals(path) && "DELETE".equals(request.method)) {
            boolean held = !registrations.isEmpty();
            registrations.clear();
            return new Answer(held ? 204 : 404, null);
        } else if (APPLICATIONS.equals(path) && "POST".equals(request.method)) { // consumers
            JsonObject application = JsonParser.parseString(request.body).getAsJsonObject();
            applications.put(application.get("id").getAsString(), application);
            return new Answer(201, application.toString());
        } else if (APIS.equals(path) && "POST".equals(request.method)) {
            JsonObject api = JsonParser.parseString(request.body).getAsJsonObject();
            apis.put(api.get("apiId").getAsString(), api);
            return new Answer(201, api.toString());
        } else if (path.startsWith(APIS + "/")) {
            String[] parts = path.substring(APIS.length() + 1).split("/");
            JsonObject api = apis.get(parts[0]);
            if (api == null) {
                return new Answer(404, "No API " + parts[0]);
            } else if (parts.length == 1 && "DELETE".equals(request.method)) {
                apis.remove(parts[0]);
                return new Answer(204, null);
            } else if (parts.length == 2 && "enforcementSummary".equals(parts[1]) && "GET".equals(request.method)) {
                JsonObject summary = api.deepCopy();
                if (uri.getQuery() != null) {
                    for (String parameter : uri.getQuery().split("&")) {
                        String[] nameValue = parameter.split("=", 2);
                        summary.addProperty(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
                    }
                }
                return new Answer(200, summary.toString());
            }
        }
        return new Answer(404, "No resource " + path);
    }
}
