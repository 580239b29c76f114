/*
 * Runtime method annotation with a required slot name, an optional target type, and a value Type
 * that falls back to AUTO when none is given.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Slot {

	public enum Type {
		BOOLEAN,
		DATE,
		CALENDAR,
		INTEGER,
		TIMESTAMP,
		AUTO,		// guess, don't care
		LONG
	}
	
	String name();
	Class<?> targetType() default Object.class;
	Type type() default Type.AUTO;
}
