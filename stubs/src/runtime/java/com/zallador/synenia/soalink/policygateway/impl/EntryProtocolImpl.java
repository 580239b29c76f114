/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * Entry Protocol policy of a virtual service. Consumers call it over HTTP (the "Require HTTP/HTTPS"
 * action with its protocols, HTTP methods and SOAP version parameters) or over JMS (the JMS action
 * with its trigger and SOAP version); the enable-REST action carries the SOAP version of the
 * selected native endpoint.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.EntryProtocol;

import java.util.Collection;
import java.util.Collections;

import javax.xml.registry.JAXRException;

public class EntryProtocolImpl extends PolicyWrapper implements EntryProtocol {

    static final String HTTP = "uddi:d4fc6a81-4ba3-11e3-8ade-bb647d452e30";
    static final String HTTP_PROTOCOLS = "uddi:d536b461-4ba3-11e3-8ade-f0ac85d9a5cc";
    static final String HTTP_METHODS = "uddi:d5424d21-4ba3-11e3-8ade-c95294ed126f";
    static final String HTTP_SOAP_VERSION = "uddi:d5422611-4ba3-11e3-8ade-86fc6f436d53";
    static final String JMS = "uddi:197d6462-e8fb-4c2b-8bce-b0413cf39c29";
    static final String JMS_TRIGGER = "uddi:1cf3c256-8958-11dd-978b-9d1596359536";
    static final String JMS_SOAP_VERSION = "uddi:80e623d4-03ea-11de-88cf-c19ad51ed17e";
    static final String ENABLE_REST = "uddi:4d4fc3bf-715c-11e4-a571-b0c2cb57ff35";

    public EntryProtocolImpl(Policy policy) {
        super(policy);
    }

    public void setHTTPProtocol(boolean http) throws JAXRException, PolicyException {
        remove(http ? JMS : HTTP);
        findOrCreate(http ? HTTP : JMS);
    }

    public void setSSLEnabled(boolean sslEnabled) throws JAXRException, PolicyException {
        setProtocols(Collections.singletonList(sslEnabled ? "HTTPS" : "HTTP"));
    }

    public void setProtocols(Collection<String> protocols) throws JAXRException, PolicyException {
        ActionInstanceWrapper.setAll(findOrCreate(HTTP), HTTP_PROTOCOLS, protocols);
    }

    public void setHTTPMethods(Collection<String> httpMethods) throws JAXRException, PolicyException {
        ActionInstanceWrapper.setAll(findOrCreate(HTTP), HTTP_METHODS, httpMethods);
    }

    /** On the JMS action when consumers call over JMS, else on the HTTP action. */
    public void setSOAPVersion(String soapVersion) throws JAXRException, PolicyException {
        PolicyActionInstance jms = find(JMS);
        if (jms != null) {
            ActionInstanceWrapper.setAll(jms, JMS_SOAP_VERSION, one(soapVersion));
        } else {
            ActionInstanceWrapper.setAll(findOrCreate(HTTP), HTTP_SOAP_VERSION, one(soapVersion));
        }
    }

    public void setJMSTrigger(String jmsTrigger) throws JAXRException, PolicyException {
        ActionInstanceWrapper.setAll(findOrCreate(JMS), JMS_TRIGGER, one(jmsTrigger));
    }

    public void setSelectedEndpointSoapVersion(String soapVersion) throws JAXRException, PolicyException {
        ActionInstanceWrapper.setAll(findOrCreate(ENABLE_REST), "SOAP Version", one(soapVersion));
    }

    private static Collection<String> one(String value) {
        return value == null ? null : Collections.singletonList(value);
    }
}
