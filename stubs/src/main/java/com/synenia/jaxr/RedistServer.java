/*
 * Stand-in for the registry server's WebDAV repository, as far as its redist folder goes: a loopback
 * HTTP server (127.0.0.1, port from the system property synenia.standin.httpPort, 0 or unset: a free
 * port) serving <registry path>/ino:dav/ino:dav/redist/<package> from the folder named by the system
 * property synenia.standin.redistDir (one subfolder per package, lower-case, holding its zips). A
 * folder GET gives an HTML listing of its files; a file HEAD or GET carries Last-Modified. Each
 * request logs on with HTTP Basic as a user of the stand-in registry whose query-manager URL is
 * http://<host><registry path>; a refused log-on gets 401.
 *
 * A registry reaches this server when its query-manager URL is start() followed by a path, e.g.
 * RedistServer.start() + "/SyneNiaRegistry".
 *
 * Any other file under <registry path>/ino:dav/ino:dav is the repository file of that path held by
 * the stand-in registry's store (HEAD and GET, with Last-Modified; folders are not listed).
 */
package com.synenia.jaxr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;

import javax.xml.registry.JAXRException;

public final class RedistServer {

    /** System property: the port to listen on (0 or unset: a free port). */
    public static final String PORT_PROPERTY = "synenia.standin.httpPort";
    /** System property: the redist folder served. */
    public static final String REDIST_DIR_PROPERTY = "synenia.standin.redistDir";

    private static final String REDIST = "/ino:dav/ino:dav/redist";

    private static HttpServer server;

    private RedistServer() {
    }

    /** Starts the server unless it runs; gives its address, http://127.0.0.1:<port>. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger(PORT_PROPERTY, 0)), 0);
            server.createContext("/", RedistServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int redist = path.indexOf(REDIST);
        if (redist < 0 && path.contains(DAV)) {
            repositoryFile(exchange, path, path.indexOf(DAV));
            return;
        }
        File file = redist < 0 ? null : new File(System.getProperty(REDIST_DIR_PROPERTY, ""), path.substring(redist + REDIST.length()));
        byte[] body = null;
        int status = 404;
        if (file != null && !logsOn(exchange, "http://" + exchange.getRequestHeaders().getFirst("Host") + path.substring(0, redist))) {
            status = 401;
        } else if (file != null && file.isDirectory()) {
            body = listing(path, file).getBytes(StandardCharsets.UTF_8);
        } else if (file != null && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        }
        if (body != null) {
            status = 200;
            exchange.getResponseHeaders().set("Last-Modified",
                    DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(file.lastModified()).atOffset(ZoneOffset.UTC)));
        }
        boolean get = body != null && "GET".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, get ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (get) {
                out.write(body);
            }
        }
    }

    // ---- The other files of the repository (e.g. exporter plug-ins), from the store

    private static final String DAV = "/ino:dav/ino:dav";

    private static void repositoryFile(HttpExchange exchange, String path, int dav) throws IOException {
        String registryUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + path.substring(0, dav);
        RegistryStore.RepositoryItem item = null;
        int status = 401;
        if (logsOn(exchange, registryUrl)) {
            try {
                item = RegistryStore.forUrl(registryUrl).getRepositoryItem(path.substring(dav + DAV.length()));
            } catch (JAXRException e) {
                throw new IOException(e);
            }
            status = item == null || item.isFolder() ? 404 : 200;
        }
        if (status == 200) {
            exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                    item.getLastModified().toInstant().atOffset(ZoneOffset.UTC)));
        }
        boolean get = status == 200 && "GET".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, get ? item.getContent().length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (get) {
                out.write(item.getContent());
            }
        }
    }

    private static boolean logsOn(HttpExchange exchange, String registryUrl) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return false;
        }
        String[] userAndPassword = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        try {
            RegistryStore.forUrl(registryUrl).authenticate(userAndPassword[0],
                    userAndPassword.length > 1 ? userAndPassword[1].toCharArray() : new char[0]);
            return true;
        } catch (JAXRException e) {
            return false;
        }
    }

    /** The folder's files, one row each, as the registry's WebDAV part renders a folder. */
    private static String listing(String path, File folder) {
        StringBuilder html = new StringBuilder("<html><body><table>");
        String[] names = folder.list();
        Arrays.sort(names);
        for (String name : names) {
            html.append("<TR><TD><A href=\"").append(path).append('/').append(name).append("\">").append(name).append("</A></TD></TR>");
        }
        return html.append("</table></body></html>").toString();
    }
}
