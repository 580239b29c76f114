/*
 * Before each test, the disk cache is pointed at a fresh temporary folder and a loopback HTTP
 * server is started. The server serves files by path after checking Basic authentication as
 * admin:secret, sends a Last-Modified time from modified unless that time is 0, and counts every
 * successful GET. publish compiles ext.Impl with a given toString text, packs it with
 * exporter.properties into impl.jar, and places that jar in a zip on the server. The tests call
 * DynamicJarHandlerExt.obtainClass and check caching, reloading on request, refusal of a missing
 * class key or zip, and loading when no time is sent.
 */
package com.zallador.synenia.dynloaderext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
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

/**
 * Loads a class from one zip of the registry's repository, served by a loopback HTTP server that
 * answers HEAD and GET on the repository path as the registry's WebDAV part does.
 */
public class DynamicJarHandlerExtTest {

	/**
	 * The zip's full URL is url + PATH + zip name, as the 404 message in
	 * missingClassKeyOrZipIsRefused shows.
	 */
	private static final String PATH = "/ino:dav/ino:dav/projects/SyneNia/ExtrinsicObjects/";
	/**
	 * The properties file inside the jar that maps class keys to class names; publish writes
	 * impl.class=ext.Impl into it.
	 */
	private static final List<String> PROPERTY_FILES = Collections.singletonList("exporter.properties");
	/**
	 * One String[] of user and password, matching the server's Authorization check.
	 */
	private static final Set<Object> CREDENTIALS = Collections.singleton(new String[] { "admin", "secret" });

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/**
	 * The Last-Modified time in milliseconds for each path; 0 means the header is left out.
	 */
	private final Map<String, Long> modified = new ConcurrentHashMap<>();
	/**
	 * Counts every successful GET on any path; the reload test expects 1 after a cached call and 2
	 * after a forced reload.
	 */
	private final AtomicInteger downloads = new AtomicInteger();
	private HttpServer server;
	private String url;

	@Before
	public void startServer() throws Exception {
		// A new cache folder for each test, so no zip is cached from an earlier test.
		System.setProperty(DynamicConstants.PROPERTY_CACHE_DIR, tmp.newFolder("cache").getPath());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			String auth = "Basic " + Base64.getEncoder().encodeToString("admin:secret".getBytes(StandardCharsets.UTF_8));
			int status = !auth.equals(exchange.getRequestHeaders().getFirst("Authorization")) ? 401 : body == null ? 404 : 200;
			// The header is sent only for a found path whose time is not 0;
			// zipWithoutLastModifiedIsDownloaded relies on the 0 case.
			if (status == 200 && modified.get(exchange.getRequestURI().getPath()) != 0) {
				exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
						Instant.ofEpochMilli(modified.get(exchange.getRequestURI().getPath())).atOffset(ZoneOffset.UTC)));
			}
			boolean get = status == 200 && "GET".equals(exchange.getRequestMethod());
			if (get) {
				downloads.incrementAndGet();
			}
			// A length of -1 tells HttpServer that no body follows, as for HEAD or error answers.
			exchange.sendResponseHeaders(status, get ? body.length : -1);
			try (OutputStream os = exchange.getResponseBody()) {
				if (get) {
					os.write(body);
				}
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void obtainClassFromZipAndReloadWhenChanged() throws Exception {
		// The first version is one minute old, so it is older than the copy about to be cached.
		publish("uddi_k1.dat", "v1", System.currentTimeMillis() - 60000);
		ClassLoader parent = getClass().getClassLoader();
		// The key uddi:k1.dat fetches the file uddi_k1.dat: the colon becomes an underscore in the
		// path requested.
		Class<?> v1 = DynamicJarHandlerExt.obtainClass(null, url, PATH, "uddi:k1.dat", CREDENTIALS, PROPERTY_FILES,
				"impl.class", parent);
		assertEquals("v1", v1.getDeclaredConstructor().newInstance().toString());

		// a newer zip is uploaded after the copy was cached
		publish("uddi_k1.dat", "v2", System.currentTimeMillis() + 60000);
		// Without the reload flag, the cached class comes back even though the server's zip is now
		// newer, and nothing is downloaded.
		assertEquals(v1, DynamicJarHandlerExt.obtainClass(null, url, PATH, "uddi:k1.dat", CREDENTIALS, PROPERTY_FILES,
				"impl.class", parent));
		assertEquals(1, downloads.get());
		// The extra true argument makes the call fetch the newer zip, so v2 is loaded and the
		// download count rises to 2.
		Class<?> v2 = DynamicJarHandlerExt.obtainClass(null, url, PATH, "uddi:k1.dat", CREDENTIALS, PROPERTY_FILES,
				"impl.class", parent, true);
		assertEquals("v2", v2.getDeclaredConstructor().newInstance().toString());
		assertEquals(2, downloads.get());
	}

	@Test
	public void missingClassKeyOrZipIsRefused() throws Exception {
		// This zip is used by both checks below.
		publish("uddi_k2.dat", "v1", System.currentTimeMillis() - 60000);
		try {
			// Here the key already has the underscore form and the zip is found. "other.key" is
			// not in exporter.properties, so the class name is missing.
			DynamicJarHandlerExt.obtainClass(null, url, PATH, "uddi_k2.dat", CREDENTIALS, PROPERTY_FILES, "other.key", null);
			fail("class loaded without its property");
		} catch (ClassNotFoundException e) {
			assertEquals("Class property is empty/missing: other.key", e.getMessage());
		}
		try {
			// uddi_none.dat was never published; the server's 404 becomes an IOException naming
			// the full URL.
			DynamicJarHandlerExt.obtainClass(null, url, PATH, "uddi_none.dat", CREDENTIALS, PROPERTY_FILES, "impl.class", null);
			fail("missing zip loaded");
		} catch (java.io.IOException e) {
			assertEquals("HTTP 404 Not Found: " + url + PATH + "uddi_none.dat", e.getMessage());
		}
	}

	@Test
	public void zipWithoutLastModifiedIsDownloaded() throws Exception {
		// a server that sends no Last-Modified, and no local copy yet
		publish("uddi_k3.dat", "v1", 0);
		// No Last-Modified and nothing cached: the zip must still be downloaded and the class
		// loaded.
		Class<?> c = DynamicJarHandlerExt.obtainClass(null, url, PATH, "uddi:k3.dat", CREDENTIALS, PROPERTY_FILES,
				"impl.class", getClass().getClassLoader());
		assertEquals("v1", c.getDeclaredConstructor().newInstance().toString());
	}

	/** Puts a zip on the server (lastModified 0: sent without Last-Modified) holding impl.jar, whose class ext.Impl prints the given text. */
	private void publish(String zipName, String text, long lastModified) throws Exception {
		// Each call compiles into its own folder, so a second publish builds a new class whose
		// toString returns the new text.
		File src = tmp.newFolder();
		File java = new File(src, "ext/Impl.java");
		java.getParentFile().mkdirs();
		Files.write(java.toPath(), ("package ext; public class Impl { public String toString() { return \"" + text + "\"; } }")
				.getBytes(StandardCharsets.UTF_8));
		if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", src.getPath(), java.getPath()) != 0) {
			fail("compile failed");
		}
		// The jar holds the class and exporter.properties; the zip wraps that jar as impl.jar.
		byte[] jar = zip("ext/Impl.class", Files.readAllBytes(new File(src, "ext/Impl.class").toPath()),
				"exporter.properties", "impl.class=ext.Impl\n".getBytes(StandardCharsets.UTF_8));
		// A second publish with the same zip name replaces both the body and its time.
		files.put(PATH + zipName, zip("impl.jar", jar));
		modified.put(PATH + zipName, lastModified);
	}

	/**
	 * The arguments alternate between an entry name and its bytes, for example zip("impl.jar",
	 * jar).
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
