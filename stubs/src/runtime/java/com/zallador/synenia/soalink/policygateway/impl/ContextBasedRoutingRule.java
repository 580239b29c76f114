/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): one
 * rule of context based routing, with the endpoint it routes to.
 */
package com.zallador.synenia.soalink.policygateway.impl;

public class ContextBasedRoutingRule {

    private final String service;

    public ContextBasedRoutingRule(String service) {
        this.service = service;
    }

    public String getService() {
        return service;
    }
}
