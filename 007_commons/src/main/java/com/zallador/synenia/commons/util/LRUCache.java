package com.zallador.synenia.commons.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**     This class implements LRUCache used for storing
    objects.
 */

@Deprecated
public class LRUCache extends LinkedHashMap {
    private int MAXIMUM_CAPACITY = 64;

    /**
     * Constructs a new, empty LRUCache with a maximum capacity of 64.
     */    
    public LRUCache() {
    	// Access order (true) moves an entry to the end on get, so the eldest entry is the least
    	// recently used.
    	super(64, .7f, true);
    }
    
    /**
     * Constructs a new, empty LRUCache. with specified size.
     * @param maxSize Maximum capacity for the cache
     */    
    public LRUCache(int maxSize) {
    	super(maxSize, .7f, true);
        MAXIMUM_CAPACITY = maxSize;
    }
    /**
     * Override the removeEldestEntry method to start LRU 
     */
    @Override
    public boolean removeEldestEntry(Map.Entry eldest){
    	// This is called after each insert. Dropping the eldest once size exceeds the limit keeps
    	// at most MAXIMUM_CAPACITY entries.
    	return this.size() > MAXIMUM_CAPACITY;
    }

}
