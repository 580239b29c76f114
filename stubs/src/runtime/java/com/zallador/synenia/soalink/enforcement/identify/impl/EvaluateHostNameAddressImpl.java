/*
 * Stand-in for the gateway runtime library
 * (com.zallador.synenia.soalink.enforcement.identify.impl): the action of identification of the
 * consumer by its host name.
 */
package com.zallador.synenia.soalink.enforcement.identify.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateHostNameAddress;
import com.zallador.synenia.soalink.policygateway.impl.ActionInstanceWrapper;

public class EvaluateHostNameAddressImpl extends ActionInstanceWrapper implements EvaluateHostNameAddress {

    public EvaluateHostNameAddressImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
