package com.zallador.synenia.api.csom.action.impl;

import com.synenia.lcmapi.LCMAdminManager;
import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.synenia.lcmapi.LCModel;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.LCMNewVersionAction;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.impl.LCMImpl;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Action that creates a new version of one lifecycle model in a single step, going straight from
 * INITIAL to COMPLETED.
 */
@SuppressWarnings("serial")
public class LCMNewVersionActionImpl extends CSOActionImpl implements LCMNewVersionAction {

    private static final Logger logger = Logger.getLogger(LCMNewVersionActionImpl.class);

    private LCM lcm; // The lcm item instance to which this create new version operation applies.
    /**
     * Stays null until executeNextStep has created and saved the new version.
     */
    private LCMImpl newVersionLCM; // the new version Lifecycle object created.

    /**
     * Initialization constructor
     * @param session - Used in creating a new version of the Lifecycle Model.
     */
    public LCMNewVersionActionImpl(SyneNiaSession session) throws CLLException {
        super(session);
    }

    /**
     * Initialization constructor
     * @param session   - Used in creating a new version of the Lifecycle Model.
     * @param actionItem  - A Configurator item suitable for driving the create new version
     *                        of Lifecycle Model interactively.
     */
    public LCMNewVersionActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
        super(session, actionItem);
    }

    public LCM getNewVersionLCM(){
        return this.newVersionLCM;
    }

    /**
     * Sets the lcm instance on which create new version of Lifecycle Model is applied to.
     */
    @Override
    public void setObjects(Collection<SyneNiaObject> syneNiaObjects) throws CLLException {
        super.setObjects(syneNiaObjects);

        // Only the first object is examined; if it is not an LCM, lcm keeps its previous value.
        SyneNiaObject object = syneNiaObjects.iterator().next();
        if (object instanceof LCM)
            this.lcm = (LCM)object;
    }

    @Override
    public boolean isAllowed() throws CLLException {
        ManageDesignTimeGovernanceHelper helper = new ManageDesignTimeGovernanceHelper(session);

        return (helper.isAllowedForLifeCycleModel() && RegistryUtil.isNotEmpty(csObjects) && (csObjects.iterator().next() instanceof LCM));
    }

    /**
     * Executes a create new version of Lifecycle Model action.
     * If the action is already completed (that is, if the user previously canceled the operation) this method simply returns.
     */
    @Override
    public String executeNextStep() throws CLLException {
        // Runs only from INITIAL, so a second call after success or cancel creates no further
        // version. If the action is not applicable or not allowed, the state stays INITIAL.
        if (isApplicable() && isAllowed() && currentState.equals(ActionStateEnum.INITIAL)) {
            SyneNiaSessionImpl cllSession = (SyneNiaSessionImpl) session;
            cllSession.sync();

            LCMAdminManager lcmAdminManager = cllSession.getLCMAdminManager();
            LCMRuntimeManager lcmRuntimeManager = cllSession.getLCMRuntimeManager();
            try {
                LCModel lcModel = lcmRuntimeManager.getLCModel(lcm.getId());
                LCModel newVersionModel = lcmAdminManager.createVersion(lcModel);
                lcmAdminManager.saveLCModel(newVersionModel, true);
                // Assigned only after the save returns, so a failed create or save leaves
                // newVersionLCM null.
                newVersionLCM = new LCMImpl(cllSession, newVersionModel);
            } catch (LCMException e) {
                logger.error("LCM Exception occurred while executing LCMNewVersionAction: ", e);
                // The LCMException is wrapped under code INMCLE0139. The state is still INITIAL,
                // so the step can be run again.
                throw CLLException.createCLLException("INMCLE0139", e, new Object[] {"LCMNewVersionAction"});
            }

            currentState = ActionStateEnum.COMPLETED;
        }
        return getCurrentState();
    }

    /**
     * Finishes the entire create new version of Lifecycle Model action.
     */
    @Override
    public String finishAllSteps() throws CLLException {
        // There is only one step, so finishing is the same as executing it.
        return executeNextStep();
    }

    /**
     * Cancels the current action.
     */
    @Override
    public String cancel() throws CLLException {
        // Once COMPLETED, executeNextStep does nothing, so cancelling before execution means no
        // version is ever created.
        currentState = ActionStateEnum.COMPLETED;
        return getCurrentState();
    }

    /**
     * Determines if the create new version of Lifecycle Model action is applicable.
     */
    @Override
    public boolean isApplicable() throws CLLException {

        SyneNiaRegistryObjectImpl lcmCSRO = (SyneNiaRegistryObjectImpl)getCSRO();
        // A missing registry object counts as not the latest. Only the latest version of a model
        // can be versioned, and the enforce lock must also hold.
        boolean isLatestVersionLCM = lcmCSRO != null ? lcmCSRO.isLatestVersionObject() : false;

        return (isLatestVersionLCM) && (isEnforceLocked());
    }
}
