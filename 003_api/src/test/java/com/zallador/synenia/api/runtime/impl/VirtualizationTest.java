/*
 * Tests virtualizing services with VirtualizeAction and reading back the stored processing steps,
 * publishing a virtual service to a gateway, and the errors that steps and targets raise. It also
 * covers a global runtime policy whose identification is added to services virtualized later, and
 * copying file links. All tests share one admin session and static servers opened once. The
 * gateway test adds its gateway through RuntimeTest.addGateway. Message flow steps and policy
 * action templates are addressed by the key constants at the top.
 */
package com.zallador.synenia.api.runtime.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.server.ApiGatewayServer;
import com.synenia.server.RegistryServicesServer;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.VirtualizeAction;
import com.zallador.synenia.api.csom.action.runtime.ManageRuntimePolicyAction;
import com.zallador.synenia.api.csom.policy.MessageFlow;
import com.zallador.synenia.api.csom.policy.MessageFlowStep;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.csom.policy.PolicyType;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionInstance;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.AttributeCopy;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.VSProcessingStepsAdapter.ServicePair;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.inmconfiguration.v2.TomcatSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Virtualize a service through the Virtualize action and read the processing steps of the
 * virtual service back, against the stand-in registry.
 */
public class VirtualizationTest {

	/**
	 * Keys of the processing steps in a message flow, used with getMessageFlowStep.
	 */
	private static final String RECEIVE = "uddi:a58029e7-fea7-11e2-a8cc-ef88669361fb";
	private static final String ENFORCE = "uddi:a5807807-fea7-11e2-a8cc-c3d28d4deeae";
	private static final String ROUTING = "uddi:a5809f17-fea7-11e2-a8cc-abaf4c893954";
	/**
	 * Policy action template for identification by IP address; only the ENFORCE step accepts it.
	 */
	private static final String EVALUATE_IP_ADDRESS = "uddi:6b8ed897-f83e-11e2-afaa-cc584179242c";
	private static final String VIRTUAL_SERVICE_TYPE = "uddi:f903f1d2-378b-11dd-8c54-edf116ef8252";
	/**
	 * Routing template that the ROUTING step holds by default.
	 */
	private static final String STRAIGHT_THROUGH = "uddi:166a4c27-85ff-4c53-a1b5-5d43e764285e";

	private static SyneNiaService service;
	private static RegistryServicesServer registryServices;
	private static ApiGatewayServer apiGateway;
	/**
	 * Shared by every test and closed in closeSession after use by all of them.
	 */
	private static SyneNiaSession session;

	@BeforeClass
	public static void openSession() throws Exception {
		service = StandInSessions.service();
		registryServices = RuntimeTest.startRegistryServices(service);
		apiGateway = new ApiGatewayServer("gwuser", "gwpass");
		apiGateway.start(0);
		session = service.createSession(StandInSessions.adminCredentials(), new TomcatSettings("http", "127.0.0.1", registryServices.getPort()));
	}

	@AfterClass
	public static void closeSession() throws Exception {
		session.close();
		registryServices.stop();
		apiGateway.stop();
		service.close();
	}

	private SyneNiaRegistryObject createService() throws Exception {
		SyneNiaRegistryObjectType type = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service");
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(type);
		asset.setName("Native " + UUID.randomUUID());
		asset.save();
		return asset;
	}

	/**
	 * Lists the template ids of a step's policy action instances, in the step's order.
	 */
	private static List<String> templates(MessageFlowStep step) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (SyneNiaPolicyActionInstance instance : step.getPolicyActionInstances()) {
			ids.add(instance.getSyneNiaPolicyActionTemplate().getId());
		}
		return ids;
	}

	@Test
	public void virtualizeAndReadProcessingSteps() throws Exception {
		SyneNiaRegistryObject nativeService = createService();
		VirtualizeAction virtualize = (VirtualizeAction) session.getActionManager().getAction("VirtualizeAction");
		virtualize.setObjects(Collections.singletonList((SyneNiaObject) nativeService));
		// The first step takes the native service chosen through setObjects and moves to endpoint
		// configuration.
		assertEquals(ActionStateEnum.CONFIGURE_ENDPOINTS.getValue(), virtualize.executeNextStep());
		// getEndPoints is called before an endpoint is set, in every virtualization here; its
		// result is not used.
		virtualize.getEndPoints();
		virtualize.setEndPointOrResource("http://127.0.0.1:1/echo");
		// Dashes are removed from the UUID, so the alias name contains only letters and digits.
		String alias = "Virtual" + UUID.randomUUID().toString().replace("-", "");
		virtualize.setAliasName(alias);
		assertEquals(ActionStateEnum.CONFIGURE_POLICY_ACTIONS.getValue(), virtualize.executeNextStep());

		MessageFlow flow = virtualize.getMessageFlow();
		// The default flow has four steps; the routing step starts with the straight-through
		// template.
		assertEquals(4, flow.getMessageFlowSteps().size());
		assertTrue(templates(flow.getMessageFlowStep(ROUTING)).contains(STRAIGHT_THROUGH));
		flow.getMessageFlowStep(ENFORCE).addPolicyActionInstance(
				session.getSyneNiaObjectManager().createPolicyActionInstance(EVALUATE_IP_ADDRESS));
		// a step given back its own list keeps its actions
		flow.getMessageFlowStep(ENFORCE).setPolicyActionInstances(flow.getMessageFlowStep(ENFORCE).getPolicyActionInstances());
		// This flag is read back below as getEnforceIsOrOperator being true on the stored
		// enforcement step.
		virtualize.setEnforceActionCondition(true);
		// With virtualize set, the policy actions step completes the action directly; without it,
		// the next state is CONFIGURE_TARGETS, as the publish test shows.
		virtualize.setVirtualize(true);
		assertEquals(ActionStateEnum.COMPLETED.getValue(), virtualize.executeNextStep());

		// The virtual service is a new registry object: named after the alias, with the virtual
		// service type, and listed as the action's only alias.
		String virtualId = virtualize.getVirtualServiceId();
		SyneNiaRegistryObject virtualService = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(virtualId);
		assertEquals(alias, virtualService.getName());
		assertEquals(VIRTUAL_SERVICE_TYPE, virtualService.getType().getId());
		assertEquals(Collections.singletonList(virtualService), virtualize.getAliases());
		// The processing steps as the virtual service holds them: routing to the chosen endpoint,
		// the consumer identified by IP address, either identification sufficing (OR).
		MessageFlow read = session.getVirtualizationService().getMessageFlow(virtualId);
		assertTrue(templates(read.getMessageFlowStep(ROUTING)).contains(STRAIGHT_THROUGH));
		// The endpoint chosen before virtualizing is stored for the virtual service.
		assertEquals("http://127.0.0.1:1/echo", virtualize.getSelectedEndPoint(virtualId));
		// The stored enforcement step holds exactly the one action added, with no duplicate from
		// setting the list back to itself.
		assertEquals(Collections.singletonList(EVALUATE_IP_ADDRESS), templates(read.getMessageFlowStep(ENFORCE)));
		assertTrue(read.getMessageFlowStep(ENFORCE).getEnforceIsOrOperator());
		assertTrue(templates(read.getMessageFlowStep(RECEIVE)).contains("uddi:d4fc6a81-4ba3-11e3-8ade-bb647d452e30"));
	}

	@Test
	public void virtualizeAndPublishToAGateway() throws Exception {
		// The gateway is added unpublished at the gateway server's address, and its key is
		// resolved to a Gateway object.
		Gateway gateway = session.getSyneNiaObjectManager().getGateway(RuntimeTest.addGateway(session,
				apiGateway.getAddress(), "Virtual target " + UUID.randomUUID(), "gwpass", false));
		VirtualizeAction virtualize = (VirtualizeAction) session.getActionManager().getAction("VirtualizeAction");
		virtualize.setObjects(Collections.singletonList((SyneNiaObject) createService()));
		virtualize.executeNextStep();
		virtualize.getEndPoints();
		virtualize.setEndPointOrResource("http://127.0.0.1:1/echo");
		virtualize.setAliasName("Virtual" + UUID.randomUUID().toString().replace("-", ""));
		virtualize.executeNextStep();
		virtualize.getMessageFlow();
		// virtualize is not set, so the step after the policy actions leads to target selection.
		assertEquals(ActionStateEnum.CONFIGURE_TARGETS.getValue(), virtualize.executeNextStep());
		assertTrue(virtualize.getApplicableGateways().contains(gateway));
		virtualize.setGateways(Collections.singletonList(gateway));
		assertEquals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS.getValue(), virtualize.executeNextStep());
		assertEquals(1, virtualize.getProgress());
		assertTrue(virtualize.getFailedDeploymentMessages().isEmpty());
		// One more step after the deployment status completes the action.
		assertEquals(ActionStateEnum.COMPLETED.getValue(), virtualize.executeNextStep());

		// The new virtual service is deployed on the gateway, which holds it as an API.
		String virtualId = virtualize.getVirtualServiceId();
		List<String> deployed = new ArrayList<String>();
		// The loop variable named service shadows the static field within the loop.
		for (SyneNiaRegistryObject service : gateway.getDeployedServices()) {
			deployed.add(service.getId());
		}
		assertEquals(Collections.singletonList(virtualId), deployed);
		// The gateway server holds the virtual service's API under its id without "uddi:".
		assertTrue(apiGateway.getApis().containsKey(virtualId.substring("uddi:".length())));
	}

	@Test
	public void virtualizeRefusesWhatTheStepsDoNotAllow() throws Exception {
		VirtualizeAction virtualize = (VirtualizeAction) session.getActionManager().getAction("VirtualizeAction");
		virtualize.setObjects(Collections.singletonList((SyneNiaObject) createService()));
		virtualize.executeNextStep();
		// Neither a new alias name nor an existing alias.
		try {
			// The alias name was never set, so this step throws INMCLE0273 and the action stays in
			// place.
			virtualize.executeNextStep();
			fail();
		} catch (CLLException e) {
			assertEquals("INMCLE0273", e.getMessageObject().getMessageID());
		}
		virtualize.setAliasName("Virtual" + UUID.randomUUID().toString().replace("-", ""));
		// After the alias name is set, the same step succeeds and reaches the policy actions.
		virtualize.executeNextStep();
		// An identification belongs to the enforcement step, not to the routing.
		MessageFlowStep routing = virtualize.getMessageFlow().getMessageFlowStep(ROUTING);
		try {
			// Adding the IP address identification to the routing step throws warning INMCLW0318,
			// and the step keeps its actions.
			routing.addPolicyActionInstance(session.getSyneNiaObjectManager().createPolicyActionInstance(EVALUATE_IP_ADDRESS));
			fail();
		} catch (CLLException e) {
			assertEquals("INMCLW0318", e.getMessageObject().getMessageID());
		}
		// getMessageFlowSteps gives the steps a template may go in: only ENFORCE here.
		assertEquals(Collections.singletonList(ENFORCE), virtualize.getMessageFlowSteps(EVALUATE_IP_ADDRESS));
		// Publishing needs a target.
		virtualize.executeNextStep();
		try {
			virtualize.executeNextStep();
			fail();
		} catch (CLLException e) {
			assertEquals("INMCLE0107", e.getMessageObject().getMessageID());
		}
	}

	@Test
	public void runtimePolicyAppliesToVirtualServices() throws Exception {
		String name = "Runtime policy " + UUID.randomUUID();
		ManageRuntimePolicyAction create = (ManageRuntimePolicyAction) session.getActionManager().getAction("RuntimePolicyAction");
		// The first step enters policy details before any setter, like the other actions.
		assertEquals(ActionStateEnum.CONFIGURE_POLICY_DETAILS.getValue(), create.executeNextStep());
		create.setPolicyName(name);
		// A global policy is later applied to services virtualized after it is activated.
		create.setGlobal(true);
		// The types a runtime policy applies to are the four virtual service types; this one applies to virtual services.
		List<SyneNiaRegistryObjectType> virtualService = new ArrayList<SyneNiaRegistryObjectType>();
		for (SyneNiaRegistryObjectType type : create.getApplicableTypes()) {
			if (type.getId().equals(VIRTUAL_SERVICE_TYPE)) {
				virtualService.add(type);
			}
		}
		// Only the entry with the virtual service type key is kept from the four applicable types.
		assertEquals(4, create.getApplicableTypes().size());
		create.setSelectedTypes(virtualService);
		assertEquals(ActionStateEnum.CONFIGURE_POLICY_ACTIONS.getValue(), create.executeNextStep());
		MessageFlow flow = create.getMessageFlow();
		flow.getMessageFlowStep(ENFORCE).addPolicyActionInstance(
				session.getSyneNiaObjectManager().createPolicyActionInstance(EVALUATE_IP_ADDRESS));
		// The edited flow is handed back and the create flag set before the step that saves.
		create.setMessageFlow(flow);
		create.setCreate(true);
		assertEquals(ActionStateEnum.COMPLETED.getValue(), create.executeNextStep());

		Policy policy = null;
		// Keeps the last runtime policy whose name matches; the random name makes the match
		// unique. If none matches, policy stays null and isActive below throws.
		for (Policy runtimePolicy : session.getSyneNiaObjectManager().getPolicies(PolicyType.RUN_TIME)) {
			policy = name.equals(runtimePolicy.getName()) ? runtimePolicy : policy;
		}
		// A newly created policy is inactive until the activate run below.
		assertFalse(policy.isActive());
		ManageRuntimePolicyAction activate = (ManageRuntimePolicyAction) session.getActionManager().getAction("RuntimePolicyAction");
		activate.setObjects(Collections.singletonList((SyneNiaObject) policy));
		// Activation runs the action on the existing policy: two steps, the flow set back
		// unchanged, then a step to DEPLOY_ALIASES and one more to finish.
		activate.setActivate(true);
		activate.executeNextStep();
		activate.executeNextStep();
		activate.setMessageFlow(activate.getMessageFlow());
		assertEquals(ActionStateEnum.DEPLOY_ALIASES.getValue(), activate.executeNextStep());
		activate.executeNextStep();
		// The policy is looked up again by id, so the check reads the saved active state.
		assertTrue(session.getSyneNiaObjectManager().getPolicy(policy.getId()).isActive());

		// A service virtualized now gets the policy's identification as a global action.
		VirtualizeAction virtualize = (VirtualizeAction) session.getActionManager().getAction("VirtualizeAction");
		virtualize.setObjects(Collections.singletonList((SyneNiaObject) createService()));
		virtualize.executeNextStep();
		virtualize.getEndPoints();
		virtualize.setEndPointOrResource("http://127.0.0.1:1/echo");
		virtualize.setAliasName("Virtual" + UUID.randomUUID().toString().replace("-", ""));
		virtualize.executeNextStep();
		// The enforcement step of a fresh virtualization holds exactly one action: the policy's IP
		// identification, marked as global and carrying the policy's name.
		List<SyneNiaPolicyActionInstance> enforce = virtualize.getMessageFlow().getMessageFlowStep(ENFORCE).getAllPolicyActionInstances();
		assertEquals(1, enforce.size());
		assertEquals(EVALUATE_IP_ADDRESS, enforce.get(0).getSyneNiaPolicyActionTemplate().getId());
		assertTrue(enforce.get(0).isFromGlobalPolicy());
		assertEquals(name, enforce.get(0).getGlobalPolicyName());
	}

	@Test
	public void fileLinksOfTheVirtualServiceAreKeptBesideTheNativeOnes() throws Exception {
		// Two separately created services fill the pair: the first as the native service, the
		// second as the virtual one.
		ServicePair pair = new ServicePair(session, (Service) createService());
		pair.setVirtualService((javax.xml.registry.infomodel.Service) createService().getRegistryObject());
		// The first file attribute declared on the Service type description, read through the JAXR
		// query manager.
		SyneNiaFileAttribute file = ((SyneNiaQueryManager) session.getConnection().getRegistryService().getBusinessQueryManager())
				.getTypeDescription("Service").getFileAttributes().iterator().next();
		pair.getNativeService().setFileValue(file, Collections.singletonList("http://docs.example/native.txt"), true);
		pair.getVirtualService().setFileValue(file, Collections.singletonList("http://docs.example/virtual.txt"), true);
		// Copies file attribute values between the pair's services.
		new AttributeCopy(session.getConnection(), pair).copyFileAttrValues();
		// Compared as sets, so order and duplicates do not matter: the virtual service keeps its
		// own link and gains the native one.
		assertEquals(new HashSet<String>(Arrays.asList("http://docs.example/virtual.txt", "http://docs.example/native.txt")),
				new HashSet<String>(pair.getVirtualService().getFileValue(file)));
	}
}
