package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.ConcealGroupAction;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * <code>ConcealGroupActionImpl</code>CSOAction implementor that conceals an exposed SyneNia Group
 * 
 * This action is implemented based on JAXR API
 */
public class ConcealGroupActionImpl extends CSOActionImpl implements
		ConcealGroupAction {
    private static final Logger LOGGER = Logger
            .getLogger(ConcealGroupActionImpl.class);
    /**
     * Read once when the class loads, so changing the log level later does not turn these debug
     * messages on or off.
     */
    private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();
    /**
     * constructor
     *
     * @param session
     * @param actionItem
     * @throws CLLException
     */
    public ConcealGroupActionImpl(final SyneNiaSession session,
            final ConfiguratorItem actionItem) throws CLLException {
        super(session, actionItem);
    }

    /**
     * Checks if allowed to perform concealing group action for the logged in
     * user.The following rules apply.
     * 1) Arbitrary Group
     * 2) Group already exposed
     * 3) The logged in user has Manage Organizations permission.
     *
     * @return true if allowed to unexpose, false otherwise
     */
    @Override
    public boolean isAllowed() throws CLLException {
        final User owner = session.getOwner();
        // guest is not allowed
        if (owner.isGuest()) {
            return false;
        }
        // isGroupType starts false, so with no selected objects the result is false even though
        // isGroupAlreadyExposed starts true.
        boolean isGroupType = false;
        boolean isGroupAlreadyExposed = true;
        if (RegistryUtil.isNotEmpty(csObjects)) {
            // The selected object's type id must equal this fixed key; whether it is already
            // exposed is decided separately by CSOActionUtils.
            isGroupType = "uddi:dc3b2fbd-d9fa-11dc-a5ed-b83c2c94f25d"
                    .equals(getCSRO().getType().getId());
            isGroupAlreadyExposed = CSOActionUtils.isGroupAlreadyExposed(
                    getId(), getCSRO(), session);
        }
        // All three conditions must hold; guests were already refused above.
        return (isGroupType && owner.canManageOrganizations() && isGroupAlreadyExposed);
    }

    /**
     * Conceal SyneNia Group initialization
     *
     * @throws CLLException
     */
    @Override
    public String executeNextStep() throws CLLException {
        if (IS_DEBUG) {
            LOGGER.debug("ConcealGroupActionImpl.executeNextStep()");
        }
        // If any guard fails, nothing is removed and the state is returned unchanged, so a call
        // after COMPLETED does nothing.
        if (isAllowed() && isApplicable()
                && currentState == ActionStateEnum.INITIAL) {
            final SyneNiaRegistryObject group = (SyneNiaRegistryObject) getCSRO();
            final RegistryObject registryObject = (RegistryObject) group
                    .getRegistryObject();
            // remove the expose association
            removeExposedByAssociation(registryObject);
            // set the status
            currentState = ActionStateEnum.COMPLETED;
        }
        return getCurrentState();
    }

    /**
     * Removes exposed by association from the groups.
     *
     * @param ro
     *            the ro
     * @throws CLLException
     *             the cLL exception
     */
    private void removeExposedByAssociation(final RegistryObject ro)
            throws CLLException {
        if (IS_DEBUG) {
            LOGGER.debug("ConcealGroupActionImpl.removeExposedByAssociation()");
        }
        // Only the first association matching both keys is removed; the loop stops there.
        Association associationToRemove = null;
        try {
            final Collection associations = ro.getAssociations();
            if (RegistryUtil.isNotEmpty(associations)) {
                for (final Iterator iterator = associations.iterator(); iterator
                        .hasNext();) {
                    final Object object = iterator.next();
                    // Entries that are not Associations are skipped.
                    if (object instanceof Association) {
                        final Association association = (Association) object;
                        final Concept associationType = association
                                .getAssociationType();
                        final RegistryObject targetObject = association
                                .getTargetObject();
                        // A match needs both the association type key and the target object key to
                        // equal these fixed ids; a null type or target never matches.
                        if (associationType != null
                                && "uddi:081fbd1d-fcd2-11dc-94c6-8922dde1f463"
                                        .equals(associationType.getKey()
                                                .getId())
                                && targetObject != null

                                && "uddi:b36ccdaa-e023-11e3-be45-db8e4250790d"
                                        .equals(targetObject.getKey().getId())) {
                            associationToRemove = association;
                            break;

                        }
                    }
                }
            }
            // delete the expose association
            if (associationToRemove != null) {
                // The cast requires the session to be a SyneNiaSessionImpl; any other
                // implementation throws ClassCastException here.
                final SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
                final BusinessLifeCycleManager blcm = sessionImpl
                        .getBusinessLifeCycleManager();
                // Deletion is by key, passed as a one-element collection. If nothing matched, no
                // call is made and the action still completes.
                blcm.deleteAssociations(Collections
                        .singleton(associationToRemove.getKey()));
            }
        } catch (final JAXRException e) {
            // Registry failures are logged and rethrown as ActionException carrying this action's
            // id.
            LOGGER.error(e.getMessage(), e);
            final CLLMessage msgObject = new CLLMessage("INMCLE0139",
                    session.getOwnerLocale(), new Object[] { getId() });
            throw new ActionException(msgObject, e);
        }
    }

    /**
     * Finish all steps.
     *
     * @return the current state
     *
     * @throws CLLException
     *             the cLL exception
     */
    @Override
    public String finishAllSteps() throws CLLException {
        // The action has one step, so finishing all steps is a single executeNextStep.
        return executeNextStep();
    }

    /**
     * Closes the step by cancellation
     *
     * @return completed
     * @throws CLLException
     */
    @Override
    public String cancel() throws CLLException {
        // Cancelling marks the action completed without touching the registry; a later
        // executeNextStep then does nothing.
        currentState = ActionStateEnum.COMPLETED;
        return getCurrentState();
    }

    @Override
    public boolean isApplicable() throws CLLException {
	return isEnforceLocked();
    }
}
