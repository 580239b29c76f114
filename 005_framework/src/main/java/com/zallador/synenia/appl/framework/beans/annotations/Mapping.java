/*
 * A runtime-retained type annotation choosing the persistence engine and mapper classes for an
 * annotated type. It defaults to PersistenceEngineImpl and DefaultBackedBeanMapper, and both
 * members accept any Class.
 */
package com.zallador.synenia.appl.framework.beans.annotations;

import com.zallador.synenia.appl.framework.persistence.impl.PersistenceEngineImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.impl.DefaultBackedBeanMapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mapping {
	Class<?> persistenceEngine() default PersistenceEngineImpl.class;

	Class<?> mapper() default DefaultBackedBeanMapper.class;
}
