/*
 * Checks that LdapPropertiesFileHandler reads an LDAP server's user and group mapping files from
 * the configuration area and rereads them after a change. The test points osgi.install.area at a
 * temporary folder, writes the mapping files under
 * configuration/com.zallador.platform.config.propsloader, and then checks the handler's results.
 * It runs in two phases: with only the user file present, then after the user file is changed and
 * a group file is added.
 */
package com.zallador.synenia.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LdapPropertiesFileHandlerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsAndReloadsMappingFiles() throws Exception {
		// The configuration folder is found under this install area, so the test points it at its
		// own temporary folder.
		System.setProperty("osgi.install.area", "file:" + tmp.getRoot().getPath());
		File dir = new File(tmp.getRoot(), "configuration/com.zallador.platform.config.propsloader");
		dir.mkdirs();
		// Each line maps an internal name to an external attribute; "ns:mail" carries a prefix.
		File users = write(new File(dir, "com.zallador.security.ldap.server.LDAP1-user.properties"), "email=ns:mail\nname=cn\n");

		// The id is lower case while the file name holds LDAP1; the handler is expected to find
		// the file anyway.
		LdapPropertiesFileHandler handler = new LdapPropertiesFileHandler("ldap1");
		// The supported external names drop the prefix, so "ns:mail" counts as "mail".
		assertEquals(new HashSet<>(Arrays.asList("mail", "cn")), handler.getSupportedExternalUserProperties());
		Map<String, String> expected = new HashMap<>();
		// The mappings run the other way, from the external attribute, prefix kept, to the
		// internal name.
		expected.put("ns:mail", "email");
		expected.put("cn", "name");
		assertEquals(expected, handler.getUserPropertyMappings());
		// With no group file present, the group mappings are empty.
		assertTrue(handler.getGroupPropertyMappings().isEmpty());

		// The time is moved forward 5000 ms so that the rewritten file looks newer than the copy
		// already read, even where the file system keeps times in whole seconds.
		write(users, "email=mail\n").setLastModified(users.lastModified() + 5000);
		write(new File(dir, "com.zallador.security.ldap.server.LDAP1-group.properties"), "members=member\n");
		// The reload must notice both the changed user file and the new group file.
		handler.reloadPropertiesIfFilesHaveBeenModified();
		assertEquals(new HashSet<>(Arrays.asList("mail")), handler.getSupportedExternalUserProperties());
		assertEquals("members", handler.getGroupPropertyMappings().get("member"));
	}

	private static File write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}
}
