/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): the
 * HTTP method and the kind of service the routing calls.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;

import javax.xml.registry.JAXRException;

public interface RoutingServiceType {

    PolicyActionInstance getActionInstance();

    void setRoutingHTTPMethod(String method) throws JAXRException, PolicyException;

    void setServiceType(String serviceType) throws JAXRException, PolicyException;
}
