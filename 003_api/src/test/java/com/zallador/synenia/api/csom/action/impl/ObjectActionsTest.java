/*
 * Tests single-object actions fetched by configured id from the action manager of one admin
 * session shared by the class. Each test makes a fresh Service asset with a random name, binds it
 * to an action through the action helper, and drives the action with executeNextStep or
 * finishAllSteps. It compares each returned state with COMPLETED and reads the object back to see
 * the effect. Cases cover edit, save, new version, purge and delete, attaching and downloading a
 * WSDL, watching and list membership, export archive contents, reasons for non-applicable actions,
 * and the actions a guest session is offered.
 */
package com.zallador.synenia.api.csom.action.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddToListAction;
import com.zallador.synenia.api.csom.action.RemoveFromListAction;
import com.zallador.synenia.api.csom.action.AttachDocumentAction;
import com.zallador.synenia.api.csom.action.DownloadDocumentAction;
import com.zallador.synenia.api.csom.action.ExportAction;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.action.NewVersionAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Object actions: taken from the session's action manager as the configuration names them and
 * run on assets of the stand-in registry.
 */
public class ObjectActionsTest {

	/**
	 * The state string each finished action is expected to return from executeNextStep or
	 * finishAllSteps.
	 */
	private static final String COMPLETED = ActionStateEnum.COMPLETED.getValue();

	private static SyneNiaService service;
	private static SyneNiaSession session;

	@BeforeClass
	public static void openSession() throws Exception {
		service = StandInSessions.service();
		session = StandInSessions.adminSession(service);
	}

	@AfterClass
	public static void closeSession() throws Exception {
		session.close();
		service.close();
	}

	/**
	 * Creates and saves a Service asset; callers add a random UUID to the name so that each
	 * asset's name is distinct.
	 */
	private static SyneNiaRegistryObject newService(String name) throws Exception {
		SyneNiaRegistryObjectType type = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service");
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(type);
		asset.setName(name);
		asset.save();
		return asset;
	}

	/**
	 * Fetches the stored copy by id, so assertions see what was saved rather than the caller's
	 * in-memory object; the purge and delete checks rely on this lookup returning null for a
	 * removed id.
	 */
	private static SyneNiaRegistryObject reread(SyneNiaObject object) throws Exception {
		return (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(object.getId());
	}

	/**
	 * Looks up an action by id and binds it to exactly one object. Tests call this again rather
	 * than reusing an action after it has run.
	 */
	private static CSOAction action(String id, SyneNiaObject object) throws Exception {
		CSOAction action = session.getActionManager().getAction(id);
		action.setObjects(Collections.singleton(object));
		return action;
	}

	@Test
	public void editSaveNewVersionPurgeDelete() throws Exception {
		SyneNiaRegistryObject asset = newService("Action service " + UUID.randomUUID());
		Collection<String> ids = new ArrayList<String>();
		// Collects the ids offered for this asset; if EditAction is missing, the whole list is
		// printed as the assertion message.
		for (CSOAction offered : session.getActionManager().getSingleObjectActions(asset)) {
			ids.add(offered.getId());
		}
		assertTrue(ids.toString(), ids.contains("EditAction"));

		CSOAction edit = action("EditAction", asset);
		// Edit is expected to complete in one step. The description is then changed on the
		// in-memory object and persisted by SaveAction.
		assertEquals(COMPLETED, edit.executeNextStep());
		asset.setDescription("changed");
		CSOAction save = action("SaveAction", asset);
		assertTrue(save.isApplicable());
		assertEquals(COMPLETED, save.finishAllSteps());
		assertEquals("changed", reread(asset).getDescription());

		NewVersionAction newVersion = (NewVersionAction) action("NewVersionAction", asset);
		// The user version is set between the two steps: after the first, and before the step that
		// must return COMPLETED.
		newVersion.executeNextStep();
		newVersion.setUserVersion("2.0");
		assertEquals(COMPLETED, newVersion.executeNextStep());
		// The new version must be a separate object with its own id, and the old one must no
		// longer be the latest version.
		SyneNiaRegistryObject second = (SyneNiaRegistryObject) newVersion.getNewVersionObjects().iterator().next();
		assertFalse(asset.getId().equals(second.getId()));
		assertFalse(reread(asset).isLatestVersionObject());
		assertEquals("2.0", reread(second).getUserVersion());

		// Purging through the new version is expected to remove the older version, so the first id
		// then reads back null.
		CSOAction purge = action("PurgeVersionAction", reread(second));
		assertTrue(purge.isAllowed());
		assertEquals(COMPLETED, purge.executeNextStep());
		assertNull(session.getSyneNiaObjectManager().getObject(asset.getId()));

		// Deleting the remaining version leaves neither id readable.
		CSOAction delete = action("DeleteAction", reread(second));
		assertTrue(delete.isAllowed());
		assertEquals(COMPLETED, delete.finishAllSteps());
		assertNull(session.getSyneNiaObjectManager().getObject(second.getId()));
	}

	@Test
	public void attachAndDownloadDocument() throws Exception {
		SyneNiaRegistryObject asset = newService("Documented " + UUID.randomUUID());
		// The WSDL text below is written under target so the action can take it as a file URI.
		File wsdl = new File("target/quote.wsdl");
		Files.write(wsdl.toPath(), WSDL.getBytes(StandardCharsets.UTF_8));

		AttachDocumentAction attach = (AttachDocumentAction) action("AttachDocumentAction", asset);
		assertTrue(attach.isAllowed() && attach.isApplicable());
		attach.setDocument(wsdl.toURI().toString());
		attach.setOrigionalName("quote.wsdl");
		// Attach takes two steps; the first step's result is not checked, and the second must
		// return COMPLETED.
		attach.executeNextStep();
		assertEquals("COMPLETED", attach.executeNextStep());

		DownloadDocumentAction download = (DownloadDocumentAction) action("DownloadDocumentAction", reread(asset));
		assertTrue(download.isAllowed());
		assertEquals(COMPLETED, download.finishAllSteps());
		// The download arrives as a zip. Only its first entry is checked: its name must end in
		// .wsdl and its text must contain QuoteService.
		try (ZipInputStream zip = new ZipInputStream(download.getDownloadContent())) {
			ZipEntry entry = zip.getNextEntry();
			assertTrue(entry.getName(), entry.getName().endsWith(".wsdl"));
			assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("QuoteService"));
		}
	}

	@Test
	public void watchUnwatchAndLists() throws Exception {
		SyneNiaRegistryObject asset = newService("Watched " + UUID.randomUUID());
		// After a completed watch, watching again is not allowed but unwatching is; after the
		// unwatch, unwatching is no longer allowed either.
		assertEquals(COMPLETED, action("WatchAction", asset).finishAllSteps());
		assertFalse(action("WatchAction", asset).isAllowed());
		assertTrue(action("UnwatchAction", asset).isAllowed());
		assertEquals(COMPLETED, action("UnwatchAction", asset).finishAllSteps());
		assertFalse(action("UnwatchAction", asset).isAllowed());

		AddToListAction addToList = (AddToListAction) action("AddToListAction", asset);
		// Adding the asset to a new list name creates that list; the remove action must then offer
		// exactly that one list.
		addToList.setNewListName("Reading list");
		assertEquals(COMPLETED, addToList.finishAllSteps());
		RemoveFromListAction removeFromList = (RemoveFromListAction) action("RemoveFromListAction", asset);
		Collection<SyneNiaObject> lists = removeFromList.getApplicableLists();
		assertEquals(1, lists.size());
		assertEquals("Reading list", ((SyneNiaRegistryObject) lists.iterator().next()).getName());
		removeFromList.setRemoveLists(lists);
		assertEquals(COMPLETED, removeFromList.finishAllSteps());
		// Once the asset is on no list, removing it from a list is no longer allowed.
		assertFalse(action("RemoveFromListAction", asset).isAllowed());
	}

	@Test
	public void exportArchive() throws Exception {
		SyneNiaRegistryObject asset = newService("Exported " + UUID.randomUUID());
		ExportAction export = (ExportAction) action("Export", asset);
		assertTrue(export.isAllowed());
		assertEquals(COMPLETED, export.finishAllSteps());
		boolean found = false;
		// Every entry is read in full and searched for the asset id. ISO-8859-1 maps each byte to
		// one char, so any entry decodes without error.
		try (ZipInputStream zip = new ZipInputStream(export.getExportArchive())) {
			while (zip.getNextEntry() != null) {
				// Using |= keeps found true once any entry has matched, while the loop still reads
				// every remaining entry.
				found |= new String(zip.readAllBytes(), StandardCharsets.ISO_8859_1).contains(asset.getId());
			}
		}
		assertTrue(found);
	}

	@Test
	public void actionNotApplicableSaysWhy() throws Exception {
		SyneNiaRegistryObject asset = newService("Locked " + UUID.randomUUID());
		CSOAction edit = action("EditAction", asset);
		// The first edit step leaves the asset locked until cancel, so attach on a fresh read is
		// not applicable and reports the locked reason.
		edit.executeNextStep();
		CSOAction attach = action("AttachDocumentAction", reread(asset));
		assertFalse(attach.isApplicable());
		assertEquals("The object is locked.", attach.getNonApplicableReason());
		// Cancelling the edit releases the lock, and attach applies again on a fresh read.
		edit.cancel();
		assertTrue(action("AttachDocumentAction", reread(asset)).isApplicable());

		// Attach on the owner's organization fails for a different reason: the action does not
		// support that object's type.
		attach = action("AttachDocumentAction", session.getOwner().getOrganization());
		assertFalse(attach.isApplicable());
		assertEquals("The action is not supported for objects of this type.", attach.getNonApplicableReason());
		// RevertAction is expected not to be allowed on this freshly created asset.
		assertFalse(action("RevertAction", asset).isAllowed());
	}

	@Test
	public void guestIsOfferedOnlyGuestActions() throws Exception {
		// A session created without arguments acts as the guest; it is closed in finally so a
		// failed assertion does not leave it open.
		SyneNiaSession guest = service.createSession();
		try {
			Collection<String> ids = new ArrayList<String>();
			// Unlike the admin test, the offered actions are listed without passing an object.
			for (CSOAction offered : guest.getActionManager().getSingleObjectActions()) {
				ids.add(offered.getId());
			}
			assertTrue(ids.toString(), ids.contains("Export") && ids.contains("DownloadDocumentAction"));
			// After the four expected ids are removed, anything left is an action the guest should
			// not be offered, and the leftover list becomes the assertion message.
			ids.removeAll(Arrays.asList("Export", "DownloadDocumentAction", "AssetNavigatorAction", "ViewReportAction"));
			assertTrue(ids.toString(), ids.isEmpty());
		} finally {
			guest.close();
		}
	}

	/**
	 * A minimal WSDL with one operation and a service named QuoteService; after the download round
	 * trip, only that name is checked.
	 */
	private static final String WSDL = "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
			+ " xmlns:tns=\"urn:quote\" targetNamespace=\"urn:quote\" name=\"Quote\">"
			+ "<message name=\"QuoteRequest\"/><portType name=\"QuotePort\"><operation name=\"getQuote\"><input message=\"tns:QuoteRequest\"/></operation></portType>"
			+ "<binding name=\"QuoteBinding\" type=\"tns:QuotePort\"><soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
			+ "<operation name=\"getQuote\"><soap:operation soapAction=\"getQuote\"/><input><soap:body use=\"literal\"/></input></operation></binding>"
			+ "<service name=\"QuoteService\"><port name=\"QuotePort\" binding=\"tns:QuoteBinding\"><soap:address location=\"http://127.0.0.1:1/quote\"/></port></service>"
			+ "</definitions>";
}
