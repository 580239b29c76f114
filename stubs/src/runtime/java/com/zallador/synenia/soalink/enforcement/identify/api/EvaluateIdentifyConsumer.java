/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.enforcement.identify.api):
 * the EnforcePolicy of a virtual service: how consumers are identified and
 * whether one (OR) or all (AND) of the identifications must succeed.
 */
package com.zallador.synenia.soalink.enforcement.identify.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;

import javax.xml.registry.JAXRException;

public interface EvaluateIdentifyConsumer {

    Policy getPolicy();

    /** "OR" or "AND". */
    String getEnforcementCondition() throws JAXRException, PolicyException;

    void setEnforcementCondition(String condition) throws JAXRException, PolicyException;

    EvaluateBasicAuthToken getBasicAuthToken() throws JAXRException, PolicyException;

    void setEvaluateHostNameAddress(EvaluateHostNameAddress action) throws JAXRException, PolicyException;

    void setEvaluateWSSecUserNameToken(EvaluateWSSecUserNameToken action) throws JAXRException, PolicyException;

    void setEvaluateX509Token(EvaluateX509Token action) throws JAXRException, PolicyException;

    void setBasicAuthToken(EvaluateBasicAuthToken action) throws JAXRException, PolicyException;

    void setEvaluateXPATHAddress(EvaluateXPATHAddress action) throws JAXRException, PolicyException;

    void setEvaluateIPAddress(EvaluateIPAddress action) throws JAXRException, PolicyException;

    void setEvaluateOAuth2Token(EvaluateOAuth2Token action) throws JAXRException, PolicyException;

    void setEvaluateSSLCertificate(EvaluateClientSSLCertificate action) throws JAXRException, PolicyException;

    void setAnonymousUsage(AnonymousUsageAllowed action) throws JAXRException, PolicyException;
}
