/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): a
 * processing-step setting held by one policy action instance of a virtual service's hidden
 * policies. Its values are the instance's parameters, named by the key (or name) of their action
 * parameter.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.zallador.synenia.policy.api.PolicyRegistryObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.JAXRException;

public abstract class ActionInstanceWrapper {

    protected final PolicyActionInstance actionInstance;

    protected ActionInstanceWrapper(PolicyActionInstance actionInstance) {
        this.actionInstance = actionInstance;
    }

    public PolicyActionInstance getActionInstance() {
        return actionInstance;
    }

    /** The first value of the parameter, or null. */
    protected String get(String parameter) throws JAXRException, PolicyException {
        Collection<String> values = getAll(parameter);
        return values.isEmpty() ? null : values.iterator().next();
    }

    /** The values of the parameter (empty when it is not set). */
    protected Collection<String> getAll(String parameter) throws JAXRException, PolicyException {
        List<String> values = new ArrayList<String>();
        for (PolicyParameter p : parameters(actionInstance, parameter)) {
            for (Object value : p.getValues()) {
                values.add(String.valueOf(value));
            }
        }
        return values;
    }

    protected void set(String parameter, String value) throws JAXRException, PolicyException {
        setAll(actionInstance, parameter, value == null ? null : Collections.singletonList(value));
    }

    protected void setAll(String parameter, Collection<String> values) throws JAXRException, PolicyException {
        setAll(actionInstance, parameter, values);
    }

    /** Replaces the instance's parameter by one with the values; null removes it. */
    static void setAll(PolicyActionInstance actionInstance, String parameter, Collection<String> values)
            throws JAXRException, PolicyException {
        actionInstance.removeParameters(parameters(actionInstance, parameter));
        if (values == null) {
            return;
        }
        PolicyActionParameter actionParameter = PolicyManagerFactory.getPolicyQueryManager(connection(actionInstance))
                .getPolicyActionParameter(parameter);
        if (actionParameter == null) {
            throw new PolicyException("No policy action parameter " + parameter);
        }
        PolicyParameter policyParameter = PolicyManagerFactory.getPolicyLifeCycleManager(connection(actionInstance))
                .createPolicyParameter(actionParameter);
        policyParameter.setValues(new ArrayList<String>(values));
        actionInstance.addParameter(policyParameter);
    }

    static javax.xml.registry.Connection connection(PolicyRegistryObject object) {
        return object.getJAXRRegistryService().getConnection();
    }

    private static List<PolicyParameter> parameters(PolicyActionInstance instance, String parameter)
            throws JAXRException, PolicyException {
        List<PolicyParameter> found = new ArrayList<PolicyParameter>();
        for (PolicyParameter p : instance.getParameters()) {
            PolicyActionParameter actionParameter = p.getActionParameter();
            if (parameter.equals(actionParameter.getKey().getId())
                    || actionParameter.getName() != null && parameter.equals(actionParameter.getName().getValue())) {
                found.add(p);
            }
        }
        return found;
    }
}
