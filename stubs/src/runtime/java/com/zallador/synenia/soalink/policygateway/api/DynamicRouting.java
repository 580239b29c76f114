/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api):
 * routing to an endpoint chosen per request, through a route-through URI.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;

import javax.xml.registry.JAXRException;

public interface DynamicRouting {

    String getRouteThrouhURI() throws JAXRException, PolicyException;
}
