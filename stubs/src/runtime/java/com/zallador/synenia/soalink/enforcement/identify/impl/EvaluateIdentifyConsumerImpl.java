/*
 * Stand-in for the gateway runtime library
 * (com.zallador.synenia.soalink.enforcement.identify.impl): the EnforcePolicy of a virtual service;
 * each identification is the policy's action instance of its template, the condition a slot of the
 * policy's registry object.
 */
package com.zallador.synenia.soalink.enforcement.identify.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.enforcement.identify.api.AnonymousUsageAllowed;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateBasicAuthToken;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateClientSSLCertificate;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateHostNameAddress;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateIPAddress;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateOAuth2Token;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateWSSecUserNameToken;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateX509Token;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateXPATHAddress;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateIdentifyConsumer;
import com.zallador.synenia.soalink.policygateway.impl.ActionInstanceWrapper;
import com.zallador.synenia.soalink.policygateway.impl.PolicyWrapper;
import com.zallador.synenia.soalink.util.RegistryRecords;

import javax.xml.registry.JAXRException;

public class EvaluateIdentifyConsumerImpl extends PolicyWrapper implements EvaluateIdentifyConsumer {

    static final String SLOT_CONDITION = "{http://namespaces.SyneNia.com/Schema}enforcementCondition";
    static final String HOST_NAME = "uddi:6c3ca4c7-f83e-11e2-afaa-89d747663837";
    static final String WSS_USER_NAME_TOKEN = "uddi:6c457e67-f83e-11e2-afaa-985f39d0f7e9";
    static final String X509_TOKEN = "uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c";
    static final String BASIC_AUTH = "uddi:6c40ea87-f83e-11e2-afaa-e39084e5ef22";
    static final String XPATH = "uddi:6c374d97-f83e-11e2-afaa-dad3792b0a52";
    static final String IP_ADDRESS = "uddi:6b8ed897-f83e-11e2-afaa-cc584179242c";
    static final String OAUTH2_TOKEN = "uddi:30c7ec04-4862-11e3-8a84-c7373b9d5396";
    static final String CLIENT_SSL_CERTIFICATE = "uddi:1acc1e92-6bd3-11e3-86a4-fc9783439ea8";
    static final String ANONYMOUS_USAGE = "uddi:ddadf49e-097d-11e3-9f5f-f366aec0f167";

    public EvaluateIdentifyConsumerImpl(Policy policy) {
        super(policy);
    }

    public String getEnforcementCondition() throws JAXRException, PolicyException {
        return RegistryRecords.value(policy.getJAXRObject(), SLOT_CONDITION);
    }

    public void setEnforcementCondition(String condition) throws JAXRException, PolicyException {
        RegistryRecords.put(policy.getJAXRObject(), SLOT_CONDITION, condition);
    }

    public EvaluateBasicAuthToken getBasicAuthToken() throws JAXRException, PolicyException {
        PolicyActionInstance instance = find(BASIC_AUTH);
        return instance == null ? null : new EvaluateBasicAuthTokenImpl(instance);
    }

    public void setEvaluateHostNameAddress(EvaluateHostNameAddress action) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) action, HOST_NAME);
    }

    public void setEvaluateWSSecUserNameToken(EvaluateWSSecUserNameToken action) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) action, WSS_USER_NAME_TOKEN);
    }

    public void setEvaluateX509Token(EvaluateX509Token action) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) action, X509_TOKEN);
    }

    public void setBasicAuthToken(EvaluateBasicAuthToken action) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) action, BASIC_AUTH);
    }

    public void setEvaluateXPATHAddress(EvaluateXPATHAddress action) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) action, XPATH);
    }

    public void setEvaluateIPAddress(EvaluateIPAddress action) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) action, IP_ADDRESS);
    }

    public void setEvaluateOAuth2Token(EvaluateOAuth2Token action) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) action, OAUTH2_TOKEN);
    }

    public void setEvaluateSSLCertificate(EvaluateClientSSLCertificate action) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) action, CLIENT_SSL_CERTIFICATE);
    }

    public void setAnonymousUsage(AnonymousUsageAllowed action) throws JAXRException, PolicyException {
        replace((ActionInstanceWrapper) action, ANONYMOUS_USAGE);
    }
}
