package com.zallador.synenia.appl.framework;

import com.synenia.jaxr.RegistryStore;
import com.zallador.synenia.appl.framework.persistence.impl.StandaloneRegistryProvider;

/** Opens the framework on the in-process stand-in registry, one registry per test class. */
final class StandInRegistry {

	static final String ADMINISTRATOR = RegistryStore.ADMINISTRATOR;

	static final String PASSWORD = "framework-test-password";

	static {
		System.setProperty(RegistryStore.ADMIN_PASSWORD_PROPERTY, PASSWORD);
	}

	private StandInRegistry() {
	}

	/** The query-manager URL of the test's registry (the administrator's password is set with it). */
	static String url(Class<?> test) {
		return "http://localhost:53307/SyneNia/" + test.getSimpleName();
	}

	static StandaloneRegistryProvider provider(Class<?> test) throws CSAppFrameworkException {
		return new StandaloneRegistryProvider(url(test), ADMINISTRATOR, PASSWORD);
	}

	static SessionContext session(Class<?> test) throws CSAppFrameworkException {
		return SessionContext.createInstance(provider(test));
	}
}
