package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

/**
 * A service binding specifies a single type of access to the Service they are bound to. 
 * For example, a SOAP service could be consumed using HTTP, HTTPS or JMS interfaces. 
 * In this case, there will be three service bindings for the SOAP service.
 */
public interface ServiceBinding extends SyneNiaRegistryObject {
	
	/**
	 * @return The ServiceBindingCategory of which this ServiceBinding is a part, otherwise null if no such category exists or there 
	 * 		   is an error retrieving the ServiceBindingCategory.
	 * 
	 * @throws CLLException
	 */
	public ServiceBindingCategory getBindingCategory() throws CLLException;
	
	/**
	 * @return Whether this ServiceBinding describes an HTTP binding.
	 * 
	 * @throws CLLException
	 */
	public boolean isHTTP() throws CLLException;
	
	/**
	 * Only available if isHTTP() returns true.
	 * 
	 * @return Additional information for HTTP endpoints.
	 * 
	 * @throws CLLException
	 */
	public RESTServer getRESTServer() throws CLLException;
	

}
