/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * Response Processing policy of a virtual service; each step is one of its action instances, in
 * order.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.soalink.policygateway.api.ResponseProcessing;
import com.zallador.synenia.soalink.policygateway.api.ResponseProcessingStep;

import javax.xml.registry.JAXRException;

public class ResponseProcessingImpl extends PolicyWrapper implements ResponseProcessing {

    public ResponseProcessingImpl(Policy policy) {
        super(policy);
    }

    public void addStep(ResponseProcessingStep step) throws JAXRException, PolicyException {
        policy.addActionInstance(((ActionInstanceWrapper) step).getActionInstance());
    }
}
