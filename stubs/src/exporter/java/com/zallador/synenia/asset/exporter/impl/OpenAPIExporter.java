/*
 * Stand-in for the registry server's OpenAPI exporter plug-in: as the Swagger exporter, but an
 * OpenAPI 3.0 document whose servers list the endpoint.
 */
package com.zallador.synenia.asset.exporter.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.net.URI;

public class OpenAPIExporter extends SwaggerExporter {

    public OpenAPIExporter(SyneNiaSession session) {
        super(session);
    }

    @Override
    protected void server(JsonObject document, URI endpoint) {
        document.addProperty("openapi", "3.0.3");
        JsonArray servers = new JsonArray();
        if (endpoint != null) {
            JsonObject server = new JsonObject();
            server.addProperty("url", endpoint.toString());
            servers.add(server);
        }
        document.add("servers", servers);
    }
}
