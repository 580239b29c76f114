package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.ConceptImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.util.Collection;

/**
 * Node in a concept tree. Its parent is either another Concept or the ClassificationScheme at the
 * top.
 */
@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:6a7adb08-8e3f-94f3-5053-3fc4ace48823")
@Bean(implementation = ConceptImpl.class)
public interface Concept
	extends RegistryObject {

	/** value for this Concept */
	@Property
	String getValue();

	/** ClassificationScheme that directly contains this Concept */
	@Property
	ClassificationScheme getClassificationScheme();

	/**
	 * Typed as Concept. getParent also covers a concept whose parent is the scheme itself.
	 */
	@Property
	Concept getParentConcept();

	/**
	 * Returns the parent registry object which can be a concept or classification scheme
	 */
	@Property
	RegistryBean getParent();

	/**
	 * Returns a path representation including the parent elements:
	 * /ClassificationScheme:Value/Concept:Value/Concept:Value/...
	 */
	@Property
	String getPath();

	/** Collection of Concept that are direct children of this Concept. */
	@Property(targetType = Concept.class, addRemoveMethodName = "ChildConcepts")
	Collection<Concept> getChildrenConcepts();

	/**
	 * returns all Concepts that are descendants of this Concept. There has to be no set-method for this property!
	 */
	@Property(targetType = Concept.class)
	Collection<Concept> getDescendantConcepts();

	/**
	 * Only value and children are settable. Scheme, parent, path and descendants have no setter.
	 */
	void setValue(String value);

	/**
	 * As on ClassificationScheme, add and remove methods for children use the name ChildConcepts.
	 */
	void setChildrenConcepts(Collection<Concept> concepts);

}
