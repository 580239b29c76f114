/*
 * Drives a multi-step wizard that creates or edits a run-time policy and can then publish matching
 * assets to gateways. executeNextStep moves currentState from INITIAL, where it loads the first
 * selected object's policy or creates a new RUN_TIME one, through policy details to policy
 * actions. configurePolicyActions then ends the wizard for a create, or moves on to
 * DEPLOY_ALIASES. There, deployAliases saves the policy, sets its lifecycle state and may hand off
 * to a PublishActionImpl. Most getters and setters read or write runtimePolicy directly, so they
 * depend on the INITIAL step having run. The asset search runs fresh on each call and its result
 * is not kept.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.exceptions.LockNotAvailableException;
import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.zallador.synenia.api.activity.impl.ActivityService;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.runtime.ManageRuntimePolicyAction;
import com.zallador.synenia.api.csom.action.runtime.PublishAction;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.attribute.impl.CommonAttributeImpl;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.impl.LCMStateImpl;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionInstance;
import com.zallador.synenia.api.csom.policy.MessageFlow;
import com.zallador.synenia.api.csom.policy.MessageFlowStep;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.csom.policy.PolicyActionTree;
import com.zallador.synenia.api.csom.policy.PolicyType;
import com.zallador.synenia.api.csom.policy.impl.ManageGovernanceRulesUtil;
import com.zallador.synenia.api.csom.policy.impl.PolicyActionsTreeImpl;
import com.zallador.synenia.api.csom.policy.impl.PolicyImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class ManageRuntimePolicyActionImpl extends CSOActionImpl
		implements
			ManageRuntimePolicyAction {
	private static final Logger logger = Logger
			.getLogger(ManageRuntimePolicyActionImpl.class);
	/**
	 * Set only by publish(). Until then, getFailedDeploymentMessages returns an empty map and
	 * getProgress returns 0.
	 */
	private PublishAction publishAction;
	
	/**
	 * Cache for getApplicableTypes. It is refilled whenever it is null or empty.
	 */
	private Collection<SyneNiaRegistryObjectType> applicableTypes;
	/**
	 * Gateways the caller chose through setGateways. When this is null or empty, deployAliases
	 * skips publishing.
	 */
	private Collection<Gateway> selectedTargets;

	/**
	 * Set by the caller. configurePolicyActions fails when it is null. getMessageFlow reads the
	 * policy's own flow, not this field.
	 */
	private MessageFlow messageFlow;
	
	private Policy runtimePolicy;
	/**
	 * When true, configurePolicyActions saves the policy and ends the wizard instead of going on
	 * to DEPLOY_ALIASES.
	 */
	private boolean isCreate = false;
	/**
	 * When true, deployAliases only saves the policy and sets its lifecycle state, without
	 * publishing.
	 */
	private boolean isActivate = false;
	
	/**
	 * Fetched from the session on the first getApplicableGateways call and reused after that.
	 */
	private DeploymentManager deploymentManager = null;

	public ManageRuntimePolicyActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	@Override
	public String executePreviousStep() throws CLLException {
		switch (currentState) {
			case CONFIGURE_POLICY_ACTIONS :
				currentState = ActionStateEnum.CONFIGURE_POLICY_DETAILS;
				break;
			case DEPLOY_ALIASES :
					currentState = ActionStateEnum.CONFIGURE_POLICY_ACTIONS;
				break;
			default :
				break;
		}
		return currentState.getValue();
	}
	

	@Override
	public String executeNextStep() throws CLLException {
		String id = null;
		switch (currentState) {
			// configurePolicyActions sets the next state itself, or throws and leaves the state as
			// it was.
			case CONFIGURE_POLICY_ACTIONS :
				configurePolicyActions();
				break;
			case DEPLOY_ALIASES :
				// deployAliases changes the state only when it publishes, to
				// SHOW_DEPLOYMENT_STATUS. Otherwise the state stays DEPLOY_ALIASES.
				deployAliases();
				break;
			case INITIAL :
				// When objects are selected, only the first one's id is used to load an existing
				// policy. When none are selected, a new run-time policy is created for this
				// wizard.
				if (!RegistryUtil.isEmpty(csObjects)) {
					id = csObjects.iterator().next().getId();
					runtimePolicy = session.getSyneNiaObjectManager()
							.getPolicy(id);
				} else {
					runtimePolicy = session.getSyneNiaObjectManager()
							.createPolicy(PolicyType.RUN_TIME);
				}
				currentState = ActionStateEnum.CONFIGURE_POLICY_DETAILS;
				break;

			case CONFIGURE_POLICY_DETAILS :
				currentState = ActionStateEnum.CONFIGURE_POLICY_ACTIONS;
				break;
			default :
				break;
		}
		return currentState.getValue();
	}


	/**
	 * Tries to lock the policy's registry object on the session connection, unless the object
	 * already reports itself locked. Returns true only when LockNotAvailableException shows the
	 * lock is held elsewhere. It returns false both when the lock was obtained here and when the
	 * object was already locked. Other JAXR failures become INMCLE0050.
	 */
	private boolean lock() throws CLLException {
		boolean isLocked = false;
		if (!((SyneNiaRegistryObjectImpl) runtimePolicy).isLocked()) {
			try {
				((SyneNiaSessionImpl) session).getConnection().lock(
						Arrays.asList(((SyneNiaRegistryObjectImpl) runtimePolicy).getRegistryObject()),
						Arrays.asList("n"));
			} catch (LockNotAvailableException e) {
				isLocked = true;
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e,
						new Object[]{"lock"});
			}
		}
		return isLocked;
	}



	/**
	 * Saves the policy first, then moves it to the lifecycle state of the registry object with the
	 * fixed key below. An LCMException becomes INMCLE0051 with the owner locale.
	 */
	private void deployAliases() throws CLLException {
		runtimePolicy.save();
		LCMState prodcutionState = (LCMState) session.getSyneNiaObjectManager()
				.getObject("uddi:d14dc959-14f2-11dd-860f-ab4a1ad07007");
		LCMRuntimeManager lcmRuntimeManager = ((SyneNiaSessionImpl) session)
				.getLCMRuntimeManager();
		try {
			lcmRuntimeManager.setLCState((RegistryObject) runtimePolicy.getRegistryObject(),
					((LCMStateImpl)prodcutionState).getLCState());
		} catch (LCMException e) {
			throw CLLException.createCLLException("INMCLE0051", e,
					new Object[]{session.getOwnerLocale(), "LCMState"});
		}
		// Publish only when this is not an activation and there are deployed assets.
		if (!isActivate && !RegistryUtil.isEmpty(getAliases())) {
			// do nothing if the user has not chosen any gateways.
			if (!RegistryUtil.isEmpty(selectedTargets)) {
				// publish() repeats the asset search rather than reusing the result checked above.
				publish();
			}
		}
	}
	
	/**
	 * Drives a fresh PublishActionImpl through two steps in a fixed order: aliases are set before
	 * its first executeNextStep and gateways before its second. Afterwards this wizard shows
	 * deployment status, which getProgress and getFailedDeploymentMessages read from the kept
	 * publishAction.
	 */
	private void publish() throws CLLException {
		logger.debug("Publishing the Assets");
		publishAction = new PublishActionImpl(session);
		publishAction.setSelectedAliases(findDeployedAssets());
		publishAction.executeNextStep();
		publishAction.setGateways(selectedTargets);
		publishAction.executeNextStep();
		currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
		logger.info("Current State of Publish Action:"+ publishAction.getCurrentState());
	}


	/**
	 * Flattens the policy action instances of every message-flow step, in step order, into one
	 * list for the policy. A null flow fails with INMCLE0342, and a flow whose steps hold no
	 * actions fails with INMCLE0341. In both cases the state is left unchanged.
	 */
	private void configurePolicyActions() throws CLLException {
			if (messageFlow != null) {
				List<SyneNiaPolicyActionInstance> list = new ArrayList<SyneNiaPolicyActionInstance>();
				for (MessageFlowStep msgFlowStep : messageFlow
						.getMessageFlowSteps()) {
					list.addAll(msgFlowStep.getPolicyActionInstances());
				}
				if (!list.isEmpty()) {
					runtimePolicy.setPolicyActions(list);
					// Save if the policy actions are configured only for policy
					// create. Not for activation apply
					if (isCreate) {
						runtimePolicy.save();
						currentState = ActionStateEnum.COMPLETED;
					} else {
						currentState = ActionStateEnum.DEPLOY_ALIASES;
					}
				} else {
					CLLMessage message = new CLLMessage("INMCLE0341",
							session.getOwnerLocale(), new Object[]{});
					throw new CLLException(message);
				}
			} else {
				CLLMessage message = new CLLMessage("INMCLE0342",
						session.getOwnerLocale(), new Object[]{});
				throw new CLLException(message);
			}
	}

	/**
	 * Searches the policy's applicable types and combines three kinds of condition. The policy
	 * constraints come first, then a condition whose values are every gateway the deployment
	 * manager knows, on the Service relationship attribute with the fixed key. A non-global policy
	 * also gets an Equals condition on the submitting organization. When there are no gateways, no
	 * search runs and an empty list is returned.
	 */
	private List<SyneNiaRegistryObject> findDeployedAssets()
			throws CLLException {
		CSOSearch deployedAssetsSearch = session
				.getSyneNiaObjectSearchManager().createSearch();

		CSOSearchScope scope = session.getSyneNiaObjectSearchManager()
				.createSearchScope(getSelectedTypes());
		deployedAssetsSearch.setSearchScopes(Collections.singletonList(scope));

		CSOSearchConditionManager csoConditionManager = session
				.getSyneNiaObjectConditionManager();
		Collection<CSOSearchCondition> selectedConditions = new ArrayList<CSOSearchCondition>();
		selectedConditions.addAll(runtimePolicy.getPolicyConstraints());

		// Add associated gateway condition.
		List<Gateway> targets = getApplicableGateways();
		if (null != targets && !targets.isEmpty()) {
			CSOSearchCondition associationCondition = csoConditionManager
					.createCondition("ComparisonCondition");
			associationCondition
					.setAttribute(getRelationshipAttribute(
							session,
							"uddi:41a21549-3ef8-11e4-8001-dbb0af392b20"));
			associationCondition.setValues(getApplicableGateways());
			selectedConditions.add(associationCondition);

			if (!runtimePolicy.isGlobal()) {
				// Add orgCondition
				CSOSearchCondition orgCondition = csoConditionManager
						.createCondition("ComparisonCondition");
				orgCondition.setAttribute(
						CommonAttributeImpl.getCommonAttribute(
								"{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization"));
				orgCondition.setOperator(Operator.Equals);
				orgCondition.setValues(Collections
						.singletonList(runtimePolicy.getOrganization()));
				selectedConditions.add(orgCondition);
			}
			
			deployedAssetsSearch.setConditions(selectedConditions);
			List<SyneNiaRegistryObject> assets = new ArrayList<SyneNiaRegistryObject>();
			CSOSearchResult result = deployedAssetsSearch.execute();
			Iterator<SyneNiaObject> assetsItertor = result.iterator();
			while (assetsItertor.hasNext()) {
				assets.add((SyneNiaRegistryObject) assetsItertor.next());
			}
			return assets;
		} else {
			return new ArrayList<SyneNiaRegistryObject>();
		}

	}

	/**
	 * Scans the attributes of the type named "Service" and returns the first RelationShipAttribute
	 * with the given key, or null when none matches.
	 */
	private RelationShipAttribute getRelationshipAttribute(
			SyneNiaSession usersession, String attributeKey)
			throws CLLException {
		RelationShipAttribute attr = null;
			SyneNiaObjectType serviceType = usersession.getSyneNiaObjectTypeManager()
					.getType("Service");
			Collection<SyneNiaObjectAttribute> attributes = serviceType
					.getAttributes();


			for (SyneNiaObjectAttribute attribute : attributes) {
				if (attribute instanceof RelationShipAttribute
						&& ((RelationShipAttribute) attribute)
								.getAttributeKey().equals(attributeKey)) {
					attr = (RelationShipAttribute) attribute;
					break;
				}
			}

		return attr;
	}
	
	/**
	 * These pass straight through to runtimePolicy. They throw a NullPointerException if called
	 * before executeNextStep has left INITIAL.
	 */
	public void setSelectedTypes(Collection<SyneNiaRegistryObjectType> selectedTypes)
			throws CLLException {
		runtimePolicy.setApplicableTypes(selectedTypes);
	}

	public void setConditions(Collection<CSOSearchCondition> constraints)
			throws CLLException {
		runtimePolicy.setConditions(constraints);
	}

	public void setOrganization(Organization organization) throws CLLException {
		runtimePolicy.setOrganization(organization);
	}

	public Organization getOrganization() throws CLLException {
		return runtimePolicy.getOrganization();
	}

	public void setGlobal(boolean isGlobal) throws CLLException {
		runtimePolicy.setGlobal(isGlobal);
	}

	public boolean isGlobal() throws CLLException {
		return runtimePolicy.isGlobal();
	}

	/**
	 * Returns an empty tree when the policy has no applicable types. Otherwise it copies those
	 * types into a list of object types and limits the tree to run-time policy actions.
	 */
	public PolicyActionTree getPolicyActionTree() throws CLLException {
		PolicyActionTree policyActionTree = new PolicyActionsTreeImpl(session);
		if (RegistryUtil.isEmpty(runtimePolicy.getApplicableTypes())) {
			return policyActionTree;
		} else {
			Collection<SyneNiaObjectType> assetTypes = new ArrayList<SyneNiaObjectType>();
			for (SyneNiaObjectType objectType : runtimePolicy.getApplicableTypes()) {
				assetTypes.add(objectType);	
			}
			policyActionTree.setObjectTypes(assetTypes);
			((PolicyActionsTreeImpl) policyActionTree).setShowOnlyRuntimePolicyActions(true);
	        return policyActionTree;
		}
	}

	public void setMessageFlow(MessageFlow messageFlow) {
		this.messageFlow = messageFlow;
	}

	public MessageFlow getMessageFlow() throws CLLException {
		return ((PolicyImpl)runtimePolicy).getMessageFlow();
	}
	
	public void setCreate(boolean create) {
		isCreate = create;
	}
	
	public void setActivate(boolean activate) {
		isActivate = activate;
	}

	/**
	 * Loads the virtual types from ManageGovernanceRulesUtil once and caches them. An empty result
	 * is looked up again on the next call.
	 */
	public Collection<SyneNiaRegistryObjectType> getApplicableTypes()
			throws CLLException {
		if (RegistryUtil.isEmpty(applicableTypes)) {
			ManageGovernanceRulesUtil rulesUtil = new ManageGovernanceRulesUtil(
					session);
			applicableTypes = rulesUtil.getVirtualTypes();
		}
		return applicableTypes;
	}
	
	public Collection<SyneNiaRegistryObjectType> getSelectedTypes() throws CLLException {
		return runtimePolicy.getApplicableTypes();
	}
	
	public Collection<CSOSearchCondition> getSelectedConditions()
			throws CLLException {
		return runtimePolicy.getPolicyConstraints();
	}

	public Collection<SyneNiaObjectAttribute> getApplicableAttributes()
			throws CLLException {
		return CommonAttributeImpl.getPolicyConstraintAttributes(session
				.getOwnerLocale());
	}

	@Override
	public boolean isAllowed() throws CLLException {
		boolean isAllowed = false;
		try {
			boolean isRunTimeAllowed = CLLUtil.isRunTimeEnforcementEnabled();
			if (isRunTimeAllowed) {
				UserImpl user = (UserImpl) session.getOwner();
				boolean hasRuntimeProviderRole = user.hasRole("uddi:eb049b8f-feac-11e2-986f-a9718c60fb7d",
						user.getOrganization());
				boolean orgAdmin = user.hasRole(
						"uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590",
						user.getOrganization());
				isAllowed = hasRuntimeProviderRole
						|| user.isSyneNiaAdministrator() || orgAdmin;
			}
			return isAllowed;
		} catch (Exception e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0138",
					loggedinUserLocale, new Object[]{getId()});
			throw new ActionException(msgObject, e);
		}
	}


	@Override
	public boolean isApplicable() throws CLLException {
		return true;
	}

	/**
	 * Offers no finishing shortcut and returns null instead of a state value.
	 */
	@Override
	public String finishAllSteps() throws CLLException {
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		try {
			((SyneNiaSessionImpl) session).getConnection().rollback();
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0143",
					loggedinUserLocale, new Object[]{getId()});
			throw new ActionException(msgObject, e);
		}
		currentState = ActionStateEnum.COMPLETED;
		return currentState.getValue();
	}

	public String getPolicyName() throws CLLException {
		return runtimePolicy.getName();
	}

	public void setPolicyName(String policyName) throws CLLException {
		runtimePolicy.setName(policyName);
	}

	public String getDescription() throws CLLException {
		return runtimePolicy.getDescription();
	}

	public void setDescription(String policyDesc) throws CLLException {
		runtimePolicy.setDescription(policyDesc);
		
	}
	
	/**
	 * Reads the display version, while setVersion below writes the user version.
	 */
	public String getVersion() throws CLLException {
		return runtimePolicy.getDisplayVersion();
	}
	
	public void setVersion(String version) throws CLLException {
		runtimePolicy.setUserVersion(version);
	}

	/**
	 * Needs one of two role keys in the user's organization, or administrator rights, plus at
	 * least one gateway. Because of short-circuiting, the gateway query runs only when the role
	 * check passed. Exceptions become INMCLE0138.
	 */
	public boolean isUserCanPublish() throws CLLException {
		boolean isUserCanPublish = false;
		try {
			UserImpl user = (UserImpl)session.getOwner();
			isUserCanPublish =  user.hasRole("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783",user.getOrganization()) 
								|| user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590",user.getOrganization())
								|| user.isSyneNiaAdministrator();
			isUserCanPublish = isUserCanPublish && !(RegistryUtil.isEmpty(getApplicableGateways()));
			return isUserCanPublish;
		} catch (Exception e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0138",
					loggedinUserLocale, new Object[]{getId()});
			throw new ActionException(msgObject, e);
		}
	}
	
	public List<Organization> getApplicableOrganizations() throws CLLException {
		return new ActivityService(session).getApplicableOrganizationsForCreatePolicy();
	}

	/**
	 * Reuses the deployment manager but asks it for the gateway list on every call.
	 */
	public List<Gateway> getApplicableGateways() throws CLLException {
		if (deploymentManager == null) {
			deploymentManager = session.getDeploymentManager();
		}
		return deploymentManager.getGateways();
	}
	
	public void setGateways(Collection<Gateway> targetsForDeployment) {
		selectedTargets = targetsForDeployment;
	}
	
	public Map<Gateway, String> getFailedDeploymentMessages()
			throws CLLException {
		Map<Gateway, String> deployMessage = new HashMap<Gateway, String>();
		if (publishAction != null) {
			deployMessage = publishAction.getFailedDeploymentMessages();
		}
		return deployMessage;
	}

	public int getProgress() throws CLLException {
		int progress = 0;
		if (publishAction != null) {
			progress = publishAction.getProgress();
		}
		return progress;
	}

	/**
	 * Runs the full deployed-asset search on each call.
	 */
	public Collection<? extends SyneNiaObject> getAliases()
			throws CLLException {
		return findDeployedAssets();
	}
	
	/**
	 * Only administrators may create global policies. Security or JAXR failures are wrapped as
	 * INMCLE0138.
	 */
	public boolean canCreateGlobalPolicy() throws CLLException {
		try{
			return session.getOwner().isSyneNiaAdministrator();
		} catch (SagGeneralSecurityException | JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0138", loggedinUserLocale, new Object[]{getId()});
			throw new CLLException(msgObject,e);
		}
	}
	
	/**
	 * Editing is off when no policy is loaded, or when its current lifecycle state is either of
	 * the two fixed state keys. Otherwise it needs modify rights and a policy that is not locked.
	 */
	public boolean isEditEnabled() throws CLLException {
		boolean isEditEnabled = false;
		if (runtimePolicy != null){
			LCMStateAssignment lcmStateAssignment = runtimePolicy.getLCMAssignment();
			LCMState lcmState = lcmStateAssignment.getCurrentState();
			if(lcmState.getId().equals("uddi:d14dc959-14f2-11dd-860f-ab4a1ad07007") || lcmState.getId().equals("uddi:d15e6b29-14f2-11dd-860f-ba7198841c3a")){
				isEditEnabled = false;
			}else{
				logger.debug("can modify:" + loggedinUser.canModify(runtimePolicy));
				logger.debug("isLocked:"+((SyneNiaRegistryObjectImpl) runtimePolicy).isLocked());
				isEditEnabled = loggedinUser.canModify(runtimePolicy) && !(((SyneNiaRegistryObjectImpl) runtimePolicy).isLocked());
			}
		}
		// Because && short-circuits, lock() runs only when editing would be allowed, so a true
		// result also takes a lock on the policy here. A lock held elsewhere turns the result to
		// false.
		isEditEnabled =  isEditEnabled && !lock();
		logger.debug("isEditEnabled:"+isEditEnabled);
		return isEditEnabled;
	}

}
