/*
 * Triggers consumer synchronization on selected gateway objects through the deployment REST
 * client. isAllowed requires runtime enforcement to be enabled, a gateway type that supports
 * consumers, administrator rights or a role in the asset's organization, and a non-empty list of
 * applicable gateways, which is fetched from the session's DeploymentManager once and then cached.
 * executeNextStep repeats those checks plus isApplicable, and from INITIAL syncs every selected
 * object found in that list, moving to COMPLETED. cancel and finishAllSteps are not supported.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.runtime.SyncConsumerAction;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.csom.runtime.DeploymentRESTClient;
import com.zallador.synenia.api.csom.runtime.RuntimeFactory;
import com.zallador.synenia.api.csom.util.TypeUtils;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.List;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

/**
 * Synchronizes the consumers of the selected gateways.
 */
public class SyncConsumerActionImpl extends CSOActionImpl implements SyncConsumerAction {
	
	private static final Logger logger = Logger.getLogger(SyncConsumerActionImpl.class);
	/**
	 * Null until first requested; after that the same list is reused for the life of the action.
	 */
	private List<Gateway> applicableGateways = null;

	public SyncConsumerActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * Returns the applicable gateways which can be synchronized.
	 */
	private List<Gateway> getApplicableGateways() throws CLLException {
		if (this.applicableGateways == null) {
			DeploymentManager deploymentManager = this.session.getDeploymentManager();
			this.applicableGateways = deploymentManager.getApplicableGateways();
		}
		return applicableGateways;
	}

	/**
	 * Decides if the Synchronize consumers functionality can be performed.
	 */
	public boolean isAllowed() throws CLLException {
		boolean isRunTimeAllowed;
		
		try {
			isRunTimeAllowed = CLLUtil.isRunTimeEnforcementEnabled();
			if(!isRunTimeAllowed){
				return false;
			}
			if (csObjects == null) { // no objects selected
				return true;
			} 

			// Only the first selected object's type and organization are checked, even when
			// several objects are selected.
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
			String typeName = asset.getType().getName();
			GatewayManager gatewayManager = ((SyneNiaSessionImpl)this.session).getGatewayManager();
			if (!gatewayManager.isAGatewayType(typeName) || !TypeUtils.isGatewayForConsumers(asset.getType().getId())) {
				return false;
			}
			UserImpl user = (UserImpl)this.session.getOwner();
			// The role is tested against the asset's organization, unlike
			// doesLoggedInUserHaveSufficientRolesOrPermissions, which uses the owner's
			// organization.
			if (!user.isSyneNiaAdministrator() && !user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", asset.getOrganization())) {
				return false;
			}
			return mediatorPublishAllowed();
		} catch (JAXRException |
				SagGeneralSecurityException e) {
			logger.error(e.getMessage(),e);
			return false; // deny the action if the check cannot be completed
		}		 
	}

	/**
	 * Decides if there are applicable gateways for Mediator Publish action to be present.
	 */
	private boolean mediatorPublishAllowed() throws CLLException {
		return RegistryUtil.isNotEmpty(this.getApplicableGateways());
	}
	
	/**
	 * Finds the gateways that need to be synchronized and calls the REST client to do the task.
	 */
	@Override
	public String executeNextStep() throws CLLException {
		// If any condition fails, nothing runs and the unchanged state is returned, so a call in
		// COMPLETED just returns COMPLETED.
		if (this.isAllowed() && this.isApplicable() && this.currentState == ActionStateEnum.INITIAL) {
			if (this.csObjects != null) {
				DeploymentRESTClient deploymentRESTClient = RuntimeFactory.getInstance().getDeploymentRESTClient(this.session);
				for(SyneNiaObject asset : csObjects) {
					// Membership relies on the list's contains and equals between gateways and
					// selected objects; objects not found are skipped, and if none match the state
					// stays INITIAL so the step can be called again.
					if (this.getApplicableGateways() != null && this.getApplicableGateways().contains(asset)) {
						deploymentRESTClient.syncConsumers(asset.getId());
						this.currentState = ActionStateEnum.COMPLETED;
					}
				}
			}
		} 
		return this.getCurrentState();
	}
	
	/**
	 * Checks for loggedin user privileges.
	 */
	@Override
	public boolean doesLoggedInUserHaveSufficientRolesOrPermissions()
			throws CLLException {
		try {
			// Passes for an administrator or any of three roles in the session owner's
			// organization; exceptions are logged and the method returns false.
			if (loggedinUser.isSyneNiaAdministrator() || 
					loggedinUser.hasRole("uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de", session.getOwner().getOrganization()) ||
					loggedinUser.hasRole("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783", session.getOwner().getOrganization()) ||
					loggedinUser.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", session.getOwner().getOrganization())
					) {
				return true;
			}
		} catch (SagGeneralSecurityException
				| JAXRException e) {
			logger.error("Exception while verifying isCSA", e);
		}
		return false;
	}

	@Override
	public String finishAllSteps() throws CLLException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String cancel() throws CLLException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isApplicable() throws CLLException {
		// Applicability depends only on isEnforceLocked, not on the selection.
		return isEnforceLocked();
	}
}
