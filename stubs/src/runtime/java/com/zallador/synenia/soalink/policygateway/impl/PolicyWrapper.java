/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): one
 * of a virtual service's hidden processing-step policies (Entry Protocol, Request Processing,
 * Response Processing, Routing Protocols, EnforcePolicy). Its settings are the policy's action
 * instances, one per action template.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyActionTemplate;

import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.registry.JAXRException;

public abstract class PolicyWrapper {

    protected final Policy policy;

    protected PolicyWrapper(Policy policy) {
        this.policy = policy;
    }

    public Policy getPolicy() {
        return policy;
    }

    /** The policy's instance of the first of the templates it has, or null. */
    protected PolicyActionInstance find(String... templateKeys) throws JAXRException, PolicyException {
        for (PolicyActionInstance instance : policy.getActionInstances()) {
            if (Arrays.asList(templateKeys).contains(instance.getActionTemplate().getKey().getId())) {
                return instance;
            }
        }
        return null;
    }

    /** The policy's instance of the template, created and added when it has none. */
    protected PolicyActionInstance findOrCreate(String templateKey) throws JAXRException, PolicyException {
        PolicyActionInstance instance = find(templateKey);
        if (instance == null) {
            PolicyActionTemplate template = PolicyManagerFactory
                    .getPolicyQueryManager(ActionInstanceWrapper.connection(policy)).getPolicyAction(templateKey);
            if (template == null) {
                throw new PolicyException("No policy action template " + templateKey);
            }
            instance = PolicyManagerFactory.getPolicyLifeCycleManager(ActionInstanceWrapper.connection(policy))
                    .createActionInstance(template);
            policy.addActionInstance(instance);
        }
        return instance;
    }

    /** Removes the policy's instances of the templates. */
    protected void remove(String... templateKeys) throws JAXRException, PolicyException {
        for (PolicyActionInstance instance : new ArrayList<PolicyActionInstance>(policy.getActionInstances())) {
            if (Arrays.asList(templateKeys).contains(instance.getActionTemplate().getKey().getId())) {
                policy.removeActionInstance(instance);
            }
        }
    }

    /** Puts the wrapper's instance in place of the policy's instances of the templates. */
    protected void replace(ActionInstanceWrapper wrapper, String... templateKeys) throws JAXRException, PolicyException {
        remove(templateKeys);
        if (wrapper != null) {
            policy.addActionInstance(wrapper.getActionInstance());
        }
    }
}
