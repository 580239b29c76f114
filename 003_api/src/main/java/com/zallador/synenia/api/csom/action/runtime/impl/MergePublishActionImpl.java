/*
 * Runs a step-by-step wizard that publishes a selected registry asset to runtime gateways, to API
 * portals, or to both. Callers first fill in their choices through the setters: target gateways,
 * aliases, portal endpoint categories, communities and the via-gateway flag. Then executeNextStep
 * moves currentState from INITIAL through the target and status pages to COMPLETED. A gateway
 * deployment returns a handle that getProgress and getFailedDeploymentMessages later poll, and
 * getProgress starts a portal publish that was held back until the gateways finish. The permission
 * and applicability checks combine role tests, lifecycle classifications, alias lookups and policy
 * presence, all read from the JAXR registry through the session.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.webservice.WebServiceRegistrator;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Community;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.GatewayResponse;
import com.zallador.synenia.api.csom.GatewaysResponse;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.NonApplicableReason;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.portal.PublishToPortalCallback;
import com.zallador.synenia.api.csom.action.runtime.DeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.MergePublishAction;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.impl.ServiceImpl;
import com.zallador.synenia.api.csom.policy.MessageFlowStep;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.VSProcessingStepsAdapter;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.portal.impl.ApiPortalQueryManager;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

/**
 * An instance holds the wizard state across calls, so it serves one publish run; the selections
 * read in SHOW_TARGETS must be set before executeNextStep reaches that state.
 */
public class MergePublishActionImpl extends CSOActionImpl implements MergePublishAction
{
	private static final Logger	logger								= Logger.getLogger(MergePublishActionImpl.class);

	/**
	 * Read once when the class loads, so changing the log level at runtime does not switch the
	 * guarded debug blocks on or off.
	 */
	private static final boolean IS_DEBUG = logger.isDebugEnabled();

	private DeploymentManager	  deploymentManager;

	private ApiPortalManager		       portalManager	 ;

	/**
	 * Passed unchanged to the deployment client's publish call; only setVisibleToEveryOne changes
	 * it.
	 */
	private boolean								exposeToPublicUsage	= false;

	/**
	 * When non-empty, replaces csObjects both as the objects deployed to gateways and as the
	 * candidates filtered for portal publish.
	 */
	private List<SyneNiaRegistryObject>	selectedAliases	= new ArrayList<SyneNiaRegistryObject>();

	/**
	 * Stays null until SHOW_TARGETS deploys to gateways; while it is null, getProgress returns 0
	 * and getFailedDeploymentMessages returns an empty map.
	 */
	private String								        		mediatorPublishHandle	= null;

	private DeploymentResourceClient			deploymentResourceClient;

	/**
	 * Empty means no gateway deployment in this run; setGateways ignores null, so this field
	 * cannot become null through it.
	 */
	private Collection<Gateway>					targetsToBeDeployed	= new ArrayList<Gateway>();

	/**
	 * Selected Portal with Endpoints information.
	 */
	private Map<APIPortal, Collection<Category>>	        selectedEndpointSemanticsMap	= new HashMap<APIPortal, Collection<Category>>();

	/**
	 * Cached result of the SyneNia administrator check.
	 */
	private Boolean	isCSA	= null;

	/**
	 * When set, the next executeNextStep first steps back and then advances, and clears the flag
	 * at the end.
	 */
	private boolean								isPrevious;

	/**
	 * Holds the policy message of the latest portal publish callback; here it is only written to
	 * the debug log.
	 */
	private String portalPublishHandle ;
	
	/**
	 * Filled by publishToPortalsViaAPIGateways and handed out by getResponseMessage; it is null
	 * before that call.
	 */
	private GatewaysResponse response = null;

  /**
   * Non-null once a portal publish has started; getProgress checks it so that the deferred portal
   * publish runs at most once, and getPortalPublishStatus reads its message.
   */
  private PublishToPortalCallback callback=null ;
    
	/**
	 * Set in SHOW_TARGETS when gateway targets and portal endpoints are both chosen; getProgress
	 * then publishes to the portals after the gateways report.
	 */
	private boolean triggerPortalPublish ;

	/**
	 * Computed in SHOW_TARGETS on the portal-only path; it is true only when every filtered object
	 * was found on at least one mediator.
	 */
	private boolean isDeployedToMediator ;

	/**
	 * Set by getProgress when every target has reported and every one of them failed.
	 */
	private boolean											    doesAllMediatorFailed	= false;

	/**
	 * The failed gateways with the associated error messages.
	 */
	private Map<Gateway, String>	            failedMediatorMessages	= new HashMap<Gateway, String>();
	
	/**
	 * Bulk mode skips the pending-lifecycle check in isAllowed, skips the virtualized-services
	 * page, and publishes to portals without the mediator check.
	 */
	private boolean												    isFromBulk;

	/**
	 * Selected Commnuties with Communitiy Name information
	 */
	private Map<String, Collection<String[]>>	selectedCommunitiesMap	  = new HashMap<String, Collection<String[]>>();

	/*
	 * List of targets to be activated (api-gateway)
	 */
	private List<String> apiGatewayTargetsToActivate = new ArrayList<String>();

	/**
	 * When true, SHOW_TARGETS sends the portal publish through API gateways using
	 * selectedEndpoints and selectedCommunities, and skips the gateway-deployment and
	 * direct-portal branches.
	 */
	private boolean publishViaGateway = false;

	/**
	 * Both maps are keyed by string IDs and go unchanged to publishApiPortalViaAPIGateways; they
	 * are null until their setters run.
	 */
	private Map<String, Collection<String>> selectedEndpoints;
    private Map<String, Collection<String>> selectedCommunities;

	/**
	 * Constructor.
	 * 
	 * @param session
	 *            SyneNiaSession,
	 * @param actionItem
	 *            ConfiguratorItem.
	 * @throws CLLException
	 */
	public MergePublishActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException
	{
		// The base constructor runs first; the helpers below are created per action and bound to
		// the same session.
		super(session, actionItem);

		deploymentManager = session.getDeploymentManager();

		deploymentResourceClient = new DeploymentResourceClient(session);

		portalManager = new ApiPortalManager(session);
	}

	/**
	 * private boolean isCSA()
	 * 
	 * @return true/false,
	 **/
	private boolean isCSA()
	{
		// Computed on the first call and cached; if the lookup throws, false is cached, so later
		// calls do not retry it.
		if (isCSA == null)
		{
			try
			{
				isCSA = loggedinUser.isSyneNiaAdministrator();
			}
			catch (Exception ex)
			{
				isCSA = false;
			}
		}

		return isCSA;
	}	

@Override
    public boolean isAllowed() throws CLLException
    {
		// With nothing selected publish is not allowed. Only the first selected object's type is
		// checked, even when several objects are selected.
		if (RegistryUtil.isEmpty(csObjects))
		{
			return false;
		}

		SyneNiaRegistryObjectType syneNiaRegistryObjectType = (SyneNiaRegistryObjectType) csObjects.iterator().next().getType();

		boolean is_Allowed = false;

		// Bulk requests skip the lifecycle check and go straight to the permission tests.
		if (isFromBulk)
		{
			is_Allowed = portalPublishAllowed() || mediatorPublishAllowed(syneNiaRegistryObjectType);
		}
		else
		{
			SyneNiaRegistryObject csro = (SyneNiaRegistryObject) csObjects.iterator().next();

			LCMStateAssignment iLcmAsnmt = csro.getLCMAssignment();

			// A single asset whose lifecycle assignment is pending is rejected. Otherwise portal
			// permission is enough, and mediatorPublishAllowed, which queries gateways and
			// aliases, is only evaluated when portal permission fails.
			if (iLcmAsnmt != null && iLcmAsnmt.isPending())
			{
				is_Allowed = false;
			}
			else
			{
				is_Allowed = portalPublishAllowed() || mediatorPublishAllowed(syneNiaRegistryObjectType);
			}

		}

		return is_Allowed;

    }


	/**
	 * Pre-condition checks for portal publish <br>
	 * One or more API Portals are registered. <br>
	 * User is either CSA or Organization Administrator or else user should have manage permission on atleast one portal. <br>
	 * User does not have <br>
	 * "uddi:993e7351-e0da-11e3-9278-e36c0431ea70" -> SyneNia Read only user role. <br>
	 * For a single selected asset, its type must be enabled for deployment. <br>
	 * 
	 * @return true or falese .
	 * @throws CLLException
	 */
	private boolean portalPublishAllowed() throws CLLException
	{
		// With several objects selected, the type check below is skipped, so the result stays true
		// once the portal and role conditions pass.
		boolean isPublishAllowed = true;

		// Portal publish needs at least one registered portal and the same role rule as
		// doesLoggedInUserHaveSufficientRolesOrPermissionsForPortalPublish, with both roles
		// checked against the user's own organization.
		Collection<APIPortal> registeredApiPortals = portalManager.getRegisteredApiPortals();

		if (RegistryUtil.isNotEmpty(registeredApiPortals))
		{
			/* If publish to apiportal is allowed if canPublish is true. */

			if (isCSA() || loggedinUser.hasRole("uddi:23e56ae6-9a2f-11e4-9d1a-86a14604d560", loggedinUser.getOrganization()) || (canModifyAtleastOneAPIPortal(registeredApiPortals) && !loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", loggedinUser.getOrganization())))
			{
				/* If publish to apiportal is allowed if canPublish is true for only selected type. */
				if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1)
				{
					// For exactly one selected asset, its type must also be enabled for
					// deployment.
					SyneNiaRegistryObject object = (SyneNiaRegistryObject) csObjects.iterator().next();

					SyneNiaRegistryObjectType syneNiaRegistryObjectType = object.getType();

					boolean isTypeEnabledForPublish = isTypeEnabledForDeployment(syneNiaRegistryObjectType);

					if (isTypeEnabledForPublish)
					{
						isPublishAllowed = true;
					}
					else
					{
						isPublishAllowed = false;
					}
				}

			}
			else
			{
				isPublishAllowed = false;
			}
		}
		else
		{
			isPublishAllowed = false;
		}

		return isPublishAllowed;
	}

	/**
	 * Checks whether the logged-in user may publish to API Portals.
	 * 
	 * @param registeredApiPortals
	 *            Collection.
	 * 
	 * @return true/false.
	 */
	private boolean doesLoggedInUserHaveSufficientRolesOrPermissionsForPortalPublish(Collection<APIPortal> registeredApiPortals) throws CLLException
	{

		// There are three ways to qualify: administrator, the first fixed role in the user's
		// organization, or modify permission on at least one portal while lacking the second fixed
		// role.
		return isCSA() || loggedinUser.hasRole("uddi:23e56ae6-9a2f-11e4-9d1a-86a14604d560", loggedinUser.getOrganization())
				|| (canModifyAtleastOneAPIPortal(registeredApiPortals) && !loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", loggedinUser.getOrganization()));

	}

	/**
	 * Pre-condition checks for Merge publish <br>
	 * 1. Service type is enabled for deployment. <br>
	 * 2. A native service should have an alias. <br>
	 * 3. Service should be LCM compliant. <br>
	 * 4. If run-time policy enforcement is enabled, service should have policies associated. <br>
	 * 5. Applicable run-time gateways exist. <br>
	 * 6. User has the required roles. <br>
	 * 
	 * @return true or falese .
	 * @throws CLLException
	 */
	private boolean mediatorPublishAllowed(SyneNiaRegistryObjectType syneNiaRegistryObjectType) throws CLLException
	{
		boolean isPublishAllowed = false;

		// With run-time enforcement enabled, a policy must also be attached on top of the base
		// preconditions.
		boolean isRunTimeAllowed = CLLUtil.isRunTimeEnforcementEnabled();

		// Short-circuit order matters: hasInvocationAliase and isLCMCompliant each query the
		// registry for aliases, so they run only when the type check passes.
		boolean precondition = isTypeEnabledForDeployment(syneNiaRegistryObjectType) && hasInvocationAliase() && isLCMCompliant();

		if (isRunTimeAllowed)
		{
			isPublishAllowed = precondition && hasPolicyAssociated();
		}
		else
		{
			isPublishAllowed = precondition;
		}

		if (isPublishAllowed)
		{
			// Gateways are fetched only after the preconditions hold; publish also needs a
			// non-empty gateway list and the required roles.
			List<Gateway> applicableGateways = getApplicableGateways();

			if (RegistryUtil.isNotEmpty(applicableGateways) && hasRequiredRoles(applicableGateways))
			{
				isPublishAllowed = true;
			}
			else
			{
				isPublishAllowed = false;
			}
		}

		return isPublishAllowed;

	}

	/**
	 * private boolean canModifyAtleastOneAPIPortal(Collection<APIPortal> apiportals)
	 * 
	 * @param apiportals
	 *            Collection.
	 * 
	 * @return true/false.
	 */
	private boolean canModifyAtleastOneAPIPortal(Collection<APIPortal> apiportals) throws CLLException
	{
		// Returns on the first portal the user may modify; an empty collection gives false.
		for (APIPortal apiPortal : apiportals)
		{
			if (loggedinUser.canModify(apiPortal))
			{
				return true;
			}
		}
		return false;

	}

	/**
	 * private boolean canModifyAtleastOneMediator(List<Gateway> gateways)
	 * 
	 * @param gateways
	 *            List.
	 * 
	 * @return true/false.
	 * @throws CLLException
	 */
	private boolean canModifyAtleastOneMediator(List<Gateway> gateways) throws CLLException
	{
		// Returns on the first modifiable gateway; an empty list gives false.
		for (Gateway gateway : gateways)
		{
			if (loggedinUser.canModify(gateway))
			{
				return true;
			}
		}
		return false;

	}

	@Override
	public String executeNextStep() throws CLLException
	{
		logger.debug("entering MergePublishActionImpl.executeNextStep(" + currentState + ") isForomBulk: " + isFromBulk );
		// Back navigation is applied before the switch. For example, from SHOW_TARGETS with the
		// flag set, the state becomes SHOW_VIRTUALIZED_SERVICES and the switch then moves it back
		// to SHOW_TARGETS, so the targets page is shown again without publishing.
		if (isPrevious())
		{
			executePreviousStep();
		}
		
		SyneNiaObject syneNiaObject = null;
		switch (currentState)
		{
			case INITIAL:
				// Only a null gateway list combined with no applicable portals leads to
				// NO_TARGETS; an empty but non-null gateway list does not.
				if (getApplicableGateways() == null && RegistryUtil.isEmpty(getRegisteredApiPortals()))
				{
					currentState = ActionStateEnum.NO_TARGETS;
				}
				else if (csObjects != null && csObjects.size() == 1 && !getAliases().isEmpty())
				{
					// A single selected asset with at least one publishable alias: native services
					// show the alias choice unless bulk, and virtual services go straight to
					// targets.
					syneNiaObject = csObjects.iterator().next();

					String assetType = syneNiaObject.getType().getId();

					if (ServiceUtil.isAnyNativeService(assetType))
					{
						if (isFromBulk)
						{
							currentState = ActionStateEnum.SHOW_TARGETS;
						}
						else
						{
							currentState = ActionStateEnum.SHOW_VIRTUALIZED_SERVICES;
						}
					}
					else if (ServiceUtil.isAnyVirtualService(assetType))
					{
						currentState = ActionStateEnum.SHOW_TARGETS;
					}
				}
				else
				{
					// Multi-selection, or an asset without publishable aliases, goes directly to
					// the target choice.
					currentState = ActionStateEnum.SHOW_TARGETS;
				}
				break;
			case SHOW_VIRTUALIZED_SERVICES:
				currentState = ActionStateEnum.SHOW_TARGETS;
				break;
			case SHOW_TARGETS:
				// Any gateway reply other than success leads to INVALID_PORTAL_PUBLISH, otherwise
				// the run is COMPLETED; the branches below are skipped.
				if ( publishViaGateway ) {
					currentState = publishToPortalsViaAPIGateways( csObjects.iterator().next(), selectedEndpoints, selectedCommunities ) ?
						ActionStateEnum.INVALID_PORTAL_PUBLISH
						: ActionStateEnum.COMPLETED;
					break;
				}
				if(!targetsToBeDeployed.isEmpty()) {
		                        	// The activation targets are passed to the client before
		                        	// publish is called, so they accompany this deployment.
		                        	deploymentResourceClient.setApiGatewayTargetsToActivate( getApiGatewayTargetsToActivate());
					mediatorPublishHandle = deploymentResourceClient.publish( targetsToBeDeployed , getSelectedAliases(), exposeToPublicUsage);
					logger.debug("entering MergePublishActionImpl.executeNextStep() INSIDE SHOW TARGETS AFTER MEDIATOR PUBLISH: " + mediatorPublishHandle);
					Map<Gateway, String> failedDeploymentMessages = getFailedDeploymentMessages();
					logger.debug("After processing mediator publish callback : " + failedDeploymentMessages.size());
					
					// Make triggerPortalPublish for true incase of portal publish is triggered with merge publish
					if(!selectedEndpointSemanticsMap.isEmpty()) {
                        triggerPortalPublish = true ;
                    } 
					
					// When the failure count equals the target count, the run moves to the status
					// page without considering portals.
					if (targetsToBeDeployed.size() == failedDeploymentMessages.size()) {
					    currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
                        break;
                    } 
				} 
				
				// Portal-only path: it runs only without gateway targets, because with gateway
				// targets the portal publish waits for getProgress.
				if(!selectedEndpointSemanticsMap.isEmpty() && targetsToBeDeployed.isEmpty())
                {
					Collection<SyneNiaObject> filteredObjects = new ArrayList<SyneNiaObject>();
					// Aliases the user chose replace the selection as portal candidates; the
					// portal manager filters either set.
					if(RegistryUtil.isNotEmpty(selectedAliases))
                    {
                        Collection<SyneNiaObject> selectedCSOobjects = new ArrayList<SyneNiaObject>();
                        for(SyneNiaObject syneNiaObject1 : selectedAliases )
                        { 
                           selectedCSOobjects.add( syneNiaObject1);
                        }
                        filteredObjects = portalManager.filterObjectsForApiPortalPublish(selectedCSOobjects);
                    }
                    else {
                    	filteredObjects = portalManager.filterObjectsForApiPortalPublish(csObjects);
                    }
					 // Turns the portal-to-category map into ID strings, for example {portalA:
					 // [cat1, cat2]} becomes {"portalA-id": ["cat1-id", "cat2-id"]}.
					 HashMap<String , Collection<String>> apiportalMap = new HashMap<String , Collection<String>>();
					 Set<Map.Entry<APIPortal, Collection<Category>>> entrySet = selectedEndpointSemanticsMap.entrySet();
					      for (Map.Entry<APIPortal, Collection<Category>> entry : entrySet )
                          {
                                Collection<String> endpoints = new ArrayList<String>();
                                for( Category category: entry.getValue()){
                                    endpoints.add(category.getId());
                                }
                                apiportalMap.put(entry.getKey().getId(), endpoints);
                            }
					      
					      // Stops at the first object not deployed to any mediator; an empty
					      // filtered collection leaves the field at its previous value, initially
					      // false.
					      for( SyneNiaObject syneNiaObject2: filteredObjects){
					        SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject)syneNiaObject2;
					        if(! portalManager.isServiceDeployedToAtleastOneMediator(syneNiaRegistryObject)){
					            isDeployedToMediator = false; 
					            break ;
					        }
					        isDeployedToMediator = true ;
					      }
					// Outside bulk mode, an object not yet on a mediator blocks the portal publish
					// and moves to INVALID_PORTAL_PUBLISH; bulk mode publishes regardless.
					if (!isFromBulk)
                    {
						if (isFromBulk || !isDeployedToMediator)
                        {
                            currentState = ActionStateEnum.INVALID_PORTAL_PUBLISH;
                            break;
                        } 
						
                            publishToPortals(filteredObjects, apiportalMap);
                            logger.debug("entering MergePublishActionImpl.executeNextStep() INSIDE SHOW TARGETS AFTER API-PORTAL PUBLISH: " + portalPublishHandle);

					} else {
							publishToPortals(filteredObjects, apiportalMap);			
						        logger.debug("entering MergePublishActionImpl.executeNextStep() INSIDE SHOW TARGETS AFTER API-PORTAL PUBLISH: " + portalPublishHandle);
					}
					
                }
				
				
				// With neither gateways nor portals chosen the wizard stays on the targets page;
				// otherwise it moves to the status page.
				if(targetsToBeDeployed.isEmpty() && selectedEndpointSemanticsMap.isEmpty())
                {
                    currentState = ActionStateEnum.SHOW_TARGETS;
                    break;
                } else {
                    currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS ;
                    break;
                } 
			case INVALID_PORTAL_PUBLISH:
				// The via-gateway flow ends after an invalid result, while the other flow returns
				// to the target choice for a new selection.
				currentState = publishViaGateway ? ActionStateEnum.COMPLETED : ActionStateEnum.SHOW_TARGETS;
				break;
			case SHOW_DEPLOYMENT_STATUS:
				currentState = ActionStateEnum.COMPLETED;
				break;				
			case COMPLETED:
			    break ;
			default:
				// States without a case, such as NO_TARGETS, cannot be advanced and raise
				// INMCLE0157 with the state name.
				CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(), new Object[] { getCurrentState(), "executeNextStep" });
				throw new CLLException(msg);
		}
		// Cleared only after the switch, so the next call moves forward normally.
		if (isPrevious())
		{
			setPrevious(false);
		}

		return currentState.toString();
	}

	/**
	 * Publishes the API to portals via API gateways.
	 * 
	 * @return true if any gateway did not report success.
	 */

	private boolean publishToPortalsViaAPIGateways( SyneNiaObject apiObject, Map<String, Collection<String>> gatewayEndpoints, Map<String, Collection<String>> apiportalCommunitiesMap) throws CLLException {
		// The full response is kept for getResponseMessage. Status matching is exact and
		// case-sensitive, and an empty response list counts as no failure.
		response = portalManager.publishApiPortalViaAPIGateways( apiObject.getId(), gatewayEndpoints, apiportalCommunitiesMap);
		for ( GatewayResponse rsp : response.getGatewayResponse()) {
			if (! "Success".equals(rsp.getGatewayStatus())) {
				return true;
			}
		}
		return false;
	}

	/*
	* Returns the gateway responses of the last publish via API gateways.
	*/
	public GatewaysResponse getResponseMessage() {
		return this.response ;
	}

	private void publishToPortals(Collection<SyneNiaObject> filteredObjects,
			HashMap<String, Collection<String>> apiportalMap)
			throws CLLException {
	    // The debug dump reads the first two elements of each community array, so every array
	    // needs at least two entries when debug logging is on.
	    if (IS_DEBUG) {
		logger.debug("publishToPortals: filteredObjects: [" + filteredObjects + ", CommunitiesMap: "+selectedCommunitiesMap.size());
	    	Set<String> keys = selectedCommunitiesMap.keySet();
	    	for ( String portal : keys ) {
	    		Collection<String[]> ccoll  = selectedCommunitiesMap.get(portal) ;
	    		if (ccoll != null) {
	    			for (String [] c : ccoll) {
	    				logger.debug("  portal: "+portal + " community: " + c[0] + " / " + c[1]);
	    			}
	    		}
	    	}
	    	}
  	// Storing the callback marks the portal publish as started, which stops getProgress from
  	// publishing a second time.
  	callback = portalManager.publishApisToPortals(filteredObjects, apiportalMap, selectedCommunitiesMap);
    portalPublishHandle = callback.getPolicyMessage();
	}

	@Override
	public String executePreviousStep() throws CLLException
	{
		// Only SHOW_TARGETS moves back; any other state is returned unchanged, and this method
		// returns getValue() while executeNextStep returns toString().
		if (ActionStateEnum.SHOW_TARGETS.equals(currentState))
		{
			currentState = ActionStateEnum.SHOW_VIRTUALIZED_SERVICES;
		}

		return currentState.getValue();
	}
	
    public String getPortalPublishStatus() throws Exception{
         if(IS_DEBUG) {
           logger.debug("PublishToPortalActionImpl.getPublishReport()");
        }
        String jsonResponse= null; 
        try{
         // With no portal publish started, the result is null; any failure is logged, at debug or
         // error level, and rethrown as INMCLE0323.
         if (callback != null) {
             jsonResponse = portalManager.getStatusFromHandle(callback.getPolicyMessage());
         }
        }  catch (Exception e) {
         if(IS_DEBUG) {
             logger.debug(e.getMessage(), e);
         } else {
             logger.error(e.getMessage(), e);
         } 
         throw CLLException.createCLLException("INMCLE0323", session.getOwnerLocale(), e, new Object[] {});
        }
        return jsonResponse;
     }

	@Override
	public String finishAllSteps() throws CLLException
	{
		// Does nothing and returns null.
		return null;
	}

	@Override
	public String cancel() throws CLLException
	{
		logger.debug("entering PublishActionImpl.cancel()");

		// Cancel is accepted in every state except COMPLETED and states outside this list, which
		// raise INMCLE0157. It only resets the state to INITIAL and does not undo a deployment or
		// portal publish that has already started.
		if (!currentState.equals(ActionStateEnum.NO_TARGETS) && !currentState.equals(ActionStateEnum.SHOW_VIRTUALIZED_SERVICES) && !currentState.equals(ActionStateEnum.SHOW_TARGETS) && !currentState.equals(ActionStateEnum.INITIAL) && !currentState.equals(ActionStateEnum.INVALID_PORTAL_PUBLISH) && !currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS))
		{
			CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(), new Object[] { getCurrentState(), "cancel" });
			throw new CLLException(msg);
		}

		currentState = ActionStateEnum.INITIAL;

		return getCurrentState();
	}

	@Override
	public boolean isApplicable() throws CLLException
	{
		// With run-time enforcement on, only the lock is checked and the non-applicable reason is
		// not reset; otherwise the detailed checks below run.
		boolean isRunTimeAllowed = CLLUtil.isRunTimeEnforcementEnabled();

		if (isRunTimeAllowed)
		{
			return isEnforceLocked();
		}
		else
		{
			return (isPublishApplicableRuntimeBased());
		}
	}

	/**
	 * Checks whether the publish action is applicable when run-time policy enforcement is disabled.
	 * 
	 * @return true if the publish action is applicable, false otherwise.
	 * @throws CLLException
	 */
	private boolean isPublishApplicableRuntimeBased() throws CLLException
	{
		// Reset first so that a reason set by an earlier call does not remain after a successful
		// check.
		resetNonApplicableReason();

		// An empty selection and a failed lock are both reported as LOCKED; only the first
		// selected object is examined.
		if (csObjects != null && !csObjects.isEmpty() && isEnforceLocked())
		{
			SyneNiaRegistryObject regObject = (SyneNiaRegistryObject) csObjects.iterator().next();

			String typeId = regObject.getType().getId();

			// SOAP services need an attached WSDL; the object is cast to ServiceImpl for that
			// check.
			if (ServiceUtil.isAnySoapService(typeId))
			{
				if (!((ServiceImpl) regObject).isWsdlAttached())
				{
					setNonApplicableReason(NonApplicableReason.NO_WSDL);

					return false;
				}
			}
			// The REST-specific endpoint rule is delegated; failing it is reported as
			// NO_RESOURCE_ENDPOINT.
			if (!CSOActionUtils.isApplicableForRest(typeId, regObject, session))
			{
				setNonApplicableReason(NonApplicableReason.NO_RESOURCE_ENDPOINT);

				return false;
			}
			if (ServiceUtil.isVirtualXmlRestService(typeId))
			{
				final Service jaxrVirtualServiceObject;
				try
				{
					jaxrVirtualServiceObject = (Service) regObject.getRegistryObject();

					final Service nativeService = WebServiceRegistrator.getNativeOfVirtual(jaxrVirtualServiceObject);

					// publish is allowed if a native service exists or the virtual service has endpoints
					if (nativeService == null && RegistryUtil.isEmpty(((AbstractXMLService) regObject).getEndPointURIs()))
					{
						setNonApplicableReason(NonApplicableReason.NO_RESOURCE_ENDPOINT);

						return false;
					}
				}
				catch (JAXRException e)
				{
					// A registry failure while resolving the native service is rethrown as
					// INMCLE0050 naming the slot.
					throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "nativeServiceURL slot" });
				}

			}
		}
		else
		{
			setNonApplicableReason(NonApplicableReason.LOCKED);

			return false;
		}

		return true;
	}

	public void setVisibleToEveryOne(boolean visibility) throws CLLException
	{
		logger.debug("entering PublishActionImpl.setVisibleToEveryOne()");

		this.exposeToPublicUsage = visibility;
	}

	/**
	 * Get the applicable gateways; null outside the INITIAL and SHOW_TARGETS states.
	 * 
	 * @return collection of applicable Gateways
	 * @throws CLLException
	 */
	public List<Gateway> getApplicableGateways() throws CLLException
	{
		// Returns null rather than an empty list outside INITIAL and SHOW_TARGETS, which
		// executeNextStep's NO_TARGETS test relies on.
		if (!currentState.equals(ActionStateEnum.SHOW_TARGETS) && !currentState.equals(ActionStateEnum.INITIAL))
		{
			return null;
		}

		return deploymentManager.getApplicableGateways();
	}

	public void setGateways(Collection<Gateway> targetsForDeployment)
	{
		// A null argument keeps the previous targets; a non-null collection is stored by
		// reference, not copied.
		if (targetsForDeployment != null)
		{
			targetsToBeDeployed = targetsForDeployment;
		}

	}
	
	public void setSelectedApiPortals(Collection<APIPortal> selectedPortals) {
        // Intentionally empty; portal publish is triggered from getProgress.
     }

	public Map<Gateway, String> getFailedDeploymentMessages() throws CLLException
	{
		logger.debug("entering MergePublishActionImpl.getFailedDeploymentMessages()"+mediatorPublishHandle);

		// Returns an empty map before the status states or before any gateway publish. The client
		// is queried twice, once for the log and once for the result, which is stored as an
		// unmodifiable map.
		if ((!currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) && !currentState.equals(ActionStateEnum.COMPLETED)) || mediatorPublishHandle == null)
		{
			return Collections.emptyMap();
		}

		logger.debug("Getting Mediator Deployment Failed Count " + deploymentResourceClient.getPublishFailedTargets(mediatorPublishHandle).size());
		failedMediatorMessages = Collections.unmodifiableMap(deploymentResourceClient.getPublishFailedTargets(mediatorPublishHandle));
	  return failedMediatorMessages;
	}

	public int getProgress() throws CLLException
	{
		logger.debug("getProgress(), handle: " + mediatorPublishHandle + ", targetsToBeDeployed: " + targetsToBeDeployed);

		int deployedTargetsCount = 0;

		// Returns 0 until the wizard is on the status page with a deployment handle and a target
		// collection.
		if (!(currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) || currentState.equals(ActionStateEnum.COMPLETED)) || mediatorPublishHandle == null || targetsToBeDeployed == null)
		{
			logger.debug("getProgress(): return " + deployedTargetsCount);
			return deployedTargetsCount;
		}

		 DeploymentResponse deploymentResponse = deploymentResourceClient.publishProgress(mediatorPublishHandle);
		logger.debug("getProgress(): DeploymentResponse: " + deploymentResponse);

		// A null progress response is read as all targets deployed.
		if (deploymentResponse == null) { 
			deployedTargetsCount = targetsToBeDeployed.size();
		} else {
			deployedTargetsCount = deploymentResponse.getDeployedTargetsCount();
			logger.debug("Deployment Response not null..Starting Portal Publish ... ");
			// For example, with 3 targets, 3 reported and 1 failed, the deferred portal publish
			// starts; with 3 reported and 3 failed, doesAllMediatorFailed is set instead. Fewer
			// than 3 reported does neither.
			if (targetsToBeDeployed.size() == deployedTargetsCount
					&& deploymentResponse.getFailedDeploymentTargets().size() < targetsToBeDeployed.size()) {
				logger.debug("getProgress(): targets completed, publish to portal, triggerPortalPublish: " + triggerPortalPublish);
				if (triggerPortalPublish && callback == null)
				{
					// Candidates and the ID map are built the same way as on the portal-only path
					// in executeNextStep.
					Collection<SyneNiaObject> filteredObjects = null;

					if (RegistryUtil.isNotEmpty(selectedAliases)) {
						Collection<SyneNiaObject> selectedCSOobjects = new ArrayList<SyneNiaObject>();

						for (SyneNiaObject syneNiaObject : selectedAliases) {
							selectedCSOobjects.add(syneNiaObject);
						}
						filteredObjects = portalManager
								.filterObjectsForApiPortalPublish(selectedCSOobjects);
					}else {
						filteredObjects = portalManager
								.filterObjectsForApiPortalPublish(csObjects);
					}
					HashMap<String, Collection<String>> apiportalMap = new HashMap<String, Collection<String>>();
					Set<Map.Entry<APIPortal, Collection<Category>>> entrySet = selectedEndpointSemanticsMap.entrySet();
					for (Map.Entry<APIPortal, Collection<Category>> entry : entrySet) {
						Collection<String> endpoints = new ArrayList<String>();
						for (Category category : entry.getValue()) {
							endpoints.add(category.getId());
						}
						apiportalMap.put(entry.getKey().getId(), endpoints);
					}

					publishToPortals(filteredObjects, apiportalMap);
				}
			} else if ( targetsToBeDeployed.size() == deployedTargetsCount	&& deploymentResponse.getFailedDeploymentTargets().size() == targetsToBeDeployed.size()) {
				doesAllMediatorFailed  = true; 
			}
			
		}
		logger.debug("getProgress(): return " + deployedTargetsCount);
		return deployedTargetsCount;

	}

	/**
	 * @return the virtualized APIs (aliases) of the selected service
	 * @throws CLLException
	 */
	public List<SyneNiaRegistryObject> getAliases() throws CLLException
	{

		// Aliases are the source objects of associations of the fetched concept type whose target
		// is the selected service; only those passing isPublishApplicable are returned. An empty
		// result is a list, never null.
		List<SyneNiaRegistryObject> virtualizedAPIs = new ArrayList<SyneNiaRegistryObject>();

		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();

		SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();

		SyneNiaRegistryObject service = (SyneNiaRegistryObject) getCSRO();

		try
		{
			Concept contains = (Concept) bqm.getRegistryObject("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb");

			BulkResponse assoResp = bqm.findAssociations(SyneNiaQueryManager.NO_SORT_QUALIFIER, null, service.getId(), RegistryUtil.getAsCollection(contains));

			Collection<Association> associations = assoResp.getCollection();

			if (RegistryUtil.isNotEmpty(associations))
			{
				for (Association association : associations)
				{
					String aliasId = association.getSourceObject().getKey().getId();

					SyneNiaRegistryObject alias = (SyneNiaRegistryObject) syneNiaObjectManager.getObject(aliasId);

					if (isPublishApplicable(alias))
					{
						virtualizedAPIs.add(alias);
					}
				}
			}

		}
		catch (JAXRException e)
		{
			// Any registry failure during the lookup is rethrown as INMCLE0050 naming the aliases.
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Aliases" });
		}

		return virtualizedAPIs;
	}

	/**
	 * Stored by reference; a non-empty list takes priority in getSelectedAliases.
	 */
	public void setSelectedAliases(List<SyneNiaRegistryObject> aliases)
	{
		selectedAliases = aliases;
	}

	/**
	 * @return selected aliases by the user.
	 * @throws CLLException
	 */
	public List<SyneNiaRegistryObject> getSelectedAliases() throws CLLException
	{
		// Returns the user's choice when there is one; otherwise the list is derived from the
		// selection.
		if (!RegistryUtil.isEmpty(selectedAliases))
		{
			return selectedAliases;
		}

		logger.debug("csObjects getSelectedAliases" + csObjects);

		List<SyneNiaRegistryObject> objectsToPublish = new ArrayList<SyneNiaRegistryObject>();

		if (RegistryUtil.isNotEmpty(csObjects))
		{
			for (SyneNiaObject cso : csObjects)
			{
				SyneNiaRegistryObject selectedAsset = (SyneNiaRegistryObject) cso;

				String assetType = selectedAsset.getType().getId();

				// Virtual services not pending approval are published; pending ones and all
				// non-virtual types are recorded in skippedObjectsWithReason with a reason text.
				if (ServiceUtil.isAnyVirtualService(assetType))
				{
					logger.debug("Checking for LCM Pending state");

					LCMStateAssignment iLcmAsnmt = selectedAsset.getLCMAssignment();

					if (iLcmAsnmt != null && iLcmAsnmt.isPending())
					{
						skippedObjectsWithReason.put(selectedAsset, "Skipped service as it is in pending approval state");
					}
					else
					{
						objectsToPublish.add(selectedAsset);
					}
				}
				else
				{
					skippedObjectsWithReason.put(selectedAsset, "Skip Native Service from being sent to Mediator");
				}

			}
		}

		return objectsToPublish;
	}

	public boolean isBaseType()
	{
		try
		{
			// Only a single selection can count as a base type; several objects, or a lookup
			// error, which is logged, give false.
			if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1)
			{
				SyneNiaRegistryObject service = (SyneNiaRegistryObject) getCSRO();
				String typeID = service.getType().getId();

				return ServiceUtil.isAnyNativeService(typeID);
			}
		}
		catch (CLLException e)
		{
			logger.error(e.getMessage(), e);
		}

		return false;
	}
	
	/**
     * Returns the registered API Portals applicable for the logged-in user.
     *
     */
    public Collection<APIPortal> getRegisteredApiPortals() throws CLLException {

        // Delegates to the role-filtered portal list, not the raw registered list.
        return getApplicableApiPortals() ;
    }


    /** 
	 * @return Registered portals applicable for the logged-in user. 
     * @throws CLLException **/
	private Collection<APIPortal> getApplicableApiPortals() throws CLLException
	{
		Collection<APIPortal> applicableAPIPortals = new ArrayList<APIPortal>();

		Collection<APIPortal> registeredApiPortals = portalManager.getRegisteredApiPortals();

		// Administrators see every portal; other users are checked per portal against that
		// portal's organization, unlike portalPublishAllowed, which uses the user's organization.
		if (isCSA())
		{
			applicableAPIPortals.addAll(registeredApiPortals);
		}
		else
		{
			for (APIPortal apiPortal : registeredApiPortals)
			{

				if (loggedinUser.hasRole("uddi:23e56ae6-9a2f-11e4-9d1a-86a14604d560", apiPortal.getOrganization()))
				{
					applicableAPIPortals.add(apiPortal);
				}
				else if (loggedinUser.canModify(apiPortal) && !loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", apiPortal.getOrganization()))
				{
					applicableAPIPortals.add(apiPortal);
				}

			}
		}

		return applicableAPIPortals;
	}

	public void setSelectedPortalEndpointSemantics(
			Map<APIPortal, Collection<Category>> selectedEndpointSemanticsMap)
	{
		// Replaces the map by reference; an empty map means no portal publish in SHOW_TARGETS or
		// getProgress.
		this.selectedEndpointSemanticsMap = selectedEndpointSemanticsMap;

	}

	public String getFailedPortalMessages() throws CLLException
	{
		return null;
	}

	public Collection<Category> getEndpointSemantics() throws CLLException
	{
		if ( IS_DEBUG ) {
		    logger.debug("MergePublishActionImpl.getEndpointSemantics()");
	    }
	    
		// A single selection asks the portal manager for endpoint categories; any other selection
		// falls back to every child category of the fixed taxonomy.
		if( RegistryUtil.isNotEmpty( csObjects ) && csObjects.size()==1 ) {
			return portalManager.getEndpointSemanticsForSingleAction( (SyneNiaRegistryObject) csObjects.iterator().next());
        }
        else {
		return getAllSandboxes();

        }
		

	}

	/**
	 * private boolean hasRequiredRoles()
	 * 
	 * @param List<Gateway>
	 * @return true or false.
	 * @throws CLLException
	 */
	private boolean hasRequiredRoles(List<Gateway> applicableGateways) throws CLLException
	{
		logger.debug("entering PublishActionImpl.hasManageTargetPermission()");

		// Administrators skip the role scan.
		if (isCSA())
		{
			return true;
		}

		return checkForMediatorPublisherRole(applicableGateways);
	}

	private boolean checkForMediatorPublisherRole(List<Gateway> applicableGateways) throws CLLException
	{
		boolean hasMediatorPublisherRole = false;
		try
		{
			CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session).getResourceAccessManager();

			SyneNiaUser loggedInUser = ram.getUserManager().getUser((User) session.getOwner().getRegistryObject());

			Collection<SyneNiaRole> roles = loggedInUser.getRoles();

			for (SyneNiaRole syneNiaRole : roles)
			{
				// Returns true on the first role matching any condition. The mediator and
				// organization-admin checks do not depend on the current role, so they apply only
				// when the user holds at least one role.
				if (isPublisherRole(syneNiaRole.getId()) || (canModifyAtleastOneMediator(applicableGateways) && !loggedinUser.hasRole("uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de",loggedinUser.getOrganization())) || isOrgAdmin(loggedInUser))
				{
					return true;
				}
				// A role also qualifies through an association of the fixed type whose target is a
				// publisher role.
				Collection<Association> associations = syneNiaRole.getAssociations();

				for (Association association : associations)
				{
					if (association.getAssociationType().getKey().getId().equals("uddi:c3558cb9-574b-352b-77ca-de4390edd2e8") && isPublisherRole((association.getTargetObject()).getKey().getId()))
					{
						hasMediatorPublisherRole = true;
						return hasMediatorPublisherRole;
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure, including a CLLException from the checks, is wrapped in an
			// ActionException with INMCLE0138 and the action ID.
			CLLMessage msgObject = new CLLMessage("INMCLE0138", loggedinUserLocale, new Object[] { getId() });
			throw new ActionException(msgObject, e);
		}
		return hasMediatorPublisherRole;
	}

	private boolean isPublisherRole(String roleId)
	{
		// Two fixed role keys count as publisher roles.
		return "uddi:894c4111-0fa8-11e3-abab-b167a4d4f783".equals(roleId) || "uddi:dacfd7bc-24af-11e7-9641-f7ab898c421b".equals(roleId);
	}

	private boolean isOrgAdmin(SyneNiaUser loggedInUser) throws CLLException, JAXRException, SagGeneralSecurityException
	{
		// The admin role is checked against the submitting organization of the first selected
		// asset, or against the user's working organization when nothing is selected.
		if (RegistryUtil.isNotEmpty(csObjects))
		{
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject registryObject = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) asset.getRegistryObject();
			return (loggedInUser.hasCorrespondingRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", registryObject.getSubmittingOrganization()));
		}
		else
		{
			return (loggedInUser.hasCorrespondingRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", loggedInUser.getWorkingOrganization()));
		}
	}

	/**
	 * Checks whether the asset or one of its aliases is in an LCM state compliant for publishing.
	 * 
	 * @return true or false.
	 * @throws CLLException
	 */
	public boolean isLCMCompliant() throws CLLException
	{
		// Nothing selected gives false; an asset without a lifecycle assignment gives true;
		// otherwise the asset or any alias must carry the fixed classification.
		if (RegistryUtil.isEmpty(csObjects))
		{
			return false;
		}

		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();

		if (asset.getLCMAssignment() != null)
		{
			try
			{
				com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) asset.getRegistryObject();

				boolean isLCMComplaint = csro.isClassifiedWith("uddi:4852ed09-9f33-11dd-922a-ce6e2a0ea434");

				if (isLCMComplaint)
				{
					return true;
				}

				List<SyneNiaRegistryObject> aliases = getAliases();

				for (SyneNiaRegistryObject alias : aliases)
				{
					com.synenia.jaxr.infomodel.SyneNiaRegistryObject aliascsro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) alias.getRegistryObject();

					if (aliascsro.isClassifiedWith("uddi:4852ed09-9f33-11dd-922a-ce6e2a0ea434"))
					{
						return true;
					}
				}

			}
			catch (JAXRException jaxrException)
			{
				// A registry failure is logged and treated as compliant.
				logger.error(jaxrException.getMessage(), jaxrException);
				return true;
			}

		}
		else
		{
			return true;
		}

		return false;
	}

	/**
	 * private boolean hasInvocationAliase()
	 * 
	 * @return true or false.
	 * @throws CLLException
	 */
	private boolean hasInvocationAliase() throws CLLException
	{
		// Native types need at least one publishable alias; other types pass.
		if (isBaseType())
		{
			List<SyneNiaRegistryObject> aliases = getAliases();

			if (!aliases.isEmpty())
			{
				return true;
			}
		}
		else
		{
			return true;
		}

		return false;
	}

	/**
	 * private boolean hasPolicyAssociated()
	 * 
	 * @return true or false.
	 * @throws CLLException
	 * 
	 */
	private boolean hasPolicyAssociated() throws CLLException
	{
		// Native types pass; other types need a message flow step with at least one policy action
		// instance. The message flow is fetched twice when present.
		if (isBaseType())
		{
			return true;
		}
		else
		{
			com.zallador.synenia.api.csom.Service service = (com.zallador.synenia.api.csom.Service) getCSRO();

			VSProcessingStepsAdapter adapter = new VSProcessingStepsAdapter(session);

			List<MessageFlowStep> messageFlowSteps = adapter.getMessageFlow(service) != null ? adapter.getMessageFlow(service).getMessageFlowSteps() : null;

			if (RegistryUtil.isEmpty(messageFlowSteps))
			{
				return false;
			}

			for (MessageFlowStep messageFlowStep : messageFlowSteps)
			{
				if (RegistryUtil.isNotEmpty(messageFlowStep.getAllPolicyActionInstances()))
				{
					return true;
				}
			}
		}

		return false;

	}
    
    public boolean isPrevious()
    {
        return isPrevious;
    }

    public void setPrevious(boolean isPrevious)
    {
        this.isPrevious = isPrevious;
    }

	/**
	 * @return endpoint semantics (endpoints).
	 * @throws CLLException
	 */
	public Collection<Category> getAllSandboxes() throws CLLException
	{
		// Returns an empty collection when the fixed key resolves to nothing or to something other
		// than a Taxonomy.
		Collection<Category> endpointSemantics = new ArrayList<Category>();

		SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();

		SyneNiaObject object = objectManager.getObject("uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd");

		if (object != null && object instanceof Taxonomy)
		{
			Taxonomy taxonomy = (Taxonomy) object;

			endpointSemantics = taxonomy.getChildCategories();
		}

		return endpointSemantics;
	}

	public Collection<Community> getCommunities() {
        // Builds the union of communities from all registered portals, tagging each with its
        // portal ID. A CLLException is logged, and the communities gathered from earlier portals
        // are still returned.
        Collection<Community> allCommunities = new ArrayList<Community>();
		try {
            // Collect all Communities from all APIPortals (i.e. union) 

            Collection<APIPortal> apiPortals = portalManager.getRegisteredApiPortals();
            for (APIPortal apiPortal : apiPortals) {
    			Collection<Community> communities = getCommunities(apiPortal);
    			for (Community community:communities) {
    				community.setApiPortalKey(apiPortal.getId());
    			}
                allCommunities.addAll(communities);
            }
        } catch (CLLException e) {
	    logger.error("Unexpected exception in getCommunities(): ", e);
        }
        return allCommunities;
	}

	/***
	 * Get all associated communities for the selected aliases
	 */
	public Collection<Community> getCommunities(Collection<String> selectedAssets) {
        // Like the union above, but each community is set up through MergePublishCommunitySettings
        // for the given assets instead of being tagged with the portal key.
        Collection<Community> allCommunities = new ArrayList<Community>();
		try {
            // Collect all Communities from all APIPortals (i.e. union) 

            Collection<APIPortal> apiPortals = portalManager.getRegisteredApiPortals();
            for (APIPortal apiPortal : apiPortals) {
    			Collection<Community> communities = getCommunities(apiPortal);
		    	for (Community community : communities) {
				MergePublishCommunitySettings communitySettings = new MergePublishCommunitySettings(session, apiPortal, community, selectedAssets);
				communitySettings.setCommunityInfo();
			}
                allCommunities.addAll(communities);
            }
        } catch (CLLException e) {
	    logger.error("Unexpected exception in getCommunities(): ", e);
        }
        return allCommunities;
	}

	/** 
	 * Get a list of all Communities associated to the given APIPortal
     * @param apiPortal APIPortal
     **/
	 
    public Collection<Community> getCommunities(APIPortal apiPortal) throws CLLException {
			try {
				// An IOException from the portal query is logged and gives an empty list; a
				// CLLException propagates to the caller.
				ApiPortalQueryManager qm = new ApiPortalQueryManager(apiPortal);
				return qm.getCommunities();
			}
			catch (IOException e) {
				logger.error("unexpected exception", e);
				return new ArrayList<Community>();
			}
		
    }

    /**
	 * Check if mediator publish failed.
	 * @return True if mediator publish failed
	 */
	public boolean isDoesAllMediatorFailed() {
        // Returns the same flag as doesAllMediatorPublishFailed.
        return doesAllMediatorFailed;
    }
	
	public void setDoesAllMediatorFailed(boolean doesAllMediatorFailed) {
        this.doesAllMediatorFailed = doesAllMediatorFailed;
    }

	/**
	 * Check if mediator publish failed.
	 * @return True if mediator publish failed
	 */
	public boolean doesAllMediatorPublishFailed() throws CLLException
	{
		return doesAllMediatorFailed;
	}

	/**
	 * @return the failedMediatorMessages
	 */
	public Map<Gateway, String> getFailedMediatorMessages() { return failedMediatorMessages;
	}

	/**
	 * @param failedMediatorMessages the failedMediatorMessages to set
	 */
	public void setFailedMediatorMessages(Map<Gateway, String> failedMediatorMessages) {
		// A value set here is replaced the next time getFailedDeploymentMessages reaches the
		// deployment client.
		this.failedMediatorMessages = failedMediatorMessages;
	}
    
    public void setFromBulk(boolean isFromBulk) {
        this.isFromBulk = isFromBulk;
    }

	/**
	 * @param selectedCommunitiesMap the selectedCommunitiesMap to set
	 */
	public void setSelectedCommunitiesWithName(Map<String, Collection<String[]>> selectedCommunitiesMap) {
		this.selectedCommunitiesMap = selectedCommunitiesMap;
	}

	@Override
	public boolean doesLoggedInUserHaveSufficientRolesOrPermissions() throws CLLException
	{
	  // Passes if either the portal permission rule or the mediator role rule holds.
	  Collection<APIPortal> registeredApiPortals = portalManager.getRegisteredApiPortals();

            boolean hasRequiredRolesForPortalPublish = doesLoggedInUserHaveSufficientRolesOrPermissionsForPortalPublish(registeredApiPortals);

	    List<Gateway> applicableGateways = getApplicableGateways();
	    boolean hasRequiredRolesForMediatorPublish = hasRequiredRoles(applicableGateways);	

		return (hasRequiredRolesForPortalPublish || hasRequiredRolesForMediatorPublish);

	}

	/**
	 * If the assets list do not contain any ODATA service, then its allowed otw return false.
	 * 
	 * @param assetIds
	 * @return boolean
	 * @throws CLLException
	 */
	public boolean isPortalPublishPermitted(List<String> assetIds) throws CLLException
	{
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
		// Stops at the first OData asset; an empty ID list gives true.
		for ( String assetId : assetIds )
		{
			try {
				RegistryObject asset = bqm.getRegistryObject(assetId);
				if ( ServiceUtil.isAnyODataService(asset)) {
					return false;
				}
			}
			catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "PortalPublishPermitted" });
			}
		}
		return true;
	}
	
		/**
	 * Method to set external targets to be activated to deploy API Descriptors.
	 * 
	 * @param targetIds List that holds IDs of external targets to be activated.
	 */
	public void setApiGatewayTargetsToActivate(List<String> targetIds) throws CLLException {
		// Null is normalized to an empty list, so the getter never returns null after this call.
		apiGatewayTargetsToActivate = (targetIds == null) ? new ArrayList<String>() : targetIds;
	}

	/**
	 * Method to get external targets to be activated.
	 * 
	 * @return List of IDs holding external targets to be activated.
	 * 
	 */
	public List<String> getApiGatewayTargetsToActivate() { return apiGatewayTargetsToActivate; }

	/**
	 * Returns true as soon as one asset has an association of the fixed type whose target carries
	 * the fixed classification; each target is fetched again by key.
	 */
	public boolean isAssetPublisedIntoGateway(List<String> assetIds) throws CLLException {
		boolean isApiGateway = false;
		try {
			BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
			for ( String assetId : assetIds) {
				RegistryObject asset = bqm.getRegistryObject(assetId);
				Collection<Association> associations = asset.getAssociations();
				if(RegistryUtil.isNotEmpty(associations)) {
					for (Association association : associations)
					{
						if (association.getAssociationType().getKey().getId().equals("uddi:7dc955c0-0f80-11dd-9334-d5944079e387")) 
						{
							String gateWayId = association.getTargetObject().getKey().getId();
							com.synenia.jaxr.infomodel.SyneNiaRegistryObject alias = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) bqm.getRegistryObject(gateWayId);
							isApiGateway = alias.isClassifiedWith("uddi:2eb37653-2456-11e7-b83d-8e698024ce73");
							if(isApiGateway) {
								return true;
							}
							
						}
					}
				}
			}
		}
		catch ( JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "AssetPublishIntoGateWay" });
		}
		return isApiGateway;
	}

	/**
	 * Collects the access URIs of service bindings whose associated objects contain the gateway,
	 * as decided by the collection's contains.
	 */
	private Collection<String> getDeployedEndpoints(RegistryObject gateway, Service service) throws CLLException {
		Collection<String> allDeployedEndpointsForTarget = new ArrayList<String>();
		try {
			Collection serviceBindings = service.getServiceBindings();
			for (Iterator iterator = serviceBindings.iterator(); iterator.hasNext();) {
				ServiceBinding binding = (ServiceBinding) iterator.next();
		                Collection associatedObjects = binding.getAssociatedObjects();
				if ( associatedObjects != null && associatedObjects.contains(gateway)) {
					allDeployedEndpointsForTarget.add(binding.getAccessURI());
				}
			}
		}
		catch ( JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "GatewayEndpoints" });
		}
		return allDeployedEndpointsForTarget;
	}
	
    /**
     * Each asset is cast to Service. A gateway reached from several assets keeps only the
     * endpoints of the last asset processed, because put replaces the earlier entry.
     */
    public Map<Gateway, Collection<String>> getGateWaysEndPoints(List<String> assetIds) throws CLLException {
		Map<Gateway, Collection<String>> gateWayURIs = new HashMap<Gateway, Collection<String>>();
		try {
			BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
			for ( String assetId : assetIds) {
				RegistryObject asset = bqm.getRegistryObject(assetId);
				Collection<Association> associations = asset.getAssociations();
				if(RegistryUtil.isNotEmpty(associations)) {
					for (Association association : associations) {
						if (association.getAssociationType().getKey().getId().equals("uddi:7dc955c0-0f80-11dd-9334-d5944079e387")) {
							RegistryObject targetObject = association.getTargetObject();
							if ( isGateway( targetObject)) {
								Collection<String> deployedEndpoints = getDeployedEndpoints( targetObject, (Service) asset );
								Gateway gateway = (Gateway)((SyneNiaSessionImpl) session).getSyneNiaObjectManager().getObject(targetObject.getKey().getId());
								gateWayURIs.put(gateway, deployedEndpoints);
							}
						}
					}
				}
			}
		}
		catch ( JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "GatewayEndpoints" });
		}
		return gateWayURIs;
	}

	/**
	 * Maps ID to name for the associated targets of one asset that pass isPortalClassify.
	 */
	public Map<String, String> getAllPortals(String assetId) throws CLLException {
		Map<String, String> apiPortalMaps = new HashMap<String, String>();
		try {
			BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
				RegistryObject asset = bqm.getRegistryObject(assetId);
				Collection<Association> associations = asset.getAssociations();
				if(RegistryUtil.isNotEmpty(associations)) {
					for (Association association : associations) {
						if (association.getAssociationType().getKey().getId().equals("uddi:7dc955c0-0f80-11dd-9334-d5944079e387")) {
							RegistryObject targetObject = association.getTargetObject();
							if(isPortalClassify(targetObject)) {
								Gateway gateway = (Gateway)((SyneNiaSessionImpl) session).getSyneNiaObjectManager().getObject(targetObject.getKey().getId());
								String apiPortalName = gateway.getName();
								apiPortalMaps.put(gateway.getId(),apiPortalName);
							}
						}
					}
			}
		}
		catch ( JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "GatewayEndpoints" });
		}
		return apiPortalMaps;
	}

	/**
	 * Both the object type key and one classification concept must match.
	 */
	private boolean isGateway(RegistryObject registryObject) throws JAXRException {
		if ( registryObject.getObjectType().getKey().getId().equals("uddi:ce7fd6f0-e021-11e3-87ab-c8cddcdeca56")) {
			Collection<Classification> classifications = registryObject.getClassifications();
			for (Classification classification : classifications) {
				if ( classification.getConcept().getKey().getId().equals("uddi:2eb37653-2456-11e7-b83d-8e698024ce73")) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Same test as isGateway, but with a different classification concept.
	 */
	private boolean isPortalClassify(RegistryObject registryObject) throws JAXRException {
		if ( registryObject.getObjectType().getKey().getId().equals("uddi:ce7fd6f0-e021-11e3-87ab-c8cddcdeca56")) {
			Collection<Classification> classifications = registryObject.getClassifications();
			for (Classification classification : classifications) {
				if ( classification.getConcept().getKey().getId().equals("uddi:b36ccdaa-e023-11e3-be45-db8e4250790d")) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isPublishViaGateway() {
		return publishViaGateway;
	}

	/**
	 * Chooses which branch SHOW_TARGETS and INVALID_PORTAL_PUBLISH take.
	 */
	public void setPublishViaGateway(boolean publishViaGateway) {
		this.publishViaGateway = publishViaGateway;
	}


	public Map<String, Collection<String>> getSelectedEndpoints() {
		return selectedEndpoints;
	}

	public void setSelectedEndpoints(Map<String, Collection<String>> selectedEndpoints) {
		this.selectedEndpoints = selectedEndpoints;
	}

	public Map<String, Collection<String>> getSelectedCommunities() {
		return selectedCommunities;
	}

	public void setSelectedCommunities(Map<String, Collection<String>> selectedCommunities) {
		this.selectedCommunities = selectedCommunities;
	}
}
