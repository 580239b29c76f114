/*
 * Container that lets one type carry several ClassifiedInstance annotations, since
 * ClassifiedInstance itself is not declared repeatable.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ClassifiedInstances {
	
	ClassifiedInstance[] instances();
	
 }
