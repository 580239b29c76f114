/*
 * Runs the policy managers end to end against the registry that StandInRegistry opens. The tests
 * create and save action templates and policies, read them back through a second connection,
 * version, copy and delete them, and check that parameters go with their policies. They also find
 * policies for an asset, fall back to the remote policy client class, and refuse a bad password at
 * connect. Each test opens its own connection, and the condition helper is shared with
 * PolicyVerifierTest.
 */
package com.zallador.synenia.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.api.PolicyLifeCycleManager;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.policy.model.Condition;
import com.zallador.synenia.policy.model.ConditionOperator;
import com.zallador.synenia.policy.model.ParameterTypeConstants;
import com.zallador.synenia.policy.model.PolicyType;
import com.zallador.util.messages.ErrorMessage;

import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.junit.Test;

public class PolicyManagersTest {

	@Test
	public void createSaveFindVersionCopyAndDeleteAPolicy() throws Exception {
		SyneNiaConnection connection = StandInRegistry.connect();
		PolicyLifeCycleManager plcm = PolicyManagerFactory.getPolicyLifeCycleManager(connection);
		PolicyQueryManager pqm = PolicyManagerFactory.getPolicyQueryManager(connection);

		// The template is created in the "Design Time" action category and saved, and only then
		// does a policy use it.
		PolicyActionTemplate template = plcm.createActionTemplate(pqm.getPolicyActionCategory("Design Time"), "Programmatic",
				"Notify", null);
		PolicyActionParameter recipient = plcm.createActionParameter("Recipient", ParameterTypeConstants.STRING);
		// Because Recipient is required, the policy fails verify until its action instance has a
		// Recipient parameter with a value.
		recipient.setRequired(true);
		template.addActionParameter(recipient);
		plcm.saveActionTemplate(template);

		Policy policy = plcm.createPolicy(PolicyType.DESIGN_TIME, "Notify owners", "Mails the owner", true);
		PolicyActionInstance instance = plcm.createActionInstance(template);
		policy.addActionInstance(instance);
		// At this point the instance has no parameter for the required Recipient, so verify
		// returns false. After the parameter with its value is added, it returns true.
		assertFalse(policy.verify());
		PolicyParameter parameter = plcm.createPolicyParameter(recipient);
		parameter.setValue("owner@example.com");
		instance.addParameter(parameter);
		assertTrue(policy.verify());
		policy.setApplicableCondition(plcm.createPolicyCondition(
				Collections.singletonList(condition("Name", ConditionOperator.STARTS_WITH, "Order"))));
		plcm.savePolicy(policy);

		// A query manager on a new connection reads the policy back, so the assertions check what
		// was stored rather than objects still held in memory.
		PolicyQueryManager other = PolicyManagerFactory.getPolicyQueryManager(StandInRegistry.connect());
		Policy found = other.getPolicy("Notify owners");
		assertEquals(policy.getKey(), found.getKey());
		assertTrue(found.isActive());
		assertEquals("owner@example.com", found.getActionInstances().get(0).getParameter("Recipient").getValue());
		assertEquals("Notify", found.getActionInstances().get(0).getActionTemplate().getName().getValue());
		assertEquals("Order", found.getApplicableCondition().getConditions().get(0).getValue());
		// The lowercase pattern with a trailing % is expected to find "Notify owners", so the name
		// search ignores case and % matches the rest of the name.
		assertTrue(other.getPolicies(PolicyType.DESIGN_TIME, "notify%").contains(found));
		assertFalse(other.getPolicies(PolicyType.RUN_TIME).contains(found));

		// Versioning and copying both start from the stored policy. The version gets its own key
		// and version number 2 and is inactive, even though its source is active. The copy starts
		// again at version 1 and keeps the Recipient value.
		Policy version = plcm.createVersion(found);
		plcm.savePolicy(version);
		Policy copy = plcm.createCopy(found);
		plcm.savePolicy(copy);
		assertNotEquals(found.getKey(), version.getKey());
		assertEquals(2, other.getPolicy(version.getKey().getId()).getVersion());
		assertEquals(1, other.getPolicy(copy.getKey().getId()).getVersion());
		assertFalse(version.isActive());
		assertEquals("owner@example.com", other.getPolicy(copy.getKey().getId()).getActionInstances().get(0)
				.getParameter("Recipient").getValue());

		// Three policies now use the template, so deleting it must fail with the INMPEE0136
		// message, filled in with the template name and formatted in the connection's error
		// locale.
		try {
			plcm.deleteActionTemplate(template);
			fail("a template in use was deleted");
		} catch (PolicyException e) {
			assertEquals(new ErrorMessage("INMPEE0136", new Object[] { "Notify" }).getMessage(connection.getErrorMessageLocale()),
					e.getMessage());
		}

		// The parameter key is read before the policies are deleted, so it can be looked up once
		// they are gone.
		String parameterKey = parameter.getKey().getId();
		for (Policy p : new Policy[] { found, version, copy }) {
			plcm.deletePolicy(p);
			assertNull(other.getPolicy(p.getKey().getId()));
		}
		// Deleting the policies removes their parameters, and once no policy uses the template it
		// can be deleted.
		assertNull(other.getPolicyParameter(parameterKey));
		plcm.deleteActionTemplate(template);
		assertNull(other.getPolicyAction(template.getKey().getId()));
	}

	@Test
	public void savingAPolicyDeletesTheParametersOfARemovedActionInstance() throws Exception {
		SyneNiaConnection connection = StandInRegistry.connect();
		PolicyLifeCycleManager plcm = PolicyManagerFactory.getPolicyLifeCycleManager(connection);
		PolicyQueryManager pqm = PolicyManagerFactory.getPolicyQueryManager(connection);
		PolicyActionTemplate template = plcm.createActionTemplate(null, "Manual", "Approve", null);
		PolicyActionParameter approver = plcm.createActionParameter("Approver", ParameterTypeConstants.STRING);
		template.addActionParameter(approver);
		plcm.saveActionTemplate(template);
		Policy policy = plcm.createPolicy(PolicyType.RUN_TIME, "Approval", "", false);
		PolicyActionInstance instance = plcm.createActionInstance(template);
		PolicyParameter parameter = plcm.createPolicyParameter(approver);
		instance.addParameter(parameter);
		policy.addActionInstance(instance);
		plcm.savePolicy(policy);
		// The parameter gets a key and can be found by id as soon as the policy holding it is
		// saved.
		assertEquals(parameter.getKey(), pqm.getPolicyParameter(parameter.getKey().getId()).getKey());

		// Removes the instance from a copy read back from the registry and saves it, so the change
		// runs through savePolicy as an update.
		Policy saved = pqm.getPolicy(policy.getKey().getId());
		saved.removeActionInstance(saved.getActionInstances().get(0));
		plcm.savePolicy(saved);

		assertTrue(pqm.getPolicy(policy.getKey().getId()).getActionInstances().isEmpty());
		assertNull(pqm.getPolicyParameter(parameter.getKey().getId()));
	}

	@Test
	public void findPoliciesWithoutAStatusFindsAPolicyWithActions() throws Exception {
		SyneNiaConnection connection = StandInRegistry.connect();
		PolicyLifeCycleManager plcm = PolicyManagerFactory.getPolicyLifeCycleManager(connection);
		SyneNiaLifeCycleManager lcm = connection.getRegistryService().getBusinessLifeCycleManager();
		RegistryObject asset = (RegistryObject) lcm.createObject("{http://namespaces.SyneNia.com/Schema}Service");
		lcm.saveObjects(Collections.singletonList(asset));
		PolicyActionTemplate template = plcm.createActionTemplate(null, "Manual", "Review", null);
		plcm.saveActionTemplate(template);
		Policy policy = plcm.createPolicy(PolicyType.DESIGN_TIME, "Review all", "", true);
		// Making the policy global lets it apply to the asset even though it belongs to no
		// organization.
		policy.setGlobal(true);
		policy.addActionInstance(plcm.createActionInstance(template));
		plcm.savePolicy(policy);

		Concept designTime = (Concept) connection.getRegistryService().getBusinessQueryManager()
				.getRegistryObject(PolicyConstants.POLICY_ACTION_TYPE_KEY_DESIGN_CHANGE_TIME);
		// With null as the second argument, findPolicies is still expected to return the global
		// policy and its action for the asset under the concept found by
		// POLICY_ACTION_TYPE_KEY_DESIGN_CHANGE_TIME.
		assertTrue(PolicyManagerFactory.getPolicyQueryManager(connection).findPolicies(asset, null, designTime)
				.contains(policy));
	}

	@Test
	public void theRemotePolicyClientIsUsedWhenTheLocalOneIsAbsent() throws Exception {
		final String local = "com.zallador.synenia.jaxr.policy.PolicyClient";
		// The query manager's loader lacks the local client and serves the stand-in as the remote one.
		ClassLoader withoutLocal = new ClassLoader(getClass().getClassLoader()) {
			// Any request for the local client class fails. A request for the remote client name
			// is sent to the parent under the local name, so asking for the remote class returns
			// the local one.
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.equals(local)) {
					throw new ClassNotFoundException(name);
				}
				return super.loadClass(name.equals("com.zallador.synenia.ws.policyengine.PolicyClient") ? local : name, resolve);
			}
		};
		// The business query manager proxy is defined in withoutLocal, so its class loader is the
		// one that hides the local client; every method on it returns null.
		Object bqm = Proxy.newProxyInstance(withoutLocal, new Class<?>[] { BusinessQueryManager.class }, (p, m, a) -> null);
		// Every call on this RegistryService returns the proxy above, including
		// getBusinessQueryManager.
		RegistryService service = (RegistryService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { RegistryService.class }, (p, m, a) -> bqm);
		SyneNiaConnection real = StandInRegistry.connect();
		// A one-element array so the lambda can count calls, since a captured local variable must
		// be effectively final.
		int[] calls = { 0 };
		// The factory's first look is at the real registry service, where the client is cached.
		Connection connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Connection.class }, (p, m, a) -> calls[0]++ == 0 ? real.getRegistryService() : service);
		// The class name is the local one only because withoutLocal maps the remote name to it, so
		// reaching it proves the factory looked up the remote name after the local one failed.
		assertEquals(local, PolicyClientFactory.getPolicyClient(connection).getClass().getName());
	}

	@Test(expected = JAXRException.class)
	public void aWrongPasswordIsRefusedAtConnect() throws Exception {
		StandInRegistry.connect(StandInRegistry.ADMINISTRATOR, "wrong");
	}

	/**
	 * Builds a Condition from an element name, an operator and a value. The operator may be null,
	 * as it is for the Classification conditions in PolicyVerifierTest.
	 */
	static Condition condition(String element, ConditionOperator operator, Object value) {
		Condition condition = new Condition();
		condition.setElementName(element);
		condition.setOperator(operator);
		condition.setValue(value);
		return condition;
	}
}
