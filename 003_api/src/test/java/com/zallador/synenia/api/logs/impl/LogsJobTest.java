package com.zallador.synenia.api.logs.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synenia.jaxr.SyneNiaConnection;
import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.activity.ManageLogsActivity;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ApprovalLogModel;
import com.zallador.synenia.api.csom.action.AuditLog;
import com.zallador.synenia.api.csom.action.AuditLogAction;
import com.zallador.synenia.api.csom.action.DeploymentLogModel;
import com.zallador.synenia.api.csom.action.PolicyLog;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.logs.LogsScopeFilterManager;
import com.zallador.synenia.api.logs.LogsScopeFilterManagerFactory;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.approval.ApprovalManager;
import com.zallador.synenia.policy.log.PolicyLogDocument;
import com.zallador.synenia.soalink.deployment.activity.ActivityQueryManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.activation.DataHandler;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.ExtrinsicObject;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * L13: policy, deployment, approval and audit logs read through the manage logs activity, the logs scope
 * filter manager and the audit log action; the logs are written as the server writes them.
 */
public class LogsJobTest {

	private static SyneNiaService service;
	private static SyneNiaSession session;
	private static SyneNiaRegistryObject asset;

	@BeforeClass
	public static void openSession() throws Exception {
		service = StandInSessions.service();
		session = StandInSessions.adminSession(service);
		SyneNiaRegistryObjectType type = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service");
		asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(type);
		asset.setName("Logged service");
		asset.save();
	}

	@AfterClass
	public static void closeSession() throws Exception {
		session.close();
		service.close();
	}

	private static List<String> ids(CSOSearch search) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (Iterator<SyneNiaObject> it = search.execute().iterator(); it.hasNext();) {
			ids.add(it.next().getId());
		}
		return ids;
	}

	/** Saves a policy log of a run on the asset as the policy engine does. */
	private static String savePolicyLog(String eventTypeId) throws Exception {
		PolicyLogDocument document = PolicyLogDocument.Factory.newInstance();
		com.zallador.synenia.policy.log.PolicyLog log = document.addNewPolicyLog();
		String sessionId = "uddi:" + UUID.randomUUID();
		log.setSessionId(sessionId);
		log.setPolicyId(asset.getId());
		log.addNewAppliedObject().setId(asset.getId());
		log.setAppliedObjectType("Service");
		log.setUserId(session.getOwner().getId());
		log.setOrganizationId(session.getOwner().getOrganization().getId());
		log.setEventType("Post-Update");
		log.setEventTypeConceptId(eventTypeId);
		log.setExecutionStatus("Success");
		log.setExecutionDate(Calendar.getInstance());
		log.addNewAssertionLogs().addNewAssertionLog().setMessage("Checked");
		SyneNiaConnection connection = session.getConnection();
		BusinessLifeCycleManager lcm = connection.getRegistryService().getBusinessLifeCycleManager();
		ExtrinsicObject logObject = lcm.createExtrinsicObject(new DataHandler(document.xmlText(), "text/plain"));
		logObject.addClassification(lcm.createClassification(connection.getRegistryService().getObjectTypeConcept("PolicyLog")));
		lcm.saveObjects(Collections.singletonList(logObject));
		return sessionId;
	}

	/** Saves a deployment activity of the asset as the deployer does. */
	private static String saveDeploymentActivity(String date) throws Exception {
		BusinessLifeCycleManager lcm = session.getConnection().getRegistryService().getBusinessLifeCycleManager();
		RegistryObject activity = (RegistryObject) lcm.createObject(ActivityQueryManager.OBJECT_TYPE);
		String activityId = "uddi:" + UUID.randomUUID();
		String[][] fields = {{"activityId", activityId}, {"action", "Publish"}, {"date", date}, {"status", "Success"},
				{"objectName", asset.getName()}, {"objectId", asset.getId()}, {"message", "Published"}};
		for (String[] field : fields) {
			activity.addSlot(lcm.createSlot("{http://namespaces.SyneNia.com/Schema}" + field[0], field[1], "string"));
		}
		lcm.saveObjects(Collections.singletonList(activity));
		return activityId;
	}

	@Test
	public void policyLogs() throws Exception {
		String sessionId = savePolicyLog("uddi:event-post-update");
		ManageLogsActivity activity = (ManageLogsActivity) session.getActivityManager().getActivity("Manage Logs");
		CSOSearch search = activity.getDefaultSearch();
		assertTrue(ids(search).contains(sessionId));

		LogsScopeFilterManager logs = LogsScopeFilterManagerFactory.getInstance().getManager(session);
		PolicyLog log = logs.getPolicyLogBySessionId(sessionId, asset.getId());
		assertEquals("Logged service", log.getObjectName());
		assertEquals("Success", log.getPolicyStatus());
		assertEquals("INTERNAL\\Administrator", log.getUser());
		assertEquals("Checked", log.getAssertionLog().get(0).getMessage());
	}

	@Test
	public void deploymentLogs() throws Exception {
		String activityId = saveDeploymentActivity("2030-01-02T03:04:05Z");
		LogsScopeFilterManager logs = LogsScopeFilterManagerFactory.getInstance().getManager(session);
		assertTrue(ids(logs.getScopeFilter("DeploymentLogs")).contains(activityId));

		DeploymentLogModel log = logs.getDeploymentLogByActivityId(activityId);
		assertEquals("Publish", log.getAction());
		assertEquals("Success", log.getStatus());
		assertEquals(asset.getId(), log.getObjectId());
		assertEquals(asset.getDisplayVersion(), log.getVersion());
	}

	@Test
	public void logSearchConditionsFilter() throws Exception {
		LogsScopeFilterManager logs = LogsScopeFilterManagerFactory.getInstance().getManager(session);
		String matching = savePolicyLog("uddi:event-a");
		String other = savePolicyLog("uddi:event-b");
		CSOSearch policyLogs = logs.getScopeFilter("PolicyLogs");
		policyLogs.setConditions(Collections.singletonList(logs.createLogsSearchCondition("uddi:event-a", "EventTypes")));
		assertTrue(ids(policyLogs).contains(matching));
		assertFalse(ids(policyLogs).contains(other));

		String old = saveDeploymentActivity("2001-01-01T00:00:00Z");
		String recent = saveDeploymentActivity("2030-06-01T00:00:00Z");
		CSOSearch deploymentLogs = logs.getScopeFilter("DeploymentLogs");
		deploymentLogs.setConditions(Collections.singletonList(logs.createLogsSearchCondition("Last_7_Days", "TimeRange")));
		assertFalse(ids(deploymentLogs).contains(old));
		assertFalse(ids(deploymentLogs).contains(recent));
		deploymentLogs.setConditions(Collections.singletonList(
				logs.createLogsSearchCondition("1900000000000&", "DateRange")));
		assertTrue(ids(deploymentLogs).contains(recent));
		assertFalse(ids(deploymentLogs).contains(old));
	}

	/** The policy status values filter policy logs by status; the approval status values are listed. */
	@Test
	public void logStatusFilterValues() throws Exception {
		LogsScopeFilterManager logs = LogsScopeFilterManagerFactory.getInstance().getManager(session);
		String logged = savePolicyLog("uddi:event-status");
		CSOSearch policyLogs = logs.getScopeFilter("PolicyLogs");
		List<String> matching = new ArrayList<String>();
		for (SyneNiaRegistryObject status : logs.getAllPolicyStatusValues()) {
			policyLogs.setConditions(Collections.singletonList(logs.createLogsSearchCondition(status.getId(), "Status")));
			if (ids(policyLogs).contains(logged)) {
				matching.add(status.getName());
			}
		}
		assertEquals("[Success]", matching.toString());
		List<String> approvalStatuses = new ArrayList<String>();
		for (SyneNiaRegistryObject status : logs.getAllApprovalStatusValues()) {
			approvalStatuses.add(status.getName());
		}
		assertTrue(approvalStatuses.toString(), approvalStatuses.contains("Approved") && approvalStatuses.contains("Rejected"));
	}

	@Test
	public void approvalLogs() throws Exception {
		RegistryService registry = session.getConnection().getRegistryService();
		User approver = (User) registry.getBusinessQueryManager().getRegistryObject(session.getOwner().getId());
		String flowId = new ApprovalManager(registry).start((RegistryObject) asset.getRegistryObject(),
				"Release approval", "Release it", "Update", "AnyOne", Collections.singletonList(approver)).getKey().getId();
		LogsScopeFilterManager logs = LogsScopeFilterManagerFactory.getInstance().getManager(session);
		assertTrue(ids(logs.getScopeFilter("ApprovalLogs")).contains(flowId));

		ApprovalLogModel log = logs.getApprovalLogByActivityId(flowId);
		assertEquals("Release approval", log.getFlowName());
		assertEquals(asset.getId(), log.getAssetId());
		assertEquals("Release it", log.getReason());
		assertEquals(1, log.getApprovalFlowModels().size());
	}

	@Test
	public void auditLog() throws Exception {
		asset.setDescription("Changed");
		asset.save();
		AuditLogAction action = (AuditLogAction) session.getActionManager().getAction("AuditLogAction");
		action.setObjects(Collections.<SyneNiaObject>singletonList(asset));
		action.executeNextStep();
		List<AuditLog> trail = action.getAuditLogs();
		assertTrue(trail.size() >= 2);
		assertEquals("INTERNAL\\Administrator", trail.get(0).getUserName());
	}
}
