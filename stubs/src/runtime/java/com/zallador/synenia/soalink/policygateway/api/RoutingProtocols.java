/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): the
 * routing step of a virtual service: HTTP routing (one routing kind with its endpoint properties,
 * headers, authentication and service type) or JMS routing.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.soalink.policygateway.impl.RoutingEndpointProperties;

import javax.xml.registry.JAXRException;

public interface RoutingProtocols {

    Policy getPolicy();

    /** 1 for HTTP routing, 2 for JMS routing, 0 when neither is set. */
    Integer isHTTPRoutingProtocol() throws JAXRException, PolicyException;

    void setHTTPRoutingProtocol(boolean http) throws JAXRException, PolicyException;

    /** The routing kind: "Straight Through Routing", "Content Based Routing", "Context Based Routing",
     *  "Load Balancing and Failover Routing" or "Dynamic Routing"; null when none is set. */
    String getRoutingType() throws JAXRException, PolicyException;

    StraightThroughRouting getStraightThroughRouting() throws JAXRException, PolicyException;

    void setStraightThroughRouting(StraightThroughRouting routing) throws JAXRException, PolicyException;

    ContentBasedRouting getContentBasedRouting() throws JAXRException, PolicyException;

    void setContentBasedRouting(ContentBasedRouting routing) throws JAXRException, PolicyException;

    ContextBasedRouting getContextBasedRouting() throws JAXRException, PolicyException;

    void setContextBasedRouting(ContextBasedRouting routing) throws JAXRException, PolicyException;

    LoadBalancingRouting getLoadBalancingRouting() throws JAXRException, PolicyException;

    void setLoadBalancingRouting(LoadBalancingRouting routing) throws JAXRException, PolicyException;

    DynamicRouting getDynamicRouting() throws JAXRException, PolicyException;

    void setDynamicRouting(DynamicRouting routing) throws JAXRException, PolicyException;

    void setEndpointProperty(RoutingEndpointProperties properties) throws JAXRException, PolicyException;

    HTTPHeaderOption getHTTPHeaderOptions() throws JAXRException, PolicyException;

    void setHTTPHeaderOptions(HTTPHeaderOption headers) throws JAXRException, PolicyException;

    void setHTTPAuthentication(HTTPAuthentication authentication) throws JAXRException, PolicyException;

    void setRoutingServiceType(RoutingServiceType serviceType) throws JAXRException, PolicyException;

    void setJMSRoutingRule(JMSRoutingRule rule) throws JAXRException, PolicyException;

    void setJMSHeaderOptions(JMSHeaderOption headers) throws JAXRException, PolicyException;

    void setMessageProperty(JMSMessagePropertyOption properties) throws JAXRException, PolicyException;
}
