package com.zallador.synenia.api.csom.policy;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.policy.PolicyException;

import java.util.Collection;

import javax.xml.registry.JAXRException;

/**
 * Sub interface of SyneNiaObject, representing policy action object 
 * visible to the API caller. A synenia policy action object represents an optional policy action.
 * 
 * 
 * 
 */
public interface SyneNiaPolicyActionTemplate extends SyneNiaRegistryObject {

	/**
	 * Redeclared with SyneNiaRegistryObjectType as the return type and CLLException as its
	 * checked exception.
	 */
	@Override
	SyneNiaRegistryObjectType getType() throws CLLException;

	@Override
	String getName() throws CLLException;

	Collection<SyneNiaObjectAttribute> getAttributes() throws CLLException;

	/**
	 * Reports whether this template may be deleted; it can throw CLLException, so a failed check
	 * is distinct from a false answer.
	 */
	boolean canDelete() throws CLLException;

	/**
	 * Declares CLLException, unlike setAssetType on SyneNiaPolicyActionInstance, so callers
	 * setting the asset type on a template must handle it.
	 */
	void setAssetType(SyneNiaObjectType assetType) throws CLLException;

	/**
	 * Returns the collection of dependent action templates for the corresponding policy action. 
	 * 
	 */
	public Collection<SyneNiaPolicyActionTemplate> getDependentPolicyActionTemplates() throws CLLException;

	/**
	 * Getter method to get the category of Policy Action Template
	 * 
	 * @return Category of Policy Action Template
	 * @throws com.zallador.synenia.api.common.exception.CLLException
	 * @throws com.zallador.synenia.policy.PolicyException
	 * @throws javax.xml.registry.JAXRException
	 */
	public Category getPolicyActionCategory() throws JAXRException, PolicyException, CLLException;
	
	/**
	 * Checks whether the PolicyActionTemplate is a WS-I compliance action.
	 * 
	 * @return true, if the PolicyActionTemplate is a WS-I compliance action
	 *         else return false
	 */
	public boolean isWSICompliance() throws JAXRException, CLLException;

	/**
	 * Returns the collection of dependent action templates for the WSI Compliant policy action. 
	 * 
	 */
	public Collection<SyneNiaPolicyActionTemplate> getDependentWSIComplaincePolicyActionTemplates() throws CLLException;

}
