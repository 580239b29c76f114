/*
 * Mutable bean carrying publish options: a base directory, expose and reread flags, an
 * alias-to-targets map, gateway targets to activate, a batch size and a timeout.
 */
package com.zallador.synenia.api.csom.action.runtime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class PublishRequest {
	
	private String baseDir;
	private boolean expose;
	/**
	 * Has no default, so it stays null until setAliasTargetsMap is called with a non-null map.
	 */
	private Map<String, Collection<String>> aliasTargetsMap;
	private boolean reread;
	/**
	 * Starts as an empty ArrayList and the setter turns null into a new empty list, so
	 * getApiGatewayTargetsToActivate never returns null.
	 */
	private Collection<String> apiGatewayTargetsToActivate = new ArrayList<String>();
	/**
	 * Both batchSize and timeout default to 0 unless set; their setters accept any int, negatives
	 * included.
	 */
	private int batchSize = 0;
	private int timeout = 0;

	
	public String getBaseDir() {
		return baseDir;
	}
	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}
	public boolean isExpose() {
		return expose;
	}
	public void setExpose(boolean expose) {
		this.expose = expose;
	}
	public Map<String, Collection<String>> getAliasTargetsMap() {
		return aliasTargetsMap;
	}
	public void setAliasTargetsMap(Map<String, Collection<String>> aliasTargetsMap) {
		this.aliasTargetsMap = aliasTargetsMap;
	}
	public boolean isReread() {
		return reread;
	}
	public void setReread(boolean reread) {
		this.reread = reread;
	}
	public Collection<String> getApiGatewayTargetsToActivate() {
		return apiGatewayTargetsToActivate;
	}
	public void setApiGatewayTargetsToActivate(
			Collection<String> apiGatewayTargetsToActivate) {
		this.apiGatewayTargetsToActivate = apiGatewayTargetsToActivate==null?
				new ArrayList<String>():apiGatewayTargetsToActivate;
	}
	public int getBatchSize() {
		return batchSize;
	}
	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}
	public int getTimeout() {
		return timeout;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

}
