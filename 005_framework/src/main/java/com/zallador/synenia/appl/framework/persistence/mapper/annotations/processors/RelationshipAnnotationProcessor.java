/*
 * Builds a Relationship mapping property from the Relationship annotation on a getter. It copies
 * the cascade style, attribute name and target types, records the bean type and marks the property
 * as having an attribute description.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Relationship;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * An annotation processor for <code>Relationship</code> annotations.
 *
 */
public class RelationshipAnnotationProcessor implements PropertyAnnotationProcessor {

	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter, BeanType beanType) {
		Relationship annotation = (Relationship)mappingAnnotation;
		com.zallador.synenia.appl.framework.mapping.Relationship property = new com.zallador.synenia.appl.framework.mapping.Relationship();
		property.setCascadeStyle(annotation.cascadeStype());
		property.setBeanType(beanType);
		property.setAttributeName(annotation.attributeName());
		// The target types are copied as given, with no fallback when the array is empty, unlike
		// the Association processor. Arrays.asList returns a fixed-size list backed by the
		// annotation's array.
		property.setTargetTypes( Arrays.asList(annotation.targetTypes()) );
		property.setHasAttributeDescription(true);

		return property;

	}

}
