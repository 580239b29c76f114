package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.ClassificationSchemeImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.util.Collection;

/**
 * Both a RegistryObject and a RegistryEntry, so a scheme also carries entry status, stability and
 * expiration.
 */
@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:77fd3433-431e-7d6a-57a8-5eef113699f1")
@Bean(implementation = ClassificationSchemeImpl.class)
public interface ClassificationScheme
	extends RegistryObject, RegistryEntry {

	/**
	 * Codes read by getValueType and passed to setValueType.
	 */
	int VALUE_TYPE_UNIQUE = 0; 				// All values for a Concept must be unique.
	int VALUE_TYPE_EMBEDDED_PATH = 1; 		// Concept value includes all ancestors.
	int VALUE_TYPE_NON_UNIQUE = 2; 			// Values for a Concept need not be unique.

	/** Concept that are direct children of this ClassificationScheme. */
	@Property(targetType = Concept.class, addRemoveMethodName = "ChildConcepts")
	Collection<Concept> getChildrenConcepts();

	@Property
	boolean isExternal();

	/**
	 * Descendant concepts are read-only; only the direct children can be set.
	 */
	@Property(targetType = Concept.class)
	Collection<Concept> getDescendantConcepts();

	@Property
	int getValueType();

	void setValueType(int value);

	void setChildrenConcepts(Collection<Concept> concepts);

}
