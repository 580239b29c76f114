/*
 * Builds the lists of CSOAction objects shown on UI screens, using the action items in the session
 * owner's configurator. Each public method loads the items under the Actions/Action path through
 * loadCSOActions and filters them by attributes such as bulk, inbox, applicable, id and
 * isAllowedForGuest. It then turns each chosen item into a fresh action by reflection in
 * getCSOAction. Fixed screen lists are put together by id through getAction, and
 * getSingleObjectActions reorders its result by the group order configured under ActionGroups. The
 * configurator and the governance subset are cached in fields on first use and shared by later
 * calls on the same instance.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.ActionCategory;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.action.CSOActionManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class CSOActionManagerImpl implements CSOActionManager 
{	
		private static final Logger LOGGER = Logger.getLogger(CSOActionManagerImpl.class);
		private static final String EDIT_ACTION = "EditAction";
		private static final String DELETE_ACTION = "DeleteAction";
		private static final String SAVE_ACTION = "SaveAction";
		private static final String ADD_ORGANIZATION = "AddOrganizationAction";
		private static final String ADD_ASSETTYPE_ACTION = "AddAssetTypeAction";
		private static final String ADD_ATTRIBUTE_ACTION = "AddAttributeAction";
		private static final String ADD_PROFILE_ACTION = "AddProfileAction";
		private static final String EDIT_CONSUMING_TYPE_ACTION = "EditConsumingTypeAction";
		private static final String DELETE_ASSETTYPE_ACTION = "DeleteAssetTypeAction";
		private static final String SAVE_ASSETTYPE_ACTION = "SaveAssetTypeAction";
		private static final String ADD_TAXONOMY_ACTION = "AddTaxonomyAction";
		private static final String ADD_CATEGORY_ACTION = "AddCategoryAction";
		private static final String DELETE_TAXONOMY_ACTION = "DeleteTaxonomyAction";
		private static final String SAVE_LIFECYCLE_ACTION = "SaveLifecycleAction";
		private static final String SAVEDESIGNTIMEPOLICY = "SaveDesignTimePolicy";
		private static final String DELETE_LIFECYCLE_MODEL_ACTION = "DeleteLifecycleModelAction";
		private static final String PURGE_LIFECYCLE_MODEL_ACTION = "PurgeLifeCycleModelAction";
		private static final String DELETE_DESIGNTIME_POLICY_ACTION = "DeleteDesignTimePolicyAction";
		private static final String NEW_VERSION_DESIGNTIME_POLICY_ACTION = "DesignTimePolicyNewVersionAction";
		private static final String ASSIGN_LCM_STATE_PERMISSION_ACTION = "AssignLcmStatePermissionAction";
		private static final String LCM_NEW_VERSION_ACTION = "LCMNewVersionAction";
		private static final String ASSIGN_POLICY_PERMISSION = "AssignPolicyPermissionAction";
		private static final String DEACTIVATE_POLICY_ACTION = "DeactivatePolicyAction";
		private static final String ACTIVATE_POLICY_ACTION = "ActivatePolicyAction";
		private static final String EXPORT_ACTION = "Export";
		private static final String RUN_NOW_POLICY_ACTION = "DesignTimePolicyRunNowAction"; 
		/**
		 * Ids of organization administration actions, matched against CSOAction.getId(); non-guest
		 * single-object lists leave these out.
		 */
		private static final List<String> orgAdministrationRelatedActions = new ArrayList<String>(); 
		/**
		 * Ids kept for objects of the API-Portal schema; getAPIPortalDetailActions keeps only
		 * single-object actions whose id is in this list.
		 */
		private static final List<String> apiPortalActions = new ArrayList<String>();

		static {
			
			orgAdministrationRelatedActions.add("AddOrganizationAction");
			orgAdministrationRelatedActions.add("AddChildOrganizationAction");
			orgAdministrationRelatedActions.add("AddUserAction");
			orgAdministrationRelatedActions.add("AddGroupAction");
			orgAdministrationRelatedActions.add("AddRoleAction");
			orgAdministrationRelatedActions.add("AddToGroupAction");
			orgAdministrationRelatedActions.add("AssignUserAction");
			orgAdministrationRelatedActions.add("AssignRoleAction");
			orgAdministrationRelatedActions.add("AssignPermissionAction");
			orgAdministrationRelatedActions.add("SyncLDAPUserAction");
			
			apiPortalActions.add(EDIT_ACTION);
			apiPortalActions.add(SAVE_ACTION);
			apiPortalActions.add(DELETE_ACTION);
			apiPortalActions.add("WatchAction");
			apiPortalActions.add("UnwatchAction");
			apiPortalActions.add("AddToListAction");
			apiPortalActions.add("RemoveFromListAction");
			apiPortalActions.add("ViewReportAction");
			apiPortalActions.add("AssetNavigatorAction");
			apiPortalActions.add("Permission");
			apiPortalActions.add("NotifyConsumersAction");
			
		}
		
		private SyneNiaSession session;
		/**
		 * Fetched once for the session owner and reused by loadCSOActions and getActionGroupIDs.
		 */
		private Configurator configurator = null;
		/**
		 * Replaced on every loadCSOActions call, so it holds the most recently fetched items.
		 */
		private Collection<ConfiguratorItem> actionItems = null;
		/**
		 * Built only on the first load; later loads return early in fillGovernanceActions and keep
		 * the first subset.
		 */
		private Collection<ConfiguratorItem> governanceActions = null;
		
		public CSOActionManagerImpl(SyneNiaSession session) throws CLLException
		{
			this.session = session;
		}
		
		public List<CSOAction> getBulkActions() throws CLLException
		{
			List<CSOAction> cSOActions = new ArrayList<CSOAction>();
			loadCSOActions();
			for (ConfiguratorItem actionItem : actionItems) {
				// Boolean.parseBoolean gives false for a missing (null) attribute and for any text
				// other than "true" in any letter case.
				Boolean isBulk = Boolean.parseBoolean(actionItem.getAttributeValue("bulk"));
				Boolean isInboxAction = Boolean.parseBoolean(actionItem.getAttributeValue("inbox"));
				// An item qualifies only if it is bulk and not inbox, its applicable value is
				// neither the policy nor the design-time category, and its id is not one of the
				// three manage ids.
				if (isBulk && !isInboxAction 
								&& !isApplicableToGovernance(actionItem) 
								&& !isApplicableToDesignTime(actionItem)
								&& !isManageAction(actionItem)) {
					CSOAction cSOAction = getCSOAction(actionItem);
					boolean hasSufficientRolesOrPermissions = cSOAction.doesLoggedInUserHaveSufficientRolesOrPermissions();
					// key of the guest user
					Boolean isGuestSession = session.getOwner().getId().equals("uddi:8b1853d0-d5c2-11da-9724-d398792cda21") ? true : false;
					Boolean isGuestAccessAllowed =  Boolean.parseBoolean(actionItem.getAttributeValue("isAllowedForGuest"));
					// A non-guest needs only sufficient roles or permissions. A guest, whose owner
					// id equals the fixed key above, also needs isAllowedForGuest="true". For
					// example, a guest with permissions on an item without that attribute gets
					// nothing, because parseBoolean(null) is false.
					if (!isGuestSession && hasSufficientRolesOrPermissions) {
						cSOActions.add(cSOAction);
					} else if (isGuestSession && isGuestAccessAllowed && hasSufficientRolesOrPermissions) {
						cSOActions.add(cSOAction);
					}
				}
			}
			return cSOActions;
		}
		/**
		 * Picks the base list by the object's schema name and binds each candidate to cso before
		 * asking isAllowed, so the object decides which actions survive.
		 */
		public List<CSOAction> getSingleObjectActions(SyneNiaObject cso) throws CLLException
		{
			List<CSOAction> cSOActions = new ArrayList<CSOAction>();
			if (cso.getType().getSchemaName().equals("API-Portal")) {
				for (CSOAction csoAction : getAPIPortalDetailActions()) {
					// getAPIPortalDetailActions builds new instances on each call, so binding cso
					// here changes only these results.
					csoAction.setObjects(Collections.singleton(cso));
					if (csoAction.isAllowed()) {
						cSOActions.add(csoAction);
					}
				}
			} else {
				for (CSOAction singleObjectAction : getSingleObjectActions()) {
					singleObjectAction.setObjects(Collections.singleton(cso));
					if (singleObjectAction.isAllowed()) {
						cSOActions.add(singleObjectAction);
					}
				}
			}
			
			// Runs after either branch above. An API Gateway or Mediator object therefore gets the
			// general single-object actions plus the runtime alias unpublish action, if that
			// action allows the object.
			if ("API Gateway".equals(cso.getType().getSchemaName())) {
				for (CSOAction csoAction : getAPIGatewayActions()) {
					csoAction.setObjects(Collections.singleton(cso));
					if (csoAction.isAllowed()) {
						cSOActions.add(csoAction);
					}
				}
			}
			
			if ("Mediator".equals(cso.getType().getSchemaName())) {
				for (CSOAction csoAction : getMediatorActions()) {
					csoAction.setObjects(Collections.singleton(cso));
					if (csoAction.isAllowed()) {
						cSOActions.add(csoAction);
					}
				}
			}
			
			return cSOActions;
		}
		
		/**
		 * Returns every non-inbox action that applies to neither governance category, filtered for
		 * guest access and then reordered by configured group.
		 */
		public List<CSOAction> getSingleObjectActions() throws CLLException
		{
			List<CSOAction> cSOActions = new ArrayList<CSOAction>();
			loadCSOActions();
			for (ConfiguratorItem actionItem : actionItems) {
				Boolean isInboxAction = Boolean.parseBoolean(actionItem.getAttributeValue("inbox"));
				if (!isInboxAction && !isApplicableToGovernance(actionItem) && !isApplicableToDesignTime(actionItem)) {
					CSOAction cSOAction = getCSOAction(actionItem);
					Boolean isGuestSession = session.getOwner().getId().equals("uddi:8b1853d0-d5c2-11da-9724-d398792cda21") ? true : false;
					Boolean isGuestAccessAllowed =   Boolean.parseBoolean(actionItem.getAttributeValue("isAllowedForGuest"));
					// Example: a non-guest never gets "AddUserAction", because it is in the org
					// administration list. A guest gets it only if the item has
					// isAllowedForGuest="true". A guest never gets AddOrganizationAction, whatever
					// the attribute says.
					if (!isGuestSession && !orgAdministrationRelatedActions.contains(cSOAction.getId())) {
						cSOActions.add(cSOAction);
					} else if (isGuestSession && isGuestAccessAllowed && !cSOAction.getId().equals(ADD_ORGANIZATION))  {
						cSOActions.add(cSOAction);
					}
				}
			}
			// Actions whose group is not listed under ActionGroups are dropped at this step.
			return orderActionsBasedOnGroup(cSOActions);
		}
		
		/**
		 * Scans the items in configuration order and builds a new instance for the first item
		 * whose id matches. Returns null when none matches, and the fixed-list methods below then
		 * add that null as it is.
		 */
		@Override
		public CSOAction getAction(String actionId) throws CLLException
		{
			loadCSOActions();
			for (ConfiguratorItem actionItem : actionItems) {
				String id = actionItem.getAttributeValue("id");
				if (id.equals(actionId)) {
					return getCSOAction(actionItem);
				}
			}
			return null;
		}
		
		/**
		 * Inbox actions are returned without any permission or guest filtering.
		 */
		public List<CSOAction> getInboxActions() throws CLLException
		{
			List<CSOAction> cSOActions = new ArrayList<CSOAction>();
			loadCSOActions();
			for (ConfiguratorItem actionItem : actionItems) {
				if (isInboxAction(actionItem)) {
					CSOAction cSOAction = getCSOAction(actionItem);
					cSOActions.add(cSOAction);
				}
			}
			return cSOActions;
		}
		
		/**
		 * This and the similar methods below return their actions in the order written. Each
		 * getAction call reloads the items and creates a new instance.
		 */
		public List<CSOAction> getManageOrgsActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction(ADD_ORGANIZATION));
			csoActions.add(getAction(DELETE_ACTION));
			return csoActions;
		}
		
		public List<CSOAction> getOrgDetailActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction(EDIT_ACTION));
			csoActions.add(getAction(SAVE_ACTION));
			csoActions.add(getAction("AddChildOrganizationAction"));
			csoActions.add(getAction("AddUserAction"));
			csoActions.add(getAction("AddGroupAction"));
			csoActions.add(getAction("AddRoleAction"));
			return csoActions;
		}
		
		public List<CSOAction> getUserDetailActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction(EDIT_ACTION));
			csoActions.add(getAction(SAVE_ACTION));
			csoActions.add(getAction("AddToGroupAction"));
			csoActions.add(getAction("AssignRoleAction"));
			csoActions.add(getAction("SyncLDAPUserAction"));
			csoActions.add(getAction("ActivateUserAction"));
			csoActions.add(getAction("DeactivateUserAction"));
			return csoActions;
		}
		
		public List<CSOAction> getGroupDetailActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction(EDIT_ACTION));
			csoActions.add(getAction(SAVE_ACTION));
			csoActions.add(getAction("AssignUserAction"));
			csoActions.add(getAction("AssignRoleAction"));
			csoActions.add(getAction("SyncLDAPUserAction"));
			return csoActions;
		}
		
		public List<CSOAction> getRoleDetailActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction(EDIT_ACTION));
			csoActions.add(getAction(SAVE_ACTION));
			csoActions.add(getAction("AssignPermissionAction"));
			return csoActions;
		 }
		
		public List<CSOAction> getAPIPortalDetailActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			// Reuses the guest and org-admin filtering and the group ordering of
			// getSingleObjectActions. The two runtime alias actions are appended after the
			// filtered subset, with no filtering of their own.
			List<CSOAction> singleObjectActions = getSingleObjectActions();
			for (CSOAction csoAction : singleObjectActions) {
				if (apiPortalActions.contains(csoAction.getId())) {
					csoActions.add(csoAction);
				}
			}
			csoActions.add(getAction("RuntimeAliasesPublishAction"));
			csoActions.add(getAction("RuntimeAliasesUnPublishAction"));
			return csoActions;
		}
	
		public List<CSOAction> getAPIGatewayActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction("RuntimeAliasesUnPublishAction"));
			return csoActions;
		}

		public List<CSOAction> getMediatorActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction("RuntimeAliasesUnPublishAction"));
			return csoActions;
		}

		/**
		 * Must run before any read of actionItems or governanceActions. Every public method that
		 * reads them calls it first.
		 */
		private void loadCSOActions() throws CLLException
		{
			if (configurator == null) {
				configurator = session.getConfigurator(session.getOwner());
			}
			
			Collection<ConfiguratorItem> items = configurator.getItems("/GUIConfiguration/CLLConfigurations/Actions/Action");
			// Only a null result is rejected. An empty collection is accepted and leads to empty
			// lists.
			if (items != null) {
				actionItems = items;
				fillGovernanceActions(actionItems);
			} else {
				throw new ActionException(new CLLMessage("INMCLE0102", session.getOwnerLocale(), new Object[] { "/GUIConfiguration/CLLConfigurations/Actions/Action" }));
			}
		}
		
		/**
		 * Keeps the items whose applicable value is the policy category. They are later read by
		 * getManageGovernanceRulesActions.
		 */
		private void fillGovernanceActions(Collection<ConfiguratorItem> configuratorItems) {
			if (null != this.governanceActions) {
				return;
			}
			this.governanceActions = new ArrayList<ConfiguratorItem>(configuratorItems.size());
			for (Iterator<ConfiguratorItem> iterator = configuratorItems.iterator(); iterator.hasNext();) {
				ConfiguratorItem configuratorItem = iterator.next();
				if (isApplicableToGovernance(configuratorItem)) {
					this.governanceActions.add(configuratorItem);
				}
			}
		}


		/**
		 * A missing applicable attribute counts as not governance. The null check is needed
		 * because the category name is compared with equals.
		 */
		private boolean isApplicableToGovernance(ConfiguratorItem configuratorItem) {
			String applicableTo = configuratorItem.getAttributeValue("applicable");
			return (applicableTo != null && ActionCategory.POLICY.getName().equals(applicableTo));
		}
		
		private static boolean isApplicableToDesignTime(ConfiguratorItem configuratorItem) {
			String applicableTo = configuratorItem.getAttributeValue("applicable");
			return (applicableTo != null && ActionCategory.DESIGNTIME.getName().equals(applicableTo));
		}
		
		private boolean isBulkAction(ConfiguratorItem configuratorItem){
			String isBulk = configuratorItem.getAttributeValue("bulk");
			return Boolean.parseBoolean(isBulk);
		}
		
		/**
		 * Each call makes a new instance, so setObjects on one result never touches another. The
		 * configured class must have a public constructor taking (SyneNiaSession,
		 * ConfiguratorItem). Any failure is thrown as INMCLE0441, wrapping an INMCLE0101 that
		 * names the class.
		 */
		@SuppressWarnings("unchecked")
		private CSOAction getCSOAction(ConfiguratorItem actionItem) throws CLLException
		{
			String className = actionItem.getAttributeValue("class");
			try
			{
				Class clazz = Class.forName(className);
				Class argTypes[] = new Class[2];
				argTypes[0] = SyneNiaSession.class;
				argTypes[1] = ConfiguratorItem.class;
				
				Object args[] = new Object[2];
				args[0] = session;
				args[1] = actionItem;
				
				Constructor constructor = clazz.getConstructor(argTypes);
				return (CSOAction)constructor.newInstance(args);
			}
			catch (Exception e)
			{
				LOGGER.debug("ACTION_FAILED_TO_INITIALIZE ", e);
				ActionException ae = new ActionException(new CLLMessage("INMCLE0101", session.getOwnerLocale(), new Object[] { className }), e);
				throw new ActionException(new CLLMessage("INMCLE0441", session.getOwnerLocale(), new Object[] {}), ae);
			}
		}
		/**
		 * These three ids are excluded only from bulk actions; getManageTaxonomiesActions and the
		 * asset type lists fetch them directly by id.
		 */
		private boolean isManageAction(ConfiguratorItem actionItem){
			String actionId = actionItem.getAttributeValue("id");
			return DELETE_TAXONOMY_ACTION.equals(actionId) || DELETE_ASSETTYPE_ACTION.equals(actionId)
							|| SAVE_ASSETTYPE_ACTION.equals(actionId);
		}
		
		private boolean isInboxAction(ConfiguratorItem actionItem){
			String isInbox = actionItem.getAttributeValue("inbox");
			if(isInbox != null && Boolean.parseBoolean(isInbox)) {
				return true;
			}
			return false;
		}
		
		/**
		 * Only bulk governance items are considered. Each one is instantiated before its id is
		 * known, because the id comes from the action object rather than from the item.
		 */
		public List<CSOAction> getManageGovernanceRulesActions() throws CLLException {
			List<CSOAction> governanceRulesActions = new ArrayList<CSOAction>();
			loadCSOActions();
			for (Iterator<ConfiguratorItem> iterator = this.governanceActions.iterator(); iterator.hasNext();) {
				ConfiguratorItem configuratorItem = iterator.next();
				if (!isBulkAction(configuratorItem)) {
					continue;
				}
				CSOAction goveranceBulkAction = getCSOAction(configuratorItem);
				String actionId = goveranceBulkAction.getId();
				// The four listed ids must also pass isAllowed before the permission check; every
				// other governance bulk action needs only sufficient roles or permissions.
				boolean isManageGovernanceAction = actionId.equals("AddGateway") 
						|| actionId.equals("RuntimePolicyAction") 
						|| actionId.equals("RuntimeAliasAction")
						|| actionId.equals("SyncConsumerRuntimeAction");
				if (isManageGovernanceAction) {
					if (goveranceBulkAction.isAllowed()) {
						boolean hasSufficientRolesOrPermissions = goveranceBulkAction.doesLoggedInUserHaveSufficientRolesOrPermissions();
						if (hasSufficientRolesOrPermissions)
							governanceRulesActions.add(goveranceBulkAction);
					}
				} else {
					boolean hasSufficientRolesOrPermissions = goveranceBulkAction.doesLoggedInUserHaveSufficientRolesOrPermissions();
					if (hasSufficientRolesOrPermissions)
						governanceRulesActions.add(goveranceBulkAction);
				}
			}
			return governanceRulesActions;
		}
		
		/**
		 * The LinkedHashSet keeps the configured order and drops repeats, so group ids g1, g2, g1
		 * give [g1, g2].
		 */
		public Set<String> getActionGroupIDs() throws CLLException {
	        if (configurator == null) {
	            configurator = session.getConfigurator(session.getOwner());
	        }
	        Set<String> actionGroupIDs = new LinkedHashSet<String>();
	        Collection<ConfiguratorItem> items = configurator.getItems("/GUIConfiguration/CLLConfigurations/ActionGroups/Action");
	        for (ConfiguratorItem item : items) {
	            actionGroupIDs.add(item.getAttributeValue("groupid"));
	        }
	        return actionGroupIDs;
	    }
		
		/**
		 * Groups actions by getGroup() in the order they arrive, then emits the groups in the
		 * order of getActionGroupIDs. Example: actions A(g2), B(g1), C(g2), D(g3) with configured
		 * groups [g1, g2] give B, A, C. D is left out because g3 is not configured.
		 */
		private List<CSOAction> orderActionsBasedOnGroup(List<CSOAction> cSOActions) throws ActionException, CLLException {
			Map<String, List<CSOAction>> actionMap = new LinkedHashMap<String, List<CSOAction>>();
			for (CSOAction action : cSOActions) {
				LOGGER.debug("Action Id: " + action.getId());
				String groupName = action.getGroup();
				List<CSOAction> actionsList = actionMap.get(groupName);
				if(actionsList == null) {
					actionsList = new ArrayList<CSOAction>();
					actionMap.put(groupName, actionsList);
				}
				actionsList.add(action);
			}
			Map<String, List<CSOAction>> orderedActionMap = new LinkedHashMap<String, List<CSOAction>>();
			try {
				Set<String> actionGroupIDs = getActionGroupIDs();
				for (String id : actionGroupIDs) {
					// A configured group with no actions maps to null here, and the null check
					// below skips it.
					orderedActionMap.put(id, actionMap.get(id));
				}
			} catch (CLLException e) {
				// The caught exception is only logged, as text joined to the message; the thrown
				// ActionException does not chain it.
				LOGGER.error("Error while fetching ActionGroups" + e);
				throw new ActionException(new CLLMessage("INMCLE0102", session.getOwnerLocale(),
						new Object[] { "/GUIConfiguration/CLLConfigurations/Actions/Action" }));
			}
			List<CSOAction> orderedActionList = new ArrayList<CSOAction>();
			for (List<CSOAction> actions : orderedActionMap.values()) {
				if(actions!=null) {
					orderedActionList.addAll(actions);
				}
			}
			return orderedActionList;
		}
		
		public List<CSOAction> getManageTaxonomiesActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction(ADD_TAXONOMY_ACTION));
			csoActions.add(getAction(DELETE_TAXONOMY_ACTION));
			csoActions.add(getAction(EXPORT_ACTION));
			return csoActions;
		}
		
		public List<CSOAction> getEditTaxonomyActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction(ADD_CATEGORY_ACTION));
			csoActions.add(getAction(SAVE_ACTION));
			return csoActions;
		}
		
		public List<CSOAction> getManageAssetTypesActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction(ADD_ASSETTYPE_ACTION));
			csoActions.add(getAction(DELETE_ASSETTYPE_ACTION));
			csoActions.add(getAction(EXPORT_ACTION));
			return csoActions;
		}
		
		public List<CSOAction> getEditAssetTypeActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction(ADD_ATTRIBUTE_ACTION));
			csoActions.add(getAction(ADD_PROFILE_ACTION));
			csoActions.add(getAction(EDIT_CONSUMING_TYPE_ACTION));
			csoActions.add(getAction(SAVE_ASSETTYPE_ACTION));
			return csoActions;
		}
		
		public List<CSOAction> getAddLifecycleActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction(SAVE_LIFECYCLE_ACTION));
			return csoActions;
		}
		
		/**
		 * Design-time items must be allowed, pass the role or permission check and be bulk. Export
		 * is appended at the end in every case, even when actionItems is empty.
		 */
		public Collection<CSOAction> getManageDesignTimeGovernanceActions() throws CLLException {
			Collection<CSOAction> designTimeGovernanceActions = new ArrayList<CSOAction>();
			loadCSOActions();
			if (RegistryUtil.isNotEmpty(actionItems)) {
				for (ConfiguratorItem item : actionItems) {
					if (isApplicableToDesignTime(item)) {
						CSOAction csoAction = getCSOAction(item);
						if (csoAction.isAllowed() && csoAction.doesLoggedInUserHaveSufficientRolesOrPermissions()) {
							if (isBulkAction(item)) {
								designTimeGovernanceActions.add(csoAction);
							}
						}
					}
				}
			}
			// Fetched separately by id, so Export comes without the isAllowed and permission
			// checks applied to the loop's actions.
			designTimeGovernanceActions.add(getAction(EXPORT_ACTION));
			return designTimeGovernanceActions;
		}
		
		public List<CSOAction> getLifecycleModelDetailActions() throws CLLException
		{
			List<CSOAction> csoActions = new ArrayList<CSOAction>();
			csoActions.add(getAction(SAVE_LIFECYCLE_ACTION));
			csoActions.add(getAction(DELETE_LIFECYCLE_MODEL_ACTION));
			csoActions.add(getAction(ASSIGN_LCM_STATE_PERMISSION_ACTION));
			csoActions.add(getAction(LCM_NEW_VERSION_ACTION));
			csoActions.add(getAction(PURGE_LIFECYCLE_MODEL_ACTION));
			return csoActions;
		}
	
	/**
	 * Returns the seven design-time policy actions in the fixed order written. Like the other
	 * fixed lists, an id with no configured item adds null.
	 */
	public List<CSOAction> getDesignTimePolicyModifierActions() throws CLLException
		{
			 List<CSOAction> csoActions = new ArrayList<CSOAction>();
			 csoActions.add(getAction(SAVEDESIGNTIMEPOLICY));
			 csoActions.add(getAction(DELETE_DESIGNTIME_POLICY_ACTION));
			 csoActions.add(getAction(NEW_VERSION_DESIGNTIME_POLICY_ACTION));
			 csoActions.add(getAction(ASSIGN_POLICY_PERMISSION));
			 csoActions.add(getAction(DEACTIVATE_POLICY_ACTION));
			 csoActions.add(getAction(ACTIVATE_POLICY_ACTION));
			 csoActions.add(getAction(RUN_NOW_POLICY_ACTION));
			 return csoActions;
		}
}
