package com.zallador.synenia.appl.framework.mapping;

import com.zallador.synenia.appl.framework.types.AttributeDescription;

import java.lang.reflect.Method;

/**
 * Defines the mapping from a bean property to an <code>RegistryObject</code>,
 * either a regular JAXR attribute or an attribute that is modeled after a Slot.
 *  
 */
public interface Property {
	/**
	 * Returns the name of this property. The name identifies the property within 
	 * the object. 
	 *
	 * @return name of this property
	 */
	String getName();

	/**
	 * Returns the name of the class used for objects instantiated for this property.
	 *
	 * @return target type of this property
	 */
	Class<?> getTargetType();
	/**
	 * Returns the getter who can get this property from an instance.
	 *
	 * @return the getter who can get this property
	 */
	Method getGetter();
	/**
	 * Returns the setter who can set this property from an instance.
	 *
	 * @return the setter who can set this property
	 */
	Method getSetter();
	
	/**
	 * Returns the bean type where this property is defined for <code>RegistryObject</code>.
	 *
	 * @return bean type where this property is defined
	 */
	BeanType getBeanType();

	/**
	 * Returns the attribute description which contains the metadata of the property.
	 *
	 * @return attribute description which contains the metadata of the property
	 */
	AttributeDescription getAttributeDescription();
}
