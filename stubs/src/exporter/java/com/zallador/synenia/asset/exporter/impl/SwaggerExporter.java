/*
 * Stand-in for the registry server's Swagger exporter plug-in (loaded from the repository through
 * the dynamic loader, named by exporter.properties): writes a REST service as a Swagger 2.0
 * document: info (name, description, version), host and base path of its first endpoint, and one
 * path per resource with its HTTP methods.
 */
package com.zallador.synenia.asset.exporter.impl;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.RESTService;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.exporter.SyneNiaExporter;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.policy.model.APIPublishContext;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

public class SwaggerExporter implements SyneNiaExporter {

    protected final SyneNiaSession session;
    private boolean toGenerateNativeURL;

    public SwaggerExporter(SyneNiaSession session) {
        this.session = session;
    }

    public void setToGenerateNativeURL(boolean toGenerateNativeURL) {
        this.toGenerateNativeURL = toGenerateNativeURL;
    }

    /** Writes the document to a temporary file of the session. */
    public void generateAPIFile(RESTService api) throws CLLException {
        try {
            File file = session.createTempFile("api", ".json", null);
            Files.write(file.toPath(), generateSwaggerData(api).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw CLLException.createCLLException("INMCLE0477", e, new Object[] {"Swagger", e.getMessage()});
        }
    }

    public void generateAPIFile(RESTService api, APIPublishContext apiPublishContext) throws CLLException {
        generateAPIFile(api);
    }

    public String generateSwaggerData(RESTService api) throws CLLException {
        JsonObject document = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("title", api.getName());
        info.addProperty("description", api.getDescription());
        info.addProperty("version", api.getUserVersion() == null ? "1.0" : api.getUserVersion());
        document.add("info", info);
        String endpoint = null;
        Collection<String> endpoints = api.getEndPointURIs();
        for (String uri : endpoints == null ? Collections.<String>emptyList() : endpoints) {
            endpoint = endpoint == null && !uri.isEmpty() ? uri : endpoint;
        }
        if (endpoint == null && toGenerateNativeURL) {
            endpoint = "http://localhost/" + api.getName().replace(' ', '_');
        }
        server(document, endpoint == null ? null : URI.create(endpoint));
        JsonObject paths = new JsonObject();
        for (Resource resource : api.getResources()) {
            JsonObject operations = new JsonObject();
            Collection<String> methods = resource.getHttpMethods(); // null for a resource without methods
            for (String method : methods == null ? Collections.<String>emptyList() : methods) {
                JsonObject operation = new JsonObject();
                operation.addProperty("operationId", method.toLowerCase(Locale.ENGLISH) + resource.getName());
                operations.add(method.toLowerCase(Locale.ENGLISH), operation);
            }
            paths.add(resource.getPath().startsWith("/") ? resource.getPath() : "/" + resource.getPath(), operations);
        }
        document.add("paths", paths);
        return new GsonBuilder().setPrettyPrinting().create().toJson(document);
    }

    /** The version line and where the API is served. */
    protected void server(JsonObject document, URI endpoint) {
        document.addProperty("swagger", "2.0");
        if (endpoint != null) {
            document.addProperty("host", endpoint.getAuthority());
            document.addProperty("basePath", endpoint.getPath().isEmpty() ? "/" : endpoint.getPath());
            JsonArray schemes = new JsonArray();
            schemes.add(endpoint.getScheme());
            document.add("schemes", schemes);
        }
    }
}
