/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): the
 * JMS message properties of JMS routing, or the request's own ones.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;

import javax.xml.registry.JAXRException;

public interface JMSMessagePropertyOption {

    void setUseExisting(boolean useExisting) throws JAXRException, PolicyException;
}
