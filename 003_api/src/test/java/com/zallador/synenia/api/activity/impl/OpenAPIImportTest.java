/*
 * Imports an OpenAPI file as a REST service through the Create Assets activity, on a service built
 * by serviceOverLoopback with its own base and cache directories. The test takes the type with the
 * given key and selects the supported specification whose value is OpenAPI as the import file
 * type. It imports Petstore.json, reads the new RESTService back by id, and compares name,
 * description and endpoint. It also compares every resource path with its HTTP methods.
 * RedistServer is stopped only after the session and service are closed.
 */
package com.zallador.synenia.api.activity.impl;

import static org.junit.Assert.assertEquals;

import com.synenia.jaxr.RedistServer;
import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.activity.CreateAssetActivity;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.RESTMethod;
import com.zallador.synenia.api.csom.RESTService;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A REST service created from an OpenAPI file through the Create Assets activity, by the
 * importer plug-in the session loads from the stand-in registry's repository (loopback HTTP).
 */
public class OpenAPIImportTest {

	private static SyneNiaService service;
	private static SyneNiaSession session;

	@BeforeClass
	public static void openSession() throws Exception {
		// Uses a base and cache directory separate from the other tests, so this configuration
		// does not touch target/synenia-base.
		service = StandInSessions.serviceOverLoopback("target/synenia-importer-base", "target/importer-cache");
		session = StandInSessions.adminSession(service);
	}

	@AfterClass
	public static void close() throws Exception {
		session.close();
		service.close();
		// Stops the server that serviceOverLoopback started.
		RedistServer.stop();
	}

	@Test
	public void createAssetFromOpenAPIFile() throws Exception {
		CreateAssetActivity activity = (CreateAssetActivity) session.getActivityManager().getActivity("Create Assets");
		SyneNiaRegistryObjectType type = session.getSyneNiaObjectTypeManager().getRegistryObjectType("uddi:4bfe8ff6-5748-11df-8f93-e10301966579");
		activity.setSelectedType(type);
		activity.setSelectedOrganization(activity.getApplicableOrganizations().get(0));
		// If no supported specification has the value OpenAPI, no import file type is selected.
		for (Category specification : type.getTypeSupportedSpecifications()) {
			if ("OpenAPI".equals(specification.getValue())) {
				activity.setSelectedImportFileType(specification);
			}
		}
		activity.setDocument(new File("src/test/resources/activities/Petstore.json").toURI().toString());
		activity.setOrigionalName("Petstore.json");
		activity.finishAllSteps();

		RESTService api = (RESTService) session.getSyneNiaObjectManager().getObject(activity.getNewAssetId());
		assertEquals("Petstore", api.getName());
		assertEquals("pets for sale", api.getDescription());
		assertEquals("http://127.0.0.1:8080/petstore", api.getEndpointUri());
		// TreeMap and TreeSet sort paths and "METHOD name" strings, so the toString comparison
		// does not depend on the order the API returns; for example, /pets maps to [GET listPets,
		// POST addPet].
		Map<String, TreeSet<String>> paths = new TreeMap<String, TreeSet<String>>();
		for (Resource resource : api.getResources()) {
			TreeSet<String> methods = new TreeSet<String>();
			for (RESTMethod method : resource.getMethods()) {
				methods.add(method.getHTTPMethod().getValue() + " " + method.getName());
			}
			paths.put(resource.getPath(), methods);
		}
		assertEquals("{/pets=[GET listPets, POST addPet], /pets/{petId}=[GET getPet]}", paths.toString());
	}
}
