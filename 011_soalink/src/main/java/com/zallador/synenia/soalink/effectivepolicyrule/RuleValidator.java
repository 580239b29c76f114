package com.zallador.synenia.soalink.effectivepolicyrule;

import com.zallador.synenia.soalink.effectivepolicyrule.model.ActionType;
import com.zallador.synenia.soalink.effectivepolicyrule.util.EffectivePolicyException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * This class is to validate the assertions in the effective policy for its
 * occurrence and dependency
 */
public class RuleValidator {
	/**
	 * Joins name and type into the same keys RuleDefinition builds.
	 */
	private static final String UNDERSCORE = "_";
	/**
	 * Compared case-sensitively with the occurence attribute of each rule action.
	 */
	private static final String ONCE = "once";
	RuleDefinition ruleDefinition;
	RuleInput ruleInput;

	/**
	 * Constructor of the validator.
	 * 
	 * @param ruleInput
	 *            input required for performing validation.
	 * @throws EffectivePolicyException
	 *             if there is error in loading the rule definition file.
	 * @see {@link RuleInput}
	 */
	public RuleValidator(RuleInput ruleInput) throws EffectivePolicyException {
		// Rules are loaded once per validator; a missing or unreadable Rules.xml makes
		// construction fail.
		this.ruleInput = ruleInput;
		ruleDefinition = new RuleDefinition();
		ruleDefinition.loadRuleDefinition();
	}

	/**
	 * This method validate the rule that satisfies occurrence and dependency
	 * 
	 * @throws EffectivePolicyException
	 *             thrown for occurence and dependency failures
	 */
	protected void validateEffectivePolicyRule()
			throws EffectivePolicyException {

		// Occurrence runs first, so its failure is reported even when dependencies also fail.
		validateOccurence();
		validateDependency();
	}

	/**
	 * This method is to checks the occurrence of action present in the rule xml
	 * 
	 * @throws EffectivePolicyException
	 */
	private void validateOccurence() throws EffectivePolicyException {
		HashMap<String, Integer> actionOccuranceMap = ruleInput
				.getActionOccurenceMap();
		// Walks every section, including wssecurity.
		for (List<ActionType> list : ruleDefinition.getRuleDefinitionElement()) {
			for (ActionType action : list) {
				checkOccurence(actionOccuranceMap, action);
			}
		}
		
	}

	/**
	 * This method is to check the condition as per the Rules.xml
	 * 
	 * @param actionOccuranceMap
	 *            Action Occurance Map from Configuration Map
	 * @param action
	 *            ActionType Object of ActionType of Rule
	 * @throws EffectivePolicyException
	 */

	private void checkOccurence(HashMap<String, Integer> actionOccuranceMap,
			ActionType action) throws EffectivePolicyException {
		// Looks up the bare name, without the "_type" suffix used by the dependency check.
		String assertionName = action.getName();
		if (assertionName != null
				&& actionOccuranceMap.containsKey(assertionName)) {
			// Occurence must be non-null for any action whose name is in the map.
			String occurence = action.getOccurence();

			if (occurence.equals(ONCE)) {
				// With "once", a count of 2 throws INMSOE0038 naming the assertion; 0 or 1 passes.
				if (actionOccuranceMap.get(assertionName).intValue() > 1) {
					EffectivePolicyException epe = new EffectivePolicyException();
					epe.setMessageKey("INMSOE0038");
					epe.setMessageParam(assertionName);
					throw epe;
				}
			}

		}

	}

	/**
	 * This method is to check the dependent assertions present in the rule xml
	 * 
	 * @throws EffectivePolicyException
	 */
	private void validateDependency() throws EffectivePolicyException {
		HashMap<String, Integer> actionOccuranceMap = ruleInput
				.getActionOccurenceMap();

		// The lists are filled across all actions before any throw, so one error names every miss.
		List<String> assertionAndList = new ArrayList<String>();
		List<String> assertionOrList = new ArrayList<String>();
		List<String> depAssertionList = new ArrayList<String>();

		for (List<ActionType> list : ruleDefinition.getRuleDefinitionElement()) {
			for (ActionType action : list) {

				checkAssertionList(actionOccuranceMap, action,
						assertionAndList, assertionOrList, depAssertionList);
			}
		}

		// AND misses are reported before OR misses.
		if (!assertionAndList.isEmpty()) {
			EffectivePolicyException epe = new EffectivePolicyException();
			epe.setMessageParam(assertionAndList.toString());
			throw epe;

		}

		// The OR check is per action. depAssertionList holds only the misses of used actions
		// that have no OR dependency satisfied.
		if (!depAssertionList.isEmpty()) {
			EffectivePolicyException epe = new EffectivePolicyException();
			epe.setMessageParam(depAssertionList.toString());
			throw epe;
		}

	}

	/**
	 * This method is to check dependent assertions of the assertion
	 * 
	 * @param actionOccuranceMap
	 *            Action Occurance Map from Configuration Map
	 * @param action
	 *            ActionType Object of ActionType of Rule
	 * @param assertionAndList
	 *            Mandatory Assertion List
	 * @param assertionOrList
	 *            Assertion List which satisfied OR dependency
	 * @throws EffectivePolicyException
	 */
	private void checkAssertionList(HashMap<String, Integer> actionOccuranceMap,
			ActionType action, List<String> assertionAndList,
			List<String> assertionOrList, List<String> depAssertionList)
			throws EffectivePolicyException {
		StringBuffer bufAssertionName = new StringBuffer();
		String assertionName = null;
		if (action.getName() != null) {
			bufAssertionName.append(action.getName());
		}
		if (action.getType() != null) {
			bufAssertionName.append(UNDERSCORE + action.getType());
		}

		if (bufAssertionName.length() != 0) {
			assertionName = bufAssertionName.toString();
		}

		// Dependency must be non-null for any action whose key is in the map. If both AND and OR
		// are set, only AND is checked.
		if (assertionName != null
				&& actionOccuranceMap.containsKey(assertionName)

		) {
			if (action.getDependency().getAnd() != null) {
				List<String> assertionDepLst = action.getDependency().getAnd()
						.getAssertionName();
				validateAndAssertionNames(actionOccuranceMap, assertionAndList,
						assertionName, assertionDepLst);
			} else if (action.getDependency().getOr() != null) {
				List<String> assertionDepLst = action.getDependency().getOr()
						.getAssertionName();
				validateOrAssertionNames(actionOccuranceMap, assertionOrList,
						assertionName, assertionDepLst, depAssertionList);
			}

		}

	}

	/**
	 * This method is to validate AND dependent assertion
	 * 
	 * @param actionOccuranceMap
	 *            Action Occurance Map from Configuration Map
	 * @param assertionAndList
	 *            Mandatory Assertion List
	 * @param assertionName
	 *            Name Assertion
	 * @param assertionDepLst
	 *            Dependent assertion List
	 */
	private void validateAndAssertionNames(
			HashMap<String, Integer> actionOccuranceMap,
			List<String> assertionAndList, String assertionName,
			List<String> assertionDepLst) {
		for (String asserDepName : assertionDepLst) {
			// Only a dependency present with count 0 is reported; one absent from the map is not.
			// The action itself must have a count above 0.
			if (actionOccuranceMap.containsKey(asserDepName)
					&& actionOccuranceMap.get(asserDepName).intValue() == 0
					&& actionOccuranceMap.get(assertionName).intValue() > 0) {
				assertionAndList.add(asserDepName);

			}
		}
	}

	/**
	 * This method is to validate OR dependent assertion
	 * 
	 * @param actionOccuranceMap
	 *            Action Occurance Map from Configuration Map
	 * @param assertionOrList
	 *            Assertion List which satisfied OR dependency
	 * @param assertionName
	 *            Name Assertion
	 * @param assertionDepLst
	 *            Dependent assertion List
	 */
	private void validateOrAssertionNames(
			HashMap<String, Integer> actionOccuranceMap,
			List<String> assertionOrList, String assertionName,
			List<String> assertionDepLst, List<String> depAssertionList) {
		int start = depAssertionList.size();
		for (String asserDepName : assertionDepLst) {
			// Misses recorded before the first satisfied dependency of this action are removed
			// from depAssertionList once that dependency is found.
			if (actionOccuranceMap.containsKey(asserDepName)
					&& actionOccuranceMap.get(asserDepName).intValue() > 0
					&& actionOccuranceMap.get(assertionName).intValue() > 0) {
				assertionOrList.add(asserDepName);
				depAssertionList.subList(start, depAssertionList.size()).clear();
				break;
			} else {
				// The assertionName key is present here, because checkAssertionList tested
				// containsKey before calling.
				if (actionOccuranceMap.get(assertionName).intValue() > 0) {
					depAssertionList.add(asserDepName);
				}
			}
		}
	}

}
