/*
 * Purges the lower versions of the registry objects held in csObjects, as a one-step action.
 * isAllowed gates the work: with exactly one object it asks a PurgeVersionImpl whether lower
 * versions exist, and with any other count it allows the purge. executeNextStep builds a fresh
 * PurgeVersionImpl for each object, purges it, and marks the action COMPLETED; finishAllSteps runs
 * that single step, and cancel also ends in COMPLETED.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.PurgeVersionAction;
import com.zallador.synenia.api.csom.impl.PurgeVersionImpl;
import com.zallador.synenia.api.session.SyneNiaSession;

public class PurgeVersionActionImpl extends CSOActionImpl implements PurgeVersionAction {

	public PurgeVersionActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	public boolean isAllowed() throws CLLException {
		boolean isPurgable = true;
		SyneNiaRegistryObject csObject = (SyneNiaRegistryObject) getCSRO();
		
		// Only a single-object selection is checked for lower versions; a selection of any other
		// size stays purgable without a check.
		if (csObjects.size() == 1) {
			PurgeVersionImpl purgeVersion = new PurgeVersionImpl(session, csObject);
			isPurgable = purgeVersion.hasLowerVersions();
		}

		return isPurgable;
	}

	public String executeNextStep() throws CLLException {
		if (isAllowed()) {
			for (SyneNiaObject ceentraSiteObject : csObjects) {
				SyneNiaRegistryObject csObject = (SyneNiaRegistryObject) ceentraSiteObject;
				PurgeVersionImpl purgeVersion = new PurgeVersionImpl(session, csObject);				
				purgeVersion.purge();
			}
			// When isAllowed is false no purge runs and the state stays unchanged, so the caller
			// gets back the state it had before.
			currentState = ActionStateEnum.COMPLETED;
		}
		return getCurrentState();
	}

	public String finishAllSteps() throws CLLException {
		executeNextStep();
		return getCurrentState();
	}

	public String cancel() throws CLLException {
		csObjects = null;
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}
}
