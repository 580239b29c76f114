/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * Routing Protocols policy of a virtual service. Each setting is the policy's action instance of
 * its template; HTTP and JMS routing are told apart by their marker actions.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.ContentBasedRouting;
import com.zallador.synenia.soalink.policygateway.api.ContextBasedRouting;
import com.zallador.synenia.soalink.policygateway.api.DynamicRouting;
import com.zallador.synenia.soalink.policygateway.api.HTTPAuthentication;
import com.zallador.synenia.soalink.policygateway.api.HTTPHeaderOption;
import com.zallador.synenia.soalink.policygateway.api.JMSHeaderOption;
import com.zallador.synenia.soalink.policygateway.api.JMSMessagePropertyOption;
import com.zallador.synenia.soalink.policygateway.api.JMSRoutingRule;
import com.zallador.synenia.soalink.policygateway.api.LoadBalancingRouting;
import com.zallador.synenia.soalink.policygateway.api.RoutingProtocols;
import com.zallador.synenia.soalink.policygateway.api.RoutingServiceType;
import com.zallador.synenia.soalink.policygateway.api.StraightThroughRouting;

import javax.xml.registry.JAXRException;

public class RoutingProtocolsImpl extends PolicyWrapper implements RoutingProtocols {

    static final String STRAIGHT_THROUGH = "uddi:166a4c27-85ff-4c53-a1b5-5d43e764285e";
    static final String CONTENT_BASED = "uddi:dfae27c0-56a9-42e5-8728-56f5293cd50d";
    static final String CONTEXT_BASED = "uddi:dfae27c0-56a9-42e5-8728-56f5293cd111";
    static final String LOAD_BALANCING = "uddi:b99e3e2e-115a-4093-98c7-1922ecb2f77e";
    static final String DYNAMIC = "uddi:e22cb6d8-6e6d-11e5-a2b5-ec80550c3582";
    static final String ENDPOINT_PROPERTIES = "uddi:63294846-7adb-11e0-a3e8-a1564b839c91";
    static final String HTTP_HEADERS = "uddi:04f7c2b1-ae46-4e4e-b46b-a214a1a80fc0";
    static final String[] HTTP_AUTHENTICATION = {"uddi:e4cf886b-5e4b-11e3-98c4-c049f8dfb273",
        "uddi:eff20b50-5e76-11e3-b12c-93b1f1059e53", "uddi:c00b268e-5e99-11e3-af7d-cecb35561931"};
    static final String SERVICE_TYPE = "uddi:db79850d-21dc-11df-bff8-996c403b476c";
    static final String HTTP_ROUTING = "uddi:074cd815-ace1-439d-9fca-06e1a68a16bc";
    static final String JMS_ROUTING = "uddi:1ea25546-f673-4223-a7be-e910afa74cfa";
    static final String JMS_RULE = "uddi:ff9dde45-efb0-48f2-ac65-46a765b55e25";
    static final String JMS_HEADERS = "uddi:2e24d209-8a09-4d64-998c-eb551a7ba1c4";
    static final String JMS_PROPERTIES = "uddi:48263eb3-0eb9-4cdc-b753-3268ca3fce9f";

    public RoutingProtocolsImpl(Policy policy) {
        super(policy);
    }

    public Integer isHTTPRoutingProtocol() throws JAXRException, PolicyException {
        return find(HTTP_ROUTING) != null ? 1 : find(JMS_ROUTING) != null ? 2 : 0;
    }

    public void setHTTPRoutingProtocol(boolean http) throws JAXRException, PolicyException {
        remove(http ? JMS_ROUTING : HTTP_ROUTING);
        findOrCreate(http ? HTTP_ROUTING : JMS_ROUTING);
    }

    public String getRoutingType() throws JAXRException, PolicyException {
        PolicyActionInstance routing = find(STRAIGHT_THROUGH, CONTENT_BASED, CONTEXT_BASED, LOAD_BALANCING, DYNAMIC);
        if (routing == null) {
            return null;
        }
        String template = routing.getActionTemplate().getKey().getId();
        return STRAIGHT_THROUGH.equals(template) ? "Straight Through Routing"
                : CONTENT_BASED.equals(template) ? "Content Based Routing"
                : CONTEXT_BASED.equals(template) ? "Context Based Routing"
                : LOAD_BALANCING.equals(template) ? "Load Balancing and Failover Routing" : "Dynamic Routing";
    }

    public StraightThroughRouting getStraightThroughRouting() throws JAXRException, PolicyException {
        PolicyActionInstance instance = find(STRAIGHT_THROUGH);
        return instance == null ? null : new StraightThroughRoutingImpl(instance);
    }

    public void setStraightThroughRouting(StraightThroughRouting routing) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) routing, STRAIGHT_THROUGH);
    }

    public ContentBasedRouting getContentBasedRouting() throws JAXRException, PolicyException {
        PolicyActionInstance instance = find(CONTENT_BASED);
        return instance == null ? null : new ContentBasedRoutingImpl(instance);
    }

    public void setContentBasedRouting(ContentBasedRouting routing) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) routing, CONTENT_BASED);
    }

    public ContextBasedRouting getContextBasedRouting() throws JAXRException, PolicyException {
        PolicyActionInstance instance = find(CONTEXT_BASED);
        return instance == null ? null : new ContextBasedRoutingImpl(instance);
    }

    public void setContextBasedRouting(ContextBasedRouting routing) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) routing, CONTEXT_BASED);
    }

    public LoadBalancingRouting getLoadBalancingRouting() throws JAXRException, PolicyException {
        PolicyActionInstance instance = find(LOAD_BALANCING);
        return instance == null ? null : new LoadBalancingRoutingImpl(instance);
    }

    public void setLoadBalancingRouting(LoadBalancingRouting routing) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) routing, LOAD_BALANCING);
    }

    public DynamicRouting getDynamicRouting() throws JAXRException, PolicyException {
        PolicyActionInstance instance = find(DYNAMIC);
        return instance == null ? null : new DynamicRoutingImpl(instance);
    }

    public void setDynamicRouting(DynamicRouting routing) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) routing, DYNAMIC);
    }

    public void setEndpointProperty(RoutingEndpointProperties properties) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) properties, ENDPOINT_PROPERTIES);
    }

    public HTTPHeaderOption getHTTPHeaderOptions() throws JAXRException, PolicyException {
        PolicyActionInstance instance = find(HTTP_HEADERS);
        return instance == null ? null : new HTTPHeaderOptionImpl(instance);
    }

    public void setHTTPHeaderOptions(HTTPHeaderOption headers) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) headers, HTTP_HEADERS);
    }

    public void setHTTPAuthentication(HTTPAuthentication authentication) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) authentication, HTTP_AUTHENTICATION);
    }

    public void setRoutingServiceType(RoutingServiceType serviceType) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) serviceType, SERVICE_TYPE);
    }

    public void setJMSRoutingRule(JMSRoutingRule rule) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) rule, JMS_RULE);
    }

    public void setJMSHeaderOptions(JMSHeaderOption headers) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) headers, JMS_HEADERS);
    }

    public void setMessageProperty(JMSMessagePropertyOption properties) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) properties, JMS_PROPERTIES);
    }
}
