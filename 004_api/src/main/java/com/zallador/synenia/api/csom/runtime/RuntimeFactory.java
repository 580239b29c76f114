/*
 * Lazily created singleton that builds runtime REST clients by reflection. Each getter loads an
 * implementation class named by a string constant, finds the constructor taking either a session
 * or a username and password, and casts the new instance to the client interface. Any reflective
 * failure, such as a missing class or constructor or a constructor that throws, is rethrown as
 * CLLException code INMCLE0305 with the class name as argument; the credential getters print the
 * stack trace first. Every call builds a new client; only the factory is shared.
 */
package com.zallador.synenia.api.csom.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.lang.reflect.Constructor;

public final class RuntimeFactory {

	/**
	 * Must be the fully qualified name of a class on the runtime classpath; a mismatch surfaces
	 * only when a getter runs, as INMCLE0305.
	 */
	private static final String gatewayClientImplClass = "com.zallador.synenia.api.csom.action.runtime.impl.GatewayResourceClient";

	private static final String deploymentClientImplClass = "com.zallador.synenia.api.csom.action.runtime.impl.DeploymentResourceClient";
	/**
	 * Null until the first getInstance call; it is only read or written inside that synchronized
	 * method.
	 */
	private static RuntimeFactory me_ = null;

	private RuntimeFactory() {
		super();
	}

	/**
	 * Gets the factory instance.
	 * 
	 * @return the factory instance.
	 */
	public static synchronized RuntimeFactory getInstance() {
		// Synchronized so two first callers cannot each create an instance.
		if (me_ == null) {
			me_ = new RuntimeFactory();
		}

		return me_;
	}

	public GatewayRESTClient getGatewayClient(SyneNiaSession session) throws CLLException {
		Class classObject = null;
		Object obj = null;
		Constructor constructor = null;
		try {
			classObject = Class.forName(gatewayClientImplClass);
			// Requires a constructor declared with exactly one SyneNiaSession parameter; a
			// constructor that throws reaches the catch wrapped in InvocationTargetException.
			constructor = classObject.getDeclaredConstructor(SyneNiaSession.class);
			obj = constructor.newInstance(session);

		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0305", e, new Object[] { gatewayClientImplClass });
		}
		return (GatewayRESTClient) obj;
	}

	public GatewayRESTClient getGatewayClient(String username, String password) throws CLLException {
		Class classObject = null;
		Object obj = null;
		Constructor constructor = null;
		try {
			classObject = Class.forName(gatewayClientImplClass);
			constructor = classObject.getDeclaredConstructor(String.class, String.class);
			obj = constructor.newInstance(username, password);

		} catch (Exception e) {
			e.printStackTrace();
			throw CLLException.createCLLException("INMCLE0305", e, new Object[] { gatewayClientImplClass });
		}
		return (GatewayRESTClient) obj;
	}

	public DeploymentRESTClient getDeploymentRESTClient(SyneNiaSession session) throws CLLException {
		Class classObject = null;
		Object obj = null;
		Constructor constructor = null;
		try {
			classObject = Class.forName(deploymentClientImplClass);
			constructor = classObject.getDeclaredConstructor(SyneNiaSession.class);
			obj = constructor.newInstance(session);

		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0305", e, new Object[] { deploymentClientImplClass });
		}
		return (DeploymentRESTClient) obj;
	}

	public DeploymentRESTClient getDeploymentRESTClient(String username, String password) throws CLLException {
		Class classObject = null;
		Object obj = null;
		Constructor constructor = null;
		try {
			classObject = Class.forName(deploymentClientImplClass);
			constructor = classObject.getDeclaredConstructor(String.class, String.class);
			obj = constructor.newInstance(username, password);

		} catch (Exception e) {
			e.printStackTrace();
			throw CLLException.createCLLException("INMCLE0305", e, new Object[] { deploymentClientImplClass });
		}
		return (DeploymentRESTClient) obj;
	}
}
