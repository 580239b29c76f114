package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * attribute is mapped to a Slot in the registry using the property attributeName() 
 * 
 * Could get/set	java.util.Date
 * 				java.sql.Date
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DateAttribute {
	// attributeName has no default, so each use must give it or the code will not compile.
	String attributeName();
	Class<?> targetType() default Object.class;
}
