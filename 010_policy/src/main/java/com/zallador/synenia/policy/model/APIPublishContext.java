package com.zallador.synenia.policy.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Policy APIPublishContext which models the cumulative context data of all publish context including portals, entry points
 * and platforms.
 *
 */
public class APIPublishContext {

	Collection<String> apiIds;

	Collection<String> apiPortalIds;
	
	Collection<String> endPointCategoryIds;

	/**
	 * The field names start in upper case, and the accessor names follow them.
	 */
	Collection<String> RESTAttributeNames;
	
	Collection<String> SOAPAttributeNames;

	//maps an API portal id to a collection of endpoint category ids
	Map<String, Collection<String>> apiPortalEndpointCategoryMap = new HashMap<String, Collection<String>>(4);

	//a map of an apiportal uuid to an entryPoint=Organization. Follows a pattern similar to apiPortalEndpointCategoryMap
	Map<String, Collection<String[]>> apiPortalSelectedCommunitiesMap = new HashMap<>(4);
	
	//transient maps for values which are not exported
	private transient Map<String, Object> apiIdPackagerMap = new HashMap<String, Object>(16);
	/**
	 * Both transient maps start empty; their setters store the given map as is, including null.
	 */
	private transient Map<String, Collection<String>> bindingIdSOAPMethodIdMap = new HashMap<String, Collection<String>>(16);

	public Collection<String> getApiIds() {
		return apiIds;
	}

	public void setApiIds(Collection<String> apiIds) {
		this.apiIds = apiIds;
	}

	/**
	 * 
	 * @return A map of API portal id mapped to assigned endpoint categories
	 */
	public Map<String, Collection<String>> getApiPortalEndpointCategoryMap() {
		// A shallow copy: adding or removing keys on the result leaves this context unchanged, but
		// the inner collections are shared.
		return new HashMap<String, Collection<String>>(this.apiPortalEndpointCategoryMap);
	}

	/**
	 * 
	 * @param apiPortalEndpointCategoryMap A map of API portal id mapped to assigned endpoint categories
	 */
	public void setApiPortalEndpointCategoryMap(Map<String, Collection<String>> apiPortalEndpointCategoryMap) {
		// Copies the argument, so later changes to the caller's map are not seen; a null map
		// throws NullPointerException.
		this.apiPortalEndpointCategoryMap  = new HashMap<String, Collection<String>>(apiPortalEndpointCategoryMap);
	}

	/**
	 * 
	 * @return APIPortal id to Organizations map.
	 */
	public Map<String, Collection<String[]>> getApiPortalSelectedCommunitiesMap() {
		// Returned directly, unlike the endpoint category map, so callers change the stored map.
		return apiPortalSelectedCommunitiesMap;
	}

	public void setApiPortalSelectedCommunitiesMap(Map<String, Collection<String[]>> apiPortalSelectedCommunitiesMap) {
		// Null is replaced by an empty map, so the getter never returns null.
		this.apiPortalSelectedCommunitiesMap = apiPortalSelectedCommunitiesMap == null ? new HashMap<String, Collection<String[]>>() : apiPortalSelectedCommunitiesMap;
	}

	@Deprecated
	public Collection<String> getApiPortalIds() {
		return apiPortalIds;
	}

	@Deprecated
	public void setApiPortalIds(Collection<String> apiPortalIds) {
		this.apiPortalIds = apiPortalIds;
	}

	@Deprecated
	public Collection<String> getEndPointCategoryIds() {
		return endPointCategoryIds;
	}

	@Deprecated
	public void setEndPointCategoryIds(Collection<String> endPointCategoryIds) {
		this.endPointCategoryIds = endPointCategoryIds;
	}

	public Collection<String> getRESTAttributeNames() {
		return RESTAttributeNames;
	}

	public void setRESTAttributeNames(Collection<String> RESTAttributeNames) {
		this.RESTAttributeNames = RESTAttributeNames;
	}

	public Collection<String> getSOAPAttributeNames() {
		return SOAPAttributeNames;
	}

	public void setSOAPAttributeNames(Collection<String> SOAPAttributeNames) {
		this.SOAPAttributeNames = SOAPAttributeNames;
	}

	public Map<String, Object> getApiIdPackagerMap() {
		return apiIdPackagerMap;
	}

	public void setApiIdPackagerMap(Map<String, Object> apiIdAPIPackagerMap) {
		this.apiIdPackagerMap = apiIdAPIPackagerMap;
	}

	public Map<String, Collection<String>> getBindingIdSOAPMethodIdMap() {
		return bindingIdSOAPMethodIdMap;
	}

	public void setBindingIdSOAPMethodIdMap(Map<String, Collection<String>> bindingIdSOAPMethodIdMap) {
		this.bindingIdSOAPMethodIdMap = bindingIdSOAPMethodIdMap;
	}
}
