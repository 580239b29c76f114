/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): the
 * JMS headers of JMS routing, or the request's own (existing) ones.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;

import javax.xml.registry.JAXRException;

public interface JMSHeaderOption {

    void setExisting(boolean existing) throws JAXRException, PolicyException;
}
