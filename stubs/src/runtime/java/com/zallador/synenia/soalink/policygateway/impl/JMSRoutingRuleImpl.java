/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * JMS routing rule action.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.JMSRoutingRule;

public class JMSRoutingRuleImpl extends ActionInstanceWrapper implements JMSRoutingRule {

    public JMSRoutingRuleImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
