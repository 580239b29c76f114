/*
 * Tests adding API portals, publishing an API to them and taking it back, and a failed portal
 * save. The class starts one registry services server and one API portal server with two
 * communities, and each test opens an admin session whose TomcatSettings point at that registry
 * services server. The portal server keeps what the registry sends it, such as providers and APIs,
 * so tests check both the registry's view and the portal's. addPortal drives AddAPIPortalAction
 * through its two steps, and registered finds a portal by name among those ApiPortalManager lists.
 * Portal names carry random UUIDs because portals added by earlier tests stay registered.
 */
package com.zallador.synenia.api.portal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synenia.server.ApiPortalServer;
import com.synenia.server.RegistryServicesServer;
import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Community;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddAPIPortalAction;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.action.portal.PublishToPortalAction;
import com.zallador.synenia.api.csom.action.portal.UnpublishFromPortalAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.inmconfiguration.v2.TomcatSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * API portals through a session, against the stand-in registry, its REST services (at the
 * Tomcat port of the session's settings) and an API portal stand-in (at the endpoint saved on the
 * API-Portal asset).
 */
public class PortalTest {

	/**
	 * Servers and service are shared by the whole class; the session is replaced before each test.
	 */
	private static SyneNiaService service;
	private static RegistryServicesServer registryServices;
	private static ApiPortalServer apiPortal;
	private SyneNiaSession session;

	@BeforeClass
	public static void startServers() throws Exception {
		// The password manager's files, which the client requires (the stand-in keeps the passwords).
		File passmanDir = new File("target/passman");
		// The directory and the two empty files are created if absent, and the property naming the
		// directory is set before the service is created.
		passmanDir.mkdirs();
		new File(passmanDir, "scPassMan.config.xml").createNewFile();
		new File(passmanDir, "mpw.dat").createNewFile();
		System.setProperty("com.zallador.synenia.passman.dir", passmanDir.getAbsolutePath());
		service = StandInSessions.service();
		// A guest session is used only to read the query manager URL for the registry services
		// server and is closed before that server starts.
		SyneNiaSession guest = service.createSession();
		registryServices = new RegistryServicesServer(guest.getConnection().getQueryManagerURL());
		guest.close();
		registryServices.start(0);
		apiPortal = new ApiPortalServer("portaluser", "portalpass");
		// One public and one non-public community; addPortalAndListCommunities expects exactly
		// these two with these flags.
		apiPortal.addCommunity("public", true);
		apiPortal.addCommunity("partners", false);
		apiPortal.start(0);
	}

	@AfterClass
	public static void stopServers() throws Exception {
		// The servers stop before the service that they were set up from closes.
		registryServices.stop();
		apiPortal.stop();
		service.close();
	}

	@Before
	public void openSession() throws Exception {
		session = service.createSession(StandInSessions.adminCredentials(), new TomcatSettings("http", "127.0.0.1", registryServices.getPort()));
	}

	/** Adds an API portal through the AddAPIPortalAction, registering the registry with it. */
	private AddAPIPortalAction addPortal(String name, String password) throws CLLException {
		// Gets a new action, so each call adds a separate portal.
		return addPortal((AddAPIPortalAction) session.getActionManager().getAction("AddAPIPortalAction"), name, password);
	}

	/**
	 * The caller may pass its own action so it can still read getFailedAPIPortals after the add
	 * throws; the password argument lets a test give the portal a wrong one.
	 */
	private AddAPIPortalAction addPortal(AddAPIPortalAction action, String name, String password) throws CLLException {
		// The first step only opens the add form and must report SHOW_ADD_API_PORTAL; the settings
		// are filled in after it and the second step does the add.
		assertEquals(ActionStateEnum.SHOW_ADD_API_PORTAL.getValue(), action.executeNextStep());
		action.setName(name);
		action.setEndpoint(apiPortal.getAddress());
		action.setUserName("portaluser");
		action.setPassword(password);
		action.setOrganization(session.getOwner().getOrganization());
		action.setDedicatedConsumerOrganization(true);
		action.setConsumerOrganizationName("Consumers of " + name);
		// Registry credentials that the portal receives; addPortalAndListCommunities decodes them
		// from the provider entry.
		action.setSyneNiaUserId("INTERNAL\\Administrator");
		action.setSyneNiaUserPwd(StandInSessions.adminPassword());
		action.setPublish(true);
		action.executeNextStep();
		return action;
	}

	private APIPortal registered(String name) throws CLLException {
		// Linear scan over the registered portals; null when no portal has this name.
		for (APIPortal portal : new ApiPortalManager(session).getRegisteredApiPortals()) {
			if (portal.getName().equals(name)) {
				return portal;
			}
		}
		return null;
	}

	@Test
	public void addPortalAndListCommunities() throws Exception {
		String name = "Portal " + UUID.randomUUID();
		assertEquals(ActionStateEnum.COMPLETED.getValue(), addPortal(name, "portalpass").getCurrentState());
		APIPortal portal = registered(name);
		assertNotNull(portal);
		assertEquals(apiPortal.getAddress(), portal.getEndPoint());
		assertEquals("portalpass", portal.getPortalUserPwd());
		assertEquals("Consumers of " + name, portal.getConsumerOrganization().getName());
		// The registry registered itself with the portal for the default tenant.
		JsonObject provider = apiPortal.getProviders().get(portal.getPortalTenantId());
		// The portal's uuid is its id with the "uddi:" prefix cut off, e.g. "uddi:abc" gives
		// "abc".
		assertEquals(portal.getId().substring("uddi:".length()), provider.get("apiportaluuid").getAsString());
		assertEquals(registryServices.getAddress() + "/SyneNia", provider.get("providerurl").getAsString());
		// The credentials are Base64 of "user:password", decoded here as UTF-8 and compared with
		// the administrator's name and password.
		assertEquals("INTERNAL\\Administrator:" + StandInSessions.adminPassword(),
				new String(Base64.getDecoder().decode(provider.get("credentials").getAsString()), StandardCharsets.UTF_8));
		// The retry settings come from the registry's APIPortalRetryConfiguration.xml.
		assertEquals("10,300,900,1800,3600", provider.get("retryInterval").getAsString());

		Map<String, Boolean> communities = new HashMap<String, Boolean>();
		// Called with null here; publishAndUnpublishApi passes a list of API ids instead. Each
		// community must carry this portal's key.
		for (Community community : portal.getCommunities(null)) {
			communities.put(community.getId(), community.isPublicCommunity());
			assertEquals(portal.getId(), community.getApiPortalKey());
		}
		// Exactly the two communities added to the portal server in startServers.
		assertEquals(2, communities.size());
		assertTrue(communities.get("public"));
		assertFalse(communities.get("partners"));
	}

	@Test
	public void portalRefusingTheRegistrationIsNotRegistered() throws Exception {
		String name = "Refusing " + UUID.randomUUID();
		AddAPIPortalAction action = (AddAPIPortalAction) session.getActionManager().getAction("AddAPIPortalAction");
		try {
			// With the wrong password the portal refuses the add; the action must throw
			// CLLException with message INMCLE0370, and fail runs only if it does not.
			addPortal(action, name, "wrong");
			fail("The portal answered 401");
		} catch (CLLException e) {
			assertEquals("INMCLE0370", e.getMessageObject().getMessageID());
		}
		// The refused portal must not be registered, yet the action must list it by name among its
		// failed portals.
		assertNull(registered(name));
		assertEquals(name, action.getFailedAPIPortals().iterator().next().getName());
	}

	/**
	 * Saves a new Service asset with a unique name, so the portal's stored API can be matched by
	 * name.
	 */
	private SyneNiaRegistryObject createApi() throws CLLException {
		SyneNiaRegistryObjectType type = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service");
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(type);
		asset.setName("API " + UUID.randomUUID());
		asset.save();
		return asset;
	}

	@Test
	public void publishAndUnpublishApi() throws Exception {
		String name = "Portal " + UUID.randomUUID();
		addPortal(name, "portalpass");
		APIPortal portal = registered(name);
		SyneNiaRegistryObject api = createApi();

		PublishToPortalAction publish = (PublishToPortalAction) session.getActionManager().getAction("PublishToPortalAction");
		publish.setObjects(Collections.singletonList((SyneNiaObject) api));
		assertTrue(publish.isAllowed());
		// The first step must stop at choosing portals before anything is published.
		assertEquals(ActionStateEnum.CHOOSE_PORTALS.getValue(), publish.executeNextStep());
		publish.setSelectedEndpointSemantics(publish.getEndpointSemantics());
		// With endpoint semantics chosen but no portal, the step must throw INMCLE0351; the same
		// action is then reused and reaches the report once a portal is set.
		try {
			publish.executeNextStep();
			fail("No portal was chosen");
		} catch (CLLException e) {
			assertEquals("INMCLE0351", e.getMessageObject().getMessageID());
		}
		publish.setSelectedApiPortals(Collections.singletonList(portal));
		assertEquals(ActionStateEnum.SHOW_API_PUBLISH_REPORT.getValue(), publish.executeNextStep());
		// The publish report is JSON with a succeeded count, which must be one for the one portal.
		JsonObject report = JsonParser.parseString(publish.getPublishReport()).getAsJsonObject();
		assertEquals(1, report.get("succeeded").getAsInt());
		assertEquals(Collections.singletonList(portal), publish.getAlreadyPublishedApiPortals());
		// Reads the first API the portal server holds; publishAndUnpublishApi expects the server
		// to hold no APIs once it has unpublished.
		assertEquals(api.getName(), apiPortal.getApis().values().iterator().next().get("name").getAsString());
		// Published into the public community, which now lists it.
		for (Community community : portal.getCommunities(Collections.singletonList(api.getId()))) {
			assertEquals(community.isPublicCommunity(), community.getPresentAPIs().contains(api.getId()));
		}

		UnpublishFromPortalAction unpublish = (UnpublishFromPortalAction) session.getActionManager().getAction("UnpublishFromPortalAction");
		unpublish.setObjects(Collections.singletonList((SyneNiaObject) api));
		assertTrue(unpublish.isAllowed());
		assertEquals(ActionStateEnum.CHOOSE_PORTALS.getValue(), unpublish.executeNextStep());
		// Every portal the action lists as applicable is selected, so the API is taken back from
		// all of them.
		unpublish.setSelectedApiPortals(unpublish.getApplicableApiPortals());
		assertEquals(ActionStateEnum.SHOW_API_UNPUBLISH_REPORT.getValue(), unpublish.executeNextStep());
		assertEquals(1, JsonParser.parseString(unpublish.getUnpublishReport()).getAsJsonObject().get("succeeded").getAsInt());
		// The portal server must hold no APIs afterwards, and the registry must no longer see the
		// API as published anywhere.
		assertTrue(apiPortal.getApis().isEmpty());
		assertFalse(new ApiPortalManager(session).isApiPublishedToAtleastOnePortal(session.getSyneNiaObjectManager().getObject(api.getId())));
	}

	/** A portal whose changes the portal service never receives is not reported saved. */
	@Test
	public void savingAPortalFailsWhenItsServiceIsUnreachable() throws Exception {
		String name = "Portal " + UUID.randomUUID();
		addPortal(name, "portalpass");
		String id = registered(name).getId();
		// Nothing listens at port 1 of the loopback address.
		SyneNiaSession offline = service.createSession(StandInSessions.adminCredentials(), new TomcatSettings("http", "127.0.0.1", 1));
		try {
			// The portal is loaded through the session pointed at port 1, so its save must reach
			// the portal service through that port.
			APIPortal portal = (APIPortal) offline.getSyneNiaObjectManager().getObject(id);
			CSOAction edit = offline.getActionManager().getAction("EditAction");
			edit.setObjects(Collections.singletonList((SyneNiaObject) portal));
			// The edit step runs before the description changes, so the save step acts on an
			// edited object.
			edit.executeNextStep();
			portal.setDescription("changed");
			CSOAction save = offline.getActionManager().getAction("SaveAction");
			save.setObjects(Collections.singletonList((SyneNiaObject) portal));
			try {
				// Saving must throw CLLException with message INMCLE0403; fail runs only if the
				// save goes through.
				save.executeNextStep();
				fail("The portal service was not reached");
			} catch (CLLException e) {
				assertEquals("INMCLE0403", e.getMessageObject().getMessageID());
			}
		} finally {
			// The extra session is closed whether or not the save threw.
			offline.close();
		}
	}
}
