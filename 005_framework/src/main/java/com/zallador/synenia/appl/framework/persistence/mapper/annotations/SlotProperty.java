/*
 * Runtime method annotation whose single required element picks one SlotPropertyName (name, slot
 * type or values) for the annotated method.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface SlotProperty {
	
	SlotPropertyName target();
}
