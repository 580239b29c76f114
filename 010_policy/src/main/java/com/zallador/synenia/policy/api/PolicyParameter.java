package com.zallador.synenia.policy.api;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyException;

import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.xml.registry.JAXRException;

/**
 * The definition of a parameter used by a policy. A parameter maps to a
 * <code>PolicyActionParameter</code> and may have child parameters.
 */
public interface PolicyParameter extends PolicyRegistryObject {
	/**
	 * Get the name of the underlying parameter template.
	 * 
	 * @return Parameter template name.
	 */
	public SyneNiaInternationalString getParameterTemplateName() throws JAXRException, PolicyException;

	/**
	 * Get the action parameter associated with the instance parameter definition.
	 * 
	 * @return Action parameter object.
	 */
	public PolicyActionParameter getActionParameter() throws JAXRException, PolicyException;

	/**
	 * Get the child parameters.
	 * 
	 * @return List of child parameters.
	 */
	public List<PolicyParameter> getChildParameters() throws JAXRException, PolicyException;

	/**
	 * Get parameter as a RegistryObject.
	 * 
	 * @return Object corresponding to the parameter's value.
	 */
	public SyneNiaRegistryObject getValueAsRegistryObject() throws JAXRException, PolicyException;

	/**
	 * Get parameter as a string.
	 * 
	 * @return Value of the parameter as a String.
	 */
	public String getValue() throws JAXRException, PolicyException;

	/**
	 * Get parameter as a uri.
	 * 
	 * @return Value of the parameter as a URL.
	 */
	public URL getValueAsURL() throws JAXRException, PolicyException;

	/**
	 * Get parameter as a boolean.
	 * 
	 * @return Value of the parameter as a boolean.
	 */
	public boolean getValueAsBoolean() throws JAXRException, PolicyException;

	/**
	 * Get parameter as a date.
	 * 
	 * @return Value of the parameter as a Date.
	 */
	public Date getValueAsDate() throws JAXRException, PolicyException;

	/**
	 * Get parameter as a number.
	 * 
	 * @return Value of the parameter as a number.
	 */
	public double getValueAsNumber() throws JAXRException, PolicyException;

	/**
	 * Get parameter as a collection of objects.
	 * 
	 * @return Values as a collection.
	 */
	public Collection getValues() throws JAXRException, PolicyException;

	/**
	 * Set parameter as a string.
	 * 
	 * @param value
	 *            Value to store in the parameter.
	 */
	public void setValue(String value) throws JAXRException, PolicyException;

	/**
	 * Set parameter as a URI.
	 * 
	 * @param value
	 *            Value to store in the parameter.
	 */
	public void setValue(URL value) throws JAXRException, PolicyException;

	/**
	 * Set parameter as a boolean.
	 * 
	 * @param value
	 *            Value to store in the parameter.
	 */
	public void setValue(boolean value) throws JAXRException, PolicyException;

	/**
	 * Set parameter as a date.
	 * 
	 * @param value
	 *            Value to store in the parameter.
	 */
	public void setValue(Date value) throws JAXRException, PolicyException;

	/**
	 * Set parameter as a number.
	 * 
	 * @param value
	 *            Value to store in the parameter.
	 */
	public void setValue(double value) throws JAXRException, PolicyException;

	/**
	 * Set parameter as a RegistryObjcet.
	 * 
	 * @param value
	 *            Value to store in the parameter.
	 */
	public void setValue(SyneNiaRegistryObject value) throws JAXRException, PolicyException;

	/**
	 * Set parameter using a collection of values.
	 * 
	 * @param values
	 *            A collection of values as objects.
	 */
	public void setValues(Collection values) throws JAXRException, PolicyException;

	/**
	 * Get the data type of the parameter.
	 * 
	 * @return Data type of the parameter.
	 */
	public String getType() throws JAXRException, PolicyException;

	/**
	 * Is this parameter an array of values?
	 * 
	 * @return TRUE if the parameter's value is multi-valued.
	 */
	public boolean isArray() throws JAXRException, PolicyException;

	/**
	 * Does the parameter belong to an object type?
	 * 
	 * @return TRUE if this policy parameter is an object type.
	 */
	public boolean isRoType() throws JAXRException, PolicyException;

	/**
	 * Get a child parameter by name.
	 * 
	 * @param name
	 *            Name of parameter to get.
	 * @return Parameter object.
	 */
	public PolicyParameter getParameter(String name) throws JAXRException, PolicyException;

	/**
	 * Get a list of parameters.
	 * 
	 * @param name
	 *            Name of parameter to get.
	 * @return List of parameter objects.
	 */
	public List<PolicyParameter> getParameters(String name) throws JAXRException, PolicyException;

	/**
	 * Add a parameter to the collection of parameters.
	 * 
	 * @param policyParameter
	 *            Parameter to add to the structure.
	 */
	public void addParameter(PolicyParameter policyParameter);

	/**
	 * Add a list parameters to the collection of parameters.
	 * 
	 * @param policyParameters
	 *            Parameters to add to the structure.
	 */
	public void addParameters(List<PolicyParameter> policyParameters);

	/**
	 * Add a string parameter to the collection of parameters.
	 * 
	 * @param actionParameter
	 *            Action definition of the parameter.
	 * @param value
	 *            Parameter's value.
	 * @return New parameter value.
	 */
	public PolicyParameter addParameter(PolicyActionParameter actionParameter, String value) throws JAXRException, PolicyException;

	/**
	 * Add a URL parameter to the collection of parameters.
	 * 
	 * @param actionParameter
	 *            Action definition of the parameter.
	 * @param value
	 *            Parameter's value.
	 * @return New parameter value.
	 */
	public PolicyParameter addParameter(PolicyActionParameter actionParameter, URL value) throws JAXRException, PolicyException;

	/**
	 * Add a boolean parameter to the collection of parameters.
	 * 
	 * @param actionParameter
	 *            Action definition of the parameter.
	 * @param value
	 *            Parameter's value.
	 * @return New parameter value.
	 */
	public PolicyParameter addParameter(PolicyActionParameter actionParameter, boolean value) throws JAXRException, PolicyException;

	/**
	 * Add a date parameter to the collection of parameters.
	 * 
	 * @param actionParameter
	 *            Action definition of the parameter.
	 * @param value
	 *            Parameter's value.
	 * @return New parameter value.
	 */
	public PolicyParameter addParameter(PolicyActionParameter actionParameter, Date value) throws JAXRException, PolicyException;

	/**
	 * Add a number parameter to the collection of parameters.
	 * 
	 * @param actionParameter
	 *            Action definition of the parameter.
	 * @param value
	 *            Parameter's value.
	 * @return New parameter value.
	 */
	public PolicyParameter addParameter(PolicyActionParameter actionParameter, double value) throws JAXRException, PolicyException;

	/**
	 * Add a RegistryObjcet parameter to the collection of parameters.
	 * 
	 * @param actionParameter
	 *            Action definition of the parameter.
	 * @param value
	 *            Parameter's value.
	 * @return New parameter value.
	 */
	public PolicyParameter addParameter(PolicyActionParameter actionParameter, SyneNiaRegistryObject value) throws JAXRException, PolicyException;

	/**
	 * Add a parameter holding a collection of values to the collection of
	 * parameters.
	 * 
	 * @param actionParameter
	 *            Action definition of the parameters.
	 * @param values
	 *            A collection of values as objects.
	 * @return New parameter value.
	 */
	public PolicyParameter addParameter(PolicyActionParameter actionParameter, Collection values) throws JAXRException, PolicyException;

	/**
	 * Remove a parameter from the collection of parameters.
	 * 
	 * @param policyParameter
	 *            Parameter to remove.
	 */
	public void removeParameter(PolicyParameter policyParameter) throws JAXRException;

	/**
	 * Remove parameters by name from the collection of parameters.
	 * 
	 * @param name
	 *            Parameter name to remove.
	 */
	public void removeParameterByName(String name) throws JAXRException, PolicyException;

	/**
	 * Validate the parameter.
	 */
	public void validate() throws JAXRException, PolicyException;
}
