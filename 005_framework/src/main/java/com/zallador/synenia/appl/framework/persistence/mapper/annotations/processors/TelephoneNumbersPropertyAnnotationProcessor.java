/*
 * Turns a TelephoneNumbers annotation found on a bean getter into a mapping TelephoneNumbers
 * property description. The property name comes from the getter, the type comes from the
 * annotation, and the element type is fixed to TelephoneNumber.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.TelephoneNumbers;
import com.zallador.synenia.appl.framework.util.Reflection;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class TelephoneNumbersPropertyAnnotationProcessor implements
		PropertyAnnotationProcessor {

	public Property getProperty(Annotation mappingAnnotation, Method getter,
			BeanType beanType) {
		TelephoneNumbers annotation = (TelephoneNumbers) mappingAnnotation;

		String targetPropertyName = null;
		try {
			// Resolving the property name from the getter can throw a checked
			// CSAppFrameworkException; it is rethrown unchecked because getProperty declares no
			// checked exceptions.
			targetPropertyName = Reflection.getPropertyName(getter);
		} catch (CSAppFrameworkException e) {
			throw new RuntimeException(e);
		}

		com.zallador.synenia.appl.framework.mapping.TelephoneNumbers prop = new com.zallador.synenia.appl.framework.mapping.TelephoneNumbers();
		prop.setType(annotation.type());
		prop.setTargetPropertyName(targetPropertyName);
		prop.setTargetType(TelephoneNumber.class);

		// Telephone number properties are always built non-internationalized and with no
		// add/remove method name, whatever the annotation holds.
		prop.setInternationalized(false);
		prop.setAddRemoveMethodName(null);
		return prop;
	}

}
