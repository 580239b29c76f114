/*
 * Runs PolicyLogManager against a live registry. Logs are built as schema-valid PolicyLogDocument
 * beans and saved as extrinsic objects classified with the PolicyLog object type. They are then
 * found through a query object, through a status plus a context entry, and read back by session
 * and policy. The second case expects a PolicyException for a session and policy with no log, and
 * for a classified object whose content is another document type.
 */
package com.zallador.synenia.policy.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.resourceaccess.factory.ResourceAccessManagerFactory;
import com.synenia.resourceaccess.managers.ResourceAccessManager;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;

import java.io.File;
import java.net.PasswordAuthentication;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExtrinsicObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PolicyLogManagerTest {

	/**
	 * connect sets this as the administrator password property and also sends it as the
	 * credential, so both uses must match.
	 */
	private static final String PASSWORD = "policy-log-test-password";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void findsLogsSavedInTheRegistryByTheCallersCriteriaAndReadsThemBack() throws Exception {
		SyneNiaConnection connection = connect("http://localhost:5250/policylogs");
		Concept service = ((SyneNiaRegistryService) connection.getRegistryService()).getObjectTypeConcept("Service");
		// s1 names its object type by the Service concept's key, so setAppliedObjectType(service)
		// below matches it through the key comparison.
		save(connection, log("s1", "org1", "user1", "Success", service.getKey().getId(), 1000L, "email", "a@example.com"));
		save(connection, log("s2", "org2", "user2", "InProgress", "Organization", 5000L, "onboarding.user.email",
				"b@example.com"));
		PolicyLogManager manager = new PolicyLogManager(connection);

		PolicyLogQueryObject byOrgs = new PolicyLogQueryObject();
		// org3 has no log. The list is a membership test, so adding it still finds only s1.
		byOrgs.setOrgIds(Arrays.asList("org1", "org3"));
		assertSessions(manager.findPolicyLogs(byOrgs), "s1");
		PolicyLogQueryObject byUser = new PolicyLogQueryObject();
		byUser.setUserId("user2");
		assertSessions(manager.findPolicyLogs(byUser), "s2");

		PolicyLogQueryObject conditions = new PolicyLogQueryObject();
		conditions.setOrgIds(Arrays.asList("org1", "org2"));
		conditions.setFilterExpression("ORDERS");
		conditions.setEventTypeId("event1");
		conditions.setLogStatus(PolicyManagerFactory.getPolicyQueryManager(connection).getASPolicyStatus("Success"));
		conditions.setAppliedObjectType(service);
		conditions.setFromDate(new Date(1000L));
		conditions.setToDate(new Date(2000L));
		// s1 meets every criterion. org1 is in the list, "ORDERS" is found case-insensitively in
		// "Orders service", the event is event1, the status is Success and the type is given by
		// key. Its 1000 ms run lies inside the range from 1000 to 2000, both bounds inclusive.
		assertSessions(manager.findPolicyLogs(conditions), "s1");
		// s1 ran at 1000 ms, which is after 999 ms, so the upper bound rejects it and nothing is
		// found.
		conditions.setToDate(new Date(999L));
		assertSessions(manager.findPolicyLogs(conditions));
		conditions.setToDate(null);
		// With only the lower bound left, s1 passes the dates but "Customers" is in no name, so
		// the result is empty.
		conditions.setFilterExpression("Customers");
		assertSessions(manager.findPolicyLogs(conditions));

		// A manager on a second connection finds the logs saved through the first, because every
		// call reads the logs from the registry again.
		PolicyLogManager other = PolicyLogManager.newInstance(connect("http://localhost:5250/policylogs"));
		assertSessions(other.findPolicyLogs("InProgress", "onboarding.user.email", "b@example.com"), "s2");
		// s1 holds this exact context entry but its status is Success, so the status and the
		// context entry must both match.
		assertSessions(other.findPolicyLogs("InProgress", "email", "a@example.com"));
		// Both logs belong to policy1, so the session id alone picks s2 here.
		PolicyLog read = other.getPolicyLog("s2", "policy1").getPolicyLog();
		assertEquals("user2", read.getUserId());
		assertEquals(5000L, read.getExecutionDate().getTimeInMillis());
		assertEquals("Orders service", read.getAppliedObject().getName().getLocalStringArray(0).getStringValue());
	}

	@Test
	public void aMissingOrUnreadableLogIsRefused() throws Exception {
		SyneNiaConnection connection = connect("http://localhost:5250/brokenpolicylogs");
		PolicyLogManager manager = new PolicyLogManager(connection);
		save(connection, log("s1", "org1", "user1", "Success", "Service", 1000L, "k", "v"));
		try {
			// policy2 was never logged, so getPolicyLog scans every document and then throws
			// PolicyException.
			manager.getPolicyLog("s1", "policy2");
			fail("no log of policy2 in s1");
		} catch (PolicyException expected) {
		}
		// The object is classified as a policy log but holds an assertion log document. Reading it
		// as a PolicyLogDocument fails, and findPolicyLogs throws before any criterion is applied,
		// since an empty query object would match every log.
		save(connection, AssertionLogDocument.Factory.newInstance());
		try {
			manager.findPolicyLogs(new PolicyLogQueryObject());
			fail("an object classified as a policy log holds another document");
		} catch (PolicyException expected) {
		}
	}

	/**
	 * Session ids are compared as an ordered list, so the assertions also fix the order of the
	 * results. Passing no ids asserts an empty result.
	 */
	private static void assertSessions(List<PolicyLog> logs, String... sessionIds) {
		String[] found = new String[logs.size()];
		for (int i = 0; i < found.length; i++) {
			found[i] = logs.get(i).getSessionId();
		}
		assertEquals(Arrays.asList(sessionIds), Arrays.asList(found));
	}

	/**
	 * Every log is for policy1 and event1 and has one applied object named "Orders service" and
	 * one context entry. validate() keeps only schema-valid documents, so a failure later points
	 * at the manager rather than the data.
	 */
	private static PolicyLogDocument log(String sessionId, String orgId, String userId, String status, String objectType,
			long executed, String contextKey, String contextValue) {
		PolicyLogDocument document = PolicyLogDocument.Factory.newInstance();
		PolicyLog log = document.addNewPolicyLog();
		log.setPolicyId("policy1");
		RegistryObjectInfo applied = log.addNewAppliedObject();
		applied.setId("uddi:orders");
		applied.addNewName().addNewLocalString().setStringValue("Orders service");
		log.setAppliedObjectType(objectType);
		log.setUserId(userId);
		log.setOrganizationId(orgId);
		log.setEventType("Post-Update");
		log.setEventTypeConceptId("event1");
		log.setSessionId(sessionId);
		log.setExecutionStatus(status);
		Calendar date = Calendar.getInstance();
		// getInstance uses the default zone, but setTimeInMillis fixes the instant, and the date
		// criteria compare instants.
		date.setTimeInMillis(executed);
		log.setExecutionDate(date);
		ContextInfo info = log.addNewContextInfos().addNewContextInfo();
		info.setKey(contextKey);
		info.setValue(contextValue);
		assertTrue(document.validate());
		return document;
	}

	/** Saves the document as the registry keeps a policy log. */
	private void save(SyneNiaConnection connection, org.apache.xmlbeans.XmlObject document) throws Exception {
		// The XML goes to a file because the repository item is a DataHandler over a
		// FileDataSource. The TemporaryFolder rule deletes the file after the test.
		File file = folder.newFile();
		document.save(file);
		SyneNiaRegistryService service = connection.getRegistryService();
		SyneNiaLifeCycleManager lcm = service.getBusinessLifeCycleManager();
		ExtrinsicObject logObject = lcm.createExtrinsicObject(new DataHandler(new FileDataSource(file)));
		// Without this classification readPolicyLogs would not find the object, since its query
		// compares the PolicyLog object type concept.
		logObject.addClassification(
				lcm.createClassification(service.getObjectTypeConcept(PolicyLogManager.POLICY_LOG_TYPE)));
		lcm.saveObjects(Collections.singletonList(logObject));
	}

	private static SyneNiaConnection connect(String url) throws Exception {
		// The password property is set before the resource manager is created. The URL goes in as
		// the query manager property, next to the administrator credentials, and open() is called
		// before getConnection().
		System.setProperty(RegistryStore.ADMIN_PASSWORD_PROPERTY, PASSWORD);
		Properties properties = new Properties();
		properties.setProperty(SyneNiaConnection.QUERY_MANAGER_URL, url);
		Set<Object> info = new HashSet<Object>();
		info.add(properties);
		info.add(new PasswordAuthentication(RegistryStore.ADMINISTRATOR, PASSWORD.toCharArray()));
		ResourceAccessManager ram = ResourceAccessManagerFactory.newInstance().createResourceManager(info);
		ram.open();
		return ram.getConnection();
	}
}
