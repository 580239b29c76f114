/*
 * Turns an Association annotation found on a getter into a mapping Association property. It picks
 * the subclass from the annotation's mappedTo value, then copies the cascade style, target type or
 * types, association type and key onto it.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.AssociationMappedToAssociation;
import com.zallador.synenia.appl.framework.mapping.AssociationMappedToTarget;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Association;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * An annotation processor for <code>Association</code> annotations.
 */
public class AssociationAnnotationProcessor implements PropertyAnnotationProcessor
{

	/**
	 * @see com.zallador.synenia.appl.framework.PropertyAnnotationProcessor#getProperty(java.lang.annotation.Annotation, java.lang.reflect.Method, BeanType)
	 */
	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter, BeanType beanType) 
	{
		Association associationAnnotation = (Association)mappingAnnotation;
		
		com.zallador.synenia.appl.framework.mapping.Association as = null;
		// Only ASSOCIATION_OBJECT yields AssociationMappedToAssociation; every other MappedTo
		// value falls through to AssociationMappedToTarget.
		if (associationAnnotation.mappedTo().equals(Association.MappedTo.ASSOCIATION_OBJECT))
		{
			as = new AssociationMappedToAssociation();
		}
		else
		{
			as = new AssociationMappedToTarget();
		}
		as.setCascadeStyle(associationAnnotation.cascadeStype());
		as.setTargetType(CollectionUtils.getAssociationTargetType(getter, associationAnnotation));
		// An empty targetTypes array falls back to a one-element list holding the target type
		// resolved just above. That is why setTargetType must run before this check.
		if (associationAnnotation.targetTypes().length == 0)
		{
			as.setTargetTypes( Arrays.asList(new Class[] { as.getTargetType() }));
		}
		else
		{
			as.setTargetTypes(Arrays.asList(associationAnnotation.targetTypes()));
		}
		as.setAssociationType(associationAnnotation.type());
		as.setAssociationTypeKey(associationAnnotation.key());
		
		return as;
	}

}
