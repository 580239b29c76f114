/*
 * Keeps every property of an action parameter in a slot of its registry object and reads it back
 * through the inherited slot, slotValues, setSlot and isTrue. Booleans are stored as
 * "true"/"false", and possible values are split into texts and concept keys. Child parameters are
 * the HAS_CHILD targets, wrapped by wrapAll and found by name through named. addParts collects the
 * registry objects of each child through getAllRegistryObjects.
 */
package com.zallador.synenia.policy.client;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

/**
 * The definition of a parameter of an action template: a registry entry of type
 * {http://namespaces.SyneNia.com/Schema}PolicyActionParameter with the slots type, defaultValue,
 * required, array, possibleValue (texts) and possibleValueConcept (concept keys), and HasChild
 * associations to its child parameters.
 */
public class PolicyActionParameterImpl extends PolicyRegistryObjectImpl implements PolicyActionParameter {

	PolicyActionParameterImpl(Connection connection, SyneNiaRegistryObject ro) {
		super(connection, ro);
	}

	public String getDefaultValue() throws JAXRException {
		return slot("defaultValue");
	}

	public void setDefaultValue(String defaultValue) throws JAXRException {
		setSlot("defaultValue", defaultValue);
	}

	public boolean isRequired() throws JAXRException {
		return isTrue("required");
	}

	public void setRequired(boolean isRequired) throws JAXRException {
		// Stored as the text "true" or "false", which isRequired reads back through isTrue.
		setSlot("required", String.valueOf(isRequired));
	}

	public boolean isArray() throws JAXRException {
		return isTrue("array");
	}

	public void setArray(boolean array) throws JAXRException {
		setSlot("array", String.valueOf(array));
	}

	/** The possible texts, then the possible concepts. */
	public Collection getPossibleValues() throws JAXRException {
		// A copy of the text values, with the concepts appended, so texts always come first.
		List<Object> values = new ArrayList<Object>(slotValues("possibleValue"));
		values.addAll(getPossibleValueConcepts());
		return values;
	}

	public Collection<Concept> getPossibleValueConcepts() throws JAXRException {
		List<Concept> concepts = new ArrayList<Concept>();
		for (String key : slotValues("possibleValueConcept")) {
			// Each stored key is resolved to a concept; keys that resolve to null are left out
			// without an error.
			Concept concept = concept(key);
			if (concept != null) {
				concepts.add(concept);
			}
		}
		return concepts;
	}

	/** Texts and concepts; a value of another kind is refused. */
	public void setPossibleValues(Collection possibleValues) throws JAXRException {
		List<String> texts = new ArrayList<String>();
		List<String> concepts = new ArrayList<String>();
		// Concept is tested first and String second; anything else, null included, throws before
		// either slot is written, so a refused call changes nothing.
		for (Object value : possibleValues) {
			if (value instanceof Concept) {
				concepts.add(((Concept) value).getKey().getId());
			} else if (value instanceof String) {
				texts.add((String) value);
			} else {
				throw new JAXRException("A possible value must be a String or a Concept: " + value);
			}
		}
		// Both slots are replaced, so an empty collection clears all possible values.
		setSlot("possibleValue", texts);
		setSlot("possibleValueConcept", concepts);
	}

	public String getType() throws JAXRException {
		return slot("type");
	}

	/**
	 * Package-private: the type can be set only from inside this package.
	 */
	void setType(String type) throws JAXRException {
		setSlot("type", type);
	}

	public List<PolicyActionParameter> getChildActionParameters() throws JAXRException, PolicyException {
		// The children are the HasChild targets, each in a new wrapper on the same connection.
		return wrapAll(connection, targets(HAS_CHILD));
	}

	public PolicyActionParameter getPolicyActionParameterByName(String name) throws JAXRException, PolicyException {
		return named(getChildActionParameters(), name);
	}

	public void setPolicyActionParameters(List<PolicyActionParameter> actionParameters) throws JAXRException {
		// All existing HasChild links are removed first, so an empty list leaves no children.
		ro.removeAssociations(associations(HAS_CHILD));
		for (PolicyActionParameter actionParameter : actionParameters) {
			addPolicyActionParameter(actionParameter);
		}
	}

	public void addPolicyActionParameter(PolicyActionParameter actionParameter) throws JAXRException {
		addTarget(HAS_CHILD, actionParameter.getJAXRObject());
	}

	public void removePolicyActionParameter(PolicyActionParameter actionParameter) throws JAXRException {
		removeTarget(HAS_CHILD, actionParameter.getJAXRObject());
	}

	public void removePolicyActionParameterByName(String actionParameterName) throws JAXRException, PolicyException {
		// An unknown name does nothing.
		PolicyActionParameter actionParameter = getPolicyActionParameterByName(actionParameterName);
		if (actionParameter != null) {
			removePolicyActionParameter(actionParameter);
		}
	}

	public boolean isSystem() throws JAXRException, PolicyException {
		// The parameter counts as system-defined when it is classified with
		// CONCEPT_SYSTEM_DEFINED.
		return ro.isClassifiedWith(CONCEPT_SYSTEM_DEFINED);
	}

	public Collection<SyneNiaRegistryObject> getAllRegistryObjects() throws JAXRException, PolicyException {
		return getAllJAXRObjects();
	}

	void addParts(Collection<SyneNiaRegistryObject> parts) throws JAXRException, PolicyException {
		// Adds each child's registry objects as its getAllRegistryObjects reports them.
		for (PolicyActionParameter child : getChildActionParameters()) {
			parts.addAll(child.getAllRegistryObjects());
		}
	}

	PolicyRegistryObjectImpl wrap(SyneNiaRegistryObject other) {
		return new PolicyActionParameterImpl(connection, other);
	}

	static List<PolicyActionParameter> wrapAll(Connection connection, List<SyneNiaRegistryObject> objects) {
		// A new list in the order of the given objects, so an empty input gives an empty list.
		List<PolicyActionParameter> parameters = new ArrayList<PolicyActionParameter>();
		for (SyneNiaRegistryObject object : objects) {
			parameters.add(new PolicyActionParameterImpl(connection, object));
		}
		return parameters;
	}

	/** The first of the parameters with this name (in the user's locale), or null. */
	static PolicyActionParameter named(List<PolicyActionParameter> parameters, String name) throws JAXRException {
		for (PolicyActionParameter parameter : parameters) {
			// Each parameter's name is read in that parameter's logged-in user locale, and the
			// first exact match is returned.
			if (name.equals(parameter.getName().getLocalStringValue(parameter.getLoggedInUserLocale()))) {
				return parameter;
			}
		}
		return null;
	}
}
