/*
 * Builds a DurationAttribute mapping property from a DurationAttribute annotation. It resolves the
 * target type from the getter and the annotation's targetType, records the bean type, fixes the
 * slot type to AUTO and copies the attribute name.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.DurationAttribute;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class DurationAnnotationProcessor implements PropertyAnnotationProcessor {

	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter, BeanType beanType) {
		DurationAttribute annotation = (DurationAttribute)mappingAnnotation;
		com.zallador.synenia.appl.framework.mapping.DurationAttribute property = new com.zallador.synenia.appl.framework.mapping.DurationAttribute();
		property.setTargetType(CollectionUtils.getTargetType(getter, annotation.targetType()));
		property.setBeanType(beanType);
		// AUTO is set regardless of the annotation.
		property.setSlotType( Slot.Type.AUTO );
		property.setAttributeName(annotation.attributeName());
		return property;
		
	}

}
