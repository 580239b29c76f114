/*
 * Builds a DateAttribute mapping property from the annotation of the same name. It resolves the
 * target type from the getter and the annotation's targetType, records the bean type, fixes the
 * slot type to AUTO and copies the attribute name.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.DateAttribute;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * An annotation processor for <code>DateAttribute</code> annotations.
 */
public class DateAttributeAnnotationProcessor implements PropertyAnnotationProcessor {

	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter, BeanType beanType) {
		DateAttribute annotation = (DateAttribute)mappingAnnotation;
		com.zallador.synenia.appl.framework.mapping.DateAttribute property = new com.zallador.synenia.appl.framework.mapping.DateAttribute();
		property.setTargetType(CollectionUtils.getTargetType(getter, annotation.targetType()));
		property.setBeanType(beanType);
		// The slot type is always AUTO and is not taken from the annotation.
		property.setSlotType( Slot.Type.AUTO );
		property.setAttributeName(annotation.attributeName());
		
		return property;

	}
}
