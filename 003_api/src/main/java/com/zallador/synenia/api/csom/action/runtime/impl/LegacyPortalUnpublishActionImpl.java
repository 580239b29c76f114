/*
 * Runs a multi-step wizard that removes an API asset, or the aliases that point to it, from
 * mediator gateways and from registered API portals. isAllowed and the role helpers decide whether
 * the action is offered. executeNextStep then moves currentState from INITIAL through the target
 * pages to SHOW_DEPLOYMENT_STATUS and COMPLETED. Callers supply the chosen aliases, gateways and
 * portals through the setters before the SHOW_TARGETS step, which may start a mediator unpublish
 * and keep its handle. Polling getProgress with that handle later starts the portal unpublish once
 * every selected gateway is done, and the status methods read the same handle and the portal
 * callback. Separate access-token helpers check whether a virtual API still has a valid consumer
 * key.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.GatewaysResponse;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.portal.PublishToPortalCallback;
import com.zallador.synenia.api.csom.action.runtime.DeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.LegacyPortalUnpublishAction;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.TypeUtils;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.runtime.impl.DeploymentManagerImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.soalink.util.SOALinkUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

/**
 * Action that unpublishes assets from API portals and mediators.
 */

public class LegacyPortalUnpublishActionImpl extends CSOActionImpl implements LegacyPortalUnpublishAction{

	private static final Logger LOGGER = Logger.getLogger(LegacyPortalUnpublishActionImpl.class);
	/**
	 * Read once when the class loads, so a later change of the logger level does not alter which
	 * branch getPortalUnpublishStatus takes.
	 */
	private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();

	/**
	 * These initializers run only after the superclass constructor returns, so the session they
	 * read is whatever that constructor left in the inherited field; the cast expects a
	 * SyneNiaSessionImpl.
	 */
	private BusinessQueryManager bqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
	private SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
	/**
	 * Handle returned by the mediator unpublish call. It stays null until SHOW_TARGETS actually
	 * sends aliases to gateways, and getProgress, getFailedUnpublishMessages, cancel and the
	 * portal-unpublish timing in SHOW_TARGETS all depend on it.
	 */
	private String mediatorUnpublishHandle;
	private DeploymentResourceClient deploymentResourceClient = new DeploymentResourceClient(session);
	/**
	 * Set by setVisibleToEveryOne and passed unchanged as the second argument of every mediator
	 * unpublish call.
	 */
	private boolean revokeConsumability;
	private DeploymentManager deploymentManager = session.getDeploymentManager();
	/**
	 * Last list given to setGatewayListForUnpublish, including the implicit calls inside
	 * getUnPublishAliasList; it is null before either runs and is the list the mediator role check
	 * receives.
	 */
	private List<Gateway> targetsForUnpublish;
	private GatewaysResponse response = null;
	private ApiPortalManager portalManager = null;
	/**
	 * Portals chosen by the caller; when null or empty, no portal unpublish is attempted anywhere
	 * in the flow.
	 */
	private Collection<APIPortal> selectedPortalListforUnpublish;
	/**
	 * Gateways chosen by the caller. SHOW_TARGETS sends nothing to mediators while this is empty,
	 * and getProgress waits for its size before unpublishing from portals.
	 */
	private List<Gateway> selectedTargetListforUnpublish=new ArrayList<Gateway>();
	/**
	 * Set once by unpublishFromAPIPortal; a non-null value prevents a second portal unpublish and
	 * lets getPortalUnpublishStatus query progress.
	 */
	private PublishToPortalCallback portalUnpublishCallback;
	private List<SyneNiaRegistryObject> selectedAliases = new ArrayList<SyneNiaRegistryObject>();
	/**
	 * Cache for the administrator check; null means it has not been computed yet.
	 */
	private Boolean isCSA = null;
	/**
	 * When true, executeNextStep steps back first and then advances; executeNextStep clears it
	 * after a successful transition.
	 */
	private boolean isPrevious;
	/**
	 * Explicit alias-to-gateway map. When it is non-empty, SHOW_TARGETS uses it in place of the
	 * map built from the selected aliases.
	 */
	private Map<SyneNiaRegistryObject, List<Gateway>> selectedUnPublishAliasList = new HashMap<SyneNiaRegistryObject, List<Gateway>>();
	private boolean isFromBulk;
	/**
	 * Alias-to-gateway map last sent for mediator unpublish; getProgress reuses it to remove
	 * gateway applications. When built from selected aliases, entries add to what earlier
	 * SHOW_TARGETS passes left here.
	 */
	Map<SyneNiaRegistryObject, List<Gateway>> unPublishAliasMap = new HashMap<SyneNiaRegistryObject, List<Gateway>>();
	/**
	 * Overwritten by getUnPublishAliasList with the currently applicable gateways.
	 */
	List<Gateway> targets = new ArrayList<Gateway>();

	/**
	 * Slot name holding an access key's expiration string, read by getExpirationAsDate.
	 */
	private static final String SLOT_API_KEY_EXPIRATION = "{http://namespaces.SyneNia.com/Schema}apiKeyExpiration";
	/**
	 * Association type key that fetchAccessTokens queries for tokens attached to an API.
	 */
	private static final String ASSOCIATION_TYPE_KEY_HasParent="uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816";
	/**
	 * Classification key that isRevoked tests for.
	 */
	private static final String CS_CLASSIFICATIONS_KEY_Revoked = "uddi:d02be3a9-52b4-11e3-b74e-ddc20a2d7820";


	/**
	 * Virtual type keys compared with TypeUtils.getVirtualTypeId so isValidAccessToken can tell
	 * the two kinds of access token apart.
	 */
	private static final String VIRTUALTYPES_KEY_API_KEY = "uddi:ae1bec2b-e3a5-11e2-9d48-a5d6853b3425";
	private static final String VIRTUALTYPES_KEY_OAUTH2_CLIENT = "uddi:cb7b53f7-3a18-11e3-b3b9-c5dec021d1c7";


	public LegacyPortalUnpublishActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/*
	 * checks if this action is applicable
	 */
	@Override
	public boolean isApplicable() throws CLLException {
		LOGGER.debug("entering UnPublishActionImpl.isApplicable()");

		// Applicability comes only from the inherited isEnforceLocked check; no selection or
		// permission test happens here.
		return isEnforceLocked();
	}

	/**
	 * Offers the action only when runtime enforcement is on and a first selected object exists.
	 * From bulk, the object's own publish state is skipped: at least one mediator gateway must
	 * exist, then the portal permission test decides. Otherwise the object must pass isPublished
	 * and must not be pending lifecycle approval before the portal permission test runs.
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		if (!CLLUtil.isRunTimeEnforcementEnabled()) {
			// Runtime Enforcement is disabled
			return false;
		}

		if(csObjects == null){
			return false;
		}

		// Only the first selected object is inspected even when several are selected;
		// iterator().next() needs a non-empty collection.
		SyneNiaRegistryObject cso = (SyneNiaRegistryObject) csObjects.iterator().next();
		if (cso == null) {
			return false;
		}

		if (isFromBulk) {
			if (!doMediatorsExist()) {
				return false;
			}
			return portalUnpublishAllowed();
		}
		// checking if the object is published previously
		if (!isPublished(cso)) {
			return false;
		}

		LCMStateAssignment iLcmAsnmt = cso
		.getLCMAssignment();
		// A pending lifecycle assignment blocks the action, the same rule getSelectedAliases uses
		// to skip virtual services.
		if (iLcmAsnmt != null && iLcmAsnmt.isPending()) {
			return false;
		}
		return portalUnpublishAllowed();

	}

	private boolean doMediatorsExist() throws CLLException {
		// Builds a new DeploymentManagerImpl for the session and returns true at the first gateway
		// flagged as a mediator; no gateways or no mediators give false.
		final Collection< Gateway > applicableGateways = new DeploymentManagerImpl(session).getApplicableGateways();

		for (Gateway gateway : applicableGateways ) {
			if (gateway.isMediator()) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Created on first use and reused for every later portal query in this action.
	 */
	private ApiPortalManager getPortalManager() {
		if (portalManager == null) {
			portalManager = new ApiPortalManager(session);
		}
		return portalManager;
	}

	/**
	 * Any exception from the administrator check counts as not an administrator, and that false
	 * result is cached for the rest of the action's life.
	 */
	private boolean isCSA() {
		if (isCSA == null) {
			try {
				isCSA = loggedinUser.isSyneNiaAdministrator();
			} catch (Exception e) {
				isCSA = false;
			}
		}
		return isCSA;
	}
	
	/**
	 * Returns the child categories of a fixed taxonomy key, or an empty list when that key
	 * resolves to nothing or to an object that is not a Taxonomy.
	 */
	public Collection<Category> getAllSandboxes() throws CLLException {		
		Collection<Category> endpointSemantics = new ArrayList<Category>();
		SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
		SyneNiaObject object = objectManager.getObject("uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd");
		if(object != null && object instanceof Taxonomy){
			Taxonomy taxonomy = (Taxonomy)object;
			endpointSemantics = taxonomy.getChildCategories();
		}		
		return endpointSemantics;
	}

	/**
	 * Needs at least one registered portal and portal permission. With exactly one selected object
	 * it also needs that object's type enabled for deployment. With several objects, or none, it
	 * returns true without a type check. For example, two selected assets plus one registered
	 * portal and administrator rights give true.
	 */
	private boolean portalUnpublishAllowed() throws CLLException {
		final Collection<APIPortal> registeredApiPortals = getPortalManager().getRegisteredApiPortals();

		if(RegistryUtil.isNotEmpty(registeredApiPortals) && hasLoggedInUserSufficientPermissionsForPortalPublish(registeredApiPortals)) {
			// check if the selected object is of type API
			if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1) {
				SyneNiaRegistryObject object = (SyneNiaRegistryObject) csObjects.iterator().next();
				SyneNiaRegistryObjectType syneNiaRegistryObjectType = object.getType();

				if (isTypeEnabledForDeployment(syneNiaRegistryObjectType)) {
					return true;
				} else {
					return false;
				}
			}
			return true;
		}
		return false;
	}


	/**
	 * True for an administrator, for a holder of the first fixed role key in the user's own
	 * organization, or for a user who can modify any registered portal and does not hold the
	 * second fixed role key there.
	 */
	private boolean hasLoggedInUserSufficientPermissionsForPortalPublish(final Collection<APIPortal> registeredApiPortals) throws CLLException {
		return isCSA() ||
				loggedinUser.hasRole("uddi:23e56ae6-9a2f-11e4-9d1a-86a14604d560", loggedinUser.getOrganization()) ||
				(canModifyAtleastOneAPIPortal(registeredApiPortals) && !loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", loggedinUser.getOrganization()));
	}

	/**
	 * Stops at the first portal the user may modify; an empty collection gives false.
	 */
	private boolean canModifyAtleastOneAPIPortal(final Collection<APIPortal> registeredApiPortals) throws CLLException {
		for (APIPortal apiPortal : registeredApiPortals) {
			if (loggedinUser.canModify(apiPortal)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks the object's associations whose type matches the concept held in deployedOnType and
	 * reads each target's classifications. The result is true only once classifications with both
	 * fixed concept keys have been seen, in either order and possibly on different targets.
	 * Finding only one of the two keys, however often, ends in false. For example, target A with
	 * the first key sets publishedToPortal, and target B with the second key then returns true.
	 */
	private boolean isPublished(SyneNiaRegistryObject regObject)
	throws CLLException {
		boolean publishedToPortal = false;
		boolean publishedToMediator = false;

		SyneNiaQueryManager cqm = (SyneNiaQueryManager) ((SyneNiaSessionImpl) session)
		.getBusinessQueryManager();

		try {
			final Concept deployedOnType = (Concept) cqm.getRegistryObject(
					"uddi:7dc955c0-0f80-11dd-9334-d5944079e387", "Concept");

			final Collection<Association> associations = ((RegistryObject) regObject
					.getRegistryObject()).getAssociations();

			for (Association association : associations) {
				if (deployedOnType.getKey().getId().equals(
						association.getAssociationType().getKey().getId())) {
					final Collection<Classification> classifications = association.getTargetObject().getClassifications();
					for (Classification classification : classifications) {
						if( classification.getConcept().getKey().getId().equals("uddi:b36ccdaa-e023-11e3-be45-db8e4250790d")) {
							if(publishedToMediator){
								return true;
							}
							else{
								publishedToPortal=true;
							}
						}else if ( classification.getConcept().getKey().getId().equals("uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f")) {
							if(publishedToPortal){
								return true;
							}else{
								publishedToMediator=true;
							}
						}
					}
				}
			}
			return false;
		} catch (JAXRException e) {
			// JAXR failures are logged and rethrown as a localized CLLException that carries the
			// object's name.
			LOGGER.error(
					"isAssociatedWith - virtualService "
					+ regObject.getName(session
							.getOwnerLocale())
							+ " "
							+ e.getMessage(), e);
			throw new CLLException(new CLLMessage("INMCLE0497", session
					.getOwnerLocale(), new Object[ ] { regObject
							.getName(session.getOwnerLocale()), e}));
		}
	}


	/**
	 * Returns true at the first gateway the user may modify; an empty collection gives false.
	 */
	private boolean canModifyAtleastOneMediator(final Collection<Gateway> applicableGateways) throws CLLException {
		if (RegistryUtil.isNotEmpty(applicableGateways)) {
			for (Gateway gateway : applicableGateways) {
				if (loggedinUser.canModify(gateway)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Looks up the current user through the resource access manager. Administrators pass at once,
	 * and everyone else goes through checkForMediatorPublisherRole with their own role list.
	 * Security and JAXR failures are logged and give false rather than an exception.
	 */
	private boolean hasRequiredRoles(final Collection<Gateway> applicableGateways)
	throws CLLException {

		LOGGER.debug("entering UnPublishActionImpl.hasManageTargetPermission()");
		try
		{
			CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session)
			.getResourceAccessManager();

			SyneNiaUser loggedInUser = ram.getUserManager().getUser(
					(User) session.getOwner().getRegistryObject());

			// Check if user is SyneNia Administrator. If yes, return true
			if (loggedInUser.isSyneNiaAdministrator() == true)
			{
				return true;
			}

			Collection<SyneNiaRole> roles = loggedInUser.getRoles();



			return checkForMediatorPublisherRole(roles,applicableGateways);

		}
		catch (SagGeneralSecurityException e)
		{
			LOGGER.error(e.getMessage(), e);

		}
		catch (JAXRException e)
		{
			LOGGER.error(e.getMessage(), e);

		}

		return false;
	}



	/**
	 * The per-role condition mixes a test on the role itself with tests that do not depend on the
	 * role: gateway modify rights without a fixed excluded role, or org-admin status. Any single
	 * role is therefore enough to trigger them. With no roles at all the loop never runs and the
	 * result is false. Any exception, including a CLLException from the inner checks, is wrapped
	 * in an ActionException.
	 */
	private boolean checkForMediatorPublisherRole(
			Collection<SyneNiaRole> roles, final Collection<Gateway> applicableGateways) throws CLLException {
		boolean hasMediatorPublisherRole = false;
		try
		{
			CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session)
			.getResourceAccessManager();

			SyneNiaUser loggedInUser = ram.getUserManager().getUser(
					(User) session.getOwner().getRegistryObject());

			for (SyneNiaRole syneNiaRole : roles)
			{
				if (	  
						syneNiaRole.getId().equals("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783") ||
						(canModifyAtleastOneMediator(applicableGateways)
						&& !loggedinUser.hasRole("uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de", loggedinUser.getOrganization())) ||
						isOrgAdmin(loggedInUser)
						)
				{
					hasMediatorPublisherRole = true;
					break;
				}

				// otherwise the role qualifies only through an association to the operator role
				Collection<Association> associations = syneNiaRole
				.getAssociations();
				for (Association association : associations)
				{
					// A role also qualifies when it has an association of this fixed type whose
					// target is the same role key tested above; that case returns immediately.
					if (association.getAssociationType().getKey().getId().equals("uddi:c3558cb9-574b-352b-77ca-de4390edd2e8"))
					{
						if (association.getTargetObject().getKey().getId().equals("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783"))
						{
							hasMediatorPublisherRole = true;
							return hasMediatorPublisherRole;
						}
					}
				}
			}
		}
		catch (Exception e)
		{

			// The wrapped message carries this action's id and the user's locale.
			CLLMessage msgObject = new CLLMessage("INMCLE0138",
					loggedinUserLocale, new Object[] { getId() });
			throw new ActionException(msgObject, e);
		}

		return hasMediatorPublisherRole;
	}

	/**
	 * Checks a fixed role key against the submitting organization of the first selected asset.
	 * When nothing is selected, it checks against the user's working organization instead.
	 */
	private boolean isOrgAdmin(SyneNiaUser loggedInUser) throws CLLException, JAXRException, SagGeneralSecurityException {

		if (RegistryUtil.isNotEmpty(csObjects)) {
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();

			com.synenia.jaxr.infomodel.SyneNiaRegistryObject registryObject= (com.synenia.jaxr.infomodel.SyneNiaRegistryObject)asset.getRegistryObject();

			return loggedInUser.hasCorrespondingRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", registryObject.getSubmittingOrganization());
		} else {
			return loggedInUser.hasCorrespondingRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", loggedInUser.getWorkingOrganization());
		}
	}

	/*
	 * Check whether the selected executable asset is lifecycle model compliant.
	 */
	public boolean isLCMCompliant() throws CLLException {


		// With a lifecycle assignment, the answer is whether the underlying registry object
		// carries a fixed classification; a JAXR error there is logged and falls through to the
		// type test. Without an assignment, gateway types count as not compliant and every other
		// type as compliant.
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
		if(asset.getLCMAssignment() != null) {
			try {
				com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) asset.getRegistryObject();
				return csro.isClassifiedWith("uddi:4852ed09-9f33-11dd-922a-ce6e2a0ea434");
			} catch (JAXRException jaxrException) {
				LOGGER.error(jaxrException.getMessage(), jaxrException);
			}
		}
		final SyneNiaObject csObject = csObjects.iterator().next();
		final String typeName = ((SyneNiaRegistryObject) csObject.getType()).getName();
		if (((SyneNiaSessionImpl) session).getGatewayManager().isAGatewayType(typeName)) {
			return false;
		} else {
			return true;
		}
	}


	/**
	 * Advances the action to its next state.
	 * @return current action state.
	 * @throws CLLException
	 */
	@Override
	public String executeNextStep() throws CLLException {
		// The state machine advances exactly one transition per call, and the returned string is
		// the new state. Callers read progress and status through the other methods between calls.
		LOGGER.debug("entering LegacyPortalUnpublishActionImpl.executeNextStep()");
		// With the flag set at SHOW_TARGETS, executePreviousStep moves back to
		// SHOW_VIRTUALIZED_SERVICES, and the switch below moves it to SHOW_TARGETS again. That
		// call therefore returns SHOW_TARGETS without sending any unpublish request.
		if(isPrevious()){
			executePreviousStep();
		}
		switch (currentState) {
		case INITIAL:
			// NO_TARGETS only when no alias is deployed on an applicable gateway, no portal is
			// available to this user, and no alias is published to a portal.
			if(RegistryUtil.isEmpty(getUnPublishAliasList())&&RegistryUtil.isEmpty(getPortalListforUnpublish()) && RegistryUtil.isEmpty(getPublishedAliases())){
				currentState = ActionStateEnum.NO_TARGETS;
			}
			else{
				// The page-flow branch applies only to a single selected object that has aliases.
				// For a type that is neither native nor virtual, neither branch sets a state, and
				// the break leaves it at INITIAL.
				if (csObjects.size() == 1 && !getAliases().isEmpty()) {
					final SyneNiaObject syneNiaObject = csObjects.iterator().next();
					final String typeId = syneNiaObject.getType().getId();

					if (ServiceUtil.isAnyNativeService(typeId)) {
						final boolean apiPublishedToAtleastOnePortal = getPortalManager().isApiPublishedToAtleastOnePortal(syneNiaObject);
						// if at least one API is published then select page 1 else skip page 1 and go to page 2
						// In bulk case, the page flow depends only on whether the selected API is published to a portal.
						if (isFromBulk && !apiPublishedToAtleastOnePortal) {
							currentState = ActionStateEnum.NO_TARGETS;
						} else if (isFromBulk && apiPublishedToAtleastOnePortal) {
							currentState = ActionStateEnum.SHOW_TARGETS;
						} else {
							// Outside bulk, the virtualized-services page appears only if some
							// alias is deployed to a mediator or published to a portal.
							if (isAtleastOneAliasPublished()) {
								currentState = ActionStateEnum.SHOW_VIRTUALIZED_SERVICES;
							} else {
								currentState = ActionStateEnum.SHOW_TARGETS;
							}
						}

					} else if (ServiceUtil.isAnyVirtualService(typeId)) {
						// virtual service => no changes in page flow etc
						currentState = ActionStateEnum.SHOW_TARGETS;
					}
					break;
				} 
				else {
					// Several selected objects, or one object without aliases, go straight to
					// target selection.
					currentState = ActionStateEnum.SHOW_TARGETS;
				}

			}
			break;
		case SHOW_VIRTUALIZED_SERVICES:
			currentState = ActionStateEnum.SHOW_TARGETS;
			break;
		case SHOW_TARGETS:
			LOGGER.debug("entering LegacyPortalUnpublishActionImpl.executeNextStep() SHOW_TARGETS");
			// Without an explicit alias map, each selected alias, or each filtered virtual
			// service, is mapped to the same selected gateway list object, so all of them go to
			// the same gateways.
			if(getSelectedUnPublishAliasList().isEmpty()){


				for (SyneNiaObject syneNiaObject:getSelectedAliases()){
					unPublishAliasMap.put((SyneNiaRegistryObject)syneNiaObject, selectedTargetListforUnpublish);
				}
				if(RegistryUtil.isNotEmpty(unPublishAliasMap)&&!selectedTargetListforUnpublish.isEmpty()){
					// The mediator call happens only when at least one alias and one gateway are
					// selected; the returned handle defers the portal unpublish to getProgress.
					mediatorUnpublishHandle = deploymentResourceClient.unpublish(unPublishAliasMap, revokeConsumability);
				}
			}else if(!getSelectedUnPublishAliasList().isEmpty()){
				unPublishAliasMap=getSelectedUnPublishAliasList();
				if(RegistryUtil.isNotEmpty(unPublishAliasMap)&&!selectedTargetListforUnpublish.isEmpty()){
					mediatorUnpublishHandle = deploymentResourceClient.unpublish(unPublishAliasMap, revokeConsumability);
				}
			}
			// The portal unpublish runs here only when no mediator job was started; otherwise it
			// waits until getProgress sees every selected gateway done.
			if (mediatorUnpublishHandle == null && selectedPortalListforUnpublish != null && !selectedPortalListforUnpublish.isEmpty()) {
				unpublishFromAPIPortal();
			}
			// With neither gateways nor portals selected, the flow stays on the target page so the
			// user can choose again.
			if(selectedTargetListforUnpublish.isEmpty()&&(selectedPortalListforUnpublish == null || selectedPortalListforUnpublish.isEmpty())){
				currentState = ActionStateEnum.SHOW_TARGETS;
			}else{
				currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
			}
			break;

		// INVALID_PORTAL_PUBLISH and SHOW_DEPLOYMENT_STATUS both just close the flow; COMPLETED
		// stays where it is.
		case INVALID_PORTAL_PUBLISH:
			currentState = ActionStateEnum.COMPLETED;
			break;

		case SHOW_DEPLOYMENT_STATUS:
			currentState = ActionStateEnum.COMPLETED;
			break;
		case COMPLETED:
			break;
		// Any other state is reported as an invalid state for executeNextStep, with the current
		// state in the message.
		default:
			CLLMessage msg = new CLLMessage("INMCLE0157", session
					.getOwnerLocale(), new Object[] { getCurrentState(),
			"executeNextStep" });
			throw new CLLException(msg);
		}
		// The flag is cleared only after a transition succeeds, so an exception leaves it set for
		// the next call.
		if(isPrevious()){
			setPrevious(false);

		}
		return currentState.toString();
	}

	public GatewaysResponse getResponseMessage() {
		return response;
	}

	/**
	 * Runs at most once per action because of the callback guard. Selected aliases take precedence
	 * over the original selection, and the portal manager filters that list before the unpublish
	 * request goes to the chosen portals.
	 */
	private void unpublishFromAPIPortal() throws CLLException {
		if (portalUnpublishCallback == null) {
			Collection<SyneNiaObject> filteredObjects;


			if (RegistryUtil.isNotEmpty(selectedAliases)) {
				Collection<SyneNiaObject> selectedCSOobjects = new ArrayList<SyneNiaObject>();
				for (SyneNiaObject syneNiaObject : selectedAliases) {
					selectedCSOobjects.add(syneNiaObject);
				}
				filteredObjects=	getPortalManager().filterObjectsForApiPortalUnpublish(selectedCSOobjects);
			}else{
				filteredObjects = getPortalManager().filterObjectsForApiPortalUnpublish(csObjects);
			}

			// call portal manager to unpublish objects
			portalUnpublishCallback = getPortalManager().unpublishApisFromPortals(filteredObjects, selectedPortalListforUnpublish);
		}
	}


	/*
	 * Executes the previous step in the Actionflow
	 */
	@Override
	public String executePreviousStep() throws CLLException {
		// Only SHOW_TARGETS has a previous page; from any other state nothing changes and the
		// current state's value is returned.
		if (ActionStateEnum.SHOW_TARGETS.equals(currentState)) {
			currentState = ActionStateEnum.SHOW_VIRTUALIZED_SERVICES;
		}
		return currentState.getValue();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		return null;
	}


	/*
	 * Cancel UnPublish process
	 */
	@Override
	public String cancel() throws CLLException {
		LOGGER.debug("entering UnPublishActionImpl.cancel()");

		// Cancelling is accepted only in the listed states; INVALID_PORTAL_PUBLISH, COMPLETED and
		// any other state throw. The mediator cancel receives the handle even while it is still
		// null, and then the state becomes COMPLETED.
		if (!(currentState.equals(ActionStateEnum.NO_TARGETS)
				|| currentState.equals(ActionStateEnum.SHOW_TARGETS)
				|| currentState.equals(ActionStateEnum.SHOW_VIRTUALIZED_SERVICES)
				|| currentState.equals(ActionStateEnum.INITIAL) || currentState
				.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS))) {
			CLLMessage msg = new CLLMessage("INMCLE0157", session
					.getOwnerLocale(), new Object[] { getCurrentState(),
			"cancel" });
			throw new CLLException(msg);
		}

		deploymentResourceClient.cancelUnPublish(mediatorUnpublishHandle);
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}


	/**
	 * Returns a list of target aliases.
	 * @return list of aliases for a target specific service.
	 * @throws CLLException
	 */
	public List<SyneNiaRegistryObject> getAliases() throws CLLException {
		// For a native service, finds associations of a fixed type whose target is this object and
		// collects each source, looked up by key through the object manager, as an alias. This
		// list may be empty. Any other type yields a one-element list holding the object itself.
		List<SyneNiaRegistryObject> aliases = new ArrayList<SyneNiaRegistryObject>();
		final SyneNiaRegistryObject csro = (SyneNiaRegistryObject) getCSRO();
		if (isBaseType()) {
			try {
				final Concept contains = (Concept) bqm.getRegistryObject(
						"uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb"); // contains
				final BulkResponse assoResp = bqm.findAssociations(null, null,
						csro.getId(), RegistryUtil
						.getAsCollection(contains));
				final Collection<Association> associations = assoResp
				.getCollection();
				if (RegistryUtil.isNotEmpty(associations)) {
					for (Association association : associations) {
						/* TODO: probably need some version filter.. check later. */
						final String aliasId = association.getSourceObject()
						.getKey().getId();
						final SyneNiaRegistryObject alias = (SyneNiaRegistryObject) syneNiaObjectManager
						.getObject(aliasId);
						aliases.add(alias);
					}
				}
			} catch (JAXRException e) {
				// Query failures surface as a CLLException naming aliases as the item that could
				// not be read.
				throw CLLException
				.createCLLException(
						"INMCLE0050", session.getOwnerLocale(), e, new Object[ ] { "Aliases" } );
			}
		} else {
			aliases.add(csro);
		}
		return aliases;
	}

	
	/*
	 * Returns the progress of the deployment as an integer.
	 */
	public int getProgress() throws CLLException {
		// Reports progress only once a mediator job exists and the flow is at status or
		// completion; otherwise it returns 0. For example, with three gateways selected, a
		// response counting two returns 2 and leaves portals alone. A count of three also starts
		// the portal unpublish, and the callback guard stops it from repeating on later polls.
		LOGGER.debug("entering UnPublishActionImpl.getProgress()");
		if ((currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) || currentState
				.equals(ActionStateEnum.COMPLETED))) {
			if (mediatorUnpublishHandle != null) {
				LOGGER.debug("unpublishHandle:" + mediatorUnpublishHandle);
				DeploymentResponse deploymentResponse = deploymentResourceClient.unpublishProgress(mediatorUnpublishHandle);
				int deployedTargetsCount = deploymentResponse.getDeployedTargetsCount();

				// unpublish from portals once the count of the selected targets equals the deployedTargetsCount
				if (deployedTargetsCount == selectedTargetListforUnpublish.size() && selectedPortalListforUnpublish != null && !selectedPortalListforUnpublish.isEmpty()) {
					unpublishFromAPIPortal();
				}

				// When the job status equals COMPLETED's string form, the gateway applications for
				// the aliases in unPublishAliasMap are removed; this happens on each poll that
				// sees that status.
				if (deploymentResponse.getStatus().equals(ActionStateEnum.COMPLETED.toString())) {
					deploymentResourceClient.removeGatewayApplications(unPublishAliasMap);
				}
				return deployedTargetsCount;
			}
		}
		return 0;
	}

	/**
	 * Pairs each alias with the applicable gateways it is deployed on and skips aliases deployed
	 * nowhere. It also refreshes the targets field and calls setGatewayListForUnpublish for each
	 * matching alias, so targetsForUnpublish ends up holding the last match's list. For example,
	 * alias A on g1 and B on g2 and g3 give {A:[g1], B:[g2,g3]}, and targetsForUnpublish becomes
	 * [g2,g3] when B comes last.
	 */
	public Map<SyneNiaRegistryObject, List<Gateway>> getUnPublishAliasList()throws CLLException {
		final HashMap<SyneNiaRegistryObject, List<Gateway>> targetsApplicableForAliase = new HashMap<SyneNiaRegistryObject, List<Gateway>>();

		targets = deploymentManager.getApplicableGateways();
		if (targets != null) {
			for (SyneNiaRegistryObject applicableAlias : getAliases()) {
				List<Gateway> applicableTargets = new ArrayList<Gateway>();
				for (Gateway target:targets) {
					if (applicableAlias.isDeployedOn(target)) {
						applicableTargets.add(target);
					}
				}
				if (!applicableTargets.isEmpty()) {
					setGatewayListForUnpublish(applicableTargets);
					targetsApplicableForAliase.put(applicableAlias, applicableTargets);
				}
			}
		}
		return targetsApplicableForAliase;
	}

	/*
	 * Checks if base type.
	 *
	 * Returns true if the type is base type.
	 *
	 * Otherwise returns false.
	 */
	public boolean isBaseType() {

		// Native service types count as base. A CLLException while reading the object or its type
		// is logged and reported as false, which makes getAliases treat the object as its own
		// alias.
		try {
			final SyneNiaRegistryObject service = (SyneNiaRegistryObject) getCSRO();
			final SyneNiaRegistryObjectType type = service.getType();
			return ServiceUtil.isAnyNativeService(type.getId());
		} catch (CLLException e) {
			LOGGER.error(e.getMessage(), e);
		}

		return false;
	}

	/**
	 * Stored in revokeConsumability and handed to the mediator unpublish call in SHOW_TARGETS.
	 */
	public void setVisibleToEveryOne(boolean visibility) throws CLLException {
		revokeConsumability = visibility;
	}

	/**
	 * Collects the portals where the source objects are published: the selected aliases when any
	 * are set, otherwise the selected objects. With several sources, the portal lists are merged
	 * with a contains check so each portal appears once.
	 */
	public Collection<APIPortal> getPortalListforUnpublish() throws CLLException {

		Collection<APIPortal> applicableAPIPortals = new ArrayList<APIPortal>();
		Collection<APIPortal> publishedAPIPortals = new ArrayList<APIPortal>();

		if (selectedAliases.isEmpty()) {

			if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1) {
				publishedAPIPortals = getPortalManager().getPortalsToWhichApiIsPublished(csObjects.iterator().next());
			} else {
				for (SyneNiaObject syneNiaObject : csObjects) {
					Collection<APIPortal> portalsToWhichApiIsPublished = getPortalManager().getPortalsToWhichApiIsPublished(syneNiaObject);
					for (APIPortal apiPortal : portalsToWhichApiIsPublished) {
						if (!publishedAPIPortals.contains(apiPortal)) {
							publishedAPIPortals.add(apiPortal);
						}
					}
				}
			}
		} else if (selectedAliases.size() == 1) {
			publishedAPIPortals = getPortalManager().getPortalsToWhichApiIsPublished((SyneNiaObject) selectedAliases.iterator().next());
		} else {
			for (SyneNiaRegistryObject syneNiaRegistryObject : selectedAliases) {
				Collection<APIPortal> portalsToWhichApiIsPublished = getPortalManager().getPortalsToWhichApiIsPublished(syneNiaRegistryObject);
				for (APIPortal apiPortal : portalsToWhichApiIsPublished) {
					if (!publishedAPIPortals.contains(apiPortal)) {
						publishedAPIPortals.add(apiPortal);
					}
				}
			}
		}

		// Administrators keep every portal. Other users keep a portal if they hold the first fixed
		// role key in its organization, or if they can modify it and do not hold the second fixed
		// role key there.
		if (isCSA()) {
			applicableAPIPortals.addAll(publishedAPIPortals);
		} else {
			for (APIPortal apiPortal : publishedAPIPortals) {
				if (loggedinUser.hasRole("uddi:23e56ae6-9a2f-11e4-9d1a-86a14604d560", apiPortal.getOrganization())) {
					applicableAPIPortals.add(apiPortal);
				} else if (loggedinUser.canModify(apiPortal)) {
					if (!loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", apiPortal.getOrganization())) {
						applicableAPIPortals.add(apiPortal);
					} // if operator skip
				}
			}
		}

		return applicableAPIPortals;
	}

	/*
	 * Returns the deployment status string in failed status.
	 */
	public Map<Gateway, String> getFailedUnpublishMessages() throws CLLException {
		// Wraps the client's failure map in a read-only view. Before the status state, or without
		// a mediator job, it returns an empty immutable map.
		LOGGER.debug("entering UnPublishActionImpl.getFailedDeploymentStatus()");
		if ((currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) || currentState
				.equals(ActionStateEnum.COMPLETED))) {
			if (mediatorUnpublishHandle != null) {
				return Collections.unmodifiableMap(deploymentResourceClient
						.getUnpublishFailedTargets(mediatorUnpublishHandle));
			}
		}
		return Collections.emptyMap();
	}

	/**
	 * Returns whatever was last set, possibly null; getUnPublishAliasList also sets it as a side
	 * effect.
	 */
	public List<Gateway> getGatewayListForUnpublish()
	throws CLLException {
		return targetsForUnpublish;
	}

	public String getUnpublishReport() throws CLLException {
		return null;
	}

	public String getUnublishResultString() {

		return null;
	}

	public void setSelectedPortalListforUnpublish(
			Collection<APIPortal> selectedPortalListforUnpublish) {
		this.selectedPortalListforUnpublish=selectedPortalListforUnpublish;
	}

	public void setGatewayListForUnpublish(List<Gateway> targetsForUnpublish) {
		this.targetsForUnpublish = targetsForUnpublish;
	}
	
	/**
	 * Ignores its argument; the map SHOW_TARGETS uses comes from setSelectedAliasListForUnpublish.
	 */
	public void setAliasListForUnpublish(
			Map<SyneNiaRegistryObject, List<Gateway>> arg0) {
		// no-op
	}

	/**
	 * Returns null until unpublishFromAPIPortal has stored a callback; after that, it asks the
	 * portal manager for the status keyed by the callback's policy message. Failures are logged at
	 * debug level when debug was on at class load, otherwise as errors, and rethrown as a
	 * localized CLLException.
	 */
	public String getPortalUnpublishStatus() throws Exception {
		if (IS_DEBUG) {
			LOGGER.debug("UnpublishFromPortalActionImpl.getUnpublishReport()");
		}
		String jsonResponse = null;
		try {
			if (portalUnpublishCallback != null) {
				jsonResponse = getPortalManager().getStatusFromHandle(portalUnpublishCallback.getPolicyMessage());
			}
			return jsonResponse;
		} catch (Exception e) {
			if (IS_DEBUG) {
				LOGGER.debug(e.getMessage(), e);
			} else {
				LOGGER.error(e.getMessage(), e);
			}
			throw CLLException.createCLLException("INMCLE0323",session.getOwnerLocale(),e,new Object[]{});
		}
	}

	
	public boolean isPrevious() {
		return isPrevious;
	}

	
	public void setPrevious(boolean isPrevious) {
		this.isPrevious = isPrevious;
	}
	
	
	
	/**
	 * A non-empty explicit selection wins. Otherwise each selected object is filtered: virtual
	 * services that are not pending lifecycle approval are kept. Pending ones and non-virtual
	 * types are recorded in skippedObjectsWithReason with a reason text and left out. The filtered
	 * list is rebuilt on every call and is not stored in selectedAliases.
	 */
	public List<SyneNiaRegistryObject> getSelectedAliases() throws CLLException {
		if (!RegistryUtil.isEmpty(selectedAliases)) {
			return selectedAliases;
		}
		LOGGER.debug("csObjects getSelectedAliases"+csObjects);
		List<SyneNiaRegistryObject> objectsToUnpublish = new ArrayList<SyneNiaRegistryObject>();
		for (SyneNiaObject cso : csObjects) {
			SyneNiaRegistryObject selectedAsset = (SyneNiaRegistryObject) cso;
			String  typeId=selectedAsset.getType().getId();
			if(ServiceUtil.isAnyVirtualService(typeId)) {

				LOGGER.debug("Checking for LCM Pending state");
				LCMStateAssignment iLcmAsnmt = selectedAsset
				.getLCMAssignment();
				if (iLcmAsnmt != null && iLcmAsnmt.isPending()) {
					skippedObjectsWithReason.put(selectedAsset, "Skipped service as it is in pending approval state");
					continue;
				}

				objectsToUnpublish.add(selectedAsset);

			} else {
				skippedObjectsWithReason.put(selectedAsset, "Skip Native Service from being sent to Mediator");
			}
		}
		return objectsToUnpublish;
	}
	
	public void setSelectedAliases(List<SyneNiaRegistryObject> aliases) {
		this.selectedAliases= aliases;
	}


	
	public Map<SyneNiaRegistryObject, List<Gateway>> getSelectedUnPublishAliasList()throws CLLException {
		return selectedUnPublishAliasList;
	}

	public void setSelectedAliasListForUnpublish(
			Map<SyneNiaRegistryObject, List<Gateway>> selectedUnPublishAliasList) {
		this.selectedUnPublishAliasList=selectedUnPublishAliasList;
	}

	/**
	 * Replaces the list object; SHOW_TARGETS then puts this same list into the alias map for every
	 * alias.
	 */
	public void setSelectedGatewayListForUnpublish(
			List<Gateway> targetsForUnpublish) {
		this.selectedTargetListforUnpublish=targetsForUnpublish;
	}

	/**
	 * Bulk mode makes isAllowed skip the published check and changes the INITIAL page decision for
	 * native services.
	 */
	public void setFromBulk(boolean isFromBulk) {
		this.isFromBulk = isFromBulk;
		
	}
	
	/**
	 * Fetches a list of virtualized APIs which are already published to at least one portal.
	 * @return - list of virtualized APIs which are published to atleast one portal
	 * @throws CLLException
	 */
	public List<SyneNiaRegistryObject> getPublishedAliases() throws CLLException {
		// Only native (base) services have aliases to check; for other types the list is empty
		// even if the object itself is on a portal.
		List<SyneNiaRegistryObject> publishedVirtualizedAPIs = new ArrayList<SyneNiaRegistryObject>();
		if (isBaseType()) {
			List<SyneNiaRegistryObject> aliases = getAliases();
			for (SyneNiaRegistryObject syneNiaRegistryObject : aliases) {
				if (getPortalManager().isApiPublishedToAtleastOnePortal(syneNiaRegistryObject)) {
					publishedVirtualizedAPIs.add(syneNiaRegistryObject);
				}
			}
		}
		return publishedVirtualizedAPIs;
	}

	/**
	 * Checks whether at least one alias is deployed to a mediator or published to a portal.
	 * @return
	 * @throws CLLException
	 */
	private boolean isAtleastOneAliasPublished() throws CLLException {
		// Non-base types give false without any query; otherwise the loop stops at the first
		// matching alias.
		boolean returnValue = false;
		if (isBaseType()) {
			List<SyneNiaRegistryObject> aliases = getAliases();
			for (SyneNiaRegistryObject syneNiaRegistryObject : aliases) {
				if (getPortalManager().isServiceDeployedToAtleastOneMediator(syneNiaRegistryObject) || getPortalManager().isApiPublishedToAtleastOnePortal(syneNiaRegistryObject)) {
					returnValue = true;
					break;
				}
			}
		}
		return returnValue;
	}


	/**
	 * Only non-base objects are inspected, using the first selected one. A consumer counts when it
	 * is non-null and not a User; getAllConsumers has already dropped expired, revoked or
	 * unrecognised tokens.
	 */
	public boolean hasAtleastOneAccessToken() throws CLLException {
		boolean hasAtleastOneToken = false;
		if (!isBaseType()) {
			SyneNiaRegistryObject selectedAsset = (SyneNiaRegistryObject) csObjects.iterator().next();
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject jaxrRO = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) selectedAsset.getRegistryObject();

			RegistryObject ro = (RegistryObject)jaxrRO;

			if(ro!= null) {
				final Collection<RegistryObject> jaxrConsumers = getAllConsumers(ro);
				if (RegistryUtil.isNotEmpty(jaxrConsumers)) {
					for (RegistryObject jaxrConsumerRO : jaxrConsumers) {
						if (jaxrConsumerRO != null && !(jaxrConsumerRO instanceof User)) {
							hasAtleastOneToken = true;
							break;
						}
					}
				}
			}
		}
		return hasAtleastOneToken;
	}

	/**
	 * Gets all the consumers of the given API.
	 *
	 * @param ro
	 * @return
	 */
	private Collection<RegistryObject> getAllConsumers(RegistryObject ro) {
		// A JAXR failure is logged and yields an empty collection, so hasAtleastOneAccessToken
		// then reports false.
		List<RegistryObject> consumers = new ArrayList<RegistryObject>();
		try {
			consumers.addAll(fetchAccessTokens(ro));
		} catch (JAXRException e) {
			LOGGER.error("Error while fetching access token" + e);
		}
		return consumers;
	}

	/**
	 * Fetches the access tokens based on the hasParent association of the given API.
	 *
	 * @param ro
	 * @return
	 * @throws JAXRException
	 */
	private Collection<RegistryObject> fetchAccessTokens(RegistryObject ro) throws JAXRException {
		// Queries unsorted associations of the ASSOCIATION_TYPE_KEY_HasParent type whose target is
		// the given object; the source of each one is a candidate token. A source is kept only
		// when isValidAccessToken returns false, and is then reloaded by key through the query
		// manager.
		List<RegistryObject> consumers = new ArrayList<RegistryObject>();
		Concept hasParent = (Concept) bqm
		.getRegistryObject(ASSOCIATION_TYPE_KEY_HasParent);
		BulkResponse br = bqm.findAssociations(
				SyneNiaQueryManager.NO_SORT_QUALIFIER, null, ro.getKey()
				.getId(), Arrays.asList(hasParent));

		Collection c = br.getCollection();
		Iterator<Association> itr = c.iterator();
		while (itr.hasNext()) {
			Association association = itr.next();
			if (!isValidAccessToken(association))
			{
				RegistryObject registryObject = bqm
				.getRegistryObject(association.getSourceObject().getKey().getId());
				consumers.add(registryObject);
			}
		}
		return consumers;
	}

	/**
	 * Returns true for tokens to drop: an API key that is expired or revoked, an OAuth2 client
	 * that is revoked, any other type, or any JAXR error. So false marks an unexpired, unrevoked
	 * API key or an unrevoked OAuth2 client.
	 */
	private boolean isValidAccessToken(Association association) {

		try{
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject accessTokenCSRO = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject)association.getSourceObject();

			if(isAPIKeyinstance(accessTokenCSRO)) {
				if (isExpiredKey(accessTokenCSRO) || isRevoked(accessTokenCSRO)) {
					return true;
				} else {
					return false;
				}
			} else if(isOAuth2instance(accessTokenCSRO)) {
				return (isRevoked(accessTokenCSRO)?true:false);
			} else {
				return true;
			}
		}
		catch (JAXRException e) {
			LOGGER.error("Error while filtering invalid api keys");
			return true;
		}

	}

	/**
	 * Compares the object's virtual type id with the constant; a null id simply gives false
	 * because equals is called on the constant.
	 */
	private boolean isAPIKeyinstance(com.synenia.jaxr.infomodel.SyneNiaRegistryObject consumerObject)throws JAXRException {
		return VIRTUALTYPES_KEY_API_KEY.equals(TypeUtils.getVirtualTypeId(consumerObject));
	}

	private boolean isOAuth2instance(com.synenia.jaxr.infomodel.SyneNiaRegistryObject consumerObject)throws JAXRException {
		return VIRTUALTYPES_KEY_OAUTH2_CLIENT.equals(TypeUtils.getVirtualTypeId(consumerObject));
	}


	/**
	 * Checks if the asset is expired.
	 *
	 * @param apiKey
	 * @return
	 */
	private boolean isExpiredKey(RegistryObject apiKey) {
		// A key without a readable expiration never counts as expired. Otherwise it is expired
		// when the expiration is not after now, so an expiration equal to the current instant
		// already counts as expired.
		Date currentDate = new Date();
		Date expiration = getExpirationAsDate(apiKey);
		if(!(expiration == null) && !expiration.after(currentDate))
			return true;
		return false;
	}

	/**
	 * Checks if the asset has been revoked.
	 *
	 * @param registryObject
	 * @return
	 */
	private boolean isRevoked(RegistryObject registryObject)
	throws JAXRException {
		// Casts to the registry-specific object to use its classification lookup with
		// CS_CLASSIFICATIONS_KEY_Revoked.
		return ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) registryObject)
		.isClassifiedWith(CS_CLASSIFICATIONS_KEY_Revoked);
	}

	/**
	 * Gets the expiration date of the given object.
	 *
	 * @param ro
	 * @return
	 */
	public Date getExpirationAsDate(RegistryObject ro) {
		// Only the first slot value is parsed, through SOALinkUtil.stringToDate. A missing slot,
		// an empty value list, a lookup error or a parse-configuration error all give null, which
		// isExpiredKey treats as not expired.
		Date slotVal = null;
		try {
			Slot expirationSlot = ro.getSlot(SLOT_API_KEY_EXPIRATION);
			if (expirationSlot != null) {
				Collection expiration = expirationSlot.getValues();
				if (RegistryUtil.isNotEmpty(expiration)) {
					String expDate = (String) RegistryUtil.getFromCollection(expiration);
					slotVal = SOALinkUtil.stringToDate(expDate);
				}
			}
		} catch (JAXRException e) {
			LOGGER.error("Error while fetching expiration date for access token" + e);
		} catch (DatatypeConfigurationException e) {
			LOGGER.error("Error while fetching expiration date for access token" + e);
		}
		return slotVal;
	}

	/**
	 * Check if active user has the sufficient roles & permissions 
	 * to perform the API Portal Action
	 * @return 
	 * boolean
	 * @throws CLLException
	 */
	@Override
	public boolean doesLoggedInUserHaveSufficientRolesOrPermissions() throws CLLException {
		// Either portal rights or mediator rights are enough. The mediator check receives
		// targetsForUnpublish, which holds a gateway list only after one has been set, for example
		// by getUnPublishAliasList.
		final Collection<APIPortal> registeredApiPortals = getPortalManager().getRegisteredApiPortals();
		boolean hasRequiredRolesForPortalPublish = doesLoggedInUserHaveSufficientRolesOrPermissionsForPortalPublish(registeredApiPortals);
		boolean hasRequiredRolesForMediatorPublish = hasRequiredRoles(targetsForUnpublish);
		return (hasRequiredRolesForPortalPublish || hasRequiredRolesForMediatorPublish);
	}

	/**
	 * Checks whether user has sufficient roles & permissions for portal
	 * Applicability is for only users CSA/API Portal role based users
	 * @param registeredApiPortals
	 * @return
	 * boolean
	 * @throws CLLException
	 */
	 private boolean doesLoggedInUserHaveSufficientRolesOrPermissionsForPortalPublish(final Collection<APIPortal> registeredApiPortals) throws CLLException {
		// Applies the same rule as hasLoggedInUserSufficientPermissionsForPortalPublish:
		// administrator, holder of the first fixed role key in the user's organization, or portal
		// modify rights without the second fixed role key.
		return  isCSA() ||
				loggedinUser.hasRole("uddi:23e56ae6-9a2f-11e4-9d1a-86a14604d560", loggedinUser.getOrganization()) ||				
				(canModifyAtleastOneAPIPortal(registeredApiPortals) && !loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", loggedinUser.getOrganization()));
	 }
	
}
