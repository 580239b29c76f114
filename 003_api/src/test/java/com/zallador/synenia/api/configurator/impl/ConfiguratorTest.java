/*
 * Checks Configurator reads and writes across layers through one service shared by the class, with
 * each test opening its own admin sessions. item builds a ConfiguratorItem from a path, a value
 * and attribute name/value pairs. The first test saves an item for the session owner, clears the
 * cached file, and reads it back through a new session. The second test writes items through the
 * owner organization's configurator, then overrides them from a new organization, where a
 * protected item is refused. The last test reads the session-less system configurator from
 * ConfiguratorFactory.
 */
package com.zallador.synenia.api.configurator.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configurator of a session's owner merges the system file and the global, organization
 * and user layers of the repository; the owner's items are written to the user layer.
 */
public class ConfiguratorTest {

	private static SyneNiaService service;

	@BeforeClass
	public static void createService() throws Exception {
		service = StandInSessions.service();
	}

	@AfterClass
	public static void closeService() throws Exception {
		service.close();
	}

	/**
	 * Attributes alternate name and value: ("id","b","protected","true") gives {id=b,
	 * protected=true}; an odd count throws ArrayIndexOutOfBoundsException at attributes[i + 1].
	 */
	private static ConfiguratorItem item(String path, String value, String... attributes) throws CLLException {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < attributes.length; i += 2) {
			map.put(attributes[i], attributes[i + 1]);
		}
		return new ConfiguratorItem(path, value, map);
	}

	@Test
	public void ownerReadsEveryLayerAndWritesUserItem() throws Exception {
		// The nanoTime suffix gives each test its own path, so items saved under the same base
		// directory by other tests or runs do not match.
		String path = "/GUIConfiguration/JobSettings/Setting" + System.nanoTime();
		SyneNiaSession session = StandInSessions.adminSession(service);
		Configurator configurator = session.getConfigurator(session.getOwner());
		// These three reads come from layers the test never wrote to, so they show that the
		// configurator returns the merged content.
		assertEquals("en", configurator.getItemValue("/GUIConfiguration/USER_LOCALE"));
		assertEquals("Export", configurator.getItemAttribute("/GUIConfiguration/Actions/Settings/ExportArchieveName", "id"));
		assertFalse(configurator.getItems("/GUIConfiguration/CLLConfigurations/Actions/Action").isEmpty());

		configurator.setItems(Collections.singletonList(item(path, "grid", "id", "view")));
		configurator.save();
		String owner = session.getOwner().getId();
		session.close();

		// Drops the owner's cached configuration file, so the next read has to come from what save
		// stored.
		ConfigurationFileFactory.getInstance().removeCachedInstance(owner);
		SyneNiaSession again = StandInSessions.adminSession(service);
		List<ConfiguratorItem> read = again.getConfigurator(again.getOwner()).getItems(path);
		assertEquals(1, read.size());
		assertEquals("grid", read.get(0).getValue());
		again.close();
	}

	@Test
	public void organizationLayerOverridesGlobalUnlessProtectedOrDeleted() throws Exception {
		String path = "/GUIConfiguration/JobSettings/Layered" + System.nanoTime();
		SyneNiaSession session = StandInSessions.adminSession(service);
		// Items a and b, with b marked protected, are written through the configurator of the
		// owner's organization.
		Configurator global = session.getConfigurator(session.getOwner().getOrganization());
		global.setItems(java.util.Arrays.asList(item(path, "global-a", "id", "a"), item(path, "global-b", "id", "b", "protected", "true")));
		global.save();
		// A new organization is created and saved; the session is closed, and the next session
		// works with that organization.
		Organization organization = (Organization) session.getSyneNiaObjectManager().createObject(
				session.getSyneNiaObjectTypeManager().getType("Organization"));
		organization.setName("Job organization " + System.nanoTime());
		session.getSyneNiaObjectManager().saveObjects(Collections.<SyneNiaObject>singletonList(organization));
		session.close();

		SyneNiaSession other = StandInSessions.adminSession(service);
		Configurator configurator = other.getConfigurator(organization);
		try {
			// Overriding b is refused with INMCLE0023, but the override of a stays in effect: the
			// merged list is org-a, then global-b.
			configurator.setItems(java.util.Arrays.asList(item(path, "org-a", "id", "a"), item(path, "org-b", "id", "b")));
			fail("a protected item of the global layer was overridden");
		} catch (CLLException e) {
			assertEquals("INMCLE0023", e.getMessageObject().getMessageID());
		}
		List<ConfiguratorItem> merged = configurator.getItems(path);
		assertEquals(2, merged.size());
		assertEquals("org-a", merged.get(0).getValue());
		assertEquals("global-b", merged.get(1).getValue());

		// Removing the organization's item a leaves one item, with id b; the earlier a does not
		// come back.
		configurator.removeItem(merged.get(0));
		merged = configurator.getItems(path);
		assertEquals(1, merged.size());
		assertEquals("b", merged.get(0).getAttributeValue("id"));
		other.close();
	}

	@Test
	public void systemConfiguratorWithoutSessionRefusesNullPaths() throws Exception {
		Configurator system = ConfiguratorFactory.getInstance();
		assertEquals("en", system.getItemValue("/GUIConfiguration/Language"));
		// A path with no items yields null, not an empty list, while a null path throws
		// INMCLE0022.
		assertNull(system.getItems("/GUIConfiguration/NoSuchItem"));
		try {
			system.getItems((String) null);
			fail("a null path was read");
		} catch (CLLException e) {
			assertEquals("INMCLE0022", e.getMessageObject().getMessageID());
		}
	}
}
