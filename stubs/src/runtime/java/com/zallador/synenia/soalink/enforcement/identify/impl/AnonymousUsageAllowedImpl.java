/*
 * Stand-in for the gateway runtime library
 * (com.zallador.synenia.soalink.enforcement.identify.impl): the action of use of the virtual
 * service by unidentified consumers.
 */
package com.zallador.synenia.soalink.enforcement.identify.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.enforcement.identify.api.AnonymousUsageAllowed;
import com.zallador.synenia.soalink.policygateway.impl.ActionInstanceWrapper;

public class AnonymousUsageAllowedImpl extends ActionInstanceWrapper implements AnonymousUsageAllowed {

    public AnonymousUsageAllowedImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
