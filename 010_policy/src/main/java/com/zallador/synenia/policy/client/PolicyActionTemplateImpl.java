/*
 * Wraps one registry object as a policy action template and reads or writes each of its parts
 * through the inherited association, classification and slot helpers. The rule is a USES target,
 * the parameters are HAS_CHILD targets, and event types, object types, execution type and category
 * are classifications in their schemes. The system and hidden flags are classifications, while
 * user-defined and the action type are slots. setRule and setActionParameters remove the existing
 * associations of their kind before adding the new ones. addParts gathers the parameters' objects
 * and the rule, so that the template is handled together with what it is made of.
 */
package com.zallador.synenia.policy.client;

import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyConstants;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyVerifier;
import com.zallador.synenia.policy.api.PolicyActionCategory;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.model.AssertionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExtrinsicObject;

/**
 * An action template: a registry entry of type {http://namespaces.SyneNia.com/Schema}PolicyAction,
 * classified with its category, execution type, event types and object types, with HasChild
 * associations to its action parameters, a Uses association to its rule and its action type
 * (Programmatic, Manual, Axiomatic) in the slot actionType.
 */
public class PolicyActionTemplateImpl extends PolicyRegistryObjectImpl implements PolicyActionTemplate {

	PolicyActionTemplateImpl(Connection connection, SyneNiaRegistryObject ro) {
		super(connection, ro);
	}

	/**
	 * Walks the USES targets and returns the first one that is an ExtrinsicObject, skipping
	 * targets of any other type; returns null when there is none.
	 */
	public ExtrinsicObject getRule() throws JAXRException {
		for (SyneNiaRegistryObject target : targets(USES)) {
			if (target instanceof ExtrinsicObject) {
				return (ExtrinsicObject) target;
			}
		}
		return null;
	}

	/** The rule is checked against the execution type (PolicyVerifier.verifyActionRule) when one is set. */
	public void setRule(ExtrinsicObject rule) throws JAXRException, PolicyException {
		if (rule == null) {
			throw new PolicyException("No rule given for the action " + getName().getLocalStringValue(getLoggedInUserLocale()));
		}
		// The rule is only verified when an execution type is already set. setExecutionType does
		// not re-check the current rule, so a rule set before the execution type is never verified
		// by this class.
		if (getExecutionType() != null) {
			PolicyVerifier.verifyActionRule(rule, getExecutionType());
		}
		// The old USES associations are removed only after verification passes, so a rejected rule
		// leaves the previous one in place.
		ro.removeAssociations(associations(USES));
		addTarget(USES, rule);
	}

	public PolicyActionParameter getActionParameter(String name) throws JAXRException, PolicyException {
		// Every call rebuilds the parameter list from the current HAS_CHILD targets and then
		// matches the name within that list.
		return PolicyActionParameterImpl.named(getActionParameters(), name);
	}

	public List<PolicyActionParameter> getActionParameters() throws JAXRException, PolicyException {
		// The wrappers are built fresh from the HAS_CHILD targets on every call, so the list
		// reflects the associations as they stand now.
		return PolicyActionParameterImpl.wrapAll(connection, targets(HAS_CHILD));
	}

	public void addActionParameter(PolicyActionParameter parameter) throws JAXRException {
		addTarget(HAS_CHILD, parameter.getJAXRObject());
	}

	public void addActionParameters(List<PolicyActionParameter> parameters) throws JAXRException {
		for (PolicyActionParameter parameter : parameters) {
			addActionParameter(parameter);
		}
	}

	/**
	 * Clears every HAS_CHILD association and then adds the given parameters in list order; an
	 * empty list leaves the template with no parameters.
	 */
	public void setActionParameters(List<PolicyActionParameter> parameters) throws JAXRException {
		ro.removeAssociations(associations(HAS_CHILD));
		addActionParameters(parameters);
	}

	public void removeActionParameter(PolicyActionParameter parameter) throws JAXRException {
		removeTarget(HAS_CHILD, parameter.getJAXRObject());
	}

	public void removeActionParameters(List<PolicyActionParameter> parameters) throws JAXRException {
		for (PolicyActionParameter parameter : parameters) {
			removeActionParameter(parameter);
		}
	}

	public void removeActionParameter(String name) throws JAXRException, PolicyException {
		// When no parameter has that name, nothing is removed and no exception is thrown.
		PolicyActionParameter parameter = getActionParameter(name);
		if (parameter != null) {
			removeActionParameter(parameter);
		}
	}

	public Collection<Concept> getApplicableEventTypes() throws JAXRException {
		return getAllClassifiedConcepts(PolicyConstants.CLASSIFICATION_SCHEME_POLICY_EVENT_TYPE);
	}

	public void setApplicableEventTypes(Collection<Concept> applicableEventTypes) throws JAXRException, PolicyException {
		// The scheme check runs before any classification is changed, so one wrong concept leaves
		// all the event types as they were.
		requireScheme(applicableEventTypes, PolicyConstants.CLASSIFICATION_SCHEME_POLICY_EVENT_TYPE);
		// The LinkedHashSet drops duplicate concepts and keeps the order in which they were given.
		// For example, [A, B, A] is classified as [A, B].
		classifyAll(PolicyConstants.CLASSIFICATION_SCHEME_POLICY_EVENT_TYPE, new LinkedHashSet<Concept>(applicableEventTypes));
	}

	public void addApplicableEventType(Concept applicableEventType) throws JAXRException, PolicyException {
		// Copies the current types, appends the new one and sets the whole collection again, so
		// the added concept goes through the same scheme check. A concept that is already present
		// is dropped by the set.
		List<Concept> eventTypes = new ArrayList<Concept>(getApplicableEventTypes());
		eventTypes.add(applicableEventType);
		setApplicableEventTypes(eventTypes);
	}

	public Collection<Concept> getApplicableObjectTypes() throws JAXRException {
		// The object type scheme is looked up through objectTypeScheme(this) on every call, in the
		// getter as well as the setter.
		return getAllClassifiedConcepts(objectTypeScheme(this));
	}

	public void setApplicableObjectTypes(Collection<Concept> applicableObjectTypes) throws JAXRException, PolicyException {
		requireScheme(applicableObjectTypes, objectTypeScheme(this));
		classifyAll(objectTypeScheme(this), new LinkedHashSet<Concept>(applicableObjectTypes));
	}

	public void addApplicableObjectType(Concept applicableObjectType) throws JAXRException, PolicyException {
		List<Concept> objectTypes = new ArrayList<Concept>(getApplicableObjectTypes());
		objectTypes.add(applicableObjectType);
		setApplicableObjectTypes(objectTypes);
	}

	public boolean isSystem() throws JAXRException {
		return ro.isClassifiedWith(CONCEPT_SYSTEM_DEFINED);
	}

	public boolean isHidden() throws JAXRException {
		return ro.isClassifiedWith(CONCEPT_HIDDEN);
	}

	public boolean isUserDefined() throws JAXRException {
		// Unlike the system and hidden flags, which are classifications, user-defined is the slot
		// userDefined read through isTrue.
		return isTrue("userDefined");
	}

	public void setSystem() throws JAXRException {
		// Only adds the classification; this class offers no way to clear the system or hidden
		// flag.
		classify(CONCEPT_SYSTEM_DEFINED);
	}

	public void setHidden() throws JAXRException {
		classify(CONCEPT_HIDDEN);
	}

	public void setUserDefined() throws JAXRException {
		setSlot("userDefined", "true");
	}

	/** The execution type must be of the policy action execution type scheme (Groovy, Java, ...). */
	public void setExecutionType(Concept executionType) throws PolicyException, JAXRException {
		// The single concept is wrapped in a list so that the same scheme check used for
		// collections can be reused. classifyOnly then leaves exactly this one concept in the
		// execution type scheme.
		requireScheme(Collections.singletonList(executionType), PolicyConstants.CLASSIFICATION_SCHEME_POLICY_ACTION_EXECUTION_TYPE);
		classifyOnly(PolicyConstants.CLASSIFICATION_SCHEME_POLICY_ACTION_EXECUTION_TYPE, executionType);
	}

	public Concept getExecutionType() throws JAXRException {
		return getClassifiedConcept(PolicyConstants.CLASSIFICATION_SCHEME_POLICY_ACTION_EXECUTION_TYPE);
	}

	/** The category concept the template is classified with, or null. */
	public PolicyActionCategory getActionCategory() throws JAXRException, PolicyException {
		// The category is read from the policy action type scheme, the same scheme that PolicyImpl
		// uses for the policy type.
		SyneNiaConcept category = getClassifiedConcept(PolicyConstants.CLASSIFICATION_SCHEME_POLICY_ACTION_TYPE);
		return category == null ? null : new PolicyActionCategoryImpl(connection, category);
	}

	void setActionCategory(Concept category) throws JAXRException {
		classifyOnly(PolicyConstants.CLASSIFICATION_SCHEME_POLICY_ACTION_TYPE, category);
	}

	public AssertionType getActionType() throws JAXRException, PolicyException {
		String type = slot("actionType");
		// Returns null when the slot is absent; otherwise AssertionType.getEnum maps the stored
		// text.
		return type == null ? null : AssertionType.getEnum(type);
	}

	void setActionType(String actionType) throws JAXRException, PolicyException {
		// A null action type is allowed and passed on to setSlot. Unknown text is rejected before
		// anything is written, so the slot keeps its old value.
		if (actionType != null && AssertionType.getEnum(actionType) == null) {
			throw new PolicyException("Unknown action type " + actionType);
		}
		setSlot("actionType", actionType);
	}

	public Collection<SyneNiaRegistryObject> getAllRegistryObjects() throws JAXRException, PolicyException {
		return getAllJAXRObjects();
	}

	void addParts(Collection<SyneNiaRegistryObject> parts) throws JAXRException, PolicyException {
		// Adds each parameter's complete set of registry objects and then the rule. getRule walks
		// the USES targets once for the check and once more for the add.
		for (PolicyActionParameter parameter : getActionParameters()) {
			parts.addAll(parameter.getAllRegistryObjects());
		}
		if (getRule() != null) {
			parts.add((SyneNiaRegistryObject) getRule());
		}
	}

	PolicyRegistryObjectImpl wrap(SyneNiaRegistryObject other) {
		// Produces a template wrapper around another registry object on the same connection.
		return new PolicyActionTemplateImpl(connection, other);
	}
}
