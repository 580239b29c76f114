/*
 * Stand-in for the gateway runtime library
 * (com.zallador.synenia.soalink.enforcement.identify.impl): identification of the consumer by HTTP
 * basic authentication; its "Identify Type" and "Validate" parameters.
 */
package com.zallador.synenia.soalink.enforcement.identify.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateBasicAuthToken;
import com.zallador.synenia.soalink.policygateway.impl.ActionInstanceWrapper;

import javax.xml.registry.JAXRException;

public class EvaluateBasicAuthTokenImpl extends ActionInstanceWrapper implements EvaluateBasicAuthToken {

    public EvaluateBasicAuthTokenImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }

    public String getIdentifyType() throws JAXRException, PolicyException {
        return get("Identify Type");
    }

    public boolean isValidate() throws JAXRException, PolicyException {
        return Boolean.parseBoolean(get("Validate"));
    }
}
