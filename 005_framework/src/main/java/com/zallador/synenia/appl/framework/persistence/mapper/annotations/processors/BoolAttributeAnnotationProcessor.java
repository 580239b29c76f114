/*
 * Builds a BoolAttribute mapping property from a BooleanAttribute annotation on a getter. It
 * resolves the target type from the getter and the annotation's targetType, records the owning
 * bean type, fixes the slot type to AUTO and copies the attribute name.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.BoolAttribute;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.BooleanAttribute;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class BoolAttributeAnnotationProcessor implements
		PropertyAnnotationProcessor {

	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter, BeanType beanType) {
		BooleanAttribute annotation = (BooleanAttribute)mappingAnnotation;
		BoolAttribute property = new BoolAttribute();
		property.setTargetType(CollectionUtils.getTargetType(getter, annotation.targetType()));
		property.setBeanType(beanType);
		// The slot type is always AUTO here and is not read from the annotation.
		property.setSlotType( Slot.Type.AUTO );
		property.setAttributeName(annotation.attributeName());
		
		return property;
	}

}
