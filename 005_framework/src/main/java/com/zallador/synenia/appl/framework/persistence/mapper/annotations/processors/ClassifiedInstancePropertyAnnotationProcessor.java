/*
 * Handles a getter whose real mapping comes from its other annotations. It gathers the getter's
 * JAXR annotations, drops the ClassifiedInstanceProperty one and passes the rest to the shared
 * BeanTypeAnnotationProcessor. That processor builds the enclosed property, which the returned
 * wrapper holds.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.BeanTypeAnnotationProcessor;
import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingUtils;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ClassifiedInstanceProperty;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

public class ClassifiedInstancePropertyAnnotationProcessor implements PropertyAnnotationProcessor {

	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter, BeanType beanType) {
		ClassifiedInstanceProperty annotation = (ClassifiedInstanceProperty)mappingAnnotation;
		com.zallador.synenia.appl.framework.mapping.ClassifiedInstanceProperty property = new com.zallador.synenia.appl.framework.mapping.ClassifiedInstanceProperty();
		// Build the enclosed property from the getter's remaining annotations
		List<Annotation> annotations = MappingUtils.getJAXRAnnotations(getter.getDeclaringClass(), getter);
		// List.remove relies on Annotation.equals, which compares annotation type and member
		// values, so the listed instance need not be the same object. Removing it leaves only the
		// other annotations for the delegated call.
		annotations.remove(annotation);
		Property enclosedProperty = BeanTypeAnnotationProcessor.getInstance().getProperty(
				(Class) getter.getDeclaringClass(), getter, annotations, beanType);
		property.setEnclosedProperty(enclosedProperty);
		return property;

	}

}
