/*
 * Decides which policy action templates and action parameters are hidden for virtualization, using
 * fixed id tables filled once in the static block. The tables are a global set of action ids, a
 * global set of parameter ids, and maps from a provider type id to the action or parameter ids
 * hidden for that type. Every type-aware check first maps a virtual type to its native counterpart
 * through ServiceUtil, so one table entry serves both forms of a type. checkAndFilterParameter
 * walks a parameter tree and removes matching entries in place, while isApplicable separately
 * tests a parameter's type restrictions.
 */
package com.zallador.synenia.api.csom.runtime.impl.virtualization;

import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.JAXRException;

/**
 * Filter used to filter the actions and parameters which should not be used for virtualization. 
 */
public class SyneNiaPolicyActionTemplateFilter {
	/**
	 * List of action templates which should be filtered from showing up in
	 * processing step dialog and rpd.
	 */
	private static Set<String> actionFilterList = new HashSet<String>();
	/**
	 * List of action templates which should be filtered from showing up in
	 * processing step dialog and rpd for a provider type.
	 */
	private static Map<String, List<String>> typeSpecificActionFilterMap;
	/**
	 * List of parameters which should not be considered while including
	 * parameter sets
	 */
	private static Set<String> parameterFilterList;
	/**
	 * List of parameters which should be filtered for particular provider
	 * type.
	 */
	private static Map<String, List<String>> typeSpecificParameterFilterMap;

	static {

		// Action ids in this set are hidden for every type; only the one-argument canFilterAction
		// reads it.
		actionFilterList.add("uddi:6be379e6-dd9d-11e2-a7e5-e4872edaf820");
		actionFilterList.add("uddi:3919252e-25bd-11df-b8d7-fed298547826");
		actionFilterList.add("uddi:45fe4bb9-8b6b-4fd9-812b-965622d003eb");
		
		// Keys are native provider type ids, because lookups go through normalizeType first.
		typeSpecificActionFilterMap = new HashMap<String, List<String>>();

		List<String> soapServiceFilter = new ArrayList<String>();
		soapServiceFilter.add("uddi:db79850d-21dc-11df-bff8-996c403b476c");
		soapServiceFilter.add("uddi:3919252e-25bd-11df-b8d7-fed298547826");
		typeSpecificActionFilterMap.put("uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c", soapServiceFilter);

		List<String> restServiceFilter = new ArrayList<String>();
		restServiceFilter.add("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c");
		restServiceFilter.add("uddi:8d7557de-18b8-428d-b496-03226805abda");
		restServiceFilter.add("uddi:2f3a20f0-6328-4f8d-be8e-27c90dba711c");
		restServiceFilter.add("uddi:1bbbdcde-5a47-4f7c-b12c-d87a39a4008d");
		restServiceFilter.add("uddi:3cd4b1a0-f413-4f50-ac6c-851961f99635");
		restServiceFilter.add("uddi:6c457e67-f83e-11e2-afaa-985f39d0f7e9");
		restServiceFilter.add("uddi:999d8a60-3e9d-4a1f-8898-97bab92138ca");
		restServiceFilter.add("uddi:197d6462-e8fb-4c2b-8bce-b0413cf39c29");
		restServiceFilter.add("uddi:4d4fc3bf-715c-11e4-a571-b0c2cb57ff35");
		// The same list instance is stored under two keys, so a change made through either key
		// would show under both.
		typeSpecificActionFilterMap.put("uddi:4bfe8ff6-5748-11df-8f93-e10301966579", restServiceFilter);
		typeSpecificActionFilterMap.put("uddi:54907c75-1bad-11df-9255-da71f3be2ece", restServiceFilter);
		
		List<String> odataServiceFilter = new ArrayList<String>();
		odataServiceFilter.add("uddi:4d4fc3bf-715c-11e4-a571-b0c2cb57ff35");
		odataServiceFilter.add("uddi:197d6462-e8fb-4c2b-8bce-b0413cf39c29");
		odataServiceFilter.add("uddi:3919252e-25bd-11df-b8d7-fed298547826");
		odataServiceFilter.add("uddi:6fa53e73-8557-4958-9294-f2e58ff544f6");
		odataServiceFilter.add("uddi:074cd815-ace1-439d-9fca-06e1a68a16bc");
		odataServiceFilter.add("uddi:1ea25546-f673-4223-a7be-e910afa74cfa");
		odataServiceFilter.add("uddi:dfae27c0-56a9-42e5-8728-56f5293cd50d");
		odataServiceFilter.add("uddi:ff9dde45-efb0-48f2-ac65-46a765b55e25");
		odataServiceFilter.add("uddi:48263eb3-0eb9-4cdc-b753-3268ca3fce9f");
		odataServiceFilter.add("uddi:2e24d209-8a09-4d64-998c-eb551a7ba1c4");
		odataServiceFilter.add("uddi:46b5198f-e299-4bff-8e39-441277cf066f");
		odataServiceFilter.add("uddi:63294846-7adb-11e0-a3e8-a1564b839c91");
		odataServiceFilter.add("uddi:8d7557de-18b8-428d-b496-03226805abda");
		odataServiceFilter.add("uddi:2f3a20f0-6328-4f8d-be8e-27c90dba711c");
		odataServiceFilter.add("uddi:1bbbdcde-5a47-4f7c-b12c-d87a39a4008d");
		odataServiceFilter.add("uddi:bbfc2a0c-76c9-11e4-a054-b4f7b65e1783");
		odataServiceFilter.add("uddi:366f66ef-76ce-11e4-a07c-991aaa9fec35");
		odataServiceFilter.add("uddi:6c457e67-f83e-11e2-afaa-985f39d0f7e9");
		odataServiceFilter.add("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c");
		odataServiceFilter.add("uddi:6c374d97-f83e-11e2-afaa-dad3792b0a52");
		odataServiceFilter.add("uddi:ddadf49e-097d-11e3-9f5f-f366aec0f167");
		odataServiceFilter.add("uddi:21164600-ed72-11e4-a795-e18366c054fa");
		odataServiceFilter.add("uddi:3cd4b1a0-f413-4f50-ac6c-851961f99635");
		odataServiceFilter.add("uddi:999d8a60-3e9d-4a1f-8898-97bab92138ca");
		odataServiceFilter.add("uddi:119a439b-55cf-400b-abef-433c4f30b18b");
		odataServiceFilter.add("uddi:6b7715bd-ea59-401e-b49a-fe1beb6399a3");
		odataServiceFilter.add("uddi:4455986a-611e-11e5-b51f-b11544af6236");
		odataServiceFilter.add("uddi:5a72e899-89eb-11e5-b70d-ad0516287782");
		typeSpecificActionFilterMap.put("uddi:996f3d47-f328-11e4-80ed-a99250974dda", odataServiceFilter);

		// Types with no key here get no type-specific parameter filtering, so
		// canFilterParameter(type, id) returns false for them even when they have an action list.
		typeSpecificParameterFilterMap = new HashMap<String, List<String>>();

		List<String> serviceFilterParameters = new ArrayList<String>();
		serviceFilterParameters.add("uddi:f2f575be-4098-11df-a920-9d1ddcb1c212");
		serviceFilterParameters.add("uddi:8b408de6-409c-11df-8759-eaeae2cbcac7");
		typeSpecificParameterFilterMap.put("uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c", serviceFilterParameters);

		List<String> restFilterParameters = new ArrayList<String>();
		restFilterParameters.add("uddi:aa2621eb-7b0a-11e0-89f4-ad01606aa7b9");
		restFilterParameters.add("uddi:e099593a-ac47-11e0-b9c3-a7c8cdbb1c73");
		restFilterParameters.add("uddi:9cfa84a1-7ae0-11e0-ae52-b02545062c87");
		restFilterParameters.add("uddi:14b49530-ac48-11e0-bfa1-d9b35481e5f4");
		restFilterParameters.add("uddi:e2727268-6e6d-11e5-a2b5-b4c949f9e44a");
		restFilterParameters.add("uddi:e27335b8-6e6d-11e5-a2b5-80bd25e7b4a2");
		restFilterParameters.add("uddi:e2744728-6e6d-11e5-a2b5-fadba89f6ead");
		restFilterParameters.add("uddi:e2709da8-6e6d-11e5-a2b5-abfe48441d6e");
		restFilterParameters.add("uddi:1a69af97-4db2-11e6-87fd-c333bc747e88");
		restFilterParameters.add("uddi:f6687f81-4d9a-11e6-9f18-a573a8ee2df5");
		// As with the action map, both keys share one list instance.
		typeSpecificParameterFilterMap.put("uddi:4bfe8ff6-5748-11df-8f93-e10301966579", restFilterParameters);
		typeSpecificParameterFilterMap.put("uddi:54907c75-1bad-11df-9255-da71f3be2ece", restFilterParameters);
		
		// This set applies regardless of type, including when checkAndFilterParameter is given a
		// null type.
		parameterFilterList = new HashSet<String>();

		parameterFilterList.add("uddi:6c3e0457-f83e-11e2-afaa-a97cacae1f3d");
		parameterFilterList.add("uddi:6c41fbf7-f83e-11e2-afaa-f897bef80635");
		parameterFilterList.add("uddi:6c1594c7-f83e-11e2-afaa-fd27d8694d62");
		parameterFilterList.add("uddi:6c468fd7-f83e-11e2-afaa-edfbd019ca42");
		parameterFilterList.add("uddi:6c49eb37-f83e-11e2-afaa-b03dce5df8b3");
		parameterFilterList.add("uddi:6c38ad27-f83e-11e2-afaa-e30d775cef29");
		parameterFilterList.add("uddi:320b6884-4862-11e3-8a84-d1031f3e8d34");
		parameterFilterList.add("uddi:c6f96adb-ac4a-11e0-bc2d-e0ff1c1d680d");
		parameterFilterList.add("uddi:e2722448-6e6d-11e5-a2b5-a2e6c2225197");
		parameterFilterList.add("uddi:e2742018-6e6d-11e5-a2b5-80e06dca7c57");
		parameterFilterList.add("uddi:e099593a-ac47-11e0-b9c3-afd6064030ba");
		parameterFilterList.add("uddi:14b49530-ac48-11e0-bfa1-e1a3a94f9667");
		parameterFilterList.add("uddi:1e43e906-8958-11dd-978b-90f435f36c64");
		parameterFilterList.add("uddi:1ddd5f06-8958-11dd-978b-e006905da590");
		parameterFilterList.add("uddi:1e6c7fa6-8958-11dd-978b-8f4fb4f53cda");
		parameterFilterList.add("uddi:1e94ef36-8958-11dd-978b-e7bd709995b9");
		parameterFilterList.add("uddi:1db00d76-8958-11dd-978b-b99a6e07c5f2");
		parameterFilterList.add("uddi:d5424d21-4ba3-11e3-8ade-c95294ed126f");
		parameterFilterList.add("uddi:086e2ccf-21ec-11df-8fba-e47377839ec3");

	}

	/**
	 * Plain membership test on the global set; an id absent from it, including null, gives false.
	 */
	public boolean canFilterAction(String policyActionTemplateId) {
		return actionFilterList.contains(policyActionTemplateId);
	}

	/**
	 * For example, a type whose native counterpart is the key mapped to soapServiceFilter,
	 * combined with the first id in that list, gives true, while any type with no map entry gives
	 * false.
	 */
	public boolean canFilterAction(String type, String policyActionTemplateId) {
		boolean canFilterAction = false;
		// Replace a virtual object type with its native counterpart, if any.
		type = normalizeType(type);
		// The null check turns an unmapped type into false instead of a NullPointerException from
		// contains.
		if (typeSpecificActionFilterMap.get(type) != null) {
			canFilterAction = typeSpecificActionFilterMap.get(type).contains(policyActionTemplateId);
		}
		return canFilterAction;
	}

	/**
	 * Membership test on the global parameter set only; type-specific rules are not consulted.
	 */
	public boolean canFilterParameter(String parameterId) {
		return parameterFilterList.contains(parameterId);
	}

	/**
	 * Same lookup as the two-argument canFilterAction, but against typeSpecificParameterFilterMap.
	 * The local is named canFilterAction but holds the parameter result.
	 */
	public boolean canFilterParameter(String type, String policyActionParameterId) {
		boolean canFilterAction = false;
		// Replace a virtual object type with its native counterpart, if any.
		type = normalizeType(type);
		if (typeSpecificParameterFilterMap.get(type) != null) {
			canFilterAction = typeSpecificParameterFilterMap.get(type).contains(policyActionParameterId);
		}
		return canFilterAction;
	}

	/**
	 * Returns true when the parameter carries no restriction associations of the fixed association
	 * type, or when one of them targets the normalized type, and false otherwise.
	 */
	public boolean isApplicable(PolicyActionParameter actionParameter, String type) throws JAXRException {
		boolean isApplicable = false;
		// Replace a virtual object type with its native counterpart, if any.
		type = normalizeType(type);
		// The target of each association of this type names a type the parameter is limited to.
		Collection<SyneNiaAssociation> restrictedAssociations = actionParameter.getAssociations("uddi:750a686a-015f-11dd-9919-bdfe2f7c72a1");
		// If there is no restriction then return true
		if (restrictedAssociations.isEmpty()) {
			return true;
		}

		// If there are restrictions then the parameter applies only to the
		// restricted types.
		for (SyneNiaAssociation restrictedAssociation : restrictedAssociations) {
			// The comparison uses the normalized type, so a virtual type matches a restriction
			// written against its native type.
			if (restrictedAssociation.getTargetObjectKey().getId().equals(type)) {
				return true;
			}
		}
		// This is reached only when restrictions exist and none of them matches, so the value is
		// false.
		return isApplicable;
	}

	/**
	 * Prunes filtered parameters from the list in place, depth first. The list must support
	 * Iterator.remove, or the iterator throws UnsupportedOperationException.
	 */
	public void checkAndFilterParameter(String type, List<PolicyActionParameter> parameterList) throws JAXRException,
			PolicyException, CLLException {
		for (Iterator<PolicyActionParameter> iterator = parameterList.iterator(); iterator.hasNext();) {
			PolicyActionParameter actionParameter = iterator.next();
			// Children are filtered before their parent is checked. A kept parent therefore keeps
			// only its surviving children, and the children of a removed parent are still
			// processed first.
			if (!actionParameter.getChildActionParameters().isEmpty()) {
				checkAndFilterParameter(type, actionParameter.getChildActionParameters());
			}
			boolean isInFilterList = false;
			// A null type skips the type-specific lookup and normalization, leaving only the
			// global check.
			if (type != null) {
				isInFilterList = canFilterParameter(type, actionParameter.getKey().getId());
			}
			// With short-circuit evaluation, the global set is consulted only when the
			// type-specific check returned false.
			isInFilterList = isInFilterList || canFilterParameter(actionParameter.getKey().getId());
			if (isInFilterList) {
				// Removing through the iterator avoids the ConcurrentModificationException that
				// removing from the list during this loop would raise.
				iterator.remove();
			}
		}
	}

	/**
	 * Used by every type-aware check, so that virtual and native forms of a type resolve to the
	 * same table key.
	 */
	private String normalizeType(String type) {
		String normalizedType = ServiceUtil.getNativeCounterpart(type);
		// When ServiceUtil gives no counterpart (null), the input is returned unchanged, so a type
		// that is already native passes straight through.
		return normalizedType != null ? normalizedType : type;
	}
}
