/*
 * Runtime method annotation naming its attribute through a required attributeName, plus a
 * targetType that defaults to Object.class.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface EmailAddressAttribute {
	String attributeName();
	Class<?> targetType() default Object.class;
}
