/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * context based routing action; its default endpoint is the "Default Route To" parameter and its
 * rules' endpoints are the values of the "Rule Route To" parameter, in order.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.ContextBasedRouting;

import java.util.ArrayList;
import java.util.List;

import javax.xml.registry.JAXRException;

public class ContextBasedRoutingImpl extends ActionInstanceWrapper implements ContextBasedRouting {

    public ContextBasedRoutingImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }

    public String getDefaultService() throws JAXRException, PolicyException {
        return get("Default Route To");
    }

    public List<ContextBasedRoutingRule> getRoutingRules() throws JAXRException, PolicyException {
        List<ContextBasedRoutingRule> rules = new ArrayList<ContextBasedRoutingRule>();
        for (String service : getAll("Rule Route To")) {
            rules.add(new ContextBasedRoutingRule(service));
        }
        return rules;
    }
}
