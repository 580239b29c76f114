/*
 * Stand-in for the gateway runtime library
 * (com.zallador.synenia.soalink.enforcement.identify.impl): the action of identification of the
 * consumer by a WS-Security X.509 token.
 */
package com.zallador.synenia.soalink.enforcement.identify.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateX509Token;
import com.zallador.synenia.soalink.policygateway.impl.ActionInstanceWrapper;

public class EvaluateX509TokenImpl extends ActionInstanceWrapper implements EvaluateX509Token {

    public EvaluateX509TokenImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
