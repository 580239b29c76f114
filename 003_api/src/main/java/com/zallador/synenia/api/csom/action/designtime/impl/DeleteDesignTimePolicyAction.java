/*
 * Deletes a selection of design-time policies after screening each one. setObjects puts a policy
 * into skippedObjects, with a reason, when the user may not delete it, when it is active,
 * predefined or system defined, or when an older version is active. executeNextStep removes the
 * skipped policies. For each remaining policy it moves the policy and its older versions out of
 * the productive lifecycle state when they are in it, then deletes the policy. Afterwards it
 * reports all skips in one CLLException, so setObjects must run before executeNextStep, and the
 * other policies are already deleted when that exception is raised.
 */
package com.zallador.synenia.api.csom.action.designtime.impl;

import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.impl.LCMStateImpl;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.registry.infomodel.RegistryObject;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This class is used to delete/retire a design time policies
 */
public class DeleteDesignTimePolicyAction extends CSOActionImpl {

    private final static Logger LOGGER = Logger
            .getLogger(DeleteDesignTimePolicyAction.class);

    public DeleteDesignTimePolicyAction(SyneNiaSession session)
            throws CLLException {
        super(session);
    }

    public DeleteDesignTimePolicyAction(SyneNiaSession session,
            ConfiguratorItem actionItem) throws CLLException {
        super(session, actionItem);
    }

    /**
     * 
     * @return true, if it is allowed
     */
    @Override
    public boolean isAllowed() {
        // Only the first element is type-checked, so a selection passes as long as it starts with
        // a Policy; executeNextStep passes over later objects that are not Policies.
        if (RegistryUtil.isNotEmpty(csObjects)
                && (csObjects.iterator().next() instanceof Policy)) {
            return true;
        }
        return false;
    }

    /**
     * Set list of objects (Policies) that actions to be performed on.
     * 
     * @param syneNiaObjects
     * @throws CLLException
     */
    @Override
    public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
            throws CLLException {
        // The loop below reads csObjects, so it has to run after the superclass call.
        super.setObjects(syneNiaObjects);

        /*
         * If any selected Policy is in the Productive state, the Delete or Retire action cannot
         * be completed 
         * Delete or Retire action can be done only for Development state. 
         */
        
        if (RegistryUtil.isNotEmpty(csObjects)) {
            for (SyneNiaObject object : csObjects) {

                // Permission is checked first: an object the user cannot delete gets only this
                // reason, and none of the Policy checks run for it.
                if (!loggedinUser.canDelete(object)) {
                    skippedObjectsWithReason.put(object,
                            "Logged in user does not have permission to delete the policy.");
                    skippedObjects.add(object);                   
                } else if (object instanceof Policy) {
                    Policy policy = (Policy) object;
                    // A policy whose own isActive is true is skipped here, so the deletion in
                    // executeNextStep never reaches it.
                    if (policy.isActive()) {
                        skippedObjectsWithReason
                                .put(object,
                                        "The policy cannot be deleted because it is in Productive state.");
                        skippedObjects.add(object);
                    } else if (policy.isPredefined() || policy.isSystemDefined()) {
                        skippedObjectsWithReason
                                .put(object,
                                        "The policy cannot be deleted because it is a predefined/system defined policy. Predefined/System defined policies cannot be deleted.");
                        skippedObjects.add(object);
                    }
                   
                    /*
                     * If any of your selected Policies has older versions that are in the Production state, the Delete or Retire
                     * action cannot be completed
                     */
                    checkOlderVersions(policy);

                }
            }
        }
    }
    
    /**
     * Marks the policy as skipped when any earlier version reports isActive true. A version whose
     * isActive throws is logged and counted as not active, and a name lookup that throws leaves an
     * empty entry in the list. For example, active versions Billing 1.0 and 1.1 give a reason
     * ending in "Billing (1.0), Billing (1.1)".
     */
    private void checkOlderVersions(Policy policy) throws CLLException {
        
        List<SyneNiaRegistryObject> previousVersions =  policy.getPreviousVersions();
        if (RegistryUtil.isNotEmpty(previousVersions)) {
            List<SyneNiaRegistryObject> productivePolicies = previousVersions.stream().filter(p -> {
                try {
                    return ((Policy) p).isActive();
                } catch (CLLException e) {
                    LOGGER.error(e.getMessage(), e);
                }

                return false;
            }).collect(Collectors.toList());

            if (RegistryUtil.isNotEmpty(productivePolicies)) {
                List<String> names = productivePolicies.stream().map(object -> {
                    try {
                        // Each label is the first value of the name attribute, followed by the
                        // first userVersion value in parentheses.
                        return object.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}name").iterator().next() + " " + "("
                                + object.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion").iterator().next() + ")";
                    } catch (CLLException e) {
                        LOGGER.error(e.getMessage(), e);
                    }

                    return "";
                }).collect(Collectors.toList());

                skippedObjectsWithReason.put(policy,
                        "The policy cannot be deleted because the following older version(s) of this policy is/are in Productive state: "
                                + StringUtils.join(names, ", "));
                skippedObjects.add(policy);
            }
        }

    }

    /**
     * Executes the next step of the action.
     * 
     * @throws CLLException
     */
    @Override
    public String executeNextStep() throws CLLException {
        // Skipped objects are removed before the checks so that isAllowed and isApplicable see
        // only deletable policies. If every object was skipped, csObjects is empty, both checks
        // fail, and only the report below runs.
        if (!skippedObjects.isEmpty()) {
            csObjects.removeAll(skippedObjects);
        }

        // The INITIAL check makes the deletion run only once: after it, or after cancel, the state
        // is COMPLETED and later calls go straight to the skip report.
        if (isAllowed() && isApplicable()
                && ActionStateEnum.INITIAL.equals(currentState)) {

            for (SyneNiaObject cso : csObjects) {
                if (!(cso instanceof Policy)) {
                    continue;
                }
                // The state change comes before delete; changeState leaves the policy as it is
                // unless its current state is the productive one.
                changeState(cso);
                //Retire the previous versions of the policy before deleting it
                retireOlderVersions((SyneNiaRegistryObject)cso);
                ((Policy)cso).delete();
            }
            currentState = ActionStateEnum.COMPLETED;
        }
        // This exception is thrown even when other policies were deleted above, so callers see a
        // failure after a partial deletion.
        if (!skippedObjects.isEmpty()) {
            Collection<String> poilcyNames = new ArrayList<String>(skippedObjects.size());

            skippedObjects.forEach(object -> {
                try {
                    // A lookup that throws is logged, and that policy is left out of the name list
                    // instead of aborting the report.
                    poilcyNames.add(object.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}name").iterator().next()
                            + " " + "("
                            + object.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion")
                                    .iterator().next() + ")");
                } catch (CLLException e) {
                    LOGGER.error(e.getMessage(), e);
                }
            });
            String combinedNames = StringUtils.join(poilcyNames, ", ");

            // Each distinct stored reason is reported, and the names of all skipped policies are
            // listed.
            String messsage = StringUtils.join(new LinkedHashSet<String>(skippedObjectsWithReason.values()), " ");

            // The message gets the comma-separated names as its first argument and the
            // space-joined distinct reasons as its second.
            throw CLLException.createCLLException("INMCLE0488", new Object[] {
                    combinedNames, messsage });
        }

        return getCurrentState();
    }

    /**
     * Finishes all unfinished steps of the action.
     * 
     * @throws CLLException
     */
    @Override
    public String finishAllSteps() throws CLLException {
        // Calls executeNextStep until the state is COMPLETED; a skip report thrown by
        // executeNextStep ends the loop and propagates to the caller.
        if (isAllowed() && isApplicable()) {
            while (!ActionStateEnum.COMPLETED.equals(currentState)) {
                executeNextStep();
            }
        }
        return getCurrentState();
    }

    /**
     * Cancel the action
     * 
     * @throws CLLException
     */
    @Override
    public String cancel() throws CLLException {
        // Setting COMPLETED without deleting makes a later executeNextStep skip the deletion
        // block, but a non-empty skip list is still reported.
        currentState = ActionStateEnum.COMPLETED;
        return getCurrentState();
    }

    /**
     * Returns whether the current action is applicable to selected SyneNia
     * object. Returns false if the Policy is in the Productive state.
     * 
     * @return true/false
     * @throws CLLException
     */
    @Override
    public boolean isApplicable() throws CLLException {
        // Only the first selected object, cast to Policy, is checked for isActive, and
        // isEnforceLocked is evaluated before the emptiness check.
        return (isEnforceLocked() && RegistryUtil.isNotEmpty(csObjects) 
                && !(((Policy)csObjects.iterator().next()).isActive()));
    }

    /**
     * Moves the given object to the retired lifecycle state if it is in the
     * productive state.
     * 
     * @param syneNiaObject
     * @throws CLLException
     */
    private void changeState(SyneNiaObject syneNiaObject)
            throws CLLException {
        // When the current lifecycle state id matches the productive id, the retired state is
        // looked up by its id and written to the underlying registry object through the session's
        // runtime manager; any other state is left unchanged.
        LCMStateAssignment lcmAssignment = ((SyneNiaRegistryObject) syneNiaObject)
                .getLCMAssignment();
        // ids of the productive and the retired lifecycle states
        if ("uddi:d15e6b29-14f2-11dd-860f-a0f3f1ffa371".equals(lcmAssignment
                .getCurrentState().getId())) {
            LCMState retiredState = (LCMState) session
                    .getSyneNiaObjectManager().getObject(
                            "uddi:d15e6b29-14f2-11dd-860f-ba7198841c3a");

            LCMRuntimeManager lcmRuntimeManager = ((SyneNiaSessionImpl) session)
                    .getLCMRuntimeManager();

            try {
                lcmRuntimeManager.setLCState(((RegistryObject) ((SyneNiaRegistryObjectImpl) syneNiaObject)
                        .getRegistryObject()), ((LCMStateImpl) retiredState)
                        .getLCState());
            } catch (LCMException e) {
                // A lifecycle failure is rethrown as a CLLException naming the object in the
                // session owner's locale. The loop in executeNextStep then stops before this
                // policy is deleted.
                CLLMessage cllMessage = new CLLMessage("INMCLE0348",
                        session.getOwnerLocale(),
                        new Object[] { ((SyneNiaRegistryObjectImpl) syneNiaObject)
                                .getName(session.getOwnerLocale()) });
                throw new CLLException(cllMessage, e);
            }
        }
    }

    /**
     * Retire the older versions of the policy 
     * 
     * @param csro - SyneNiaRegistryObject
     */
    private void retireOlderVersions(SyneNiaRegistryObject csro) throws CLLException {
        // Each older version goes through changeState, so only versions currently in the
        // productive state are moved; an empty list does nothing.
        List<SyneNiaRegistryObject> previousVersions =  csro.getPreviousVersions();
        
        if(RegistryUtil.isNotEmpty(previousVersions)) {
            for(SyneNiaRegistryObject olderVersion : previousVersions) {
                changeState(olderVersion);
            }
        }
        
    }
}
