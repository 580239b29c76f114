package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Promotes services from one source gateway to several target gateways. Its setters mirror the
 * fields of PromoteRequest.
 */
public interface PromoteAction extends CSOAction {
	
	Collection<Category> getAllSandboxes() throws CLLException;
	
	List<Gateway> getAllGateways() throws CLLException;
	
	/***
	 * 
	 * @return only the keys of the services deployed on the targeted 
	 * <code>Gateway</code>
	 * @throws CLLException
	 */
	Collection<String> getDeployedOnGatewayKeys() throws CLLException;
	
	void setSourceGatewayKey(String key);
	
	void setTargetGatewayKeys(Collection<String> keys);
	
	void setServiceKeys(Collection<String> serviceKeys);
	
	void setIncludeApplications(boolean includesApplications);
	
	/**
	 * 
	 * @return MAP where key is the service authXName/name:version and
	 * value is the error code of the failed deployment of the service
	 * 
	 * @throws CLLException
	 */
	
	Map<String, String> getFailedDeploymentMessages() throws CLLException ;
	
	int getProgress() throws CLLException;
}
