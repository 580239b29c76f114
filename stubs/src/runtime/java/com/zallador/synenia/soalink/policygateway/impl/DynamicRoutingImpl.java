/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * dynamic routing action; its "Route Through URI" parameter.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.DynamicRouting;

import javax.xml.registry.JAXRException;

public class DynamicRoutingImpl extends ActionInstanceWrapper implements DynamicRouting {

    public DynamicRoutingImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }

    public String getRouteThrouhURI() throws JAXRException, PolicyException {
        return get("Route Through URI");
    }
}
