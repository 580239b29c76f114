/*
 * Checks Username.normalize, which upper-cases the domain of a domain-qualified name, and
 * Username.fullyQualified, which adds a default domain.
 */
package com.zallador.synenia.commons.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UsernameTest {

	@Test
	public void normalizeAndQualify() {
		assertEquals("DOM\\BOB", Username.normalize("dom\\bob"));
		// Under the domain INTERNAL the user part keeps its case; under other domains, as in
		// dom\bob, the whole name is upper-cased.
		assertEquals("INTERNAL\\Bob", Username.normalize("internal\\Bob"));
		assertEquals("bob", Username.normalize("bob"));

		assertEquals("DOM\\bob", Username.fullyQualified("DOM", "bob"));
		// A name that already has a domain keeps it, PurgeUser is never qualified, and a null
		// domain leaves the name as it is.
		assertEquals("X\\bob", Username.fullyQualified("DOM", "X\\bob"));
		assertEquals("PurgeUser", Username.fullyQualified("DOM", "PurgeUser"));
		assertEquals("bob", Username.fullyQualified(null, "bob"));
	}
}
