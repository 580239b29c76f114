/*
 * Runtime method annotation describing an association: an optional key and type, one or several
 * target classes, whether it maps to the association object or the target (target by default), and
 * a cascade style defaulting to NONE.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import com.zallador.synenia.appl.framework.mapping.CascadeStyle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Association {
	String key() default "";
	String type() default "";
	Class<?> targetType() default Object.class;
	Class<?>[] targetTypes() default {};
	MappedTo mappedTo() default MappedTo.TARGET_OBJECT;
	
	public enum MappedTo {
		ASSOCIATION_OBJECT,
		TARGET_OBJECT
	}
	
	CascadeStyle cascadeStype() default CascadeStyle.NONE;
}
