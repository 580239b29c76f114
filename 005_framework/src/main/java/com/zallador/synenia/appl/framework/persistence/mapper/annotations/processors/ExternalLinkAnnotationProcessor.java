/*
 * Builds an ExternalLink mapping property from the ExternalLink annotation on a getter. It copies
 * the cascade style, slot name and slot value, and resolves the target type from the getter and
 * the annotation. No bean type is recorded here, unlike the attribute processors.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ExternalLink;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * An annotation processor for <code>ExternalLink</code> annotations.
 */
public class ExternalLinkAnnotationProcessor implements PropertyAnnotationProcessor {

	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter, BeanType beanType) {
		
		ExternalLink elAnnotation = (ExternalLink)mappingAnnotation;
		
		com.zallador.synenia.appl.framework.mapping.ExternalLink prop = new com.zallador.synenia.appl.framework.mapping.ExternalLink();
		prop.setCascadeStyle(elAnnotation.cascadeStype());
		prop.setSlotName(elAnnotation.slotName());
		prop.setSlotValue(elAnnotation.slotValue());
		// The annotation's type member plays the role that targetType plays in the other
		// processors when resolving the target type.
		prop.setTargetType(CollectionUtils.getTargetType(getter, elAnnotation.type()));
		
		return prop;
		
	}

}
