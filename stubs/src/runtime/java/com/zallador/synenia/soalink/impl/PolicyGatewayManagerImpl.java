/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.impl): the managers of
 * virtual services of one registry connection.
 */
package com.zallador.synenia.soalink.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.soalink.api.PolicyGatewayManager;
import com.zallador.synenia.soalink.policygateway.api.VirtualServiceDeploymentManager;
import com.zallador.synenia.soalink.policygateway.api.VirtualServiceEnquiryManager;
import com.zallador.synenia.soalink.policygateway.api.VirtualServicePersistenceManager;
import com.zallador.synenia.soalink.policygateway.impl.VirtualServiceEnquiryManagerImpl;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

public class PolicyGatewayManagerImpl implements PolicyGatewayManager {

    private final VirtualServicePersistenceManager persistenceManager;
    private final VirtualServiceDeploymentManager deploymentManager;
    private final VirtualServiceEnquiryManager enquiryManager;

    public PolicyGatewayManagerImpl(Connection connection) throws JAXRException, PolicyException {
        this.persistenceManager = new VirtualServicePersistenceManager(connection);
        this.deploymentManager = new VirtualServiceDeploymentManager(connection);
        this.enquiryManager = new VirtualServiceEnquiryManagerImpl(connection);
    }

    public VirtualServicePersistenceManager getPersistenceManager() {
        return persistenceManager;
    }

    public VirtualServiceDeploymentManager getDeploymentManager() {
        return deploymentManager;
    }

    public VirtualServiceEnquiryManager getEnquiryManager() {
        return enquiryManager;
    }
}
