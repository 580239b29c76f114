/*
 * Exercises the Create Assets activity and the activity menu through one admin session that every
 * test shares. createFrom drives the whole activity: first applicable organization, asset type
 * chosen by id, optional name, a document from src/test/resources/activities, then finishAllSteps.
 * It stores the new id in lastCreated and returns the name of the object read back. Tests then
 * fetch lastCreated through the object manager, cast it to Service or RESTService, and check
 * operations, resources or names. The BPEL test adds an asset this way and then attaches a
 * document through AttachDocumentAction, stepping until COMPLETED.
 */
package com.zallador.synenia.api.activity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.activity.ActivityMenuItem;
import com.zallador.synenia.api.activity.CreateAssetActivity;
import com.zallador.synenia.api.csom.Operation;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.RESTService;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.AttachDocumentAction;
import com.zallador.synenia.api.csom.action.AttachDocumentState;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.type.AttributeData;
import com.zallador.synenia.api.csom.type.ProfileData;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The activity menu, and assets created from files through the Create Assets activity.
 */
public class ActivitiesTest {

	private static SyneNiaService service;
	private static SyneNiaSession session;
	/**
	 * createFrom overwrites this on every call, so a test must read it before its next createFrom.
	 */
	private static String lastCreated;

	@BeforeClass
	public static void openSession() throws Exception {
		service = StandInSessions.service();
		session = StandInSessions.adminSession(service);
	}

	@AfterClass
	public static void close() throws Exception {
		session.close();
		service.close();
	}

	@Test
	public void activityMenu() throws Exception {
		List<String> ids = new ArrayList<String>();
		// Collects the id of each menu item's activity so the assertion can print the whole list
		// when "Create Assets" is missing.
		for (ActivityMenuItem item : session.getActivityManager().getActivityMenu().getActivityItems()) {
			ids.add(item.getActivity().getId());
		}
		assertTrue(ids.toString(), ids.contains("Create Assets"));
	}

	@Test
	public void createAssetsFromFiles() throws Exception {
		// With a null name the asset takes its name from the document, here GreetingService, and
		// the created Service has exactly one operation, hello.
		assertEquals("GreetingService", createFrom("Greeting.wsdl", "uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c", null));
		List<String> operations = new ArrayList<String>();
		for (Operation operation : ((Service) session.getSyneNiaObjectManager().getObject(lastCreated)).getOperations()) {
			operations.add(operation.getName());
		}
		assertEquals(Collections.singletonList("hello"), operations);
		assertEquals("Order.xsd", createFrom("Order.xsd", "uddi:1e494340-e8fd-11dc-9738-fd9882af14c3", null));
		// Here the given name Orders is kept, and the created RESTService has exactly one
		// resource, whose path is /Invoke.
		assertEquals("Orders", createFrom("Orders.xsd", "uddi:4bfe8ff6-5748-11df-8f93-e10301966579", "Orders"));
		List<Resource> resources = ((RESTService) session.getSyneNiaObjectManager().getObject(lastCreated)).getResources();
		assertEquals(1, resources.size());
		assertEquals("/Invoke", resources.get(0).getPath());
		assertEquals("Approval", createFrom("Approval.bpel", "uddi:fa8f3bb0-4305-11db-b6dd-927fc684ea80", "Approval"));
		assertEquals("Shipping", createFrom("Shipping.xpdl", "uddi:a2031423-c261-11dd-a7a4-86e32315f487", "Shipping"));
	}

	/** The BPEL importer saves what it prepared when a document is attached to a process. */
	@Test
	public void attachDocumentToBpelProcess() throws Exception {
		// Creates the process from Review.bpel and then attaches the same file to it.
		createFrom("Review.bpel", "uddi:fa8f3bb0-4305-11db-b6dd-927fc684ea80", "Review");
		SyneNiaObject process = session.getSyneNiaObjectManager().getObject(lastCreated);
		AttachDocumentAction attach = (AttachDocumentAction) session.getActionManager().getAction("AttachDocumentAction");
		attach.setObjects(Collections.singletonList(process));
		attach.setDocument(new File("src/test/resources/activities/Review.bpel").toURI().toString());
		attach.setOrigionalName("Review.bpel");
		// executeNextStep returns the name of the state reached, so at most six steps run in all;
		// if COMPLETED is not reached, the assertion fails instead of the test looping forever.
		String state = attach.executeNextStep();
		for (int i = 0; i < 5 && !AttachDocumentState.COMPLETED.getName().equals(state); i++) {
			state = attach.executeNextStep();
		}
		assertEquals(AttachDocumentState.COMPLETED.getName(), state);
	}

	/** A WSDL whose asset exists already is offered for reuse, and the import then finishes each time. */
	@Test(timeout = 120000)
	public void importSameWsdlAgain() throws Exception {
		// Imports the same WSDL twenty times; each run must still return GreetingService, and the
		// 120 s timeout turns a hang into a failure.
		for (int i = 0; i < 20; i++) {
			assertEquals("GreetingService", createFrom("Greeting.wsdl", "uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c", null));
		}
	}

	private String createFrom(String file, String typeKey, String name) throws Exception {
		CreateAssetActivity activity = (CreateAssetActivity) session.getActivityManager().getActivity("Create Assets");
		// get(0) throws IndexOutOfBoundsException if the activity offers no organization.
		Organization organization = activity.getApplicableOrganizations().get(0);
		// If several types share the id, the last one wins; if none matches, setSelectedType is
		// not called.
		for (SyneNiaRegistryObjectType type : activity.getAssetTypes()) {
			if (type.getId().equals(typeKey)) {
				activity.setSelectedType(type);
			}
		}
		activity.setSelectedOrganization(organization);
		// A null name is passed through unchanged, which lets the document supply the name, as in
		// the GreetingService case.
		activity.setName(name);
		activity.setDocument(new File("src/test/resources/activities/" + file).toURI().toString());
		activity.setOrigionalName(file);
		// The state string that finishAllSteps returns is ignored here; the test that follows uses
		// it.
		activity.finishAllSteps();
		lastCreated = activity.getNewAssetId();
		// The name is read from the object fetched back by id, so it reflects what was saved, not
		// what the activity held.
		SyneNiaRegistryObject created = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(lastCreated);
		return created.getName();
	}

	/** Without a value for a mandatory attribute, finishing the steps stops where that value is asked for. */
	@Test(timeout = 60000)
	public void finishStopsAtAMissingMandatoryAttribute() throws Exception {
		SyneNiaObjectTypeManager types = session.getSyneNiaObjectTypeManager();
		// A random UUID in the type name keeps each run's type distinct.
		SyneNiaRegistryObjectType type = types.createRegistryObjectType("Ticket " + UUID.randomUUID(), null);
		AttributeData owner = types.getAttributeDataObject();
		owner.setType("Simple");
		owner.setName("Owner");
		owner.setDataType("xs:string");
		owner.setRequired(true);
		type.addAttribute(owner);
		ProfileData profile = types.getProfileDataObject();
		profile.setName("Ownership");
		profile.setAttributeDatas(Collections.singletonList(owner));
		type.addProfile(profile);
		type.save();
		CreateAssetActivity activity = (CreateAssetActivity) session.getActivityManager().getActivity("Create Assets");
		// The type is looked up again by QName after save, so the activity works with the saved
		// type, not the in-memory one.
		activity.setSelectedType((SyneNiaRegistryObjectType) types.getType(type.getQName()));
		activity.setSelectedOrganization(activity.getApplicableOrganizations().get(0));
		activity.setName("Ticket");
		// No document and no Owner value are given, so finishAllSteps stops and returns the
		// POPULATE_MANDATORY_ATTRIBUTES state; the 60 s timeout catches a loop that never stops.
		assertEquals(CreateAssetActivityState.POPULATE_MANDATORY_ATTRIBUTES.getState(), activity.finishAllSteps());
	}
}
