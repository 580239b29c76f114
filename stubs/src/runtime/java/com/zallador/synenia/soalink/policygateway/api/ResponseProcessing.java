/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): the
 * response processing step of a virtual service, its steps in order.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;

import javax.xml.registry.JAXRException;

public interface ResponseProcessing {

    Policy getPolicy();

    void addStep(ResponseProcessingStep step) throws JAXRException, PolicyException;
}
