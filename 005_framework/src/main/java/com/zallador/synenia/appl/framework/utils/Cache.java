/*
 * Insertion-ordered map that drops its eldest entry whenever a put makes its size exceed
 * maxCacheSize.
 */
package com.zallador.synenia.appl.framework.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class Cache<K,V>  extends LinkedHashMap<K,V> {

	private int maxCacheSize =0; 
	public Cache(int maxCacheSize) {
		this.maxCacheSize = maxCacheSize;
	}
	
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxCacheSize;
    }
    
    
	
}
