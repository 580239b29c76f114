/*
 * Maps a ClassificationConcept annotation to a fresh ClassificationConcept property; the
 * annotation, getter and bean type are ignored.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.ClassificationConcept;
import com.zallador.synenia.appl.framework.mapping.Property;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ClassificationConceptAnnotationProcessor implements PropertyAnnotationProcessor {

	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter,
			BeanType beanType) {
		// Each call returns a new instance.
		return new ClassificationConcept();
	}

}
