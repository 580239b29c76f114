package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.xmlservice.DeployServiceHandler;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

/**
 * The Class VirtualizeCommonActionImpl.
 */
public abstract class VirtualizeCommonActionImpl extends CSOActionImpl {

	/** The deployment manager. */
	private DeploymentManager deploymentManager = null;

	/** The deploy service handler. */
	private DeployServiceHandler deployServiceHandler = null;

	/**
	 * Instantiates a new virtualize common action impl.
	 *
	 * @param session
	 *            the session
	 * @throws CLLException
	 *             the CLL exception
	 */
	protected VirtualizeCommonActionImpl(final SyneNiaSession session) throws CLLException {
		// The action item is null for this constructor.
		this(session, null);
	}

	/**
	 * Instantiates a new virtualize common action impl.
	 *
	 * @param session
	 *            the session
	 * @param actionItem
	 *            the action item
	 * @throws CLLException
	 *             the CLL exception
	 */
	public VirtualizeCommonActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * Gets the deployment manager.
	 *
	 * @return the deployment manager
	 * @throws CLLException
	 *             the CLL exception
	 */
	protected DeploymentManager getDeploymentManager() throws CLLException {
		// The manager is fetched from the session on first use and then cached per instance.
		if (deploymentManager == null) {
			deploymentManager = session.getDeploymentManager();
		}
		return deploymentManager;
	}

	/**
	 * Checks if is virtualize permitted.
	 *
	 * @param regObject
	 *            the reg object
	 * @return true, if is virtualize permitted
	 * @throws CLLException
	 *             the CLL exception
	 */
	protected boolean isVirtualizePermitted(SyneNiaRegistryObject regObject) throws CLLException {
		// Virtualizing is permitted when the service is not deployed to the API gateway. If it is
		// deployed, it is permitted only when overwriting the runtime configuration is enabled;
		// that check runs only for deployed services.
		return !getDeploymentManager().isServiceDeployedToApiGateway(regObject)
				|| (isOverwriteRuntimeConfiguration()) ? true : false;
	}

	/**
	 * Checks if is overwrite runtime configuration.
	 *
	 * @return true, if is overwrite runtime configuration
	 * @throws CLLException
	 *             the CLL exception
	 */
	private boolean isOverwriteRuntimeConfiguration() throws CLLException {
		return getDeployServiceHandler().isOverwriteRuntimeConfiguration();
	}

	/**
	 * Gets the deploy service handler.
	 *
	 * @return the deploy service handler
	 * @throws CLLException
	 *             the CLL exception
	 */
	private DeployServiceHandler getDeployServiceHandler() throws CLLException {
		// The handler is cached per instance. It is built from the connection of this instance's
		// session on first use and reused afterwards.
		if (deployServiceHandler == null) {
			SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
			deployServiceHandler = new DeployServiceHandler((SyneNiaConnection) sessionImpl.getJAXRAccessor().getConnection());
		}
		return deployServiceHandler;
	}

}
