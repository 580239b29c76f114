/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.enforcement.identify.api):
 * identification of the consumer by HTTP basic authentication.
 */
package com.zallador.synenia.soalink.enforcement.identify.api;

import com.zallador.synenia.policy.PolicyException;

import javax.xml.registry.JAXRException;

public interface EvaluateBasicAuthToken {

    /** How the consumer is identified; "donotidentify" when it is not. */
    String getIdentifyType() throws JAXRException, PolicyException;

    /** Whether the user and password are checked. */
    boolean isValidate() throws JAXRException, PolicyException;
}
