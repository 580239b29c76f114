package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.SyncLDAPUserAction;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.Collection;

import org.apache.log4j.Logger;

public class SyncLDAPUserActionImpl extends CSOActionImpl implements SyncLDAPUserAction {
    private static final Logger logger = Logger.getLogger(SyncLDAPUserActionImpl.class);
    /**
     * User names starting with this prefix are never synchronized.
     */
    private static final String INTERNAL = "INTERNAL";

    public SyncLDAPUserActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
        super(session, actionItem);
    }

    /**
     * The action is allowed only for a non-guest owner who is an LDAP user and has the permission to manage organizations.
     * The user to synchronize must have a name, must not be the owner and its name must not start with INTERNAL.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isAllowed() throws CLLException {
        User owner = session.getOwner(); // get the object corresponding to the session owner
        // check whether the executor is a Guest user
        if (owner.isGuest()) {
            // Guests cannot synchronize LDAP users
            return false;
        }
        // Only the first attached object is checked. With null or empty csObjects this line
        // throws.
        Collection<SyneNiaObject> syneNiaObjects = csObjects;
        SyneNiaObject syneNiaObject = syneNiaObjects.iterator().next();
        if (syneNiaObject instanceof User) {
            final User user = (User) syneNiaObject;
            try {
                //i) The logged in user should be an LDAP user and both user names should be set
                if (owner.isLDAPUser() && (RegistryUtil.isNotEmpty(user.getName())) && (RegistryUtil.isNotEmpty(owner.getName()))) {
                    //ii) The logged in user cannot synchronize himself.
                    if (!user.getId().equals(owner.getId())) {
                        //iii) Users whose names start with INTERNAL cannot be synchronized.
                        if (!user.getName().startsWith(INTERNAL)) {
                            //iv) The logged in user needs the manage organizations permission.
                            if (owner.canManageOrganizations()) {
                                return true;
                            }
                        }
                    }
                }
            } catch (SagGeneralSecurityException e) {
                // A security lookup failure is logged and denies the action.
                logger.error(e.getMessage(), e);
                return false;
            }
        }
        return false;
    }

    /**
     * 
     * {@inheritDoc}
     * @throws CLLException
     */
    @Override
    public String executeNextStep() throws CLLException {
        // Synchronizes every attached User, although isAllowed checked only the first. The first
        // failure is rethrown and stops the remaining users. If no User is attached, the state
        // stays INITIAL.
        if (isAllowed() && isApplicable() && currentState == ActionStateEnum.INITIAL) {
            if (csObjects != null) {
                for (SyneNiaObject syneNiaObject : csObjects) {
                    if (syneNiaObject instanceof User) {
                        final User user = (User) syneNiaObject;
                        try {
                            user.synchronizeLDAPUser();
                        } catch (final Exception e) {
                            logger.error(e.getMessage(), e);
                            // The exception message is used as the message id, with the current
                            // state and the method name as arguments.
                            final CLLMessage msg = new CLLMessage(e.getMessage(), session.getOwnerLocale(), new Object[] {
                                    getCurrentState(), "executeNextStep" });
                            throw new CLLException(msg);
                        }
                        currentState = ActionStateEnum.COMPLETED;
                    }
                }
            }
        }
        return getCurrentState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String finishAllSteps() throws CLLException {
        // This action cannot be finished; only executeNextStep changes its state.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String cancel() throws CLLException {
        // This action cannot be cancelled.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isApplicable() throws CLLException {
        // The action is applicable exactly when it is enforce-locked.
        return isEnforceLocked();
    }

}
