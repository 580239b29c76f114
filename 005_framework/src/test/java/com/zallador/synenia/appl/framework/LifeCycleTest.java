/*
 * Builds and saves an active two-state life-cycle model for the Contract type, then checks that a
 * new life-cycle aware bean of that type picks up the model. The bean starts in the model's
 * initial state and is moved to its only next state. A second session then reads the bean and the
 * model back, confirming that both were stored.
 */
package com.zallador.synenia.appl.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallador.synenia.appl.framework.lcm.LCMAdminManager;
import com.zallador.synenia.appl.framework.lcm.LCModel;
import com.zallador.synenia.appl.framework.lcm.LCModelState;
import com.zallador.synenia.appl.framework.lcm.LCState;
import com.zallador.synenia.appl.framework.lcm.LCStateChangeStatus;
import com.zallador.synenia.appl.framework.persistence.BeanPool;
import com.zallador.synenia.appl.framework.types.TypeDescription;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class LifeCycleTest {

	@Test
	public void modelWithStatesAndAStateChange() throws Exception {
		SessionContext session = StandInRegistry.session(getClass());
		TypeDescription type = TypeManagerTest.createContractType(session.getTypeManager());
		LCMAdminManager admin = session.getLCMAdminManager();
		LCModel model = admin.createLCModel();
		model.setDisplayName("Contract life cycle");
		LCState draft = model.createLCState();
		draft.setName("Draft");
		LCState signed = model.createLCState();
		signed.setName("Signed");
		// Draft's only successor is Signed, so next() near the end of the test picks Signed.
		draft.addNextStates(Collections.singletonList(signed));
		model.addStates(Arrays.asList(draft, signed));
		model.setInitialState(draft);
		// The model applies to beans whose object type is this concept; TrackedContract names the
		// same type.
		model.addEnabledTypes(Collections.singletonList(type.getConceptKey()));
		// Only after the model is marked active is it saved, and the second session later checks
		// isActive on the stored copy.
		model.setModelState(LCModelState.ACTIVE);
		admin.saveLCModel(model);

		// The bean class is registered with the configuration before the pool creates it; the
		// second session does the same before reading.
		session.getConfiguration().addBeanType(TrackedContract.class);
		BeanPool pool = session.getBeanPool();
		TrackedContract contract = pool.create(TrackedContract.class);
		contract.setName("Supply");
		// The bean is flushed to the registry before its model and state are asked for.
		pool.flush();
		LCModel applicable = contract.findLCModel();
		assertEquals("Contract life cycle", applicable.getDisplayName());
		assertEquals("Draft", contract.getLCState().getName());
		// Moving from Draft to Signed is an allowed transition, so the status is OK.
		assertEquals(LCStateChangeStatus.OK, contract.setLCState(contract.getLCState().getNextStates().iterator().next()));

		SessionContext other = StandInRegistry.session(getClass());
		other.getConfiguration().addBeanType(TrackedContract.class);
		TrackedContract read = other.getBeanPool().read(TrackedContract.class, contract.getKey().getId());
		assertEquals("Signed", read.getLCState().getName());
		LCModel found = other.getLCMAdminManager().findLCModelByDisplayName("Contract life cycle", true).get(0);
		assertTrue(found.isActive());
		assertEquals("Draft", found.getInitialState().getName());
		// Draft and Signed, the two states added through addStates.
		assertEquals(2, found.getStates().size());
	}
}
