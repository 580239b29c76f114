/*
 * Activates the selected users. isAllowed checks the owner and the first selected object. When the
 * action is allowed and applicable, executeNextStep activates every User among the selected
 * objects, but only in the INITIAL state, and then sets COMPLETED, so a repeat call does nothing.
 * finishAllSteps and cancel do nothing and return null.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.Collection;

import javax.xml.registry.JAXRException;

public class ActivateUserActionImpl extends CSOActionImpl {

	public ActivateUserActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * Requires a non-guest owner who can manage organizations or is a SyneNia administrator.
	 * Only the first selected object is checked, and it must be an inactive User. Security and
	 * JAXR errors are wrapped as INMCLE0139.
	 */
	@Override
	public boolean isAllowed() throws CLLException {

		User owner = session.getOwner();

		if (owner.isGuest()) {
			return false;
		}

		boolean selectedUserActive = false;
		Collection<SyneNiaObject> syneNiaObjects = csObjects;
		// An empty selection makes next() throw NoSuchElementException.
		SyneNiaObject syneNiaObject = syneNiaObjects.iterator().next();

		if (syneNiaObject instanceof User) {

			User user = (User) syneNiaObject;
			if (user.isActive())
				selectedUserActive = true;

			try {

				// Example: an owner who can manage organizations gets true for an inactive
				// selected user and false for an active one.
				if ((owner.canManageOrganizations() || owner.isSyneNiaAdministrator()) && (selectedUserActive == false)) {
					return true;
				} else {
					return false;
				}
			} catch (SagGeneralSecurityException | JAXRException e) {
				CLLMessage msgObject = new CLLMessage("INMCLE0139", loggedinUserLocale);
				throw new ActionException(msgObject, e);

			}

		}

		return false;
	}

	@Override
	public String executeNextStep() throws CLLException {
		if (isAllowed()) {

			if (isApplicable()) {

				if (ActionStateEnum.INITIAL.equals(currentState)) {
					for (SyneNiaObject cso : csObjects) {
						// Objects that are not Users are skipped. isAllowed looked only at the
						// first object, so the other selected users are activated whatever their
						// state.
						if (cso instanceof User) {
							User user = (User) cso;
							user.activateUser();
						}
					}
					currentState = ActionStateEnum.COMPLETED;
				}
			}
		}
		// Returns null whether or not anything ran.
		return null;
	}

	@Override
	public String finishAllSteps() throws CLLException {

		return null;
	}

	@Override
	public String cancel() throws CLLException {

		return null;
	}

	@Override
	public boolean isApplicable() throws CLLException {
		// Applicability depends on isEnforceLocked, inherited from CSOActionImpl.
		return isEnforceLocked();
	}

}
