package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import com.zallador.synenia.appl.framework.mapping.CascadeStyle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ExternalLink's are either links to content which is identifiable by an URL
 * or content which is stored in the registry as Objects of type ExtrinsicObject.
 * 
 * These objects are used only to signal that the annotated property is to be
 * mapped to a ExternalLink
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ExternalLink {
	String slotName() default "";
	String slotValue() default "";
	// type has no default and must always be given. slotName and slotValue default to empty
	// strings, and cascading defaults to NONE.
	Class<?> type();
	CascadeStyle cascadeStype() default CascadeStyle.NONE;
}
