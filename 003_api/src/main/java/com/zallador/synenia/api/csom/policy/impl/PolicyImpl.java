/*
 * Adapts a policy from the policy API to the client-side Policy interface, translating between its
 * registry types (Concepts, Conditions, action instances, associations) and client-side objects
 * fetched through the session's managers. Most getters and setters delegate to the wrapped policy.
 * Checked JAXR and policy exceptions are rethrown as CLLException carrying a message code, the
 * session owner's locale and a label naming the property; reads use INMCLE0050 and writes
 * INMCLE0051. Persistence goes through the session's policy lifecycle manager: save verifies the
 * policy, adds a default target-type association for runtime policies, then stores it, and delete
 * removes it. Lifecycle-state associations are replaced as a whole for each association type.
 */
package com.zallador.synenia.api.csom.policy.impl;

import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCState;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.CommonAttribute;
import com.zallador.synenia.api.csom.attribute.impl.CommonAttributeImpl;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.impl.LCMStateImpl;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionInstance;
import com.zallador.synenia.api.csom.policy.MessageFlow;
import com.zallador.synenia.api.csom.policy.MessageFlowStep;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.csom.policy.PolicyType;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.synenia.api.csom.search.impl.ClassificationCondition;
import com.zallador.synenia.api.csom.search.impl.ComparisonCondition;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyCondition;
import com.zallador.synenia.policy.model.Condition;
import com.zallador.synenia.policy.model.ConditionOperator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Holds the wrapped policy, and through the superclass its JAXR registry object. Identity in
 * hashCode and equals rests on that registry object alone.
 */
public class PolicyImpl extends SyneNiaRegistryObjectImpl implements Policy {

	/**
	 * Every policy read and write goes to this object; only the constructor assigns it.
	 */
	private com.zallador.synenia.policy.api.Policy policy;

	/**
	 * Passing policy.getJAXRObject() to the superclass makes inherited members such as
	 * registryObject and getName see the same registry object as the wrapped policy; a null policy
	 * fails with NullPointerException before anything is stored.
	 */
	public PolicyImpl(SyneNiaSession session, com.zallador.synenia.policy.api.Policy policy) throws CLLException {
		super(session, policy.getJAXRObject());

		this.policy = policy;
	}

	@Override
	public boolean isGlobal() throws CLLException {

		boolean isGlobal = false;

		try {
			isGlobal = this.policy.isGlobal();

		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "global" });
		}

		return isGlobal;
	}

	@Override
	public void setGlobal(boolean isGlobal) throws CLLException {

		try {
			this.policy.setGlobal(isGlobal);

		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "global" });
		}
	}

	@Override
	public boolean isActive() throws CLLException {

		boolean isActive = false;

		try {
			isActive = this.policy.isActive();

		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "isActive" });
		}

		return isActive;
	}

	@Override
	public boolean isRetired() throws CLLException {
		boolean isRetired = false;
		try {
			// Unlike most getters here, this one asks the registry object itself rather than the
			// policy. It is true only when that object carries a classification with this fixed
			// key.
			isRetired = ((SyneNiaRegistryObject) registryObject)
					.isClassifiedWith("uddi:62410da4-ef68-11dc-a886-f5386022f3ac");
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "isRetired" });
		}

		return isRetired;
	}

	@Override
	public boolean isSystemDefined() throws CLLException {
		try {
			// Same check as isRetired against a different fixed classification key, returned
			// directly with no local variable.
			return ((SyneNiaRegistryObject) registryObject)
					.isClassifiedWith("uddi:1c9851f4-06d8-11dd-9ad8-fc068bf7458f");

		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "isSystemDefined" });

		}
	}

	@Override
	public Collection<SyneNiaRegistryObjectType> getApplicableTypes() throws CLLException {
		// Stays null, not an empty collection, when the policy has no object types, so callers
		// must check for null.
		Collection<SyneNiaRegistryObjectType> csoTypes = null;

		try {
			Collection<Concept> objectTypes = this.policy.getObjectTypes();
			if (!RegistryUtil.isEmpty(objectTypes)) {
				csoTypes = new ArrayList<SyneNiaRegistryObjectType>();

				for (Concept objectType : objectTypes) {
					// Each concept's value, not its key, is looked up as a type in the type
					// manager and cast. This differs from getObjectTypes, which looks up by key id
					// through the object manager.
					csoTypes.add((SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType(
							objectType.getValue()));
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "ApplicableTypes" });
		}

		return csoTypes;
	}

	@Override
	public void delete() throws CLLException {
		// Deletion is done by the session's policy lifecycle manager, so the session must be the
		// implementation class or the cast fails.
		try {
			((SyneNiaSessionImpl) session).getPolicyLifeCycleManager().deletePolicy(
					this.policy);

		} catch (JAXRException | PolicyException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "delete" });
		}
	}

	@Override
	public void setApplicableTypes(Collection<SyneNiaRegistryObjectType> applicableTypes) throws CLLException {
		// Builds a full replacement list, so any type left out of the argument is dropped from the
		// policy. A null argument throws NullPointerException in the loop, not a CLLException.
		Collection<Concept> objectTypes = new ArrayList<Concept>();

		try {
			for (SyneNiaObjectType objectType : applicableTypes) {
				// Each type id is fetched from the business query manager and must resolve to a
				// Concept for the cast to succeed.
				objectTypes.add((Concept) ((SyneNiaSessionImpl) session).getBusinessQueryManager()
						.getRegistryObject(objectType.getId()));
			}

			this.policy.setObjectTypes(objectTypes);

		} catch (JAXRException | PolicyException e) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e,
					new Object[] { "ApplicableTypes" });
		}
	}

	@Override
	public Collection<CSOSearchCondition> getPolicyConstraints() throws CLLException {

		Collection<CSOSearchCondition> policyConditions = null;

		try {
			// Created before the early returns, so a policy with no applicable condition, or one
			// with no conditions, yields an empty list rather than null.
			policyConditions = new ArrayList<CSOSearchCondition>();

			PolicyCondition applicableCondition = this.policy.getApplicableCondition();

			if (applicableCondition == null) {
				return policyConditions;
			}
			List<Condition> conditions = applicableCondition.getConditions();

			if (RegistryUtil.isEmpty(conditions)) {
				return policyConditions;
			}

			for (Condition condition : conditions) {

				// Only Name, Description and Classification conditions are mapped; any other
				// element name is skipped. Example: stored conditions Name, Classification and
				// Priority give two search conditions. A null element name makes the switch throw
				// NullPointerException.
				switch (condition.getElementName()) {
				case "Name":
					policyConditions.add(getComparisionCondition(condition, "Name"));
					break;
				case "Description":
					policyConditions.add(getComparisionCondition(condition, "Description"));
					break;
				case "Classification":
					policyConditions.add(getClassificationCondition(condition));
					break;
				}
			}
		} catch (JAXRException | PolicyException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "getPolicyConstraints" });
		}
		return policyConditions;
	}

	@Override
	public void save() throws CLLException {

		try {

			// Verification runs before any change, so a policy that fails it is never saved and no
			// target-type association is added.
			if (!this.policy.verify()) {
				CLLMessage message = new CLLMessage("INMCLE0344", session.getOwnerLocale(), new Object[] {});
				throw new CLLException(message);
			}

			// The default target type is added before savePolicy, so the new association is stored
			// in the same save.
			if (this.policy.getPolicyType().equals(PolicyType.RUN_TIME)) {
				setDefaultTargetType();
			}

			((SyneNiaSessionImpl) session).getPolicyLifeCycleManager().savePolicy(this.policy);

		} catch (PolicyException | JAXRException e) {
			// The message receives the policy name and the underlying exception's message as its
			// two arguments.
			throw CLLException.createCLLException("INMCLE0052", session.getOwnerLocale(), e, new Object[] { getName(),
					e.getMessage() });
		}

	}

	/**
	 * Idempotent: the policy gains at most one association of this type to this target concept
	 * across repeated saves. It scans existing associations of the type and returns as soon as one
	 * points to the target key.
	 */
	private void setDefaultTargetType() throws JAXRException, CLLException {

		Collection<SyneNiaAssociation> associations = this.policy
				.getAssociations("uddi:b221c749-84a3-f4d8-a679-a2fadf6c45ff");

		// Nothing to add if an association to the default target type already exists
		if (!RegistryUtil.isEmpty(associations)) {
			for (SyneNiaAssociation association : associations) {
				if (association.getTargetObjectKey().getId()
						.equals("uddi:3fc777a2-f036-11dd-93a1-d0aa06abbfd0")) {
					return;
				}
			}
		}

		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
		BusinessLifeCycleManager lcm = ((SyneNiaSessionImpl) session).getBusinessLifeCycleManager();
		// Both concepts are fetched by fixed key; the target is requested with the type name
		// Concept, the association type without one.
		Concept assoTypeConcept = (Concept) bqm
				.getRegistryObject("uddi:b221c749-84a3-f4d8-a679-a2fadf6c45ff");

		Concept targetTypeConcept = (Concept) bqm.getRegistryObject(
				"uddi:3fc777a2-f036-11dd-93a1-d0aa06abbfd0", "Concept");

		// Under JAXR's createAssociation(target, type) the concept becomes the target and the
		// fetched concept the association type.
		SyneNiaAssociation association = (SyneNiaAssociation) lcm.createAssociation(
				targetTypeConcept, assoTypeConcept);

		InternationalString name = lcm.createInternationalString();

		// The association's name is taken from the target concept's value.
		name.setValue(targetTypeConcept.getValue());
		association.setName(name);

		policy.addAssociation(association);
	}

	/**
	 * Rebuilds a search condition from a stored Name or Description condition. The operator is
	 * matched by its name, and the stored value is cast to String as the single entry of the
	 * values list.
	 */
	private CSOSearchCondition getComparisionCondition(Condition condition, String attributeName) throws CLLException {
		CommonAttribute attribute = CommonAttributeImpl.getCommonAttribute(attributeName);

		CSOSearchCondition comparisionCondition = session.getSyneNiaObjectConditionManager().createCondition(
				"ComparisonCondition");

		comparisionCondition.setAttribute(attribute);
		comparisionCondition.setOperator(Operator.lookup(condition.getOperator().getName()));
		List<String> values = new ArrayList<String>();
		values.add((String) condition.getValue());

		comparisionCondition.setValues(values);

		return comparisionCondition;
	}

	/**
	 * Turns a stored Classification condition back into a one-value search condition, the value
	 * being the classification's concept or, if that is null, its scheme.
	 */
	private CSOSearchCondition getClassificationCondition(Condition condition) throws CLLException, JAXRException {

		CSOSearchCondition classificationCondition = session.getSyneNiaObjectConditionManager().createCondition(
				"ClassificationCondition");

		List<SyneNiaObject> classificationValues = new ArrayList<SyneNiaObject>();
		// The condition's value must be a Classification for these casts to succeed.
		Concept conceptObject = ((Classification) condition.getValue()).getConcept();

		if (conceptObject != null) {
			SyneNiaObject conceptValue = session.getSyneNiaObjectManager().getObject(
					((Classification) condition.getValue()).getConcept().getKey().getId());

			classificationValues.add(conceptValue);
			classificationCondition.setValues(classificationValues);
		} else {
			// Without a concept the classification is taken to be scheme-based; a null scheme as
			// well would throw NullPointerException here.
			SyneNiaObject schemeValue = session.getSyneNiaObjectManager().getObject(
					((Classification) condition.getValue()).getClassificationScheme().getKey().getId());

			classificationValues.add(schemeValue);
			classificationCondition.setValues(classificationValues);
		}

		return classificationCondition;
	}

	@Override
	public void setConditions(Collection<CSOSearchCondition> policyConstraints) throws CLLException {
		try {
			if (!RegistryUtil.isEmpty(policyConstraints)) {
				List<Condition> conditions = new ArrayList<Condition>();
				for (CSOSearchCondition searchCondition : policyConstraints) {
					if (searchCondition instanceof ComparisonCondition) {
						SyneNiaObjectAttribute attribute = searchCondition.getAttribute();
						// A comparison condition with no values is skipped without error.
						if (RegistryUtil.isEmpty(searchCondition.getValues())) {
							continue;
						}
						Condition condition = new Condition();

						// Only the name and description attributes are accepted, matched on the
						// full QName string; any other attribute aborts the whole call with
						// INMCLE0343 and leaves the policy unchanged.
						if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}name")) {
							condition.setElementName("Name");

						} else if (attribute.getQName().toString().equals("{http://namespaces.SyneNia.com/Schema/jaxr}description")) {
							condition.setElementName("Description");

						} else {
							CLLMessage message = new CLLMessage("INMCLE0343", session.getOwnerLocale(),
									new Object[] { attribute.getQName().toString() });
							throw new CLLException(message);
						}
						// The operator is mapped via its operator string, and only the first value
						// is kept even if several are given.
						condition.setOperator(ConditionOperator.getEnum(searchCondition.getOperator().getOperator()));
						condition.setValue(searchCondition.getValues().iterator().next());
						conditions.add(condition);

					} else if (searchCondition instanceof ClassificationCondition) {

						Condition classificationCond = new Condition();
						classificationCond.setElementName("Classification");

						// The first value must be a SyneNia registry object. A Concept yields a
						// classification by that concept; anything else is cast to
						// ClassificationScheme and classified by scheme, with its name and an
						// empty value.
						RegistryObject csobject = (RegistryObject) (((com.zallador.synenia.api.csom.SyneNiaRegistryObject) searchCondition
								.getValues().iterator().next()).getRegistryObject());

						if (csobject instanceof Concept) {
							Concept category = (Concept) csobject;
							Classification classification = ((SyneNiaSessionImpl) session)
									.getBusinessLifeCycleManager().createClassification(category);

							// Condition values are stored as Classification objects, which
							// getClassificationCondition reads back.
							classificationCond.setValue((Object) classification);
							conditions.add(classificationCond);
						} else {
							ClassificationScheme clsSchme = (ClassificationScheme) csobject;
							Classification classification = ((SyneNiaSessionImpl) session)
									.getBusinessLifeCycleManager().createClassification(clsSchme, clsSchme.getName(), "");
							classificationCond.setValue((Object) classification);
							conditions.add(classificationCond);
						}
					}

				}
				// Runs even if every input was skipped, so the policy then gets a condition with
				// an empty list. Search conditions of other classes are ignored.
				PolicyCondition policyCondition = ((SyneNiaSessionImpl) session).getPolicyLifeCycleManager()
						.createPolicyCondition(conditions);

				this.policy.setApplicableCondition(policyCondition);
			} else {
				PolicyCondition applicableCondition = this.policy.getApplicableCondition();
				if (applicableCondition != null) {
					applicableCondition.setConditions(new ArrayList<Condition>(2));
				}
			}
		} catch (JAXRException | PolicyException e) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "conditions" });
		}
	}

	public PolicyType getPolicyType() throws CLLException {
		try {
			// Maps the policy API's type to the client-side PolicyType by name.
			return PolicyType.lookup(this.policy.getPolicyType().getName());

		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "PolicyType" });
		}

	}

	public Collection<SyneNiaObject> getApplicableAssets() {// TODO:implement
																// this method
		return null;
	}

	@Override
	public void setPolicyActions(Collection<SyneNiaPolicyActionInstance> actionInstances)
			throws CLLException {
		// null leaves the actions unchanged, while an empty collection sets an empty list. Each
		// element must be a SyneNiaPolicyActionInstanceImpl.
		if (actionInstances != null) {
			List<PolicyActionInstance> policyActionInstances = new ArrayList<PolicyActionInstance>();
			for (SyneNiaPolicyActionInstance actionInstance : actionInstances) {
				policyActionInstances.add(((SyneNiaPolicyActionInstanceImpl) actionInstance)
						.getPolicyActionInstance());
			}
			try {
				policy.setActionInstances(policyActionInstances);
			} catch (JAXRException | PolicyException e) {
				throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "PolicyActions" });
			}
		}
	}

	/**
	 * Returns null, not an empty collection, when the policy has no action instances.
	 */
	public Collection<SyneNiaPolicyActionInstance> getPolicyActions() throws CLLException {
		Collection<SyneNiaPolicyActionInstance> cspas = null;
		List<PolicyActionInstance> actionInstances = null;
		try {
			actionInstances = policy.getActionInstances();

			if (!RegistryUtil.isEmpty(actionInstances)) {
				cspas = new ArrayList<SyneNiaPolicyActionInstance>();
				for (PolicyActionInstance policyActionInstance : actionInstances) {
					try {
						// Each instance is reloaded through the object manager by its key id
						// instead of being wrapped directly.
						cspas.add(session.getSyneNiaObjectManager().getPolicyActionInstance(
								policyActionInstance.getKey().getId()));
					} catch (JAXRException e) {
						throw CLLException.createCLLException("INMCLE0050", e, new Object[] { session.getOwnerLocale(),
								"PolicyActions" });
					}

				}
			}

		} catch (JAXRException | PolicyException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "PolicyActions" });
		}
		return cspas;
	}

	/**
	 * Builds a new message flow marked as runtime each time it is called and hands each action
	 * instance to every step whose isApplicable accepts the instance's template id. One instance
	 * can land in several steps or in none.
	 */
	public MessageFlow getMessageFlow() throws CLLException {
		MessageFlow messageFlow = new MessageFlowImpl(session);
		((MessageFlowImpl) messageFlow).setRuntimePolicy(true);
		Collection<SyneNiaPolicyActionInstance> actionInstances = getPolicyActions();

		// With no actions the flow's steps are returned without any instances.
		if (RegistryUtil.isEmpty(actionInstances)) {
			return messageFlow;
		}
		for (MessageFlowStep messageFlowStep : messageFlow.getMessageFlowSteps()) {
			for (SyneNiaPolicyActionInstance policyActionInstance : actionInstances) {
				if (messageFlowStep.isApplicable(policyActionInstance.getSyneNiaPolicyActionTemplate().getId())) {
					messageFlowStep.addPolicyActionInstance(policyActionInstance);
				}
			}
		}

		return messageFlow;
	}

	@Override
	public int hashCode() {
		// Uses only the registry object: the result is 31 + registryObject.hashCode(), or 31 when
		// it is null, matching the field equals compares.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((registryObject == null) ? 0 : registryObject.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Policy))
			return false;

		PolicyImpl other = (PolicyImpl) obj;

		// Two wrappers around the same registry object are equal whichever policy instance each
		// holds.
		if (registryObject == null) {
			if (other != null)
				return false;
		} else if (!registryObject.equals(other.registryObject))
			return false;
		return true;
	}

	@Override
	public Collection<Category> getEventTypes() throws CLLException {

		// Never null: an empty list is returned when the policy has no event types.
		Collection<Category> appliedEventTypes = new ArrayList<Category>();

		try {
			Collection<Concept> eventTypes = this.policy.getEventTypes();

			if (RegistryUtil.isNotEmpty(eventTypes)) {
				for (Concept eventTypeConcept : eventTypes) {

					SyneNiaObject object = session.getSyneNiaObjectManager().getObject(
							eventTypeConcept.getKey().getId());

					// Objects that do not resolve to a Category are dropped silently.
					if (object instanceof Category) {
						appliedEventTypes.add((Category) object);
					}

				}
			}

		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "EventTypes" });
		}

		return appliedEventTypes;
	}

	/**
	 * Replaces the event types wholesale with the categories' registry objects, each of which must
	 * be a Concept. A null argument throws NullPointerException outside the try, so it is not
	 * wrapped.
	 */
	public void setEventTypes(Collection<Category> eventTypes) throws CLLException {

		Collection<Concept> eventTypeConcepts = new ArrayList<Concept>();

		for (Category eventType : eventTypes) {
			Concept concept = (Concept) eventType.getRegistryObject();
			eventTypeConcepts.add(concept);
		}

		try {

			this.policy.setEventTypes(eventTypeConcepts);

		} catch (JAXRException | PolicyException e) {

			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "EventTypes" });
		}

	}

	public String getPriority() throws CLLException {

		int priority = 11;

		try {
			priority = this.policy.getPriority();

		} catch (JAXRException e) {

			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e, new Object[] { "Priority" });
		}
		// The int priority is returned as a decimal string, for example 5 becomes "5".
		return Integer.toString(priority);
	}

	public void setPriority(String priority) throws CLLException {

		try {
			// Integer.parseInt does not trim, so " 5" fails like "high"; both surface as
			// INMCLE0051 because NumberFormatException is caught with the registry exceptions.
			this.policy.setPriority(Integer.parseInt(priority));

		} catch (NumberFormatException | JAXRException | PolicyException e) {

			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e, new Object[] { "Priority" });
		}
	}
	
	/**
	 * Post- and pre-state methods differ only in the association type key; adding replaces earlier
	 * associations of that type.
	 */
	public void addAssociationsForPostStateChange(
			Collection<LCMState> lcmStates) throws CLLException {
		addAssociations(lcmStates, "uddi:7ee3c03f-fa8d-11dc-bd54-fc715ec22a24");
	}

	public void addAssociationsForPreStateChange(
			Collection<LCMState> lcmStates) throws CLLException {
		addAssociations(lcmStates, "uddi:7ee3c03f-fa8d-11dc-bd54-a1de63a8eaa9");
	}

	
	public Collection<LCMState> getAssociationsForPostStateChange()
			throws CLLException {
		return getAssociations("uddi:7ee3c03f-fa8d-11dc-bd54-fc715ec22a24");
	}

	
	public Collection<LCMState> getAssociationsForPreStateChange()
			throws CLLException {
		return getAssociations("uddi:7ee3c03f-fa8d-11dc-bd54-a1de63a8eaa9");
	}
	
	/**
	 * Resolves each association's target through the object manager by key id and casts it to
	 * LCMState. A target that is not a lifecycle state throws ClassCastException.
	 */
	private Collection<LCMState> getAssociations(String associationType)
			throws CLLException {
		Collection<LCMState> lcmStates = new ArrayList<LCMState>();
		try {
			Collection<SyneNiaAssociation> associations = policy
					.getAssociations(associationType);
			// Assumes the policy returns a non-null collection for the type; an empty one gives an
			// empty result.
			for (SyneNiaAssociation syneNiaAssociation : associations) {
				RegistryObject targetObj = syneNiaAssociation.getTargetObject();
				lcmStates.add((LCMState) session.getSyneNiaObjectManager()
						.getObject(targetObj.getKey().getId()));
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { session.getOwnerLocale(),
							"get state associations" });
		}
		return lcmStates;
	}

	/**
	 * Removes all associations of the given association type and then adds
	 * an association to each of the given lifecycle states.
	 * 
	 * @param lcmStates
	 * @param associationType
	 * @throws CLLException
	 */
	private void addAssociations(
			Collection<LCMState> lcmStates, String associationType) throws CLLException {
		// Both managers come from the session implementation, which the casts require.
		BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
		BusinessLifeCycleManager businessLifeCycleManager = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();

		// The iterator is taken before the try, so a null collection throws NullPointerException
		// unwrapped.
		Iterator<LCMState> iterator = lcmStates.iterator();
		try {
			Collection<SyneNiaAssociation> associations = policy
					.getAssociations(associationType);
			// Removal happens before anything is added, so an empty lcmStates clears every
			// association of this type.
			policy.getJAXRObject().removeAssociations(associations);
			associations = new ArrayList<SyneNiaAssociation>();
			while (iterator.hasNext()) {
				LCMState lcmState = iterator.next();
				// Every state must be an LCMStateImpl so its lifecycle state's concept can become
				// the association target.
				LCMStateImpl stateImpl = (LCMStateImpl) lcmState;
				LCState lcState = stateImpl.getLCState();
				Association association = businessLifeCycleManager.createAssociation(
						lcState.getStateConcept(), (Concept) businessQueryManager
								.getRegistryObject(associationType));
				associations.add((SyneNiaAssociation) association);
			}
			// The add call is skipped when no states were given.
			if (!associations.isEmpty()) {
				policy.getJAXRObject().addAssociations(associations);
			}
		} catch (JAXRException | LCMException e) {
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { session.getOwnerLocale(), "add state associations" });
		}
	}
	
	@Override
	public Collection<Category> getObjectTypes() throws CLLException {
		// Never null, and only objects that resolve to a Category are kept. The loop assumes the
		// policy returns a non-null collection.
		Collection<Category> appliedObjectTypes = new ArrayList<Category>();

		try {
			
			Collection<Concept> objectTypes = policy.getObjectTypes();

			for (Concept objectType : objectTypes) {
				SyneNiaObject object = session.getSyneNiaObjectManager().getObject(
						objectType.getKey().getId());

				if (object instanceof Category) {
					// For this one fixed key the returned category's name is set to Assets before
					// it is added.
					if ("uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb".equals(object.getId())){
						((Category) object).setName("Assets");
					}
					appliedObjectTypes.add((Category) object);
				}
			}

		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "ObjectTypes" });
		}

		return appliedObjectTypes;
	}

	/**
	 * Same replacement as setApplicableTypes, but each category's registry object is used directly
	 * as the Concept instead of being looked up by id.
	 */
	public void setObjectTypes(Collection<Category> applicableTypes) throws CLLException {
		Collection<Concept> objectTypes = new ArrayList<Concept>();

		try {
			for (Category objectType : applicableTypes) {
				Concept concept = (Concept) objectType.getRegistryObject();
				objectTypes.add(concept);
			}

			policy.setObjectTypes(objectTypes);

		} catch (JAXRException | PolicyException e) {
			throw CLLException.createCLLException("INMCLE0051", session.getOwnerLocale(), e,
					new Object[] { "setObjectTypes" });
		}

	}

	
}
