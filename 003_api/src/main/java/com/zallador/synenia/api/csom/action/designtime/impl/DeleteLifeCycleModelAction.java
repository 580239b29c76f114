package com.zallador.synenia.api.csom.action.designtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This class is used to delete/retire a LifeCycle model
 */
public class DeleteLifeCycleModelAction extends CSOActionImpl {

    private static final Logger LOGGER = Logger
            .getLogger(DeleteLifeCycleModelAction.class);

    private ManageDesignTimeGovernanceHelper helper;

    public DeleteLifeCycleModelAction(SyneNiaSession session)
            throws CLLException {
        super(session);
        this.helper = new ManageDesignTimeGovernanceHelper(session);
    }

    public DeleteLifeCycleModelAction(SyneNiaSession session,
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
        // The helper check runs before the collection checks. Only the first object's type is
        // tested.
        if (helper.isAllowedForLifeCycleModel() && RegistryUtil.isNotEmpty(csObjects) && (csObjects.iterator().next() instanceof LCM)) {
            return true;
        }
        return false;
    }

    /**
     * Set list of objects (LC Models) that actions to be performed on.
     * 
     * @param syneNiaObjects
     * @throws CLLException
     */
    @Override
    public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
            throws CLLException {
        super.setObjects(syneNiaObjects);

        /*
         * If any selected LC Model is in the Active state, the Delete or Retire action
         * cannot be completed 
         */
        if (RegistryUtil.isNotEmpty(csObjects)) {
            for (SyneNiaObject object : csObjects) {
                // Without delete permission, an object is skipped before its active state is read.
                if (!loggedinUser.canDelete(object)) {
                    skippedObjectsWithReason.put(object,
                            "Logged in user does not have permission to delete the Lifecycle Model.");
                    skippedObjects.add(object);                   
                } else if ((object instanceof LCM) && (((LCM) object).isActive())) {
                        skippedObjectsWithReason.put(object,
                                "An active Lifecycle Model cannot be deleted.");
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
        // Skipped models are removed first. If all were skipped, isAllowed fails on the empty
        // collection and nothing is deleted.
        if (!skippedObjects.isEmpty()) {
            csObjects.removeAll(skippedObjects);
        }

        if (isAllowed() && isApplicable() && ActionStateEnum.INITIAL.equals(currentState)) {
            // Models are deleted one at a time. An exception part way leaves the earlier models
            // deleted.
            for (SyneNiaObject cso : csObjects) {
                ((LCM)cso).delete();
            }
            currentState = ActionStateEnum.COMPLETED;
        }
        // Thrown even when the other models were deleted, so success is partial but reported as an
        // error.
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
            // Unlike the policy and stage actions, every distinct reason is reported. With two
            // permission skips and one active model, the message holds two reasons.
            List<String> collect = skippedObjectsWithReason.values().stream().distinct().collect(Collectors.toList());
            String messsage = StringUtils.join(collect, ", ");

            throw CLLException.createCLLException("INMCLE0478", new Object[] { combinedNames, messsage });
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
        // A skipped model makes executeNextStep throw on the first pass, ending this loop.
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
        // Cancel only marks completion. Nothing already deleted is restored.
        currentState = ActionStateEnum.COMPLETED;
        return getCurrentState();
    }

    /**
     * Returns whether the current action is applicable to selected SyneNia
     * object. Returns false if the LC Model is in the Active state.
     * 
     * @return true/false
     * @throws CLLException
     */
    @Override
    public boolean isApplicable() throws CLLException {
        // Casts the first object to LCM. This relies on isAllowed being checked first, as
        // executeNextStep and finishAllSteps do.
        return ((isEnforceLocked()) && (RegistryUtil.isNotEmpty(csObjects)) && !((LCM)csObjects.iterator().next()).isActive());
    }

}
