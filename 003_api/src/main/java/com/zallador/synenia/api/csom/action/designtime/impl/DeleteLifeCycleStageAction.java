/*
 * Deletes lifecycle stages selected by the user. setObjects puts each stage the logged-in user may
 * not delete into skippedObjects with a reason. executeNextStep removes those stages and passes
 * all remaining ones to the object manager in a single deleteObjects call, then throws one
 * CLLException listing the skipped stages. isAllowed depends on the design-time governance helper
 * and on the first selected object being an LCMStage, while isApplicable depends only on the
 * enforce lock.
 */
package com.zallador.synenia.api.csom.action.designtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.LCMStage;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This class is used to delete a LifeCycle stage
 */
public class DeleteLifeCycleStageAction extends CSOActionImpl {

    private static final Logger LOGGER = Logger
            .getLogger(DeleteLifeCycleStageAction.class);

    /**
     * Created from the session in both constructors and used only by isAllowed.
     */
    private ManageDesignTimeGovernanceHelper helper;

    public DeleteLifeCycleStageAction(SyneNiaSession session)
            throws CLLException {
        super(session);
        this.helper = new ManageDesignTimeGovernanceHelper(session);
    }

    public DeleteLifeCycleStageAction(SyneNiaSession session,
            ConfiguratorItem actionItem) throws CLLException {
        super(session, actionItem);
        this.helper = new ManageDesignTimeGovernanceHelper(session);
    }

    /**
     * 
     * @return true, if it is allowed
     */
    @Override
    public boolean isAllowed() throws CLLException {
        // Only the first selected object is tested for being an LCMStage.
        if (helper.isAllowedForLifeCycleStage() && RegistryUtil.isNotEmpty(csObjects) && (csObjects.iterator().next() instanceof LCMStage)) {
            return true;
        }
        return false;
    }

    /**
     * Set list of objects (Lifecycle Stages) that actions to be performed on.
     * 
     * @param syneNiaObjects
     * @throws CLLException
     */
    @Override
    public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
            throws CLLException {
        super.setObjects(syneNiaObjects);

        /* Delete action can be performed for all the lifecycle stages */
        if (RegistryUtil.isNotEmpty(csObjects) && csObjects.iterator().next() instanceof LCMStage) {
            for (SyneNiaObject object : csObjects) {
                if (!loggedinUser.canDelete(object)) {
                    skippedObjectsWithReason.put(object,
                            "Logged in user does not have permission to delete the Lifecycle Stage.");
                    skippedObjects.add(object);                   
                }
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
        // Skipped stages are removed first so deleteObjects receives only stages the user may
        // delete. If all were skipped, the emptied csObjects makes isAllowed false and no delete
        // call is made.
        if (!skippedObjects.isEmpty()) {
            csObjects.removeAll(skippedObjects);
        }
        if (isAllowed() && isApplicable() && ActionStateEnum.INITIAL.equals(currentState)) {
            // The whole remaining collection is deleted in one manager call, not stage by stage.
            session.getSyneNiaObjectManager().deleteObjects(csObjects);
            currentState = ActionStateEnum.COMPLETED;
        }
        if (!skippedObjects.isEmpty()) {
            Collection<String> lcmNames = new ArrayList<String>(skippedObjects.size());

            skippedObjects.forEach(object -> {
                try {
                    lcmNames.add(object.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}name").iterator().next() + " "
                            + "(" + object.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion").iterator().next() + ")");
                } catch (CLLException e) {
                    LOGGER.error(e.getMessage(), e);
                }
            });
            String combinedNames = StringUtils.join(lcmNames, ", ");

            // Only the first stored reason is reported; setObjects here stores a single reason
            // text, so that one reason stands for every skipped stage.
            String messsage = skippedObjectsWithReason.values().iterator().next();

            // Thrown after the deletion above, so the remaining stages are already gone when the
            // caller sees this error.
            throw CLLException.createCLLException("INMCLE0479", new Object[] { combinedNames, messsage });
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
        // Repeats executeNextStep until the state is COMPLETED; a skip report thrown by
        // executeNextStep stops the loop.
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
        currentState = ActionStateEnum.COMPLETED;
        return getCurrentState();
    }

    /**
     * Returns whether the current action is applicable to selected SyneNia object.
     * 
     * @return true/false
     * @throws CLLException
     */
    @Override
    public boolean isApplicable() throws CLLException {
        // No lifecycle state is checked for stages, unlike the policy delete action.
        return (isEnforceLocked());
    }

}
