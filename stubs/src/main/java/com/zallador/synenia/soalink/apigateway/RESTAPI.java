/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.apigateway): calls of an
 * API gateway's REST interface. The gateway knows an API by the key of its registry object without
 * the "uddi:" scheme.
 */
package com.zallador.synenia.soalink.apigateway;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.log4j.Logger;

public final class RESTAPI {

    private static final Logger LOGGER = Logger.getLogger(RESTAPI.class);

    private RESTAPI() {
    }

    public static String getApiId(String objectKey) {
        return objectKey != null && objectKey.startsWith("uddi:") ? objectKey.substring("uddi:".length()) : objectKey;
    }

    /** GET with basic authentication; a call that fails to connect answers status -1 and no payload. */
    public static RESTAPIResponse invokeGatewayWithGET(String url, String user, String password) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept", "application/json");
            if (user != null) {
                String credentials = user + ":" + (password == null ? "" : password);
                connection.setRequestProperty("Authorization",
                        "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            }
            int status = connection.getResponseCode();
            InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new RESTAPIResponse(status, body == null ? null : read(body));
        } catch (IOException e) {
            LOGGER.error("API gateway call failed: " + url, e);
            return new RESTAPIResponse(-1, null);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream body = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = body.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
