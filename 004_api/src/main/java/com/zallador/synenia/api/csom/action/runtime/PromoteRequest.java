/*
 * Mutable holder for a promote request: one source gateway key, the service keys, the target
 * gateway keys and an include-applications flag. Setters store the given collections by reference
 * without copying them.
 */
package com.zallador.synenia.api.csom.action.runtime;

import java.util.Collection;

public class PromoteRequest {
	
	private String sourceGatewayKey;
	
	private Collection<String> serviceKeys;
	
	private Collection<String> targetGatewayKeys;
	
	private boolean includeApplications;

	/**
	 * Delegates with null keys and false, so every getter returns null or false until its setter
	 * runs.
	 */
	public PromoteRequest(){
		this(null, null, null, false);
	}
	
	public PromoteRequest(String sourceGatewayKey,
			Collection<String> serviceKeys, 
			Collection<String> targetGatewayKeys,
			boolean includeApplications){
		
		this.serviceKeys = serviceKeys;
		this.sourceGatewayKey = sourceGatewayKey;
		this.targetGatewayKeys = targetGatewayKeys;
		this.includeApplications = includeApplications;
	}
	
	public Collection<String> getServiceKeys() {
		return serviceKeys;
	}

	public void setServiceKeys(Collection<String> serviceKeys) {
		this.serviceKeys = serviceKeys;
	}

	public String getSourceGatewayKey() {
		return sourceGatewayKey;
	}

	public void setSourceGatewayKey(String sourceGatewayKey) {
		this.sourceGatewayKey = sourceGatewayKey;
	}

	public Collection<String> getTargetGatewayKeys() {
		return targetGatewayKeys;
	}

	public void setTargetGatewayKeys(Collection<String> targetGatewayKeys) {
		this.targetGatewayKeys = targetGatewayKeys;
	}

	/**
	 * Named without an is or get prefix, so JavaBeans introspection will not treat it as a
	 * property getter.
	 */
	public boolean includeApplications() {
		return includeApplications;
	}

	public void setIncludeApplications(boolean includeApplications) {
		this.includeApplications = includeApplications;
	}

}
