/*
 * Builds a ClassificationAttribute mapping property from the annotation of the same name. It
 * copies the cascade style and attribute name, resolves the target type from the getter and the
 * annotation's targetType, and records the bean type.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ClassificationAttribute;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ClassificationAttributeAnnotationProcessor implements
		PropertyAnnotationProcessor {

	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter, BeanType beanType) {
		ClassificationAttribute annotation = (ClassificationAttribute)mappingAnnotation;
		
		com.zallador.synenia.appl.framework.mapping.ClassificationAttribute property = new com.zallador.synenia.appl.framework.mapping.ClassificationAttribute();
		property.setCascadeStyle(annotation.cascadeStype());
		property.setTargetType(CollectionUtils.getTargetType(getter, annotation.targetType()));
		property.setBeanType(beanType);
		property.setAttributeName(annotation.attributeName());
		// The attribute description flag is set to true here, whereas the Slot processor sets it
		// to false.
		property.setHasAttributeDescription(true);
		
		return property;
	}

}
