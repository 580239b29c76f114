/*
 * Holds one parameter value of an action instance in a registry object. Every value is kept as
 * text in the "value" slot, and the "valueType" slot marks when those texts are registry object
 * keys. The typed getters parse the first slot value back. The typed setters turn their argument
 * into text and pass it to setValue(String), which clears the marker; only the registry object
 * setters set it again afterwards. Type, array flag and template name come from the action
 * parameter reached through the first InstanceOf association, and child parameters hang off
 * HasChild associations, which are read again on each call.
 */
package com.zallador.synenia.policy.client;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyConstants;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.zallador.synenia.policy.model.ParameterTypeConstants;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * The value of an action parameter in an action instance: a registry entry of type
 * {http://namespaces.SyneNia.com/Schema}PolicyParameter with its values in the slot "value"
 * (dates as milliseconds, registry objects as keys), an InstanceOf association to its action
 * parameter and HasChild associations to its child parameters.
 */
public class PolicyParameterImpl extends PolicyRegistryObjectImpl implements PolicyParameter {

	/**
	 * Marker written to the "valueType" slot; isRoType compares against it, so getValues and
	 * getValueAsRegistryObject resolve the stored texts as keys only when it is present.
	 */
	private static final String REGISTRY_OBJECT = "RegistryObject";

	PolicyParameterImpl(Connection connection, SyneNiaRegistryObject ro) {
		super(connection, ro);
	}

	/** A new parameter of the action parameter, named like it, holding its default value. */
	static PolicyParameterImpl create(Connection connection, PolicyActionParameter actionParameter)
			throws JAXRException, PolicyException {
		PolicyActionParameterImpl of = (PolicyActionParameterImpl) actionParameter;
		PolicyParameterImpl parameter = new PolicyParameterImpl(connection,
				(SyneNiaRegistryObject) of.lcm().createObject(PolicyConstants.POLICY_PARAMETER_NS));
		// The name goes into a new international string built from the action parameter's
		// localized strings, not into the action parameter's own name object.
		parameter.ro.setName(of.copy(of.getName()));
		// getActionParameter, getType, isArray, getParameterTemplateName and validate all read
		// this InstanceOf link; without it they give null or false, or skip the required check.
		parameter.addTarget(INSTANCE_OF, of.getJAXRObject());
		// With a null default the value slot stays absent, so getValue returns null.
		if (of.getDefaultValue() != null) {
			parameter.setValue(of.getDefaultValue());
		}
		return parameter;
	}

	/** The parameters of this name (in the locale). */
	static List<PolicyParameter> named(List<PolicyParameter> parameters, String name, Locale locale) throws JAXRException {
		List<PolicyParameter> named = new ArrayList<PolicyParameter>();
		for (PolicyParameter parameter : parameters) {
			// name.equals is called, so a null name throws; a parameter whose text in that locale
			// is null simply does not match.
			if (name.equals(parameter.getName().getLocalStringValue(locale))) {
				named.add(parameter);
			}
		}
		return named;
	}

	public SyneNiaInternationalString getParameterTemplateName() throws JAXRException, PolicyException {
		PolicyActionParameter actionParameter = getActionParameter();
		return actionParameter == null ? null : actionParameter.getName();
	}

	public PolicyActionParameter getActionParameter() throws JAXRException, PolicyException {
		List<SyneNiaRegistryObject> targets = targets(INSTANCE_OF);
		// Only the first InstanceOf target counts, and each call builds a new wrapper over it.
		return targets.isEmpty() ? null : new PolicyActionParameterImpl(connection, targets.get(0));
	}

	public List<PolicyParameter> getChildParameters() throws JAXRException, PolicyException {
		List<PolicyParameter> children = new ArrayList<PolicyParameter>();
		for (SyneNiaRegistryObject target : targets(HAS_CHILD)) {
			children.add(new PolicyParameterImpl(connection, target));
		}
		return children;
	}

	public SyneNiaRegistryObject getValueAsRegistryObject() throws JAXRException, PolicyException {
		// Resolves the stored key only when the valueType marker is set; a plain string value
		// gives null even if its text is a key.
		return isRoType() && getValue() != null ? (SyneNiaRegistryObject) qm().getRegistryObject(getValue()) : null;
	}

	public String getValue() throws JAXRException, PolicyException {
		// Only the first value of a multi-valued slot is returned; null when the slot is absent.
		return slot("value");
	}

	public URL getValueAsURL() throws JAXRException, PolicyException {
		try {
			return getValue() == null ? null : new URL(getValue());
		} catch (MalformedURLException e) {
			throw new PolicyException(e);
		}
	}

	public boolean getValueAsBoolean() throws JAXRException, PolicyException {
		// Boolean.parseBoolean ignores case and gives false for null or any other text, so this
		// never throws; validate does the strict check.
		return Boolean.parseBoolean(getValue());
	}

	public Date getValueAsDate() throws JAXRException, PolicyException {
		try {
			// The text is read as milliseconds since the epoch, as setValue(Date) writes it;
			// "86400000" gives a Date one day after the epoch, while non-numeric text becomes a
			// PolicyException.
			return getValue() == null ? null : new Date(Long.parseLong(getValue()));
		} catch (NumberFormatException e) {
			throw new PolicyException(e);
		}
	}

	public double getValueAsNumber() throws JAXRException, PolicyException {
		try {
			// Unlike the URL and date getters, a missing value throws here:
			// Double.parseDouble(null) raises NullPointerException, which is wrapped like a parse
			// error.
			return Double.parseDouble(getValue());
		} catch (NumberFormatException | NullPointerException e) {
			throw new PolicyException(e);
		}
	}

	/** The values: registry objects for a registry object parameter, else strings. */
	public Collection getValues() throws JAXRException, PolicyException {
		List<Object> values = new ArrayList<Object>();
		for (String value : slotValues("value")) {
			// isRoType reads the same slot for each value, so either all values are resolved as
			// keys or none are.
			values.add(isRoType() ? qm().getRegistryObject(value) : value);
		}
		return values;
	}

	public void setValue(String value) throws JAXRException, PolicyException {
		setSlot("value", value);
		// Clearing the marker means every typed setter that passes through here stores a plain
		// value; a setter that needs the marker must set it after this call.
		setSlot("valueType", (String) null);
	}

	public void setValue(URL value) throws JAXRException, PolicyException {
		setValue(value == null ? null : value.toString());
	}

	public void setValue(boolean value) throws JAXRException, PolicyException {
		setValue(String.valueOf(value));
	}

	public void setValue(Date value) throws JAXRException, PolicyException {
		// Kept as milliseconds so getValueAsDate can read it back with Long.parseLong.
		setValue(value == null ? null : String.valueOf(value.getTime()));
	}

	public void setValue(double value) throws JAXRException, PolicyException {
		// String.valueOf writes 3 as "3.0", which Double.parseDouble reads back to the same
		// double.
		setValue(String.valueOf(value));
	}

	public void setValue(SyneNiaRegistryObject value) throws JAXRException, PolicyException {
		setValue(value == null ? null : value.getKey().getId());
		// Must come after the setValue call above, which has just cleared valueType.
		setSlot("valueType", value == null ? null : REGISTRY_OBJECT);
	}

	/** Registry objects are held by key, dates as milliseconds, anything else as its text. */
	public void setValues(Collection values) throws JAXRException, PolicyException {
		List<String> texts = new ArrayList<String>();
		// Starts true only for a non-empty collection and turns false at the first value that is
		// not a RegistryObject, so the marker is set only when every value is one; [ro, "x"]
		// stores ro's key and "x" with no marker.
		boolean objects = !values.isEmpty();
		for (Object value : values) {
			objects &= value instanceof RegistryObject;
			texts.add(value instanceof RegistryObject ? ((RegistryObject) value).getKey().getId()
					: value instanceof Date ? String.valueOf(((Date) value).getTime()) : String.valueOf(value));
		}
		// An empty collection removes the slot, since setSlot adds nothing for an empty list.
		setSlot("value", texts);
		setSlot("valueType", objects ? REGISTRY_OBJECT : null);
	}

	public String getType() throws JAXRException, PolicyException {
		PolicyActionParameter actionParameter = getActionParameter();
		return actionParameter == null ? null : actionParameter.getType();
	}

	public boolean isArray() throws JAXRException, PolicyException {
		PolicyActionParameter actionParameter = getActionParameter();
		return actionParameter != null && actionParameter.isArray();
	}

	public boolean isRoType() throws JAXRException, PolicyException {
		return REGISTRY_OBJECT.equals(slot("valueType"));
	}

	public PolicyParameter getParameter(String name) throws JAXRException, PolicyException {
		List<PolicyParameter> parameters = getParameters(name);
		return parameters.isEmpty() ? null : parameters.get(0);
	}

	public List<PolicyParameter> getParameters(String name) throws JAXRException, PolicyException {
		// Names are matched in the connection's error message locale, the same locale validate
		// uses for its messages.
		return named(getChildParameters(), name, getLoggedInUserLocale());
	}

	public void addParameter(PolicyParameter policyParameter) {
		try {
			addTarget(HAS_CHILD, policyParameter.getJAXRObject());
		} catch (JAXRException e) {
			// This overload declares no JAXRException, so the failure is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	public void addParameters(List<PolicyParameter> policyParameters) {
		for (PolicyParameter policyParameter : policyParameters) {
			addParameter(policyParameter);
		}
	}

	public PolicyParameter addParameter(PolicyActionParameter actionParameter, String value) throws JAXRException, PolicyException {
		// create may already have stored the action parameter's default; this value replaces it,
		// and a null value removes the slot.
		PolicyParameterImpl child = create(connection, actionParameter);
		child.setValue(value);
		addParameter(child);
		return child;
	}

	public PolicyParameter addParameter(PolicyActionParameter actionParameter, URL value) throws JAXRException, PolicyException {
		return addParameter(actionParameter, value == null ? null : value.toString());
	}

	public PolicyParameter addParameter(PolicyActionParameter actionParameter, boolean value) throws JAXRException, PolicyException {
		return addParameter(actionParameter, String.valueOf(value));
	}

	public PolicyParameter addParameter(PolicyActionParameter actionParameter, Date value) throws JAXRException, PolicyException {
		return addParameter(actionParameter, value == null ? null : String.valueOf(value.getTime()));
	}

	public PolicyParameter addParameter(PolicyActionParameter actionParameter, double value) throws JAXRException, PolicyException {
		return addParameter(actionParameter, String.valueOf(value));
	}

	public PolicyParameter addParameter(PolicyActionParameter actionParameter, SyneNiaRegistryObject value)
			throws JAXRException, PolicyException {
		PolicyParameterImpl child = create(connection, actionParameter);
		child.setValue(value);
		addParameter(child);
		return child;
	}

	public PolicyParameter addParameter(PolicyActionParameter actionParameter, Collection values) throws JAXRException, PolicyException {
		PolicyParameterImpl child = create(connection, actionParameter);
		child.setValues(values);
		addParameter(child);
		return child;
	}

	public void removeParameter(PolicyParameter policyParameter) throws JAXRException {
		// Drops every HasChild association whose target key equals the parameter's key; the child
		// object itself is not deleted by this call.
		removeTarget(HAS_CHILD, policyParameter.getJAXRObject());
	}

	public void removeParameterByName(String name) throws JAXRException, PolicyException {
		for (PolicyParameter parameter : getParameters(name)) {
			removeParameter(parameter);
		}
	}

	/**
	 * Refuses a required parameter without value or children, and a value that is no number,
	 * boolean, URL or date where the type asks for one.
	 */
	public void validate() throws JAXRException, PolicyException {
		PolicyActionParameter actionParameter = getActionParameter();
		String name = getName().getLocalStringValue(getLoggedInUserLocale());
		String value = getValue();
		// An empty string counts as no value.
		if (value == null || value.isEmpty()) {
			// Having child parameters is enough for a required parameter without a value.
			if (actionParameter != null && actionParameter.isRequired() && getChildParameters().isEmpty()) {
				throw new PolicyException("The required parameter " + name + " has no value");
			}
			return;
		}
		String type = getType();
		if (ParameterTypeConstants.NUMBER.equals(type)) {
			// The typed getters are called only for their exceptions: a value that does not parse
			// throws PolicyException from inside them.
			getValueAsNumber();
		} else if (ParameterTypeConstants.BOOLEAN.equals(type) && !value.matches("true|false")) {
			throw new PolicyException("The parameter " + name + " is no boolean: " + value);
		} else if (ParameterTypeConstants.URL.equals(type)) {
			getValueAsURL();
		} else if (ParameterTypeConstants.DATE.equals(type)) {
			getValueAsDate();
		}
	}

	void addParts(Collection<SyneNiaRegistryObject> parts) throws JAXRException, PolicyException {
		for (PolicyParameter child : getChildParameters()) {
			// Adds each child's whole tree, so getAllJAXRObjects covers nested descendants; the
			// InstanceOf target is not added.
			parts.addAll(((PolicyParameterImpl) child).getAllJAXRObjects());
		}
	}

	PolicyRegistryObjectImpl wrap(SyneNiaRegistryObject other) {
		// getAllObsoleteObjects uses this to view the saved copy as a parameter, so that its
		// children can be compared with the current ones.
		return new PolicyParameterImpl(connection, other);
	}
}
