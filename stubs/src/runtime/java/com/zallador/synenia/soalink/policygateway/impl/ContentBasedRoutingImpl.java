/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * content based routing action; its default endpoint is the "Default Route To" parameter and its
 * rules' endpoints are the values of the "Rule Route To" parameter, in order.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.ContentBasedRouting;

import java.util.ArrayList;
import java.util.List;

import javax.xml.registry.JAXRException;

public class ContentBasedRoutingImpl extends ActionInstanceWrapper implements ContentBasedRouting {

    public ContentBasedRoutingImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }

    public String getDefaultService() throws JAXRException, PolicyException {
        return get("Default Route To");
    }

    public List<ContentBasedRoutingRule> getRules() throws JAXRException, PolicyException {
        List<ContentBasedRoutingRule> rules = new ArrayList<ContentBasedRoutingRule>();
        for (String service : getAll("Rule Route To")) {
            rules.add(new ContentBasedRoutingRule(service));
        }
        return rules;
    }
}
