package com.zallador.synenia.api.portal.impl;

import java.util.Collection;
import java.util.Map;

/**
 * Request to publish one API to gateways and portals. The constructor stores both id maps as
 * given, without copying, so later changes made by the caller show here.
 */
public class PublishPortalRequest {
	private String apiId;
	private Map<String, Collection<String>> gatewaysIds;
	private Map<String, Collection<String>> portalIds;
	/**
	 * Defaults to the empty string rather than null. The other fields stay null after the
	 * no-argument constructor.
	 */
	private String pubSOAPMethods = "";

	public PublishPortalRequest() {
		
	}

	public PublishPortalRequest(String apiId, Map<String, Collection<String>> getGatewaysIds, Map<String, Collection<String>> getPortalIds) {
		this.apiId = apiId;
		this.gatewaysIds = getGatewaysIds;
		this.portalIds = getPortalIds;
	}

	/**
	 * @return the apiId
	 */
	public String getApiId() {
		return apiId;
	}

	/**
	 * @param apiId the apiId to set
	 */
	public void setApiId(String apiId) {
		this.apiId = apiId;
	}
	
	/**
	 * @return the pubSOAPMethods
	 */
	public String getPubSOAPMethods() {
		return pubSOAPMethods;
	}

	/**
	 * @param pubSOAPMethods the pubSOAPMethods to set
	 */
	public void setPubSOAPMethods(String pubSOAPMethods) {
		this.pubSOAPMethods = pubSOAPMethods;
	}

	/**
	 * @return the gatewaysIds
	 */
	public Map<String, Collection<String>> getGatewaysIds() {
		return gatewaysIds;
	}
	
	/**
	 * @param gatewaysIds the gatewaysIds to set
	 */
	public void setGatewaysIds(Map<String, Collection<String>> gatewaysIds) {
		this.gatewaysIds = gatewaysIds;
	}

	/**
	 * @return the portalIds
	 */
	public Map<String, Collection<String>> getPortalIds() {
		return portalIds;
	}

	/**
	 * @param portalIds the portalIds to set
	 */
	public void setPortalIds(Map<String, Collection<String>> portalIds) {
		this.portalIds = portalIds;
	}
	
}
