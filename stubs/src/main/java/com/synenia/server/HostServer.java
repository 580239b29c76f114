/*
 * Stand-in base of the servers beside the registry (the registry's REST services, an API gateway,
 * an API portal): a loopback HTTP server on 127.0.0.1 at the port given to start (0: a free one).
 * It records every request it is sent (method, path with query, body, user of its HTTP Basic
 * header) and answers what the subclass computes from it.
 */
package com.synenia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public abstract class HostServer {

    /** A request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        /** User name and password of the HTTP Basic header, or null. */
        final String[] credentials;

        Request(String method, String path, String body, String[] credentials) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.credentials = credentials;
        }

        public String getUser() {
            return credentials == null ? null : credentials[0];
        }

        @Override
        public String toString() {
            return method + " " + path;
        }
    }

    /** Status and body of an answer. */
    protected static final class Answer {
        final int status;
        final String body;

        protected Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private HttpServer server;

    /** Starts the server unless it runs; gives its address, http://127.0.0.1:<port>. */
    public synchronized String start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", this::handle);
            server.start();
        }
        return getAddress();
    }

    public synchronized String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The requests received so far, oldest first. */
    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    /** The answer to a request; a thrown exception answers 500 with its message. */
    protected abstract Answer answer(Request request) throws Exception;

    private void handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String[] credentials = auth == null || !auth.startsWith("Basic ") ? null
                : new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                read(exchange.getRequestBody()), credentials);
        requests.add(request);
        Answer answer;
        try {
            answer = answer(request);
        } catch (Exception e) {
            answer = new Answer(500, String.valueOf(e.getMessage()));
        }
        byte[] body = answer.body == null ? new byte[0] : answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.body != null && answer.body.startsWith("{")
                ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(answer.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
