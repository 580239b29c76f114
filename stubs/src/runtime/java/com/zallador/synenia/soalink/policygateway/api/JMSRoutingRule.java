/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): the
 * destination of JMS routing.
 */
package com.zallador.synenia.soalink.policygateway.api;

public interface JMSRoutingRule {
}
