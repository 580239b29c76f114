/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): a
 * virtual service's processing steps are the policies it is associated with (policy association
 * type), told apart by their names.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateIdentifyConsumer;
import com.zallador.synenia.soalink.enforcement.identify.impl.EvaluateIdentifyConsumerImpl;
import com.zallador.synenia.soalink.policygateway.api.EntryProtocol;
import com.zallador.synenia.soalink.policygateway.api.RequestProcessing;
import com.zallador.synenia.soalink.policygateway.api.ResponseProcessing;
import com.zallador.synenia.soalink.policygateway.api.RoutingProtocols;
import com.zallador.synenia.soalink.policygateway.api.VirtualServiceEnquiryManager;
import com.zallador.synenia.soalink.util.RegistryRecords;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Service;

public class VirtualServiceEnquiryManagerImpl implements VirtualServiceEnquiryManager {

    /** Association type from a service to a policy that applies to it. */
    public static final String POLICY_ASSOCIATION = "uddi:b221c749-84a3-f4d8-a679-a2fadf6c45ff";

    private final BusinessQueryManager bqm;
    private final PolicyQueryManager pqm;

    public VirtualServiceEnquiryManagerImpl(Connection connection) throws JAXRException, PolicyException {
        this.bqm = connection.getRegistryService().getBusinessQueryManager();
        this.pqm = PolicyManagerFactory.getPolicyQueryManager(connection);
    }

    public EntryProtocol getEntryProtocol(Service virtualService) throws JAXRException, PolicyException {
        Policy policy = step(virtualService, "Entry Protocol");
        return policy == null ? null : new EntryProtocolImpl(policy);
    }

    public RequestProcessing getRequestProcessing(Service virtualService) throws JAXRException, PolicyException {
        Policy policy = step(virtualService, "Request Processing");
        return policy == null ? null : new RequestProcessingImpl(policy);
    }

    public ResponseProcessing getResponseProcessing(Service virtualService) throws JAXRException, PolicyException {
        Policy policy = step(virtualService, "Response Processing");
        return policy == null ? null : new ResponseProcessingImpl(policy);
    }

    public RoutingProtocols getRoutingProtocol(Service virtualService) throws JAXRException, PolicyException {
        Policy policy = step(virtualService, "Routing Protocols");
        return policy == null ? null : new RoutingProtocolsImpl(policy);
    }

    public EvaluateIdentifyConsumer getEvaluateIdentifyConsumer(Service virtualService)
            throws JAXRException, PolicyException {
        Policy policy = step(virtualService, "EnforcePolicy");
        return policy == null ? null : new EvaluateIdentifyConsumerImpl(policy);
    }

    public Collection<String> getApplicableRequireActions(Service virtualService) throws JAXRException, PolicyException {
        List<String> templateKeys = new ArrayList<String>();
        Policy policy = step(virtualService, "EnforcePolicy");
        if (policy != null) {
            for (PolicyActionInstance instance : policy.getActionInstances()) {
                templateKeys.add(instance.getActionTemplate().getKey().getId());
            }
        }
        return templateKeys;
    }

    private Policy step(Service virtualService, String name) throws JAXRException, PolicyException {
        if (virtualService == null || virtualService.getKey() == null) {
            return null;
        }
        for (Association association : RegistryRecords.associations(bqm, virtualService.getKey().getId(), null,
                POLICY_ASSOCIATION)) {
            Policy policy = pqm.getPolicy(association.getTargetObject().getKey().getId());
            if (policy != null && policy.getName() != null && name.equals(policy.getName().getValue())) {
                return policy;
            }
        }
        return null;
    }
}
