package com.zallador.synenia.api.csom.attribute;

import com.zallador.synenia.api.common.exception.CLLException;

/**
 * Interface to get attributes of some specific types used in policy.
 * <p>
 * This interface extends 'SyneNiaObjectAttribute' to include specific
 * method required to get an attribute of specific type RegistryObject used 
 * in policy.
 * </p>
 */
public interface RegistryObjectTypePolicyAttribute extends SyneNiaObjectAttribute {

	/**
	 * Method to check whether this is a take in 'User/Group' attribute while instantiating 
	 * a policy.
	 * 
	 * @return true if supports User/Group, false otherwise
	 */
	public boolean isROType();
	
	/**
	 * Method to check whether this type attribute allows multiple values or not.
	 * <p>
	 * If this parameter allows multiple objects to be passed as arguments by the action, 
	 * it must be marked. 
	 * </p>
	 * 
	 * @return true if this an array attribute, false otherwise
	 * @throws CLLException unexpected error
	 */
	@Override
	public boolean isMultiValued() throws CLLException;
	
}
