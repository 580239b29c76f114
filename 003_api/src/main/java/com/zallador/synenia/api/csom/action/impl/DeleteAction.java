package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;

/**
 * <code>DeleteAction</code> CSOAction implementor that removes SyneNia
 * Objects.<br>
 *
 */
public class DeleteAction extends CSOActionImpl {

    /**
     * Constructor : The constructor is composed by session which holds the
     * context of the delete action for this user and CSOs logic item.
     * 
     * @param session
     * @param actionItem
     * @throws CLLException
     */
    public DeleteAction(final SyneNiaSession session,
            final ConfiguratorItem actionItem) throws CLLException {
        super(session, actionItem);
    }

    /**
     * Allowed only if the action is in its initial state and the logged in
     * user can delete every selected object.<br>
     * {@inheritDoc}
     * 
     * @see com.zallador.synenia.api.csom.action.CSOAction#isAllowed()
     */
    @Override
    public boolean isAllowed() throws CLLException {
        // A null or empty selection and a non-initial state throw instead of returning false.
        boolean isDeletable = true;
        final Collection<SyneNiaObject> syneNiaObjects = csObjects;
        if (syneNiaObjects == null || syneNiaObjects.isEmpty()) {
            throw new ActionException(new CLLMessage("INMCLE0107",
                    session.getOwnerLocale(),
                    new Object[] { "SyneNiaObject" }));
        } else if (!currentState.equals(ActionStateEnum.INITIAL)) {
            // So after the action completes or is cancelled, any further executeNextStep or
            // finishAllSteps throws here rather than returning the state.
            throw new ActionException(new CLLMessage("INMCLE0059",
                    session.getOwnerLocale(), new Object[] { getId() }));
        }
        // the default implementation should check if the logged in user
        // has delete ability in each of the SyneNiaObjects that are part of
        // this action.
        for (final SyneNiaObject syneNiaObject : syneNiaObjects) {
            // One object the user cannot delete refuses the whole selection.
            if (!loggedinUser.canDelete(syneNiaObject)) {
                isDeletable = false;
                break;
            }
        }
        return isDeletable;
    }

    /**
     * @see com.zallador.synenia.api.csom.action.CSOAction#executeNextStep()
     */
    @Override
    public String executeNextStep() throws CLLException {
        /*
         * If the guard condition (function: is allowed) is satisfied then
         * delete the objects through the SyneNiaObjectManager.
         * Otherwise, the objects will remain untouched.
         */
        if (isAllowed()) {
            // All selected objects are deleted in one call; the state becomes COMPLETED only if
            // deleteObjects returns without throwing.
            session.getSyneNiaObjectManager().deleteObjects(csObjects);
            currentState = ActionStateEnum.COMPLETED;
        }
        return getCurrentState();
    }

    /**
     * @see com.zallador.synenia.api.csom.action.CSOAction#finishAllSteps()
     */
    @Override
    public String finishAllSteps() throws CLLException {
        // Single-step action; the return value is read again from getCurrentState.
        executeNextStep();
        return getCurrentState();
    }

    /**
     * Cancels a running action.
     * 
     * @see com.zallador.synenia.api.csom.action.CSOAction#cancel()
     */
    @Override
    public String cancel() throws CLLException {
        currentState = ActionStateEnum.COMPLETED;
        return getCurrentState();
    }

    /**
     * Default implementation returns true
     * {@inheritDoc}
     * 
     * @see com.zallador.synenia.api.csom.action.CSOAction#isApplicable()
     */
    @Override
    public boolean isApplicable() throws CLLException {
        // No extra applicability condition; isAllowed is the only guard.
        return true;
    }
}
