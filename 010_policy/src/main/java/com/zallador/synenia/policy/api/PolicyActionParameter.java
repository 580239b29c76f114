package com.zallador.synenia.policy.api;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyException;

import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

/**
 * This is the definition of a parameter as listed by PolicyActionTemplate.getActionParameters: its
 * type string, default value, required and array flags, and allowed values. Parameters can nest,
 * with children reached through getChildActionParameters or getPolicyActionParameterByName.
 * setPossibleValues and getPossibleValues use a raw Collection, so the compiler checks no element
 * type. Only getPossibleValueConcepts is typed, and its javadoc notes that it may trigger a query.
 */
public interface PolicyActionParameter extends PolicyRegistryObject {

	/**
	 * Get the default value of the PolicyActionParameter object.
	 * @return String value of the default string value of the PolicyActionParameter object.
	 * @throws JAXRException
	 */
	public String getDefaultValue() throws JAXRException;

	/**
	 * Sets the default string value of the PolicyActionParametger object.
	 * @param defaultValue of type String
	 * @throws JAXRException
	 */
	public void setDefaultValue(String defaultValue) throws JAXRException;

	/**
	 * Returns a boolean value specifying whether the PolicyActionParameter is required.
	 * @return boolean true if the PolicyActionParameter is required else false.
	 * @throws JAXRException
	 */
	public boolean isRequired() throws JAXRException;

	/**
	 * Sets the required boolean property of the PolicyActionParameter.
	 * @param isRequired
	 * @throws JAXRException
	 */
	public void setRequired(boolean isRequired) throws JAXRException;

	/**
	 * Returns true if the parameter is an Array
	 * @return true if the parameter is an Array, false if the parameter is not an Array
	 * @throws JAXRException
	 */
	public boolean isArray() throws JAXRException;
	/**
	 * Sets the parameter as an Array
	 * @param array true to mark the parameter as an array, false to mark the parameter as a simple value
	 * @throws JAXRException
	 */
	public void setArray(boolean array) throws JAXRException;

	/**
	 * Gets the PossibleValues for the PolicyActionParameter object.
	 * @return Collection of possible values
	 * @throws JAXRException
	 */
	public Collection getPossibleValues() throws JAXRException;
    
	/**
	 * Gets the PossibleValues for the PolicyActionParameter object.
     * This may trigger a query!
	 * @return Collection of possible values that are of type Concept
	 * @throws JAXRException
	 */
	public Collection<Concept> getPossibleValueConcepts() throws JAXRException;
	
	/**
	 * Set the PossibleValues for the PolicyActionParameter object.
	 * @param possibleValues a collection of possible values, may only contain String objects 
	 * or {@link Concept}s with Names for which also PolicyActionParmeters will be created
	 * @throws JAXRException
	 */
	public void setPossibleValues(Collection possibleValues) throws JAXRException;

	/**
	 * Returns the type of PolicyActionParameter object
	 * @return returns the type of the PolicyActionParameter object
	 * @see AssertionParameterType
	 * @throws JAXRException 
	 */
	public String getType() throws JAXRException;


	/**
	 * Get the list of PolicyActionParameters for this policyActionParameter
	 * @return list of actionParameters for the policyActionParameter
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	public List<PolicyActionParameter> getChildActionParameters() throws JAXRException, PolicyException;

	/**
	 * Get the child PolicyActionParameter with the given name.
	 * @throws PolicyException
	 * @throws JAXRException
	 */
	public PolicyActionParameter getPolicyActionParameterByName(String name) throws JAXRException, PolicyException;

	/**
	 * Set the list of PolicyActionParameter of the PolicyActionParameter object.
	 * @param actionParameters of type List<ActionParameter>
	 * @throws JAXRException
	 */	
	public void setPolicyActionParameters(List<PolicyActionParameter> actionParameters) throws JAXRException;

	/**
	 * Adds the PolicyActionParameter of type ActionParameterObject.
	 * @param actionParameter of type PolicyActionParamter
	 * @throws JAXRException
	 */
	public void addPolicyActionParameter(PolicyActionParameter actionParameter) throws JAXRException;

	/**
	 * Removes the PolicyActionParameter A
	 * @param actionParameter of type PolicyActionParameter
	 * @throws JAXRException
	 */
	public void removePolicyActionParameter(PolicyActionParameter actionParameter) throws JAXRException;

	/**
	 * Removes the PolicyActionParameter A
	 * @param actionParameterName of type name of the actionParamter to be removed
	 * @throws JAXRException
	 * @throws PolicyException 
	 */
	public void removePolicyActionParameterByName(String actionParameterName) throws JAXRException, PolicyException;

	/**
	 * Returns if this action parameter is a system parameter
	 * @return true when this is a system parameter and may not be changed
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	public boolean isSystem() throws JAXRException, PolicyException;
	
	/**
	 * Unlike the getters above, this can throw PolicyException as well as JAXRException. The same
	 * signature is declared on Policy and PolicyActionTemplate.
	 */
	public Collection<SyneNiaRegistryObject> getAllRegistryObjects() throws JAXRException, PolicyException;
	
	
}
