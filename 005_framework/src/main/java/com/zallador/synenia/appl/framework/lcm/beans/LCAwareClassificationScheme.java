package com.zallador.synenia.appl.framework.lcm.beans;

import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.ClassificationScheme;
import com.zallador.synenia.appl.framework.beans.standard.Concept;
import com.zallador.synenia.appl.framework.beans.standard.RegistryEntry;
import com.zallador.synenia.appl.framework.lcm.beans.impl.LCAwareClassificationSchemeImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject;

import java.util.Collection;

/**
 * Lifecycle-aware classification scheme bean. The annotation binds it to its registry object type
 * by key, and LCAwareClassificationSchemeImpl implements it. getValueType and setValueType use the
 * VALUE_TYPE_ codes 0 to 2, as plain ints with no range check here. Child Concepts can be read and
 * replaced. Descendant Concepts and the external flag have only getters in this interface.
 */
@RegistryObject(objectTypeKey = "uddi:77fd3433-431e-7d6a-57a8-5eef113699f1")
@Bean(implementation = LCAwareClassificationSchemeImpl.class)
public interface LCAwareClassificationScheme
        extends ClassificationScheme, LCAwareRegistryObject, RegistryEntry {

	/**
	 * Default value type.
	 */
	public final static int VALUE_TYPE_UNIQUE = 0;

	/**
	 * Value must also be path to embedded Concept.
	 */
	public final static int VALUE_TYPE_EMBEDDED_PATH = 1;

	/**
	 * Values are not unique.
	 */
	public final static int VALUE_TYPE_NON_UNIQUE = 2;

	/**
	 * Returns the child Concepts of this scheme.
	 * 
	 * @return the child Concepts of this scheme.
	 */
	@Property(addRemoveMethodName = "ChildConcepts", targetType = Concept.class)
	public Collection<Concept> getChildrenConcepts();

	/**
	 * Returns the descendant Concepts of this scheme.
	 * 
	 * @return the descendant Concepts of this scheme.
	 */
	@Property(targetType = Concept.class)
	public Collection<Concept> getDescendantConcepts();

	/**
	 * Returns type of value for Concepts in this scheme.
	 * 
	 * @return the value type code.
	 */
	@Property
	public int getValueType();

	/**
	 * Sets the type of value for Concepts in this scheme.
	 * 
	 * @param valueType the value type code.
	 */
	public void setValueType(int valueType);

	/**
	 * Returns <code>true</code> if this is an "external" ClassificationScheme.
	 * 
	 * @return external status.
	 */
	@Property
	public boolean isExternal();

	/**
	 * Sets the child Concepts of this scheme.
	 * 
	 * @param children the child Concepts of this scheme.
	 */
	public void setChildrenConcepts(Collection<Concept> children);

}
