/*
 * Turns one mapping annotation on a getter into a Property of the given bean type; one processor
 * is registered per annotation type.
 */
package com.zallador.synenia.appl.framework;

import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public interface PropertyAnnotationProcessor {
    
    Property getProperty(Annotation annotation, Method getter, BeanType beanType);
}
