/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api):
 * routing spread over several endpoints.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;

import java.util.Collection;

import javax.xml.registry.JAXRException;

public interface LoadBalancingRouting {

    PolicyActionInstance getActionInstance();

    Collection<String> getEndpoint() throws JAXRException, PolicyException;
}
