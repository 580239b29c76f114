/*
 * Hands out one policy life cycle manager and one policy query manager per JAXR connection,
 * caching each as a context variable on the connection's registry service. On the first request,
 * the implementation class is loaded by name through the class loader of the business query
 * manager and built through its Connection constructor; later requests return the cached instance.
 * The two managers are cached under separate key objects, so one never overwrites the other.
 * Loading, construction and JAXR failures reach callers as PolicyException.
 */
package com.zallador.synenia.policy;

import com.synenia.jaxr.SyneNiaRegistryService;
import com.zallador.synenia.policy.api.PolicyLifeCycleManager;
import com.zallador.synenia.policy.api.PolicyQueryManager;

import java.lang.reflect.Constructor;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class PolicyManagerFactory {
	private static final String POLICY_LIFECYCLE_MANAGER_IMPL_CLASS_NAME = "com.zallador.synenia.policy.client.PolicyLifeCycleManagerImpl";
	private static final String POLICY_QUERY_MANAGER_IMPL_CLASS_NAME = "com.zallador.synenia.policy.client.PolicyQueryManagerImpl";
	private static Logger s_logger = Logger.getLogger(PolicyManagerFactory.class);
	/**
	 * Each key is a fresh Object that is equal only to itself, and it serves as a cache key on the
	 * registry service.
	 */
	private static final Object CONN_LIFECYCLE_MANAGER_MAP = new Object();
	private static final Object CONN_QUERY_MANAGER_MAP = new Object();

	/**
	 * Returns the policy life cycle manager cached on the connection's
	 * registry service, creating and caching it on first use.
	 */
	public static final PolicyLifeCycleManager getPolicyLifeCycleManager(
			Connection jaxrConnection) throws PolicyException {

		if (s_logger.isDebugEnabled()) {
			s_logger
					.debug("PolicyManagerFactory.getPolicyLifeCycleManager(Connection jaxrConnection)");
		}

		try {
			// The cast fails with an unwrapped ClassCastException if the registry service is not a
			// SyneNiaRegistryService; only JAXRException becomes PolicyException.
			SyneNiaRegistryService registryService = (SyneNiaRegistryService) jaxrConnection
					.getRegistryService();
			PolicyLifeCycleManager policyLifeCycleManager = (PolicyLifeCycleManager) registryService
					.getContextVariable(CONN_LIFECYCLE_MANAGER_MAP);
			// A null here means nothing is cached yet. Because construct never returns null, the
			// value stored next is always a built manager.
			if (policyLifeCycleManager == null) {
				policyLifeCycleManager = (PolicyLifeCycleManager) construct(
						POLICY_LIFECYCLE_MANAGER_IMPL_CLASS_NAME,
						jaxrConnection);
				registryService.setContextVariable(
						CONN_LIFECYCLE_MANAGER_MAP, policyLifeCycleManager);
			}
			return policyLifeCycleManager;
		} catch (JAXRException e) {
			throw new PolicyException(e);
		}

	}

	/**
	 * Returns the policy query manager cached on the connection's
	 * registry service, creating and caching it on first use.
	 */
	public static final PolicyQueryManager getPolicyQueryManager(
			Connection jaxrConnection) throws PolicyException {
		if (s_logger.isDebugEnabled()) {
			s_logger
					.debug("PolicyManagerFactory.getPolicyQueryManager(Connection jaxrConnection)");
		}
		try {
			SyneNiaRegistryService registryService = (SyneNiaRegistryService) jaxrConnection
					.getRegistryService();
			PolicyQueryManager policyQueryManager = (PolicyQueryManager) registryService
					.getContextVariable(CONN_QUERY_MANAGER_MAP);
			if (policyQueryManager == null) {
				policyQueryManager = (PolicyQueryManager) construct(
						POLICY_QUERY_MANAGER_IMPL_CLASS_NAME,
						jaxrConnection);
				registryService.setContextVariable(
						CONN_QUERY_MANAGER_MAP, policyQueryManager);
			}
			return policyQueryManager;
		} catch (JAXRException e) {
			throw new PolicyException(e);
		}
	}

	// Instantiates the class through the class loader of the business query manager.
	private static final Object construct(String className,
			Connection connection) throws PolicyException {
		Object obj = null;
		try {
			BusinessQueryManager bqm = connection.getRegistryService()
					.getBusinessQueryManager();
			// Loading through this class loader finds the implementation class wherever the
			// registry's query manager was loaded, rather than through this class's own loader.
			ClassLoader classLoader = bqm.getClass().getClassLoader();
			Class clazz = classLoader.loadClass(className);
			// The class must declare a constructor that takes exactly one Connection.
			// getDeclaredConstructor also finds a non-public one, but newInstance then fails
			// unless access to it is allowed.
			Constructor constructor = clazz
					.getDeclaredConstructor(Connection.class);
			obj = constructor.newInstance(connection);
		} catch (Exception e) {
			// Every failure, a missing class included, is wrapped here, so neither getter can
			// receive null from this method.
			throw new PolicyException(e);
		}
		return obj;
	}
}
