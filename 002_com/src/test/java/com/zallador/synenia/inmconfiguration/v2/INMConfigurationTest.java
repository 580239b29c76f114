/*
 * Checks INMConfiguration's per-thread configuration. A thread starts unconfigured unless the
 * thread that started it was configured, and the first getINMConfig call fixes the configuration.
 * It also checks the endpoint URLs derived from a registry URL or from a servlet request. Every
 * case body runs through inThread, so configuration set in one case reaches neither another case
 * nor the JUnit thread.
 */
package com.zallador.synenia.inmconfiguration.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/** Each case runs in its own thread: the configuration is held per thread. */
public class INMConfigurationTest {

	@Test
	public void urlsFromRegistryUrl() throws Throwable {
		inThread(() -> {
			assertFalse(INMConfiguration.isInitialized());
			try {
				INMConfiguration.getInstance();
				fail("unconfigured thread got a configuration");
			} catch (IllegalStateException expected) {
			}
			// a thread started from an unconfigured one starts unconfigured too
			inThread(() -> assertFalse(INMConfiguration.isInitialized()));

			INMConfiguration conf = INMConfiguration.getINMConfig("http://reghost:53307/SyneNiaDB");
			// The derived URLs keep the scheme, host and port of the registry URL and replace its
			// path with /SyneNia/... paths.
			assertEquals("http://reghost:53307/SyneNia/SyneNia", conf.getRepositoryURL());
			assertEquals("http://reghost:53307/SyneNia/SyneNia/ino:dav/ino:dav", conf.getWebDAVURL());
			assertEquals("http://reghost:53307/SyneNia/PrivilegeService/gateways/k1/updateslots/",
					conf.getGatewayUpdateSlotsServiceEndpoint("k1"));
			assertEquals("http://reghost:53307/SyneNia/apimgmt/publishedapis/status", conf.getAPIPublishStatusEndPoint());
			// the first configuration of a thread stays; threads started later inherit it
			assertEquals(conf, INMConfiguration.getINMConfig("https://other/SyneNiaDB"));
			inThread(() -> assertEquals("http://reghost:53307/SyneNia/SyneNia",
					INMConfiguration.getInstance().getRepositoryURL()));

			// setURL replaces the thread's configuration, and the UDDI URL is then derived from
			// the new host.
			INMConfiguration.setURL(new java.net.URL("https://other/SyneNiaDB"));
			assertEquals("https://other/UddiRegistry", INMConfiguration.getInstance().getUddiURL());
		});
	}

	@Test
	public void urlsFromServletRequest() throws Throwable {
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getScheme": return "http";
					// An IPv6 local name, which must appear bracketed as [fe80::1] in the
					// onboarding URL.
					case "getLocalName": return "fe80::1";
					case "getLocalPort": return 8080;
					case "getRequestURL": return new StringBuffer("http://portal.example:9000/BusinessUI/page");
					// Only the x-forwarded-proto header is set, to https. The display URL takes
					// that scheme with the request URL's host and port 9000, while the onboarding
					// URL uses the local scheme, name and port 8080.
					case "getHeader": return "x-forwarded-proto".equals(args[0]) ? "https" : null;
					case "getContextPath": return "/BusinessUI";
					case "toString": return "request";
					default: throw new UnsupportedOperationException(method.getName());
					}
				});
		inThread(() -> {
			INMConfiguration.setTomcatAndCrrUrl(request, "http://reghost:53307/SyneNiaDB");
			INMConfiguration conf = INMConfiguration.getInstance();
			assertEquals("http://[fe80::1]:8080/SyneNia/PrivilegeService/OnBoarding", conf.getOnboardingPrvilegeServiceUrl());
			assertEquals("https://portal.example:9000/SyneNia/Repository", conf.getRepositoryDisplayURL());
			assertEquals("http://reghost:53307/SyneNia/SyneNia", conf.getRepositoryURL());
			// The request's context path is /BusinessUI, and the configuration then reports a BUI
			// context.
			assertTrue(conf.isBUIContext());
		});
	}

	interface Body {
		void run() throws Exception;
	}

	/**
	 * Runs the body on a new thread, waits for it with join and rethrows its failure on the
	 * calling thread, so assertion errors raised inside still fail the test.
	 */
	private static void inThread(Body body) throws Exception {
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread thread = new Thread(() -> {
			try {
				body.run();
			} catch (Throwable t) {
				failure.set(t);
			}
		});
		thread.start();
		thread.join();
		// Exceptions are rethrown as they are, and any other recorded Throwable is rethrown as an
		// Error.
		if (failure.get() instanceof Exception) {
			throw (Exception) failure.get();
		} else if (failure.get() != null) {
			throw (Error) failure.get();
		}
	}
}
