/*
 * Checks that LRUCache drops the least recently used entry when full, and that its key order runs
 * from least to most recently used.
 */
package com.zallador.synenia.commons.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class LRUCacheTest {

	@Test
	@SuppressWarnings({ "unchecked", "deprecation" })
	public void evictsLeastRecentlyUsed() {
		// The capacity is 2, so the third put must evict one entry.
		Map<String, Integer> cache = new LRUCache(2);
		cache.put("a", 1);
		cache.put("b", 2);
		// Reading "a" makes it the most recently used, leaving "b" the oldest.
		cache.get("a");
		cache.put("c", 3);
		// After the put of "c" evicts "b", the order is a, c: "a" was read before "c" was added.
		assertEquals(Arrays.asList("a", "c"), Arrays.asList(cache.keySet().toArray()));
	}
}
