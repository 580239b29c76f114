/*
 * Checks how BUIConfig reads the system and custom synenia.xml files under the configuration base
 * dir. The custom DefaultDomain wins, while the locale falls back to the system file when the
 * custom file has none. A rewritten or deleted custom file is seen on the next call.
 */
package com.zallador.synenia.commons.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** BUIConfig (007) reads the Business UI's synenia.xml files through 002's XMLProperties. */
public class BUIConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void customFileOverridesSystemFileAndChangesAreSeen() throws Exception {
		// The base dir must be set before any BUIConfig call so that both files are looked up
		// under the temporary folder.
		System.setProperty(SystemPath.PROPERTY_CONFIGURATION_BASE_DIR, tmp.getRoot().getPath());
		write("system/conf/synenia.xml", "SYSDOM", "de");
		File custom = write("custom/conf/synenia.xml", "CUSTDOM", null);
		assertEquals("CUSTDOM", BUIConfig.defaultDomain());
		assertEquals(new Locale("de"), BUIConfig.defaultLocale());

		write("custom/conf/synenia.xml", "NEWDOM", "fr");
		// Moves the modification time forward by 5000 ms so the rewritten file counts as changed.
		custom.setLastModified(custom.lastModified() + 5000);
		assertEquals("NEWDOM", BUIConfig.defaultDomain());
		assertEquals(new Locale("fr"), BUIConfig.defaultLocale());
	}

	@Test
	public void localeWithCountryAndRemovedCustomFile() throws Exception {
		System.setProperty(SystemPath.PROPERTY_CONFIGURATION_BASE_DIR, tmp.getRoot().getPath());
		write("system/conf/synenia.xml", "SYSDOM", "de_CH");
		File custom = write("custom/conf/synenia.xml", "CUSTDOM", null);
		// "de_CH" is split into language de and country CH.
		assertEquals(new Locale("de", "CH"), BUIConfig.defaultLocale());
		BUIConfig.defaultDomain();
		assertEquals("CUSTDOM", BUIConfig.defaultDomain());

		// the custom override is removed
		custom.delete();
		assertEquals("SYSDOM", BUIConfig.defaultDomain());
	}

	private File write(String path, String domain, String locale) throws Exception {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		// Builds a minimal GUIConfiguration. USER_LOCALE is left out when locale is null, which
		// lets the system file supply it.
		String xml = "<GUIConfiguration><Communications><DefaultDomain>" + domain + "</DefaultDomain></Communications>"
				+ (locale == null ? "" : "<USER_LOCALE>" + locale + "</USER_LOCALE>") + "</GUIConfiguration>";
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return file;
	}
}
