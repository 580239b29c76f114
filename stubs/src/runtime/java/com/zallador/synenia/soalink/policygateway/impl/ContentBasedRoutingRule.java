/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): one
 * rule of content based routing, with the endpoint it routes to.
 */
package com.zallador.synenia.soalink.policygateway.impl;

public class ContentBasedRoutingRule {

    private final String service;

    public ContentBasedRoutingRule(String service) {
        this.service = service;
    }

    public String getService() {
        return service;
    }
}
