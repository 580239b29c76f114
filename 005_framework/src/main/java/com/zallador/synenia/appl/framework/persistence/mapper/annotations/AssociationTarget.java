package com.zallador.synenia.appl.framework.persistence.mapper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * from association marked property could determine the entity bean where the 
 * association is pointing to
 * 
 * For the moment it would be possible to iterate over the property
 * to get all the target objects.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AssociationTarget {
}
