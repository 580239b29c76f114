/*
 * Checks that the session owner may register API portals and, when the action runs, builds a
 * portal configuration for each selected portal. Permission comes from the administrator flag or a
 * fixed role in the owner's own organization, and isApplicable adds the lock check to that.
 * executeNextStep acts only when allowed, applicable and in INITIAL, requires a non-empty portal
 * selection and then moves to COMPLETED. finishAllSteps and cancel return null and leave the state
 * unchanged.
 */
package com.zallador.synenia.api.csom.action.portal.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.APIPortalConfiguration;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.portal.SyneNiaRegisterAction;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.Collection;

public class SyneNiaRegisterActionImpl extends CSOActionImpl implements SyneNiaRegisterAction {

	private Collection<APIPortal> selectedApiPortals;

	public SyneNiaRegisterActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);

	}

	/**
	 * Uses the session owner rather than loggedinUser; any exception from the checks is wrapped as
	 * INMCLE0278 with the owner's display name.
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		User user = session.getOwner();
		try {
			// if SyneNia Administrator allow.
			if (user.isSyneNiaAdministrator()) {
				return true;
			} else {
				//if has api portal administrator role then also allow the action. 
				return user.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", user.getOrganization());
			}

		} catch (Exception ex) {
			throw CLLException.createCLLException("INMCLE0278", ex, new Object[] { user.getDisplayName() });
		}
	}

	@Override
	public String executeNextStep() throws CLLException {
		// isAllowed runs twice here because isApplicable calls it too; if any condition fails, the
		// current state is returned with no error.
		if (isAllowed() && isApplicable() && currentState == ActionStateEnum.INITIAL) {
			if (RegistryUtil.isNotEmpty(this.selectedApiPortals)) {
				registerApiPortal();
				currentState = ActionStateEnum.COMPLETED;
			} else {
				CLLMessage cllMessage = new CLLMessage("INMCLE0351", this.loggedinUserLocale, new Object[] { "SyneNia Register",
						"Selected API Portals" });
				throw new CLLException(cllMessage);
			}
		}
		return getCurrentState();
	}
	
	/**
	 * Each selected portal yields one configuration filled from its name, description, endpoint,
	 * organizations, tenant and user ids, and the owner's id.
	 */
	private void registerApiPortal() throws CLLException{
		APIPortalConfiguration apiPortalConfiguration = null;
		for(APIPortal apiPortal : this.selectedApiPortals) {
			apiPortalConfiguration = new APIPortalConfiguration();
			apiPortalConfiguration.setName(apiPortal.getName());
			apiPortalConfiguration.setDescription(apiPortal.getDescription());
			apiPortalConfiguration.setEndPoint(apiPortal.getEndPoint());
			apiPortalConfiguration.setUserId(apiPortal.getUserName());
			apiPortalConfiguration.setPassword(apiPortal.getId());
			// Both the provider and consumer organization are dereferenced, so each selected
			// portal must have them set.
			apiPortalConfiguration.setProviderOrganizationId(apiPortal.getOrganization().getId());
			apiPortalConfiguration.setConsumerOrganizationName(apiPortal.getConsumerOrganization().getName());
			apiPortalConfiguration.setLoggedInUserId(session.getOwner().getId());
			apiPortalConfiguration.setPortalTenantId(apiPortal.getPortalTenantId());
			apiPortalConfiguration.setSyneniaUserId(apiPortal.getSyneNiaUserId());
			apiPortalConfiguration.setSyneniaUserPwd(apiPortal.getId());
			apiPortalConfiguration.setAPIPortalId(apiPortal.getId());
		}
	}

	@Override
	public String finishAllSteps() throws CLLException {
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		return null;
	}

	@Override
	public boolean isApplicable() throws CLLException {
		// return allowed and the lock status.
		return isAllowed() && isEnforceLocked();
	}

	/**
	 * Stored as given; it must be non-empty before executeNextStep, or that step throws
	 * INMCLE0351.
	 */
	public void setSelectedApiPortals(Collection<APIPortal> selectedPortals) throws CLLException {
		this.selectedApiPortals = selectedPortals;
	}
}
