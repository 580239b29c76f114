/*
 * Checks how UrlUtils.uriEncode rewrites URLs and how UrlUtils.hasScheme decides whether a text
 * starts with a scheme.
 */
package com.zallador.synenia.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UrlUtilsTest {

	@Test
	public void uriEncode() throws Exception {
		// Scheme and host are kept; a space becomes "+", "_" becomes "-", é becomes its UTF-8
		// bytes %C3%A9, and the trailing slash is dropped.
		assertEquals("http://host/my+name-x/caf%C3%A9", UrlUtils.uriEncode("http://host/my name_x/caf\u00e9/"));
		assertEquals("http://", UrlUtils.uriEncode("http://"));
		// With a null charset, the text comes back unchanged.
		assertEquals("a=b?c", UrlUtils.uriEncode("a=b?c", null));
		// With the last argument false, the characters = ? and & each become "-".
		assertEquals("a-b-c-d", UrlUtils.uriEncode("a=b?c&d", "UTF-8", false));
	}

	@Test
	public void scheme() {
		assertTrue(UrlUtils.hasScheme("vcs://repo/x"));
		assertTrue(UrlUtils.hasScheme("file:/tmp/x"));
		assertTrue(UrlUtils.hasScheme("ftp://host"));
		// An empty scheme does not count, and neither does urnone:x.
		assertFalse(UrlUtils.hasScheme("://host"));
		assertFalse(UrlUtils.hasScheme("urnone:x"));
	}
}
