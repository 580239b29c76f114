/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * Request Processing policy of a virtual service; each step is one of its action instances, in
 * order.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.soalink.policygateway.api.RequestProcessing;
import com.zallador.synenia.soalink.policygateway.api.RequestProcessingStep;

import javax.xml.registry.JAXRException;

public class RequestProcessingImpl extends PolicyWrapper implements RequestProcessing {

    public RequestProcessingImpl(Policy policy) {
        super(policy);
    }

    public void addStep(RequestProcessingStep step) throws JAXRException, PolicyException {
        policy.addActionInstance(((ActionInstanceWrapper) step).getActionInstance());
    }
}
