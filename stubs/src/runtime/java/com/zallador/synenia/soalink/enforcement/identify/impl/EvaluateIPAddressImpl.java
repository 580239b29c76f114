/*
 * Stand-in for the gateway runtime library
 * (com.zallador.synenia.soalink.enforcement.identify.impl): the action of identification of the
 * consumer by its IP address.
 */
package com.zallador.synenia.soalink.enforcement.identify.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateIPAddress;
import com.zallador.synenia.soalink.policygateway.impl.ActionInstanceWrapper;

public class EvaluateIPAddressImpl extends ActionInstanceWrapper implements EvaluateIPAddress {

    public EvaluateIPAddressImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
