/*
 * Tests round trips through the asset and export machinery, using one admin session opened once
 * for the class. The first test creates a REST asset from an XSD with the Create Assets activity
 * and checks the Swagger 2.0 and OpenAPI 3.0.3 documents generated for it. The second exports a
 * service to an archive, deletes it and imports it back under the same id. The third expects an
 * archive import with no options to fail with a message id. All tests share the static service and
 * session, and each builds its own assets.
 */
package com.zallador.synenia.api.csom.action.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.activity.ArchiveObject;
import com.zallador.synenia.api.activity.CreateAssetActivity;
import com.zallador.synenia.api.activity.ImportArchiveOptions;
import com.zallador.synenia.api.activity.ImportArchiveStatus;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ExportAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synenia.jaxr.RedistServer;
import com.zallador.synenia.api.csom.RESTService;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An asset exported to an archive and imported again through the
 * Create Assets activity; a REST service exported as Swagger and OpenAPI by the exporter plug-ins
 * the session loads from the stand-in registry's repository, served over loopback HTTP.
 */
public class ExportImportTest {

	/**
	 * Shared by every test; set in openSession and closed in close, so no test may close it
	 * itself.
	 */
	private static SyneNiaService service;
	private static SyneNiaSession session;

	@BeforeClass
	public static void openSession() throws Exception {
		// Opened over loopback HTTP with its base and cache directories under target; the Swagger
		// and OpenAPI exporters used below are reached through the session opened on this service.
		service = StandInSessions.serviceOverLoopback("target/synenia-exporter-base", "target/exporter-cache");
		session = StandInSessions.adminSession(service);
	}

	/**
	 * The session is closed before the service it came from, and the static RedistServer is
	 * stopped last.
	 */
	@AfterClass
	public static void close() throws Exception {
		session.close();
		service.close();
		RedistServer.stop();
	}

	@Test
	public void swaggerAndOpenAPIExport() throws Exception {
		CreateAssetActivity activity = (CreateAssetActivity) session.getActivityManager().getActivity("Create Assets");
		// The selected type decides what kind of asset the activity creates; the cast further down
		// expects the result to be a RESTService.
		activity.setSelectedType(session.getSyneNiaObjectTypeManager().getRegistryObjectType("uddi:4bfe8ff6-5748-11df-8f93-e10301966579"));
		// The first applicable organization owns the new asset, so the admin must have at least
		// one or get(0) throws.
		activity.setSelectedOrganization(activity.getApplicableOrganizations().get(0));
		activity.setName("Orders");
		// The XSD is passed as a file URI, and its file name is set separately as the original
		// name.
		activity.setDocument(new File("src/test/resources/activities/Orders.xsd").toURI().toString());
		activity.setOrigionalName("Orders.xsd");
		activity.finishAllSteps();
		// The new asset id is read only after all steps have run.
		RESTService api = (RESTService) session.getSyneNiaObjectManager().getObject(activity.getNewAssetId());
		api.setEndpointUri("http://127.0.0.1:8080/orders");
		api.save();
		// Read back after save, so the exporters work from the stored endpoint rather than the
		// in-memory copy.
		api = (RESTService) session.getSyneNiaObjectManager().getObject(api.getId());

		JsonObject swagger = JsonParser.parseString(session.getSyneNiaSwaggerExporter().generateSwaggerData(api)).getAsJsonObject();
		assertEquals("2.0", swagger.get("swagger").getAsString());
		assertEquals("Orders", swagger.getAsJsonObject("info").get("title").getAsString());
		assertEquals("127.0.0.1:8080", swagger.get("host").getAsString());
		assertEquals("/orders", swagger.get("basePath").getAsString());
		// The OpenAPI exporter, called through the same generateSwaggerData method, is expected to
		// keep the whole endpoint as the url of its first servers entry.
		JsonObject openApi = JsonParser.parseString(session.getSyneNiaOpenAPIExporter().generateSwaggerData(api)).getAsJsonObject();
		assertEquals("3.0.3", openApi.get("openapi").getAsString());
		assertEquals("http://127.0.0.1:8080/orders",
				openApi.getAsJsonArray("servers").get(0).getAsJsonObject().get("url").getAsString());
	}

	@Test
	public void exportAndImportAgain() throws Exception {
		SyneNiaRegistryObjectType type = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service");
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(type);
		asset.setName("Exported service");
		asset.setDescription("travels in an archive");
		asset.save();
		String id = asset.getId();

		ExportAction export = (ExportAction) session.getActionManager().getAction("Export");
		// The explicit type argument makes singletonList yield the collection type setObjects
		// takes, instead of a list of the registry object subtype.
		export.setObjects(Collections.<SyneNiaObject>singletonList(asset));
		export.finishAllSteps();
		// The archive stream is taken before the asset is deleted and is only read later, by the
		// import.
		InputStream archive = export.getExportArchive();

		// Deleting first shows that the import recreates the object rather than finding it still
		// present.
		asset.delete();
		assertNull(session.getSyneNiaObjectManager().getObject(id));

		CreateAssetActivity activity = (CreateAssetActivity) session.getActivityManager().getActivity("Create Assets");
		activity.setArchiveImport(true);
		activity.setExportArchiveContent(archive);
		activity.setArchiveOptions(new ImportArchiveOptions());
		// Two single steps bring the activity to the archive preview; finishAllSteps runs only
		// after the keys to import are chosen.
		activity.executeNextStep();
		activity.executeNextStep();
		Collection<String> keys = new ArrayList<String>();
		for (ArchiveObject object : activity.getObjectsForArchivePreview()) {
			keys.add(object.getUddiKey());
		}
		// The preview must list exactly the exported asset under its original key, so that the
		// import restores it with the same id.
		assertEquals(Collections.singletonList(id), keys);
		activity.setSelectedArchiveObjectKeys(keys);
		activity.finishAllSteps();
		assertEquals(ImportArchiveStatus.SUCCESS, activity.getArchiveImportStatus());
		SyneNiaRegistryObject imported = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(id);
		assertEquals("Exported service", imported.getName());
		assertEquals("travels in an archive", imported.getDescription());
	}

	/** An archive import whose options were never set fails instead of waiting for an import that never starts. */
	@Test(timeout = 30000)
	public void archiveImportWithoutOptionsFails() throws Exception {
		// Same setup as the round trip, except setArchiveOptions is never called before
		// finishAllSteps.
		SyneNiaRegistryObjectType type = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service");
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(type);
		asset.setName("Archived without options");
		asset.save();
		ExportAction export = (ExportAction) session.getActionManager().getAction("Export");
		export.setObjects(Collections.<SyneNiaObject>singletonList(asset));
		export.finishAllSteps();

		CreateAssetActivity activity = (CreateAssetActivity) session.getActivityManager().getActivity("Create Assets");
		activity.setArchiveImport(true);
		activity.setExportArchiveContent(export.getExportArchive());
		// The 30000 ms timeout turns a hang into a test failure; the expected path is a
		// CLLException whose message id is INMCLE0399.
		try {
			activity.finishAllSteps();
			fail("an archive import without options finished");
		} catch (CLLException e) {
			assertEquals("INMCLE0399", e.getMessageObject().getMessageID());
		}
	}
}
