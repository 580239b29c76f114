package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;
import java.util.Map;

/**
 * A service represents an asset that refers to an executable entity and provides functionality that can be invoked programmatically. 
 * It supports various types such as SOAP Service, REST service, OData Service, etc. This interface represents a generic service 
 * and provides methods common to all service types.
 */
public interface Service extends SyneNiaRegistryObject {
	
	/**
	 * @return A Map describing the Operations of this Service.
	 * 
	 * @throws CLLException
	 */
	public Map<String, String> getOperationsMap() throws CLLException;
	
	/**
	 * @return All of the ServiceBindings associated with this Service.  Returns an empty Collection if no ServiceBindings are associated with this Service.
	 * 
	 * @throws CLLException
	 */
	public Collection<ServiceBinding> getServiceBindings() throws CLLException;
	
	/**
	 * @return All of the Operations associated with this Service's ServiceBindings, or an empty Collection there are no ServiceBindings for this 
	 * 		   Service or no Operations for each of its ServiceBindings.
	 * 
	 * @throws CLLException
	 */
	public Collection<Operation> getOperations() throws CLLException;

	/**
	 * Retrieves the Status of the API for the specified Gateway asset
	 * 
	 * @param gatewayId The Gateway asset for which the Status is being retrieved
	 * 
	 * @return True if this Service is active and ready for consumption at the specified Gateway asset, otherwise False if the API is inactive
	 * 
	 * @throws CLLException
	 */
	public boolean getAPIStatusInGateway(String gatewayId) throws CLLException;
	
	/**
	 * Retrieves whether runtime is currently allowed to go to this Service.
	 * 
	 * @return True if this Service can be consumed, otherwise False if the API is currently not ready for consumption.
	 * 
	 * @throws CLLException
	 */
	public boolean isRuntimeAllowed() throws CLLException;
	
	/**
	 * @return  A Map object containing the Service End Point URLs
	 * 
	 * @throws CLLException
	 */
	public Map<String, String> getServiceEndPoints() throws CLLException;
	
}
