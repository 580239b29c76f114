/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): the
 * request processing step of a virtual service, its steps in order.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;

import javax.xml.registry.JAXRException;

public interface RequestProcessing {

    Policy getPolicy();

    void addStep(RequestProcessingStep step) throws JAXRException, PolicyException;
}
