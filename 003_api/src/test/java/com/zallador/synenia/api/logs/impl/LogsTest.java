/*
 * Tests read back policy, deployment, approval and audit logs after running the actions that write
 * them. One admin session and one saved Service asset are created once and shared by every test.
 * runPolicy and publishAsset list a log search's ids before and after their action, so logs
 * already in the registry are not taken for the new one. ids turns any CSOSearch into a fresh list
 * of ids, and the tests check membership in it under different search conditions. publishAsset
 * starts and stops its own registry services server and API gateway server on each call.
 */
package com.zallador.synenia.api.logs.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synenia.server.ApiGatewayServer;
import com.synenia.server.RegistryServicesServer;
import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.activity.ManageLogsActivity;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ApprovalLogModel;
import com.zallador.synenia.api.csom.action.AuditLog;
import com.zallador.synenia.api.csom.action.AuditLogAction;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.action.DeploymentLogModel;
import com.zallador.synenia.api.csom.action.PolicyLog;
import com.zallador.synenia.api.csom.action.runtime.PublishAction;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.csom.policy.PolicyType;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.logs.LogsScopeFilterManager;
import com.zallador.synenia.api.logs.LogsScopeFilterManagerFactory;
import com.zallador.synenia.api.runtime.impl.RuntimeTest;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.approval.ApprovalManager;
import com.zallador.synenia.inmconfiguration.v2.TomcatSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Policy, deployment, approval and audit logs read through the manage logs activity, the logs scope
 * filter manager and the audit log action; the policy and deployment logs are those the stand-in writes when a
 * policy is run now and an asset is published to a gateway.
 */
public class LogsTest {

	/**
	 * Loaded as a Category and set as the policy's event type; it is also the EventTypes condition
	 * value that must match that policy's log.
	 */
	private static final String ON_TRIGGER = "uddi:2efa1698-7509-11dd-b203-f031e242da2e";
	/**
	 * Used only as an EventTypes condition value that must not match the log of the policy, whose
	 * event type is ON_TRIGGER.
	 */
	private static final String POST_UPDATE = "uddi:ee19cfd8-7508-11dd-b203-dbc43340d8e4";

	/**
	 * Class-wide state set up in openSession; every test uses the same session and asset, and
	 * auditLog changes the asset's description.
	 */
	private static SyneNiaService service;
	private static SyneNiaSession session;
	private static SyneNiaRegistryObject asset;

	@BeforeClass
	public static void openSession() throws Exception {
		service = StandInSessions.service();
		session = StandInSessions.adminSession(service);
		SyneNiaRegistryObjectType type = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service");
		// The asset is created through the object manager by the type's name and then saved, so it
		// has the id that the policy and deployment logs refer to.
		asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(type);
		asset.setName("Logged service");
		asset.save();
	}

	@AfterClass
	public static void closeSession() throws Exception {
		// The session is closed before the service that created it.
		session.close();
		service.close();
	}

	/**
	 * The search is executed on every call, so calling again after setConditions reflects the new
	 * conditions; the result is a new mutable list, which publishAsset needs for removeAll.
	 */
	private static List<String> ids(CSOSearch search) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (Iterator<SyneNiaObject> it = search.execute().iterator(); it.hasNext();) {
			ids.add(it.next().getId());
		}
		return ids;
	}

	/**
	 * Looks up an action by its id, gives it the one object and runs a single step; the returned
	 * step value is ignored by every caller in this class.
	 */
	private static String run(String actionId, SyneNiaObject object) throws Exception {
		CSOAction action = session.getActionManager().getAction(actionId);
		action.setObjects(Collections.singleton(object));
		return action.executeNextStep();
	}

	/** Runs an active policy on the services now (run now); gives its log of the asset, read by session id. */
	private static PolicyLog runPolicy() throws Exception {
		SyneNiaObjectManager objects = session.getSyneNiaObjectManager();
		// The policy is stored through the SaveDesignTimePolicy action and then reloaded by id for
		// activation and run now, so those actions work on the saved copy.
		Policy policy = objects.createPolicy(PolicyType.DESIGN_TIME);
		policy.setName("Logging policy");
		policy.setEventTypes(Collections.singletonList((Category) objects.getObject(ON_TRIGGER)));
		policy.setObjectTypes(Collections.singletonList((Category) session.getSyneNiaObjectTypeManager().getType("Service")));
		run("SaveDesignTimePolicy", policy);
		run("ActivatePolicyAction", objects.getPolicy(policy.getId()));
		LogsScopeFilterManager logs = LogsScopeFilterManagerFactory.getInstance().getManager(session);
		// Snapshot of existing policy log ids, so that only logs written by this run now are
		// examined below.
		List<String> before = ids(logs.getScopeFilter("PolicyLogs"));
		run("DesignTimePolicyRunNowAction", objects.getPolicy(policy.getId()));
		// A run can write logs for other Service objects too, so each new log is fetched with the
		// policy id and only one whose applied object is the asset is returned; a null lookup is
		// skipped.
		for (String id : ids(logs.getScopeFilter("PolicyLogs"))) {
			PolicyLog log = before.contains(id) ? null : logs.getPolicyLogBySessionId(id, policy.getId());
			if (log != null && asset.getId().equals(log.getAppliedObjectId())) {
				return log;
			}
		}
		// Reached when the run wrote no log for the asset, which fails the calling test.
		throw new AssertionError("no policy log of the asset");
	}

	/** Publishes the asset to a new API gateway through the publish action; gives the new deployment log's id. */
	private static String publishAsset() throws Exception {
		// A new gateway server is started for each call, with port 0 given to start; its real
		// address is read back through getAddress when the gateway is added.
		RegistryServicesServer registryServices = RuntimeTest.startRegistryServices(service);
		ApiGatewayServer apiGateway = new ApiGatewayServer("gwuser", "gwpass");
		apiGateway.start(0);
		// Unlike the shared session, this one points its TomcatSettings at the registry services
		// server, which the publish action goes through.
		SyneNiaSession publisher = service.createSession(StandInSessions.adminCredentials(),
				new TomcatSettings("http", "127.0.0.1", registryServices.getPort()));
		try {
			// A random UUID keeps the gateway name unique across calls; deploymentLogs checks only
			// the name's prefix.
			String gatewayKey = RuntimeTest.addGateway(publisher, apiGateway.getAddress(), "Logged gateway " + UUID.randomUUID(), "gwpass", false);
			LogsScopeFilterManager logs = LogsScopeFilterManagerFactory.getInstance().getManager(publisher);
			List<String> before = ids(logs.getScopeFilter("DeploymentLogs"));
			PublishAction publish = (PublishAction) publisher.getActionManager().getAction("PublishAction");
			publish.setObjects(Collections.<SyneNiaObject>singletonList(publisher.getSyneNiaObjectManager().getObject(asset.getId())));
			// The first step takes the chosen objects; the gateways are set afterwards and the
			// second step publishes.
			publish.executeNextStep();
			publish.setGateways(Collections.singletonList((Gateway) publisher.getSyneNiaObjectManager().getObject(gatewayKey)));
			publish.executeNextStep();
			// The ids that are new after publishing; exactly one deployment log must have been
			// added, and its id is returned as the activity id.
			List<String> added = ids(logs.getScopeFilter("DeploymentLogs"));
			added.removeAll(before);
			assertEquals(1, added.size());
			return added.get(0);
		} finally {
			// Cleanup runs even when publishing or the assertion fails, closing the session before
			// the servers stop.
			publisher.close();
			apiGateway.stop();
			registryServices.stop();
		}
	}

	@Test
	public void policyLogs() throws Exception {
		PolicyLog log = runPolicy();
		ManageLogsActivity activity = (ManageLogsActivity) session.getActivityManager().getActivity("Manage Logs");
		// The Manage Logs activity's default search must list the log that runPolicy found through
		// the scope filter manager.
		CSOSearch search = activity.getDefaultSearch();
		assertTrue(ids(search).contains(log.getId()));
		assertEquals("Logged service", log.getObjectName());
		assertEquals("Success", log.getPolicyStatus());
		assertEquals("INTERNAL\\Administrator", log.getUser());
		assertEquals("OnTrigger", log.getEventType());
	}

	@Test
	public void deploymentLogs() throws Exception {
		String activityId = publishAsset();
		LogsScopeFilterManager logs = LogsScopeFilterManagerFactory.getInstance().getManager(session);
		// The id returned by publishAsset is used as the deployment log's activity id.
		DeploymentLogModel log = logs.getDeploymentLogByActivityId(activityId);
		assertEquals("Publish", log.getAction());
		assertEquals("Success", log.getStatus());
		assertEquals(asset.getId(), log.getObjectId());
		assertEquals(asset.getDisplayVersion(), log.getVersion());
		assertTrue(log.getTargetName().startsWith("Logged gateway "));

		CSOSearch deploymentLogs = logs.getScopeFilter("DeploymentLogs");
		// A Last_7_Days time range includes the log just written.
		deploymentLogs.setConditions(Collections.singletonList(logs.createLogsSearchCondition("Last_7_Days", "TimeRange")));
		assertTrue(ids(deploymentLogs).contains(activityId));
		// A DateRange condition with this value must exclude the new log.
		deploymentLogs.setConditions(Collections.singletonList(logs.createLogsSearchCondition("1900000000000&", "DateRange")));
		assertFalse(ids(deploymentLogs).contains(activityId));
		// Same value under the type name "dateRange"; the case differs, the condition adds
		// nothing, and the log is listed again.
		deploymentLogs.setConditions(Collections.singletonList(logs.createLogsSearchCondition("1900000000000&", "dateRange")));
		assertTrue(ids(deploymentLogs).contains(activityId));
	}

	@Test
	public void logSearchConditionsFilter() throws Exception {
		LogsScopeFilterManager logs = LogsScopeFilterManagerFactory.getInstance().getManager(session);
		// A fresh policy log is written for this test, so the filters below are checked against a
		// known log.
		String logged = runPolicy().getId();
		CSOSearch policyLogs = logs.getScopeFilter("PolicyLogs");
		policyLogs.setConditions(Collections.singletonList(logs.createLogsSearchCondition(ON_TRIGGER, "EventTypes")));
		assertTrue(ids(policyLogs).contains(logged));
		policyLogs.setConditions(Collections.singletonList(logs.createLogsSearchCondition(POST_UPDATE, "EventTypes")));
		assertFalse(ids(policyLogs).contains(logged));
		// a condition type the search does not know (its case differs) adds nothing
		policyLogs.setConditions(Collections.singletonList(logs.createLogsSearchCondition(POST_UPDATE, "eventTypes")));
		assertTrue(ids(policyLogs).contains(logged));

		// the policy status values filter policy logs by status; the approval status values are listed
		List<String> matching = new ArrayList<String>();
		// Each policy status value is tried as a Status condition in turn; only the status named
		// Success may match the log, so the list must be exactly [Success].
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
		// The list is the assertion message, so a failure shows which approval statuses were
		// found.
		assertTrue(approvalStatuses.toString(), approvalStatuses.contains("Approved") && approvalStatuses.contains("Rejected"));
	}

	@Test
	public void approvalLogs() throws Exception {
		RegistryService registry = session.getConnection().getRegistryService();
		// The session owner, loaded as a registry User, is the only approver of the flow.
		User approver = (User) registry.getBusinessQueryManager().getRegistryObject(session.getOwner().getId());
		// The flow's key id serves both as the id listed by the ApprovalLogs search and as the
		// activity id for the log lookup.
		String flowId = new ApprovalManager(registry).start((RegistryObject) asset.getRegistryObject(),
				"Release approval", "Release it", "Update", "AnyOne", Collections.singletonList(approver)).getKey().getId();
		LogsScopeFilterManager logs = LogsScopeFilterManagerFactory.getInstance().getManager(session);
		assertTrue(ids(logs.getScopeFilter("ApprovalLogs")).contains(flowId));

		ApprovalLogModel log = logs.getApprovalLogByActivityId(flowId);
		assertEquals("Release approval", log.getFlowName());
		assertEquals(asset.getId(), log.getAssetId());
		assertEquals("Release it", log.getReason());
		// Exactly one flow model must be listed for this flow, which was started with one
		// approver.
		assertEquals(1, log.getApprovalFlowModels().size());
	}

	@Test
	public void approvalLogOfAssetNamedWithAmpersand() throws Exception {
		SyneNiaRegistryObject named = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(
				(SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service"));
		// An ampersand in the asset name must come back unchanged in the approval log's asset
		// name.
		named.setName("R&D service");
		named.save();
		RegistryService registry = session.getConnection().getRegistryService();
		User approver = (User) registry.getBusinessQueryManager().getRegistryObject(session.getOwner().getId());
		String flowId = new ApprovalManager(registry).start((RegistryObject) named.getRegistryObject(),
				"Release approval", "Release it", "Update", "AnyOne", Collections.singletonList(approver)).getKey().getId();
		ApprovalLogModel log = LogsScopeFilterManagerFactory.getInstance().getManager(session).getApprovalLogByActivityId(flowId);
		assertEquals("R&D service", log.getAssetName());
		assertEquals(named.getId(), log.getAssetId());
	}

	@Test
	public void auditLog() throws Exception {
		// The asset was saved once in openSession and is saved again here, so its audit trail must
		// hold at least two entries.
		asset.setDescription("Changed");
		asset.save();
		AuditLogAction action = (AuditLogAction) session.getActionManager().getAction("AuditLogAction");
		action.setObjects(Collections.<SyneNiaObject>singletonList(asset));
		// The audit log action collects the trail in its step; getAuditLogs is read only after it.
		action.executeNextStep();
		List<AuditLog> trail = action.getAuditLogs();
		assertTrue(trail.size() >= 2);
		// The first entry of the trail must name the administrator who made the saves.
		assertEquals("INTERNAL\\Administrator", trail.get(0).getUserName());
	}
}
