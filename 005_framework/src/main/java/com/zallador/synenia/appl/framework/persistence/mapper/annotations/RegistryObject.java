/*
 * Type-level runtime annotation giving an object type name and an object type key. Both are
 * optional and default to empty strings.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RegistryObject {
	String objectTypeName() default "";
	String objectTypeKey() default "";
}
