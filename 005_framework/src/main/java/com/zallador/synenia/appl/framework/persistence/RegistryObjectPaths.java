package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.Configuration;
import com.zallador.synenia.appl.framework.utils.Cache;

import java.util.List;

/**
 * Holds paths to registry objects for the purpose of creating a cache for quick lookups.
 *
 */
public final class RegistryObjectPaths {
	
	/**
	 * This is set only for APPLICATION cache scope, where one instance is shared by all callers.
	 */
	private static RegistryObjectPaths ref;
	private Cache<String, String> conceptPaths;
	private Cache<String, List<String>> childConcepts;
	private Cache<String, String> classificationSchemes;
	
	/**
	 * Returns the shared instance for application cache scope, otherwise a new instance.
	 * @param conf configuration data used to create the cache if it doesn't yet exist
	 * @return
	 */
	public static synchronized RegistryObjectPaths getInstance(Configuration conf){
		// Synchronization keeps concurrent first calls from creating two shared instances; for
		// APPLICATION scope, the first caller's configuration sizes the caches, and later
		// configurations are ignored.
		CacheScope cacheScope = conf.getCacheScope();
		if(CacheScope.APPLICATION.equals(cacheScope)){
			if (ref == null){
				ref = new RegistryObjectPaths(conf);
			}
			
			return ref;
		}else{
			// Any other scope gets a new, empty instance on every call, so cached lookups last
			// only as long as the caller holds it.
			return new RegistryObjectPaths(conf);
		}
	}
	
	public String getConceptKey(String path){
		return conceptPaths.get(path);
	}
	
	public void putConceptPath(String path, String registryObjectKey){
		conceptPaths.put(path,registryObjectKey);
	}
	
	public List<String> getChildConceptKeys(String parentConceptKey){
		return childConcepts.get(parentConceptKey);
	}
	
	public void putChildConceptKeys(String parentConceptKey, List<String> childConceptKeys){
		childConcepts.put(parentConceptKey, childConceptKeys);
	}
	
	public String getClassificationSchemeKey(String classificationSchemeName){
		return classificationSchemes.get(classificationSchemeName);
	}
	
	public void putClassificationSchemeName(String classificationSchemeName, String classificationSchemeKey){
		classificationSchemes.put(classificationSchemeName,classificationSchemeKey);
	}
	
	/**
	 * All three caches take their limit from the same max concept cache size.
	 */
	private RegistryObjectPaths(Configuration conf) {
		conceptPaths = new Cache<String, String>(conf.getMaxConceptCacheSize());
		childConcepts = new Cache<String, List<String>>(conf.getMaxConceptCacheSize());
		classificationSchemes = new Cache<String, String>(conf.getMaxConceptCacheSize());
	}
}
