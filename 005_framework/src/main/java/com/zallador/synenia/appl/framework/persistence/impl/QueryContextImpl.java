/*
 * Gives query code its access to the registry. It keeps the bean pool, the provider and the path
 * helper it is given, and takes the JAXR connection from the provider once, at construction. The
 * lifecycle manager, query manager and registry service getters all go through that one connection
 * and wrap a checked JAXRException in an unchecked RuntimeException. Locale and configuration are
 * read from the provider and the pool on every call.
 */
package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.Configuration;
import com.zallador.synenia.appl.framework.persistence.BeanPool;
import com.zallador.synenia.appl.framework.persistence.ManagedBeanPool;
import com.zallador.synenia.appl.framework.persistence.QueryContext;
import com.zallador.synenia.appl.framework.persistence.RegistryAccessor;
import com.zallador.synenia.appl.framework.persistence.RegistryObjectPaths;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;

import java.util.Locale;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;

public class QueryContextImpl implements QueryContext {
	protected final ManagedBeanPool beanPool;
	protected final RegistryProvider _registryHanlder;
	private final Connection connection;
	/**
	 * Created during field initialization, before the constructor body has assigned the pool,
	 * provider and connection.
	 */
	private final RegistryAccessor registryAccessor = new RegistryAccessor(this);
	private RegistryObjectPaths registryObjectPaths;

	public QueryContextImpl(ManagedBeanPool pool, RegistryProvider registryHanlder,
			RegistryObjectPaths registryObjectPaths) {
		this.beanPool = pool;
		this._registryHanlder = registryHanlder;
		// The connection is captured only here, so this context does not see a connection the
		// provider hands out later.
		this.connection = registryHanlder.getConnection();
		this.registryObjectPaths = registryObjectPaths;
	}

	public BeanPool getBeanPool() {
		return beanPool;
	}

	public BusinessLifeCycleManager getBusinessLifeCycleManager() {
		try {
			return connection.getRegistryService().getBusinessLifeCycleManager();
		} catch (JAXRException e) {
			throw new RuntimeException(e);
		}
	}

	public BusinessQueryManager getBusinessQueryManager() {
		try {
			return connection.getRegistryService().getBusinessQueryManager();
		} catch (JAXRException e) {
			throw new RuntimeException(e);
		}
	}

	public Locale getLocale() {
		return _registryHanlder.getLocale();
	}

	public RegistryAccessor getRegistryAccessor() {
		return registryAccessor;
	}

	public Configuration getConfiguration() {
		return beanPool.getConfigurationManager().getConfiguration();
	}

	public RegistryObjectPaths getRegistryObjectPaths() {
		return registryObjectPaths;
	}

	public RegistryService getRegistryService() {
		try {
			return connection.getRegistryService();
		} catch (JAXRException e) {
			throw new RuntimeException(e);
		}
	}

}
