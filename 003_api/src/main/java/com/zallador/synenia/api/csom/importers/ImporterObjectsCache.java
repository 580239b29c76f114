/*
 * Process-wide cache of AttachDocumentSynchronizer objects by string key, reached through one
 * singleton and a static map that is locked on each access. Values are soft references, so get
 * returns null once the collector clears one. The WeakHashMap can also drop an entry once its key
 * string is no longer reachable elsewhere.
 */
package com.zallador.synenia.api.csom.importers;

import com.zallador.synenia.api.csom.action.impl.AttachDocumentSynchronizer;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ImporterObjectsCache {
    private static ImporterObjectsCache importerObjectsCache = new ImporterObjectsCache();
    private static Map<String, SoftReference<AttachDocumentSynchronizer>> importedObjectsMap = new WeakHashMap<String, SoftReference<AttachDocumentSynchronizer>>();

    public static ImporterObjectsCache getInstance() {
        return importerObjectsCache;
    }

    public void put(String key, AttachDocumentSynchronizer value) {
        synchronized (importedObjectsMap) {
            importedObjectsMap.put(key, new SoftReference<AttachDocumentSynchronizer>(value));
        }
    }

    public AttachDocumentSynchronizer get(String key) {
        synchronized (importedObjectsMap) {
            return (importedObjectsMap.get(key) != null ? importedObjectsMap.get(key).get() : null);
        }
    }
    
    public void remove(String key) {
        synchronized (importedObjectsMap) {
            importedObjectsMap.remove(key);
        }
    }
}
