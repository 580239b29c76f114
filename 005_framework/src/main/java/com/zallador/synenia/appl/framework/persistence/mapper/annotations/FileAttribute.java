/*
 * Runtime method annotation carrying a required attribute name, a cascade style that defaults to
 * NONE, and a target type that defaults to Object.class.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import com.zallador.synenia.appl.framework.mapping.CascadeStyle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Property could only return type byte[].
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface FileAttribute {
	String attributeName();
	CascadeStyle cascadeStype() default CascadeStyle.NONE;
	Class<?> targetType() default Object.class;
}
