/*
 * Drives a multi-step action that publishes the selected objects to API portals. portalManager
 * supplies the registered portals, endpoint semantics, deployment checks and the publish call
 * itself, while callback starts empty and is replaced by the publish result that getPublishReport
 * later reads. executeNextStep moves INITIAL to CHOOSE_PORTALS or NO_REGISTERED_PORTALS,
 * CHOOSE_PORTALS to SHOW_API_PUBLISH_REPORT after publishing, and that to COMPLETED. The caller
 * must set the selected portals and endpoint semantics before the CHOOSE_PORTALS step runs.
 * Security and registry errors are logged at debug level when debug is on, otherwise at error
 * level, and rethrown as CLLException.
 */
package com.zallador.synenia.api.csom.action.portal.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.portal.PublishToPortalAction;
import com.zallador.synenia.api.csom.action.portal.PublishToPortalCallback;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class PublishToPortalActionImpl extends CSOActionImpl implements PublishToPortalAction {
	private static final Logger _logger = Logger.getLogger(PublishToPortalActionImpl.class);
	/**
	 * Read once at class load, so a later change of log level does not switch this class between
	 * its debug and error logging.
	 */
	private static final boolean _IS_DEBUG = _logger.isDebugEnabled();
	/**
	 * Set by the caller; must be non-empty when executeNextStep runs in CHOOSE_PORTALS, or that
	 * step throws INMCLE0351.
	 */
	private Collection<APIPortal> selectedApiPortals;
	/**
	 * Must be set before the publish step, because it is iterated there without a null check.
	 */
	private Collection<Category> selectedEndpointSemantics;
	private ApiPortalManager portalManager;
	/**
	 * Begins as a fresh callback from the constructor and is replaced by the result of
	 * publishApisToPortals; getPublishReport reads its policy message.
	 */
	private PublishToPortalCallback callback;

	public PublishToPortalActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		this.portalManager = new ApiPortalManager(session);
		this.callback = new PublishToPortalCallback();
	}

	public Collection<APIPortal> getRegisteredApiPortals() throws CLLException {
		return this.portalManager.getRegisteredApiPortals();
	}

	/**
	 * Administrators get every registered portal; other users get each portal whose organization
	 * they hold the fixed role for, or that they can modify. Security and registry errors become
	 * INMCLE0138.
	 */
	public Collection<APIPortal> getApplicableApiPortals() throws CLLException {
		Collection<APIPortal> applicableAPIPortals = new ArrayList<APIPortal>();
		try {
			boolean isCSA = this.loggedinUser.isSyneNiaAdministrator();
			Collection<APIPortal> registeredApiPortals = this.portalManager.getRegisteredApiPortals();
			if (isCSA) {
				applicableAPIPortals.addAll(registeredApiPortals);
			} else {
				for (APIPortal apiPortal : registeredApiPortals) {
					if (this.loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", apiPortal.getOrganization())) {
						applicableAPIPortals.add(apiPortal);
					} else {
						// Check if user has modify permission to the asset organization or asset itself.
						if (this.loggedinUser.canModify(apiPortal)) {
							applicableAPIPortals.add(apiPortal);
						}
					}
				}
			}
		} catch (SagGeneralSecurityException e) {
			if (_IS_DEBUG) {
				_logger.debug(e.getMessage(), e);
			} else {
				_logger.error(e.getMessage(), e);
			}
			CLLMessage msgObject = new CLLMessage("INMCLE0138", loggedinUserLocale, new Object[] { getId() });
			throw new CLLException(msgObject, e);
		} catch (JAXRException e) {
			if (_IS_DEBUG) {
				_logger.debug(e.getMessage(), e);
			} else {
				_logger.error(e.getMessage(), e);
			}
			CLLMessage msgObject = new CLLMessage("INMCLE0138", loggedinUserLocale, new Object[] { getId() });
			throw new CLLException(msgObject, e);
		}
		return applicableAPIPortals;
	}

	/**
	 * Answers only for exactly one selected object and returns null, not an empty list, otherwise.
	 */
	public Collection<APIPortal> getAlreadyPublishedApiPortals() throws CLLException {
		if (_IS_DEBUG) {
			_logger.debug("PublishToPortalActionImpl.getAlreadyPublishedApiPortals()");
		}
		if (RegistryUtil.isNotEmpty(this.csObjects) && this.csObjects.size() == 1) {
			return this.portalManager.getPortalsToWhichApiIsPublished(this.csObjects.iterator().next());
		}
		return null;
	}

	public void setSelectedApiPortals(Collection<APIPortal> selectedPortals) {
		this.selectedApiPortals = selectedPortals;
	}

	public Collection<Category> getEndpointSemantics() throws CLLException {
		if (_IS_DEBUG) {
			_logger.debug("PublishToPortalActionImpl.getEndpointSemantics()");
		}

		Collection<Category> endpointSemantics = new ArrayList<Category>();

		if (RegistryUtil.isNotEmpty(this.csObjects) && this.csObjects.size() == 1) {
			// A single selected object must be a SyneNiaRegistryObject, or the cast throws.
			// Otherwise the children of the fixed taxonomy are returned, or an empty list if that
			// object is missing or not a Taxonomy.
			endpointSemantics = this.portalManager.getEndpointSemanticsForSingleAction((SyneNiaRegistryObject) this.csObjects.iterator().next());
		} else {
			SyneNiaObjectManager objectManager = this.session.getSyneNiaObjectManager();
			SyneNiaObject object = objectManager.getObject("uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd");
			if ((object != null) && (object instanceof Taxonomy)) {
				Taxonomy taxonomy = (Taxonomy) object;
				endpointSemantics = taxonomy.getChildCategories();
			}
		}
		return endpointSemantics;
	}

	public void setSelectedEndpointSemantics(Collection<Category> selectedEndpointSemantics) {
		this.selectedEndpointSemantics = selectedEndpointSemantics;
	}

	/**
	 * Always returns null; the report text comes from getPublishReport instead.
	 */
	public String getPublishResultString() {
		return null;
	}

	/**
	 * Asks the portal manager for the publish status keyed by the callback's policy message; any
	 * exception is logged and rethrown as INMCLE0323. Before the publish step, the callback is
	 * still the one made in the constructor.
	 */
	public String getPublishReport() throws CLLException {
		if (_IS_DEBUG) {
			_logger.debug("PublishToPortalActionImpl.getPublishReport()");
		}
		String jsonResponse = null; 
		try {
			jsonResponse = this.portalManager.getStatusFromHandle(this.callback.getPolicyMessage());
		} catch (Exception e) {
			if (_IS_DEBUG) {
				_logger.debug(e.getMessage(), e);
			} else {
				_logger.error(e.getMessage(), e);
			}
			throw CLLException.createCLLException("INMCLE0323", this.session.getOwnerLocale(), e, new Object[] {});
		}
		return jsonResponse;
	}

	/**
	 * Permission passes for an administrator when at least one portal is registered, for the fixed
	 * role in the user's own organization, or for modify rights on some registered portal. A
	 * single selected object must also have a deployment-enabled type and be deployed to at least
	 * one mediator; zero or several objects skip that check. E.g. a user who can modify one
	 * portal, with one undeployed object selected, gets false.
	 */
	public boolean isAllowed() throws CLLException {
		if (_IS_DEBUG) {
			_logger.debug("PublishToPortalActionImpl.isAllowed()");
		}

		boolean isAllowed = false;
		boolean isCSA = false;

		try {
			isCSA = this.loggedinUser.isSyneNiaAdministrator();
		} catch (SagGeneralSecurityException e) {
			if (_IS_DEBUG) {
				_logger.debug(e.getMessage(), e);
			} else {
				_logger.error(e.getMessage(), e);
			}
			CLLMessage msgObject = new CLLMessage("INMCLE0138", loggedinUserLocale, new Object[] { getId() });
			throw new CLLException(msgObject, e);
		} catch (JAXRException e) {
			if (_IS_DEBUG) {
				_logger.debug(e.getMessage(), e);
			} else {
				_logger.error(e.getMessage(), e);
			}
			CLLMessage msgObject = new CLLMessage("INMCLE0138", loggedinUserLocale, new Object[] { getId() });
			throw new CLLException(msgObject, e);
		}

		Collection<APIPortal> registeredApiPortals = getRegisteredApiPortals();
		if ((RegistryUtil.isNotEmpty(registeredApiPortals) && isCSA)
				|| this.loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", this.loggedinUser.getOrganization())
				|| canModifyAtleastOneAPIPortal(registeredApiPortals)) {
			if (RegistryUtil.isNotEmpty(this.csObjects) && this.csObjects.size() == 1) {
				// Assumes the single selected object is a SyneNiaRegistryObject, or the cast
				// throws.
				SyneNiaRegistryObject object = (SyneNiaRegistryObject) this.csObjects.iterator().next();
				SyneNiaRegistryObjectType syneNiaRegistryObjectType = object.getType();
				if (isTypeEnabledForDeployment(syneNiaRegistryObjectType) && this.portalManager.isServiceDeployedToAtleastOneMediator(object)) {
					isAllowed = true;
				}
			} else {
				isAllowed = true;
			}
		}
		return isAllowed;
	}

	/**
	 * Stops at the first portal the user can modify; an empty collection gives false.
	 */
	private boolean canModifyAtleastOneAPIPortal(Collection<APIPortal> registeredApiPortals) throws CLLException {
		for (APIPortal apiPortal : registeredApiPortals) {
			if (this.loggedinUser.canModify(apiPortal)) {
				return true;
			}
		}
		return false;
	}

	public String executeNextStep() throws CLLException {
		if (_IS_DEBUG) {
			_logger.debug("PublishToPortalActionImpl.executeNextStep()");
		}
		// Any state not listed, including NO_REGISTERED_PORTALS and COMPLETED, falls to the
		// default branch and throws INMCLE0157.
		switch (this.currentState) {
			case INITIAL :
				this.currentState = RegistryUtil.isNotEmpty(getRegisteredApiPortals())
						? ActionStateEnum.CHOOSE_PORTALS
						: ActionStateEnum.NO_REGISTERED_PORTALS;
				break;
			case CHOOSE_PORTALS :
				if (RegistryUtil.isNotEmpty(this.selectedApiPortals)) {
					// One list of semantic ids is shared by every selected portal, so each portal
					// receives the same endpoint semantics.
					Collection<String> selectedEndpointSemanticsIds = new ArrayList<String>();
					for (Category selectedEndpointSemantic : this.selectedEndpointSemantics) {
						selectedEndpointSemanticsIds.add(selectedEndpointSemantic.getId());
					}

					Map<String, Collection<String>> selectedApiPortalEndpointSemanticsMap = new HashMap<String, Collection<String>>();
					for (APIPortal apiPortal : this.selectedApiPortals) {
						selectedApiPortalEndpointSemanticsMap.put(apiPortal.getId(), selectedEndpointSemanticsIds);
					}

					//filter out non-deployable assets.
					Collection<SyneNiaObject> filteredObjects = portalManager.filterObjectsForApiPortalPublish(this.csObjects);
					// The returned callback replaces the old one so the report step can query this
					// publish run.
					this.callback = portalManager.publishApisToPortals(filteredObjects, selectedApiPortalEndpointSemanticsMap);

					this.currentState = ActionStateEnum.SHOW_API_PUBLISH_REPORT;
				} else {
					// The state stays CHOOSE_PORTALS, so the step can be repeated after portals
					// are selected.
					CLLException e = new CLLException(new CLLMessage("INMCLE0351", this.loggedinUserLocale, new Object[] { "Publish API To Portal",
							"Selected API Portals" }));
					if (_IS_DEBUG) {
						_logger.debug(e.getMessage(), e);
					} else {
						_logger.error(e.getMessage(), e);
					}
					throw e;
				}
				break;
			case SHOW_API_PUBLISH_REPORT :
				this.currentState = ActionStateEnum.COMPLETED;
				break;
			default :
				CLLException e = new CLLException(new CLLMessage("INMCLE0157", this.loggedinUserLocale, new Object[] { getCurrentState(),
						"executeNextStep" }));
				if (_IS_DEBUG) {
					_logger.debug(e.getMessage(), e);
				} else {
					_logger.error(e.getMessage(), e);
				}
				throw e;
		}

		return getCurrentState();
	}

	/**
	 * Steps cannot be skipped; callers must advance with executeNextStep.
	 */
	public String finishAllSteps() {
		throw new UnsupportedOperationException();
	}

	/**
	 * INITIAL, CHOOSE_PORTALS and SHOW_API_PUBLISH_REPORT move to COMPLETED, COMPLETED stays as it
	 * is, and any other state such as NO_REGISTERED_PORTALS throws INMCLE0143.
	 */
	public String cancel() throws CLLException {
		if (!(this.currentState.equals(ActionStateEnum.INITIAL))
				&& !(this.currentState.equals(ActionStateEnum.CHOOSE_PORTALS))
				&& !(this.currentState.equals(ActionStateEnum.SHOW_API_PUBLISH_REPORT))) {
			if (!(this.currentState.equals(ActionStateEnum.COMPLETED))) {
				CLLMessage msg = new CLLMessage("INMCLE0143", this.loggedinUserLocale, new Object[] { "\"Publish API to Portal\" Action" });
				CLLException e = new CLLException(msg);
				if (_IS_DEBUG) {
					_logger.debug(e.getMessage(), e);
				} else {
					_logger.error(e.getMessage(), e);
				}
				throw e;
			}
		} else {
			this.currentState = ActionStateEnum.COMPLETED;
		}
		return getCurrentState();
	}

	/**
	 * Applicability rests only on the lock check, with no look at the selected objects.
	 */
	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}
}
