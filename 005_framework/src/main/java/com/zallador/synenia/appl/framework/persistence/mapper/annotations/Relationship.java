package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import com.zallador.synenia.appl.framework.mapping.CascadeStyle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Properties which are mapped to a Relationship are mapped to relationship 
 * attributes i.e. Slots.
 * 
 * From the perspective of the given bead the relationship is outgoing from - to the targets.
 * 
 * Therefore if getters and setters return non-type objects (RegistryBean or others) it will
 * be just ignored during write operations.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Relationship {

	// attributeName is required. Cascading defaults to NONE, and targetTypes to an empty array
	// when no target classes are listed.
	String attributeName();
	CascadeStyle cascadeStype() default CascadeStyle.NONE;
	Class<?>[] targetTypes() default {};

}
