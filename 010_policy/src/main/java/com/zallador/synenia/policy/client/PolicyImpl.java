/*
 * Wraps one registry object as a policy. Action instances are the policy's own HAS_MEMBER
 * associations, each pointing to an action template, and the condition is a CONTAINS target.
 * Priority, global, evaluation mode and user-defined are slots, while types, life cycle state and
 * the system and hidden flags are classifications. getRegistryObjectsToExport walks each action
 * instance's parameter tree to collect the objects it references. addParts gathers every
 * instance's objects and the condition, so the policy can be saved or deleted with what it is made
 * of.
 */
package com.zallador.synenia.policy.client;

import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyConstants;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyCondition;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.zallador.synenia.policy.model.EvaluationMode;
import com.zallador.synenia.policy.model.PolicyType;
import com.zallador.util.messages.ErrorMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;

/**
 * A policy: a registry entry of type {http://namespaces.SyneNia.com/Schema}Policy, classified with
 * its policy type (Design/Change Time or Runtime), its life cycle state (active when Productive),
 * its event types and object types. Its action instances are its HasMember associations to action
 * templates, its applicable condition the target of its Contains association.
 */
public class PolicyImpl extends PolicyRegistryObjectImpl implements Policy {

	PolicyImpl(Connection connection, SyneNiaRegistryObject ro) {
		super(connection, ro);
	}

	/** Key of the policy action type concept of the policy type. */
	static String typeKey(PolicyType type) {
		// Only RUN_TIME maps to the runtime key. Any other value, including null, maps to the
		// design/change time key.
		return PolicyType.RUN_TIME.equals(type) ? PolicyConstants.POLICY_ACTION_TYPE_KEY_RUNTIME
				: PolicyConstants.POLICY_ACTION_TYPE_KEY_DESIGN_CHANGE_TIME;
	}

	public void addActionInstance(PolicyActionInstance actionInstance) throws JAXRException, PolicyException {
		// The instance is the association itself, so adding it attaches that association object to
		// the policy.
		ro.addAssociation(actionInstance.getJAXRObject());
	}

	public void setActionInstances(List<PolicyActionInstance> actionInstances) throws JAXRException, PolicyException {
		// All current instances are removed first, then the given ones are added in list order.
		removeActionInstances(getActionInstances());
		for (PolicyActionInstance actionInstance : actionInstances) {
			addActionInstance(actionInstance);
		}
	}

	public List<PolicyActionInstance> getActionInstances() throws JAXRException, PolicyException {
		List<PolicyActionInstance> instances = new ArrayList<PolicyActionInstance>();
		// Each HAS_MEMBER association is wrapped again on every call, so callers get new wrapper
		// objects each time.
		for (SyneNiaAssociation association : associations(HAS_MEMBER)) {
			instances.add(new PolicyActionInstanceImpl(connection, association));
		}
		return instances;
	}

	public PolicyActionInstance getActionInstance(String name) throws JAXRException, PolicyException {
		for (PolicyActionInstance instance : getActionInstances()) {
			// Matches on the name in the logged-in user's locale and returns the first match. A
			// null name throws a NullPointerException here as soon as there is at least one
			// instance.
			if (name.equals(instance.getName().getLocalStringValue(getLoggedInUserLocale()))) {
				return instance;
			}
		}
		return null;
	}

	public List<PolicyActionInstance> getActionInstancesByTemplateId(String templateId) throws JAXRException, PolicyException {
		List<PolicyActionInstance> instances = new ArrayList<PolicyActionInstance>();
		for (PolicyActionInstance instance : getActionInstances()) {
			// An instance's template is identified by the target key of its association. Instances
			// that have no target key are skipped.
			Key target = instance.getJAXRObject().getTargetObjectKey();
			if (target != null && templateId.equals(target.getId())) {
				instances.add(instance);
			}
		}
		return instances;
	}

	public void removeActionInstance(PolicyActionInstance actionInstance) throws JAXRException, PolicyException {
		ro.removeAssociation(actionInstance.getJAXRObject());
	}

	public void removeActionInstances(List<PolicyActionInstance> actionInstances) throws JAXRException, PolicyException {
		for (PolicyActionInstance actionInstance : actionInstances) {
			removeActionInstance(actionInstance);
		}
	}

	public void setApplicableCondition(PolicyCondition condition) throws JAXRException {
		// Every CONTAINS association is removed, so passing null clears the condition.
		ro.removeAssociations(associations(CONTAINS));
		if (condition != null) {
			addTarget(CONTAINS, condition.getJAXRObject());
		}
	}

	public PolicyCondition getApplicableCondition() throws JAXRException, PolicyException {
		for (SyneNiaRegistryObject target : targets(CONTAINS)) {
			// Only a CONTAINS target whose type name is the condition type counts, and the first
			// such target is returned.
			if (PolicyConstants.POLICY_CONDITION_NS.equals(target.getTypeName())) {
				return new PolicyConditionImpl(connection, target);
			}
		}
		return null;
	}

	public int getPriority() throws JAXRException {
		String priority = slot("priority");
		// A missing slot reads as 0. Slot text that is not a number makes Integer.parseInt throw a
		// NumberFormatException.
		return priority == null ? 0 : Integer.parseInt(priority);
	}

	/** A negative priority is refused (INMPEE0071). */
	public void setPriority(int priority) throws JAXRException, PolicyException {
		// Zero is accepted. The rejection message is built in the logged-in user's locale.
		if (priority < 0) {
			throw new PolicyException(new ErrorMessage(PolicyConstants.ERROR_KEY_POLICY_PRIORITY_INCORRECT,
					new Object[] { String.valueOf(priority) }).getMessage(getLoggedInUserLocale()));
		}
		setSlot("priority", String.valueOf(priority));
	}

	public boolean isGlobal() throws JAXRException {
		return isTrue("global");
	}

	public void setGlobal(boolean global) throws JAXRException {
		setSlot("global", String.valueOf(global));
	}

	public EvaluationMode getEvaluationMode() throws JAXRException {
		String mode = slot("evaluationMode");
		// When the slot is absent, the evaluation mode defaults to SEQUENTIAL.
		return mode == null ? EvaluationMode.SEQUENTIAL : EvaluationMode.getEnum(mode);
	}

	public void setEvaluationMode(EvaluationMode evaluationMode) throws JAXRException {
		// A null mode is passed on to setSlot as null.
		setSlot("evaluationMode", evaluationMode == null ? null : evaluationMode.getName());
	}

	public Collection<Concept> getEventTypes() throws JAXRException {
		return getAllClassifiedConcepts(PolicyConstants.CLASSIFICATION_SCHEME_POLICY_EVENT_TYPE);
	}

	public void addEventType(Concept eventType) throws JAXRException, PolicyException {
		// The whole list is set again, so the added concept goes through the event type scheme
		// check in setEventTypes.
		List<Concept> eventTypes = new ArrayList<Concept>(getEventTypes());
		eventTypes.add(eventType);
		setEventTypes(eventTypes);
	}

	/** Every concept must be an event type (of the policy event type scheme). */
	public void setEventTypes(Collection<Concept> eventTypes) throws JAXRException, PolicyException {
		requireScheme(eventTypes, PolicyConstants.CLASSIFICATION_SCHEME_POLICY_EVENT_TYPE);
		// The LinkedHashSet removes duplicate concepts and keeps their first-seen order.
		classifyAll(PolicyConstants.CLASSIFICATION_SCHEME_POLICY_EVENT_TYPE, new LinkedHashSet<Concept>(eventTypes));
	}

	public Collection<Concept> getObjectTypes() throws JAXRException {
		return getAllClassifiedConcepts(objectTypeScheme(this));
	}

	public void addObjectType(Concept objectType) throws JAXRException, PolicyException {
		// Works the same way as addEventType, with the object type scheme check applied in
		// setObjectTypes.
		List<Concept> objectTypes = new ArrayList<Concept>(getObjectTypes());
		objectTypes.add(objectType);
		setObjectTypes(objectTypes);
	}

	/** Every concept must be an object type (of the ObjectType scheme). */
	public void setObjectTypes(Collection<Concept> objectTypes) throws JAXRException, PolicyException {
		requireScheme(objectTypes, objectTypeScheme(this));
		classifyAll(objectTypeScheme(this), new LinkedHashSet<Concept>(objectTypes));
	}

	public boolean isSystem() throws JAXRException {
		return ro.isClassifiedWith(CONCEPT_SYSTEM_DEFINED);
	}

	public boolean isHidden() throws JAXRException {
		return ro.isClassifiedWith(CONCEPT_HIDDEN);
	}

	public boolean isUserDefined() throws JAXRException {
		return isTrue("userDefined");
	}

	/** Active when in the Productive state of the policy life cycle. */
	public boolean isActive() throws JAXRException {
		return ro.isClassifiedWith(PolicyConstants.STATE_CONCEPT_KEY_POLICY_LCM_PRODUCTIVE);
	}

	public int getVersion() throws JAXRException {
		// The version is the registry entry's major version; this cast assumes the wrapped object
		// is a SyneNiaRegistryEntry.
		return ((SyneNiaRegistryEntry) ro).getMajorVersion();
	}

	public void setSystem() throws JAXRException {
		classify(CONCEPT_SYSTEM_DEFINED);
	}

	public void setHidden() throws JAXRException {
		classify(CONCEPT_HIDDEN);
	}

	public void setUserDefined() throws JAXRException {
		setSlot("userDefined", "true");
	}

	/** True when every action instance is complete. */
	public boolean verify() throws JAXRException, PolicyException {
		// Stops at the first instance whose validate returns false. A policy with no action
		// instances verifies as true.
		for (PolicyActionInstance instance : getActionInstances()) {
			if (!instance.validate()) {
				return false;
			}
		}
		return true;
	}

	/** The type of the concept the policy is classified with in the policy action type scheme. */
	public PolicyType getPolicyType() throws JAXRException {
		Concept type = getClassifiedConcept(PolicyConstants.CLASSIFICATION_SCHEME_POLICY_ACTION_TYPE);
		// Maps the concept's value to a PolicyType, or returns null when the policy has no
		// classification in this scheme.
		return type == null ? null : PolicyType.getEnum(type.getValue());
	}

	public void setPolicyType(PolicyType type) throws JAXRException {
		// Looks up the concept through typeKey, so a null type is classified as design/change
		// time.
		classifyOnly(PolicyConstants.CLASSIFICATION_SCHEME_POLICY_ACTION_TYPE, concept(typeKey(type)));
	}

	/** The registry objects the parameters of the action instances refer to. */
	public List<SyneNiaRegistryObject> getRegistryObjectsToExport() throws JAXRException, PolicyException {
		// The LinkedHashSet lists an object once even when several parameters refer to it, in the
		// order first seen.
		Set<SyneNiaRegistryObject> objects = new LinkedHashSet<SyneNiaRegistryObject>();
		for (PolicyActionInstance instance : getActionInstances()) {
			addReferencedObjects(instance.getParameters(), objects);
		}
		return new ArrayList<SyneNiaRegistryObject>(objects);
	}

	private static void addReferencedObjects(List<PolicyParameter> parameters, Set<SyneNiaRegistryObject> objects)
			throws JAXRException, PolicyException {
		// Depth-first: each parameter's referenced object is added before those of its child
		// parameters, at any depth.
		for (PolicyParameter parameter : parameters) {
			if (parameter.getValueAsRegistryObject() != null) {
				objects.add(parameter.getValueAsRegistryObject());
			}
			addReferencedObjects(parameter.getChildParameters(), objects);
		}
	}

	/**
	 * Stored on the registry entry itself, separate from the major version that getVersion
	 * returns.
	 */
	public void setUserVersion(String userVersion) throws JAXRException {
		((SyneNiaRegistryEntry) ro).setUserVersion(userVersion);
	}

	public String getUserVersion() throws JAXRException {
		return ((SyneNiaRegistryEntry) ro).getUserVersion();
	}

	/** The keys of the action templates the action instances use. */
	public List<Key> getPolicyActionKeys() throws JAXRException, PolicyException {
		List<Key> keys = new ArrayList<Key>();
		for (PolicyActionInstance instance : getActionInstances()) {
			// Keys are added exactly as returned, null included, one for each action instance in
			// order.
			keys.add(instance.getJAXRObject().getTargetObjectKey());
		}
		return keys;
	}

	public Collection<SyneNiaRegistryObject> getAllRegistryObjects() throws JAXRException, PolicyException {
		return getAllJAXRObjects();
	}

	void addParts(Collection<SyneNiaRegistryObject> parts) throws JAXRException, PolicyException {
		for (PolicyActionInstance instance : getActionInstances()) {
			// The cast holds for the instances built by getActionInstances, which are always
			// PolicyActionInstanceImpl.
			parts.addAll(((PolicyActionInstanceImpl) instance).getAllJAXRObjects());
		}
		PolicyCondition condition = getApplicableCondition();
		if (condition != null) {
			parts.add(condition.getJAXRObject());
		}
	}

	PolicyRegistryObjectImpl wrap(SyneNiaRegistryObject other) {
		// Produces a policy wrapper around another registry object on the same connection.
		return new PolicyImpl(connection, other);
	}
}
