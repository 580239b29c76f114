/*
 * Checks several read-side services of an administrator's session against one service and session
 * opened in open(). The asset-based tests create Service assets through newService(), with names
 * made unique by System.nanoTime(). The diagnostic test points mail at a fresh directory through a
 * system property before sending. The preferences test opens its own sessions and clears the
 * cached configuration between them, so the second session reads what the first one saved.
 */
package com.zallador.synenia.api.diagnostic.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.about.AboutTopic;
import com.zallador.synenia.api.about.AboutTopicValue;
import com.zallador.synenia.api.assetnavigator.AssetNavigatorJSON;
import com.zallador.synenia.api.assetnavigator.AssetNavigatorManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.impl.ConfigurationFileFactory;
import com.zallador.synenia.api.csom.HelpCenterTopic;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.util.ProfileOverviewManager;
import com.zallador.synenia.api.csom.util.ProfileOverviewManagerFactory;
import com.zallador.synenia.api.diagnostic.DiagnosticContext;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The asset navigator, diagnostic reports, help center and about topics, user preferences and
 * the profile overview, each from an administrator's session.
 */
public class NavigatorDiagnosticsTest {

	/**
	 * Fixed registry key of the association concept that links the alias to its target in
	 * profileOverviewLinksAliasAndService.
	 */
	private static final String CONTAINS = "uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb";

	private static SyneNiaService service;
	private static SyneNiaSession session;

	@BeforeClass
	public static void open() throws Exception {
		service = StandInSessions.service();
		session = StandInSessions.adminSession(service);
	}

	@AfterClass
	public static void close() throws Exception {
		session.close();
		service.close();
	}

	/**
	 * Saved before returning, so later lookups by id find the asset.
	 */
	private static SyneNiaRegistryObject newService(String name) throws Exception {
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(
				session.getSyneNiaObjectTypeManager().getType("Service"));
		asset.setName(name);
		asset.save();
		return asset;
	}

	@Test
	public void navigatorShowsTheAssetAtTheRoot() throws Exception {
		SyneNiaRegistryObject asset = newService("Navigated " + System.nanoTime());
		AssetNavigatorManager navigator = session.getAssetNavigatorManager();
		AssetNavigatorJSON input = new AssetNavigatorJSON();
		// Takes whichever use case the map iterates first.
		input.setUseCase(navigator.getAssetNavigatorUseCaseMap().keySet().iterator().next());
		input.setChartType("SunBurst");
		input.setRootNodeAssetId(asset.getId());
		AssetNavigatorJSON root = navigator.getDataProvider().getRootData(input);
		assertEquals(asset.getName(), root.getName());
		assertFalse(root.isDummyNode());
		// The root's description names the object type in the form Object Type:<type>.
		assertTrue(root.getDescription(), root.getDescription().contains("Object Type:Service"));
		assertEquals(Integer.valueOf(20), root.getTruncationLimit());
	}

	@Test
	public void diagnosticReportIsMailedToTheConfiguredAddress() throws Exception {
		// A fresh directory per run; it is created here, since mkdirs must succeed, and the
		// property is set before sendDiagnostics so the report is written into it as a file.
		File mails = new File("target/mails-" + System.nanoTime());
		assertTrue(mails.mkdirs());
		System.setProperty("synenia.standin.mailDir", mails.getPath());
		SyneNiaRegistryObject asset = newService("Failing " + System.nanoTime());
		// The context is built for the asset from a CLLException with message id INMCLE0049, a
		// cause and one argument; the asset's name is exposed under the ${entity.name} key.
		DiagnosticContext context = session.getDiagnosticHandler().createDiagnosticContext(
				CLLException.createCLLException("INMCLE0049", new Exception("cause"), new Object[] {"job"}), asset, new Properties());
		assertEquals(asset.getName(), context.getContext().get("${entity.name}"));
		session.getDiagnosticHandler().sendDiagnostics(context);

		File[] sent = mails.listFiles();
		// Exactly one file: the report goes as one plain-text mail to the configured
		// administrator, with the message id in its subject and the object's name and type in its
		// body.
		assertEquals(1, sent.length);
		String mail = new String(Files.readAllBytes(sent[0].toPath()), "UTF-8");
		assertTrue(mail, mail.contains("To: administrator@localhost"));
		assertTrue(mail, mail.contains("Subject: SyneNia diagnostics: INMCLE0049"));
		assertTrue(mail, mail.contains("Content-Type: text/plain"));
		assertTrue(mail, mail.contains("Object: " + asset.getName() + " (Service)"));
	}

	@Test
	public void helpCenterAndAboutTopicsByRole() throws Exception {
		List<HelpCenterTopic> help = session.getHelpCenter().getTopics();
		// The help center's first topic is assets, with a content path relative to the en folder.
		assertEquals("assets", help.get(0).getId());
		assertEquals("en/assets.html", help.get(0).getContentURL());

		List<AboutTopic> topics = session.getAboutTopics(null);
		// For an administrator, index 3 is the e-mail configuration topic; the fixed index depends
		// on the order in which topics are listed.
		AboutTopic mail = topics.get(3);
		assertEquals("INMCL_ABOUT_TOPIC_TITLE_EMAIL_CONFIGURATION", mail.getId());
		assertEquals("E-mail Configuration", mail.getTitle());
		Map<String, String> values = new HashMap<String, String>();
		for (AboutTopicValue value : mail.getTopicInfo()) {
			values.put(value.getKey(), value.getValue());
		}
		// The topic values are gathered into a map by key; the SMTP host is loopback.
		assertEquals(values.toString(), "127.0.0.1", values.get("SMTP Host"));

		SyneNiaSession guest = service.createSession();
		List<AboutTopic> guestTopics = guest.getAboutTopics(null);
		guest.close();
		assertEquals(3, guestTopics.size());
		assertEquals("INMCL_ABOUT_TOPIC_TITLE_COPYRIGHT", guestTopics.get(2).getId());
	}

	@Test
	public void userPreferencesAreKeptInTheUserLayer() throws Exception {
		SyneNiaSession own = StandInSessions.adminSession(service);
		User owner = own.getOwner();
		owner.getUserPreferences().setPreferredTimezone(TimeZone.getTimeZone("Asia/Kolkata"));
		owner.save();
		own.close();

		// The owner's cached configuration is dropped, so the next session loads preferences from
		// what save() stored rather than from memory.
		ConfigurationFileFactory.getInstance().removeCachedInstance(owner.getId());
		SyneNiaSession again = StandInSessions.adminSession(service);
		assertEquals("Asia/Kolkata", again.getOwner().getUserPreferences().getPreferredTimezone().getID());
		again.close();
	}

	@Test
	public void profileOverviewLinksAliasAndService() throws Exception {
		SyneNiaRegistryObject target = newService("Aliased " + System.nanoTime());
		SyneNiaRegistryObject alias = newService("Alias " + System.nanoTime());
		BusinessLifeCycleManager lcm = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();
		Concept contains = (Concept) ((SyneNiaSessionImpl) session).getBusinessQueryManager().getRegistryObject(CONTAINS);
		((RegistryObject) alias.getRegistryObject()).addAssociation(lcm.createAssociation((RegistryObject) target.getRegistryObject(), contains));
		lcm.saveObjects(Collections.singletonList(alias.getRegistryObject()));

		ProfileOverviewManager overview = (ProfileOverviewManager) ProfileOverviewManagerFactory.getInstance().getProfileOverviewManager(session);
		// The overview follows the same association both ways: it finds the alias from the target,
		// and the target from the alias.
		List<SyneNiaRegistryObject> aliases = overview.getAliases(target);
		assertEquals(1, aliases.size());
		assertEquals(alias.getId(), aliases.get(0).getId());
		assertEquals(target.getId(), overview.getService(alias).getId());
	}
}
