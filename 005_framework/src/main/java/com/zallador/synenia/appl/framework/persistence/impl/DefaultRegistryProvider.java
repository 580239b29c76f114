/*
 * Holds a JAXR connection and a locale fixed at construction and returns them through the
 * RegistryProvider accessors.
 */
package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.persistence.RegistryProvider;
import com.zallador.synenia.appl.framework.util.LocaleProvider;

import java.util.Locale;

import javax.xml.registry.Connection;

public class DefaultRegistryProvider implements RegistryProvider {
	
	private final Connection connection;
	private final Locale locale;
	
	public DefaultRegistryProvider(final Connection pConnection, final Locale pLocale) {
		this.connection = pConnection;
		this.locale = pLocale;
		// Each new provider overwrites the locale held by the shared LocaleProvider instance, so
		// the most recently constructed provider decides it.
		LocaleProvider.getInstance().setLocale(locale);
	}


	@Override
    public Connection getConnection() {
		return connection;
	}


	/**
	 * Returns locale associated with the registry.
	 */
	@Override
    public Locale getLocale() {
		return locale;
	}
}
