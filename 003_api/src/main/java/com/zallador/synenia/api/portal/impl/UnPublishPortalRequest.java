/*
 * Groups an API id, lists of gateway ids and portal ids, and a boolean force flag; values come
 * from the four-argument constructor or the setters and are stored without checks.
 */
package com.zallador.synenia.api.portal.impl;

import java.util.List;

public class UnPublishPortalRequest {
	private String apiId;
	private List<String> gatewaysIds;
	private List<String> portalIds;
	/**
	 * False when the no-argument constructor is used.
	 */
	private boolean isForce;

	public UnPublishPortalRequest() {
		
	}

	/**
	 * Takes raw Lists, so the compiler does not check that their elements are Strings; the lists
	 * are stored as given.
	 */
	public UnPublishPortalRequest(String apiId, List getGatewaysIds, List getPortalIds, boolean isForce) {
		this.apiId = apiId;
		this.gatewaysIds = getGatewaysIds;
		this.portalIds = getPortalIds;
		this.isForce = isForce;
	}
	
	public String getApiId() {
		return apiId;
	}

	public void setApiId(String apiId) {
		this.apiId = apiId;
	}

	public List<String> getGatewaysIds() {
		return gatewaysIds;
	}

	public void setGatewaysIds(List<String> gatewaysIds) {
		this.gatewaysIds = gatewaysIds;
	}

	public List<String> getPortalIds() {
		return portalIds;
	}

	public void setPortalIds(List<String> portalIds) {
		this.portalIds = portalIds;
	}

	public boolean isForce() {
		return isForce;
	}

	public void setForce(boolean isForce) {
		this.isForce = isForce;
	}
	
}
