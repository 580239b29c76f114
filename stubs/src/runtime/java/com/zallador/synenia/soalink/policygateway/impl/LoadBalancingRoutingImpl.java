/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * load balancing and failover routing action; its endpoints are the values of the "Route To"
 * parameter.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.LoadBalancingRouting;

import java.util.Collection;

import javax.xml.registry.JAXRException;

public class LoadBalancingRoutingImpl extends ActionInstanceWrapper implements LoadBalancingRouting {

    public LoadBalancingRoutingImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }

    public Collection<String> getEndpoint() throws JAXRException, PolicyException {
        return getAll("Route To");
    }
}
