/*
 * Builds the list of policy action templates that apply at design time to a chosen set of object
 * types and event types. getPolicyActionTemplates loads the query managers from the session and
 * the filter list into fields. It then walks every action category, skipping one fixed category
 * key and run-time categories, and passes each remaining category to
 * filterAssertionTemplatesByScope. That filter drops hidden templates, configured-out templates
 * and, for one template key, profile-permission templates. It keeps a template if
 * isValidAssertionTemplate matches it directly or isBaseActionApplicable matches it through an
 * inheriting virtual type's base type. The private helpers read the fields set at the start of
 * getPolicyActionTemplates, so they depend on that call having run first.
 */
package com.zallador.synenia.api.designtime.impl;

import com.synenia.jaxr.assettype.AssetTypeManager;
import com.synenia.jaxr.type.SyneNiaBaseTypeDescription;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.synenia.jaxr.type.SyneNiaVirtualTypeDescription;
import com.synenia.policy.PolicyUtil;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionCategory;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.policy.model.AssertionType;
import com.zallador.synenia.policy.model.PolicyType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.infomodel.Concept;

/**
 * Implementation class for the Policy AssertionType Template
 * 
 */
public class PolicyActionTemplateManager {

	/**
	 * The query managers come from casting this session to SyneNiaSessionImpl, so any other
	 * session implementation fails those casts with a ClassCastException.
	 */
	private SyneNiaSession session;
	private PolicyQueryManager policyQueryManager;
	private BusinessQueryManager businessQueryManager;
	private AssetTypeManager assetTypeManager;

	/**
	 * Template key ids read from CLLUtil on each getPolicyActionTemplates call; toBeSkipped reads
	 * this field, so it is only set once that call has run.
	 */
	private Collection<String> designTimePolicyActionIdsToFilter;

	/**
	 * Stores only the session; the other fields are filled by the public methods when they run.
	 */
	public PolicyActionTemplateManager(SyneNiaSession session) {
		this.session = session;
	}

	public Collection<PolicyActionTemplate> getPolicyActionTemplates(
			Collection<Concept> objectTypesAsConcepts,
			Collection<Concept> eventTypesAsConcept, PolicyType type)
			throws CLLException, JAXRException, PolicyException {
		Collection<PolicyActionTemplate> policyActionTemplates = new ArrayList<PolicyActionTemplate>();
		// Refreshed on every call so the helper methods below see this call's filter list and
		// query managers.
		designTimePolicyActionIdsToFilter = CLLUtil
				.getDesignTimePolicyActionIdsToFilter();
		policyQueryManager = ((SyneNiaSessionImpl) session)
				.getPolicyQueryManager();
		businessQueryManager = ((SyneNiaSessionImpl) session)
				.getBusinessQueryManager();
		// getAssetTypeManager builds the manager once from the session connection and reuses it on
		// later calls.
		assetTypeManager = getAssetTypeManager();
		Collection<PolicyActionCategory> actionCategories = policyQueryManager
				.getAllActionCategories();
		for (PolicyActionCategory policyActionCategory : actionCategories) {
			// A category is kept unless its key equals this fixed id or its type is RUN_TIME; a
			// design-time category with any other key passes.
			if (!"uddi:f45811a0-37ae-11dd-bba0-d1fcb1ae8aa6"
					.equals(policyActionCategory.getKey().getId())
					&& !policyActionCategory.getCategoryType().equals(
							PolicyType.RUN_TIME)) {
				// Each category adds zero or more templates, so the result follows category order
				// and then each category's template order.
				policyActionTemplates
						.addAll((Collection<? extends PolicyActionTemplate>) filterAssertionTemplatesByScope(
								policyActionCategory, objectTypesAsConcepts,
								eventTypesAsConcept));

			}
		}
		return policyActionTemplates;

	}

	/**
	 * Creates the AssetTypeManager on the session connection only when the field is null; later
	 * calls return the same instance.
	 */
	private AssetTypeManager getAssetTypeManager() throws CLLException {
		if (assetTypeManager == null) {
			assetTypeManager = new AssetTypeManager(session.getConnection());
		}
		return assetTypeManager;
	}

	private Collection<PolicyActionTemplate> filterAssertionTemplatesByScope(
			PolicyActionCategory policyActionCategory,
			Collection<Concept> objectTypes, Collection<Concept> eventTypes)
			throws JAXRException, PolicyException, CLLException {
		// Looked up once per category; when the selected event types contain it,
		// isBaseActionApplicable accepts only PROGRAMMATIC templates.
		Concept onTriggerEventType = (Concept) businessQueryManager
				.getRegistryObject(
						"uddi:2efa1698-7509-11dd-b203-f031e242da2e",
						LifeCycleManager.CONCEPT);

		boolean onTriggerPresent = eventTypes.contains(onTriggerEventType);
		Collection<PolicyActionTemplate> filterdAssertionTemplates = new ArrayList<PolicyActionTemplate>();
		Collection<PolicyActionTemplate> actionTemplates = policyActionCategory
				.getActionTemplates();
		if (RegistryUtil.isEmpty(actionTemplates)) {
			// Return empty list if no action templates are there
			return new ArrayList<PolicyActionTemplate>();
		}
		for (PolicyActionTemplate actionTemplate : actionTemplates) {
			if (actionTemplate.isHidden()) {
				// Ignore assertion templates with is_hidden flag set
				continue;
			} else if ("uddi:607a18d5-7218-11df-833c-f2ccaca5bf1a"
					.equals(actionTemplate.getKey().getId())) {
				// For this one template key, the template is dropped when more than one object
				// type is selected or the selection holds the fixed concept checked in
				// isProfilePermissionApplicable; otherwise it goes on to the normal checks.
				if (isProfilePermissionApplicable(objectTypes)) {
					continue;
				}
			}

			if (toBeSkipped(actionTemplate)) {
				// Ignore assertion templates configured to be filtered
				continue;
			}

			// A template survives if it matches directly or, failing that, through an inheriting
			// virtual type's base type; it is dropped only when both checks fail.
			if (!isValidAssertionTemplate(actionTemplate, objectTypes,
					eventTypes, onTriggerPresent)) {
				if (!isBaseActionApplicable(actionTemplate, objectTypes,
						eventTypes, onTriggerPresent)) {
					continue;
				}
			}

			filterdAssertionTemplates.add(actionTemplate);
		}
		return filterdAssertionTemplates;
	}

	/**
	 * True when the template's key id is in the filter list that getPolicyActionTemplates loaded
	 * for this run.
	 */
	private boolean toBeSkipped(PolicyActionTemplate actionTemplate)
			throws CLLException, JAXRException {
		return (designTimePolicyActionIdsToFilter.contains(actionTemplate
				.getKey().getId()));
	}

	/**
	 * Selecting two or more object types returns true whatever they are; a single selected type
	 * returns true only if it is the concept stored under this fixed key.
	 */
	private boolean isProfilePermissionApplicable(
			Collection<Concept> selectedObjectTypes) throws JAXRException {
		Concept assetTypeConcept = (Concept) businessQueryManager
				.getRegistryObject("uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb",
						LifeCycleManager.CONCEPT);

		return selectedObjectTypes.size() > 1
				|| (selectedObjectTypes.contains(assetTypeConcept));
	}

	private boolean isValidAssertionTemplate(
			PolicyActionTemplate actionTemplate,
			Collection<Concept> selectedObjTypes, Collection<Concept> eventTypes,
			boolean onTriggerPresent) throws JAXRException, PolicyException {
		
		Collection<Concept> applicableEventTypes = actionTemplate
				.getApplicableEventTypes();
		// containsAll on an empty event selection is true, so selecting no event types never
		// rejects a template here.
		boolean eventMatches = applicableEventTypes.containsAll(eventTypes);
			
		if (!eventMatches) {
			return false;
		}
		 		

		Collection<Concept> assertionObjTypes = actionTemplate
				.getApplicableObjectTypes();
		
		// Direct match: the template lists every selected object type, as with template {A, B} and
		// selection {A}.
		boolean templateHasAllSelected = assertionObjTypes
				.containsAll(selectedObjTypes);
		if (templateHasAllSelected) {
			return true;
		}
		
		boolean templateHasAssetType = false;
		boolean selectedHasAssetType = false;
		boolean selectedHasSubNodesOfAssetType = false;
		boolean selectedHasinHeritPolicy = true;

		List<Concept> remainingTemplateTypes = new ArrayList<Concept>();
		List<Concept> remainingSelectedTypes = new ArrayList<Concept>();

		// Sorts the template's types: null entries are skipped, the first fixed key accepts the
		// template at once, the second sets templateHasAssetType, and other types are kept aside.
		for (Concept concept : assertionObjTypes) {
			if (concept == null) {
				continue;
			} else if ("uddi:08933f6f-eab5-11dc-97f4-ee1ca4ecde30"
					.equals(concept.getKey().getId())) {
				return true;
			} else if ("uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb".equals(concept.getKey()
					.getId())) {
				templateHasAssetType = true;
				continue;
			} else {
				remainingTemplateTypes.add(concept);
			}
		}
		// Sorts the selection: the first fixed key rejects at once, the second sets
		// selectedHasAssetType, asset types and policy-inheriting virtual types set the sub-node
		// flag, and other types are kept for the final containment check.
		for (Concept concept : selectedObjTypes) {
			if (concept == null) {
				continue;
			} else if ("uddi:08933f6f-eab5-11dc-97f4-ee1ca4ecde30"
					.equals(concept.getKey().getId())) {
				return false;
			} else if ("uddi:0890ce6f-eab5-11dc-97f4-a62991caebeb".equals(concept.getKey()
					.getId())) {
				selectedHasAssetType = true;
				continue;
			}

			if (PolicyUtil.isAssetType(concept)) {
				selectedHasSubNodesOfAssetType = true;
			} else if (PolicyUtil.isVirutalType(concept)) {
				// The cast relies on a type that PolicyUtil reports as virtual resolving to a
				// SyneNiaVirtualTypeDescription.
				SyneNiaVirtualTypeDescription virtualTypeDescription = (SyneNiaVirtualTypeDescription) assetTypeManager
						.getAssetType(concept.getValue());
				// A single non-inheriting virtual type clears the sub-node flag for the whole
				// selection below, even when other selected types set it.
				if (!virtualTypeDescription.inheritsPolicies()) {
					selectedHasinHeritPolicy = false;
					continue;
				}
				selectedHasSubNodesOfAssetType = true;
			} else {
				remainingSelectedTypes.add(concept);
			}
		}
		// A selection holding the second fixed key itself can only match through the direct
		// containsAll check above.
		if (selectedHasAssetType) {
			return false;
		}
		if (!selectedHasinHeritPolicy) {
			selectedHasSubNodesOfAssetType = false;
		}
		// Example: template types {second fixed key, X} and selection {an asset type, X} set both
		// flags and leave {X} remaining, which the template contains, so the result is true.
		if ((selectedHasSubNodesOfAssetType && templateHasAssetType)) {
			return assertionObjTypes.containsAll(remainingSelectedTypes);
		}
		return false;

	}

	private boolean isBaseActionApplicable(
			PolicyActionTemplate actionTemplate,
			Collection<Concept> selectedObjectTypes,Collection<Concept> eventTypes, boolean onTriggerPresent)
			throws JAXRException, PolicyException {
		Collection<Concept> applicableObjectTypes = actionTemplate
				.getApplicableObjectTypes();
		
		// When the selected event types include the onTrigger concept, only PROGRAMMATIC templates
		// can pass this check.
		if (onTriggerPresent
				&& !AssertionType.PROGRAMMATIC.equals(actionTemplate
						.getActionType())) {
			return false;
		}
		
		Collection<Concept> applicableEventTypes = actionTemplate
				.getApplicableEventTypes();
		boolean eventMatches = applicableEventTypes.containsAll(eventTypes);
			
		if (!eventMatches) {
			return false;
		}
		
		// Returns true as soon as any selected type's inheriting virtual base matches any template
		// object type; an empty selection gives false.
		for (Concept selectedObjectType : selectedObjectTypes) {
			for (Concept applicableObjectType : applicableObjectTypes) {
				if (isApplicableToBaseType(applicableObjectType,
						selectedObjectType)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Resolves the selected concept's value through the AssetTypeManager and returns false when no
	 * type is found, the type is not virtual, or it does not inherit policies; otherwise it
	 * compares the key ids of the template type and the base-type concept.
	 */
	private boolean isApplicableToBaseType(Concept policyObjectType,
			Concept selectedObjType) throws JAXRException {
		SyneNiaTypeDescription typeDescription = assetTypeManager
				.getAssetType(selectedObjType.getValue());
		if (typeDescription == null) {
			return false;
		}
		if (!typeDescription.isVirtualType()) {
			return false;
		}
		SyneNiaVirtualTypeDescription virtualAssetType = (SyneNiaVirtualTypeDescription) typeDescription;
		if (!virtualAssetType.inheritsPolicies()) {
			return false;
		}
		SyneNiaBaseTypeDescription baseType = virtualAssetType
				.getBaseType();
		Concept baseTypeConcept = baseType.getConcept();

		return policyObjectType.getKey().getId()
				.equals(baseTypeConcept.getKey().getId());
	}

	/**
	 * Refreshes policyQueryManager from the session and returns whatever getPolicyAction yields
	 * for the id, without the filter or scope checks above.
	 */
	public PolicyActionTemplate getPolicyActionTemplate(String templateId)
			throws CLLException, PolicyException, JAXRException {

		PolicyActionTemplate policyActionTemplate = null;

		policyQueryManager = ((SyneNiaSessionImpl) session)
				.getPolicyQueryManager();
		policyActionTemplate = policyQueryManager
				.getPolicyAction(templateId);

		return policyActionTemplate;
	}

}
