package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import com.zallador.synenia.appl.framework.mapping.CascadeStyle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * attribute is mapped to a classification using a attribute key 
 * 
 * Could with String
 * java.util.Date	
 * int,Integer,long,Long
 * 		
 * boolean,Boolean
 * 		
 * java.util.Calendar	
 * .jaxrpc.holders.CalendarHolder	
 * .jaxrpc.holders.LongHolder	
 * .jaxrpc.holders.IntHolder	
 * .jaxrpc.holders.BooleanHolder
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ClassificationAttribute {
	// attributeName is required and has no default. Cascading defaults to NONE and targetType to
	// Object.class when left unset.
	String attributeName();
	CascadeStyle cascadeStype() default CascadeStyle.NONE;
	Class<?> targetType() default Object.class;
}
