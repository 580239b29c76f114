package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Property {
	
	// Defaults to the empty string when no target is named, as does addRemoveMethodName.
	String target() default "";
	
	/**
	 * in case of single-valued property only it is
	 * possible to directly specify the property type
	 */
	Class<?> targetType() default Object.class;

	String addRemoveMethodName() default "";
}
