/*
 * Maps an AssociationTarget annotation to a new AssociationTarget property; the annotation, getter
 * and bean type are not read.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.AssociationTarget;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * An annotation processor for <code>AssociationTarget</code> annotations.
 */
public class AssociationTargetAnnotationProcessor implements
		PropertyAnnotationProcessor {
	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter,
			BeanType beanType) {
		// A new object is created on each call, so no two calls return the same instance.
		return new AssociationTarget();
	}
}
