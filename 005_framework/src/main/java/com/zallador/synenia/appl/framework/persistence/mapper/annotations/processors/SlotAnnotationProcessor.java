/*
 * Builds a mapping Slot property from a Slot annotation. It copies the slot type, resolves the
 * target type from the getter and the annotation, uses the slot name both as a QName and as the
 * attribute name, and records the bean type.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.xml.namespace.QName;

/**
 * An annotation processor for <code>Slot</code> annotations.
 */
public class SlotAnnotationProcessor implements PropertyAnnotationProcessor {

	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter, BeanType beanType) {
		Slot slotAnnotation = (Slot)mappingAnnotation;
		com.zallador.synenia.appl.framework.mapping.Slot slotProperty = new com.zallador.synenia.appl.framework.mapping.Slot();
		slotProperty.setSlotType(slotAnnotation.type());
		slotProperty.setTargetType(CollectionUtils.getSlotTargetType(getter, slotAnnotation));
		// QName.valueOf accepts either the "{namespace}local" form or a bare local name, while the
		// attribute name keeps the raw string.
		slotProperty.setSlotName(QName.valueOf(slotAnnotation.name()));
		slotProperty.setAttributeName(slotAnnotation.name());
		// Slots carry no attribute description, unlike the classification attribute and
		// relationship processors.
		slotProperty.setHasAttributeDescription(false);
		slotProperty.setBeanType(beanType);
		return slotProperty;
	}
}
