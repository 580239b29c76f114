/*
 * Stand-in for the gateway runtime library
 * (com.zallador.synenia.soalink.enforcement.identify.impl): the action of identification of the
 * consumer by an OAuth2 token.
 */
package com.zallador.synenia.soalink.enforcement.identify.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateOAuth2Token;
import com.zallador.synenia.soalink.policygateway.impl.ActionInstanceWrapper;

public class EvaluateOAuth2TokenImpl extends ActionInstanceWrapper implements EvaluateOAuth2Token {

    public EvaluateOAuth2TokenImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
