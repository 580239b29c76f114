/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * routing service type action ("HTTP Method" and "Service Type" parameters).
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.RoutingServiceType;

import javax.xml.registry.JAXRException;

public class RoutingServiceTypeImpl extends ActionInstanceWrapper implements RoutingServiceType {

    public RoutingServiceTypeImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }

    public void setRoutingHTTPMethod(String value) throws JAXRException, PolicyException {
        set("HTTP Method", value);
    }

    public void setServiceType(String value) throws JAXRException, PolicyException {
        set("Service Type", value);
    }
}
