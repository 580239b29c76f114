package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;

/**
 * GatewayApplication interface represents an application on the gateway .
 */
public interface GatewayApplication extends SyneNiaRegistryObject {

    /**
	 * returns the list of all the virtual services/APIs present in the Gateway
	 * hosted application.
	 * @return Collection of Services assigned to the Application.
	 * @throws CLLException
	 */
    Collection<Service> getVirtualServices() throws CLLException;

    /**
	 * get the list of deployed gateways.
	 * @return Collection of Gateway related to the GatewayApplication.
	 * @throws CLLException
	 */
    Collection<Gateway> getDeployedGateways() throws CLLException;
}
