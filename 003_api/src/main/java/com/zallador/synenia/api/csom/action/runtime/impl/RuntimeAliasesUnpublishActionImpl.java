/*
 * Runs a multi-step unpublish action on the selected objects. A single API-Portal, API Gateway or
 * Mediator object goes to a gateway manager; any other selection is undeployed as runtime aliases
 * through a deployment client. executeNextStep moves currentState from INITIAL to
 * SHOW_FORCE_UNPUBLISH (gateway types) or SHOW_DEPLOYMENT_STATUS (aliases), then to COMPLETED. The
 * alias path keeps a handle from the client, which getProgress and getFailedDeploymentResponses
 * pass back to it. isAllowed decides access by object type and roles, and setForceUnpublish must
 * be called before the SHOW_FORCE_UNPUBLISH step for its flag to apply.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.runtime.DeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.RuntimeAliasesDeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.RuntimeAliasesUnpublishAction;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.impl.GatewayImpl;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

public class RuntimeAliasesUnpublishActionImpl  extends CSOActionImpl implements RuntimeAliasesUnpublishAction {

	private static final Logger logger = Logger.getLogger(RuntimeAliasesUnpublishActionImpl.class);

	/**
	 * Slot looked up on API-Portal objects in hasRequiredPermission; only whether the slot exists
	 * is tested, never its value.
	 */
	private static final String SLOT_NAME_IS_REGISTERED_WITH_API_PORTAL = "IsRegisteredWithAPI-Portal";

	/**
	 * Filled during the INITIAL step for non-gateway types, or replaced wholesale by
	 * setAliasesToDeploy; the deployment client receives this collection as is.
	 */
	Collection<SyneNiaRegistryObject> aliasesToBeUndeployed = new ArrayList<SyneNiaRegistryObject>();
	private DeploymentResourceClient deploymentResourceClient;
	/**
	 * Set only when runtime aliases are undeployed; on the gateway path it stays null, so
	 * getProgress returns 0.
	 */
	private String publishHandle = null;
	/**
	 * Read in the SHOW_FORCE_UNPUBLISH step and passed to the portal or gateway manager; false
	 * unless setForceUnpublish was called.
	 */
	private boolean isForceUnpublish;
	/**
	 * These three flags are set once in the INITIAL step by comparing the first object's type id
	 * with three fixed keys, and choose the manager used in SHOW_FORCE_UNPUBLISH.
	 */
	private boolean isApiPortalUnpublish;
	private boolean isApiGatewayUnpublish;
	private boolean isMediatorUnpublish;
	/**
	 * Cache for areAssetsDeployed: null means not yet computed, so the deployed-services lookup
	 * runs at most once per action instance.
	 */
	private Boolean assetsDeployedToGateway = null;

	public RuntimeAliasesUnpublishActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		this.deploymentResourceClient = null;
	}

	/**
	 * Creates the client on first use, so only the alias and status paths build it.
	 */
	private DeploymentResourceClient getDeploymentResourceClient() {
		if (this.deploymentResourceClient == null) {
			this.deploymentResourceClient = new DeploymentResourceClient(session);
		}
		return this.deploymentResourceClient;
	}

	public boolean isAllowed() throws CLLException {

		return hasRequiredPermission();
	}

	/**
	 * Applicable only for exactly one selected object whose type schema name is one of the three
	 * gateway kinds; for example two selected objects, or one of any other type, give false
	 * without calling isEnforceLocked.
	 */
	public boolean isApplicable() throws CLLException {

		if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1) {
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
			if ( asset.getType().getSchemaName().equals("API-Portal") ) {
				return isEnforceLocked();
			} else if (asset.getType().getSchemaName().equals("API Gateway")){
				return isEnforceLocked();
			}
			else if ( asset.getType().getSchemaName().equals("Mediator") ) {
				return isEnforceLocked();
			}
		}
		return false;
	}

	public Collection<SyneNiaRegistryObject> getAllAliasesToDeploy() {
		return this.aliasesToBeUndeployed;
	}

	public void setAliasesToDeploy(Collection<SyneNiaRegistryObject> aliasesToDeploy) {
		this.aliasesToBeUndeployed = aliasesToDeploy;
	}

	public String cancel() throws CLLException {
		return null;
	}

	/**
	 * Returns 0 until a handle exists and the state is SHOW_DEPLOYMENT_STATUS or COMPLETED; after
	 * that every call queries the client, and a null response counts as 1.
	 */
	public int getProgress() throws CLLException{
		logger.debug("getProgress(), currentState: " + this.currentState + ", handle: " + this.publishHandle);
		if ((this.currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) || this.currentState.equals(ActionStateEnum.COMPLETED)) &&
				this.publishHandle != null) {
			DeploymentResponse deploymentResponse = this.getDeploymentResourceClient().unpublishAliasProgress(this.publishHandle);
			logger.debug("getProgress() deploymentResponse: " + deploymentResponse);
			return (deploymentResponse == null? 1:deploymentResponse.getDeployedTargetsCount());
		}
		return 0;
	}

	public Collection<RuntimeAliasesDeploymentResponse> getFailedDeploymentResponses()
			throws CLLException {
		if (this.currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) || this.currentState.equals(ActionStateEnum.COMPLETED)){
			// Queries the client with the stored handle each call and wraps the result in a
			// read-only view; in any other state an empty set is returned.
			Collection<RuntimeAliasesDeploymentResponse> publishRuntimeAliasesFailedTargets = this.getDeploymentResourceClient().getUnpublishRuntimeAliasesFailedTargets(this.publishHandle);
			return Collections.unmodifiableCollection(publishRuntimeAliasesFailedTargets);
		} else {
			return Collections.emptySet();
		}
	}


	public boolean isBaseType() {

		return false;
	}

	/**
	 * Each call performs one step and returns the new state's name; the caller repeats calls until
	 * COMPLETED, after which a further call throws.
	 */
	public String executeNextStep() throws CLLException {
		switch(this.currentState) {
		case INITIAL:
			// With a null or empty selection the type check is skipped and the step falls through
			// to SHOW_DEPLOYMENT_STATUS with no handle.
			if(!RegistryUtil.isEmpty(csObjects)){		
				SyneNiaObject object = csObjects.iterator().next();
				String gatewayKey = object.getType().getId();
				this.isApiPortalUnpublish = "uddi:b36ccdaa-e023-11e3-be45-db8e4250790d".equals(gatewayKey);
				this.isApiGatewayUnpublish = "uddi:2eb37653-2456-11e7-b83d-8e698024ce73".equals(gatewayKey);
				this.isMediatorUnpublish = "uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f".equals(gatewayKey);
						
				if ( isApiPortalUnpublish || isApiGatewayUnpublish || this.isMediatorUnpublish){
					// Breaking here skips the alias undeploy below; the actual unpublish waits for
					// the next call so that setForceUnpublish can be applied first.
					this.currentState = ActionStateEnum.SHOW_FORCE_UNPUBLISH;					
					break;
				} else {
					// Any other type treats every selected object as an alias to undeploy. The
					// cast fails if one is not a SyneNiaRegistryObject.
					for (SyneNiaObject syneNiaObject : this.csObjects) {
						aliasesToBeUndeployed.add((SyneNiaRegistryObject)syneNiaObject);
					}
				}				
			}
			// The client is called only when aliases are present; the state becomes
			// SHOW_DEPLOYMENT_STATUS either way.
			if (RegistryUtil.isNotEmpty(this.getAllAliasesToDeploy())){
				Collection<SyneNiaRegistryObject> allAliasesToDeploy = this.getAllAliasesToDeploy();
				this.publishHandle = this.getDeploymentResourceClient().unpublishRuntimeAliases(allAliasesToDeploy);
				
				this.currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
			}			
			this.currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
			break;
		case SHOW_FORCE_UNPUBLISH:
					// The state is set to COMPLETED before the manager call, so an exception from
					// the manager still leaves the action in COMPLETED.
					this.currentState = ActionStateEnum.COMPLETED;		
						
					if (this.isApiPortalUnpublish) {
						ApiPortalManager apiPortalManager = new ApiPortalManager(session);
						apiPortalManager.unpublishApiPortal(csObjects, this.isForceUnpublish);
					} else if (this.isApiGatewayUnpublish) {		  	
						GatewayManager gatewayMgr = new GatewayManager(session);
						gatewayMgr.unpublishGateway(csObjects, isForceUnpublish);
						// Reloads the gateway object from the database after an API Gateway
						// unpublish; the Mediator branch does not.
						session.getSyneNiaObjectManager().fetchObjectFromDb(csObjects.iterator().next().getId());
						
					} else if (this.isMediatorUnpublish) {
						GatewayManager gatewayMgr = new GatewayManager(session);
						gatewayMgr.unpublishGateway(csObjects, isForceUnpublish);
					}				
				
			break;
		case SHOW_DEPLOYMENT_STATUS:
			this.currentState = ActionStateEnum.COMPLETED;
			break;
		default :			
			// Reached for COMPLETED or any other state this switch does not handle; the message
			// carries the current state and the method name.
			CLLMessage msg = new CLLMessage("INMCLE0157",session.getOwnerLocale(), new Object[]{this.getCurrentState(), "executeNextStep"});
			throw new CLLException(msg);
		}
		return this.currentState.toString();
	}

	/**
	 * This and the following interface methods are not used by this action and always throw
	 * UnsupportedOperationException.
	 */
	public void setVisibleToEveryOne(boolean visibility) throws CLLException {		
		throw new UnsupportedOperationException();
	}

	public List<Gateway> getApplicableGateways() throws CLLException {
		throw new UnsupportedOperationException();
	}

	public void setGateways(Collection<Gateway> targetsForDeployment) {
		throw new UnsupportedOperationException();
	}

	public List<SyneNiaRegistryObject> getAliases() throws CLLException {
		throw new UnsupportedOperationException();
	}

	public void setSelectedAliases(List<SyneNiaRegistryObject> aliases) {
		throw new UnsupportedOperationException();
	}

	public List<SyneNiaRegistryObject> getSelectedAliases() {
		throw new UnsupportedOperationException();
	}
	
	public Map<SyneNiaRegistryObject, List<Gateway>> getUnPublishAliasList()	throws CLLException {
		throw new UnsupportedOperationException();
	}

	public Map<SyneNiaRegistryObject, List<Gateway>> getAliasListForUnDeploy() {
		throw new UnsupportedOperationException();
	}

	public void setAliasListForUnDeploy(Map<SyneNiaRegistryObject, List<Gateway>> unpublishAliasList) {
		throw new UnsupportedOperationException();
	}

	public Map<Gateway, String> getFailedDeploymentMessages()	throws CLLException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Decides access from the first selected object, returning false for an empty selection. A
	 * single API Gateway, Mediator or API-Portal object gets its own check; any other selection
	 * passes with the first role in the submitting organization, administrator rights, the second
	 * role in the user's own organization, or the third role in the submitting organization plus
	 * modify permission. Security and JAXR exceptions are logged and yield false.
	 */
	private boolean hasRequiredPermission() throws CLLException {
		logger.debug("entering UnPublishActionImpl.hasRequiredPermission()");
		try {
			if(RegistryUtil.isEmpty(csObjects)){
				return false;
			}
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
			// The lower-level registry object is needed for the submitting organization, the slot
			// lookup and the modify check.
			final com.synenia.jaxr.infomodel.SyneNiaRegistryObject registryObject = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject)asset.getRegistryObject();
			CSOMResourceAccessManager ram = ((SyneNiaSessionImpl)this.session).getResourceAccessManager();
			SyneNiaUser loggedInUser = ram.getUserManager().getUser((User)session.getOwner().getRegistryObject()) ;
			Organization submittingOrganization = registryObject.getSubmittingOrganization();
			UserImpl user = (UserImpl)this.session.getOwner();
			
			if ( csObjects.size()==1 && 
					"uddi:2eb37653-2456-11e7-b83d-8e698024ce73".equals(asset.getType().getId())) {
				return checkIsAllowedForApiGateway(asset);
				
			} else if ( csObjects.size()==1 && 
					"uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f".equals(asset.getType().getId())) {				
				return checkIsAllowedForMeditor(registryObject);				
				
			} else if ( csObjects.size()==1 && 
					asset instanceof APIPortal ) {
				// An API-Portal object needs the registration slot present and one of the same
				// three role conditions used in the general branch below.
				return registryObject.getSlot(SLOT_NAME_IS_REGISTERED_WITH_API_PORTAL) != null && 						
						(loggedInUser.hasCorrespondingRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", submittingOrganization) ||
						loggedInUser.isSyneNiaAdministrator() || 
						user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", user.getOrganization()));
			}else {
				if (loggedInUser.hasCorrespondingRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", submittingOrganization)) {
					return true;
				}
				else if (loggedInUser.isSyneNiaAdministrator() || 
						user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", user.getOrganization())) {
					return true;
				} 
				else if(loggedInUser.hasCorrespondingRole("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783", submittingOrganization)) {
					if(loggedInUser.hasModify((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)asset.getRegistryObject())) {
						return true;
					}
				} 
			}
		} catch (SagGeneralSecurityException e) {
			logger.error(e.getMessage(), e);
		} catch (JAXRException e) {
			logger.error(e.getMessage(), e);
		}
		return false;
	}

	private boolean checkIsAllowedForApiGateway(SyneNiaRegistryObject gatewayObject) throws JAXRException, CLLException {
		// Requires either of two roles in any organization and the gateway being registered or
		// having deployed services; because of short-circuit evaluation, the deployed-services
		// lookup runs only when the registration slot is not "true".
		return ( session.getOwner().hasRoleInAnyOrganization("uddi:d9aa6a8c-24af-11e7-9641-cedd71beb8c9") ||
				  session.getOwner().hasRoleInAnyOrganization("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590")	)
				  && (isGatewayRegistered(gatewayObject) || areAssetsDeployed(gatewayObject));
	}

	/**
	 * Objects that are not GatewayImpl count as having nothing deployed, and that false result is
	 * cached too.
	 */
	private boolean areAssetsDeployed(SyneNiaRegistryObject gatewayObject) throws CLLException {
		if(assetsDeployedToGateway == null){
			assetsDeployedToGateway = false;
			if(gatewayObject instanceof GatewayImpl){
				assetsDeployedToGateway = ((GatewayImpl)gatewayObject).getDeployedServices().size()>0;
			}			
		}		
		return assetsDeployedToGateway;
	}

	/**
	 * Registered only if the slot exists, has values, and its first value equals the string "true"
	 * exactly; a missing slot or an empty value list gives false.
	 */
	private boolean isGatewayRegistered(SyneNiaRegistryObject gatewayObject) throws JAXRException, CLLException {
		RegistryObject gatewayRegObj = (RegistryObject)gatewayObject.getRegistryObject();
		Slot slot = gatewayRegObj.getSlot("{http://namespaces.SyneNia.com/Schema}isRegistered");
		return (slot != null && RegistryUtil.isNotEmpty(slot.getValues()) &&
				slot.getValues().iterator().next().equals(Boolean.TRUE.toString()));
	}

	/**
	 * Allowed when any service of the three virtual service types has a DeployedOn association to
	 * this mediator; no role is checked here.
	 */
	private boolean checkIsAllowedForMeditor(RegistryObject mediatorObject)
			throws JAXRException, CLLException {
		
		BusinessQueryManager bqm = this.session.getConnection().getRegistryService().getBusinessQueryManager();
		final Collection virtualsAssociations = JAXRBasics.findSourceAssociations(bqm, mediatorObject, "Virtual service", "DeployedOn");
		final Collection  restVirtualAssociations = JAXRBasics.findSourceAssociations(bqm, mediatorObject, "Virtual REST service", "DeployedOn");
		final Collection  xmlVirtualAssociations = JAXRBasics.findSourceAssociations(bqm, mediatorObject, "VirtualXMLService", "DeployedOn");
		
		if (virtualsAssociations.isEmpty() && restVirtualAssociations.isEmpty() && xmlVirtualAssociations.isEmpty())
		return false;
		
		
		return true;
	}
	
	public void setForceUnpublish(boolean isForceUnpublish) {		
		this.isForceUnpublish = isForceUnpublish;
	}

}
