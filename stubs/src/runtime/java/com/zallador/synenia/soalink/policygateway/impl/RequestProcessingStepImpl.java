/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): a
 * request processing action.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.RequestProcessingStep;

public class RequestProcessingStepImpl extends ActionInstanceWrapper implements RequestProcessingStep {

    public RequestProcessingStepImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
