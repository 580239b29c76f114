/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api):
 * routing by the request's context: rules, each with its endpoint, and a default endpoint.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.impl.ContextBasedRoutingRule;

import java.util.List;

import javax.xml.registry.JAXRException;

public interface ContextBasedRouting {

    PolicyActionInstance getActionInstance();

    String getDefaultService() throws JAXRException, PolicyException;

    List<ContextBasedRoutingRule> getRoutingRules() throws JAXRException, PolicyException;
}
