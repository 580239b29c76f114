/*
 * Checks RegistryUtil's tests for empty values, its conversions between single values, arrays and
 * collections, its joining of values into one string, and its check for the UUID text format.
 */
package com.zallador.synenia.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class RegistryUtilTest {

	@Test
	public void emptinessAndCollections() {
		// Text made only of whitespace counts as empty, while text with a letter inside spaces
		// does not.
		assertTrue(RegistryUtil.isEmpty(" \t"));
		assertTrue(RegistryUtil.isNotEmpty(" a "));
		assertTrue(RegistryUtil.isEmpty((java.util.Collection) null));
		assertTrue(RegistryUtil.isEmpty(Collections.emptyMap()));
		assertTrue(RegistryUtil.isEmpty(new Object[0]));

		// A null Object gives an empty collection, but a null String[] gives null.
		assertTrue(RegistryUtil.getAsCollection((Object) null).isEmpty());
		assertEquals(Arrays.asList("k"), RegistryUtil.getAsCollection((Object) "k"));
		assertNull(RegistryUtil.getAsCollection((String[]) null));
		// getFromCollection returns the first element, or null for an empty collection.
		assertEquals("a", RegistryUtil.getFromCollection(Arrays.asList("a", "b")));
		assertNull(RegistryUtil.getFromCollection(Collections.emptyList()));

		// The separator can be a char or a String, and an empty collection joins to null instead
		// of "".
		assertEquals("a,b,c", RegistryUtil.getAsString(new String[] { "a", "b", "c" }, ','));
		assertEquals("a; b", RegistryUtil.getAsString(Arrays.asList("a", "b"), "; "));
		assertNull(RegistryUtil.getAsString(Collections.emptyList(), ','));
	}

	@Test
	public void uuidFormat() {
		// The valid form is hex digits in groups of 8-4-4-4-12; moving one hyphen or adding a
		// "uddi:" prefix fails the check.
		assertTrue(RegistryUtil.isUUIDFormat("0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0"));
		assertFalse(RegistryUtil.isUUIDFormat("0f1e2d3c4-b5a-6978-8796-a5b4c3d2e1f0"));
		assertFalse(RegistryUtil.isUUIDFormat("uddi:0f1e2d3c"));
	}
}
