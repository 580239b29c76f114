/*
 * Tests gateway registration, listing and deletion, and publishing, promoting and unpublishing
 * services, through actions on a fresh admin session per test. Static servers live for the whole
 * class: registry REST services and an API gateway server with fixed credentials. Gateways are
 * added through addGateway, which is public so other test classes can reuse it along with
 * startRegistryServices. Assertions check both the session's view and what the API gateway server
 * recorded: its registrations, keyed by gateway name, and its APIs, keyed by service id without
 * the "uddi:" prefix. The portal test instead points a separate session at a JDK HttpServer that
 * answers 202.
 */
package com.zallador.synenia.api.runtime.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.synenia.server.ApiGatewayServer;
import com.synenia.server.RegistryServicesServer;
import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.APIPortalConfiguration;
import com.zallador.synenia.api.csom.action.AddAPIPortalAction;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;
import com.zallador.synenia.api.csom.action.GatewayDeleteAction;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.runtime.ManageGatewayAction;
import com.zallador.synenia.api.csom.action.runtime.PromoteAction;
import com.zallador.synenia.api.csom.action.runtime.PublishAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.inmconfiguration.v2.TomcatSettings;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Gateways, deployment and enforcement info through a session, against the stand-in registry,
 * its REST services (at the Tomcat port of the session's settings) and an API gateway stand-in (at
 * the endpoint saved on the gateway asset).
 */
public class RuntimeTest {

	/**
	 * Gateway type key that configuration puts on each gateway this class adds.
	 */
	private static final String API_GATEWAY_TYPE = "uddi:2eb37653-2456-11e7-b83d-8e698024ce73";

	private static SyneNiaService service;
	private static RegistryServicesServer registryServices;
	private static ApiGatewayServer apiGateway;
	private SyneNiaSession session;

	@BeforeClass
	public static void startServers() throws Exception {
		service = StandInSessions.service();
		registryServices = startRegistryServices(service);
		// This gateway server accepts only these credentials. A gateway configured with any other
		// password is refused, as the failure test relies on.
		apiGateway = new ApiGatewayServer("gwuser", "gwpass");
		// Port 0 lets the system choose a free port; getAddress reports the URL to reach it.
		apiGateway.start(0);
	}

	/** Starts the REST services of the service's stand-in registry (sessions reach them by their TomcatSettings). */
	public static RegistryServicesServer startRegistryServices(SyneNiaService service) throws Exception {
		// The password manager's files, which the client requires (the stand-in keeps the passwords).
		File passmanDir = new File("target/passman");
		passmanDir.mkdirs();
		new File(passmanDir, "scPassMan.config.xml").createNewFile();
		new File(passmanDir, "mpw.dat").createNewFile();
		// Set before any session is created with admin credentials, so the client finds the
		// directory.
		System.setProperty("com.zallador.synenia.passman.dir", passmanDir.getAbsolutePath());
		// A guest session is opened only to learn the registry's query manager URL for the REST
		// server, and is closed right away.
		SyneNiaSession guest = service.createSession();
		RegistryServicesServer registryServices = new RegistryServicesServer(guest.getConnection().getQueryManagerURL());
		guest.close();
		// Port 0 picks a free port; callers read it back with getPort for their TomcatSettings.
		registryServices.start(0);
		return registryServices;
	}

	@AfterClass
	public static void stopServers() throws Exception {
		registryServices.stop();
		apiGateway.stop();
		service.close();
	}

	@Before
	public void openSession() throws Exception {
		session = service.createSession(StandInSessions.adminCredentials(), new TomcatSettings("http", "127.0.0.1", registryServices.getPort()));
	}

	/**
	 * Builds an API gateway configuration. The gateway user is always "gwuser", matching the
	 * gateway server, so only the password decides whether it accepts. The registry user and
	 * password are the admin's.
	 */
	private static GatewayConfiguration configuration(String endpoint, String name, String password) {
		GatewayConfiguration configuration = new GatewayConfiguration();
		configuration.setName(name);
		configuration.setType(API_GATEWAY_TYPE);
		configuration.setDeploymentEndpoint(endpoint);
		configuration.setUser("gwuser");
		configuration.setPassword(password);
		configuration.setCsUser(StandInSessions.ADMINISTRATOR);
		configuration.setCsPassoword(StandInSessions.adminPassword());
		return configuration;
	}

	private String addGateway(String name, String password, boolean publish) throws CLLException {
		return addGateway(session, apiGateway.getAddress(), name, password, publish);
	}

	/** Registers an API gateway at the endpoint through the AddGateway action; gives its key. */
	public static String addGateway(SyneNiaSession session, String endpoint, String name, String password, boolean publish)
			throws CLLException {
		// AddGateway runs two steps, plus a third when publishing registers the gateway with the
		// gateway server. The COMPLETED check catches a change in that count.
		ManageGatewayAction action = (ManageGatewayAction) session.getActionManager().getAction("AddGateway");
		GatewayConfiguration configuration = configuration(endpoint, name, password);
		action.setGatewayType("API Gateway");
		action.setGatewayConfiguration(configuration);
		action.setPublish(publish);
		action.executeNextStep();
		action.executeNextStep();
		if (publish) {
			action.executeNextStep();
		}
		assertEquals(ActionStateEnum.COMPLETED.getValue(), action.getCurrentState());
		return action.getCreatedObjectID();
	}

	/**
	 * Linear scan of the listed gateways by id; null means the gateway is not listed, which the
	 * delete test asserts.
	 */
	private Gateway listed(String key) throws CLLException {
		for (Gateway gateway : session.getDeploymentManager().getGateways()) {
			if (gateway.getId().equals(key)) {
				return gateway;
			}
		}
		return null;
	}

	@Test
	public void registerListAndDeleteGateway() throws Exception {
		// Published, so the gateway is registered with the gateway server; the other tests add
		// unpublished gateways.
		String key = addGateway("Gateway " + UUID.randomUUID(), "gwpass", true);
		Gateway gateway = listed(key);
		assertNotNull(gateway);
		assertTrue(gateway.isApiGateway());
		GatewayConfiguration read = gateway.getGatewayConfiguration();
		assertEquals(apiGateway.getAddress(), read.getDeploymentEndpoint());
		assertEquals("gwpass", read.getPassword());
		assertTrue(read.isRegistered());
		// The web app URL is the deployment endpoint plus "/apigatewayui".
		assertEquals(apiGateway.getAddress() + "/apigatewayui", read.getGatewayWebAppUrl());
		// The gateway server keys its registrations by gateway name.
		assertTrue(apiGateway.getRegistrations().containsKey(read.getName()));

		GatewayDeleteAction delete = (GatewayDeleteAction) session.getActionManager().getAction("GatewayDeleteAction");
		delete.setObjects(Collections.singletonList(gateway));
		assertTrue(delete.isAllowed());
		// A registered API gateway is only deleted by force, which unpublishes it first.
		assertEquals(ActionStateEnum.SHOW_FORCE_DELETE.getValue(), delete.executeNextStep());
		// The second step confirms the forced delete and completes it.
		assertEquals(ActionStateEnum.COMPLETED.getValue(), delete.executeNextStep());
		assertNull(listed(key));
		// The registrations are empty only because this is the one test that registers a gateway.
		assertTrue(apiGateway.getRegistrations().isEmpty());
	}

	/**
	 * Creates and saves a Service asset with a unique name, so it has an id before any action uses
	 * it.
	 */
	private SyneNiaRegistryObject createService() throws CLLException {
		SyneNiaRegistryObjectType type = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service");
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(type);
		asset.setName("Service " + UUID.randomUUID());
		asset.save();
		return asset;
	}

	private static Collection<String> ids(Collection<SyneNiaRegistryObject> objects) throws CLLException {
		Collection<String> ids = new ArrayList<String>();
		for (SyneNiaRegistryObject object : objects) {
			ids.add(object.getId());
		}
		return ids;
	}

	@Test
	public void publishPromoteAndUnpublish() throws Exception {
		// Both gateways are unpublished yet serve as deployment targets. listed turns the returned
		// key into a Gateway object.
		Gateway first = listed(addGateway("First " + UUID.randomUUID(), "gwpass", false));
		Gateway second = listed(addGateway("Second " + UUID.randomUUID(), "gwpass", false));
		SyneNiaRegistryObject api = createService();
		// The gateway server keys APIs by the service id without its "uddi:" prefix.
		String apiId = api.getId().substring("uddi:".length());

		PublishAction publish = (PublishAction) session.getActionManager().getAction("PublishAction");
		publish.setObjects(Collections.singletonList((SyneNiaObject) api));
		// PublishAction states are compared through toString here.
		assertEquals(ActionStateEnum.SHOW_TARGETS.toString(), publish.executeNextStep());
		assertTrue(publish.getApplicableGateways().contains(first));
		publish.setGateways(Collections.singletonList(first));
		assertEquals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS.toString(), publish.executeNextStep());
		// A progress of 1 matches the single selected gateway.
		assertEquals(1, publish.getProgress());
		assertTrue(publish.getFailedDeploymentMessages().isEmpty());
		assertTrue(ids(first.getDeployedServices()).contains(api.getId()));
		// The gateway server stores the API's JSON, whose apiName is the service's name.
		assertEquals(api.getName(), apiGateway.getApis().get(apiId).get("apiName").getAsString());

		// The enforcement info is what the API gateway holds of the API.
		String enforcement = session.getAPIGatewayManager().getEnforcementInfo(first, api, "/pets", "GET", "listPets");
		// The enforcement string itself is the assertion message, so a failure shows what the
		// gateway returned.
		assertTrue(enforcement, enforcement.contains(apiId) && enforcement.contains("\"method\":\"GET\"")
				&& enforcement.contains("\"operation\":\"listPets\""));
		// A path template's braces reach the API gateway as they are.
		enforcement = session.getAPIGatewayManager().getEnforcementInfo(first, api, "/pets/{petId}", "GET", null);
		assertTrue(enforcement, enforcement.contains("\"resourcePath\":\"/pets/{petId}\""));

		PromoteAction promote = (PromoteAction) session.getActionManager().getAction("PromoteAction");
		promote.setSourceGatewayKey(first.getId());
		promote.setServiceKeys(Collections.singletonList(api.getId()));
		promote.setTargetGatewayKeys(Collections.singletonList(second.getId()));
		// Two steps complete the promotion from the source gateway to the target gateway.
		promote.executeNextStep();
		promote.executeNextStep();
		assertEquals(1, promote.getProgress());
		assertTrue(ids(second.getDeployedServices()).contains(api.getId()));

		PublishAction unpublish = (PublishAction) session.getActionManager().getAction("UnpublishAction");
		unpublish.setObjects(Collections.singletonList((SyneNiaObject) api));
		unpublish.executeNextStep();
		// The map is set after the first step and names, per service, the gateways to undeploy
		// from: here both.
		unpublish.setAliasListForUnDeploy(Collections.singletonMap(api, Arrays.asList(first, second)));
		unpublish.executeNextStep();
		// Progress 2 counts both gateways undeployed.
		assertEquals(2, unpublish.getProgress());
		assertTrue(first.getDeployedServices().isEmpty());
		// Both gateways point at the same gateway server, so after both undeploys it holds no API
		// for this id.
		assertFalse(apiGateway.getApis().containsKey(apiId));
	}

	@Test
	public void deploymentStatusNamesTheFailedTargets() throws Exception {
		// The API gateway refuses the registry's call with a password it does not know.
		Gateway refusing = listed(addGateway("Refusing " + UUID.randomUUID(), "wrong", false));
		SyneNiaRegistryObject api = createService();
		PublishAction publish = (PublishAction) session.getActionManager().getAction("PublishAction");
		publish.setObjects(Collections.singletonList((SyneNiaObject) api));
		publish.executeNextStep();
		publish.setGateways(Collections.singletonList(refusing));
		publish.executeNextStep();
		// Progress 0: the only target refused.
		assertEquals(0, publish.getProgress());
		Map<Gateway, String> failed = publish.getFailedDeploymentMessages();
		// Failure messages are keyed by gateway; the refusing one is the only key.
		assertEquals(Collections.singleton(refusing), failed.keySet());
		assertTrue(refusing.getDeployedServices().isEmpty());

		// Unpublishing what is not deployed fails for that target too.
		PublishAction unpublish = (PublishAction) session.getActionManager().getAction("UnpublishAction");
		unpublish.setObjects(Collections.singletonList((SyneNiaObject) api));
		unpublish.executeNextStep();
		unpublish.setAliasListForUnDeploy(Collections.singletonMap(api, Collections.singletonList(refusing)));
		unpublish.executeNextStep();
		// Unpublishing reports this gateway as failed as well, since nothing was deployed there.
		assertEquals(Collections.singleton(refusing), unpublish.getFailedDeploymentMessages().keySet());
	}

	/** A portal that the portal service does not answer 200 for, with its key, is not reported created. */
	@Test
	public void addPortalFailsWhenThePortalServiceDoesNotCreateIt() throws Exception {
		// This portal service accepts the request (202) but creates nothing.
		HttpServer portalService = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		portalService.createContext("/", exchange -> {
			// The request body is read fully before replying, so the client finishes sending
			// before the exchange closes.
			exchange.getRequestBody().readAllBytes();
			// A length of -1 means the 202 response has no body.
			exchange.sendResponseHeaders(202, -1);
			exchange.close();
		});
		portalService.start();
		// A separate session, since its TomcatSettings must name the port of this portal server
		// rather than the registry REST services.
		SyneNiaSession portalSession = service.createSession(StandInSessions.adminCredentials(),
				new TomcatSettings("http", "127.0.0.1", portalService.getAddress().getPort()));
		try {
			ManageGatewayAction action = (ManageGatewayAction) portalSession.getActionManager().getAction("AddGateway");
			APIPortalConfiguration configuration = new APIPortalConfiguration();
			configuration.setName("Portal " + UUID.randomUUID());
			action.setGatewayType("API-Portal");
			action.setAPIPortalConfiguration(configuration);
			// The first step only accepts the portal configuration; the second calls the portal
			// server and is expected to throw.
			action.executeNextStep();
			try {
				action.executeNextStep();
				fail("The portal service created no portal");
			} catch (CLLException e) {
				assertEquals("INMCLE0278", e.getMessageObject().getMessageID());
			}
			AddAPIPortalAction add = (AddAPIPortalAction) portalSession.getActionManager().getAction("AddAPIPortalAction");
			// The first step runs before the setters, as this action's values belong to the state
			// it enters.
			add.executeNextStep();
			add.setName("Portal " + UUID.randomUUID());
			add.setOrganization(portalSession.getOwner().getOrganization());
			add.setDedicatedConsumerOrganization(true);
			add.setConsumerOrganizationName("Consumers");
			try {
				add.executeNextStep();
				fail("The portal service added no portal");
			} catch (CLLException e) {
				assertEquals("INMCLE0278", e.getMessageObject().getMessageID());
			}
		} finally {
			// Runs even after a failed assertion, so neither the session nor the HTTP server
			// outlives the test.
			portalSession.close();
			portalService.stop(0);
		}
	}
}
