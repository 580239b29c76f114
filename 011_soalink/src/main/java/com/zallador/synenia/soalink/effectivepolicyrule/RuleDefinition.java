/*
 * Loads the Rules.xml resource through JAXB and keeps its action lists, grouped by the rule
 * section they come from. loadRuleDefinition must run first: it opens the stream, loadJAXBRuleXML
 * unmarshals it, and initializeRuleList files each non-empty action list into its section store
 * and into the combined ruleDefinitionElement. The section getters flatten one section into a map
 * from assertion key to order value and pass it to sortActionList, which returns the same entries
 * ordered by ascending order. The combined list is what outside callers such as RuleValidator read
 * through getRuleDefinitionElement.
 */
package com.zallador.synenia.soalink.effectivepolicyrule;

import com.zallador.synenia.soalink.effectivepolicyrule.model.ActionType;
import com.zallador.synenia.soalink.effectivepolicyrule.model.DefinitionType;
import com.zallador.synenia.soalink.effectivepolicyrule.model.EffectivePolicy;
import com.zallador.synenia.soalink.effectivepolicyrule.model.EffectivePolicyRule;
import com.zallador.synenia.soalink.effectivepolicyrule.model.ObjectFactory;
import com.zallador.synenia.soalink.effectivepolicyrule.model.WSSecurityType;
import com.zallador.synenia.soalink.effectivepolicyrule.util.EffectivePolicyException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

public class RuleDefinition {
	private static final Logger logger_ = Logger
			.getLogger(RuleDefinition.class);
	/**
	 * Class.getResourceAsStream resolves this name relative to this class's package, since it has
	 * no leading slash.
	 */
	private static final String RULE_PATH = "Rules.xml";
	private static final String UNDERSCORE = "_";
	HashMap<String, Integer> ruleOccuranceMap = new HashMap<String, Integer>();

	/**
	 * Holds every non-empty action list from all sections, including the WS-Security actions,
	 * which the four section stores below never receive.
	 */
	private List<List<ActionType>> ruleDefinitionElement = new ArrayList<List<ActionType>>();

	private List<List<ActionType>> ruleDefinitionMonitorElement = new ArrayList<List<ActionType>>();

	private List<List<ActionType>> ruleDefinitionInSequenceElement = new ArrayList<List<ActionType>>();

	private List<List<ActionType>> ruleDefinitionOutSequenceElement = new ArrayList<List<ActionType>>();

	private List<List<ActionType>> ruleDefinitionFaultSequenceElement = new ArrayList<List<ActionType>>();

	/**
	 * This method is to load the rule xml
	 * 
	 */
	public void loadRuleDefinition() throws EffectivePolicyException {
		InputStream ruleFile = null;
		try {
			// The finally block closes the stream whether or not unmarshalling succeeds, and a
			// close failure is only logged, so it cannot replace an EffectivePolicyException
			// raised by the load.
			ruleFile = this.getClass().getResourceAsStream(RULE_PATH);
			loadJAXBRuleXML(ruleFile);
		} finally {
			try {
				if (ruleFile != null) {
					ruleFile.close();
				}
			} catch (IOException e) {
				logger_.error("The following exception during IOException close is ignored",
						e);
			}
		}

	}

	/**
	 * This method will get the Rules.xml in jaxb object format and initialize
	 * the rule list
	 * 
	 * @param is
	 *            input stream of the Rules.xml file
	 * @throws EffectivePolicyException
	 */
	private void loadJAXBRuleXML(InputStream is)
			throws EffectivePolicyException {

		if (logger_.isDebugEnabled()) {
			logger_.debug("loadJAXBRuleXML(InputStream strfile)");
		}
		try {
			// A new JAXBContext is built on every load, and any JAXBException from building it or
			// from unmarshalling is wrapped in EffectivePolicyException.
			JAXBContext jc = JAXBContext.newInstance(ObjectFactory.class);
			Unmarshaller u = jc.createUnmarshaller();
			EffectivePolicy effectivePolicy = (EffectivePolicy) u
					.unmarshal(is);
			EffectivePolicyRule rule = effectivePolicy
					.getRule();
			WSSecurityType wssecurity = rule.getWssecurity();
			DefinitionType definition = rule.getDefinition();
			this.initializeRuleList(definition, wssecurity);

		} catch (JAXBException e) {
			throw new EffectivePolicyException(e);
		}

	}

	/**
	 * This method is to get the Action
	 * 
	 * @param definition
	 *            the DefinitionType in jaxb format
	 */
	private void initializeRuleList(DefinitionType definition,
			WSSecurityType wssecurity) {
		if (logger_.isDebugEnabled()) {
			logger_.debug("initializeRuleList(DefinitionType definition)");
		}

		// The stores are appended to and never cleared, so a second load on the same instance adds
		// each section again.
		List<ActionType> wssecActions = wssecurity.getAction();
		if (!wssecActions.isEmpty()) {
			this.setRuleDefinitionElement(wssecActions);
		}

		// Each non-empty section list goes into its own section store and into the combined store,
		// and empty ones are skipped, so no store ever holds an empty list.
		List<ActionType> action = definition.getMonitorPolicies().getAction();

		if (!action.isEmpty()) {
			this.ruleDefinitionMonitorElement.add(action);
			setRuleDefinitionElement(action);
		}

		List<ActionType> inSequenceActions = definition.getInSequence()
				.getAction();

		if (!inSequenceActions.isEmpty()) {
			this.ruleDefinitionInSequenceElement.add(inSequenceActions);
			setRuleDefinitionElement(inSequenceActions);
		}

		List<ActionType> outSequenceActions = definition.getOutSequence()
				.getAction();

		if (!outSequenceActions.isEmpty()) {
			this.ruleDefinitionOutSequenceElement.add(outSequenceActions);
			setRuleDefinitionElement(outSequenceActions);
		}

		// Only the fault-criteria-any branch of the fault sequence is read into the rule lists.
		List<ActionType> faultSequenceActions = definition.getFaultSequence()
				.getFaultCriteriaAny().getAction();

		if (!faultSequenceActions.isEmpty()) {
			this.ruleDefinitionFaultSequenceElement.add(faultSequenceActions);
			setRuleDefinitionElement(faultSequenceActions);
		}
	}

	/**
	 * Each section getter rebuilds and sorts a fresh map on every call, so changing the returned
	 * map does not touch the stored lists.
	 */
	protected HashMap<String, Integer> getRuleDefinitionMonitorElement() {
		return getSortedActionList(ruleDefinitionMonitorElement);
	}

	protected HashMap<String, Integer> getRuleDefinitionInSequenceElement() {
		return getSortedActionList(ruleDefinitionInSequenceElement);
	}

	protected HashMap<String, Integer> getRuleDefinitionOutSequenceElement() {
		return getSortedActionList(ruleDefinitionOutSequenceElement);
	}

	protected HashMap<String, Integer> getRuleDefinitionFaultSequenceElement() {
		return getSortedActionList(ruleDefinitionFaultSequenceElement);
	}

	/**
	 * This method is to get the Action Map with respect to order
	 * 
	 * @param actionList
	 *            actionList of rule
	 * @return Map of Action with respect to order
	 */
	private HashMap<String, Integer> getSortedActionList(
			List<List<ActionType>> actionList) {
		if (logger_.isDebugEnabled()) {
			logger_.debug("getSortedActionList(List<List<ActionType>> actionList)");
		}
		HashMap<String, Integer> actionOrderMap = new HashMap<String, Integer>();
		String assertionName = null;
		for (List<ActionType> list : actionList) {
			for (ActionType actionType : list) {
				// The key is the name, with an underscore and the type appended when a type is
				// set: name Log and type audit give Log_audit, and name Log with no type gives
				// Log. RuleValidator builds its dependency keys the same way.
				StringBuffer bufAssertionName = new StringBuffer();
				if (actionType.getName() != null) {
					bufAssertionName.append(actionType.getName());
				}
				if (actionType.getType() != null) {
					bufAssertionName.append(UNDERSCORE + actionType.getType());
				}

				if (bufAssertionName.length() != 0) {
					assertionName = bufAssertionName.toString();
				}

				// When a key repeats, only the order of the last action seen is kept, because put
				// replaces the earlier value.
				actionOrderMap.put(assertionName, actionType.getOrder()
						.intValue());

			}
		}
		return sortActionList(actionOrderMap);
	}

	/**
	 * This method is to return Sorted Action List
	 * 
	 * @param ruleDefinitionMap
	 *            Action Map of rule xml
	 * @return Sorted Action List
	 */
	private HashMap<String, Integer> sortActionList(
			HashMap<String, Integer> ruleDefinitionMap) {
		if (logger_.isDebugEnabled()) {
			logger_.debug("sortActionList(HashMap<String, Integer> ruleDefinitionMap)");
		}
		Map<String, Integer> ruleDefinitionCopy = new HashMap<String, Integer>();
		// The map is declared as HashMap but built as a LinkedHashMap, so iterating it follows
		// insertion, which here is ascending order value.
		HashMap<String, Integer> actionSortedMap = new LinkedHashMap<String, Integer>();
		Set<Map.Entry<String, Integer>> entrySet = ruleDefinitionMap.entrySet();

		for (Map.Entry<String, Integer> entry : entrySet) {
			ruleDefinitionCopy.put(entry.getKey(), entry.getValue());
		}

		List<String> actionKeys = new ArrayList<String>(ruleDefinitionCopy.keySet());
		List<Integer> orderValues = new ArrayList<Integer>(ruleDefinitionCopy.values());
		// The TreeSet sorts the distinct orders ascending. Every key with a given order is added,
		// so {a=2, b=1, c=2} yields three entries.
		TreeSet<Integer> sortedSet = new TreeSet<Integer>(orderValues);
		Object[] orderArray = sortedSet.toArray();
		int size = orderArray.length;
		// For each distinct order from smallest up, every entry is scanned and each key with that
		// order is inserted, so {x=3, y=1} yields y=1 and then x=3.
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < orderValues.size(); j++) {
				if (orderValues.get(j).equals(orderArray[i])) {
					actionSortedMap.put(actionKeys.get(j),
							(Integer) orderArray[i]);
				}
			}
		}

		return actionSortedMap;
	}

	public List<List<ActionType>> getRuleDefinitionElement() {
		return ruleDefinitionElement;
	}

	/**
	 * Despite the name, this appends the list to the combined store rather than replacing it.
	 */
	public void setRuleDefinitionElement(List<ActionType> actionDefinition) {
		ruleDefinitionElement.add(actionDefinition);
	}

}
