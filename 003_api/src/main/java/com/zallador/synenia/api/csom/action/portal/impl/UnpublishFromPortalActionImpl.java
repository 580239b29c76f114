package com.zallador.synenia.api.csom.action.portal.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.portal.PublishToPortalCallback;
import com.zallador.synenia.api.csom.action.portal.UnpublishFromPortalAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

/***
 * Represents an Unpublish API from Portal Action
 * 
 */
public class UnpublishFromPortalActionImpl extends CSOActionImpl implements
		UnpublishFromPortalAction {

	private static final Logger LOGGER = Logger
			.getLogger(UnpublishFromPortalActionImpl.class);
	/**
	 * Read once when the class loads, so later changes to the log level do not switch these calls
	 * between debug and error.
	 */
	private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();
	private Collection<APIPortal> selectedApiPortals;
	private ApiPortalManager portalManager;
	private PublishToPortalCallback callback;

	/**
	 * Constructor depends on the session and actionItem to create an instance
	 * of UnpublishFromPortalAction
	 * 
	 * @param session
	 *            SyneNiaSession
	 * @param actionItem
	 *            ConfiguratorItem
	 * @throws CLLException
	 */

	public UnpublishFromPortalActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		// A fresh callback is created here so the report getters do not fail on null before any
		// unpublish has run. CHOOSE_PORTALS replaces it.
		portalManager = new ApiPortalManager(session);
		callback = new PublishToPortalCallback();
	}

	/**
	 * Method that gives the APIPortal, to which, API is already published
	 * 
	 * @return list of APIPortal to which, an API is already published
	 * @throws CLLException
	 */
	public Collection<APIPortal> getRegisteredApiPortals() throws CLLException {
		if (IS_DEBUG)
			LOGGER.debug("UnpublishFromPortalActionImpl.getRegisteredApiPortals()");
		// With exactly one selected object, only the portals that object is published to are
		// returned. With none or several, every registered portal is returned.
		if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1)
			return portalManager
					.getPortalsToWhichApiIsPublished(csObjects
							.iterator().next());
		else
			return portalManager.getRegisteredApiPortals();
	}

	/**
	 * Method that gives the APIPortal, to which, API is already published, but
	 * applicable for the currentuser to undeploy
	 * 
	 * @return list of APIPortal to which, an API is already published but
	 *         applicable for the current user
	 * @throws CLLException
	 */
	public Collection<APIPortal> getApplicableApiPortals() throws CLLException {
		Collection<APIPortal> applicableAPIPortals = new ArrayList<APIPortal>();
		try {
			Collection<APIPortal> apiPortals = null;
			if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1)
				apiPortals = portalManager
						.getPortalsToWhichApiIsPublished(csObjects
								.iterator().next());
			else
				apiPortals = portalManager.getRegisteredApiPortals();
			// Administrators get every candidate portal. Other users get only the portals where
			// they hold the fixed-key role in the portal's organization, or that they can modify.
			boolean isCSA = loggedinUser.isSyneNiaAdministrator();
			if (isCSA)
				applicableAPIPortals.addAll(apiPortals);
			else {
				for (APIPortal apiPortal : apiPortals) {
					if (loggedinUser.hasRole(
							"uddi:993e7351-e0da-11e3-9278-e36c0431ea70",
							apiPortal.getOrganization())
							|| loggedinUser.canModify(apiPortal))
						applicableAPIPortals.add(apiPortal);
				}
			}
		} catch (SagGeneralSecurityException e) {
			// With debug on, the failure is logged only at debug level, and at error level
			// otherwise. Either way it is rethrown as a CLLException carrying this action's id.
			if (IS_DEBUG)
				LOGGER.debug(e.getMessage(), e);
			else
				LOGGER.error(e.getMessage(), e);
			CLLMessage msgObject = new CLLMessage("INMCLE0138",
					loggedinUserLocale, new Object[] { getId() });
			throw new CLLException(msgObject, e);
		} catch (JAXRException e) {
			if (IS_DEBUG)
				LOGGER.debug(e.getMessage(), e);
			else
				LOGGER.error(e.getMessage(), e);
			CLLMessage msgObject = new CLLMessage("INMCLE0138",
					loggedinUserLocale, new Object[] { getId() });
			throw new CLLException(msgObject, e);
		}
		return applicableAPIPortals;
	}

	/**
	 * Method to set the selected portals
	 * 
	 * @param selectedPortals
	 *            list of APIPortal
	 */
	public void setSelectedApiPortals(Collection<APIPortal> selectedPortals) {
		this.selectedApiPortals = selectedPortals;
	}

	/**
	 * Method to get the unpublish result
	 * 
	 * @return the unpublish status report
	 * @throws CLLException
	 */
	public String getUnpublishReport() throws CLLException {
		if (IS_DEBUG)
			LOGGER.debug("UnpublishFromPortalActionImpl.getUnpublishReport()");
		String jsonResponse = null;
		try {
			// The callback's policy message serves as the handle for the status lookup. Any
			// failure, checked or not, is wrapped into a CLLException.
			jsonResponse = portalManager.getStatusFromHandle(callback
					.getPolicyMessage());
		} catch (Exception e) {
			if (IS_DEBUG)
				LOGGER.debug(e.getMessage(), e);
			else
				LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException("INMCLE0323",
					session.getOwnerLocale(), e, new Object[] {});
		}

		return jsonResponse;
	}

	/**
	 * Overridden method, tells whether the action is allowed
	 * 
	 * @return boolean: whether the action is executable by the current user
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		if (IS_DEBUG)
			LOGGER.debug("UnpublishFromPortalActionImpl.isAllowed()");
		boolean isAllowed = false;
		boolean isCSA = false;
		try {
			isCSA = loggedinUser.isSyneNiaAdministrator();
		} catch (SagGeneralSecurityException e) {
			if (IS_DEBUG)
				LOGGER.debug(e.getMessage(), e);
			else
				LOGGER.error(e.getMessage(), e);
			CLLMessage msgObject = new CLLMessage("INMCLE0138",
					loggedinUserLocale, new Object[] { getId() });
			throw new CLLException(msgObject, e);
		} catch (JAXRException e) {
			if (IS_DEBUG)
				LOGGER.debug(e.getMessage(), e);
			else
				LOGGER.error(e.getMessage(), e);
			CLLMessage msgObject = new CLLMessage("INMCLE0138",
					loggedinUserLocale, new Object[] { getId() });
			throw new CLLException(msgObject, e);
		}
		// This is evaluated after the administrator check. The role and modify checks
		// short-circuit, so canModifyAtleastOneAPIPortal runs only when the earlier conditions
		// fail.
		Collection<APIPortal> registeredApiPortals = getRegisteredApiPortals();
		// Administrators pass only if at least one portal is registered. Others pass through the
		// role in their own organization or through modify rights on some portal.
		if ((RegistryUtil.isNotEmpty(registeredApiPortals) && isCSA)
				|| loggedinUser.hasRole(
						"uddi:993e7351-e0da-11e3-9278-e36c0431ea70",
						loggedinUser.getOrganization())
				|| canModifyAtleastOneAPIPortal(registeredApiPortals)) {
			// A single selected object additionally needs a deployment-enabled type and at least
			// one existing publication. Zero or several objects skip this check.
			if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1) {
				SyneNiaRegistryObjectType syneNiaRegistryObjectType = (SyneNiaRegistryObjectType) csObjects
						.iterator().next()
						.getType();
				if (isTypeEnabledForDeployment(syneNiaRegistryObjectType)
						&& portalManager
								.isApiPublishedToAtleastOnePortal(csObjects
										.iterator().next()))
					isAllowed = true;
			} else
				// No single object selected
				isAllowed = true;

		}
		return isAllowed;
	}

	/**
	 * Private method loops through APIPortal and returns true if user can modify
	 * at least one portal
	 * 
	 * @param registeredApiPortals
	 * @return boolean : If true: user can modify at least one APIPortal else
	 *         user can not modify any APIPortals.
	 */
	private boolean canModifyAtleastOneAPIPortal(
			Collection<APIPortal> registeredApiPortals) throws CLLException {
		// Returns on the first modifiable portal, so an empty collection yields false.
		for (APIPortal apiPortal : registeredApiPortals) {
			if (loggedinUser.canModify(apiPortal))
				return true;
		}
		return false;
	}

	/**
	 * Overridden method for CLOAction class
	 * 
	 * @return String: the current state of the action
	 */
	@Override
	public String executeNextStep() throws CLLException {
		if (IS_DEBUG)
			LOGGER.debug("UnpublishFromPortalActionImpl.executeNextStep()");
		// The states run INITIAL, then CHOOSE_PORTALS or NO_REGISTERED_PORTALS, then
		// SHOW_API_UNPUBLISH_REPORT, then COMPLETED. Stepping from NO_REGISTERED_PORTALS or
		// COMPLETED reaches the default branch and throws.
		switch (currentState) {
		case INITIAL:
			if (RegistryUtil.isNotEmpty(getRegisteredApiPortals())) {
				currentState = ActionStateEnum.CHOOSE_PORTALS;
			} else {
				currentState = ActionStateEnum.NO_REGISTERED_PORTALS;
			}
			break;
		case CHOOSE_PORTALS:
			Collection<SyneNiaObject> filteredObjects = portalManager
					.filterObjectsForApiPortalUnpublish(csObjects);
			// setSelectedApiPortals must be called before this step. A null or empty selection
			// throws and leaves the state at CHOOSE_PORTALS.
			if (RegistryUtil.isNotEmpty(selectedApiPortals)) {
				// The returned callback replaces the placeholder; getUnpublishReport and
				// getUnublishResultString read from it.
				callback = portalManager.unpublishApisFromPortals(
						filteredObjects, selectedApiPortals);
			} else {
				CLLMessage cllMessage = new CLLMessage("INMCLE0351",
						loggedinUserLocale, new Object[] {
								"Publish API To Portal", "Selected API Portals" });
				throw new CLLException(cllMessage);
			}
			currentState = ActionStateEnum.SHOW_API_UNPUBLISH_REPORT;
			break;
		case SHOW_API_UNPUBLISH_REPORT:
			currentState = ActionStateEnum.COMPLETED;
			break;
		default:
			CLLMessage msg = new CLLMessage("INMCLE0157", loggedinUserLocale,
					new Object[] { getCurrentState(), "executeNextStep" });
			CLLException e = new CLLException(msg);
			if (IS_DEBUG)
				LOGGER.debug(e.getMessage(), e);
			else
				LOGGER.error(e.getMessage(), e);
			throw e;
		}
		return getCurrentState();
	}

	/**
	 * Overridden method for CLOAction class
	 * 
	 * @return state of the action
	 */
	@Override
	public String finishAllSteps() {
		// Only step-by-step execution through executeNextStep is supported.
		throw new UnsupportedOperationException();
	}

	/**
	 * Overridden method for CLOAction class
	 * 
	 * @return new state of the action
	 */
	@Override
	public String cancel() throws CLLException {
		// COMPLETED is returned unchanged. Any state not listed here, such as
		// NO_REGISTERED_PORTALS, throws.
		if (currentState.equals(ActionStateEnum.INITIAL)
				|| currentState.equals(ActionStateEnum.CHOOSE_PORTALS)
				|| currentState.equals(ActionStateEnum.SHOW_API_UNPUBLISH_REPORT)) {
			currentState = ActionStateEnum.COMPLETED;
		} else if (!currentState.equals(ActionStateEnum.COMPLETED)) {
			CLLMessage msg = new CLLMessage("INMCLE0143", loggedinUserLocale,
					new Object[] { "\"Publish API to Portal\" Action" });
			CLLException e = new CLLException(msg);
			if (IS_DEBUG)
				LOGGER.debug(e.getMessage(), e);
			else
				LOGGER.error(e.getMessage(), e);
			throw e;
		}
		return getCurrentState();
	}

	/**
	 * Method implemented for CLOAction class
	 * 
	 * @return boolean : whether the action is enforce locked
	 */
	@Override
	public boolean isApplicable() throws CLLException {
		// Applicability is exactly the enforce-lock flag from the base class.
		return isEnforceLocked();
	}

	/***
	 * Method to get the unpublish result String
	 * 
	 * @return the unpublish result message
	 */

	public String getUnublishResultString() {
		return callback.getPolicyMessage();
	}
}
