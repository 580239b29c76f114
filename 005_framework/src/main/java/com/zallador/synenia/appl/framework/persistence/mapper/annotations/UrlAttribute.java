package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * attribute is mapped to a Slot in the registry using the property attributeName() 
 * 
 * Could get/set	java.util.TimeZone
 * 				java.lang.String
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface UrlAttribute {
	// attributeName has no default and must be given. targetType falls back to Object.class.
	String attributeName();
	Class<?> targetType() default Object.class;
}
