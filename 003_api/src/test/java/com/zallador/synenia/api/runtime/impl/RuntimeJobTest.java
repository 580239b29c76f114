package com.zallador.synenia.api.runtime.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.synenia.server.ApiGatewayServer;
import com.synenia.server.RegistryServicesServer;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;
import com.zallador.synenia.api.csom.action.GatewayDeleteAction;
import com.zallador.synenia.api.csom.action.runtime.ManageGatewayAction;
import com.zallador.synenia.api.example.SessionExample;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.service.SyneNiaServiceFactory;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.inmconfiguration.v2.TomcatSettings;

import java.io.File;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * L9: gateways, deployment and enforcement info through a session, against the stand-in registry,
 * its REST services (at the Tomcat port of the session's settings) and an API gateway stand-in (at
 * the endpoint saved on the gateway asset).
 */
public class RuntimeJobTest {

	private static final String ADMIN_PASSWORD_PROPERTY = "synenia.standin.adminPassword";
	private static final String API_GATEWAY_TYPE = "uddi:2eb37653-2456-11e7-b83d-8e698024ce73";

	private static SyneNiaService service;
	private static RegistryServicesServer registryServices;
	private static ApiGatewayServer apiGateway;
	private SyneNiaSession session;

	@BeforeClass
	public static void startServers() throws Exception {
		if (System.getProperty(ADMIN_PASSWORD_PROPERTY) == null) {
			System.setProperty(ADMIN_PASSWORD_PROPERTY, UUID.randomUUID().toString());
		}
		// The password manager's files, which the client requires (the stand-in keeps the passwords).
		File passmanDir = new File("target/passman");
		passmanDir.mkdirs();
		new File(passmanDir, "scPassMan.config.xml").createNewFile();
		new File(passmanDir, "mpw.dat").createNewFile();
		System.setProperty("com.zallador.synenia.passman.dir", passmanDir.getAbsolutePath());
		File baseDir = new File("target/synenia-base");
		SessionExample.installSystemConfiguration(baseDir);
		service = SyneNiaServiceFactory.getInstance().createService(baseDir.getAbsolutePath());
		SyneNiaSession guest = service.createSession();
		registryServices = new RegistryServicesServer(guest.getConnection().getQueryManagerURL());
		guest.close();
		registryServices.start(0);
		apiGateway = new ApiGatewayServer("gwuser", "gwpass");
		apiGateway.start(0);
	}

	@AfterClass
	public static void stopServers() throws Exception {
		registryServices.stop();
		apiGateway.stop();
		service.close();
	}

	@Before
	public void openSession() throws Exception {
		Collection<Object> credentials = new ArrayList<Object>();
		credentials.add(new PasswordAuthentication("INTERNAL\\Administrator",
				System.getProperty(ADMIN_PASSWORD_PROPERTY).toCharArray()));
		session = service.createSession(credentials, new TomcatSettings("http", "127.0.0.1", registryServices.getPort()));
	}

	private GatewayConfiguration configuration(String name) {
		GatewayConfiguration configuration = new GatewayConfiguration();
		configuration.setName(name);
		configuration.setType(API_GATEWAY_TYPE);
		configuration.setDeploymentEndpoint(apiGateway.getAddress());
		configuration.setUser("gwuser");
		configuration.setPassword("gwpass");
		configuration.setCsUser("INTERNAL\\Administrator");
		configuration.setCsPassoword(System.getProperty(ADMIN_PASSWORD_PROPERTY));
		return configuration;
	}

	/** Registers an API gateway through the AddGateway action; gives its key. */
	private String addGateway(String name, boolean publish) throws CLLException {
		ManageGatewayAction action = (ManageGatewayAction) session.getActionManager().getAction("AddGateway");
		GatewayConfiguration configuration = configuration(name);
		action.setGatewayType("API Gateway");
		action.setGatewayConfiguration(configuration);
		action.setPublish(publish);
		action.executeNextStep();
		// The endpoint the gateway is to reach the registry at, as the action offers it.
		configuration.setSyneNiaEndPoint(action.getSyneNiaEndpoint());
		action.executeNextStep();
		if (publish) {
			action.executeNextStep();
		}
		assertEquals(ActionStateEnum.COMPLETED.getValue(), action.getCurrentState());
		return action.getCreatedObjectID();
	}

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
		String key = addGateway("Gateway " + UUID.randomUUID(), true);
		Gateway gateway = listed(key);
		assertNotNull(gateway);
		assertTrue(gateway.isApiGateway());
		GatewayConfiguration read = gateway.getGatewayConfiguration();
		assertEquals(apiGateway.getAddress(), read.getDeploymentEndpoint());
		assertEquals("gwpass", read.getPassword());
		assertTrue(read.isRegistered());
		assertEquals(apiGateway.getAddress() + "/apigatewayui", read.getGatewayWebAppUrl());
		assertTrue(apiGateway.getRegistrations().containsKey(read.getName()));

		GatewayDeleteAction delete = (GatewayDeleteAction) session.getActionManager().getAction("GatewayDeleteAction");
		delete.setObjects(Collections.singletonList(gateway));
		assertTrue(delete.isAllowed());
		// A registered API gateway is only deleted by force, which unpublishes it first.
		assertEquals(ActionStateEnum.SHOW_FORCE_DELETE.getValue(), delete.executeNextStep());
		assertEquals(ActionStateEnum.COMPLETED.getValue(), delete.executeNextStep());
		assertNull(listed(key));
		assertTrue(apiGateway.getRegistrations().isEmpty());
	}
}
