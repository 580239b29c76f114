package com.zallador.synenia.api.csom.attribute;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.policy.api.PolicyActionParameter;

import java.util.Collection;

import javax.xml.registry.JAXRException;

/**
 * Interface to get attributes of some specific types used in policy.
 * <p>
 * This interface extends 'SyneNiaObjectAttribute' to include specific
 * methods required to get an attribute of a simple type used 
 * in policy.
 * </p>
 * 
 * @see PolicyActionParameter
 */
public interface SimplePolicyAttribute extends SyneNiaObjectAttribute {

	/**
	 * Method to get the possible values of this type attribute used in policy.
	 * <p>
	 * This attributes are selected from a drop down menu while instantiating a policy.
	 * 
	 * @return Collection of possible values
	 * @throws CLLException unexpected error
	 * @throws JAXRException
	 */
	public Collection getPossibleValues() throws CLLException, JAXRException;
	
	/**
	 * Method to get the display type which is to be used by UI for rendering
	 * the value.
	 * <p>
	 * The reasons of this kind of indications is to communicate the UI that the
	 * value of this needs to shown like a email template or a password filed the like.
	 * 
	 * @return the type of the attribute
	 * @throws CLLException unexpected error
	 */
	public String getDisplayType() throws CLLException;

	/**
	 * Method to check whether this type attribute allows multiple values or not.
	 * 
	 * @return true if this an array attribute, false otherwise
	 * @throws CLLException unexpected error
	 */
	@Override
	public boolean isMultiValued() throws CLLException;
	
	/**
	 * Method to check whether this is a ready only 'User/Group' attribute while instantiating 
	 * a policy.
	 * 
	 * @return true if supports User/Group, false otherwise
	 * @throws CLLException unexpected error
	 */
	public boolean isROType()  throws CLLException;

	/**
	 * Method to get the underlying object of this attribute.
	 * 
	 * @return object of <code>PolicyActionParameter</code>
	 */
	public PolicyActionParameter getPolicyActionParameter();
	
	
}
