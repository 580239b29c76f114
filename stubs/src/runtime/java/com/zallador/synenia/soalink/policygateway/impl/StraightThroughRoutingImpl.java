/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * straight-through routing action; its endpoint is the "Route To" parameter.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.StraightThroughRouting;

import javax.xml.registry.JAXRException;

public class StraightThroughRoutingImpl extends ActionInstanceWrapper implements StraightThroughRouting {

    public StraightThroughRoutingImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }

    public String getService() throws JAXRException, PolicyException {
        return get("Route To");
    }

    public void setService(String value) throws JAXRException, PolicyException {
        set("Route To", value);
    }
}
