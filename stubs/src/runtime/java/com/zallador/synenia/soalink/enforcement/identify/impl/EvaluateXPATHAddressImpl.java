/*
 * Stand-in for the gateway runtime library
 * (com.zallador.synenia.soalink.enforcement.identify.impl): the action of identification of the
 * consumer by an XPath on the request.
 */
package com.zallador.synenia.soalink.enforcement.identify.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateXPATHAddress;
import com.zallador.synenia.soalink.policygateway.impl.ActionInstanceWrapper;

public class EvaluateXPATHAddressImpl extends ActionInstanceWrapper implements EvaluateXPATHAddress {

    public EvaluateXPATHAddressImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
