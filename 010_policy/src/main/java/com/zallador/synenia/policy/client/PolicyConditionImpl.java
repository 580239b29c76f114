/*
 * Holds a list of Condition values as numbered slots condition.0, condition.1, … on one registry
 * object, plus the useAndOperator flag. Reading and removing start at index 0 and stop at the
 * first missing index, while addCondition appends at that first free index. setConditions removes
 * the run of slots and then appends each condition again, so the slots keep the list order. Each
 * slot stores five strings, with "" where a part is absent.
 */
package com.zallador.synenia.policy.client;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.api.PolicyCondition;
import com.zallador.synenia.policy.model.Condition;
import com.zallador.synenia.policy.model.ConditionOperator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;

/**
 * The applicable condition of a policy: a registry entry of type
 * {http://namespaces.SyneNia.com/Schema}PolicyCondition with the slot useAndOperator and one slot
 * condition.N per condition holding element name, operator, value, and for a classification the
 * concept key or the scheme key.
 */
public class PolicyConditionImpl extends PolicyRegistryObjectImpl implements PolicyCondition {

	PolicyConditionImpl(Connection connection, SyneNiaRegistryObject ro) {
		super(connection, ro);
	}

	public boolean usesAndOperator() throws JAXRException {
		return isTrue("useAndOperator");
	}

	public void setUseAndOperator(boolean useAndOperator) throws JAXRException {
		setSlot("useAndOperator", String.valueOf(useAndOperator));
	}

	public List<Condition> getConditions() throws JAXRException {
		List<Condition> conditions = new ArrayList<Condition>();
		// The scan stops at the first missing index, so any slot that comes after a gap is never
		// read.
		for (int i = 0; ro.getSlot(NS + "condition." + i) != null; i++) {
			List<String> v = slotValues("condition." + i);
			Condition condition = new Condition();
			condition.setElementName(v.get(0));
			// An empty operator string stands for a null operator, which mirrors how addCondition
			// stores it.
			condition.setOperator(v.get(1).isEmpty() ? null : ConditionOperator.getEnum(v.get(1)));
			// A concept key at index 3 takes precedence over a scheme key at index 4. With a
			// scheme key, the stored value at index 2 becomes the value of an external
			// classification in that scheme.
			if (!v.get(3).isEmpty()) {
				condition.setValue(lcm().createClassification(concept(v.get(3))));
			} else if (!v.get(4).isEmpty()) {
				ClassificationScheme scheme = (ClassificationScheme) qm().getRegistryObject(v.get(4), "ClassificationScheme");
				condition.setValue(lcm().createClassification(scheme, scheme.getName(), v.get(2)));
			} else {
				// Any other value comes back as the string it was stored as. For example, an
				// Integer 5 is written as "5" and read back as the String "5".
				condition.setValue(v.get(2));
			}
			conditions.add(condition);
		}
		return conditions;
	}

	public void addCondition(Condition condition) throws JAXRException {
		// Finds the first free index. With condition.0 and condition.1 present, i ends at 2.
		int i = 0;
		while (ro.getSlot(NS + "condition." + i) != null) {
			i++;
		}
		String operator = condition.getOperator() == null ? "" : condition.getOperator().getName();
		String value = "";
		String conceptKey = "";
		String schemeKey = "";
		if (condition.getValue() instanceof Classification) {
			Classification classification = (Classification) condition.getValue();
			// An external classification keeps its scheme key and value. An internal one keeps
			// only its concept key, and its value stays "".
			if (classification.isExternal()) {
				schemeKey = classification.getClassificationScheme().getKey().getId();
				value = classification.getValue() == null ? "" : classification.getValue();
			} else {
				conceptKey = classification.getConcept().getKey().getId();
			}
		} else if (condition.getValue() != null) {
			value = condition.getValue().toString();
		}
		setSlot("condition." + i, Arrays.asList(condition.getElementName(), operator, value, conceptKey, schemeKey));
	}

	public void setConditions(List<Condition> conditions) throws JAXRException {
		// Removal stops at the first missing index, just as reading does.
		for (int i = 0; ro.getSlot(NS + "condition." + i) != null; i++) {
			ro.removeSlot(NS + "condition." + i);
		}
		for (Condition condition : conditions) {
			addCondition(condition);
		}
	}

	/**
	 * A condition is made of no other registry objects.
	 */
	void addParts(Collection<SyneNiaRegistryObject> parts) {
	}

	PolicyRegistryObjectImpl wrap(SyneNiaRegistryObject other) {
		return new PolicyConditionImpl(connection, other);
	}
}
