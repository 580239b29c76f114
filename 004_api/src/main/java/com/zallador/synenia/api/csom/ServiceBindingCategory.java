package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;

/**
 * Represents a category of ServiceBindings, e.g., WSDL Bindings, JMS Bindings, etc.
 */
public interface ServiceBindingCategory extends Category {
	
	/**
	 * @return All of the Operations defined for this ServiceBindingCategory's elements.  
	 *         Returns an empty Collection if this ServiceBindingCategory has no Operations defined.
	 * 		
	 * @throws CLLException
	 */
	public Collection<Operation> getOperations() throws CLLException;

}
