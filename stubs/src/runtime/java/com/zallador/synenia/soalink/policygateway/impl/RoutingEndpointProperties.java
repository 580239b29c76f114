/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * properties of the endpoints the routing calls.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;

import javax.xml.registry.JAXRException;

public interface RoutingEndpointProperties {

    PolicyActionInstance getActionInstance();

    void setSslConfigurationParameter(SSLConfigurationParameter ssl) throws JAXRException, PolicyException;
}
