package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Property as mappable to TelephoneNumbers.
 * 
 * If type is specified, only telephone numbers with this type will be mapped
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface TelephoneNumbers {
	// Optional member that stays the empty string unless a telephone number type is given.
	String type() default "";
}
