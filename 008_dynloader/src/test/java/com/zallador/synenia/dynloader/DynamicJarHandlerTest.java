/*
 * Before each test, the disk cache is pointed at a fresh temporary folder and a loopback HTTP
 * server is started on a free port. The server serves the byte arrays in files by request path and
 * requires Basic authentication as admin:secret. publish places a package folder listing and its
 * zip in files, and helloJar and zip build the archives in memory. The tests then call
 * DynamicJarHandler.obtainClass against the server URL and check the loaded class, the message
 * texts, reuse of the disk cache under another context class loader, and refusal of empty packages
 * or empty credentials.
 */
package com.zallador.synenia.dynloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;
import com.zallador.util.messages.I18NString;

/**
 * Loads a class from the jars of a package in the registry's redist folder, served by a loopback
 * HTTP server that answers like the registry's WebDAV part: a folder GET gives an HTML listing,
 * a file HEAD or GET carries Last-Modified.
 */
public class DynamicJarHandlerTest {

	/**
	 * A package's folder is this prefix followed by the lower-cased package name, as publish
	 * builds it.
	 */
	private static final String REDIST = "/ino:dav/ino:dav/redist/";
	/**
	 * One String[] of user and password, the same pair the server's Authorization check expects.
	 */
	private static final Set<Object> CREDENTIALS = Collections.singleton(new String[] { "admin", "secret" });

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Maps a request path to its response body. The handler runs on server threads while the test
	 * thread fills the map, hence a concurrent map.
	 */
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/**
	 * Counts only successful GETs of .zip paths, so the cache test can prove that the second load
	 * made no download.
	 */
	private final AtomicInteger zipDownloads = new AtomicInteger();
	/**
	 * A single time one minute in the past is sent with every response, so the server's copy never
	 * looks changed between calls.
	 */
	private final long lastModified = System.currentTimeMillis() - 60000;
	private HttpServer server;
	private String url;

	@Before
	public void startServer() throws Exception {
		// A new cache folder for each test, so each test starts with nothing cached on disk.
		System.setProperty("com.zallador.synenia.dynloader.cache-dir", tmp.newFolder("cache").getPath());
		// Port 0 lets the system choose a free port, which is read back into url after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			String auth = "Basic " + Base64.getEncoder().encodeToString("admin:secret".getBytes(StandardCharsets.UTF_8));
			// A missing or wrong Authorization header gives 401 before the path is looked up; a
			// known path gives 200 and an unknown one 404.
			int status = !auth.equals(exchange.getRequestHeaders().getFirst("Authorization")) ? 401 : body == null ? 404 : 200;
			// Only a 200 answer to GET carries a body; HEAD and error answers send headers alone.
			boolean get = status == 200 && "GET".equals(exchange.getRequestMethod());
			if (get && exchange.getRequestURI().getPath().endsWith(".zip")) {
				zipDownloads.incrementAndGet();
			}
			exchange.getResponseHeaders().set("Last-Modified",
					DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(lastModified).atOffset(ZoneOffset.UTC)));
			// A length of -1 tells HttpServer that no body follows.
			exchange.sendResponseHeaders(status, get ? body.length : -1);
			// Closing the body stream ends the exchange, even when nothing was written.
			try (OutputStream os = exchange.getResponseBody()) {
				if (get) {
					os.write(body);
				}
			}
		});
		server.start();
		// Only scheme, host and port; the client adds the absolute paths that files is keyed by.
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void obtainClassFromRedistThenFromDiskCache() throws Exception {
		// The properties file sits at the path of the UT message module, encoded in ISO-8859-1 as
		// properties files are read.
		byte[] l10n = zip("com/synenia/configuration/messages/UTMessages.properties",
				"INMUTE0009=Property {0} is unknown\n".getBytes(StandardCharsets.ISO_8859_1));
		// The package zip holds two jars, the compiled class and the texts, and is listed as
		// JAXR-core.zip.
		publish("JAXR", "JAXR-core.zip", zip("hello.jar", helloJar(), "hello-l10n.jar", l10n));

		// The first call reads the folder listing, downloads the zip once and loads dyn.Hello from
		// its jars.
		Class<?> first = DynamicJarHandler.obtainClass("dyn.Hello", "JAXR", url, CREDENTIALS);
		assertEquals("hello", first.getDeclaredConstructor().newInstance().toString());
		// the texts of the l10n jar answer for their message module (INMMessageFiles: UT)
		assertEquals("Property /a/b is unknown", new I18NString("INMUTE0009", new Object[] { "/a/b" }).getMessage());

		// another caller's loader gets its own class loader, built from the jars cached on disk
		Thread thread = Thread.currentThread();
		// The original context loader is kept so that the finally block can restore it for later
		// tests.
		ClassLoader context = thread.getContextClassLoader();
		// An empty URLClassLoader over the old one acts as a different caller's loader.
		thread.setContextClassLoader(new URLClassLoader(new URL[0], context));
		try {
			Class<?> second = DynamicJarHandler.obtainClass("dyn.Hello", "JAXR", url, CREDENTIALS);
			// A different Class object shows that a separate class loader was built for the second
			// caller.
			assertNotSame(first, second);
			assertEquals("hello", second.getDeclaredConstructor().newInstance().toString());
		} finally {
			thread.setContextClassLoader(context);
		}
		// One zip download for both calls: the second loader was built from the jars already
		// cached on disk.
		assertEquals(1, zipDownloads.get());
	}

	@Test
	public void packageWithoutZipsOrCredentialsIsRefused() throws Exception {
		// The listing holds only the ".." row, so the package has no zip.
		publish("Empty", null, null);
		try {
			DynamicJarHandler.obtainClass("dyn.Hello", "Empty", url, CREDENTIALS);
			fail("loaded without jars");
		} catch (IOException e) {
			assertEquals("no jars found for package: 'Empty'", e.getMessage());
		}
		try {
			// An empty credentials set must fail with IllegalArgumentException instead of an
			// IOException from the server.
			DynamicJarHandler.obtainClass("dyn.Hello", "Empty", url, new HashSet<Object>());
			fail("loaded without credentials");
		} catch (IllegalArgumentException e) {
			assertEquals("no valid credentials", e.getMessage());
		}
	}

	/** The package folder's listing, as the registry's WebDAV part renders it, and its zip. */
	private void publish(String packageName, String zipName, byte[] zip) {
		// The lower-cased name makes "JAXR" resolve to the folder .../redist/jaxr.
		String folder = REDIST + packageName.toLowerCase();
		String row = "<TR><TD><A href=\"%s\">%s</A></TD></TR>";
		// Every listing holds the parent link ".."; the zip row is added only when a zip name is
		// given.
		String listing = "<html><body><table>" + String.format(row, REDIST, "..")
				+ (zipName == null ? "" : String.format(row, folder + "/" + zipName, zipName)) + "</table></body></html>";
		// The listing is served at the folder path itself, with no trailing slash.
		files.put(folder, listing.getBytes(StandardCharsets.UTF_8));
		if (zipName != null) {
			files.put(folder + "/" + zipName, zip);
		}
	}

	private byte[] helloJar() throws Exception {
		// A fresh folder serves both as source root and as the compiler's output directory.
		File src = tmp.newFolder();
		File java = new File(src, "dyn/Hello.java");
		java.getParentFile().mkdirs();
		Files.write(java.toPath(), "package dyn; public class Hello { public String toString() { return \"hello\"; } }"
				.getBytes(StandardCharsets.UTF_8));
		// The system compiler returns 0 on success; -d writes dyn/Hello.class next to the source.
		if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", src.getPath(), java.getPath()) != 0) {
			fail("compile failed");
		}
		// The jar is a plain zip holding the class file, with no manifest.
		return zip("dyn/Hello.class", Files.readAllBytes(new File(src, "dyn/Hello.class").toPath()));
	}

	/**
	 * The arguments alternate between an entry name and its bytes; for example, zip("a", x, "b",
	 * y) gives two entries in that order.
	 */
	private static byte[] zip(Object... entries) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new ZipEntry((String) entries[i]));
				zip.write((byte[]) entries[i + 1]);
			}
		}
		return bytes.toByteArray();
	}
}
