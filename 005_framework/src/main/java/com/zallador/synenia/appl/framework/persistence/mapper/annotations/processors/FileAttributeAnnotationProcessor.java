/*
 * Builds a FileAttribute mapping property from the FileAttribute annotation on a getter. It copies
 * the cascade style and attribute name, resolves the target type from the getter and the
 * annotation's targetType, and records the bean type; no slot type is set.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.FileAttribute;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * An annotation processor for <code>FileAttribute</code> annotations.
 */
public class FileAttributeAnnotationProcessor implements PropertyAnnotationProcessor 
{
	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter, BeanType beanType) 
	{
		FileAttribute annotation = (FileAttribute)mappingAnnotation;
		com.zallador.synenia.appl.framework.mapping.FileAttribute property = new com.zallador.synenia.appl.framework.mapping.FileAttribute();
		property.setCascadeStyle(annotation.cascadeStype());
		property.setTargetType(CollectionUtils.getTargetType(getter, annotation.targetType()));
		property.setBeanType(beanType);
		property.setAttributeName(annotation.attributeName());
		
		return property;
	}

}
