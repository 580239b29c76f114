/*
 * Drives a one-step asset navigator action over the session's selected objects. executeNextStep
 * checks the user's permission and isApplicable, syncs the session from INITIAL and moves straight
 * to COMPLETED. finishAllSteps sets a flag that lets getApplicableUseCases run, and a preset use
 * case be accepted, outside the SHOW_AVAILABLE_USECASES state. The chosen use case stays in this
 * action until cancel clears it.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.resourceaccess.managers.PermissionManager;
import com.synenia.resourceaccess.managers.UserManager;
import com.synenia.resourceaccess.resources.SyneNiaPermission;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AssetNavigatorAction;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.List;

import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

public class AssetNavigatorActionImpl extends CSOActionImpl implements AssetNavigatorAction {

    private static final Logger    logger          = Logger
                                                           .getLogger(AssetNavigatorActionImpl.class);

    /**
     * Use case chosen by the caller; null means none has been chosen yet, which makes
     * getSelectedUseCase throw.
     */
    private String selectedUseCase= null;
    /**
     * Set by finishAllSteps and never reset here; while true, getApplicableUseCases ignores the
     * current state and executeNextStep accepts an already-set use case.
     */
    private boolean isFinishAllStep = false;
    /**
     * Constructor
     * 
     * @param session
     * @param actionItem
     * @throws CLLException
     */
    public AssetNavigatorActionImpl(SyneNiaSession session, ConfiguratorItem actionItem)
            throws CLLException {
        super(session, actionItem);
    }

    public AssetNavigatorActionImpl(SyneNiaSession session)
            throws CLLException {
        super(session);
    }

    /**
     * Gets the list of asset specific use cases.
     * 
     * @return List<String> usecases.
     */
    public List<String> getApplicableUseCases() throws CLLException {
        // Throws when csObjects is null, or when the state is not SHOW_AVAILABLE_USECASES and
        // finishAllSteps has not been called; a non-null csObjects alone is not enough.
        if (!(ActionStateEnum.SHOW_AVAILABLE_USECASES.equals(currentState) || isFinishAllStep) || csObjects == null) {
            CLLMessage msg = new CLLMessage("INMCLE0416", null, new Object[] { "getApplicableUseCases()", ActionStateEnum.SHOW_AVAILABLE_USECASES.getValue() });
            throw new ActionException(msg);
        }

            // The list comes from CLLUtil and does not depend on the selected objects.
            return CLLUtil.getAssetSpecificUseCases();

    }

    /**
     * @param selectedUseCase
     *            the selectedUseCase to set
     */
    public void setSelectedUseCase(String selectedUseCase) {
        this.selectedUseCase = selectedUseCase;
    }

    /**
     * @return the selectedUseCase
     * @throws CLLException
     */
    public String getSelectedUseCase() throws CLLException {

        // Fails with INMCLE0417 instead of returning null, so callers can rely on a non-null
        // result.
        if(selectedUseCase==null) {
            logger.debug("Use Case is not yet set.");
            CLLMessage msgObject = new CLLMessage("INMCLE0417", session.getOwnerLocale(), new Object[] {});
            throw new ActionException(msgObject);
        } else {
            return selectedUseCase;
        }
    }

    /**
     * isAllowed method checking permission for current user for assetNavigator.
     */
    @Override
    public boolean isAllowed() throws CLLException {
        try {
            CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session)
                    .getResourceAccessManager();

            // User manager
            UserManager userManager = ram.getUserManager();

            // The logged-in user's registry object is cast to a JAXR User so the user manager can
            // look up its permissions.
            User jaxrUser = (User) loggedinUser.getRegistryObject();
            // Permission Manager
            PermissionManager permManager = ram.getPermissionManager();
            // Fixed registry key of the permission this action requires; a user without it gets
            // false.
            SyneNiaPermission useReportUI = permManager
                    .getPermission("uddi:48f79920-83f3-11dd-8bae-e108d56434ad");
            if (!userManager.getUser(jaxrUser).hasPermission(useReportUI)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any exception raised during the lookup is rethrown as INMCLE0418 carrying this
            // action's id, so an error never shows up as a plain false.
            CLLMessage msgObject = new CLLMessage("INMCLE0418", session
                    .getOwnerLocale(), new Object[] { getId() });
            throw new ActionException(msgObject, e);
        }
    }

    /**
     * executeNextStep method initialzes the Asset Navigator use case.
     * 
     * @return the current state
     */
    @Override
    public String executeNextStep() throws CLLException {
        // Only a permitted, applicable and not yet completed action runs; otherwise INMCLE0418 is
        // thrown, so a call after completion fails.
        if (isAllowed() && isApplicable() && !currentState.equals(ActionStateEnum.COMPLETED)) {

            logger.debug("Execute next step in AssetNavigatorAction");
            if (currentState.equals(ActionStateEnum.INITIAL)) {
                ((SyneNiaSessionImpl) session).sync();
                 // A use case set before the first step is rejected unless finishAllSteps drove
                 // this call.
                 if (selectedUseCase != null && !isFinishAllStep) {
                     CLLMessage msg = new CLLMessage("INMCLE0416", session.getOwnerLocale(), new Object[] { "setSelectedUseCase(..) ", ActionStateEnum.SHOW_AVAILABLE_USECASES.getValue() });
                    throw new ActionException(msg);
                }
                
                // There is no intermediate state: one call from INITIAL completes the action,
                // while from any other unfinished state the state is returned unchanged.
                currentState = ActionStateEnum.COMPLETED;
            }
            return getCurrentState();
        } else {
            CLLMessage msgObject = new CLLMessage("INMCLE0418", null, new Object[] { getId() });
            throw new ActionException(msgObject);
        }
    }

    @Override
    public String finishAllSteps() throws CLLException {
        // The flag is set before executeNextStep so a preset use case passes its check; the
        // recursion stops once the state is COMPLETED, e.g. from INITIAL one step completes and
        // the inner call just returns the current state.
        isFinishAllStep = true;
        if (!currentState.equals(ActionStateEnum.COMPLETED)) {
        executeNextStep();
        finishAllSteps();
        }
        return getCurrentState();
    }

    @Override
    public String cancel() throws CLLException {
        // Completes the action directly without a permission check, so later executeNextStep calls
        // throw.
        currentState = ActionStateEnum.COMPLETED;
        selectedUseCase = null; //Resetting the selectedUseCase, by the time it is set again.
        return getCurrentState();
    }

    /**
     * isApplicable method checks objects and is client locked
     * 
     * @return isApplicable(boolean return)
     */
    @Override
    public boolean isApplicable() throws CLLException {
         // The result is always that of isEnforceLocked(); a non-empty csObjects only takes the
         // early return.
         if ((csObjects != null) && !csObjects.isEmpty()&& isEnforceLocked()) {
             return true;
         }
         return isEnforceLocked();
    }
}
