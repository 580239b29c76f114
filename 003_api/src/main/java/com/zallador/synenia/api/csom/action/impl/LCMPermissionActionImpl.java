package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.LCMPermissionAction;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * Two-step action: INITIAL, then SHOW_PERMISSIONS, then COMPLETED. Permissions written onto
 * LCMState objects in between are persisted only by lcm.save() in the second step.
 */
@SuppressWarnings("serial")
public class LCMPermissionActionImpl extends CSOActionImpl implements LCMPermissionAction {
    private Logger logger = Logger.getLogger(LCMPermissionActionImpl.class);
    private LCM lcm;
    /**
     * Initialization constructor
     * @param session - Used in setting the permissions of Lifecycle Model operation.
     */
    public LCMPermissionActionImpl(SyneNiaSession session) throws CLLException {
        super(session);
    }

    /**
     * Initialization constructor
     * @param session - Used in setting the permissions of Lifecycle Model operation.
     * @param actionItem - A Configurator item suitable for driving the set permissions action interactively.
     */
    public LCMPermissionActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
        super(session, actionItem);
    }

    /**
     *  Returns a map of 'state permissions' for the lifecycle model object on which the action is being applied.
     *  Where the map's keys are the set of SyneNia User or Group objects that have permissions on at least one of the Lifecycle Model's states
     *  and the map's values are collections of LCMStates that the keys users or groups can view. For each key within the map, the value is a
     *  collection of all the states for which it has permissions.
     * @return a map that maps the user or group to all the states in the lifecycle model that it is permitted the view
     * @throws CLLException on failure to retrieve the state permissions.
     */
    public Map<SyneNiaRegistryObject, Collection<LCMState>> getStatePermissions() throws CLLException{
        // Requires lcm to have been set through setLCModel. Keys keep the order in which they are
        // first met while walking the states. Example: A permits u1 and g1, B permits u1, which
        // gives {u1:[A,B], g1:[A]}. Users who hold no state permission do not appear.
        LinkedHashMap<SyneNiaRegistryObject, Collection<LCMState>> statePermissions = new LinkedHashMap<SyneNiaRegistryObject, Collection<LCMState>>();
        Collection<LCMState> allStates = this.lcm.getAllStates();

        for (LCMState lcmState: allStates) {

            Collection<SyneNiaRegistryObject> permissions = lcmState.getPermissions();
            Iterator<SyneNiaRegistryObject> iterator = permissions.iterator();

            while (iterator.hasNext()) {
                SyneNiaRegistryObject userOrGroupObj = iterator.next();

                // Merging depends on equals and hashCode of the registry objects.
                if (statePermissions.containsKey(userOrGroupObj)) {
                    Collection<LCMState> existingStates = statePermissions.get(userOrGroupObj);
                    existingStates.add(lcmState);
                } else {
                    Collection<LCMState> states = new ArrayList<LCMState>();
                    states.add(lcmState);
                    statePermissions.put(userOrGroupObj,states);
                }
            }
        }
        return statePermissions;
    }

    /**
     * Explicitly specifies 'state permissions' for the lifecycle model object on which the action is being applied.
     * This defines the set of states that the user or group is allowed to see.
     * @param statePermissions - A map specifying explicit permissions for the model's states.
     * Where the key specifies the user or group and the value specifies a collection of LCMStates that the key can view.
     * @throws CLLException on failure to set the state permissions.
     */
    public void setStatePermissions(Map<SyneNiaRegistryObject, Collection<LCMState>> statePermissions) throws CLLException{
        // Inverts the input per state. Example: {u1:[A,B], g1:[A]} becomes {A:[u1,g1], B:[u1]}. A
        // key with an empty collection contributes nothing, and a state listed twice for one key
        // adds that key twice.
        Map<LCMState, Collection<SyneNiaRegistryObject>> stateRestrictedToObjectMap = new HashMap<LCMState, Collection<SyneNiaRegistryObject>>();
        Set<Entry<SyneNiaRegistryObject, Collection<LCMState>>> entrySet = statePermissions.entrySet();
        for(Entry<SyneNiaRegistryObject, Collection<LCMState>> entry : entrySet) {
            SyneNiaRegistryObject  userOrGroupObject = entry.getKey();
            Collection<LCMState> states = entry.getValue();

            for (LCMState lcmState : states) {
                if (stateRestrictedToObjectMap.containsKey(lcmState)) {
                    Collection<SyneNiaRegistryObject> restrictedToObjects = stateRestrictedToObjectMap.get(lcmState);
                    restrictedToObjects.add(userOrGroupObject);
                } else {
                    Collection<SyneNiaRegistryObject> restrictedToObjects = new ArrayList<SyneNiaRegistryObject>();
                    restrictedToObjects.add(userOrGroupObject);
                    stateRestrictedToObjectMap.put(lcmState, restrictedToObjects);
                }
            }
        }

        Set<Entry<LCMState, Collection<SyneNiaRegistryObject>>> statePermissionsMapEntrySet = stateRestrictedToObjectMap.entrySet();
        for (Entry<LCMState, Collection<SyneNiaRegistryObject>> entry : statePermissionsMapEntrySet) {
            LCMState lcmState = entry.getKey();
            // Replaces each state's permissions in memory only; nothing is stored until the
            // SHOW_PERMISSIONS step saves lcm.
            lcmState.setPermissions(entry.getValue());
        }

        // For the states that are not a part of the passed in map, reset their state permissions.
        // Try to find all the states that are not a part of stateRestrictedToObjectMap
        // Call setPermission() on these LCMStates with an empty Collection of SyneNiaRegistryObjects.
        Collection<LCMState> allStates = this.lcm.getAllStates();
        // States absent from the input get empty permissions, so an empty map clears every state.
        // The match relies on LCMState equality with the objects returned by getAllStates.
        for (LCMState eachState : allStates) {
            if (!stateRestrictedToObjectMap.containsKey(eachState)) {
                Collection<SyneNiaRegistryObject> emptyPermissions = new ArrayList<SyneNiaRegistryObject>();
                eachState.setPermissions(emptyPermissions);
            }
        }
    }

    /**
     * Determines if the set permissions action is allowed.
     */
    @Override
    public boolean isAllowed() throws CLLException {
        ManageDesignTimeGovernanceHelper helper = new ManageDesignTimeGovernanceHelper(session);

        return (helper.isAllowedForLifeCycleModel() && RegistryUtil.isNotEmpty(csObjects) && (csObjects.iterator().next() instanceof LCM));
    }

    /**
     * Executes the next step in modifying the state permissions in the Lifecycle Model. So effectively, the same method comes here from two UI states INITIAL and SHOW_PERMISSIONS.
     * If the action is already completed (that is, if the user previously canceled the operation) this method simply returns previous action state.
     */
    @Override
    public String executeNextStep() throws CLLException {
        // Any other state, including COMPLETED, passes through unchanged.
        switch (currentState) {

            case INITIAL:
                SyneNiaSessionImpl cllSession = (SyneNiaSessionImpl) session;
                // The first step only syncs and moves on; nothing is saved here.
                cllSession.sync();

                currentState = ActionStateEnum.SHOW_PERMISSIONS;
                break;
            case SHOW_PERMISSIONS:
                // Updates the LifecycleModel object.
                if (isApplicable() && isAllowed()) {
                    this.lcm.save();
                    currentState = ActionStateEnum.COMPLETED;
                }
                break;
        }
        return getCurrentState();
    }

    /**
     * Finishes the entire 'set permissions on lifecycle model' action.
     */
    @Override
    public String finishAllSteps() throws CLLException {
        // Runs the steps until COMPLETED, so from INITIAL this syncs and then saves. A step that
        // leaves the state unchanged (save not allowed or not applicable) ends the loop there.
        while (!currentState.equals(ActionStateEnum.COMPLETED)) {
            ActionStateEnum previousState = currentState;
            executeNextStep();
            if (currentState.equals(previousState)) {
                break;
            }
        }
        return getCurrentState();
    }

    /**
     * Cancels the current action.
     */
    @Override
    public String cancel() throws CLLException {
        // In-memory changes already made by setStatePermissions remain on the state objects, but
        // this action no longer saves them.
        currentState = ActionStateEnum.COMPLETED;
        return getCurrentState();
    }

    /**
     * Determines if the action is applicable.
     */
    @Override
    public boolean isApplicable() throws CLLException {
        // Only the enforce lock is checked; unlike the new-version action, there is no
        // latest-version test.
        return (isEnforceLocked());
    }

    /**
     * Returns the lcm object set by the consumer.
     */
    public LCM getLCModel() {
        return this.lcm;
    }

    /**
     * Set the lcm object on which the set state permisions action is invoked.
     */
    public void setLCModel(LCM lcm) {
        this.lcm = lcm;
    }

    /**
     * Builds a search over users and groups, minus two excluded categories, sorted by name
     * ascending, returning name, submitting organization and type.
     */
    public CSOSearch getCsoSearchForUsersAndGroups() throws CLLException {
        CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();

        List<CSOSearchScope> searchScopes = createSearchScopes(searchManager);
        List<CSOSortSpecifier> sortSpecifiers = createSortSpecifiers(searchManager);
        List<SyneNiaObjectAttribute> resultAttributes = createResultAttributes(searchManager);

        CSOSearch userGroupsSearch = searchManager.createSearch();
        userGroupsSearch.setSearchScopes(searchScopes);
        userGroupsSearch.setSortSpecifier(sortSpecifiers);
        userGroupsSearch.setResultAttributes(resultAttributes);
        return userGroupsSearch;
    }

    private List<CSOSearchScope> createSearchScopes(CSOSearchManager searchManager) throws CLLException {
        SyneNiaObjectTypeManager typeManager = session.getSyneNiaObjectTypeManager();
        Collection<SyneNiaRegistryObjectType> searchableTypes = new ArrayList<>();

        searchableTypes.add((SyneNiaRegistryObjectType)typeManager.getType("User"));
        searchableTypes.add((SyneNiaRegistryObjectType)typeManager.getType("{http://namespaces.SyneNia.com/Schema}Group"));

        CSOSearchScope consumableTypesScope = searchManager.createSearchScope(searchableTypes);
        consumableTypesScope.setExcludedCategories(getCategoriesForExclusion());

        List<CSOSearchScope> searchScopes = new ArrayList<CSOSearchScope>();
        searchScopes.add(consumableTypesScope);
        return searchScopes;
    }

    private Collection<Category> getCategoriesForExclusion() throws CLLException {
        Collection<Category> subtypes = new ArrayList<>();
        // Fixed category keys, cast to Category as returned.
        subtypes.add((Category) session.getSyneNiaObjectManager().getObject("uddi:7613515f-77eb-11dd-bc9f-f62b6cf80b00"));
        subtypes.add((Category) session.getSyneNiaObjectManager().getObject("uddi:d3146e0f-0a26-11de-a069-fc9adc8a523c"));
        return subtypes;
    }

    private static List<CSOSortSpecifier> createSortSpecifiers(CSOSearchManager searchManager) throws CLLException {
        List<SyneNiaObjectAttribute> commonAttributes = searchManager.getCommonAttributes();
        // Compares QName.toString() in {namespace}localPart form; attributes whose QName cannot be
        // read are skipped.
        SyneNiaObjectAttribute nameAttribute = commonAttributes.stream().filter(attr -> {
            try {
                return "{http://namespaces.SyneNia.com/Schema/jaxr}name".equals(attr.getQName().toString());
            } catch (CLLException e) {
                return false;
            }
        }).findFirst().get();


        List<CSOSortSpecifier> sortSpecifiers = new ArrayList<CSOSortSpecifier>();
        if(nameAttribute != null) {
            sortSpecifiers.add(searchManager.createSortSpecifier(nameAttribute, CSOSortSpecifier.Direction.SORT_ASCENDING));
        }
        return sortSpecifiers;
    }

    private static List<SyneNiaObjectAttribute> createResultAttributes(CSOSearchManager searchManager) throws CLLException {
        List<SyneNiaObjectAttribute> commonAttributes = searchManager.getCommonAttributes();
        // Keeps the order of getCommonAttributes, not the order written here, and yields between
        // zero and three attributes.
        return commonAttributes.stream().filter(attr -> {
            try {
                return "{http://namespaces.SyneNia.com/Schema/jaxr}name".equals(attr.getQName().toString())
                        || "{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization".equals(attr.getQName().toString())
                        || "{http://namespaces.SyneNia.com/Schema/jaxr}type".equals(attr.getQName().toString());
            } catch (CLLException e) {
                return false;
            }
        }).collect(Collectors.toList());
    }


}
