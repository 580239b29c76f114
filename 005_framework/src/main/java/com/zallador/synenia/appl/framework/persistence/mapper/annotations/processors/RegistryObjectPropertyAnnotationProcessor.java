/*
 * Maps a Property annotation onto a RegistryObjectProperty that names a property of the target
 * registry object. The target name comes from the annotation, or else from the getter. The target
 * type comes from the annotation, or else from the getter's return type. It also flags
 * internationalized values and stores the optional add/remove method name.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.beans.standard.InternationalString;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectProperty;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.synenia.appl.framework.utils.StringUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class RegistryObjectPropertyAnnotationProcessor implements PropertyAnnotationProcessor {

	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter, BeanType beanType) {
		Property prop = null;
		com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property annotation = (com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property)mappingAnnotation;
		String targetProp = annotation.target();
		// A null or empty target falls back to the property name Reflection derives from the
		// getter. Its checked exception is rethrown as a RuntimeException because getProperty
		// declares none.
		if (StringUtil.isNullOrEmpty(targetProp)) {
			try {
				targetProp = Reflection.getPropertyName(getter);
			} catch (CSAppFrameworkException e) {
				throw new RuntimeException(e);
			}
		}
		
		RegistryObjectProperty rop = new RegistryObjectProperty();
		rop.setTargetPropertyName(targetProp);
		// Object.class serves as the value meaning no type was given: any other annotated type
		// wins, and otherwise the getter's declared return type is used.
		if (!annotation.targetType().equals(Object.class)) {
			rop.setTargetType(annotation.targetType());
		} else {
			rop.setTargetType(getter.getReturnType());
		}
		
		//set the internationalized flag
		if (targetProp.equals("name") || targetProp.equals("description") || rop.getTargetType().equals(InternationalString.class)) {
			// Reached when the target is "name" or "description", or its type is
			// InternationalString; for example, target "name" with type String is still flagged.
			rop.setInternationalized(true);
		}

		String addRemoveMethodName = annotation.addRemoveMethodName();
		// Null and empty names are both stored as null, so later code sees a single value for
		// absent.
		if (!StringUtil.isNullOrEmpty(addRemoveMethodName)) {
			rop.setAddRemoveMethodName( addRemoveMethodName );
		} else {
			rop.setAddRemoveMethodName( null );
		}
		prop = rop;
		
		return prop;
	}

}
