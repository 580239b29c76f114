/*
 * Checks runtime aliases and runtime events over one admin session that every test in the class
 * shares. The session is opened once against registry REST services started through
 * RuntimeTest.startRegistryServices, and closed with them. The alias tests drive
 * RuntimeAliasAction one executeNextStep call at a time, setting inputs between calls and
 * asserting the state each call returns. They then find the saved alias by its random name. The
 * event test writes a RuntimeEvent straight into the registry through the JAXR life cycle manager
 * and reads it back through the runtime manager. UUID-based names and keys keep each test's
 * objects apart in the shared registry.
 */
package com.zallador.synenia.api.runtime.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.synenia.server.RegistryServicesServer;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.RuntimeAliasImpl;
import com.zallador.synenia.api.csom.action.runtime.ManageRuntimeAliasAction;
import com.zallador.synenia.api.csom.action.runtime.RuntimeAliasesDeploymentResponse;
import com.zallador.synenia.api.csom.runtime.EventDetailsAttribute;
import com.zallador.synenia.api.csom.runtime.RuntimeEvent;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.inmconfiguration.v2.TomcatSettings;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.infomodel.RegistryObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runtime aliases made and edited through the runtime alias action, and runtime events with
 * their details and payloads read through the runtime manager, against the stand-in registry.
 */
public class RuntimeEventsAliasesTest {

	/**
	 * Namespace prefix, in braces, put before the object type and every slot name that report
	 * writes.
	 */
	private static final String NS = "{http://namespaces.SyneNia.com/Schema}";
	/**
	 * Event type key that report writes into each event, and that findEvents takes as its type
	 * filter; the runtime manager names this type "Transaction Event".
	 */
	private static final String TRANSACTION_EVENT = "uddi:a71c8fbb-a108-11dd-9c38-8ed20a80cdfa";

	/**
	 * Set once in openSession and shared by all tests; closeSession releases them in the reverse
	 * order of creation.
	 */
	private static SyneNiaService service;
	private static RegistryServicesServer registryServices;
	private static SyneNiaSession session;

	@BeforeClass
	public static void openSession() throws Exception {
		service = StandInSessions.service();
		registryServices = RuntimeTest.startRegistryServices(service);
		// The session's TomcatSettings point at the REST server started on the line above, using
		// the port it actually bound, so REST calls made by actions reach that server.
		session = service.createSession(StandInSessions.adminCredentials(), new TomcatSettings("http", "127.0.0.1", registryServices.getPort()));
	}

	@AfterClass
	public static void closeSession() throws Exception {
		// The session is closed before the server it talks to is stopped, and the service is
		// closed last because it created both.
		session.close();
		registryServices.stop();
		service.close();
	}

	/**
	 * Reverse lookup in the action's key-to-display-name map of alias types. It returns the key of
	 * the first entry whose name matches, or null when no type has that name.
	 */
	private static String typeKey(ManageRuntimeAliasAction action, String name) {
		for (Map.Entry<String, String> type : action.getAllAliasTypes().entrySet()) {
			if (type.getValue().equals(name)) {
				return type.getKey();
			}
		}
		return null;
	}

	/**
	 * Runs a search over every RuntimeAlias object and returns the first one whose name equals the
	 * given name, or null. Calling name.equals keeps aliases with a null name from throwing. The
	 * cast assumes results of this scope are RuntimeAliasImpl instances.
	 */
	private static RuntimeAliasImpl findAlias(String name) throws Exception {
		CSOSearch search = session.getSyneNiaObjectSearchManager().createSearch();
		search.setSearchScope(session.getSyneNiaObjectSearchManager().createSearchScope("RuntimeAlias"));
		for (Iterator<SyneNiaObject> found = search.execute().iterator(); found.hasNext();) {
			SyneNiaRegistryObject alias = (SyneNiaRegistryObject) found.next();
			if (name.equals(alias.getName())) {
				return (RuntimeAliasImpl) alias;
			}
		}
		return null;
	}

	@Test
	public void runtimeAliasIsCreatedListedAndEdited() throws Exception {
		// A random suffix makes the name unique, so findAlias and the contains checks can only
		// match the alias made here, even in the shared registry.
		String name = "endpoint" + UUID.randomUUID();
		ManageRuntimeAliasAction create = (ManageRuntimeAliasAction) session.getActionManager().getAction("RuntimeAliasAction");
		// The first step is run before any setter: it moves the action into alias info, and the
		// values set below belong to that state.
		assertEquals(ActionStateEnum.CONFIGURE_ALIAS_INFO.getValue(), create.executeNextStep());
		create.setAliasName(name);
		create.setDescription("The pet store");
		// The type is chosen by key, so the display name is turned into its key first.
		create.setSelectedAliasType(typeKey(create, "Endpoint Alias"));
		assertEquals(ActionStateEnum.CONFIGURE_ALIAS_DETAILS.getValue(), create.executeNextStep());
		// Default values belong to the details state reached by the previous step, so they are set
		// only after it.
		create.setDefaultValues(Collections.singletonMap("endpoint", "http://127.0.0.1:1/pets"));
		assertEquals(ActionStateEnum.COMPLETED.getValue(), create.executeNextStep());

		RuntimeAliasImpl alias = findAlias(name);
		assertEquals("Endpoint Alias", alias.getAliasType());
		// getRuntimeAliases filters by type keys: the alias is listed under its own type key and
		// absent under another type's key.
		assertTrue(session.getSyneNiaObjectSearchManager().getRuntimeAliases(
				Collections.singletonList(typeKey(create, "Endpoint Alias"))).contains(name));
		assertFalse(session.getSyneNiaObjectSearchManager().getRuntimeAliases(
				Collections.singletonList(typeKey(create, "Simple Alias"))).contains(name));

		// Edited: the action reads the alias back and saves the new endpoint.
		ManageRuntimeAliasAction edit = (ManageRuntimeAliasAction) session.getActionManager().getAction("RuntimeAliasAction");
		// Objects and the edit flag must be set before the first step, so that the step loads the
		// existing alias instead of starting a new one.
		edit.setObjects(Collections.singletonList((SyneNiaObject) alias));
		edit.setEdit(true);
		edit.executeNextStep();
		// After the first edit step, the getters give back what was saved: name, description, type
		// key and default values.
		assertEquals(name, edit.getAliasName());
		assertEquals("The pet store", edit.getDescription());
		assertEquals(typeKey(create, "Endpoint Alias"), edit.getSelectedAliasType());
		assertEquals(Collections.singletonMap("endpoint", "http://127.0.0.1:1/pets"), edit.getDefaultValues());
		// Moves to the details state; the new default set next replaces the stored endpoint when
		// the third step saves.
		edit.executeNextStep();
		edit.setDefaultValues(Collections.singletonMap("endpoint", "http://127.0.0.1:2/pets"));
		edit.executeNextStep();
		// A third action reads the alias from a new search rather than from the instance held
		// before the edit, so the check sees what the edit saved.
		ManageRuntimeAliasAction read = (ManageRuntimeAliasAction) session.getActionManager().getAction("RuntimeAliasAction");
		read.setObjects(Collections.singletonList((SyneNiaObject) findAlias(name)));
		read.setEdit(true);
		read.executeNextStep();
		assertEquals(Collections.singletonMap("endpoint", "http://127.0.0.1:2/pets"), read.getDefaultValues());
	}

	@Test
	public void runtimeAliasIsPublishedToTheGatewaysItHasValuesFor() throws Exception {
		// Added without publishing, so it exists as a gateway asset in the registry.
		String gatewayKey = RuntimeTest.addGateway(session, "http://127.0.0.1:1", "Alias gateway " + UUID.randomUUID(), "gwpass", false);
		// A well-formed key that belongs to no registry object; its deployment is expected to
		// fail.
		String missingKey = "uddi:" + UUID.randomUUID();
		// LinkedHashMap keeps the two targets in insertion order: the real gateway first, then the
		// missing key.
		Map<String, Map<String, String>> targets = new LinkedHashMap<String, Map<String, String>>();
		targets.put(gatewayKey, Collections.singletonMap("endpoint", "http://127.0.0.1:2/pets"));
		targets.put(missingKey, Collections.singletonMap("endpoint", "http://127.0.0.1:3/pets"));
		String name = "endpoint" + UUID.randomUUID();
		ManageRuntimeAliasAction create = (ManageRuntimeAliasAction) session.getActionManager().getAction("RuntimeAliasAction");
		// The publish flag is set before the first step; it adds the deploy and status states
		// after the details state.
		create.setPublish(true);
		create.executeNextStep();
		create.setAliasName(name);
		create.setSelectedAliasType(typeKey(create, "Endpoint Alias"));
		create.executeNextStep();
		create.setDefaultValues(Collections.singletonMap("endpoint", "http://127.0.0.1:1/pets"));
		create.setApplicableAttributesForAlias(targets);
		// With publishing on, the details step leads to DEPLOY_ALIASES instead of COMPLETED.
		assertEquals(ActionStateEnum.DEPLOY_ALIASES.getValue(), create.executeNextStep());
		assertEquals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS.getValue(), create.executeNextStep());

		// Progress is 1 of the two targets: only the existing gateway took the alias.
		assertEquals(1, create.getProgress());
		RuntimeAliasImpl alias = findAlias(name);
		// Comparing against a one-element list also checks that nothing was recorded for the
		// missing key.
		assertEquals(Collections.singletonList(gatewayKey), ids(alias.getDeployedGateways()));
		// The target that is no gateway fails, named with the alias.
		RuntimeAliasesDeploymentResponse failed = create.getFailedDeploymentResponses().iterator().next();
		assertEquals(1, create.getFailedDeploymentResponses().size());
		assertEquals(name, failed.getAlias().getName());
		// The failed response carries no gateway, since the key resolved to none.
		assertNull(failed.getGateway());
	}

	/**
	 * Maps gateways to their ids in list order, so a list comparison checks both the members and
	 * their count.
	 */
	private static List<String> ids(List<Gateway> gateways) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (Gateway gateway : gateways) {
			ids.add(gateway.getId());
		}
		return ids;
	}

	/** Saves a transaction event as a gateway reports it: details and gzipped payloads as slots. */
	private static void report(long id, String serviceId, Map<String, String> details, String request) throws Exception {
		// The JAXR life cycle manager behind the session writes the event as a raw registry
		// object, bypassing the runtime manager under test.
		BusinessLifeCycleManager lcm = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();
		RegistryObject event = (RegistryObject) lcm.createObject(NS + "RuntimeEvent");
		Map<String, String> slots = new HashMap<String, String>();
		// This slot becomes the event id that getEventId and findEventById use.
		slots.put("eventInoId", String.valueOf(id));
		slots.put("eventKey", TRANSACTION_EVENT);
		slots.put("serviceId", serviceId);
		// A random target key that no registry object has; the test expects its target name to
		// read as "unknown".
		slots.put("targetId", "uddi:" + UUID.randomUUID());
		slots.put("targetTypeId", "uddi:3fc777a2-f036-11dd-93a1-d0aa06abbfd0");
		slots.put("timestamp", "2024-05-01T10:00:00Z");
		// Each detail is stored under "detail/" plus its key; the key is turned into a readable
		// name only when the event is read back.
		for (Map.Entry<String, String> detail : details.entrySet()) {
			slots.put("detail/" + detail.getKey(), detail.getValue());
		}
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		// The stream must be closed before toByteArray, because closing writes the gzip trailer;
		// without it the payload would not decompress.
		try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
			out.write(request.getBytes(StandardCharsets.UTF_8));
		}
		// Slot values are strings, so the gzipped bytes are Base64-encoded. getRequestPayloadData
		// must undo both steps to return the original text.
		slots.put("payload/uddi_a745265b-a108-11dd-9c38-bf43eee17363", Base64.getEncoder().encodeToString(gzip.toByteArray()));
		for (Map.Entry<String, String> slot : slots.entrySet()) {
			// Slot names get the namespace prefix; a null slot type is passed.
			event.addSlot(lcm.createSlot(NS + slot.getKey(), slot.getValue(), null));
		}
		// One save writes the event together with all of its slots.
		lcm.saveObjects(Collections.singletonList(event));
	}

	@Test
	public void runtimeEventsWithDetailsAndPayloads() throws Exception {
		SyneNiaRegistryObjectType type = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service");
		// A fresh service gives the event its own service id, so the query below finds this event
		// alone.
		SyneNiaRegistryObject api = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(type);
		api.setName("Evented " + UUID.randomUUID());
		api.save();
		Map<String, String> details = new HashMap<String, String>();
		details.put("uddi_a7476ff0-a108-11dd-9c38-d8fd010529cc", "petshop");
		details.put("uddi_a7476ff0-a108-11dd-9c38-eac6d60fc855", "SUCCESS");
		String consumerId = "uddi:" + UUID.randomUUID();
		details.put("uddi_eb4c83d1-e0ca-4bfb-a0c6-3df501926c80", consumerId);
		// nanoTime serves as the event id: a long that differs between runs, so findEventById
		// picks out this event.
		long id = System.nanoTime();
		report(id, api.getId(), details, "<getPet id=\"1\"/>");

		// Filters by service id and event type over a range from the epoch to now, which includes
		// the reported timestamp.
		Iterator<RuntimeEvent> events = session.getRuntimeManager().findEvents(api.getId(), null, TRANSACTION_EVENT, null,
				new Date(0), new Date()).iterator();
		RuntimeEvent found = events.next();
		assertFalse(events.hasNext());
		// The id that report wrote as a string comes back as a Long.
		assertEquals(Long.valueOf(id), found.getEventId());
		assertEquals("Transaction Event", found.getEventType());
		assertEquals("petshop", found.getConsumerName());
		// The gateway that reported it is no longer in the registry.
		assertEquals("unknown", found.getTargetName());
		// The same query ending one millisecond after the epoch excludes the event, which shows
		// that the date range filters.
		assertFalse(session.getRuntimeManager().findEvents(api.getId(), null, TRANSACTION_EVENT, null,
				new Date(0), new Date(1)).iterator().hasNext());

		// Looking the event up by id lists its attributes. Payload attributes are split from the
		// details, which are keyed by their display names.
		RuntimeEvent event = session.getRuntimeManager().findEventById(id);
		Map<String, String> read = new HashMap<String, String>();
		List<EventDetailsAttribute> payloads = new ArrayList<EventDetailsAttribute>();
		for (EventDetailsAttribute attribute : event.getEventDetailsAttributes()) {
			if (attribute.isPayloadDetails()) {
				payloads.add(attribute);
			} else {
				read.put(attribute.getName(), attribute.getValue());
			}
		}
		// Details are named by their labels, else by the event type's name of the detail.
		assertEquals("SUCCESS", read.get("Request Status"));
		assertEquals("petshop", read.get("Consumer"));
		assertEquals(consumerId, read.get("Consumer Id"));
		assertEquals(1, payloads.size());
		assertEquals("RequestPayload", payloads.get(0).getName());
		// The stored payload comes back unpacked and decoded, byte for byte the same as the UTF-8
		// request text.
		assertArrayEquals("<getPet id=\"1\"/>".getBytes(StandardCharsets.UTF_8),
				session.getRuntimeManager().getRequestPayloadData(id));
		// No response payload slot was written, so none is returned.
		assertNull(session.getRuntimeManager().getResponsePayloadData(id));
	}
}
