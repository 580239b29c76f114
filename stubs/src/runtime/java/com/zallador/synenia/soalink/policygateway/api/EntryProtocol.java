/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): the
 * entry protocol step of a virtual service (how consumers call it).
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;

import java.util.Collection;

import javax.xml.registry.JAXRException;

public interface EntryProtocol {

    Policy getPolicy();

    void setHTTPProtocol(boolean http) throws JAXRException, PolicyException;

    void setSSLEnabled(boolean sslEnabled) throws JAXRException, PolicyException;

    void setProtocols(Collection<String> protocols) throws JAXRException, PolicyException;

    void setHTTPMethods(Collection<String> httpMethods) throws JAXRException, PolicyException;

    void setSOAPVersion(String soapVersion) throws JAXRException, PolicyException;

    void setJMSTrigger(String jmsTrigger) throws JAXRException, PolicyException;

    void setSelectedEndpointSoapVersion(String soapVersion) throws JAXRException, PolicyException;
}
