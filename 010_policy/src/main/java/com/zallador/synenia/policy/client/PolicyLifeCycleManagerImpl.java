/*
 * Creates, copies, saves and deletes policy objects over one JAXR connection. Creation builds
 * registry objects in memory through the business life cycle manager and wraps them; nothing is
 * written until a save. A version or copy starts from copyObject of the old object. A version also
 * gets one major version more and a SUPERSEDES association to the old object. The sub-objects are
 * then rebuilt as fresh copies, while the templates, rule and action parameters are shared with
 * the original. Saving deletes the objects gathered as obsolete, and deleting removes current and
 * obsolete objects, in both cases only those the registry still returns.
 */
package com.zallador.synenia.policy.client;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyConstants;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionCategory;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.api.PolicyCondition;
import com.zallador.synenia.policy.api.PolicyLifeCycleManager;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.zallador.synenia.policy.api.PolicyRegistryObject;
import com.zallador.synenia.policy.model.Condition;
import com.zallador.synenia.policy.model.EvaluationMode;
import com.zallador.synenia.policy.model.PolicyType;
import com.zallador.util.messages.ErrorMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Creates, versions, copies, saves and deletes the policy objects in the registry the connection
 * reaches. Saving a policy or template saves it with the objects it is made of and deletes those
 * it was made of when last saved and no longer is.
 */
public class PolicyLifeCycleManagerImpl implements PolicyLifeCycleManager {

	/**
	 * The one connection through which every wrapper and every life cycle manager lookup in this
	 * class is made.
	 */
	private final Connection connection;

	public PolicyLifeCycleManagerImpl(Connection connection) {
		this.connection = connection;
	}

	private SyneNiaLifeCycleManager lcm() throws JAXRException {
		// Fetched from the connection on every call; the cast assumes the registry service is a
		// SyneNiaRegistryService.
		return ((SyneNiaRegistryService) connection.getRegistryService()).getBusinessLifeCycleManager();
	}

	private SyneNiaRegistryObject create(String type, String name) throws JAXRException {
		// The object exists only in memory until saveObjects is called. Its name is set from the
		// given string.
		SyneNiaRegistryObject ro = (SyneNiaRegistryObject) lcm().createObject(type);
		ro.setName(lcm().createInternationalString(name));
		return ro;
	}

	public PolicyActionCategory createActionCategory(String name, PolicyType type) throws JAXRException, PolicyException {
		// The category concept is created under the action type concept of the policy type, found
		// through typeKey. The name serves as both its name and its value.
		RegistryObject typeConcept = lcm().getRegistryService().getBusinessQueryManager()
				.getRegistryObject(PolicyImpl.typeKey(type), "Concept");
		return new PolicyActionCategoryImpl(connection, (SyneNiaConcept) lcm().createConcept(typeConcept, name, name));
	}

	public void saveActionCategory(PolicyActionCategory category) throws JAXRException {
		// Saves only the category concept and not its templates.
		lcm().saveObjects(Collections.singletonList(category.getJAXRObject()));
	}

	/** A predefined category, or one that still holds action templates, is not deleted. */
	public void deleteActionCategory(PolicyActionCategory category) throws JAXRException, PolicyException {
		String name = category.getName().getLocalStringValue(category.getLoggedInUserLocale());
		// Both checks run before anything is deleted, with the predefined check first.
		if (category.isPredefined()) {
			throw new PolicyException("The predefined action category " + name + " cannot be deleted");
		}
		if (!category.getActionTemplates().isEmpty()) {
			throw new PolicyException("The action category " + name + " still holds action templates");
		}
		delete(Collections.<SyneNiaRegistryObject>singletonList(category.getJAXRObject()));
	}

	public PolicyActionTemplate createActionTemplate(PolicyActionCategory actionCategory, String actionType, String title,
			Concept serviceType) throws PolicyException, JAXRException {
		PolicyActionTemplateImpl template = new PolicyActionTemplateImpl(connection, create(PolicyConstants.POLICY_ACTION_NS, title));
		// An unknown action type throws here, before the template is linked to a category or given
		// an object type.
		template.setActionType(actionType);
		template.setUserDefined();
		if (actionCategory != null) {
			actionCategory.addActionTemplate(template);
		}
		if (serviceType != null) {
			// The service type goes through the object type scheme check, so a concept from
			// another scheme is rejected.
			template.addApplicableObjectType(serviceType);
		}
		return template;
	}

	/** A new template with the same name, classifications and (copied) parameters, one version up. */
	public PolicyActionTemplate createVersion(PolicyActionTemplate actionTemplate) throws JAXRException, PolicyException {
		PolicyActionTemplateImpl old = (PolicyActionTemplateImpl) actionTemplate;
		PolicyActionTemplateImpl version = new PolicyActionTemplateImpl(connection, nextVersion(old, true));
		for (PolicyActionParameter parameter : old.getActionParameters()) {
			// Parameters are copied deeply, so the new version owns its own parameter objects.
			version.addActionParameter(copyActionParameter((PolicyActionParameterImpl) parameter));
		}
		if (old.getRule() != null) {
			// The rule is not copied; the new version points to the same rule object as the old
			// one.
			version.addTarget(PolicyRegistryObjectImpl.USES, old.getRule());
		}
		return version;
	}

	private PolicyActionParameter copyActionParameter(PolicyActionParameterImpl parameter) throws JAXRException, PolicyException {
		// Copies the parameter and then its children recursively, so the whole parameter tree is
		// duplicated.
		PolicyActionParameterImpl copy = new PolicyActionParameterImpl(connection, parameter.copyObject());
		for (PolicyActionParameter child : parameter.getChildActionParameters()) {
			copy.addPolicyActionParameter(copyActionParameter((PolicyActionParameterImpl) child));
		}
		return copy;
	}

	public void saveActionTemplate(PolicyActionTemplate actionTemplate) throws JAXRException, PolicyException {
		save((PolicyRegistryObjectImpl) actionTemplate);
	}

	/** A template used by a policy's action instance is not deleted (INMPEE0136). */
	public void deleteActionTemplate(PolicyActionTemplate actionTemplate) throws JAXRException, PolicyException {
		Concept hasMember = ((PolicyActionTemplateImpl) actionTemplate).associationType(PolicyRegistryObjectImpl.HAS_MEMBER);
		// Finds every HAS_MEMBER association whose target is this template, which are exactly the
		// action instances that use it. Any such association blocks the deletion.
		Collection<?> uses = lcm().getRegistryService().getBusinessQueryManager()
				.findAssociations(null, null, actionTemplate.getKey().getId(), Collections.singletonList(hasMember)).getCollection();
		if (!uses.isEmpty()) {
			throw new PolicyException(new ErrorMessage(PolicyConstants.ERROR_KEY_POLICY_ACTION_IS_USED,
					new Object[] { actionTemplate.getName().getLocalStringValue(actionTemplate.getLoggedInUserLocale()) })
					.getMessage(actionTemplate.getLoggedInUserLocale()));
		}
		deleteAll((PolicyRegistryObjectImpl) actionTemplate);
	}

	public PolicyActionParameter createActionParameter(String parameterName, String dataType) throws JAXRException, PolicyException {
		PolicyActionParameterImpl parameter = new PolicyActionParameterImpl(connection,
				create(PolicyConstants.POLICY_ACTION_PARAMETER_NS, parameterName));
		// The data type is set right after creation, before the parameter is returned.
		parameter.setType(dataType);
		return parameter;
	}

	/** A new policy of the type, enabled (state Productive) or not (state New), sequential, not global. */
	public Policy createPolicy(PolicyType type, String name, String description, boolean isEnabled)
			throws JAXRException, PolicyException {
		SyneNiaRegistryObject ro = create(PolicyConstants.POLICY_NS, name);
		// The description is stored as an international string built from the given text.
		ro.setDescription(lcm().createInternationalString(description));
		PolicyImpl policy = new PolicyImpl(connection, ro);
		policy.setPolicyType(type);
		// The life cycle state is a classification: Productive when the policy is enabled and New
		// otherwise.
		policy.classify(isEnabled ? PolicyConstants.STATE_CONCEPT_KEY_POLICY_LCM_PRODUCTIVE
				: PolicyConstants.STATE_CONCEPT_KEY_POLICY_LCM_NEW);
		policy.setPriority(0);
		policy.setGlobal(false);
		policy.setEvaluationMode(EvaluationMode.SEQUENTIAL);
		policy.setUserDefined();
		return policy;
	}

	/** The next version: a copy in state New, one version up, that supersedes the policy. */
	public Policy createVersion(Policy policy) throws JAXRException, PolicyException {
		return copyPolicy((PolicyImpl) policy, true);
	}

	/** A copy in state New, version 1. */
	public Policy createCopy(Policy policy) throws JAXRException, PolicyException {
		return copyPolicy((PolicyImpl) policy, false);
	}

	private Policy copyPolicy(PolicyImpl old, boolean version) throws JAXRException, PolicyException {
		PolicyImpl copy = new PolicyImpl(connection, nextVersion(old, version));
		// The copied life cycle classifications are removed first, so the copy is in state New
		// whatever state the old policy was in.
		copy.removeAllClassifications(PolicyConstants.CLASSIFICATION_SCHEME_LCM_FOR_POLICY);
		copy.classify(PolicyConstants.STATE_CONCEPT_KEY_POLICY_LCM_NEW);
		for (PolicyActionInstance instance : old.getActionInstances()) {
			// Each instance is recreated as a new association to the same template. The instance
			// name is kept and the parameters are copied deeply.
			PolicyActionInstance instanceCopy = createActionInstance(instance.getActionTemplate());
			instanceCopy.setName(instance.getName());
			for (PolicyParameter parameter : instance.getParameters()) {
				instanceCopy.addParameter(copyParameter((PolicyParameterImpl) parameter));
			}
			copy.addActionInstance(instanceCopy);
		}
		PolicyCondition condition = old.getApplicableCondition();
		if (condition != null) {
			// The condition object is copied, so the two policies do not share a condition.
			copy.setApplicableCondition(new PolicyConditionImpl(connection, ((PolicyConditionImpl) condition).copyObject()));
		}
		return copy;
	}

	private PolicyParameter copyParameter(PolicyParameterImpl parameter) throws JAXRException, PolicyException {
		PolicyParameterImpl copy = new PolicyParameterImpl(connection, parameter.copyObject());
		if (parameter.getActionParameter() != null) {
			// The copy keeps its INSTANCE_OF link to the same action parameter of the template;
			// that action parameter is not copied.
			copy.addTarget(PolicyRegistryObjectImpl.INSTANCE_OF, parameter.getActionParameter().getJAXRObject());
		}
		for (PolicyParameter child : parameter.getChildParameters()) {
			copy.addParameter(copyParameter((PolicyParameterImpl) child));
		}
		return copy;
	}

	/** A copy of the object; a version is one major version up and supersedes it, a copy is version 1. */
	private SyneNiaRegistryObject nextVersion(PolicyRegistryObjectImpl old, boolean version) throws JAXRException {
		SyneNiaRegistryEntry copy = (SyneNiaRegistryEntry) old.copyObject();
		if (version) {
			// For example, a major version of 3 becomes 4 in the copy.
			copy.setMajorVersion(((SyneNiaRegistryEntry) old.getJAXRObject()).getMajorVersion() + 1);
			// The association from the copy to the old object marks the new version as superseding
			// it.
			copy.addAssociation(lcm().createAssociation(old.getJAXRObject(), old.associationType(PolicyRegistryObjectImpl.SUPERSEDES)));
		}
		return copy;
	}

	public void savePolicy(Policy policy) throws JAXRException, PolicyException {
		save((PolicyRegistryObjectImpl) policy);
	}

	/** Deletes the policy with its action instances, their parameters and its condition. */
	public void deletePolicy(Policy policy) throws JAXRException, PolicyException {
		deleteAll((PolicyRegistryObjectImpl) policy);
	}

	public void deletePolicyRegistryObjects(Collection<PolicyRegistryObject> registryObjects) throws JAXRException, PolicyException {
		for (PolicyRegistryObject registryObject : registryObjects) {
			// Each object is deleted separately together with its own parts.
			deleteAll((PolicyRegistryObjectImpl) registryObject);
		}
	}

	/** A new action instance of the template, named like it, in no policy yet. */
	public PolicyActionInstance createActionInstance(PolicyActionTemplate actionTemplate) throws JAXRException, PolicyException {
		PolicyActionTemplateImpl template = (PolicyActionTemplateImpl) actionTemplate;
		SyneNiaAssociation association = (SyneNiaAssociation) lcm().createAssociation(template.getJAXRObject(),
				template.associationType(PolicyRegistryObjectImpl.HAS_MEMBER));
		// The instance is named after a copy of the template's name.
		association.setName(template.copy(template.getName()));
		return new PolicyActionInstanceImpl(connection, association);
	}

	public PolicyParameter createPolicyParameter(PolicyActionParameter actionParameter) throws JAXRException, PolicyException {
		// The new parameter is built by PolicyParameterImpl.create from the given action
		// parameter.
		return PolicyParameterImpl.create(connection, actionParameter);
	}

	/** A condition joining the conditions with AND. */
	public PolicyCondition createPolicyCondition(List<Condition> conditions) throws JAXRException, PolicyException {
		PolicyConditionImpl condition = new PolicyConditionImpl(connection,
				(SyneNiaRegistryObject) lcm().createObject(PolicyConstants.POLICY_CONDITION_NS));
		condition.setUseAndOperator(true);
		// The conditions are written as numbered slots in list order.
		condition.setConditions(conditions);
		return condition;
	}

	private void save(PolicyRegistryObjectImpl object) throws JAXRException, PolicyException {
		// The obsolete objects are gathered before saveObjects and deleted only after it returns,
		// so a save that throws deletes nothing.
		Collection<SyneNiaRegistryObject> obsolete = object.getAllObsoleteObjects();
		lcm().saveObjects(object.getAllJAXRObjects());
		delete(obsolete);
	}

	/** Deletes the object with what it is made of, now and as last saved. */
	private void deleteAll(PolicyRegistryObjectImpl object) throws JAXRException, PolicyException {
		// The LinkedHashSet makes sure an object that is both current and obsolete is deleted only
		// once.
		Set<SyneNiaRegistryObject> all = new LinkedHashSet<SyneNiaRegistryObject>(object.getAllJAXRObjects());
		all.addAll(object.getAllObsoleteObjects());
		delete(all);
	}

	private void delete(Collection<SyneNiaRegistryObject> objects) throws JAXRException {
		List<Key> keys = new ArrayList<Key>();
		for (SyneNiaRegistryObject ro : objects) {
			// Only keys the registry still returns are deleted, so objects that were never saved
			// or are already gone are skipped. This costs one query per object.
			if (lcm().getRegistryService().getBusinessQueryManager().getRegistryObject(ro.getKey().getId()) != null) {
				keys.add(ro.getKey());
			}
		}
		// No delete call is made when none of the objects exists in the registry.
		if (!keys.isEmpty()) {
			lcm().deleteObjects(keys);
		}
	}
}
