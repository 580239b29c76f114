/*
 * Stand-in for the registry server's OpenAPI importer plug-in (loaded from the repository through
 * the dynamic loader, named by importer.properties): reads an OpenAPI 3 (or Swagger 2) JSON
 * document and makes of it a REST service: name, description and version from info, the endpoint
 * from the first server (or host and basePath), one resource per path with a method per HTTP
 * operation. Nothing is saved here: the importer manager saves the service it returns first.
 */
package com.zallador.synenia.asset.importer.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synenia.jaxr.RegistryStore;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.RESTMethod;
import com.zallador.synenia.api.csom.RESTService;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.importer.SyneNiaAssetOptions;
import com.zallador.synenia.api.importer.SyneNiaImporter;
import com.zallador.synenia.api.importer.SyneNiaImporterCallback;
import com.zallador.synenia.api.importer.SyneNiaImporterStatus;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OpenAPIImporter implements SyneNiaImporter {

    private static final String REST_SERVICE_TYPE = "uddi:4bfe8ff6-5748-11df-8f93-e10301966579";
    private static final String NS = "{http://namespaces.SyneNia.com/Schema}";
    private static final List<String> HTTP_METHODS = java.util.Arrays.asList("get", "post", "put", "delete", "patch", "head", "options");

    private SyneNiaSession session;
    private SyneNiaImporterCallback callback;

    public void initialize(SyneNiaSession session, SyneNiaObject parent) throws CLLException {
        this.session = session;
        this.callback = new SyneNiaImporterCallback(SyneNiaImporterStatus.INITIALIZED_FOR_IMPORT);
    }

    public void setImporterCallback(SyneNiaImporterCallback callback) {
        this.callback = callback;
    }

    public SyneNiaImporterCallback getImporterCallback() {
        return callback;
    }

    public Collection<SyneNiaObject> importFile(String fileUri, String username, String password) throws CLLException {
        callback.setImporterStatus(SyneNiaImporterStatus.PARSING);
        JsonObject document;
        try (Reader reader = new InputStreamReader(new URL(fileUri).openStream(), StandardCharsets.UTF_8)) {
            document = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            return invalid("Not a JSON document: " + e.getMessage());
        }
        if (!(document.has("openapi") || document.has("swagger")) || !document.has("paths")) {
            return invalid("Not an OpenAPI or Swagger document");
        }
        SyneNiaObjectManager objects = session.getSyneNiaObjectManager();
        SyneNiaObjectTypeManager types = session.getSyneNiaObjectTypeManager();
        SyneNiaAssetOptions options = callback.getAssetOptions();
        JsonObject info = document.has("info") ? document.getAsJsonObject("info") : new JsonObject();
        RESTService api = (RESTService) objects.createObject(options.getAssetType() != null ? options.getAssetType()
                : types.getRegistryObjectType(REST_SERVICE_TYPE));
        if (options.getAssetName() == null || options.getAssetName().isEmpty()) {
            options.setAssetName(text(info, "title"));
        }
        api.setName(options.getAssetName());
        api.setDescription(options.getDescription() != null && !options.getDescription().isEmpty() ? options.getDescription() : text(info, "description"));
        api.setUserVersion(options.getUserVersion() != null ? options.getUserVersion() : text(info, "version"));
        if (options.getOrganization() != null) {
            api.setOrganization(options.getOrganization());
        }
        api.setEndpointUri(endpoint(document));
        List<Resource> resources = new ArrayList<Resource>();
        for (Map.Entry<String, JsonElement> path : document.getAsJsonObject("paths").entrySet()) {
            Resource resource = (Resource) objects.createObject(types.getType(NS + "RESTResource"));
            resource.setName(path.getKey());
            resource.setPath(path.getKey());
            resource.setService(api);
            Collection<RESTMethod> methods = new ArrayList<RESTMethod>();
            for (Map.Entry<String, JsonElement> operation : path.getValue().getAsJsonObject().entrySet()) {
                if (!HTTP_METHODS.contains(operation.getKey())) {
                    continue;
                }
                RESTMethod method = (RESTMethod) objects.createObject(types.getType(NS + "Operation"));
                String id = text(operation.getValue().getAsJsonObject(), "operationId");
                method.setName(id.isEmpty() ? operation.getKey() + path.getKey() : id);
                method.setHTTPMethod((Category) objects.getObject(RegistryStore.keyOf("HTTPMethod/" + operation.getKey().toUpperCase(Locale.ENGLISH))));
                method.setService(api);
                methods.add(method);
            }
            resource.setMethods(methods);
            resources.add(resource);
        }
        api.setResources(resources);
        callback.setImporterStatus(SyneNiaImporterStatus.IMPORT_READY);
        return Collections.<SyneNiaObject>singletonList(api);
    }

    private Collection<SyneNiaObject> invalid(String reason) {
        callback.setImporterStatus(SyneNiaImporterStatus.INVALID_FILE);
        callback.setImporterErrorReason(reason);
        return Collections.emptyList();
    }

    /** The first server's URL (OpenAPI 3), or scheme, host and basePath (Swagger 2); "" if none. */
    private static String endpoint(JsonObject document) {
        if (document.has("servers") && document.getAsJsonArray("servers").size() > 0) {
            return text(document.getAsJsonArray("servers").get(0).getAsJsonObject(), "url");
        }
        if (!document.has("host")) {
            return "";
        }
        String scheme = document.has("schemes") ? document.getAsJsonArray("schemes").get(0).getAsString() : "http";
        return scheme + "://" + text(document, "host") + text(document, "basePath");
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }
}
