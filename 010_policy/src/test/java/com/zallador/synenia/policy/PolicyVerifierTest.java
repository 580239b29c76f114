/*
 * Tests PolicyVerifier against one asset: an "Order Service" entry classified under Finance in a
 * Domains scheme that also holds HR, saved once for the whole class. The applies helper saves a
 * global design-time policy with the given conditions joined by AND or OR, reads it back, and asks
 * whether it applies to that asset. Other tests check that a policy with no organization applies
 * only when it is global, and which zip entries a Java action rule needs.
 */
package com.zallador.synenia.policy;

import static com.zallador.synenia.policy.PolicyManagersTest.condition;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyLifeCycleManager;
import com.zallador.synenia.policy.model.Condition;
import com.zallador.synenia.policy.model.ConditionOperator;
import com.zallador.synenia.policy.model.PolicyType;
import com.zallador.util.messages.ErrorMessage;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExtrinsicObject;
import javax.xml.registry.infomodel.RegistryEntry;

import org.junit.BeforeClass;
import org.junit.Test;

public class PolicyVerifierTest {

	/**
	 * These static fields are filled once by saveAnAsset before any test runs, and every test
	 * shares them; each applies call saves one more policy named "Scoped".
	 */
	private static SyneNiaConnection connection;
	private static SyneNiaLifeCycleManager lcm;
	private static PolicyLifeCycleManager plcm;
	private static RegistryEntry orderService;
	private static Concept finance;
	private static Concept hr;

	@BeforeClass
	public static void saveAnAsset() throws Exception {
		connection = StandInRegistry.connect();
		lcm = connection.getRegistryService().getBusinessLifeCycleManager();
		plcm = PolicyManagerFactory.getPolicyLifeCycleManager(connection);
		// The scheme, its two concepts and the classified asset are built here and stored by the
		// single saveObjects call below.
		ClassificationScheme domains = lcm.createClassificationScheme("Domains", "");
		finance = lcm.createConcept(domains, "Finance", "Finance");
		hr = lcm.createConcept(domains, "HR", "HR");
		domains.addChildConcepts(Arrays.asList(finance, hr));
		orderService = (RegistryEntry) lcm.createObject("{http://namespaces.SyneNia.com/Schema}Service");
		orderService.setName(lcm.createInternationalString("Order Service"));
		// The asset is classified only under Finance, so any condition on HR cannot match it.
		orderService.addClassification(lcm.createClassification(finance));
		lcm.saveObjects(Arrays.asList(domains, orderService));
	}

	private static boolean applies(boolean and, Condition... conditions) throws Exception {
		Policy policy = plcm.createPolicy(PolicyType.DESIGN_TIME, "Scoped", "", true);
		// Global is set so the organization rule cannot decide the result, which leaves only the
		// conditions.
		policy.setGlobal(true);
		policy.setApplicableCondition(plcm.createPolicyCondition(Arrays.asList(conditions)));
		// true joins the conditions with AND, and false joins them with OR.
		policy.getApplicableCondition().setUseAndOperator(and);
		plcm.savePolicy(policy);
		// The policy is read back so the verifier sees the conditions as stored, including their
		// Classification values.
		Policy saved = PolicyManagerFactory.getPolicyQueryManager(connection).getPolicy(policy.getKey().getId());
		return PolicyVerifier.isPolicyApplicableForRO(saved, orderService);
	}

	@Test
	public void nameAndClassificationConditionsJoinedWithAnd() throws Exception {
		// The lowercase "order" with STARTS_WITH is expected to match "Order Service", so the name
		// test ignores case. With AND, name plus Finance gives true, and name plus HR gives false.
		Condition name = condition("Name", ConditionOperator.STARTS_WITH, "order");
		assertTrue(applies(true, name, condition("Classification", null, lcm.createClassification(finance))));
		assertFalse(applies(true, name, condition("Classification", null, lcm.createClassification(hr))));
	}

	@Test
	public void nameAndClassificationConditionsJoinedWithOr() throws Exception {
		// "Invoice Service" never equals the asset name, so with OR the result depends only on the
		// classification: Finance gives true, and HR gives false.
		Condition otherName = condition("Name", ConditionOperator.EQUALS, "Invoice Service");
		assertTrue(applies(false, otherName, condition("Classification", null, lcm.createClassification(finance))));
		assertFalse(applies(false, otherName, condition("Classification", null, lcm.createClassification(hr))));
	}

	@Test
	public void aPolicyOfNoOrganizationAppliesOnlyWhenGlobal() throws Exception {
		Policy policy = plcm.createPolicy(PolicyType.DESIGN_TIME, "Unscoped", "", true);
		// The policy is neither saved nor given an organization, so it applies only after
		// setGlobal(true).
		assertFalse(PolicyVerifier.isPolicyApplicableForRO(policy, orderService));
		policy.setGlobal(true);
		assertTrue(PolicyVerifier.isPolicyApplicableForRO(policy, orderService));
	}

	@Test
	public void aJavaRuleWithoutActionPropertiesIsRefused() throws Exception {
		Concept java = (Concept) connection.getRegistryService().getBusinessQueryManager()
				.getRegistryObject(PolicyConstants.POLICY_ACTION_EXECUTION_TYPE_KEY_JAVA);
		try {
			// A zip holding only a manifest has no META-INF/action.properties, so it must fail
			// with the INMPEE0072 message naming "rule.zip".
			PolicyVerifier.verifyActionRule(rule("rule.zip", "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n"), java);
			fail("a rule without action.properties was accepted");
		} catch (PolicyException e) {
			assertEquals(new ErrorMessage("INMPEE0072", new Object[] { "rule.zip" }).getMessage(connection.getErrorMessageLocale()),
					e.getMessage());
		}
		// A zip whose action.properties names a rule class, and which also holds an entry for that
		// class, passes with no exception.
		PolicyVerifier.verifyActionRule(rule("rule.zip", "META-INF/action.properties",
				"com.zallador.synenia.policy.rule.class=a.Rule\n", "a/Rule.class", "class"), java);
	}

	/** An extrinsic object holding a zip of the given entry names and texts. */
	private static ExtrinsicObject rule(String name, String... entries) throws Exception {
		// The entries arrive as name, text pairs; an odd count throws
		// ArrayIndexOutOfBoundsException at entries[i + 1].
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		// Closing the ZipOutputStream writes the zip's central directory, which is why the bytes
		// are taken only after this block ends.
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (int i = 0; i < entries.length; i += 2) {
				out.putNextEntry(new ZipEntry(entries[i]));
				out.write(entries[i + 1].getBytes("UTF-8"));
			}
		}
		final byte[] bytes = zip.toByteArray();
		ExtrinsicObject rule = lcm.createExtrinsicObject(new DataHandler(new DataSource() {
			// Each call returns a new stream over the same bytes, so the rule's content can be
			// read more than once.
			public java.io.InputStream getInputStream() {
				return new java.io.ByteArrayInputStream(bytes);
			}

			public java.io.OutputStream getOutputStream() {
				throw new UnsupportedOperationException();
			}

			public String getContentType() {
				return "application/zip";
			}

			public String getName() {
				return name;
			}
		}));
		rule.setName(lcm.createInternationalString(name));
		return rule;
	}
}
