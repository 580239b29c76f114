/*
 * Walks one design-time policy through its life. It is built on a freshly saved action template,
 * given one event type category looked up by a fixed registry key and scoped to the Service type,
 * then saved, edited, versioned, activated and run, each through an action looked up by id. run()
 * is the shared shortcut: it sets one object on the named action and executes a single step,
 * returning the state reached. The order matters: the stored policy is put in edit mode before it
 * saves again, the version is deleted before activation, and run now uses the activated policy.
 */
package com.zallador.synenia.api.designtime.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.DesignTimePolicyRunNowAction;
import com.zallador.synenia.api.csom.action.DesignTimePolicyVersionAction;
import com.zallador.synenia.api.csom.action.PolicyLog;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.csom.policy.PolicyType;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionInstance;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.api.PolicyLifeCycleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A design-time policy created, saved, modified, run, versioned and deleted through the
 * session's object manager and the design-time policy actions (010's managers underneath).
 */
public class DesignTimePolicyTest {

	private static final String COMPLETED = ActionStateEnum.COMPLETED.getValue();
	/**
	 * Registry key of a predefined category used as the policy's event type; the test only checks
	 * that it is stored and read back.
	 */
	private static final String ON_TRIGGER = "uddi:2efa1698-7509-11dd-b203-f031e242da2e";

	private static SyneNiaService service;
	private static SyneNiaSession session;

	@BeforeClass
	public static void open() throws Exception {
		service = StandInSessions.service();
		session = StandInSessions.adminSession(service);
	}

	@AfterClass
	public static void close() throws Exception {
		session.close();
		service.close();
	}

	private static String run(String actionId, SyneNiaObject object) throws Exception {
		CSOAction action = session.getActionManager().getAction(actionId);
		action.setObjects(Collections.singleton(object));
		// Only the first step runs; when a test needs more steps or the action's results, it
		// drives the action itself.
		return action.executeNextStep();
	}

	@Test
	public void policyIsCreatedSavedModifiedRunVersionedAndDeleted() throws Exception {
		// an action template the registry holds (the server predefines them)
		PolicyLifeCycleManager plcm = PolicyManagerFactory.getPolicyLifeCycleManager(session.getConnection());
		// The random name keeps the template distinct, and the template is saved so that the
		// action instance below can refer to it by key.
		PolicyActionTemplate template = plcm.createActionTemplate(
				PolicyManagerFactory.getPolicyQueryManager(session.getConnection()).getPolicyActionCategory("Design Time"),
				"Programmatic", "Check name " + UUID.randomUUID(), null);
		plcm.saveActionTemplate(template);

		SyneNiaObjectManager objects = session.getSyneNiaObjectManager();
		Policy policy = objects.createPolicy(PolicyType.DESIGN_TIME);
		policy.setName("Names of services");
		policy.setEventTypes(Collections.singletonList((Category) objects.getObject(ON_TRIGGER)));
		policy.setObjectTypes(Collections.singletonList((Category) session.getSyneNiaObjectTypeManager().getType("Service")));
		// The action instance is made from the template's key id, which is why the template was
		// saved first.
		SyneNiaPolicyActionInstance instance = objects.createPolicyActionInstance(template.getKey().getId());
		policy.setPolicyActions(Collections.singletonList(instance));
		// The SaveDesignTimePolicy action completes in one step.
		assertEquals(COMPLETED, run("SaveDesignTimePolicy", policy));

		Policy saved = objects.getPolicy(policy.getId());
		assertEquals("Names of services", saved.getName());
		assertEquals(ON_TRIGGER, saved.getEventTypes().iterator().next().getId());
		// a stored policy is saved only while edited (locked)
		assertEquals(COMPLETED, run("EditAction", saved));
		saved.setDescription("checks the names");
		assertEquals(COMPLETED, run("SaveDesignTimePolicy", saved));
		assertEquals("checks the names", objects.getPolicy(policy.getId()).getDescription());

		DesignTimePolicyVersionAction newVersion = (DesignTimePolicyVersionAction) session.getActionManager()
				.getAction("DesignTimePolicyNewVersionAction");
		newVersion.setObjects(Collections.singleton((SyneNiaObject) objects.getPolicy(policy.getId())));
		// The new version is a separate policy with its own id that keeps the name.
		assertEquals(COMPLETED, newVersion.executeNextStep());
		Policy version = newVersion.getNewVersionPolicy();
		assertNotEquals(policy.getId(), version.getId());
		assertEquals("Names of services", version.getName());

		// Deleting the inactive version makes getPolicy return null for its id, while the original
		// stays.
		run("DeleteDesignTimePolicyAction", version);
		assertNull(objects.getPolicy(version.getId()));

		// The policy is re-read before and after activation, since isActive is checked on the
		// stored state.
		assertEquals(COMPLETED, run("ActivatePolicyAction", objects.getPolicy(policy.getId())));
		Policy active = objects.getPolicy(policy.getId());
		assertTrue(active.isActive());
		// an active policy is not deleted
		try {
			run("DeleteDesignTimePolicyAction", active);
			fail("an active policy was deleted");
		} catch (CLLException e) {
			assertEquals("INMCLE0488", e.getMessageObject().getMessageID());
		}
		// The refusal carries INMCLE0488, and the name read back confirms that the policy is still
		// stored.
		assertEquals("Names of services", objects.getPolicy(policy.getId()).getName());

		// A Service saved after activation, so it falls within the policy's Service scope when the
		// policy is run now.
		SyneNiaRegistryObject named = (SyneNiaRegistryObject) objects.createObject(
				(SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service"));
		named.setName("Named service " + UUID.randomUUID());
		named.save();
		DesignTimePolicyRunNowAction runNow = (DesignTimePolicyRunNowAction) session.getActionManager()
				.getAction("DesignTimePolicyRunNowAction");
		runNow.setObjects(Collections.singleton((SyneNiaObject) active));
		assertTrue(runNow.isAllowed() && runNow.isApplicable());
		// The single step runs the policy and stops at RUN_NOW_POLICY with the logs ready to read.
		assertEquals(ActionStateEnum.RUN_NOW_POLICY.getValue(), runNow.executeNextStep());
		// the policy runs on the services of its scope, each run giving its policy log
		List<String> logged = new ArrayList<String>();
		for (PolicyLog log : runNow.getPolicyLogs()) {
			logged.add(log.getPolicyLogName());
		}
		// Only membership is checked, since other services already in the registry may be logged
		// too.
		assertTrue(logged.contains(named.getName()));
	}
}
