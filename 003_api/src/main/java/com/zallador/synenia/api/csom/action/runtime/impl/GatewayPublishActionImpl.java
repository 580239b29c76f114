/*
 * Publishes a gateway configuration as a one-step action on the objects selected in the session.
 * isAllowed permits the action when the first selected object's type name is one that
 * GatewayManager reports as a Gateway type (virtual types carrying the isPEP slot), and the user
 * is an administrator, holds a specific role, or has full access to that object. executeNextStep
 * reads the external endpoint, then publishPEP takes the configuration stored in the session
 * context and sends it to GatewayDeploymentManager or MediatorGatewayDeplManager, depending on the
 * first object's type id.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.runtime.GatewayPublishAction;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.csom.util.UserUtils;
import com.zallador.synenia.api.runtime.impl.GatewayDeploymentManager;
import com.zallador.synenia.api.runtime.impl.MediatorGatewayDeplManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class GatewayPublishActionImpl extends CSOActionImpl implements GatewayPublishAction {

	/**
	 * The logger instance for this class.
	 */
	private static final Logger logger = Logger.getLogger(PublishActionImpl.class);

	private static final String INMCLE_FAILURE = "INMCLE0385";
	/**
	 * {@link GatewayManager} instance.
	 */
	private GatewayManager gatewayManager = null;



	/**
	 * SyneNia End Point
	 */
	private String syneNiaEndpoint;

	/**
	 * Instantiates this action
	 *
	 * @param session
	 *            SyneNia session object
	 * @param actionItem
	 *            Action configuration Object
	 * @throws CLLException
	 *             on any error
	 */
	public GatewayPublishActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}



	/**
	 * Method to check if Action is Allowed on the targeted object.
	 *
	 * @see com.zallador.synenia.api.csom.action.Action#isAllowed()
	 * @throws CLLException
	 *             on any error
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		// A null selection skips every check and ends at the final return false.
		if (csObjects != null) {

			for (SyneNiaObject csObject : csObjects) {
				// One selected object of this type blocks the action for the whole selection.
				if (csObject.getType().getId().equals("uddi:b444ed2a-f4ac-11e4-985e-de45a172c293")) {
					return false;
				}
			}

			// Only the first selected object decides the type and access checks, so the selection
			// must be non-empty or next() throws.
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
			String typeName = ((SyneNiaRegistryObject) asset.getType()).getName();
			//checks gateway alias types
			if (gatewayManager == null) {
				// Fetched once from the session and cached, so later calls reuse the same manager
				// and its cached type list.
				gatewayManager = ((SyneNiaSessionImpl) session).getGatewayManager();
			}
			if (gatewayManager.isAGatewayType(typeName)) {
				try {
					UserUtils userUtils = new UserUtils(session);
					UserImpl user = (UserImpl) session.getOwner();
					// Administrators and holders of this role in the user's own organization pass
					// for any asset; everyone else needs full access to the first asset.
					if (userUtils.isSyneNiaAdministrator() || user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590",
							user.getOrganization())) {
						return true;
					}
					return userUtils.hasFull(asset);
				} catch (JAXRException e) {
					logger.error(e.getMessage(), e);
				} catch (SagGeneralSecurityException e) {
					logger.error(e.getMessage(), e);
				}

			}
		}
		return false;
	}



	@Override
	public String executeNextStep() throws CLLException {
		switch (currentState) {

			// Only INITIAL does work; the endpoint must be read before publishPEP, which applies
			// it only when it is non-null.
			case INITIAL :
				syneNiaEndpoint = INMConfiguration.getInstance().getExternalTomcatURL();
				publishPEP();
				// After one successful call the state is COMPLETED, so later calls only log the
				// warning and return the same state name.
				currentState = ActionStateEnum.COMPLETED;
				break;
			default :
				logger.warn(" GatewayPublishActionImpl : No logic to handle " + currentState);
				break;

		}
		return currentState.toString();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		// Hook method for derived classes...
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		// Hook method for derived classes...
		return null;
	}



	/**
	 * @see com.zallador.synenia.api.csom.action.Action#isApplicable()
	 */
	@Override
	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}

	/**
	 * Publish PEP to the selected targets.
	 * @throws CLLException on any Error.
	 */
	private void publishPEP() throws CLLException {
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator()
				.next();
		String gateWayeTypeId = ((SyneNiaRegistryObject) asset.getType()).getId();
		// The configuration must already be in the session context under this key; a missing entry
		// fails with INMCLE0385 before anything is published.
		GatewayConfiguration gatewayConfigurationBean = (GatewayConfiguration) session.getObjectFromContext("gateway.configuration");
		if (gatewayConfigurationBean == null) {
			throw CLLException.createCLLException(INMCLE_FAILURE, session.getOwnerLocale(), new Object[0]);
		}
		if (syneNiaEndpoint != null) {
			gatewayConfigurationBean.setSyneNiaEndPoint(syneNiaEndpoint);
		}
		// This type id selects GatewayDeploymentManager; any other type goes to
		// MediatorGatewayDeplManager.
		if ("uddi:2eb37653-2456-11e7-b83d-8e698024ce73".equals(gateWayeTypeId)) {
			new GatewayDeploymentManager(session).publish(gatewayConfigurationBean);
			// Only this branch reloads the object for the configuration's key from the database
			// after publishing.
			session.getSyneNiaObjectManager().fetchObjectFromDb(gatewayConfigurationBean.getKey());
		} else {
			new MediatorGatewayDeplManager(session).publish(gatewayConfigurationBean);
		}
	}


}
