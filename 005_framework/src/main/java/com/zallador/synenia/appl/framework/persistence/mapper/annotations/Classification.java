package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import com.zallador.synenia.appl.framework.mapping.CascadeStyle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps to methods in a bean which returns either resolved 
 * ClassificationConcept references or just raw Classification
 * references.
 * 
 * For getter a single classification concept is selected which satisfies the
 * constraints set in the annotation.
 * For instance parent concept, target type, etc.
 * 
 * For setter the return type of the method has to be RegistryBean.
 * 
 * For getter/setter which return collection one can have either 
 * - return type as Classification.class which will be mapped as is 
 * - return type as ClassificationConcept.class which will be resolved after reading an any
 * 	 available classification scheme 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Classification {
	// Every scheme and concept selector defaults to the empty string, so a use may set any subset
	// of them.
	String classificationScheme() default "";
	String parentConcept() default "";
	String parentConceptKey() default "";
	String conceptPath() default "";
	String conceptKey() default "";
	Class<?> targetType() default Object.class;
	
	// By default the Classification object itself is mapped. TARGET_CONCEPT maps the concept
	// instead.
	MappedTo mappedTo() default MappedTo.CLASSIFICATION_OBJECT;
	
	public enum MappedTo {
		CLASSIFICATION_OBJECT,
		TARGET_CONCEPT		
	}
	
	// Cascading is off unless NONE is overridden.
	CascadeStyle cascadeStype() default CascadeStyle.NONE;

}
