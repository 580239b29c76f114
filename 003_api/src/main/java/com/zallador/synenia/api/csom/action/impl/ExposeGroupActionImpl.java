/*
 * Marks a selected group object as exposed by attaching an association to its registry object and
 * saving both through the session's JAXR managers. isAllowed decides eligibility from the session
 * owner and the object returned by getCSRO. executeNextStep repeats that check together with
 * isApplicable and builds and saves the association only from the INITIAL state, then moves to
 * COMPLETED. finishAllSteps runs that same single step, and cancel ends the action without
 * touching the registry.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.ExposeGroupAction;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class ExposeGroupActionImpl extends CSOActionImpl implements
		ExposeGroupAction {

	private static final Logger LOGGER = Logger
			.getLogger(ExposeGroupActionImpl.class);

	/**
	 * Read once when the class loads, so a later change of the logger level does not switch these
	 * debug lines on or off.
	 */
	private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();

	public ExposeGroupActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);

	}

	public boolean isAllowed() throws CLLException {

		final User owner = session.getOwner();
		if (owner.isGuest()) {
			return false;
		}

		// These defaults make the result false when nothing is selected, because the object counts
		// as not a group and as already exposed.
		boolean isGroupType = false;
		boolean isGroupAlreadyExposed = true;

		if (RegistryUtil.isNotEmpty(csObjects)) {
			// Only an object whose type key equals this fixed key counts as a group.
			isGroupType = "uddi:dc3b2fbd-d9fa-11dc-a5ed-b83c2c94f25d".equals(getCSRO()
					.getType().getId());
			isGroupAlreadyExposed = CSOActionUtils.isGroupAlreadyExposed(
					getId(), getCSRO(), session);
		}

		// All three must hold: the object is a group, the owner may manage organizations, and the
		// group is not exposed yet.
		return isGroupType && owner.canManageOrganizations()
				&& !isGroupAlreadyExposed;

	}

	public String executeNextStep() throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("ExposeGroupActionImpl.executeNextStep()");
		}

		// If either check fails, nothing is changed and the current state is returned as it is.
		if (isAllowed() && this.isApplicable()) {
			// The association is added only from INITIAL, so a call made after COMPLETED saves
			// nothing a second time.
			if (currentState == ActionStateEnum.INITIAL) {
				SyneNiaRegistryObject group = (SyneNiaRegistryObject) getCSRO();
				RegistryObject registryObject = (RegistryObject) group
						.getRegistryObject();
				addExposedByAssociation(registryObject);
				currentState = ActionStateEnum.COMPLETED;
			}
		}
		return getCurrentState();
	}

	private void addExposedByAssociation(RegistryObject ro) throws CLLException {

		if (IS_DEBUG) {
			LOGGER.debug("ExposeGroupActionImpl.addExposedByAssociation()");
		}

		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		BusinessLifeCycleManager blcm = sessionImpl
				.getBusinessLifeCycleManager();
		BusinessQueryManager bqm = sessionImpl.getBusinessQueryManager();

		try {
			// Both concepts are looked up by fixed keys. The second one becomes the association's
			// target and the first its type, and ro becomes its source once addAssociation runs.
			Concept exposedByConcept = (Concept) bqm.getRegistryObject("uddi:081fbd1d-fcd2-11dc-94c6-8922dde1f463",
					"Concept");
			RegistryObject apiPortalConcept = bqm.getRegistryObject("uddi:b36ccdaa-e023-11e3-be45-db8e4250790d",
					"Concept");
			Association association = blcm.createAssociation(apiPortalConcept,
					exposedByConcept);
			ro.addAssociation(association);

			// The object and its new association are passed to saveObjects in a single call.
			Collection<RegistryObject> objectsToSave = new ArrayList<RegistryObject>();
			objectsToSave.add(ro);
			objectsToSave.add(association);
			blcm.saveObjects(objectsToSave);

		} catch (JAXRException e) {
			// Any JAXR failure is logged and rethrown as an ActionException carrying message
			// INMCLE0139 and this action's id.
			LOGGER.error(e.getMessage(), e);
			CLLMessage msgObject = new CLLMessage("INMCLE0139",
					session.getOwnerLocale(), new Object[] { getId() });
			throw new ActionException(msgObject, e);

		}
	}

	public String finishAllSteps() throws CLLException {
		// The action has one step, so finishing all steps is the same as executeNextStep.
		return executeNextStep();
	}

	public String cancel() throws CLLException {

		// Cancelling marks the action complete without any registry change.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();

	}

	public boolean isApplicable() throws CLLException {
		return this.isEnforceLocked();
	}

}
