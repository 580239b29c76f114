/*
 * Mutable bean holding unpublish inputs: a base directory, a revoke-consumability flag and an
 * alias-to-targets map. Fields start null or false, and setAliasTargetsMap stores the map by
 * reference, so later changes by the caller show through.
 */
package com.zallador.synenia.api.csom.action.runtime;

import java.util.Collection;
import java.util.Map;

public class UnPublishRequest {
	
	private String baseDir;
	private boolean revokeConsumability;
	private Map<String, Collection<String>> aliasTargetsMap;

	public String getBaseDir() {
		return baseDir;
	}

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

	public boolean isRevokeConsumability() {
		return revokeConsumability;
	}

	public void setRevokeConsumability(boolean revokeConsumability) {
		this.revokeConsumability = revokeConsumability;
	}

	public Map<String, Collection<String>> getAliasTargetsMap() {
		return aliasTargetsMap;
	}

	public void setAliasTargetsMap(
			Map<String, Collection<String>> aliasTargetsMap) {
		this.aliasTargetsMap = aliasTargetsMap;
	}

}
