/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): a
 * response processing action.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.ResponseProcessingStep;

public class ResponseProcessingStepImpl extends ActionInstanceWrapper implements ResponseProcessingStep {

    public ResponseProcessingStepImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
