/*
 * Ties a classified registry bean to a Concept and its ClassificationScheme, with an optional
 * string value. It is bound to ClassificationImpl through @Bean and tagged with a registry object
 * type key. The setters come first, and the @Property getters follow.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.ClassificationImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:8e49ad55-a0f0-31b2-1d79-9f38fc888ba8")
@Bean(implementation = ClassificationImpl.class)
public interface Classification
	extends RegistryObject {
	void setClassificationScheme(ClassificationScheme classificationScheme);

	void setClassifiedObject(RegistryBean classifiedObject);

	void setConcept(Concept concept);

	@Property
	ClassificationScheme getClassificationScheme();

	@Property
	RegistryBean getClassifiedObject();

	@Property
	Concept getConcept();

	/**
	 * isExternal has no setter here, so it is read-only through this interface.
	 */
	@Property
	boolean isExternal();

	@Property
	String getValue();

	void setValue(String value);
}
