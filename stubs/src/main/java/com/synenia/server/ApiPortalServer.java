/*
 * Stand-in for an API portal beside the registry, reached at the endpoint saved on an API-Portal
 * asset: its API repository (/apirepository/..., each call for a tenant named by the query
 * parameter tenant and logging on with HTTP Basic as the portal user given to the constructor,
 * else 401). POST providers registers a registry (its access details, JSON; 201); GET communities
 * gives the communities the portal holds ([{id, publicCommunity}]); GET communities/<id>/apis
 * gives the APIs published into one ([{id, name}]); POST apis publishes an API ({name,
 * description, apiKey, communities}; 201 with {id}), into the communities named, or the public
 * ones when none is; DELETE apis/<id> removes it (200, or 404).
 */
package com.synenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiPortalServer extends HostServer {

    private static final String REPOSITORY = "/apirepository/";

    private final String user;
    private final String password;
    /** Community id: whether it is public. */
    private final Map<String, Boolean> communities = new LinkedHashMap<String, Boolean>();
    /** Tenant: the access details of the registry registered for it. */
    private final Map<String, JsonObject> providers = new ConcurrentHashMap<String, JsonObject>();
    /** API id: the API as published (with its tenant and communities). */
    private final Map<String, JsonObject> apis = new ConcurrentHashMap<String, JsonObject>();

    public ApiPortalServer(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public synchronized void addCommunity(String id, boolean isPublic) {
        communities.put(id, isPublic);
    }

    public Map<String, JsonObject> getProviders() {
        return providers;
    }

    public Map<String, JsonObject> getApis() {
        return apis;
    }

    @Override
    protected synchronized Answer answer(Request request) throws Exception {
        if (request.credentials == null || !user.equals(request.credentials[0])
                || request.credentials.length < 2 || !password.equals(request.credentials[1])) {
            return new Answer(401, "Unauthorized");
        }
        int query = request.path.indexOf('?');
        String path = query < 0 ? request.path : request.path.substring(0, query);
        String tenant = query < 0 ? null : parameter(request.path.substring(query + 1), "tenant");
        if (tenant == null || !path.startsWith(REPOSITORY)) {
            return new Answer(404, "No tenant or no service at " + request.path);
        }
        String[] parts = path.substring(REPOSITORY.length()).split("/");
        if ("providers".equals(parts[0]) && parts.length == 1 && "POST".equals(request.method)) {
            JsonObject details = JsonParser.parseString(request.body).getAsJsonObject();
            providers.put(tenant, details);
            return new Answer(201, details.toString());
        } else if ("communities".equals(parts[0]) && "GET".equals(request.method)) {
            return parts.length == 1 ? new Answer(200, communities().toString())
                    : parts.length == 3 && "apis".equals(parts[2]) && communities.containsKey(parts[1])
                    ? new Answer(200, communityApis(tenant, parts[1]).toString())
                    : new Answer(404, "No community " + parts[1]);
        } else if ("apis".equals(parts[0]) && parts.length == 1 && "POST".equals(request.method)) {
            JsonObject api = JsonParser.parseString(request.body).getAsJsonObject();
            JsonArray named = api.has("communities") ? api.getAsJsonArray("communities") : new JsonArray();
            JsonArray into = new JsonArray();
            for (Map.Entry<String, Boolean> community : communities.entrySet()) {
                if (named.size() == 0 ? community.getValue() : named.contains(new JsonPrimitive(community.getKey()))) {
                    into.add(community.getKey());
                }
            }
            String id = UUID.randomUUID().toString();
            api.addProperty("id", id);
            api.addProperty("tenant", tenant);
            api.add("communities", into);
            apis.put(id, api);
            JsonObject created = new JsonObject();
            created.addProperty("id", id);
            return new Answer(201, created.toString());
        } else if ("apis".equals(parts[0]) && parts.length == 2 && "DELETE".equals(request.method)) {
            JsonObject api = apis.get(parts[1]);
            if (api == null || !tenant.equals(api.get("tenant").getAsString())) {
                return new Answer(404, "No API " + parts[1]);
            }
            apis.remove(parts[1]);
            return new Answer(200, api.toString());
        }
        return new Answer(404, "No service at " + request.method + " " + path);
    }

    private JsonArray communities() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Boolean> community : communities.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("id", community.getKey());
            json.addProperty("publicCommunity", community.getValue());
            list.add(json);
        }
        return list;
    }

    private JsonArray communityApis(String tenant, String community) {
        JsonArray list = new JsonArray();
        for (JsonObject api : apis.values()) {
            for (JsonElement in : api.getAsJsonArray("communities")) {
                if (tenant.equals(api.get("tenant").getAsString()) && community.equals(in.getAsString())) {
                    JsonObject json = new JsonObject();
                    json.add("id", api.get("id"));
                    json.add("name", api.get("name"));
                    list.add(json);
                }
            }
        }
        return list;
    }

    private static String parameter(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return java.net.URLDecoder.decode(pair.substring(name.length() + 1), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
