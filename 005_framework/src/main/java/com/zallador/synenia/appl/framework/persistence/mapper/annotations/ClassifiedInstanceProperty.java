/*
 * Method-level marker without elements, retained at runtime; only whether a method carries it
 * matters.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ClassifiedInstanceProperty {

}
