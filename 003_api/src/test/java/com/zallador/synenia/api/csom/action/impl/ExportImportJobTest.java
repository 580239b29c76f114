package com.zallador.synenia.api.csom.action.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zallador.synenia.api.activity.ArchiveObject;
import com.zallador.synenia.api.activity.CreateAssetActivity;
import com.zallador.synenia.api.activity.ImportArchiveOptions;
import com.zallador.synenia.api.activity.ImportArchiveStatus;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ExportAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.example.SessionExample;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.service.SyneNiaServiceFactory;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.File;
import java.io.InputStream;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * L14 (and L7's archive import): an asset exported to an archive and imported again through the
 * Create Assets activity.
 */
public class ExportImportJobTest {

	private static SyneNiaService service;
	private static SyneNiaSession session;

	@BeforeClass
	public static void openSession() throws Exception {
		String password = System.getProperty("synenia.standin.adminPassword");
		if (password == null) {
			password = UUID.randomUUID().toString();
			System.setProperty("synenia.standin.adminPassword", password);
		}
		File baseDir = new File("target/synenia-base");
		SessionExample.installSystemConfiguration(baseDir);
		service = SyneNiaServiceFactory.getInstance().createService(baseDir.getAbsolutePath());
		Collection<Object> credentials = new ArrayList<Object>();
		credentials.add(new PasswordAuthentication("INTERNAL\\Administrator", password.toCharArray()));
		session = service.createSession(credentials);
	}

	@AfterClass
	public static void close() throws Exception {
		session.close();
		service.close();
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
		export.setObjects(Collections.<SyneNiaObject>singletonList(asset));
		export.finishAllSteps();
		InputStream archive = export.getExportArchive();

		asset.delete();
		assertNull(session.getSyneNiaObjectManager().getObject(id));

		CreateAssetActivity activity = (CreateAssetActivity) session.getActivityManager().getActivity("Create Assets");
		activity.setArchiveImport(true);
		activity.setExportArchiveContent(archive);
		activity.setArchiveOptions(new ImportArchiveOptions());
		activity.executeNextStep();
		activity.executeNextStep();
		Collection<String> keys = new ArrayList<String>();
		for (ArchiveObject object : activity.getObjectsForArchivePreview()) {
			keys.add(object.getUddiKey());
		}
		assertEquals(Collections.singletonList(id), keys);
		activity.setSelectedArchiveObjectKeys(keys);
		activity.finishAllSteps();
		assertEquals(ImportArchiveStatus.SUCCESS, activity.getArchiveImportStatus());
		SyneNiaRegistryObject imported = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(id);
		assertEquals("Exported service", imported.getName());
		assertEquals("travels in an archive", imported.getDescription());
	}
}
