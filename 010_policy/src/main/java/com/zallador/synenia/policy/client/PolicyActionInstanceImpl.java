/*
 * Wraps a SyneNiaAssociation whose source is the policy and whose target is the action template.
 * Parameters are attached to this association through HAS_MEMBER targets using the inherited
 * addTarget, removeTarget and targets. Reads and validation always go back to the registry objects
 * and keep no state of their own. validate checks that every required action parameter of the
 * template, when it has no default, is given a value or child parameters by one of this instance's
 * parameters.
 */
package com.zallador.synenia.policy.client;

import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.zallador.synenia.policy.model.AssertionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

/**
 * An action instance: the HasMember association of a policy to an action template. Its
 * parameters are the targets of its own HasMember associations.
 */
public class PolicyActionInstanceImpl extends PolicyRegistryObjectImpl implements PolicyActionInstance {

	PolicyActionInstanceImpl(Connection connection, SyneNiaAssociation association) {
		super(connection, association);
	}

	@Override
	public SyneNiaAssociation getJAXRObject() {
		return (SyneNiaAssociation) ro;
	}

	/**
	 * Adds a HasMember link from this association to the parameter's registry object.
	 */
	public void addParameter(PolicyParameter parameter) throws JAXRException {
		addTarget(HAS_MEMBER, parameter.getJAXRObject());
	}

	/**
	 * A JAXRException becomes an IllegalStateException, and parameters added before the failure
	 * stay added.
	 */
	public void addParameters(List<PolicyParameter> parameters) {
		try {
			for (PolicyParameter parameter : parameters) {
				addParameter(parameter);
			}
		} catch (JAXRException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<PolicyParameter> getParameters() throws JAXRException, PolicyException {
		List<PolicyParameter> parameters = new ArrayList<PolicyParameter>();
		// Each HasMember target gets a new PolicyParameterImpl, in the order targets returns them.
		for (SyneNiaRegistryObject target : targets(HAS_MEMBER)) {
			parameters.add(new PolicyParameterImpl(connection, target));
		}
		return parameters;
	}

	public List<PolicyParameter> getParameters(String name) throws JAXRException, PolicyException {
		// Parameter names are compared in the logged-in user's locale.
		return PolicyParameterImpl.named(getParameters(), name, getLoggedInUserLocale());
	}

	public PolicyParameter getParameter(String name) throws JAXRException, PolicyException {
		List<PolicyParameter> parameters = getParameters(name);
		// The first parameter with that name, or null when none has it.
		return parameters.isEmpty() ? null : parameters.get(0);
	}

	public void removeParameter(PolicyParameter parameter) {
		try {
			// A JAXRException becomes an IllegalStateException.
			removeTarget(HAS_MEMBER, parameter.getJAXRObject());
		} catch (JAXRException e) {
			throw new IllegalStateException(e);
		}
	}

	public void removeParameters(List<PolicyParameter> parameters) {
		// Stops at the first failure, and parameters already removed stay removed.
		for (PolicyParameter parameter : parameters) {
			removeParameter(parameter);
		}
	}

	public PolicyActionTemplate getActionTemplate() throws JAXRException {
		// The association's target is the template; with no target, the result is null.
		SyneNiaRegistryObject template = (SyneNiaRegistryObject) getJAXRObject().getTargetObject();
		return template == null ? null : new PolicyActionTemplateImpl(connection, template);
	}

	public AssertionType getActionType() throws JAXRException, PolicyException {
		// Fails with a PolicyException when no template is linked, instead of returning null.
		return requireTemplate().getActionType();
	}

	/** The policy this instance was added to (the source of its association). */
	public Policy getPolicy() throws PolicyException, JAXRException {
		// The association's source is the policy; with none, a PolicyException names the instance
		// in the user's locale.
		SyneNiaRegistryObject policy = (SyneNiaRegistryObject) getJAXRObject().getSourceObject();
		if (policy == null) {
			throw new PolicyException("The action instance " + getName().getLocalStringValue(getLoggedInUserLocale())
					+ " belongs to no policy");
		}
		return new PolicyImpl(connection, policy);
	}

	/** False when a required parameter of the template has neither a value nor a default value. */
	public boolean validate() throws PolicyException, JAXRException {
		// Only required parameters with no default value need a value. For example, a required
		// "endpoint" with no default, given only as "" and with no children, makes the result
		// false.
		for (PolicyActionParameter actionParameter : requireTemplate().getActionParameters()) {
			if (actionParameter.isRequired() && isEmpty(actionParameter.getDefaultValue())) {
				boolean valued = false;
				// The parameters are read again from the registry for each required action
				// parameter.
				for (PolicyParameter parameter : getParameters()) {
					PolicyActionParameter of = parameter.getActionParameter();
					// The |= keeps one match: a parameter for this action parameter with a
					// non-empty value or at least one child is enough.
					valued |= actionParameter.equals(of) && (!isEmpty(parameter.getValue()) || !parameter.getChildParameters().isEmpty());
				}
				if (!valued) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Only null and "" count as empty, so a value of spaces counts as given.
	 */
	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private PolicyActionTemplate requireTemplate() throws JAXRException, PolicyException {
		PolicyActionTemplate template = getActionTemplate();
		if (template == null) {
			throw new PolicyException("The action instance " + getName().getLocalStringValue(getLoggedInUserLocale())
					+ " has no action template");
		}
		return template;
	}

	/**
	 * Each parameter adds all of its registry objects; the cast means that each parameter must be
	 * a PolicyParameterImpl.
	 */
	void addParts(Collection<SyneNiaRegistryObject> parts) throws JAXRException, PolicyException {
		for (PolicyParameter parameter : getParameters()) {
			parts.addAll(((PolicyParameterImpl) parameter).getAllJAXRObjects());
		}
	}

	/**
	 * The cast means that the other object must be a SyneNiaAssociation.
	 */
	PolicyRegistryObjectImpl wrap(SyneNiaRegistryObject other) {
		return new PolicyActionInstanceImpl(connection, (SyneNiaAssociation) other);
	}
}
