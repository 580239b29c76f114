/*
 * Turns a UrlAttribute annotation on a bean getter into a mapping UrlAttribute property. The
 * property carries the owning bean type, the annotation's attribute name and a target type that
 * CollectionUtils resolves from the getter and the annotation's targetType.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.UrlAttribute;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class UrlAnnotationProcessor implements
		PropertyAnnotationProcessor {

	public Property getProperty(Annotation mappingAnnotation, Method getter,
			BeanType beanType) {

		UrlAttribute annotation = (UrlAttribute) mappingAnnotation;

		com.zallador.synenia.appl.framework.mapping.UrlAttribute property = new com.zallador.synenia.appl.framework.mapping.UrlAttribute();
		property.setTargetType(CollectionUtils.getTargetType(getter, annotation
				.targetType()));
		property.setBeanType(beanType);
		// The slot type is fixed to AUTO here; the annotation has no say in it.
		property.setSlotType(Slot.Type.AUTO);
		property.setAttributeName(annotation.attributeName());
		return property;
	}

}
