/*
 * Runtime method annotation with a required attribute name and a target type defaulting to
 * Object.class.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BooleanAttribute {
	String attributeName();
	Class<?> targetType() default Object.class;
}
