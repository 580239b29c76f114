/*
 * Stand-in for the gateway runtime library
 * (com.zallador.synenia.soalink.enforcement.identify.impl): the action of identification of the
 * consumer by a WS-Security user name token.
 */
package com.zallador.synenia.soalink.enforcement.identify.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateWSSecUserNameToken;
import com.zallador.synenia.soalink.policygateway.impl.ActionInstanceWrapper;

public class EvaluateWSSecUserNameTokenImpl extends ActionInstanceWrapper implements EvaluateWSSecUserNameToken {

    public EvaluateWSSecUserNameTokenImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
