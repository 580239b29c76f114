package com.zallador.synenia.policy.api;

import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.model.AssertionType;

import java.util.List;

import javax.xml.registry.JAXRException;

/**
 * An action instance is one configured use of a PolicyActionTemplate inside a Policy, holding its
 * own list of PolicyParameters. Several parameters may share a name: getParameters(name) returns
 * all of them, while getParameter(name) returns only the first. addParameters, removeParameter and
 * removeParameters declare no checked exception, unlike addParameter.
 */
public interface PolicyActionInstance extends PolicyRegistryObject {
	
	/**
	 * This narrows the return type: an action instance is backed by a SyneNiaAssociation, so
	 * callers need no cast.
	 */
	@Override
	public SyneNiaAssociation getJAXRObject();
	
	/**
	 * Add an {@link PolicyParameter} to this <code>PolicyActionInstance</code>
	 * @param parameter
	 * @throws JAXRException
	 */
	public void addParameter(PolicyParameter parameter) throws JAXRException;
	
	/**
	 * Add a list of {@link PolicyParameter} to this <code>PolicyActionInstance</code>
	 * @param parameters
	 */
	public void addParameters(List<PolicyParameter> parameters);

	/**
	 * Get all the list of PolicyParameters associated with the <code>PolicyActionInstance</code>
	 * @throws JAXRException
	 * @throws PolicyException 
	 */
	public List<PolicyParameter> getParameters() throws JAXRException, PolicyException;
	
	/**
	 * Get all parameters with a given name of the <code>PolicyActionInstance</code>
	 * @param name
	 * @throws JAXRException
	 * @throws PolicyException 
	 * @return the PolicyParameters with this name
	 */
	public List<PolicyParameter> getParameters(String name) throws JAXRException, PolicyException;
	
	/**
	 * Get the first PolicyParameter by name from an <code>PolicyActionInstance</code>
	 * @param name
	 * @throws JAXRException
	 * @throws PolicyException 
	 * @return the PolicyParameter with this name
	 */
	public PolicyParameter getParameter(String name) throws JAXRException, PolicyException;

	/**
	 * Removes a {@link PolicyParameter} from this <code>PolicyActionInstance</code>
	 * @param parameter
	 */
	public void removeParameter(PolicyParameter parameter);
	
	/**
	 * Removes a list of {@link PolicyParameter} from this <code>PolicyActionInstance</code>
	 * @param parameters
	 */
	public void removeParameters(List<PolicyParameter> parameters);

	/**
	 * Get the {@link PolicyActionTemplate} for this <code>PolicyActionInstance</code>
	 * @throws JAXRException
	 */
	public PolicyActionTemplate getActionTemplate() throws JAXRException;
	
	/**
	 * Returns the PolicyActionType for the specific <code>PolicyActionInstance</code>
	 * @throws JAXRException
	 * @throws PolicyException in case of an inconsistent Policy
	 * @return AssertionType
	 */
	public AssertionType getActionType() throws JAXRException, PolicyException ;
	
	/** returns the policy this ActionInstance is part of
	 * @throws PolicyException in case of an inconsistent Policy action
	 * @return the associated Policy 
	 */
	public Policy getPolicy() throws PolicyException, JAXRException;
	
	/** validate if the action parameters are complete /and correct
	 * @returns true when the action is complete, false if an action paramter is missing, incorrectly specified in the action
	 * It is recommended to throw a PolicyException indicating what is wrong with the modelled policy action 
	 * @throws PolicyException 
	 * @throws JAXRException 
	 * */
	public boolean validate() throws PolicyException, JAXRException;
}
