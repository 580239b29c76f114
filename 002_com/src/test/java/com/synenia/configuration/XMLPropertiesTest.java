/*
 * Exercises XMLProperties read from a file and from XML text. It covers elements addressed by
 * slash paths and an index, attributes, $$-delimited references to other properties, changes and
 * their save, and the exact messages of the errors it raises.
 */
package com.synenia.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

public class XMLPropertiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readChangeAndSaveFile() throws Exception {
		File file = tmp.newFile("synenia.xml");
		Files.write(file.toPath(), ("<cfg>\n  <server port='80'>host1</server>\n  <server port='81'>host2</server>\n"
				+ "  <name>reg</name>\n  <url>http://$$/cfg/name$$/x</url>\n</cfg>\n").getBytes(StandardCharsets.UTF_8));

		XMLProperties props = new XMLProperties(file);
		assertEquals(2, props.getPropertyCount("/cfg/server"));
		// The index is zero-based: index 1 is the second server element.
		assertEquals("host2", props.getProperty("/cfg/server", 1));
		assertEquals("81", props.getPropertyAttribute("/cfg/server", 1, "port"));
		assertEquals("http://reg/x", props.getProperty("/cfg/url"));
		assertNull(props.getProperty("/cfg/missing"));
		assertFalse(props.isModified());

		props.replaceProperty("/cfg/name", "reg2");
		// setProperty creates the missing extra and item elements. The value is read back after
		// reloading as "a < b", trimmed and with its "<" kept intact.
		props.setProperty("/cfg/extra/item", " a < b ");
		// Removes every server element, so the reloaded file counts zero.
		props.removeProperty("/cfg/server");
		assertTrue(props.isModified());
		props.saveProperties(file);
		assertFalse(props.isModified());

		XMLProperties saved = new XMLProperties(file);
		assertEquals(0, saved.getPropertyCount("/cfg/server"));
		assertEquals("reg2", saved.getProperty("/cfg/name"));
		// The reference is resolved against the saved name, so the url changes without being
		// edited itself.
		assertEquals("http://reg2/x", saved.getProperty("/cfg/url"));
		assertEquals("a < b", saved.getProperty("/cfg/extra/item"));
	}

	@Test
	public void errorsCarryTheirMessages() throws Exception {
		try {
			new XMLProperties("<cfg xmlns:x='urn:x'><x:p>1</x:p></cfg>");
			fail("namespaced element accepted");
		} catch (SAXException e) {
			assertEquals("Error parsing the XML properties: Elements with a namespace are not allowed in an XML properties file",
					e.getMessage());
		}
		// a refers to b, which does not exist. c opens a $$ reference that is never closed.
		XMLProperties props = new XMLProperties("<cfg><a>$$/cfg/b$$</a><c>$$/cfg/a</c></cfg>");
		assertMessage("Referenced property /cfg/b not found", () -> props.getProperty("/cfg/a"));
		assertMessage("Invalid property reference: a $$ reference is empty or not closed", () -> props.getProperty("/cfg/c"));
		// "/cfg" has no second slash, so it is refused as a property name.
		assertMessage("Invalid property name /cfg: it must start with / and contain a second /", () -> props.getProperty("/cfg"));
		assertMessage("Property /cfg/none does not exist", () -> props.replaceProperty("/cfg/none", "x"));
	}

	/**
	 * The call must throw a RuntimeException carrying exactly the expected message; returning
	 * normally fails the test.
	 */
	private static void assertMessage(String expected, Runnable call) {
		try {
			call.run();
			fail("no error: " + expected);
		} catch (RuntimeException e) {
			assertEquals(expected, e.getMessage());
		}
	}
}
