package com.zallador.synenia.api;

import com.synenia.jaxr.RedistServer;
import com.zallador.synenia.api.example.SessionExample;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.service.SyneNiaServiceFactory;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.File;
import java.net.PasswordAuthentication;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

/**
 * Services and sessions of the tests on the in-process stand-in registry that the shipped system
 * configuration names, with its administrator's password.
 */
public final class StandInSessions {

	public static final String ADMINISTRATOR = "INTERNAL\\Administrator";
	private static final String ADMIN_PASSWORD_PROPERTY = "synenia.standin.adminPassword";

	private StandInSessions() {
	}

	/** The stand-in administrator's password, a random one set where none is. */
	public static String adminPassword() {
		String password = System.getProperty(ADMIN_PASSWORD_PROPERTY);
		if (password == null) {
			password = UUID.randomUUID().toString();
			System.setProperty(ADMIN_PASSWORD_PROPERTY, password);
		}
		return password;
	}

	/** A service on the base dir shared by the tests (target/synenia-base). */
	public static SyneNiaService service() throws Exception {
		return service("target/synenia-base", null);
	}

	/** A service on the base dir, whose system configuration names the registry URL unless it is null. */
	public static SyneNiaService service(String baseDir, String registryUrl) throws Exception {
		adminPassword();
		File base = new File(baseDir);
		File[] installed = new File(base, "system/conf").listFiles();
		for (File file : installed == null ? new File[0] : installed) {
			file.delete(); // a fresh copy of the shipped configuration for each run
		}
		SessionExample.installSystemConfiguration(base);
		if (registryUrl != null) {
			Path systemFile = new File(base, "system/conf/synenia.xml").toPath();
			String configuration = new String(Files.readAllBytes(systemFile), StandardCharsets.UTF_8);
			Files.write(systemFile, configuration.replaceFirst("url=\"http://[^/\"]*", "url=\"" + registryUrl)
					.getBytes(StandardCharsets.UTF_8));
		}
		return SyneNiaServiceFactory.getInstance().createService(base.getAbsolutePath());
	}

	/**
	 * A service on the base dir whose registry is reached over loopback HTTP (RedistServer), so that
	 * plug-ins in its repository load through the dynamic loader, cached in the cache dir.
	 */
	public static SyneNiaService serviceOverLoopback(String baseDir, String cacheDir) throws Exception {
		System.setProperty("com.zallador.synenia.dynloader.cache-dir", new File(cacheDir).getAbsolutePath());
		return service(baseDir, RedistServer.start());
	}

	public static Collection<Object> credentials(String user, String password) {
		Collection<Object> credentials = new ArrayList<Object>();
		credentials.add(new PasswordAuthentication(user, password.toCharArray()));
		return credentials;
	}

	public static Collection<Object> adminCredentials() {
		return credentials(ADMINISTRATOR, adminPassword());
	}

	public static SyneNiaSession adminSession(SyneNiaService service) throws Exception {
		return service.createSession(adminCredentials());
	}
}
