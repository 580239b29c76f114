package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMStateEnum;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.SaveLifecycleAction;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.impl.CustomCondition;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Provides a default implementation for the <code>SaveLifecycleAction</code> interface.
 * 
 */
public class SaveLifecycleActionImpl extends CSOActionImpl implements SaveLifecycleAction {
    /**
     * Cached result of isNewlyCreatedObject. It is null until the first lookup, and after that the
     * registry is not searched again for this action.
     */
    private Boolean isNewlyCreatedLcm;

    public SaveLifecycleActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
        super(session, actionItem);
    }

    /**
     * Gets whether the owner has permission to save a lifecycle model to the SyneNia registry. Guest users are never allowed
     * to save it.
     * <p>
     * Other users need the Manage LCM permission for their organization or the system-wide Manage LCM permission.
     */
    @Override
    public boolean isAllowed() throws CLLException {
        User owner = session.getOwner(); // get the object corresponding to the session owner
        // check whether the executor is a Guest user
        if (owner.isGuest()) {
            // Guests do not have ability to save lifecycle models to registry
            return false;
        }
        Organization organization = owner.getOrganization();
        if (owner.canManageLCM(organization) || owner.canManageSystemWideLCM()) {
            return true;
        }
        return false;
    }

    /**
     * Saves only the first attached object, and only if it is a registry object. The state becomes
     * COMPLETED even when nothing is attached. If the action is not allowed, not applicable or no
     * longer INITIAL, the state is left unchanged and simply reported.
     */
    @Override
    public String executeNextStep() throws CLLException {
        // verify that action can be executed and that it has not yet been executed
        if (isAllowed() && isApplicable() && currentState == ActionStateEnum.INITIAL) {
            // execute action
            // save the attached lifecycle model
            if ((csObjects != null) && (!csObjects.isEmpty())) {
                SyneNiaObject csObject = csObjects.iterator().next();
                if (csObject instanceof SyneNiaRegistryObject) {
                    SyneNiaRegistryObject lcmModel = (SyneNiaRegistryObject) csObject;
                    lcmModel.save();
                }
            }
            // change state of action
            currentState = ActionStateEnum.COMPLETED;
        }
        // return current state of object
        return getCurrentState();
    }

    /**
     * Ends the action in COMPLETED without saving anything.
     */
    @Override
    public String finishAllSteps() throws CLLException {
        // change state of action
        currentState = ActionStateEnum.COMPLETED;
        // return current state of the action
        return getCurrentState();
    }

    /**
     * Cancelling also ends in COMPLETED, so executeNextStep will not save afterwards.
     */
    @Override
    public String cancel() throws CLLException {
        // change state of action
        currentState = ActionStateEnum.COMPLETED;
        // return current state of the action
        return getCurrentState();
    }

    /**
     * Gets whether the action is applicable on the attached lifecycle model.
     * <p>
     * Returns <code>true</code> if no object is attached or the lifecycle model has not been stored in the registry yet.
     * <p>
     * Otherwise returns <code>true</code> only if the action is not enforce-locked, the lifecycle model is not active and its
     * state is not retired.
     */
    @Override
    public boolean isApplicable() throws CLLException {
        if (RegistryUtil.isNotEmpty(csObjects)) {
            SyneNiaObject object = csObjects.iterator().next();
            // A model that is not yet stored is always applicable. The LCM casts are reached only
            // for stored objects and assume the attached object is an LCM.
            return (isNewlyCreatedObject(object.getId()) ? true : (!isEnforceLocked()
                    && !((LCM) object).isActive() && !LCMStateEnum.RETIRED.equals(((LCM) object).getStateForLifecycleModel())));
        } else {
            return true;
        }
    }

    @Override
    public void setObjects(Collection<SyneNiaObject> csObjects) throws CLLException {
        // Null or empty input attaches an empty list rather than null, so later checks see an
        // empty collection.
        if (csObjects == null || csObjects.isEmpty()) {
            csObjects = new ArrayList<SyneNiaObject>();
        }
        // check whether action can still be attached to asset
        if (!currentState.equals(ActionStateEnum.INITIAL)) {
            // Objects can be attached only while the action is still INITIAL.
            throw new ActionException(new CLLMessage("INMCLE0120", null, new Object[] { getId() }));
        }
        // check whether the number of objects exceeds the maximum number of supported objects for this action
        if (csObjects != null && csObjects.size() > 1) {
            // At most one lifecycle model can be attached to this action.
            throw new ActionException(new CLLMessage("INMCLE0137", session.getOwnerLocale(), new Object[] { getId() }));
        }
        // attach object to action
        this.csObjects = csObjects;
    }

    /**
     * Treats the object as new when a LifeCycleModel search on its key returns no hit. The answer
     * is cached for the action's lifetime, so it reflects the first id checked and is not updated
     * after a save.
     */
    private boolean isNewlyCreatedObject(String objectId) throws CLLException {
        if (isNewlyCreatedLcm == null) {
            CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
            CSOSearch search = csoSearchManager.createSearch();
            CSOSearchScope scope = csoSearchManager.createSearchScope("LifeCycleModel");
            search.setSearchScopes(Arrays.asList(new CSOSearchScope[] { scope }));
            StringBuilder predicateBuilder = new StringBuilder(60);
            // For id "abc" this builds the predicate $ro/cs:key = 'abc'.
            predicateBuilder.append("$ro/cs:key = '").append(String.valueOf(objectId).replace("'", "''")).append("'");
            CustomCondition condition = (CustomCondition) session.getSyneNiaObjectConditionManager().createCondition(
                    "CustomCondition");
            condition.setPredicate(predicateBuilder.toString());
            search.setConditions(Arrays.asList(new CSOSearchCondition[] { condition }));
            CSOSearchResult searchResult = search.execute();
            isNewlyCreatedLcm = searchResult.size() == 0;
        }

        return isNewlyCreatedLcm.booleanValue();

    }

}
