/*
 * Type-level runtime annotation whose only required element is beanType. The concept key, scheme,
 * scheme key and concept path default to empty strings, and several can be grouped through
 * ClassifiedInstances.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ClassifiedInstance {
	String conceptKey() default "";
	String classificationScheme() default "";
	String classificationSchemeKey() default "";
	String conceptPath() default "";
	Class<?> beanType();
}
