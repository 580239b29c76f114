/*
 * Builds connections the way a client of the resource access library does. A Properties object
 * with the query manager URL and a PasswordAuthentication go to a ResourceAccessManager, which is
 * opened and returns the SyneNiaConnection. Every connect first sets the administrator password
 * system property to PASSWORD, so connect() logs in as the administrator, and PolicyManagersTest
 * expects any other password to be refused.
 */
package com.zallador.synenia.policy;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.resourceaccess.factory.ResourceAccessManagerFactory;
import com.synenia.resourceaccess.managers.ResourceAccessManager;

import java.net.PasswordAuthentication;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.xml.registry.JAXRException;

/** Opens connections to the in-process stand-in registry, as the library does. */
final class StandInRegistry {

	/**
	 * URLGeneratorTest expects Business UI links on this same host and port.
	 */
	static final String URL = "http://localhost:5250/synenia";

	static final String ADMINISTRATOR = RegistryStore.ADMINISTRATOR;

	static final String PASSWORD = "policy-test-password";

	private StandInRegistry() {
	}

	static SyneNiaConnection connect(String user, String password) throws JAXRException {
		// This is set on every call, before the manager is created and opened, so even the first
		// connect in a run sees the password.
		System.setProperty(RegistryStore.ADMIN_PASSWORD_PROPERTY, PASSWORD);
		Properties properties = new Properties();
		properties.setProperty(SyneNiaConnection.QUERY_MANAGER_URL, URL);
		Set<Object> info = new HashSet<Object>();
		info.add(properties);
		info.add(new PasswordAuthentication(user, password.toCharArray()));
		ResourceAccessManager ram = ResourceAccessManagerFactory.newInstance().createResourceManager(info);
		ram.open();
		return ram.getConnection();
	}

	static SyneNiaConnection connect() throws JAXRException {
		return connect(ADMINISTRATOR, PASSWORD);
	}
}
