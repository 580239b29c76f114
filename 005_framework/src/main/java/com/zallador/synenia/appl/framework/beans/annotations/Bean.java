package com.zallador.synenia.appl.framework.beans.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime and placed on types. Names the implementation of a bean interface, either as a
 * class object in implementation or by name in implementationClass. Each is left at its default
 * when unused.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Bean {
	/**
	 * The class object of the implementation for the specified Bean interface IF it is part of the API itself (i.e. in
	 * the same package as the interfaces)
	 * 
	 * @see implementationClass
	 */
	Class<?> implementation() default Object.class;

	/**
	 * Name of the implementation class, for the case the interfaces are used internally only and hence are defined in
	 * a different package
	 */
	String implementationClass() default "";
}
