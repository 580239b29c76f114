package com.zallador.synenia.appl.framework.util;

import com.synenia.control.Connector;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;

import java.util.Locale;

import javax.xml.registry.Connection;

/**
 * {@link RegistryProvider} backed by a {@link Connector}.
 * 
 */
public class PluggableUIRegistryProvider implements RegistryProvider {
	private Connector connector = null;

	/**
	 * Constructor
	 * 
	 * @param connector
	 *            - object of {@link Connector}.
	 * @throws CSAppFrameworkException
	 *             - Instance of {@link CSAppFrameworkException} class.
	 */
	public PluggableUIRegistryProvider(Connector connector) throws CSAppFrameworkException {
		// The connector is kept as passed, and both getters read through it on each call, so
		// results follow its current state rather than anything captured at construction.
		this.connector = connector;
	}

	/**
	 * Get Locale
	 * 
	 * @return {@link Locale} object.
	 */
	@Override
	public Locale getLocale() {
		// Uses the connector's persistence locale, not the JVM default.
		return connector.getPersitanceLocale();
	}

	/**
	 * Get Connection
	 * 
	 * @return the {@link Connection} object.
	 */
	@Override
	public Connection getConnection() {
		return connector.getConnection();
	}
}
